/*
 * Checks the two password flows of the sign-in screens against the test server. A forgotten
 * password is requested from the address already typed on the sign-in form, after which the server
 * holds a temporary password for that account. Signing in with that temporary password opens the
 * reset screen, which checks that both entries match before it saves. confirmSuccess waits for and
 * accepts the success dialog that ends both flows.
 */
package com.renvelor.blazinrewards.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.enrollment.ForgotPassword;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.notification.NotificationExplanationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTest {

    /** Waits for the screen's success dialog and taps its OK. */
    private static void confirmSuccess() {
        // The latest dialog can be one shown earlier, so it must also be showing.
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.success), dialog.getTitleView().getText().toString());
        // Accepting the dialog is what lets the screen close or move on.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void forgotPasswordSendsTheAddressTypedOnTheSignInForm() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("pat@example.com");
        // The typed address is carried to the forgot-password screen.
        login.findViewById(R.id.txtForgotPassword).performClick();

        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, nextStarted(login)).setup().get();
        assertEquals("pat@example.com", ((EditText) forgot.findViewById(R.id.forgot_password_email)).getText().toString());
        forgot.findViewById(R.id.forgot_password_send).performClick();
        confirmSuccess();
        assertTrue(forgot.isFinishing());
        // The server keys temporary passwords by the upper-cased address.
        assertTrue(server.state.temporaryPasswords.containsKey("PAT@EXAMPLE.COM"));
    }

    @Test
    public void theTemporaryPasswordOpensResetPasswordWhichSetsANewOne() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        // Requests the temporary password through the service directly, skipping the screen the
        // first test covers.
        BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true)
                .resetPassword(new ForgotPassword("pat@example.com")).execute();
        String temporary = server.state.temporaryPasswords.get("PAT@EXAMPLE.COM");
        // Once a temporary password is issued, the old password no longer signs in.
        assertEquals(text(R.string.invalid_login), snackbar(submitSignIn("pat@example.com", "Wings-2024")));
        Intent next = signIn("pat@example.com", temporary);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.password_edit)).setText("Hot-Wings-1");
        ((EditText) reset.findViewById(R.id.confirm_password_edit)).setText("Hot-Wings-2");
        reset.findViewById(R.id.save_password_button).performClick();
        // Different entries stop the save and set the error on the confirm field's layout.
        assertEquals(text(R.string.error_password_confirm_message),
                ((TextInputLayout) reset.findViewById(R.id.confirm_password_edit_layout)).getError().toString());

        ((EditText) reset.findViewById(R.id.confirm_password_edit)).setText("Hot-Wings-1");
        // Runs the main looper's pending work from the first tap before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.save_password_button).performClick();
        confirmSuccess();
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        // The temporary password stops working once the new one is saved, and the new one signs in
        // to the notification screen.
        assertEquals(text(R.string.invalid_login), snackbar(submitSignIn("pat@example.com", temporary)));
        assertEquals(NotificationExplanationActivity.class.getName(),
                signIn("pat@example.com", "Hot-Wings-1").getComponent().getClassName());
    }
}
