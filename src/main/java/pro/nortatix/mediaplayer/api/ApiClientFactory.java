/*
 * OkHttp interceptor that hands each request chain to ApiClient.intercept and returns its response
 * as is.
 */
package pro.nortatix.mediaplayer.api;

import okhttp3.Response;
import okhttp3.Interceptor;

import okhttp3.Interceptor.Chain;

public final class ApiClientFactory implements Interceptor {

    /** Delegates to ApiClient */
    @Override
    public final Response intercept(Chain chain) {
        return ApiClient.intercept(chain);
    }
}
