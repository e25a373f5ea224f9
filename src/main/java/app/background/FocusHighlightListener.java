/*
 * On focus gain, paints the view's background and, for a TextView, its text with highlight colors;
 * on focus loss it restores text color -1 and background 0.
 */
package app.background;

import android.view.View;
import android.widget.TextView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            textView.setTextColor(hasFocus ? -429290 : -1);
        }
        view.setBackgroundColor(hasFocus ? 1429019408 : 0);
    }
}
