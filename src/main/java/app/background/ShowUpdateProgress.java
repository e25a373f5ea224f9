/*
 * Coroutine body that shows the update badge, sets its text to the target version, and then
 * launches downloadUpdate for the given URL in the activity's lifecycle scope. It returns without
 * waiting for the download. invoke builds a fresh instance bound to the completion and runs
 * invokeSuspend once, with the activity, version and url copied into each new instance.
 */
package app.background;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.nortatix.mediaplayer.ui.MainActivity;

import pro.nortatix.mediaplayer.databinding.ActivityMainBinding;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public final class ShowUpdateProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String version;
    public final String url;

    public ShowUpdateProgress(MainActivity mainActivity, String version, String url, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.version = version;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance carries over all three captured values, so they survive the create step.
        return new ShowUpdateProgress(this.activity, this.version, this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowUpdateProgress progress = (ShowUpdateProgress) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        progress.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MainActivity mainActivity = this.activity;

        ActivityMainBinding binding = mainActivity.binding;

        // The binding is a late-initialised activity field. Reaching this before it is set throws
        // an UninitializedPropertyAccessException naming "b" instead of a plain
        // NullPointerException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding.updateBadge.setVisibility(View.VISIBLE);

        // The field is read again and checked in the same way before the text is set.
        ActivityMainBinding binding2 = mainActivity.binding;

        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // A version of "2.1" shows "Updating to v2.1...".
        String message = "Updating to v" + this.version + "...";
        TextView textView = (TextView) binding2.updateBadge;
        textView.setText(message);
        String downloadUrl = this.url;
        // A null url fails here, before the download coroutine is launched.
        Intrinsics.checkNotNullParameter(downloadUrl, "url");
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity);
        // The download runs as its own coroutine on the main dispatcher, so the badge is already
        // visible and labelled before it starts.
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, cont) -> DownloadUpdateKt.downloadUpdate(mainActivity, downloadUrl, cont));
        return Unit.INSTANCE;
    }
}
