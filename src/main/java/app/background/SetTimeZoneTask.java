/*
 * Sets the JVM-wide default time zone from a zone id and returns Unit.
 */
package app.background;

import java.util.TimeZone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import pro.nortatix.mediaplayer.ui.MainActivity;

public final class SetTimeZoneTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Zone id text passed unchanged to TimeZone.getTimeZone.
     */
    public final String zoneId;

    public SetTimeZoneTask(Continuation continuation, String str, MainActivity mainActivity) {
        super(2, continuation);
        this.activity = mainActivity;
        this.zoneId = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetTimeZoneTask(continuation, this.zoneId, this.activity);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SetTimeZoneTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.zoneId;
        try {
            // getTimeZone returns GMT for an id it does not recognise, so a bad id sets GMT rather
            // than failing. The default applies to the whole process, so every later date
            // formatting uses it. Any exception is swallowed and the previous default stays.
            TimeZone.setDefault(TimeZone.getTimeZone(str));
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
