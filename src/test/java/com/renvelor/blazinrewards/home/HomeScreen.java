/*
 * Base for Home tests. openHome enrolls and signs a member in, declines the notification
 * explanation that sign-in opens, builds Home from the intent that screen starts, and waits until
 * the offers list has rows and the trivia block shows. row and shows find a list entry by the
 * words it displays, searching nested views. dialog waits for a MaterialDialog whose content holds
 * given words, tap clicks the view inside a ripple, and ok presses a dialog's positive button.
 */
package com.renvelor.blazinrewards.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.notification.NotificationExplanationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A new member signed in and on Home, its offers and trivia question loaded. */
abstract class HomeScreen extends AppTest {

    protected HomeActivity openHome() throws Exception {
        Intent next = enrollAndSignIn();
        // The sign-in must lead to the notification explanation first; any other next screen fails
        // here.
        assertEquals(NotificationExplanationActivity.class.getName(), next.getComponent().getClassName());
        Activity explanation = Robolectric.buildActivity(NotificationExplanationActivity.class, next).setup().get();
        explanation.findViewById(R.id.no_thanks_text).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(explanation)).setup().get();
        waitFor("offers and trivia", () -> list(home, R.id.additional_offers_list).getChildCount() > 0
                && home.findViewById(R.id.trivia_layout).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * The return type makes findViewById cast to ViewGroup; an id whose view is not a ViewGroup
     * throws ClassCastException.
     */
    static ViewGroup list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The row or banner of the list whose text shows the given words. */
    static View row(ViewGroup list, String words) {
        // The first child whose texts contain the words is returned; with none, the AssertionError
        // names the words that were looked for.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), words)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + words);
    }

    /**
     * Depth first: a TextView, buttons included, matches on a case-sensitive substring, and a
     * ViewGroup matches if any descendant does.
     */
    static boolean shows(View view, String words) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(words);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a dialog whose content holds the words, then returns it. */
    static MaterialDialog dialog(String words) {
        // The content must contain the words, so an earlier dialog still showing does not end the
        // wait.
        waitFor("a dialog saying " + words, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains(words));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap on a ripple reaches the view inside it, which holds the click listener. */
    static void tap(View view) {
        ((MaterialRippleLayout) view).getChildView().performClick();
    }

    /**
     * Works only on a MaterialDialog; any other Dialog throws ClassCastException.
     */
    static void ok(Dialog dialog) {
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
