/*
 * Rebuilds each outgoing OkHttp request with extra headers before passing it on: the token fixed
 * at construction goes in one of two headers, then the language, content-type, program and
 * source-application headers follow, the last depending on the tablet flag.
 */
package com.renvelor.blazinrewards.service;

import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the profile access token and the program headers to every request. A loyalty token goes
 * in Authorization as a bearer token; an external token goes in External-Token instead.
 */
public class HttpHeaderInterceptor implements Interceptor {
    private boolean isExternal;
    private String accessToken;

    private String sourceApplication = "AND";

    public HttpHeaderInterceptor(String accessToken) {
        this(false, accessToken);
    }

    public HttpHeaderInterceptor(boolean isExternal, String accessToken) {
        this.isExternal = isExternal;
        this.accessToken = accessToken;
        // The flag is read once here, so an interceptor built before it is set keeps "AND".
        if (BlazinRewardsPreferences.is_tablet) {
            sourceApplication = "MOB";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (isExternal) {
            // A null token becomes the text "null" here rather than failing, as with the bearer
            // concatenation below.
            builder.addHeader("External-Token", String.valueOf(accessToken));
        } else {
            builder.addHeader("Authorization", "Bearer " + accessToken);
        }
        // addHeader appends, so a header the request already carries stays alongside these.
        Request request = builder
                .addHeader("Accept-Language", "en-US")
                .addHeader("Content-Type", "application/json")
                .addHeader("Program-Code", "BDUBS")
                .addHeader("Source-Application", sourceApplication)
                .build();
        return chain.proceed(request);
    }
}
