/*
 * Static helpers that call setters on HttpEngine UrlRequest builders and on ad-services request
 * builders, one call each. noOpFirst and noOpSecond have empty bodies.
 */
package ads.api;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class RequestHelper {

    public static void noOpFirst() {
    }

    public static void setRequestMethod(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    public static void noOpSecond() {
    }

    public  static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder withAdsSdkName(GetTopicsRequest.Builder builder) {
        // Always sets the same fixed SDK name and returns the builder the setter gives back, so
        // calls can be chained.
        return builder.setAdsSdkName("com.google.android.gms.ads");
    }

    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void finishRead(UploadDataSink sink) {
        // The false argument reports that this read was not the final chunk of the upload body.
        sink.onReadSucceeded(false);
    }

    public static void setUploadDataProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void addUserAgentHeader(UrlRequest.Builder builder, String userAgent) {
        builder.addHeader("User-Agent", userAgent);
    }
}
