/*
 * Writes the given text into the main screen's weather label after a sun-and-cloud symbol, and
 * returns Unit.
 */
package app.background;

import android.widget.TextView;

import pro.nortatix.mediaplayer.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import pro.nortatix.mediaplayer.ui.MainActivity;

public final class WeatherLabelUpdateAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Shown after the symbol as it is, with no blank check.
     */
    public final String text;

    public WeatherLabelUpdateAlt(Continuation continuation, String str, MainActivity mainActivity) {
        super(2, continuation);
        this.activity = mainActivity;
        this.text = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherLabelUpdateAlt(continuation, this.text, this.activity);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((WeatherLabelUpdateAlt) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        ActivityMainBinding mainBinding = mainActivity.binding;
        // Updates a view, so the dispatcher running this block must be the main thread.
        if (mainBinding != null) {
            ((TextView) mainBinding.weatherText).setText("🌤 " + this.text);
            return Unit.INSTANCE;
        }
        // A binding not yet set throws UninitializedPropertyAccessException naming "b"; no partial
        // update happens.
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }
}
