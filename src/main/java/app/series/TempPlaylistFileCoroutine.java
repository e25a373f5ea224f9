package app.series;

import java.io.File;

import R3.SuspendLambdaBase;
import X3.Function2;
import P3.Continuation;
import g4.CoroutineScope;
import L3.Unit;
import androidx.leanback.transition.c_2;

public final class TempPlaylistFileCoroutine extends SuspendLambdaBase implements Function2 {
    public final HomeFragment owner;

    public TempPlaylistFileCoroutine(HomeFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object unit, Continuation continuation) {
        return new TempPlaylistFileCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TempPlaylistFileCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c_2.z(result);
        return new File(owner.requireContext().getCacheDir(), "pl_tmp.m3u");
    }
}
