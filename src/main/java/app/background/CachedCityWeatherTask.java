package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import pro.nortatix.mediaplayer.ui.MainActivity;

/**
 * Loads the weather for the given city, unless the city is blank.
 */
public final class CachedCityWeatherTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String city;

    public CachedCityWeatherTask(Continuation continuation, String str, MainActivity mainActivity) {
        super(2, continuation);
        this.city = str;
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new CachedCityWeatherTask(continuation, this.city, this.activity);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((CachedCityWeatherTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.city;
        // The call happens only when the text is not blank. Either way the task returns Unit and
        // drops any load result.
        if (!kotlin.text.StringsKt.isBlank(str)) {
            this.activity.loadWeather(str);
        }
        return Unit.INSTANCE;
    }
}
