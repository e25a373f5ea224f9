package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import coroutine.Continuation;
import coroutines.CoroutineScope;

public final class ReloadPlaylist extends SuspendLambdaBase implements Job {
    public final MainActivity activity;

    public ReloadPlaylist(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReloadPlaylist(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a fresh copy synchronously and returns Unit.
        ReloadPlaylist reload = (ReloadPlaylist) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        reload.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        // Only calls MainActivity.onLicenseExpired for the activity. No playlist work happens
        // here.
        MainActivity.onLicenseExpired(this.activity);
        return Unit.INSTANCE;
    }
}
