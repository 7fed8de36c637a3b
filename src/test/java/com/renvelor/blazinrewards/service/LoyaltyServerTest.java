package com.renvelor.blazinrewards.service;

import com.google.gson.Gson;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.enrollment.ForgotPassword;
import com.renvelor.blazinrewards.model.enrollment.ResetPassword;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.util.Utilities;

import org.joda.time.DateTime;
import org.junit.Test;

import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

import static com.renvelor.blazinrewards.service.BlazinRewardsService.Factory.create;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in server's rules, over HTTP through the app's own client, as the app's jobs call them.
 */
public class LoyaltyServerTest extends AppTest {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static BlazinRewardsService basic() {
        return BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);
    }

    private static Response<EpsUserDetails> token(String email, String password) throws IOException {
        return basic().createProfileToken(RequestBody.create(FORM, HttpHeaderConstants.createTokenBody(email, password))).execute();
    }

    private static Response<EpsUserDetails> refresh(String refreshToken) throws IOException {
        return basic().refreshProfileToken(RequestBody.create(FORM, "grant_type=refresh_token&refresh_token=" + refreshToken)).execute();
    }

    private static ServerError error(Response<?> response) throws IOException {
        assertEquals(400, response.code());
        return new Gson().fromJson(response.errorBody().string(), ServerError.class);
    }

    private EpsUserDetails member(String email) throws Exception {
        enroll(email, "Wings-2024");
        return token(email, "Wings-2024").body();
    }

    @Test
    public void signInIssuesTokensThatRefresh() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        assertEquals("UserPasswordInvalid", error(token("pat@example.com", "wings-2024")).getErrorCode());
        EpsUserDetails user = token("PAT@Example.com", "Wings-2024").body();
        assertFalse(user.isPasswordExpired);
        assertTrue(user.accessTokenExpiration.after(new Date()));
        assertTrue(user.refreshTokenExpiration.after(user.accessTokenExpiration));
        assertEquals(200, create(user.accessToken).profile(user.profileId).execute().code());
        assertEquals("UnauthorizedRole", error(create(user.refreshToken).profile(user.profileId).execute()).getErrorCode());

        EpsUserDetails refreshed = refresh(user.refreshToken).body();
        assertNotEquals(user.accessToken, refreshed.accessToken);
        assertEquals(200, create(refreshed.accessToken).pointsBalance(user.profileId).execute().code());
        assertEquals(403, refresh(user.accessToken).code());
    }

    @Test
    public void redeemingIsRefusedWhenPointsAreShort() throws Exception {
        EpsUserDetails user = member("pat@example.com");
        BlazinRewardsService service = create(user.accessToken);
        EpsReward reward = null;
        for (EpsReward r : service.availableRewards(user.profileId).execute().body())
            if (r.FixedPoints > 0 && !r.ShippingInfoRequired)
                reward = r;
        server.state.account("pat@example.com").points = reward.FixedPoints - 1;
        RedeemRewardRequest request = new RedeemRewardRequest(user.profileId, reward.RewardCode, null);
        assertTrue(error(service.redeemReward(user.profileId, request).execute()).getMessage().contains("1 more point"));
        assertEquals(404, service.rewardCertificates(user.profileId).execute().code());
        EpsPointsBalance points = service.pointsBalance(user.profileId).execute().body().getPointsBalanceList().get(0);
        assertEquals("POINTS", points.pointTypeShortDescription);
        assertEquals(reward.FixedPoints - 1, points.pointAmount);

        server.state.account("pat@example.com").points = reward.FixedPoints;
        assertEquals(0, service.redeemReward(user.profileId, request).execute().body().RemainingPointBalance, 0);
        assertEquals(reward.RewardCode, service.rewardCertificates(user.profileId).execute().body().get(0).RewardCode);
    }

    @Test
    public void aTemporaryPasswordSignsInOnlyToChangeThePassword() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        assertEquals(200, basic().resetPassword(new ForgotPassword("pat@example.com")).execute().code());
        assertEquals(200, basic().resetPassword(new ForgotPassword("nobody@example.com")).execute().code());
        assertEquals("UserPasswordInvalid", error(token("pat@example.com", "Wings-2024")).getErrorCode());

        String temporary = server.state.temporaryPasswords.get("PAT@EXAMPLE.COM");
        EpsUserDetails user = token("pat@example.com", temporary).body();
        assertTrue(user.isPasswordExpired);
        assertNull(user.refreshToken);
        BlazinRewardsService service = create(user.accessToken);
        assertEquals("UnauthorizedRole", error(service.profile(user.profileId).execute()).getErrorCode());
        assertEquals(400, service.changePassword(user.profileId, user.username,
                new ResetPassword(user.username, "Wings-2024", "Hot-Wings-1", user.profileId)).execute().code());
        assertEquals(200, service.changePassword(user.profileId, user.username,
                new ResetPassword(user.username, temporary, "Hot-Wings-1", user.profileId)).execute().code());
        assertFalse(token("pat@example.com", "Hot-Wings-1").body().isPasswordExpired);
        assertEquals("UserPasswordInvalid", error(token("pat@example.com", temporary)).getErrorCode());

        // A password older than a year has expired too.
        server.state.account("pat@example.com").passwordSetAt -= 366L * 24 * 3600 * 1000;
        assertEquals("Password expired.Please use forgot password option", error(token("pat@example.com", "Hot-Wings-1")).getErrorCode());
    }

    private static String firstStore() throws IOException {
        return String.valueOf(BlazinRewardsService.Factory.createBasic("YOUR_SUBSCRIPTION_KEY", "YOUR_CLIENT_KEY")
                .allRestaurants("United States", 35).execute().body().get(0).getRestaurantNumber());
    }

    private static Response<EpsActivity> checkIn(EpsUserDetails user, ProcessActivityInput input) throws IOException {
        return create(user.accessToken).userCheckIn(user.profileId, new ProcessActivity(user.profileId, "CheckIn", "check-in", input)).execute();
    }

    @Test
    public void joiningAMissingOrFullGroupIsRefused() throws Exception {
        String store = firstStore();
        String code = checkIn(member("lead@example.com"), new ProcessActivityInput(ProcessActivityInput.STORE_CODE, store))
                .body().getActivityInput().getGroupCode();
        assertTrue(code.matches("[A-Z0-9]{3}"));
        // Codes are made without the look-alikes I, O, 0 and 1.
        assertEquals("E1005", error(checkIn(member("guest@example.com"), new ProcessActivityInput(store, "I01"))).getErrorNumber());
        for (int i = 2; i <= 10; i++)
            assertEquals(i, checkIn(member("guest" + i + "@example.com"), new ProcessActivityInput(store, code)).body()
                    .getActivityInput().getGroupMembers().size());
        assertEquals("E1009", error(checkIn(member("late@example.com"), new ProcessActivityInput(store, code))).getErrorNumber());
    }

    private String claim(EpsUserDetails user, String store, String check, DateTime day) throws IOException {
        ProcessActivityInput input = new ProcessActivityInput(store, check, Utilities.formatDateYYYYMMDD(day.toString("MM/dd/yyyy")), "24.50");
        return error(create(user.accessToken).submitReceipt(user.profileId,
                new ProcessActivity(user.profileId, "MISSINGTRANSACTION", input)).execute()).getErrorNumber();
    }

    @Test
    public void receiptClaimsAreValidated() throws Exception {
        EpsUserDetails user = member("pat@example.com");
        String store = firstStore();
        DateTime today = DateTime.now();
        assertEquals("E30005", claim(user, "10a", "1234", today));
        assertEquals("E30021", claim(user, "999999", "1234", today));
        assertEquals("E30004", claim(user, store, "12-34", today));
        assertEquals("E30006", claim(user, store, "1234", today.plusDays(1)));
        assertEquals("E30006", claim(user, store, "1234", today.minusDays(31)));
        assertEquals("E30009", claim(user, store, "1234", today));
    }
}
