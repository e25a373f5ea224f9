package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import coroutine.Continuation;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;

/**
 * Launches PlaylistReloader in the activity's lifecycle scope.
 */
public final class RefreshContent extends SuspendLambdaBase implements Job {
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
        // Each call runs a fresh copy synchronously and returns Unit.
        RefreshContent refresh = (RefreshContent) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refresh.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        MainActivity mainActivity = activity;
        // Launches the reload on the activity's lifecycle scope and returns at once, without
        // waiting for it.
        CoroutineBuilders.launch(androidx.lifecycle.I_2.d(mainActivity), null, null, new PlaylistReloader(mainActivity, null), 3);
        return Unit.INSTANCE;
    }
}
