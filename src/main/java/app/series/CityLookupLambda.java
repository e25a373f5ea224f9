package app.series;

import android.content.Context;

import pro.nortatix.mediaplayer.ui.MainActivity;

import R3.SuspendLambdaBase;
import X3.Function2;
import P3.Continuation;
import g4.CoroutineScope;
import g4.CoroutineResult;
import j.ParentActivity;
import L3.Unit;
import androidx.leanback.transition.c_2;

public final class CityLookupLambda extends SuspendLambdaBase implements Function2 {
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
        c_2.z(obj);
        String str = city;
        owner
                .requireContext().
                getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).
                edit().putString("weather_city", str).apply();
        ParentActivity parentActivity = owner.getParentActivity();
        CoroutineResult coroutineResult = null;
        MainActivity mainActivity = parentActivity instanceof MainActivity ? (MainActivity) parentActivity : null;
        if (mainActivity != null) {
            coroutineResult = mainActivity.loadWeather(str);
        }
        return coroutineResult;
    }
}
