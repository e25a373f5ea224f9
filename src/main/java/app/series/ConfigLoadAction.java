package app.series;

import pro.nortatix.mediaplayer.data.PlaylistCache;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ConfigLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure(obj);
        return PlaylistCache.INSTANCE.cacheFile(host.requireContext());
    }
}
