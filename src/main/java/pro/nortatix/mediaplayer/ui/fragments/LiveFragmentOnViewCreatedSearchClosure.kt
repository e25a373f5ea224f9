/*
 * Pushes each edit of a search field into the fragment and reapplies the live search straight
 * away.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.text.Editable
import android.text.TextWatcher

class LiveFragmentOnViewCreatedSearchClosure(private val fragment: LiveFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Null text becomes an empty query; whitespace is trimmed.
        fragment.liveSearchQuery = s?.toString()?.trim() ?: ""
        fragment.applyLiveSearch()
    }
}
