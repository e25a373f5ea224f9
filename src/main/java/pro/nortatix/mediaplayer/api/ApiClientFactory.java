package pro.nortatix.mediaplayer.api;

import http.HttpResponse;
import http.RequestInterceptor;

import interceptors.Chain;

public final class ApiClientFactory implements RequestInterceptor {

    /** Delegates to ApiClient */
    @Override
    public final HttpResponse intercept(Chain chain) {
        return ApiClient.intercept(chain);
    }
}
