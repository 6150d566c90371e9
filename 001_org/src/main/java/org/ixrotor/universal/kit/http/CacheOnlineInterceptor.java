/*
 * OkHttp interceptor that lets the network answer first, then gives responses with no caching
 * headers a one-hour max-age so that they become cacheable; requests that set their own cache
 * control are left alone.
 */
package org.ixrotor.universal.kit.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求与响应都没有缓存设置时，默认缓存3600秒
 *
 */
public class CacheOnlineInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response originalResponse = chain.proceed(request);

        // Request already sets Cache Control
        if (!TextUtils.isEmpty(request.cacheControl().toString())) {
            return originalResponse;
        }

        // Manual Override Cache Control
        // No Pragma and Cache-Control
        if (TextUtils.isEmpty(originalResponse.header("Pragma"))
                && TextUtils.isEmpty(originalResponse.header("Cache-Control"))) {
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=3600")
                    .build();
        }
        return originalResponse;
    }
}
