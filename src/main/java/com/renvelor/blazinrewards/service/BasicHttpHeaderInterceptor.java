/*
 * Adds fixed headers to every request that passes through an OkHttp client, picking one of three
 * header sets by the constructor used and whether an external token is present. Client id/secret
 * mode sends those two values plus language and JSON content type. Authorization mode sends the
 * Authorization value with the program and source-application headers.
 */
package com.renvelor.blazinrewards.service;

import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicHttpHeaderInterceptor implements Interceptor {
    private String clientId, clientSecret;

    private String externalAccessToken = null;
    private String externalAccessTokenProvider = null;

    /**
     * Chosen once in the constructor from BlazinRewardsPreferences.is_tablet, so a later change to
     * that flag does not affect an interceptor that already exists.
     */
    private String sourceApplication = "AND";

    private String authorizationValue;

    public BasicHttpHeaderInterceptor(String authorizationValue) {
        this.authorizationValue = authorizationValue;
        if (BlazinRewardsPreferences.is_tablet) {
            sourceApplication = "MOB";
        }
    }
    /**
     * Leaves authorizationValue null, which is what sends intercept down the client id/secret
     * branch.
     */
    public BasicHttpHeaderInterceptor(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        if (BlazinRewardsPreferences.is_tablet) {
            sourceApplication = "MOB";
        }
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // addHeader appends rather than replaces, so a header already on the original request is
        // sent twice. OkHttp also rejects null header values, so the fields used by the chosen
        // branch must be non-null.
        if (externalAccessToken == null) {
            if (authorizationValue == null) {
                Request request = original.newBuilder()
                        .addHeader("X_CLIENT_ID", clientId)
                        .addHeader("X_CLIENT_SECRET", clientSecret)
                        .addHeader("Accept-Language", "en-US")
                        .addHeader("Content-Type", "application/json")
                        .build();
                return chain.proceed(request);
            }
            else {
                Request request = original.newBuilder()
                        .addHeader("Authorization", authorizationValue)
                        .addHeader("Accept-Language", "en-US")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Program-Code", "BDUBS")
                        .addHeader("Source-Application", sourceApplication)
                        .build();
                return chain.proceed(request);
            }
        } else {
            // This set adds the two external-token headers and switches Content-Type to form
            // encoding.
            Request request = original.newBuilder()
                    .addHeader("Authorization", authorizationValue)
                    .addHeader("Accept-Language", "en-US")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Program-Code", "BDUBS")
                    .addHeader("Source-Application", sourceApplication)
                    .addHeader("External-Token", externalAccessToken)
                    .addHeader("External-Token-Provider", externalAccessTokenProvider)
                    .build();
            return chain.proceed(request);
        }
    }
}
