/*
 * Lists which entries of a fixed set of media packages are installed and lets the user open one.
 * Once the view exists, loadApps checks each package with the package manager and hands the
 * matches to AppAdapter in a three-column grid. A tap starts that package's launcher intent. The
 * binding lives only between onCreateView and onDestroyView.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import pro.nortatix.mediaplayer.databinding.FragmentAppsBinding

class AppsFragment : Fragment() {

    private var _b: FragmentAppsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val b get() = _b!!

    // Known streaming/media package names
    private val mediaPackages = listOf(
        "com.google.android.youtube"        to "YouTube",
        "com.netflix.mediaclient"           to "Netflix",
        "com.amazon.avod.thirdpartyclient"  to "Prime Video",
        "com.disney.disneyplus"             to "Disney+",
        "org.videolan.vlc"                  to "VLC",
        "com.mxtech.videoplayer.ad"         to "MX Player",
        "tv.twitch.android.app"             to "Twitch",
        "com.plexapp.android"               to "Plex",
        "com.spotify.music"                 to "Spotify",
        "com.kodi.android"                  to "Kodi",
        "at.brothers.smarters"              to "Smarters",
        "com.isptvsmarters.isptvsmarters"   to "IPTV Smarters",
        "com.nst.iptvsmartersplayer"        to "IPTV Smarters Pro",
        "com.google.android.apps.youtube.music" to "YouTube Music"
    )

    override fun onCreateView(inf: LayoutInflater, cg: ViewGroup?, s: Bundle?): View {
        _b = FragmentAppsBinding.inflate(inf, cg, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.recycler.layoutManager = GridLayoutManager(requireContext(), 3)
        loadApps()
    }

    private fun loadApps() {
        val pm = requireContext().packageManager
        // Keeps list order; a package counts as installed only if getApplicationInfo finds it, so
        // a missing one drops out instead of failing.
        val installed = mediaPackages.filter { (pkg, _) ->
            try { pm.getApplicationInfo(pkg, 0); true } catch (_: PackageManager.NameNotFoundException) { false }
        }
        // With no matches, no adapter is set and only the message is shown.
        if (installed.isEmpty()) {
            b.emptyMsg.visibility = View.VISIBLE
            return
        }
        b.emptyMsg.visibility = View.GONE
        b.recycler.adapter = AppAdapter(installed) { pkg ->
            try {
                val intent = pm.getLaunchIntentForPackage(pkg)
                // A package with no launcher entry gives a null intent and nothing happens; launch
                // errors are swallowed.
                if (intent != null) startActivity(intent)
            } catch (_: Exception) {}
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
