/*
 * Ignores which dialog button was pressed and runs the stored UpdateInfo, so every button it is
 * set on triggers the same action.
 */
package app.background;

import android.content.DialogInterface;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final UpdateInfo action;

    public UpdateDialogListener(UpdateInfo onUpdate) {
        this.action = onUpdate;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        action.invoke();
    }
}
