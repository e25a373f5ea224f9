/*
 * Runs as a two-argument suspend lambda that looks up the owning SeriesFragment's P() value in the
 * shared LookupCache and returns whatever lookup gives. create binds a fresh copy, holding the
 * same owner, to a new continuation. invoke builds that copy and runs its invokeSuspend once with
 * Unit.
 */
package app.series;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutine.Continuation;
import data.LookupCache;
import functions.Job;
import scope.CoroutineScope;

import java.util.LinkedHashMap;

public final class CacheLoader extends SuspendLambdaBase implements Job {
    public CacheLoader(SeriesFragment seriesFragment, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.owner = seriesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheLoader(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.z(obj);
        LinkedHashMap entries = LookupCache.entries;
        return LookupCache.lookup(this.owner.P());
    }

    public final SeriesFragment owner;
}
