package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import coroutine.Continuation;
import coroutines.CoroutineScope;

public final class RecreateActivity extends SuspendLambdaBase implements Job {
    public final MainActivity activity;

    public RecreateActivity(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecreateActivity(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a fresh copy synchronously and returns Unit.
        RecreateActivity recreate = (RecreateActivity) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        recreate.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        // Recreate tears down this activity instance, so nothing after this call may rely on it.
        this.activity.recreate();
        return Unit.INSTANCE;
    }
}
