package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Yields the view itself, then every view below it.
 */
internal class ViewChildrenSequence(private val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return sequence {
            // The root comes first, so a plain View yields exactly one element.
            yield(view)
            if (view is ViewGroup) {
                yieldAll(view.descendants)
            }
        }.iterator()
    }
}
