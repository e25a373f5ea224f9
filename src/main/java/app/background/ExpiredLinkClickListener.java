/*
 * Handles a click on the expired screen, with the action chosen by mode. Mode 0 opens the stored
 * string as a URI with an ACTION_VIEW intent. Every other mode passes an ActivationChecker built
 * from the activity and that string to g4.w_2.m.
 */
package app.background;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import pro.nortatix.mediaplayer.ui.ExpiredActivity;

public final class ExpiredLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final ExpiredActivity activity;
    public final String url;

    public ExpiredLinkClickListener(ExpiredActivity expiredActivity, String string, int i) {
        this.mode = i;
        activity = expiredActivity;
        url = string;
    }

    @Override
    public final void onClick(View v) {
        int i;
        String url = this.url;
        ExpiredActivity expiredActivity = activity;
        switch (mode) {
            case 0:
                i = ExpiredActivity.INIT_FLAG;
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the URI.
                Intent in = new Intent("android.intent.action.VIEW", Uri.parse(url));
                expiredActivity.startActivity(in);
                break;
            default:
                i = ExpiredActivity.INIT_FLAG;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(expiredActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> ActivationCheckerKt.checkActivation(expiredActivity, url, cont));
                break;
        }
    }
}
