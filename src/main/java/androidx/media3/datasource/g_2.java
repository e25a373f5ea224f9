/*
 * Static one-line wrappers over newer Android platform calls: topics requests, measurement source
 * registration, UrlRequest builder setup and SurfaceView lifecycle; each acts only on the object
 * passed in.
 */
package androidx.media3.datasource;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;
import android.net.http.UrlRequest;
import android.os.OutcomeReceiver;
import android.view.SurfaceView;

import java.util.concurrent.Executor;

public abstract class g_2 {
    public static GetTopicsRequest.Builder b(GetTopicsRequest.Builder builder) {
        // Sets a fixed SDK name string on the topics request and returns what the setter returns,
        // so calls can chain.
        return builder.setAdsSdkName("AppLovin");
    }

    public static UrlRequest.Builder g(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }

    public static void l(MeasurementManager measurementManager, Uri uri, Executor executor, OutcomeReceiver outcomeReceiver) {
        // The null argument is the input event, so the source is registered without one.
        measurementManager.registerSource(uri, null, executor, outcomeReceiver);
    }

    public static void n(UrlRequest.Builder builder, String range) {
        // The range argument must already be a complete Range header value, such as bytes=0-499,
        // because it is added exactly as given.
        builder.addHeader("Range", range);
    }

    public static void o(UrlRequest.Builder builder, String key, String value) {
        builder.addHeader(key, value);
    }

    public static void s(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
