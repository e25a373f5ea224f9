/*
 * Shows each (package name, label) pair as a row with the label and the installed app's icon,
 * looked up through the package manager at bind time, and passes the row's package name to the
 * owner's callback when the row is tapped.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.databinding.ItemAppBinding

class AppAdapter(
    private val apps: List<Pair<String, String>>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<AppAdapter.VH>() {

    inner class VH(val b: ItemAppBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val (pkg, name) = apps[pos]
        h.b.appName.text = name
        try {
            h.b.appIcon.setImageDrawable(h.b.root.context.packageManager.getApplicationIcon(pkg))
        } catch (_: Exception) {
            // Uses a bundled icon when the lookup throws, for instance if the package was removed
            // after the list was built.
            h.b.appIcon.setImageResource(R.drawable.ic_play)
        }
        h.b.root.setOnClickListener { onClick(pkg) }
    }
}
