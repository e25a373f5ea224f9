/*
 * Applies focus styling for three kinds of view, picked by the type code, with target cast to the
 * holder or fragment that branch expects. Type 0 thickens a vod card's stroke, raises its
 * elevation and recolors its title while focused. Type 1 swaps the focused view's background
 * between two drawables. Type 2 does the same for the vod search field and also asks the input
 * method to show the keyboard on focus. Any other type value does nothing.
 */
package app.channels.ui

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import app.series.SeriesFragment
import app.series.VodFragment
import com.google.android.material.card.MaterialCardView
import pro.nortatix.mediaplayer.R

class FocusChangeListener(
    val target: Any,
    val type: Int
) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(v: android.view.View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val vh       = target as VodCardViewHolder
                val card     = vh.binding.root as MaterialCardView
                // A 2dp stroke is converted to pixels using the screen density, so it is 4px at
                // density 2.0.
                val strokePx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    card.resources.displayMetrics
                ).toInt()
                val label    = vh.binding.title
                if (hasFocus) {
                    card.strokeWidth    = strokePx
                    card.cardElevation  = 12f
                    label.setTextColor(Color.parseColor("#F97316"))
                } else {
                    card.strokeWidth    = 0
                    card.cardElevation  = 3f
                    label.setTextColor(Color.parseColor("#CBD5E1"))
                }
            }
            1 -> {
                val fragment = target as SeriesFragment
                // The background is set on the view passed to the callback, not on a binding
                // field.
                v!!.setBackgroundResource(
                    if (hasFocus) R.drawable.bg_browser_url else R.drawable.bg_browser_url_idle
                )
            }
            2 -> {
                val fragment = target as VodFragment
                if (hasFocus) {
                    fragment.binding!!.vodSearch.setBackgroundResource(R.drawable.bg_browser_url)
                    (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(fragment.binding!!.vodSearch, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    fragment.binding!!.vodSearch.setBackgroundResource(R.drawable.bg_browser_url_idle)
                }
            }
        }
    }
}
