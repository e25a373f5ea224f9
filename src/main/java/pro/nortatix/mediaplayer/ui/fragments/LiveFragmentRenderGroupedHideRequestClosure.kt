/*
 * Opens the fragment's hide panel for the requested group.
 */
package pro.nortatix.mediaplayer.ui.fragments

internal class LiveFragmentRenderGroupedHideRequestClosure(private val groupAll: String, private val groupFav: String, private val fragment: LiveFragment) :
        (String) -> Unit {
        override fun invoke(group: String) {
            // The all and favourites groups cannot be hidden.
            if (group == groupAll || group == groupFav) return
            fragment.showHidePanel(group)
        }
    }
