package pro.nortatix.mediaplayer.ui.fragments

internal class RadioFragmentRenderGroupedClosure2(
    private val fragment: RadioFragment
) : (String) -> Unit {
    override fun invoke(key: String) {
        fragment.currentGroup = key; fragment.searchQuery = ""
        fragment.b.radioSearch.setText(""); fragment.refreshChannels()
    }
}
