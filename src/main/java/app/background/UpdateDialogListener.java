/*
 * Ignores which dialog button was pressed and runs the stored UpdateInfo, so every button it is
 * set on triggers the same action.
 */
package app.background;

import android.content.DialogInterface;

import pro.nortatix.mediaplayer.ui.MainActivity;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final UpdateInfo action;

    public UpdateDialogListener(UpdateInfo onUpdate) {
        this.action = onUpdate;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = MainActivity.ZERO_VALUE;
        action.invoke();
    }
}
