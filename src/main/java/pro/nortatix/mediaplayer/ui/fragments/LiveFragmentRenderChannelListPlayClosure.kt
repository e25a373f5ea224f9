/*
 * Starts the player for a chosen channel, passing the list it was picked from.
 */
package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.model.ChannelEntry

internal class LiveFragmentRenderChannelListPlayClosure(private val fragment: LiveFragment) : (ChannelEntry) -> Unit {
    override fun invoke(entry: ChannelEntry) {
        // A blank query means the current group's channels were shown, otherwise the flat
        // playlist.
        val channelList = if (fragment.liveSearchQuery.isBlank())
            fragment.currentGroupChannels
        else
            fragment.flatPlaylist
        fragment.launchPlayerActivity(entry, channelList)
    }
}
