/*
 * Selects a group by storing its key, clearing the search query and its field, then refreshing the
 * fragment's channel list.
 */
package pro.nortatix.mediaplayer.ui.fragments

internal class RadioFragmentRenderGroupedSelectClosure(
    private val fragment: RadioFragment
) : (String) -> Unit {
    override fun invoke(key: String) {
        fragment.currentGroup = key; fragment.searchQuery = ""
        fragment.b.radioSearch.setText(""); fragment.refreshChannels()
    }
}
