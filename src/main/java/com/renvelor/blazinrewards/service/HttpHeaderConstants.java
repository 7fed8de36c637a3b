package com.renvelor.blazinrewards.service;

import android.net.Uri;
import android.util.Base64;

/**
 * The app's own client credential for the loyalty API. It authorizes the calls made before a
 * profile token exists: token create and refresh, enrollment, password reset and the kill switch.
 */
public class HttpHeaderConstants {
    private static final String PROFILE_CLIENT_ID = "blazinrewards-android";
    private static final String PROFILE_CLIENT_SECRET = "blazinrewards-android-secret";

    /**
     * "Basic " followed by base64 of "client id:client secret".
     */
    public static final String PROFILE_AUTHORIZATION_VALUE = "Basic " + Base64.encodeToString(
            (PROFILE_CLIENT_ID + ":" + PROFILE_CLIENT_SECRET).getBytes(), Base64.NO_WRAP);

    /**
     * Form-encoded body of the profile token request, the password-grant counterpart of
     * BasePresenter's refresh body. Both values are percent-encoded.
     */
    public static String createTokenBody(String email, String password) {
        return "grant_type=password&username=" + Uri.encode(email) + "&password=" + Uri.encode(password);
    }
}
