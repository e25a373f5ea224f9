/*
 * Wraps the platform MeasurementManager for callers that pass a continuation. Each method builds
 * an f_2 from the continuation unwrapped by l_2.u and calls s() on it. It then either hands the
 * f_2 to the manager inside a Q.b_2 and returns its r() value, or calls a RequestHelper method.
 * The manager is looked up once in the constructor and shared by every method.
 */
package ads.api;

import L3.j_2;

import M3.l_2;

import Y3.h_2;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import g4.f_2;

/**
 * 广告归因与数据按删除 (Attribution Reporting)
 */
public final class MeasurementClient {
    public final MeasurementManager measurementManager;

    public MeasurementClient(Context context) {
        // getSystemService(Class) returns null when the device has no such service, and the cast
        // below keeps that null.
        Object systemService = context.getSystemService(MeasurementManager.class);
        h_2.d(systemService, "context.getSystemService\u2026:class.java\n            )");
        MeasurementManager manager=(MeasurementManager) systemService;
        this.measurementManager = manager;
    }

    public Object deleteRegistrations(DeletionParams params, P3.d_2<? super j_2> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        RequestHelper.newDeletionRequestBuilder();
        throw null;
    }

    public Object getApiStatus(P3.d_2<? super Integer> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        // Following the platform signature, a_2(0) fills the Executor slot and Q.b_2 the
        // OutcomeReceiver slot. The status value comes back through r() as is.
        this.measurementManager.getMeasurementApiStatus(new androidx.media3.exoplayer.dash.offline.a_2(0), new Q.b_2(cont));
        return cont.r();
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, P3.d_2<? super j_2> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        this.measurementManager.registerSource(uri, inputEvent, new androidx.media3.exoplayer.dash.offline.a_2(0), new Q.b_2(cont));
        Object result = cont.r();
        // The suspended marker is passed up unchanged. Any other result is replaced by j_2.a, so
        // the caller never sees the manager's own outcome value.
        if (result == Q3.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return j_2.a;
    }

    public Object registerTrigger(Uri uri, P3.d_2<? super j_2> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        this.measurementManager.registerTrigger(uri, new androidx.media3.exoplayer.dash.offline.a_2(0), new Q.b_2(cont));
        Object result = cont.r();
        if (result == Q3.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return j_2.a;
    }

    public Object getTopics(TopicsParams params, P3.d_2<? super j_2> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        RequestHelper.noOpFirst();
        throw null;
    }

    public Object registerWebSources(WebSourceParams params, P3.d_2<? super j_2> continuation) {
        f_2 cont = new f_2(1, l_2.u(continuation));
        cont.s();
        RequestHelper.noOpSecond();
        throw null;
    }
}
