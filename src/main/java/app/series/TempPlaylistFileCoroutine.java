/*
 * Suspend lambda that yields the path of pl_tmp.m3u in the owning fragment's cache directory;
 * create and invoke copy the owner into a fresh instance and run it at once.
 */
package app.series;

import java.io.File;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class TempPlaylistFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure(result);
        // Only builds the File object; nothing is created or written on disk, and requireContext
        // throws if the fragment is not attached.
        return new File(owner.requireContext().getCacheDir(), "pl_tmp.m3u");
    }
}
