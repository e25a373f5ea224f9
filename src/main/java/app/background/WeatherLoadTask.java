/*
 * Calls MainActivity.loadWeather with a stored value and returns its result as the coroutine's
 * result.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import pro.nortatix.mediaplayer.ui.MainActivity;

public final class WeatherLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Passed on as it is; a blank value is not filtered out here.
     */
    public final String value;

    public WeatherLoadTask(Continuation continuation, String str, MainActivity mainActivity) {
        super(2, continuation);
        this.activity = mainActivity;
        this.value = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherLoadTask(continuation, this.value, this.activity);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((WeatherLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Whatever loadWeather returns becomes the result, so a caller awaiting this block gets
        // the load result directly, with no Unit in between.
        return this.activity.loadWeather(this.value);
    }
}
