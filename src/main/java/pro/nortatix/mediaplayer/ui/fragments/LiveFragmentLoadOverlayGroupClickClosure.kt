package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.model.ChannelEntry

// A channel picked in the overlay plays with its group as the zapping list.
internal class LiveFragmentLoadOverlayGroupClickClosure(
    private val channels: List<ChannelEntry>,
    private val fragment: LiveFragment
) : (String) -> Unit {
    override fun invoke(name: String) {
        val entry = channels.firstOrNull { it.name == name } ?: return
        fragment.dismissChannelOverlay()
        fragment.launchPlayerActivity(entry, channels)
    }
}
