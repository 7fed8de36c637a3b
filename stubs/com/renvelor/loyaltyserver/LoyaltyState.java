// Stand-in for the loyalty servers (not served): the in-memory state and the program rules.
// Accounts, passwords and tokens, points and activity history, the reward catalog and
// certificates, offers and sweepstakes entries, check-ins and groups, receipt claims, surveys and
// trivia, stores and geocoding. Every answer is computed from this state and the request.
package com.renvelor.loyaltyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvelor.blazinrewards.model.activity.Certificate;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.model.activity.EpsActivityInput;
import com.renvelor.blazinrewards.model.activity.EpsMyActivity;
import com.renvelor.blazinrewards.model.activity.GroupMember;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestion;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.SurveyResponse;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.model.google.AddressComponent;
import com.renvelor.blazinrewards.model.google.Geometry;
import com.renvelor.blazinrewards.model.google.GoogleGeocoding;
import com.renvelor.blazinrewards.model.google.Result;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.overview.GroupMemberJsonExternalData;
import com.renvelor.blazinrewards.model.overview.KillSwitch;
import com.renvelor.blazinrewards.model.overview.ProfileJsonExternalData;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.model.rewards.EpsRewardPointBalance;
import com.renvelor.blazinrewards.model.rewards.GiftAddress;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.model.rewards.RewardJsonExternalData;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.model.transaction.Moment;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.renvelor.loyaltyserver.LoyaltyServer.GSON;
import static com.renvelor.loyaltyserver.LoyaltyServer.iso;

public class LoyaltyState {

    static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final long ACCESS_LIFE = 30 * MINUTE, REFRESH_LIFE = 30 * DAY, GROUP_LIFE = 3 * HOUR, TEMPORARY_PASSWORD_LIFE = DAY, PASSWORD_LIFE = 365 * DAY;
    static final int FAILED_SIGN_INS = 5, GROUP_SIZE = 10, CLAIM_DAYS = 30, CLAIMS_PER_DAY = 2, LUNCH_VISITS = 5, MAX_ENTRIES = 100;
    static final double CHECK_IN_MILES = 0.5, GEOCODE_MILES = 150;
    static final String NOT_ALL_ANSWERED = "Thanks for telling us a little bit about yourself! Please answer every question.";

    /** AND_Supported of the kill switch: "0.0.0.0" disables it, a higher "a.b.c.d" forces an update. */
    public String androidSupportedVersion = "0.0.0.0";
    /** Temporary passwords from forgot-password by user name, since no mail is sent. */
    public final Map<String, String> temporaryPasswords = new HashMap<>();
    /** Contact-us requests as received. */
    public final List<JsonObject> contactMessages = new ArrayList<>();

    final Seed mSeed;
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, Token> mTokens = new HashMap<>();
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    /** Claimed register transaction id to the profile that claimed it. */
    private final Map<String, String> mClaims = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private int mSequence = 1000;

    public static class Account {
        public final EpsProfile profile = new EpsProfile();
        public String username;
        public String cardNumber;
        public int points;
        String password;
        public long passwordSetAt;
        long temporaryUntil;
        int failedSignIns;
        int lunchVisits;
        final List<EpsAddress> addresses = new ArrayList<>();
        final List<EpsEmail> emails = new ArrayList<>();
        final List<EpsPhone> phones = new ArrayList<>();
        final List<EpsActivityDetail> history = new ArrayList<>();
        final List<EpsRewardCertificates> certificates = new ArrayList<>();
        final Map<String, String> optIns = new HashMap<>();
        final Map<String, Integer> entries = new LinkedHashMap<>();
        final Map<String, List<SurveyResponse>> responses = new HashMap<>();
        final Set<String> answeredTrivia = new HashSet<>();
        final List<Long> checkIns = new ArrayList<>();
        final List<Long> claims = new ArrayList<>();
    }

    static class Token {
        String profileId;
        long expires;
        boolean refresh;
        boolean expiredPassword;
    }

    static class Group {
        String code;
        String storeCode;
        String leadId;
        long expires;
        final List<String> members = new ArrayList<>();
        boolean closed;
        boolean expired;
    }

    LoyaltyState(Seed seed) {
        mSeed = seed;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static LoyaltyServer.Fail fail(String errorCode, String errorNumber, String message) {
        return new LoyaltyServer.Fail(400, errorCode, errorNumber, message);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean within(String start, String end) {
        long now = now();
        return Instant.parse(start).toEpochMilli() <= now && now <= Instant.parse(end).toEpochMilli();
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private String nextId(String prefix) {
        return prefix + (++mSequence);
    }

    /* ---------------------------------------------------------------- identity */

    /** The account of a user name (the e-mail address, in any case), or null. */
    public Account account(String username) {
        for (Account a : mAccounts.values())
            if (a.username.equalsIgnoreCase(username.trim()))
                return a;
        return null;
    }

    Account accountForToken(String value, boolean expiredPasswordAllowed) {
        Token t = mTokens.get(value);
        if (t == null || t.refresh || t.expires < now() || (t.expiredPassword && !expiredPasswordAllowed))
            return null;
        return mAccounts.get(t.profileId);
    }

    EpsEnrollmentInformation enroll(EpsEnrollmentInformation in, String programCode) {
        if (in.emails == null || in.emails.isEmpty() || empty(in.emails.get(0).emailAddress) || empty(in.password) || empty(in.firstName) || empty(in.lastName))
            throw fail(null, null, "First name, last name, email address and password are required.");
        String username = in.emails.get(0).emailAddress.trim().toUpperCase(Locale.US);
        if (account(username) != null)
            throw fail(null, "Email Id already Registered", "This email address is already registered.");
        Account a = new Account();
        EpsProfile p = a.profile;
        p.profileId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        p.userId = username;
        p.firstName = in.firstName.trim();
        p.lastName = in.lastName.trim();
        p.birthDate = birthDate(in.birthDate);
        p.status = "A";
        p.programCode = programCode;
        p.sourceCode = in.sourceCode;
        p.enrollChannelCode = in.enrollChannelCode;
        p.globalOptOut = in.globalOptOut;
        p.setAddressList(a.addresses);
        p.setEmailList(a.emails);
        p.setPhonesList(a.phones);
        a.username = username;
        a.cardNumber = String.format(Locale.US, "6001%012d", ++mSequence);
        a.password = in.password;
        a.passwordSetAt = now();
        mergeContacts(a, in.addresses, in.emails, in.phones);
        mAccounts.put(p.profileId, a);

        in.profileId = p.profileId;
        in.cardNumber = a.cardNumber;
        in.username = username;
        in.password = null;
        in.birthDate = p.birthDate;
        in.enrollmentStatus = "A";
        in.joinDate = new Date();
        in.addresses = a.addresses;
        in.emails = a.emails;
        in.phones = a.phones;
        return in;
    }

    /** Keeps the local date of an ISO birth date, as midnight UTC. */
    private static String birthDate(String text) {
        return text == null ? null : LocalDate.parse(text.substring(0, 10)) + "T00:00:00.000Z";
    }

    EpsUserDetails login(String user, String password) {
        Account a = user == null ? null : account(user);
        if (a == null)
            throw fail("UserPasswordInvalid", null, "The email address or password is incorrect.");
        if ("F".equals(a.profile.status))
            throw fail("AccountFrozen", null, "This account is frozen. Please contact us.");
        if (!"A".equals(a.profile.status))
            throw fail("ProfileEnrollmentInactive", null, "This account is not active.");
        if (!a.password.equals(password)) {
            if (++a.failedSignIns >= FAILED_SIGN_INS)
                a.profile.status = "F";
            throw fail("UserPasswordInvalid", null, "The email address or password is incorrect.");
        }
        a.failedSignIns = 0;
        boolean temporary = a.temporaryUntil > 0;
        if (temporary ? now() > a.temporaryUntil : now() - a.passwordSetAt > PASSWORD_LIFE)
            throw fail("Password expired.Please use forgot password option", null, "Your password has expired. Please use forgot password.");
        // A temporary password signs in only to change it: the token serves the password call alone.
        return details(a, issue(a, false, temporary), temporary ? null : issue(a, true, false), temporary);
    }

    EpsUserDetails refresh(String value) {
        Token t = value == null ? null : mTokens.get(value);
        Account a = t == null ? null : mAccounts.get(t.profileId);
        if (a == null || !t.refresh || t.expires < now() || !"A".equals(a.profile.status))
            throw new LoyaltyServer.Fail(403, "InvalidGrant", null, "The refresh token is not valid. Please sign in again.");
        return details(a, issue(a, false, false), null, false);
    }

    private String issue(Account a, boolean refresh, boolean expiredPassword) {
        Token t = new Token();
        t.profileId = a.profile.profileId;
        t.refresh = refresh;
        t.expiredPassword = expiredPassword;
        t.expires = now() + (refresh ? REFRESH_LIFE : ACCESS_LIFE);
        String value = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(value, t);
        return value;
    }

    private EpsUserDetails details(Account a, String access, String refresh, boolean passwordExpired) {
        EpsUserDetails d = new EpsUserDetails();
        d.accessToken = access;
        d.accessTokenExpiration = new Date(mTokens.get(access).expires);
        d.expires = d.accessTokenExpiration;
        if (refresh != null) {
            d.refreshToken = refresh;
            d.refreshTokenExpiration = new Date(mTokens.get(refresh).expires);
        }
        d.profileId = a.profile.profileId;
        d.userId = a.username;
        d.firstName = a.profile.firstName;
        d.lastName = a.profile.lastName;
        d.cardNumber = a.cardNumber;
        d.username = a.username;
        d.programCode = a.profile.programCode;
        d.pointBalance = String.valueOf(a.points);
        d.isPasswordExpired = passwordExpired;
        d.success = true;
        d.lastChangedDate = new Date(a.passwordSetAt);
        return d;
    }

    void forgotPassword(String email) {
        final Account a = email == null ? null : account(email);
        if (a == null)
            return;
        StringBuilder temporary = new StringBuilder();
        for (int i = 0; i < 10; i++)
            temporary.append("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789".charAt(mRandom.nextInt(55)));
        a.password = temporary.toString();
        a.temporaryUntil = now() + TEMPORARY_PASSWORD_LIFE;
        mTokens.values().removeIf(t -> t.profileId.equals(a.profile.profileId));
        temporaryPasswords.put(a.username, a.password);
        System.out.println("[loyalty server] temporary password for " + a.username + ": " + a.password);
    }

    Object changePassword(final Account a, String username, JsonObject body) {
        if (!a.username.equalsIgnoreCase(username))
            throw fail(null, null, "The user name does not match this profile.");
        String current = str(body, "CurrentPassword"), next = str(body, "NewPassword");
        if (!a.password.equals(current))
            throw fail(null, null, "The current password is incorrect.");
        if (empty(next) || next.equals(current))
            throw fail(null, null, "Choose a new password that differs from the current one.");
        a.password = next;
        a.passwordSetAt = now();
        a.temporaryUntil = 0;
        temporaryPasswords.remove(a.username);
        mTokens.values().removeIf(t -> t.profileId.equals(a.profile.profileId) && t.expiredPassword);
        return null;
    }

    /* ---------------------------------------------------------------- profile and points */

    JsonObject profileJson(Account a) {
        settleGroups();
        List<EpsPointsBalance> balances = new ArrayList<>();
        balances.add(balance("POINTS", a.points));
        for (Map.Entry<String, Integer> e : a.entries.entrySet())
            balances.add(balance(e.getKey(), e.getValue()));
        a.profile.setPointsBalanceList(balances);

        ProfileJsonExternalData external = new ProfileJsonExternalData();
        Group g = openGroupOf(a);
        if (g != null) {
            external.setStoreCode(g.storeCode);
            external.setStoreName(restaurant(g.storeCode).getLocationName());
            external.setGroupCode(g.code);
            external.setGroupExpirationDate(iso(g.expires));
            List<GroupMemberJsonExternalData> members = new ArrayList<>();
            for (String id : g.members)
                members.add(new GroupMemberJsonExternalData(mAccounts.get(id).profile.firstName, mAccounts.get(id).profile.lastName));
            external.setGroupMembers(members);
        }
        JsonObject externalJson = GSON.toJsonTree(external).getAsJsonObject();
        if (g != null)
            externalJson.addProperty("GroupLeader", g.leadId.equals(a.profile.profileId) ? "Y" : "N");

        JsonObject json = GSON.toJsonTree(a.profile).getAsJsonObject();
        json.addProperty("JsonExternalData", externalJson.toString());
        return json;
    }

    private static EpsPointsBalance balance(String type, int amount) {
        EpsPointsBalance b = new EpsPointsBalance();
        b.pointTypeShortDescription = type;
        b.pointAmount = amount;
        return b;
    }

    JsonObject updateProfile(Account a, JsonObject body) {
        EpsProfile in = GSON.fromJson(body, EpsProfile.class);
        if (!empty(in.firstName))
            a.profile.firstName = in.firstName.trim();
        if (!empty(in.lastName))
            a.profile.lastName = in.lastName.trim();
        if (!empty(in.birthDate))
            a.profile.birthDate = birthDate(in.birthDate);
        a.profile.globalOptOut = in.globalOptOut;
        mergeContacts(a, list(body, "Addresses", EpsAddress[].class), list(body, "Emails", EpsEmail[].class), list(body, "Phones", EpsPhone[].class));
        // The preferred email is the user name.
        for (EpsEmail e : a.emails) {
            if (e.isPreferred && !e.emailAddress.equalsIgnoreCase(a.username)) {
                Account other = account(e.emailAddress);
                if (other != null && other != a)
                    throw fail(null, "Email Id already Registered", "This email address is already registered.");
                a.username = e.emailAddress.trim().toUpperCase(Locale.US);
                a.profile.userId = a.username;
            }
        }
        return profileJson(a);
    }

    private static <T> List<T> list(JsonObject body, String key, Class<T[]> type) {
        return body.has(key) && body.get(key).isJsonArray() ? Arrays.asList(GSON.fromJson(body.get(key), type)) : Collections.<T>emptyList();
    }

    /**
     * Entries with a known id replace the stored one, others are added with a new id. Each gets
     * Status A and a new UpdateDate. A preferred entry makes the others not preferred, and a list
     * without one prefers its first entry.
     */
    private void mergeContacts(Account a, List<EpsAddress> addresses, List<EpsEmail> emails, List<EpsPhone> phones) {
        String stamp = iso(now());
        for (EpsAddress e : each(addresses)) {
            e.addressId = e.addressId == null ? nextId("A") : e.addressId;
            e.status = e.status == null ? "A" : e.status;
            e.updateDate = stamp;
            for (EpsAddress o : new ArrayList<>(a.addresses))
                if (o.addressId.equals(e.addressId) || (e.isPreferred && o.isPreferred)) {
                    a.addresses.remove(o);
                    o.isPreferred = false;
                    if (!o.addressId.equals(e.addressId))
                        a.addresses.add(o);
                }
            a.addresses.add(0, e);
        }
        for (EpsEmail e : each(emails)) {
            e.emailId = e.emailId == null ? nextId("E") : e.emailId;
            e.status = e.status == null ? "A" : e.status;
            e.updateDate = stamp;
            for (EpsEmail o : new ArrayList<>(a.emails))
                if (o.emailId.equals(e.emailId) || (e.isPreferred && o.isPreferred)) {
                    a.emails.remove(o);
                    o.isPreferred = false;
                    if (!o.emailId.equals(e.emailId))
                        a.emails.add(o);
                }
            a.emails.add(0, e);
        }
        for (EpsPhone e : each(phones)) {
            e.phoneId = e.phoneId == null ? nextId("P") : e.phoneId;
            e.status = e.status == null ? "A" : e.status;
            e.updateDate = stamp;
            for (EpsPhone o : new ArrayList<>(a.phones))
                if (o.phoneId.equals(e.phoneId) || (e.isPreferred && o.isPreferred)) {
                    a.phones.remove(o);
                    o.isPreferred = false;
                    if (!o.phoneId.equals(e.phoneId))
                        a.phones.add(o);
                }
            a.phones.add(0, e);
        }
        boolean address = false, email = false, phone = false;
        for (EpsAddress e : a.addresses)
            address |= e.isPreferred;
        for (EpsEmail e : a.emails)
            email |= e.isPreferred;
        for (EpsPhone e : a.phones)
            phone |= e.isPreferred;
        if (!address && !a.addresses.isEmpty())
            a.addresses.get(0).isPreferred = true;
        if (!email && !a.emails.isEmpty())
            a.emails.get(0).isPreferred = true;
        if (!phone && !a.phones.isEmpty())
            a.phones.get(0).isPreferred = true;
    }

    private static <T> List<T> each(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** Adds an activity-history entry (newest first) and its signed points to the balance. */
    private void addActivity(Account a, String type, String bonusDescription, String storeLocation, String transactionId, int points,
                             List<GroupMember> members, List<Certificate> certificates) {
        a.points += points;
        String description = "BASE".equals(type) ? "Eat and Earn" : "BONUS".equals(type) ? "Bonus Points" : "Reward";
        a.history.add(0, new EpsActivityDetail(type, description, bonusDescription, storeLocation, transactionId, points, iso(now()), members, certificates));
    }

    private EpsMyActivity myActivity(Account a, JsonElement filter) {
        String start = filter != null && filter.isJsonObject() ? str(filter.getAsJsonObject(), "StartDate") : null;
        long from = start == null ? 0 : LocalDate.parse(start, DateTimeFormatter.ofPattern("MM/dd/yyyy")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<EpsActivityDetail> list = new ArrayList<>();
        for (EpsActivityDetail d : a.history)
            if (Instant.parse(d.getCreateDate()).toEpochMilli() >= from)
                list.add(d);
        return new EpsMyActivity(list);
    }

    /* ---------------------------------------------------------------- rewards and certificates */

    List<EpsReward> catalog() {
        List<EpsReward> list = new ArrayList<>();
        for (EpsReward r : mSeed.rewards.values())
            if (inCatalog(r))
                list.add(r);
        return list;
    }

    private static boolean inCatalog(EpsReward r) {
        return "A".equals(r.Status) && r.DisplayInCatalog && within(r.StartDate, r.EndDate);
    }

    EpsReward reward(String code) {
        EpsReward r = mSeed.rewards.get(code);
        if (r == null)
            throw new LoyaltyServer.Fail(404, null, null, "No reward has this code.");
        return r;
    }

    private static RewardJsonExternalData quantity(int original, int redeemed) {
        return GSON.fromJson("{OrigQuantity:'" + original + "',QuantityRedeemed:'" + redeemed + "',AvailableToRedeem:" + (original == 0 || redeemed < original) + "}",
                RewardJsonExternalData.class);
    }

    EpsRewardPointBalance redeem(Account a, RedeemRewardRequest request) {
        EpsReward r = mSeed.rewards.get(request.getRewardCode());
        if (r == null || !inCatalog(r))
            throw fail(null, null, "This reward is not available.");
        if (a.points < r.FixedPoints)
            throw fail(null, null, "You need " + (r.FixedPoints - a.points) + " more points for this reward.");
        RewardJsonExternalData q = r.getJsonExternalData();
        if (q.getOriginalQuantity() > 0 && q.getQuantityRedeemed() >= q.getOriginalQuantity())
            throw fail(null, null, "This reward is sold out.");
        RedeemRewardJsonExternalData ship = request.getRedeemRewardJsonExternalData();
        GiftAddress to = ship == null ? null : ship.getGiftAddress();
        if (r.ShippingInfoRequired && (to == null || empty(ship.getFirstName()) || empty(ship.getLastName()) || empty(to.getAddressLine1())
                || empty(to.getCity()) || empty(to.getStateCode()) || empty(to.getPostalCode())))
            throw fail(null, null, "This reward is mailed: a name and a full shipping address are required.");
        if (q.getOriginalQuantity() > 0)
            r.JsonExternalData = quantity(q.getOriginalQuantity(), q.getQuantityRedeemed() + 1);
        EpsRewardCertificates c = certificate(a, r, r.FixedPoints, ship);
        addActivity(a, "REWARD", r.Title, null, null, -r.FixedPoints, null, Collections.singletonList(new Certificate(c.Title)));

        EpsRewardPointBalance balance = new EpsRewardPointBalance();
        balance.RemainingPointBalance = (double) a.points;
        balance.RewardPointsRedemed = (double) r.FixedPoints;
        balance.RewardPointType = "POINTS";
        balance.CreateDate = iso(now());
        return balance;
    }

    private EpsRewardCertificates certificate(Account a, EpsReward r, int pointsPaid, RedeemRewardJsonExternalData ship) {
        long now = now();
        EpsRewardCertificates c = new EpsRewardCertificates();
        c.CertificateNumber = String.valueOf(400000000 + ++mSequence);
        c.ActRewardCertId = c.CertificateNumber;
        c.ProfileId = a.profile.profileId;
        c.ProgramCode = a.profile.programCode;
        c.RewardCode = r.RewardCode;
        c.Title = r.Title;
        c.Status = "A";
        c.StartDate = new Date(now);
        c.ExpirationDate = new Date(now + 90 * DAY);
        c.EndDate = c.ExpirationDate;
        c.CreateDate = iso(now);
        JsonObject detail = new JsonObject();
        detail.addProperty("IMAGE_URL", r.FullImageName);
        detail.addProperty("CERT_NUMBER", c.CertificateNumber);
        detail.addProperty("CATEGORY", r.CategoryCodeShortDescription);
        detail.addProperty("UPDATE_DATE", c.CreateDate);
        detail.addProperty("TOTAL_POINTS_PAID", String.valueOf(pointsPaid));
        detail.addProperty("PROMO_CERT_IND", pointsPaid == 0 ? "Y" : "N");
        if (ship != null)
            detail.add("SHIP_TO", GSON.toJsonTree(ship));
        c.JsonExternalData = detail.toString();
        a.certificates.add(c);
        return c;
    }

    List<EpsRewardCertificates> certificates(Account a) {
        List<EpsRewardCertificates> list = new ArrayList<>();
        for (EpsRewardCertificates c : a.certificates)
            if ("A".equals(c.Status) && c.ExpirationDate.getTime() > now())
                list.add(c);
        if (list.isEmpty())
            throw new LoyaltyServer.Fail(404, null, null, "There are no reward certificates.");
        return list;
    }

    private void cancelCertificate(Account a, String number) {
        EpsRewardCertificates c = null;
        for (EpsRewardCertificates x : a.certificates)
            if (x.CertificateNumber.equals(number))
                c = x;
        if (c == null || !"A".equals(c.Status) || c.ExpirationDate.getTime() <= now())
            throw fail(null, null, "This certificate cannot be cancelled.");
        c.Status = "C";
        EpsReward r = mSeed.rewards.get(c.RewardCode);
        RewardJsonExternalData q = r.getJsonExternalData();
        if (q.getOriginalQuantity() > 0)
            r.JsonExternalData = quantity(q.getOriginalQuantity(), q.getQuantityRedeemed() - 1);
        int paid = Integer.parseInt(str(JsonParser.parseString(c.JsonExternalData).getAsJsonObject(), "TOTAL_POINTS_PAID"));
        addActivity(a, "REWARD", c.Title, null, null, paid, null, Collections.singletonList(new Certificate(c.Title)));
    }

    /* ---------------------------------------------------------------- offers */

    List<JsonObject> offers(Account a, String code) {
        List<JsonObject> list = new ArrayList<>();
        for (EpsOffer o : mSeed.offers.values()) {
            if (!"A".equals(o.Status) || !within(o.StartDate, o.EndDate) || (code != null && !code.equals(o.SysOfferCode)))
                continue;
            JsonObject json = GSON.toJsonTree(o).getAsJsonObject();
            json.addProperty("ProfileId", a.profile.profileId);
            json.addProperty("ProgramCode", a.profile.programCode);
            if (a.optIns.containsKey(o.SysOfferCode))
                json.addProperty("OptInDate", a.optIns.get(o.SysOfferCode));
            if ("LUNCHOFF".equals(o.SysOfferCode))
                json.getAsJsonObject("JsonExternalData").addProperty("CounterText", a.lunchVisits + " of " + LUNCH_VISITS);
            list.add(json);
        }
        return list;
    }

    private EpsOffer currentOffer(String code) {
        EpsOffer o = code == null ? null : mSeed.offers.get(code);
        if (o == null || !within(o.StartDate, o.EndDate))
            throw fail(null, null, "This offer is not available.");
        return o;
    }

    /** Adds one sweepstakes entry: the first costs FirstPoints, each later one SubsequentPoints. */
    private void enterSweepstakes(Account a, String code) {
        EpsOffer o = currentOffer(code);
        if (!code.startsWith("SWP"))
            throw fail(null, null, "This offer is not a sweepstakes.");
        int entries = a.entries.containsKey(code) ? a.entries.get(code) : 0;
        int cost = entries == 0 ? o.getJsonExternalData().getFirstPoints() : o.getJsonExternalData().getSubsequentPoints();
        if (entries >= MAX_ENTRIES)
            throw fail(null, null, "You have reached the entry limit of this sweepstakes.");
        if (a.points < cost)
            throw fail(null, null, "You need " + cost + " points for another entry.");
        a.entries.put(code, entries + 1);
        if (cost > 0)
            addActivity(a, "REWARD", o.SysOfferName, null, null, -cost, null, null);
    }

    /** Activates an opt-in offer: its points at once, or the certificate of a product award. */
    private void registerOffer(Account a, String code) {
        EpsOffer o = currentOffer(code);
        if (!o.SysOfferOptInRequired)
            throw fail(null, null, "This offer needs no activation.");
        if (a.optIns.containsKey(code))
            throw fail(null, null, "This offer is already activated.");
        a.optIns.put(code, iso(now()));
        int points = o.getJsonExternalData().getPoints();
        if (points > 0)
            addActivity(a, "BONUS", o.SysOfferName, null, null, points, null, null);
        if (mSeed.offerRewards.containsKey(code))
            certificate(a, mSeed.rewards.get(mSeed.offerRewards.get(code)), 0, null);
    }

    private void awardOffer(Account a, String code, String storeLocation, List<GroupMember> members) {
        EpsOffer o = mSeed.offers.get(code);
        addActivity(a, "BONUS", o.SysOfferName, storeLocation, null, o.getJsonExternalData().getPoints(), members, null);
    }

    /* ---------------------------------------------------------------- activities */

    Object activity(Account a, JsonObject body) {
        settleGroups();
        String type = str(body, "ActivityType");
        JsonObject input = body.has("ActivityInput") && body.get("ActivityInput").isJsonObject() ? body.getAsJsonObject("ActivityInput") : new JsonObject();
        switch (type == null ? "" : type) {
            case "MYACTIVITY":
                return myActivity(a, body.get("JsonExternalData"));
            case "MISSINGTRANSACTION":
                claim(a, input);
                return null;
            case "CANCELCERTIFICATE":
                cancelCertificate(a, str(input, "CertificateNumber"));
                return null;
            case "CheckIn":
                return checkIn(a, str(input, "StoreCode"), str(input, "GroupCode"));
            case "CloseCheckInGroup":
                return closeGroup(a, str(input, "StoreCode"));
            case "GETCLOSESTSTORES":
                return closestStores(input.get("Latitude").getAsDouble(), input.get("Longitude").getAsDouble());
            case "GETMOBILESONARZONES":
                return sonar(a, body);
            case "OFFER_REGISTRATION":
                registerOffer(a, str(input, "sysOfferCode"));
                return null;
            case "SWEEPS_REDEMPTION":
                enterSweepstakes(a, str(input, "sysOfferCode"));
                return null;
            case "GETTRIVIASURVEY":
                return triviaSurveys(a);
            case "SENDCONTACTUSEMAIL":
                JsonObject mail = body.has("JsonExternalData") ? body.getAsJsonObject("JsonExternalData") : null;
                if (empty(str(mail, "Subject")) || empty(str(mail, "Message")))
                    throw fail(null, null, "A subject and a message are required.");
                contactMessages.add(body);
                return null;
            default:
                throw fail(null, null, "Unknown activity type: " + type);
        }
    }

    private JsonObject sonar(Account a, JsonObject body) {
        String zone = body.has("JsonExternalData") ? str(body.getAsJsonObject("JsonExternalData"), "Group") : null;
        JsonArray zones = new JsonArray();
        if (zone != null && mSeed.zones.containsKey(zone)) {
            JsonObject z = new JsonObject();
            z.addProperty("Zone", zone);
            z.addProperty("Html", mSeed.zones.get(zone));
            zones.add(z);
        }
        JsonObject external = new JsonObject();
        external.add("Zones", zones);
        JsonObject json = new JsonObject();
        json.addProperty("ProfileId", a.profile.profileId);
        json.addProperty("ActivityType", "GETMOBILESONARZONES");
        json.add("JsonExternalData", external);
        return json;
    }

    /* ---------------------------------------------------------------- check-ins and groups */

    private Group openGroupOf(Account a) {
        for (Group g : mGroups.values())
            if (!g.closed && g.members.contains(a.profile.profileId))
                return g;
        return null;
    }

    /** Groups whose time ran out are closed and settled as if their lead had closed them. */
    private void settleGroups() {
        for (Group g : mGroups.values())
            if (!g.closed && g.expires <= now()) {
                g.expired = true;
                closeAndAward(g);
            }
    }

    private void closeAndAward(Group g) {
        g.closed = true;
        if (g.members.size() < 2)
            return;
        for (String id : g.members)
            awardOffer(mAccounts.get(id), "GRPCHECKINOFF", restaurant(g.storeCode).getLocationName(), members(g));
    }

    private List<GroupMember> members(Group g) {
        List<GroupMember> list = new ArrayList<>();
        for (String id : g.members) {
            GroupMember m = new GroupMember();
            m.setFirstName(mAccounts.get(id).profile.firstName);
            m.setLastName(mAccounts.get(id).profile.lastName);
            list.add(m);
        }
        return list;
    }

    private EpsActivity groupActivity(String type, Group g) {
        return new EpsActivity(type, new EpsActivityInput(g.storeCode, g.code, iso(g.expires), members(g)), null);
    }

    /**
     * A check-in at a store earns the check-in bonus once a day and opens a group the profile
     * leads; checking in again while a group of the profile is open answers that group. A 3-character
     * GroupCode joins that group instead.
     */
    private EpsActivity checkIn(Account a, String storeCode, String groupCode) {
        Restaurant store = restaurant(storeCode);
        if (store == null)
            throw fail(null, "E1001", "No restaurant has this store number.");
        if (groupCode != null && groupCode.length() == 3)
            return joinGroup(a, groupCode.toUpperCase(Locale.US));
        Group g = openGroupOf(a);
        if (g != null)
            return groupActivity("CheckIn", g);
        for (long time : a.checkIns)
            if (time >= startOfToday())
                throw fail(null, "E1009", "You have already checked in today.");
        a.checkIns.add(now());
        awardOffer(a, "CHECKINOFF", store.getLocationName(), null);
        g = new Group();
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 3; i++)
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(mRandom.nextInt(32)));
            g.code = code.toString();
        } while (mGroups.containsKey(g.code));
        g.storeCode = storeCode;
        g.leadId = a.profile.profileId;
        g.expires = now() + GROUP_LIFE;
        g.members.add(a.profile.profileId);
        mGroups.put(g.code, g);
        return groupActivity("CheckIn", g);
    }

    private EpsActivity joinGroup(Account a, String code) {
        String id = a.profile.profileId;
        Group g = mGroups.get(code);
        if (g == null)
            throw fail(null, "E1005", "Group code " + code + " was not found.");
        if (g.expired)
            throw fail(null, "E1006", "Group code " + code + " has expired.");
        if (g.closed || (g.members.size() >= GROUP_SIZE && !g.members.contains(id)))
            throw fail(null, "E1009", "Group " + code + " is closed or full.");
        if (!g.members.contains(id)) {
            Group own = openGroupOf(a);
            if (own != null) {
                if (own.leadId.equals(id) && own.members.size() > 1)
                    throw fail(null, "E1009", "Close your own group before joining another.");
                own.members.remove(id);
                own.closed = own.members.isEmpty();
            }
            g.members.add(id);
        }
        return groupActivity("CheckIn", g);
    }

    private EpsActivity closeGroup(Account a, String storeCode) {
        String id = a.profile.profileId;
        Group led = null;
        for (Group g : mGroups.values())
            if (g.leadId.equals(id))
                led = g;
        if (led != null && !led.closed && (storeCode == null || restaurant(storeCode) == restaurant(led.storeCode))) {
            closeAndAward(led);
            return groupActivity("CloseCheckInGroup", led);
        }
        Group member = openGroupOf(a);
        if (member != null && !member.leadId.equals(id))
            throw fail(null, "E2002", "Only the group leader can close the group.");
        if (led != null && led.expired)
            throw fail(null, "E1006", "Group code " + led.code + " has expired.");
        throw fail(null, "E1005", "No open group was found.");
    }

    /* ---------------------------------------------------------------- receipts */

    private void claim(Account a, JsonObject input) {
        String storeCode = str(input, "StoreCode"), check = str(input, "TransactionNumber"), date = str(input, "TransactionDateTime"), subtotal = str(input, "TransactionEligible");
        if (storeCode == null || !storeCode.matches("\\d{3,}"))
            throw fail(null, "E30005", "The store number is not valid.");
        Restaurant store = restaurant(storeCode);
        if (store == null)
            throw fail(null, "E30021", "No restaurant has this store number.");
        if (check == null || !check.matches("\\d{1,10}"))
            throw fail(null, "E30004", "The check number is not valid.");
        LocalDate day = date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*") ? null : LocalDate.parse(date.substring(0, 10));
        if (day == null || day.isAfter(LocalDate.now()) || day.isBefore(LocalDate.now().minusDays(CLAIM_DAYS)))
            throw fail(null, "E30006", "Receipts can be claimed within " + CLAIM_DAYS + " days of the visit.");
        EpsTransaction t = null;
        for (EpsTransaction x : mSeed.transactions.values())
            if (Integer.parseInt(x.getStoreCode()) == store.getRestaurantNumber() && Long.parseLong(x.getTransactionNumber()) == Long.parseLong(check)
                    && local(x.getTransactionDateTime()).toLocalDate().equals(day))
                t = x;
        if (t == null)
            throw fail(null, "E30009", "No check " + check + " was found for this store and date.");
        String amount = subtotal == null ? "" : subtotal.replaceAll("[^0-9.]", "");
        if (!amount.matches("\\d+(\\.\\d*)?|\\.\\d+") || new BigDecimal(amount).compareTo(BigDecimal.valueOf(t.getTransactionEligible())) != 0)
            throw fail(null, "E30014", "The subtotal does not match the check.");
        String owner = mClaims.get(t.getTransactionId());
        if (owner != null)
            throw fail(null, owner.equals(a.profile.profileId) ? "E30008" : "E30015", "Points for this check were already awarded.");
        if (!"C".equals(t.getStatus()))
            throw fail(null, "E30012", "This check is still open.");
        int today = 0;
        for (long time : a.claims)
            if (time >= startOfToday())
                today++;
        if (today >= CLAIMS_PER_DAY)
            throw fail(null, "E30017", "You can claim " + CLAIMS_PER_DAY + " receipts a day.");

        a.claims.add(now());
        mClaims.put(t.getTransactionId(), a.profile.profileId);
        t.setProfileId(a.profile.profileId);
        t.setCardNumber(a.cardNumber);
        t.setProgramCode(a.profile.programCode);
        // One entry for the check: its moments are the base earn and the bonuses the visit earned.
        EpsOffer base = mSeed.offers.get("BASEOFF");
        List<Moment> moments = new ArrayList<>();
        moments.add(moment("BASE", base, (int) t.getTransactionEligible() * base.getJsonExternalData().getPoints()));
        int hour = local(t.getTransactionDateTime()).getHour();
        if (hour >= 11 && hour < 15 && ++a.lunchVisits >= LUNCH_VISITS) {
            a.lunchVisits = 0;
            EpsOffer lunch = mSeed.offers.get("LUNCHOFF");
            moments.add(moment("BONUS", lunch, lunch.getJsonExternalData().getPoints()));
        }
        int points = 0;
        for (Moment m : moments)
            points += m.getPointAmount();
        addActivity(a, "BASE", base.SysOfferName, store.getLocationName(), t.getTransactionId(), points, null, null);
        a.history.get(0).setMoments(moments);
    }

    private static Moment moment(String activityType, EpsOffer offer, int points) {
        Moment m = new Moment();
        m.setPointType("POINTS");
        m.setPointActivityType(activityType);
        m.setMomentDescription(offer.SysOfferName);
        m.setPointAmount(points);
        return m;
    }

    private static LocalDateTime local(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    EpsTransaction transaction(Account a, String transactionId) {
        if (!a.profile.profileId.equals(mClaims.get(transactionId)))
            throw new LoyaltyServer.Fail(404, null, null, "No such transaction for this profile.");
        return mSeed.transactions.get(transactionId);
    }

    /* ---------------------------------------------------------------- surveys and trivia */

    EpsTriviaQuestions survey(String id) {
        for (EpsTriviaQuestions s : mSeed.surveys.values())
            if (s.surveyId.equals(id) || ("defaultSurvey".equals(id) && s.isDefaultSurvey))
                return s;
        throw new LoyaltyServer.Fail(404, null, null, "No survey has this id.");
    }

    private EpsActivity triviaSurveys(Account a) {
        JsonArray surveys = new JsonArray();
        for (String id : mSeed.triviaAnswers.keySet()) {
            EpsTriviaQuestions s = mSeed.surveys.get(id);
            if (a.answeredTrivia.contains(id) || !within(s.getStartDate(), s.getEndDate()))
                continue;
            JsonObject json = new JsonObject();
            json.addProperty("SURVEY_ID", id);
            json.addProperty("SURVEY_CODE", "TRIVIA");
            json.addProperty("SURVEY_TITLE", s.getQuestions().get(0).getQuestionDescription());
            json.addProperty("SURVEY_STARTDATE", s.getStartDate());
            json.addProperty("SURVEY_ENDDATE", s.getEndDate());
            json.addProperty("STATUS", "A");
            surveys.add(json);
        }
        return new EpsActivity("GETTRIVIASURVEY", null, surveys.toString());
    }

    JsonObject surveyResponses(Account a, String surveyId) {
        EpsTriviaQuestions s = survey(surveyId);
        List<SurveyResponse> saved = a.responses.get(s.surveyId);
        return answer(a, s, saved == null ? Collections.<SurveyResponse>emptyList() : saved, null);
    }

    private JsonObject answer(Account a, EpsTriviaQuestions s, List<SurveyResponse> responses, String message) {
        JsonArray list = new JsonArray();
        for (SurveyResponse r : responses) {
            JsonObject json = GSON.toJsonTree(r).getAsJsonObject();
            if (message != null) {
                JsonObject external = new JsonObject();
                external.addProperty("Message", message);
                json.add("JsonExternalData", external);
            }
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("SurveyId", s.surveyId);
        json.addProperty("ProfileId", a.profile.profileId);
        json.add("SurveyResponses", list);
        return json;
    }

    private static EpsTriviaAnswer find(EpsTriviaQuestion q, String answerId) {
        for (EpsTriviaAnswer x : q.getAnswers())
            if (x.getAnswerId().equals(answerId))
                return x;
        return null;
    }

    /** Trivia takes one answer once and pays for a right one; the interest survey wants every question answered. */
    JsonObject submitSurvey(Account a, String surveyId, SubmitTriviaAnswer submitted) {
        EpsTriviaQuestions s = survey(surveyId);
        List<SurveyResponse> given = submitted.getSurveyResponses() == null ? Collections.<SurveyResponse>emptyList() : submitted.getSurveyResponses();
        Map<EpsTriviaQuestion, List<EpsTriviaAnswer>> chosen = new LinkedHashMap<>();
        for (EpsTriviaQuestion q : s.getQuestions())
            chosen.put(q, new ArrayList<EpsTriviaAnswer>());
        for (SurveyResponse r : given) {
            EpsTriviaAnswer found = null;
            for (EpsTriviaQuestion q : s.getQuestions())
                if (q.getQuestionId().equals(r.getQuestionId()) && (found = find(q, r.getAnswerId())) != null)
                    chosen.get(q).add(found);
            if (found == null)
                throw fail(null, null, "Answer " + r.getAnswerId() + " does not belong to this survey.");
        }
        String message;
        String correct = mSeed.triviaAnswers.get(s.surveyId);
        if (correct != null) {
            if (a.answeredTrivia.contains(s.surveyId))
                throw fail(null, null, "You already answered this trivia question.");
            if (given.size() != 1)
                throw fail(null, null, "Choose one answer.");
            a.answeredTrivia.add(s.surveyId);
            if (correct.equals(given.get(0).getAnswerId())) {
                awardOffer(a, "TRIVIA-OFFER", null, null);
                message = "Correct! You earned " + mSeed.offers.get("TRIVIA-OFFER").getJsonExternalData().getPoints() + " points.";
            } else {
                message = "Sorry, the right answer was " + find(s.getQuestions().get(0), correct).getAnswerDescription() + ".";
            }
        } else {
            for (Map.Entry<EpsTriviaQuestion, List<EpsTriviaAnswer>> e : chosen.entrySet()) {
                if (e.getValue().isEmpty())
                    throw fail(NOT_ALL_ANSWERED, null, "Please answer every question.");
                if (e.getKey().isSingleResponse() && e.getValue().size() > 1)
                    throw fail(null, null, "Choose only one answer for: " + e.getKey().getQuestionDescription());
                for (EpsTriviaAnswer x : e.getValue())
                    if (x.isMutuallyExclusive() && e.getValue().size() > 1)
                        throw fail(null, null, "\"" + x.getAnswerDescription() + "\" cannot be combined with other answers.");
            }
            if (!a.responses.containsKey(s.surveyId))
                awardOffer(a, "PROFOFFER", null, null);
            message = "Thanks for telling us about yourself.";
        }
        a.responses.put(s.surveyId, given);
        return answer(a, s, given, message);
    }

    /* ---------------------------------------------------------------- stores and geocoding */

    private Restaurant restaurant(String storeCode) {
        if (storeCode == null || !storeCode.matches("\\d{1,9}"))
            return null;
        for (Restaurant r : mSeed.stores)
            if (r.getRestaurantNumber() == Integer.parseInt(storeCode))
                return r;
        return null;
    }

    EpsStore store(String storeCode) {
        Restaurant r = restaurant(storeCode);
        if (r == null)
            throw new LoyaltyServer.Fail(404, null, null, "No restaurant has this store number.");
        EpsStore s = new EpsStore();
        s.setStoreCode(String.valueOf(r.getRestaurantNumber()));
        s.setStoreName(r.getLocationName());
        s.setAddressLine1(r.getAddressLine1());
        s.setCity(r.getCity());
        s.setStateCode(r.getState());
        s.setPostalCode(r.getZipCode());
        s.setCountryCode("USA");
        s.setLatitude(r.getLatitude());
        s.setLongitude(r.getLongitude());
        s.setStatus("A");
        return s;
    }

    List<Restaurant> restaurants(String country, int vendorId) {
        return "United States".equalsIgnoreCase(country) && vendorId == Seed.VENDOR_ID ? mSeed.stores : Collections.<Restaurant>emptyList();
    }

    private static double miles(double lat, double lng, Restaurant r) {
        double dLat = Math.toRadians(r.getLatitude() - lat), dLng = Math.toRadians(r.getLongitude() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(r.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    /** Stores nearest first, as a JSON-array string; those within check-in range are eligible. */
    private EpsActivity closestStores(final double lat, final double lng) {
        List<Restaurant> sorted = new ArrayList<>(mSeed.stores);
        sorted.sort((x, y) -> Double.compare(miles(lat, lng, x), miles(lat, lng, y)));
        List<Store> stores = new ArrayList<>();
        for (Restaurant r : sorted) {
            double distance = miles(lat, lng, r);
            Store s = new Store(String.valueOf(r.getRestaurantNumber()), r.getLocationName());
            s.setAddress(r.getAddressLine1());
            s.setCity(r.getCity());
            s.setState(r.getState());
            s.setPostalCode(r.getZipCode());
            s.setMiles(String.format(Locale.US, "%.1f", distance));
            s.setCheckinEligibility(distance <= CHECK_IN_MILES ? "Y" : "N");
            stores.add(s);
        }
        return new EpsActivity("GETCLOSESTSTORES", null, GSON.toJson(stores));
    }

    /** Geocodes a city, ZIP code or state, or a "lat,lng" point, from the stores' own data. */
    GoogleGeocoding geocode(String address, String latlng) {
        // Only the stores' own data is searched, unlike the Google Geocoding API, which resolves
        // any address or point. An address matches only when, trimmed and ignoring case, it equals
        // a store's ZIP code, city, "city, state", state code or state name. A point gets a result
        // only when a store lies within 150 miles, and that result carries the queried point with
        // the nearest store's city, state and ZIP code.
        List<Result> results = new ArrayList<>();
        if (latlng != null) {
            String[] point = latlng.split(",");
            double lat = Double.parseDouble(point[0].trim()), lng = Double.parseDouble(point[1].trim());
            Restaurant nearest = null;
            for (Restaurant r : mSeed.stores)
                if (nearest == null || miles(lat, lng, r) < miles(lat, lng, nearest))
                    nearest = r;
            if (nearest != null && miles(lat, lng, nearest) <= GEOCODE_MILES)
                results.add(new Result(components(nearest), new Geometry(new Geometry.Location(lat, lng))));
        } else if (address != null) {
            String q = address.trim().toLowerCase(Locale.US);
            Restaurant first = null;
            double lat = 0, lng = 0;
            int count = 0;
            for (Restaurant r : mSeed.stores) {
                String city = r.getCity().toLowerCase(Locale.US), state = r.getState().toLowerCase(Locale.US);
                if (q.equals(r.getZipCode()) || q.equals(city) || q.equals(city + ", " + state) || q.equals(state)
                        || q.equals(mSeed.stateNames.get(r.getState()).toLowerCase(Locale.US))) {
                    first = first == null ? r : first;
                    lat += r.getLatitude();
                    lng += r.getLongitude();
                    count++;
                }
            }
            if (first != null)
                results.add(new Result(components(first), new Geometry(new Geometry.Location(lat / count, lng / count))));
        }
        return new GoogleGeocoding(results, results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private List<AddressComponent> components(Restaurant r) {
        return Arrays.asList(new AddressComponent(r.getCity(), r.getCity(), Arrays.asList("locality", "political")),
                new AddressComponent(mSeed.stateNames.get(r.getState()), r.getState(), Arrays.asList("administrative_area_level_1", "political")),
                new AddressComponent(r.getZipCode(), r.getZipCode(), Collections.singletonList("postal_code")),
                new AddressComponent("United States", "US", Arrays.asList("country", "political")));
    }

    /* ---------------------------------------------------------------- program settings */

    List<KillSwitch> killSwitch(String programCode) {
        JsonObject versions = new JsonObject();
        for (String platform : new String[] {"IOS", "AND", "MOB"}) {
            versions.addProperty(platform + "_Current", "AND".equals(platform) ? androidSupportedVersion : "0.0.0.0");
            versions.addProperty(platform + "_Supported", "AND".equals(platform) ? androidSupportedVersion : "0.0.0.0");
        }
        KillSwitch k = new KillSwitch();
        k.category = "NOTIFICATIONS";
        k.programCode = programCode;
        k.parameterName = "MOBILE_APP_VERSION";
        k.parameterVersion = "Current and lowest supported app versions";
        k.parameterValue = versions.toString();
        return Collections.singletonList(k);
    }
}
