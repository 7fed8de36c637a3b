/*
 * Declares the Retrofit endpoints the app calls, plus a Factory that builds clients for them. The
 * endpoints fall into the loyalty API (profiles, rewards, surveys, activities, tokens), a
 * restaurant location lookup, and Google geocoding. All share one interface, but each path is
 * resolved against the base URL of whichever client calls it, so a method only reaches its server
 * through the matching factory method. The factory picks headers through an interceptor and the
 * base URL through the isFusion flag, and a loyalty.server system property can redirect every
 * client to another host.
 */
package com.renvelor.blazinrewards.service;

import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.EpsMyActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.contact.SubmitContactUsMessage;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.ForgotPassword;
import com.renvelor.blazinrewards.model.enrollment.ResetPassword;
import com.renvelor.blazinrewards.model.google.GoogleGeocoding;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.overview.KillSwitch;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.model.rewards.EpsRewardPointBalance;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.sonar.SonarRequest;
import com.renvelor.blazinrewards.model.sonar.SonarResponse;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BlazinRewardsService {
    /**
     * Both create overloads and createBasic(authorizationValue, true) target the loyalty API.
     * createBasic(clientId, clientSecret) and createBasic(authorizationValue, false) target the
     * location service. createGoogleClient adds no header interceptor.
     */
    class Factory {
        public static BlazinRewardsService createBasic(String clientId, String clientSecret) {
            BasicHttpHeaderInterceptor basicHttpRequestInterceptor =
                    new BasicHttpHeaderInterceptor(clientId, clientSecret);
            return createClient(basicHttpRequestInterceptor, false);
        }
        public static BlazinRewardsService createBasic(String authorizationValue, boolean isFusion) {
            BasicHttpHeaderInterceptor basicHttpRequestInterceptor =
                    new BasicHttpHeaderInterceptor(authorizationValue);
            return createClient(basicHttpRequestInterceptor, isFusion);
        }
        /**
         * The token and flag go to HttpHeaderInterceptor; isFusion is fixed to true, so this
         * client always uses the loyalty API base URL.
         */
        public static BlazinRewardsService create(boolean isExternal, String access_token) {
            HttpHeaderInterceptor httpRequestInterceptor =
                    new HttpHeaderInterceptor(isExternal, access_token);
            return createClient(httpRequestInterceptor, true);
        }
        public static BlazinRewardsService create(String access_token) {
            HttpHeaderInterceptor httpRequestInterceptor =
                    new HttpHeaderInterceptor(access_token);
            return createClient(httpRequestInterceptor, true);
        }

        /**
         * Each call builds a new OkHttpClient with the given interceptor and 20-second connect,
         * read and write timeouts, then a Retrofit instance with the Gson converter, so request
         * and response bodies are mapped between JSON and the model classes.
         */
        private static BlazinRewardsService createClient(Interceptor httpHeaderInterceptor, boolean isFusion) {
            HttpLoggingInterceptor basicLogging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.HEADERS);
            HttpLoggingInterceptor detailLogging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpHeaderInterceptor)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            if (isFusion) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl("https://api.loyalty.example/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build();
                return retrofit.create(BlazinRewardsService.class);
            } else {
                // Retrofit requires a base URL that ends in a slash and appends relative endpoint
                // paths after it, so GetRestaurantDetailsByCountry lands under this base's path
                // segment rather than replacing it.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl("https://locations.loyalty.example/LocationService.svc/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build();
                return retrofit.create(BlazinRewardsService.class);
            }
        }

        /**
         * The system property loyalty.server (for example http://127.0.0.1:8089/), when set,
         * replaces the scheme, host and port of a base URL; the path stays.
         */
        private static String baseUrl(String url) {
            // indexOf('/', 8) starts after the eight characters of the https scheme, so it finds
            // the slash that begins the path. Because that path starts with a slash, resolving it
            // replaces any path the override has. For example, the location base keeps
            // /LocationService.svc/ under the override's host and port, and a base with only a
            // root path yields the override's root. A malformed property value makes HttpUrl.get
            // throw IllegalArgumentException.
            String server = System.getProperty("loyalty.server");
            return server == null ? url : HttpUrl.get(server).resolve(url.substring(url.indexOf('/', 8))).toString();
        }

        /**
         * Geocoding needs no custom headers, so this client has only the timeouts and no
         * interceptor.
         */
        public static BlazinRewardsService createGoogleClient() {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://maps.googleapis.com/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            return retrofit.create(BlazinRewardsService.class);
        }
    }
    //FusionApi Call

    @GET("api/v1/referencedata/rewards/rewards?status=A&manufacturer=ALL")
    Call<List<EpsReward>> availableRewards(@Query("profileId") String profileId);

    /**
     * Retrofit replaces {profile_id} with the URL-encoded argument, so the id always stays within
     * one path segment.
     */
    @GET("api/v1/profiles/{profile_id}")
    Call<EpsProfile> profile(@Path("profile_id") String profileId);

    @GET("api/v1/profiles/{profile_id}/points/balance?status=A")
    Call<EpsProfile> pointsBalance(@Path("profile_id") String profileId);

    @GET("api/v1/profiles/{profile_id}/rewards/certificates?status=A")
    Call<List<EpsRewardCertificates>> rewardCertificates(@Path("profile_id") String profileId);

    @GET("api/v1/referencedata/rewards/rewards/{reward_code}")
    Call<EpsReward>rewardByCode(@Path("reward_code") String rewardCode);

    @GET("api/v1/referencedata/transactions/chains/stores/{store_code}")
    Call<EpsStore>storeByCode(@Path("store_code") String storeCode);

    @GET("api/v1/profiles/{profile_id}/transactions/{transaction_id}")
    Call<EpsTransaction> transactionDetail(@Path("profile_id") String profileId, @Path("transaction_id") String transactionId);

    /**
     * Takes no id and asks for the default survey, whereas triviaQuestions below fetches a survey
     * by the id that the activity lookup returned.
     */
    @GET("api/v1/referencedata/surveys/surveys/defaultSurvey")
    Call<EpsTriviaQuestions> surveyQuestions();

    @GET("api/v1/profiles/{profile_id}/sysoffers")
    Call<List<EpsOffer>> profileProgramOffer(@Path("profile_id") String profileId);

    @GET("api/v1/profiles/{profile_id}/sysoffers")
    Call<List<EpsOffer>> profileProgramOfferByCode(@Path("profile_id") String profileId, @Query("sysOfferCode") String sysOfferCode);

    @GET("api/v1/referencedata/surveys/surveys/{trivia_id}")
    Call<EpsTriviaQuestions> triviaQuestions(@Path("trivia_id") String triviaId);

    /**
     * Reads from the same profile survey path that submitTriviaAnswer writes to with PUT, and
     * returns the stored responses in the SubmitTriviaAnswer shape.
     */
    @GET("api/v1/profiles/{profile_id}/surveys/{survey_id}?status=A")
    Call<SubmitTriviaAnswer> surveyResponses(@Path("profile_id") String profileId, @Path("survey_id") String surveyId);

    @GET("api/v1/referencedata/programs/programsettings?category=NOTIFICATIONS&parameterName=MOBILE_APP_VERSION")
    Call<List<KillSwitch>> killSwitch();

    /**
     * Ten methods POST to this same activities path; they differ only in the body they send and
     * the type the reply is read into.
     */
    @POST("api/v1/profiles/{profile_id}/activities")
    Call<EpsMyActivity> activities(@Path("profile_id") String profileId, @Body ProcessActivity activity);

    /**
     * Call<Void> makes Retrofit read no response body, so only the status code reaches the caller.
     */
    @POST("api/v1/profiles/{profile_id}/activities")
    Call<Void> submitReceipt(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<Void> cancelReward(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<EpsActivity> closeGroup(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<EpsActivity> closetStore(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<EpsActivity> userCheckIn(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<SonarResponse> sonar(@Path("profile_id") String profileId, @Body SonarRequest sonarRequest);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<Void> activateOptInOffer(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<EpsActivity> processTriviaQuestionId(@Path("profile_id") String profileId, @Body ProcessActivity process);

    @POST("api/v1/profiles/{profile_id}/activities")
    Call<Void> submitContactUsMessage(@Path("profile_id") String profileId, @Body SubmitContactUsMessage contactUsMessage);

    @PUT("api/v1/profiles/{profile_id}")
    Call<EpsProfile> updateProfile(@Path("profile_id") String profileId, @Body EpsProfile profileRequest);

    /**
     * Both path values are inserted URL-encoded as separate segments, and the new password travels
     * only in the body.
     */
    @PUT("api/v1/authorization/profiles/{profile_id}/{email_id}/password")
    Call<Void> changePassword(@Path("profile_id") String profileId, @Path("email_id") String emailId, @Body ResetPassword resetPassword);

    /**
     * Sent as a PUT; the body built by TriviaQuestionPresenter repeats the profile and survey ids
     * alongside the answer.
     */
    @PUT("api/v1/profiles/{profile_id}/surveys/{survey_id}")
    Call<SubmitTriviaAnswer> submitTriviaAnswer(@Path("profile_id") String profileId, @Path("survey_id") String surveyId, @Body SubmitTriviaAnswer signInRequest);

    /**
     * A raw RequestBody skips the Gson converter, so the caller sets the content type and encoding
     * itself; creating a token is a POST and refreshing one is a PUT on the same tokens path.
     */
    @POST("api/v1/authorization/profiles/tokens")
    Call<EpsUserDetails> createProfileToken(@Body RequestBody signInRequest);

    @PUT("api/v1/authorization/profiles/tokens")
    Call<EpsUserDetails> refreshProfileToken(@Body RequestBody logoutRequest);

    @POST("api/v1/profiles")
    Call<EpsEnrollmentInformation> addProfile(@Body EpsEnrollmentInformation enrollmentInformation);

    @POST("api/v2/authorization/profiles/username/passwordreset")
    Call<Void> resetPassword(@Body ForgotPassword forgotPassword);

    /**
     * Posts a redemption request for the profile and reads the reply as a point balance rather
     * than as the certificate.
     */
    @POST("api/v1/profiles/{profile_id}/rewards/certificates")
    Call<EpsRewardPointBalance> redeemReward(@Path("profile_id") String profileId, @Body RedeemRewardRequest redeemRewards);

    //BasicApi Call
    @GET("GetRestaurantDetailsByCountry")
    Call<List<Restaurant>>allRestaurants(@Query("strCountry") String strCountry, @Query("iVendorID") int iVendorID );

    //GoogleAPI Call
    @GET("maps/api/geocode/json")
    Call<GoogleGeocoding>googleGeocoding(@Query("address") String address, @Query("sensor") boolean sensor);

    /**
     * Same endpoint as googleGeocoding, but the string is sent as latlng, so it must hold
     * coordinates rather than an address. Retrofit sends the sensor boolean as the text true or
     * false, and the call only reaches Google through createGoogleClient.
     */
    @GET("maps/api/geocode/json")
    Call<GoogleGeocoding>googleGeocodingLatLng(@Query("latlng") String address, @Query("sensor") boolean sensor);


}
