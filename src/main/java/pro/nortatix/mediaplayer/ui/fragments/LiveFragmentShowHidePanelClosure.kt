/*
 * Resolves a chosen display name, plain or with the two-space "[HIDDEN]" suffix, to a known group,
 * stores it as pending, then opens the PIN row with a show or hide prompt.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.view.View

internal class LiveFragmentShowHidePanelClosure(private val fragment: LiveFragment) : (String) -> Unit {
    override fun invoke(displayName: String) {
        // An unmatched name returns early, leaving the pending group and panel untouched.
        val group = fragment.allKnownGroups.firstOrNull { displayName == it || displayName == "$it  [HIDDEN]" }
            ?: return
        fragment.pendingHideGroup = group
        // The group's current hidden state selects the prompt.
        val isHidden = fragment.prefs.isGroupHidden(group)
        fragment.b.hidePanelPinLabel.text = if (isHidden)
            "Enter PIN to show \"$group\""
        else
            "Enter PIN to hide \"$group\" (system PIN: 0000)"
        fragment.b.hidePanelPinRow.visibility = View.VISIBLE
        fragment.b.hidePanelPinInput.requestFocus()
    }
}
