package app.background;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.kB;

import pro.nortatix.mediaplayer.ui.MainActivity;

import binding.MainBinding;
import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import runtime.Intrinsics;
import coroutine.Continuation;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import dispatch.IoDispatcher;
import scheduler.DefaultDispatcher;

public final class ShowUpdateProgress extends SuspendLambdaBase implements Job {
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
        androidx.leanback.transition.c_2.z(result);
        MainActivity mainActivity = this.activity;

        MainBinding binding = mainActivity.binding;

        // A null binding means the views are not set up. The layout is never touched in that case.
        if (binding == null) {
            Intrinsics.throwUninitialized("b");
            throw null;
        }
        ((LinearLayout) binding.updateLayout).setVisibility(View.VISIBLE);

        // The binding is read again rather than reused, so each use is checked separately.
        MainBinding binding2 = mainActivity.binding;

        if (binding2 == null) {
            Intrinsics.throwUninitialized("b");
            throw null;
        }
        String message = kB.e(new StringBuilder("Updating to v"), this.version, "...");
        TextView textView = (TextView) binding2.updateText;
        textView.setText(message);
        String downloadUrl = this.url;
        // The null check comes before the download is launched, so a missing URL never starts a
        // job.
        Intrinsics.checkParameterNotNull(downloadUrl, "url");
        androidx.lifecycle.o_2 lifecycleScope = androidx.lifecycle.I_2.d(mainActivity);
        DefaultDispatcher defaultDispatcher = Dispatchers.MAIN;
        // The download starts only after the progress UI is shown. This coroutine returns without
        // waiting for it.
        CoroutineBuilders.launch(lifecycleScope, IoDispatcher.INSTANCE, null, new DownloadUpdate(null, downloadUrl, mainActivity), 2);
        return Unit.INSTANCE;
    }
}
