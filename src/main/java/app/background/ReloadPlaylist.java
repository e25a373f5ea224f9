/*
 * Coroutine body that calls onLicenseExpired on the activity once, whatever the class name
 * suggests. invoke builds a fresh instance bound to the completion and runs it synchronously.
 */
package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadPlaylist extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ReloadPlaylist reload = (ReloadPlaylist) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        reload.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown, so onLicenseExpired runs only on a successful
        // resume.
        kotlin.ResultKt.throwOnFailure(result);
        this.activity.onLicenseExpired();
        return Unit.INSTANCE;
    }
}
