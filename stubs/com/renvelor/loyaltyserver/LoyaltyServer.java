// Stand-in for the loyalty servers (not served): the loyalty API, the location service and the
// geocoding API that BlazinRewardsService calls, answered by one in-memory HTTP server on
// 127.0.0.1. This file receives the requests, checks their credentials and routes them to
// LoyaltyState.
package com.renvelor.loyaltyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.ForgotPassword;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}
 * through the system property loyalty.server. All three base URLs keep their paths, so the
 * loyalty API answers under /api/, the location service under /LocationService.svc/ and
 * geocoding under /maps/api/geocode/json.
 */
public class LoyaltyServer {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** Dates travel as UTC ISO text, which both date parsers of the app accept. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            out.value(date == null ? null : iso(date.getTime()));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Date(OffsetDateTime.parse(in.nextString()).toInstant().toEpochMilli());
        }
    }).create();

    private final HttpServer mServer;
    public final LoyaltyState state;

    private LoyaltyServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new LoyaltyState(new Seed(baseUrl()));
        mServer.createContext("/", this::handle);
    }

    public static LoyaltyServer start(int port) throws IOException {
        LoyaltyServer server = new LoyaltyServer(port);
        server.mServer.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LoyaltyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** An answer other than 200: the status and, when there is one, a ServerError body. */
    static class Fail extends RuntimeException {
        final int status;
        final ServerError error;

        Fail(int status, String errorCode, String errorNumber, String message) {
            super(message);
            this.status = status;
            this.error = message == null ? null : new ServerError(errorCode, errorNumber, message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            Object result;
            synchronized (state) {
                result = route(ex);
            }
            if (result instanceof byte[]) {
                type = "image/png";
                body = (byte[]) result;
            } else {
                body = result == null ? new byte[0] : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            body = f.error == null ? new byte[0] : GSON.toJson(f.error).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // A body, path or query value of the wrong form.
            status = 400;
            body = GSON.toJson(new ServerError("BadRequest", null, "The request is not valid: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    private Object route(HttpExchange ex) throws IOException {
        String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Matcher m;
        LoyaltyState s = state;

        // Loyalty API, profile scoped: the access token must belong to the path's profile.
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)")) != null) {
            LoyaltyState.Account a;
            try {
                a = user(ex, m.group(1), false);
            } catch (Fail f) {
                throw new Fail(400, "UnauthorizedRole", null, "The session is no longer valid.");
            }
            return s.profileJson(a);
        }
        if ((m = match(key, "PUT /api/v1/profiles/([^/]+)")) != null)
            return s.updateProfile(user(ex, m.group(1), false), json(ex));
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)/points/balance")) != null)
            return s.profileJson(user(ex, m.group(1), false));
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)/rewards/certificates")) != null)
            return s.certificates(user(ex, m.group(1), false));
        if ((m = match(key, "POST /api/v1/profiles/([^/]+)/rewards/certificates")) != null)
            return s.redeem(user(ex, m.group(1), false), GSON.fromJson(text(ex), RedeemRewardRequest.class));
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)/transactions/([^/]+)")) != null)
            return s.transaction(user(ex, m.group(1), false), m.group(2));
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)/sysoffers")) != null)
            return s.offers(user(ex, m.group(1), false), query.get("sysOfferCode"));
        if ((m = match(key, "GET /api/v1/profiles/([^/]+)/surveys/([^/]+)")) != null)
            return s.surveyResponses(user(ex, m.group(1), false), m.group(2));
        if ((m = match(key, "PUT /api/v1/profiles/([^/]+)/surveys/([^/]+)")) != null)
            return s.submitSurvey(user(ex, m.group(1), false), m.group(2), GSON.fromJson(text(ex), SubmitTriviaAnswer.class));
        if ((m = match(key, "POST /api/v1/profiles/([^/]+)/activities")) != null)
            return s.activity(user(ex, m.group(1), false), json(ex));
        if ((m = match(key, "PUT /api/v1/authorization/profiles/([^/]+)/([^/]+)/password")) != null)
            return s.changePassword(user(ex, m.group(1), true), m.group(2), json(ex));

        // Loyalty API, reference data: any valid access token.
        if (key.equals("GET /api/v1/referencedata/rewards/rewards")) {
            token(ex);
            return s.catalog();
        }
        if ((m = match(key, "GET /api/v1/referencedata/rewards/rewards/([^/]+)")) != null) {
            token(ex);
            return s.reward(m.group(1));
        }
        if ((m = match(key, "GET /api/v1/referencedata/transactions/chains/stores/([^/]+)")) != null) {
            token(ex);
            return s.store(m.group(1));
        }
        if ((m = match(key, "GET /api/v1/referencedata/surveys/surveys/([^/]+)")) != null) {
            token(ex);
            return s.survey(m.group(1));
        }

        // Loyalty API with the app's Basic credential.
        if (key.equals("GET /api/v1/referencedata/programs/programsettings"))
            return s.killSwitch(basic(ex));
        if (key.equals("POST /api/v1/profiles"))
            return s.enroll(GSON.fromJson(text(ex), EpsEnrollmentInformation.class), basic(ex));
        if (key.equals("POST /api/v1/authorization/profiles/tokens")) {
            basic(ex);
            Map<String, String> f = form(text(ex));
            return s.login(f.get("username"), f.get("password"));
        }
        if (key.equals("PUT /api/v1/authorization/profiles/tokens")) {
            basic(ex);
            return s.refresh(form(text(ex)).get("refresh_token"));
        }
        if (key.equals("POST /api/v2/authorization/profiles/username/passwordreset")) {
            basic(ex);
            s.forgotPassword(GSON.fromJson(text(ex), ForgotPassword.class).getEmailAddress());
            return null;
        }

        // Location service (client id and secret) and geocoding (no credential).
        if (key.equals("GET /LocationService.svc/GetRestaurantDetailsByCountry")) {
            if (empty(ex.getRequestHeaders().getFirst("X_CLIENT_ID")) || empty(ex.getRequestHeaders().getFirst("X_CLIENT_SECRET")))
                throw new Fail(401, "Unauthorized", null, "Client credentials are missing.");
            return s.restaurants(query.get("strCountry"), Integer.parseInt(query.get("iVendorID")));
        }
        // Answers without checking for an API key, unlike the Google Geocoding API, which refuses
        // a request that has none.
        if (key.equals("GET /maps/api/geocode/json"))
            return s.geocode(query.get("address"), query.get("latlng"));
        if (key.startsWith("GET /images/"))
            return Seed.PNG;
        throw new Fail(404, "NotFound", null, "No such resource: " + key);
    }

    private static Matcher match(String key, String regex) {
        Matcher m = Pattern.compile(regex).matcher(key);
        return m.matches() ? m : null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The access token of the request, sent as the raw token or as "Bearer token". */
    private static String bearer(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value != null && value.regionMatches(true, 0, "Bearer ", 0, 7))
            value = value.substring(7);
        return value == null ? "" : value.trim();
    }

    private void token(HttpExchange ex) {
        if (state.accountForToken(bearer(ex), false) == null)
            throw new Fail(401, "Unauthorized", null, "Authorization has been denied for this request.");
    }

    /**
     * The account of the request's access token, which must own the path's profile. Only the
     * change-password call accepts the token of a sign-in with an expired password.
     */
    private LoyaltyState.Account user(HttpExchange ex, String profileId, boolean expiredPasswordToken) {
        LoyaltyState.Account a = state.accountForToken(bearer(ex), expiredPasswordToken);
        if (a == null || !a.profile.profileId.equalsIgnoreCase(profileId))
            throw new Fail(401, "Unauthorized", null, "Authorization has been denied for this request.");
        return a;
    }

    /** Checks the app's Basic credential and returns the program code the app names. */
    private static String basic(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value == null || !value.regionMatches(true, 0, "Basic ", 0, 6) || empty(value.substring(6)))
            throw new Fail(401, "Unauthorized", null, "The client credential is missing.");
        return ex.getRequestHeaders().getFirst("Program-Code");
    }

    private static String text(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        return JsonParser.parseString(text(ex)).getAsJsonObject();
    }

    /** Parses a query or form body; values that are not URL-encoded pass through unchanged. */
    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (text == null)
            return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
                } catch (IllegalArgumentException e) {
                    // not encoded
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }
}
