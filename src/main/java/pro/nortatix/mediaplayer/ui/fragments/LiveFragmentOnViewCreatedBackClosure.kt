package pro.nortatix.mediaplayer.ui.fragments

import android.view.View
import androidx.activity.OnBackPressedCallback

// Back closes the channel overlay if it is showing, otherwise the hide panel.
class LiveFragmentOnViewCreatedBackClosure(private val fragment: LiveFragment) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        if (fragment._b?.channelOverlay?.visibility == View.VISIBLE) {
            fragment.dismissChannelOverlay()
        } else {
            fragment.dismissHidePanel()
        }
    }
}
