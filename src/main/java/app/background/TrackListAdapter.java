/*
 * Renders each item of a list as a plain focusable TextView row, restyling the row at
 * selectedIndex in bold with other colors. A recycled view is reused only when it is a TextView;
 * new rows get fixed padding, text size and a FocusHighlightListener.
 */
package app.background;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class TrackListAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final int selectedIndex;

    public TrackListAdapter(PlayerActivity activity, ArrayList items) {
        // Resource id 0 is passed because getView builds its own rows and never inflates a layout.
        super(activity, 0, items);
        this.items = items;
        selectedIndex = -1;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setPadding(24, 18, 24, 18);
            textView.setTextSize(14.0f);
            textView.setFocusable(true);
            textView.setOnFocusChangeListener(new FocusHighlightListener());
        }
        // Items must be CharSequences, or this cast throws ClassCastException.
        textView.setText((CharSequence) items.get(position));
        boolean selected = position == selectedIndex;
        textView.setTextColor(selected ? -429290 : -1);
        textView.setTypeface(null, selected ? 1 : 0);
        textView.setBackgroundColor(selected ? 857477642 : 0);
        return textView;
    }
}
