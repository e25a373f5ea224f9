package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import coroutine.Continuation;
import coroutines.CoroutineScope;

public final class ReloadPlaylistAlt extends SuspendLambdaBase implements Job {
    public final MainActivity activity;

    public ReloadPlaylistAlt(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReloadPlaylistAlt(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a fresh copy synchronously and returns Unit.
        ReloadPlaylistAlt reload = (ReloadPlaylistAlt) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        reload.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        // Same body as ReloadPlaylist: only MainActivity.onLicenseExpired is called for the
        // activity.
        MainActivity.onLicenseExpired(this.activity);
        return Unit.INSTANCE;
    }
}
