/*
 * Handles clicks for several screens through one listener, with the branch chosen by the type code
 * given at construction. Each branch casts target and arg to the types it expects, so a mismatched
 * pair throws ClassCastException on click. Type 0 selects a group row, or passes it to the
 * long-press callback when it is pinned. Type 1 moves the selection in a series list and reports
 * the chosen item. Type 2 opens a web panel for a MAC address. Any other type downloads an update
 * APK and registers a receiver for when the download completes.
 */
package app.channels.ui

import android.content.Context
import app.series.UpdateInstallReceiver
import app.series.SettingsFragment
import app.series.HomeFragment
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.V3VersionResponse

class ActionClickListener(
    val target: Any,
    val type: Int,
    val arg: Any
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            0 -> {
                val vh = target as GroupViewHolder
                val adapter  = arg as SeriesCategoryAdapter
                val pos = vh.adapterPosition
                // adapterPosition is negative while the holder is unbound or being removed, so the
                // click is ignored rather than indexing groups with -1.
                if (pos < 0) return
                val group = adapter.groups[pos]
                val prefs  = adapter.stateStore.app.getSharedPreferences("xsir_groups", Context.MODE_PRIVATE)
                // A stored pin for this group, keyed by the group's hashCode, sends the click to
                // the long-press callback instead of selecting the group.
                if (prefs.getString("pin_${group.hashCode()}", null) != null) {
                    adapter.onLongPress?.invoke(group)
                } else {
                    val old = adapter.selectedPosition
                    adapter.selectedPosition = pos
                    // Both the old and the new selected rows are redrawn. The calls are posted to
                    // the view's queue, so they run after the current click handling.
                    vh.binding.root.post { adapter.notifyItemChanged(old); adapter.notifyItemChanged(adapter.selectedPosition) }
                    adapter.onSelected(group)
                }
            }
            1 -> {
                val adapter          = target as SeriesAdapter
                val holder           = arg  as TextViewHolder
                val oldIndex         = adapter.selectedPosition
                val newIndex         = holder.adapterPosition
                if (newIndex < 0) return
                adapter.selectedPosition = newIndex
                // The old index goes to a posted NotifyRunnable, while the callback below already
                // sees the new selectedPosition.
                holder.binding.root.post(NotifyRunnable(oldIndex, adapter, 1))
                (adapter.extra as (Any?) -> Unit)((adapter.data as ArrayList<*>)[adapter.selectedPosition])
            }
            2 -> {
                val fragment = target as HomeFragment
                val macAddress     = arg  as String
                val panel =
                    "https://portal.example/?mac=" +
                            java.net.URLEncoder.encode(macAddress, "UTF-8")
                fragment.startActivity(
                    android.content.Intent(
                        android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(panel)
                    )
                )
            }
            else -> {
                val update   = arg   as V3VersionResponse
                val fragment = target as SettingsFragment
                val url = update.apk_url!!
                try {
                    val request = android.app.DownloadManager.Request(android.net.Uri.parse(url))
                        .setTitle("Nova Güncelleme")
                        .setNotificationVisibility(1)
                        .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "xsir_update.apk")
                        .setMimeType("application/vnd.android.package-archive")
                        .setAllowedOverMetered(true)
                    // The id returned by enqueue is passed to UpdateInstallReceiver, which listens
                    // for ACTION_DOWNLOAD_COMPLETE broadcasts.
                    val downloadId = (fragment.requireActivity().getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager).enqueue(request)
                    androidx.core.content.ContextCompat.registerReceiver(fragment.requireActivity(),
                        UpdateInstallReceiver(downloadId, fragment),
                        android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        androidx.core.content.ContextCompat.RECEIVER_EXPORTED
                    )
                    android.widget.Toast.makeText(fragment.requireContext(), fragment.getString(R.string.dl_started), android.widget.Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // Any failure while building, enqueueing or registering shows a short toast
                    // with the exception message.
                    android.widget.Toast.makeText(
                        fragment.requireContext(),
                        "Hata: ${e.message}",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
