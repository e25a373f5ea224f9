/*
 * Wraps ArrayAdapter with two behaviours, chosen by which constructor runs and recorded in mode.
 */
package app.background

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Array adapter: the list constructor styles rows as white text on a dark background,
 * the array constructor reports stable ids equal to the position.
 */
class StyledArrayAdapter : ArrayAdapter<Any> {
    /**
     * Set once by the constructor: 1 for the array constructor, 0 for the list constructor.
     */
    private val mode: Int

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Array<Any>) : super(context, resource, textViewResourceId, objects) { mode = 1 }
    constructor(context: Context, resource: Int, objects: List<Any>) : super(context, resource, objects) { mode = 0 }

    override fun hasStableIds(): Boolean = when (mode) { 1 -> true; else -> super.hasStableIds() }
    /**
     * In mode 1 the row at position 3 gets id 3, so an id follows the position rather than the
     * item.
     */
    override fun getItemId(position: Int): Long = when (mode) { 1 -> position.toLong(); else -> super.getItemId(position) }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (mode) {
            0 -> {
                // The cast needs the row layout to be a TextView. setPadding takes pixels, not dp.
                val v = super.getView(position, convertView, parent) as TextView
                v.setTextColor(-0x1)
                // Both colours are ARGB ints with full alpha: -0x1 is 0xFFFFFFFF (white) and
                // -0xeee7d9 is 0xFF111827.
                v.setBackgroundColor(-0xeee7d9)
                v.setPadding(16, 14, 16, 14)
                v
            }
            else -> super.getView(position, convertView, parent)
        }
    }
}
