/*
 * Suspend lambda that stores a chosen city name in the settings preferences and then asks the
 * hosting activity to load weather for it. create copies the owner and city into a new instance
 * bound to the given continuation, and invoke builds one and runs its body at once.
 */
package app.series;

import android.content.Context;

import pro.nortatix.mediaplayer.ui.MainActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.ResultKt;

public final class CityLookupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment owner;
    public final String city;

    public CityLookupLambda(SettingsFragment fragment, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = fragment;
        this.city = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CityLookupLambda(owner, city, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CityLookupLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any preference is written.
        ResultKt.throwOnFailure(obj);
        String str = city;
        owner
                .requireContext().
                getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).
                edit().putString("weather_city", str).apply();
        FragmentActivity parentActivity = owner.getActivity();
        Job coroutineResult = null;
        MainActivity mainActivity = parentActivity instanceof MainActivity ? (MainActivity) parentActivity : null;
        // When the fragment is detached or hosted by another activity, no load starts and the
        // result is null; otherwise the returned Job is the result.
        if (mainActivity != null) {
            coroutineResult = mainActivity.loadWeather(str);
        }
        return coroutineResult;
    }
}
