/*
 * Coroutine body that starts a second coroutine instead of doing the reload itself. It returns
 * Unit at once, without waiting for reloadPlaylistFromServer to finish. invoke builds a fresh
 * instance bound to the completion and runs invokeSuspend once.
 */
package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches PlaylistReloader in the activity's lifecycle scope.
 */
public final class RefreshContent extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public RefreshContent(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshContent(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshContent refresh = (RefreshContent) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refresh.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown before anything is launched.
        kotlin.ResultKt.throwOnFailure(result);
        MainActivity mainActivity = activity;
        // EmptyCoroutineContext adds nothing, so the reload uses the lifecycle scope's own context
        // and is cancelled along with that scope. The lambda passes the activity and the new
        // coroutine's continuation.
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PlaylistReloaderKt.reloadPlaylistFromServer(mainActivity, cont));
        return Unit.INSTANCE;
    }
}
