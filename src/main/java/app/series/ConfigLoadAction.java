/*
 * Loads the cache directory data for a HomeFragment from inside a two-argument suspend lambda.
 * Each invoke makes a fresh instance through create, bound to the given continuation, then runs
 * invokeSuspend with Unit and returns whatever CacheDirs.load gives back.
 */
package app.series;

import java.util.LinkedHashMap;

import cache.CacheDirs;
import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambdaBase;

public final class ConfigLoadAction extends SuspendLambdaBase implements Function2 {
    public final HomeFragment host;

    public ConfigLoadAction(HomeFragment owner, Continuation continuation) {
        super(2, continuation);
        this.host = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfigLoadAction(host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ConfigLoadAction) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.z(obj);
        LinkedHashMap linkedHashMap = CacheDirs.cache;
        // requireContext throws if the fragment is no longer attached when this body runs, so the
        // load needs a live host.
        return CacheDirs.load(host.requireContext());
    }
}
