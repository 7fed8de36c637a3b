/*
 * Drives the profile interests survey of two questions. Each InterestRow holds two answers, so
 * answer n sits in row n/2, on the side given by n%2. Save counts as enabled when its text colour
 * is black. The tests cover choosing and saving, reloading the saved answers on a new screen, the
 * single-answer and exclusive-answer rules, and the message for a survey the server finds
 * incomplete.
 */
package com.renvelor.blazinrewards.account;

import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.SurveyResponse;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.profile.InterestRow;
import com.renvelor.blazinrewards.ui.profile.InterestRow.AnswerState;
import com.renvelor.blazinrewards.ui.profile.ProfileInterestsActivity;
import com.renvelor.blazinrewards.ui.profile.SurveyQuestion;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterestsTest extends MemberTest {

    /**
     * Set by openInterests; every helper below reads it, so openInterests must run first in each
     * test.
     */
    private ProfileInterestsActivity interests;

    private void openInterests(AccountActivity account) {
        tap(account.findViewById(R.id.interests_ripple));
        interests = open(ProfileInterestsActivity.class, nextStarted(account));
        ViewGroup questions = interests.findViewById(R.id.question_layout);
        // The survey is ready once both questions are laid out and the loading dialog has closed.
        waitFor("the survey", () -> questions.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row of an answer: question q (0-based), answers sorted exclusive first, then by text. */
    private InterestRow row(int question, int answer) {
        SurveyQuestion q = (SurveyQuestion) ((ViewGroup) interests.findViewById(R.id.question_layout)).getChildAt(question);
        // For example, answer 3 of a question is in row 1.
        return (InterestRow) q.getViews().getChildAt(answer / 2);
    }

    private void choose(int question, int answer) {
        // Even answers sit on the left ripple, odd ones on the right; answer 3 taps answer2_ripple
        // in row 1.
        tap(row(question, answer).findViewById(answer % 2 == 0 ? R.id.answer1_ripple : R.id.answer2_ripple));
    }

    private AnswerState state(int question, int answer) {
        // getAnswerState takes 1 for the left answer and 2 for the right, hence answer % 2 + 1.
        return row(question, answer).getAnswerState(answer % 2 + 1);
    }

    private boolean saveEnabled() {
        return ((TextView) interests.findViewById(R.id.save_interests_button)).getCurrentTextColor() == interests.getColor(R.color.black);
    }

    @Test
    public void interestsShowTheSurveyWithTheMembersAnswersAndSaveThem() throws Exception {
        enrollAndSignIn();
        openInterests(openAccount());
        assertEquals("Which wing sauces do you like?", text(interests.findViewById(R.id.question_layout), R.id.question_text));
        assertEquals("None of these", text(row(0, 0), R.id.answer1));
        assertFalse(saveEnabled());

        choose(0, 1);
        // The first question accepts several answers, so answers 1 and 3 both stay chosen.
        choose(0, 3);
        assertFalse("the second question is not answered", saveEnabled());
        choose(1, 2);
        assertTrue(saveEnabled());
        interests.findViewById(R.id.save_interests_button).performClick();
        // The HUD shows right after the click; dialog() then waits until the latest dialog is a
        // showing MaterialDialog.
        assertTrue("the saving HUD", ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog saved = dialog();
        assertEquals(text(R.string.answers_success), saved.getContentView().getText().toString());
        saved.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the success dialog finishes the screen.
        assertTrue(interests.isFinishing());

        openInterests(openAccount());
        // A new screen loads the saved answers after it is built; once answer 1 shows as answered,
        // the others are checked directly.
        waitFor("the member's answers", () -> state(0, 1) == AnswerState.ANSWERED);
        assertEquals(AnswerState.UNANSWERED, state(0, 2));
        assertEquals(AnswerState.ANSWERED, state(0, 3));
        assertEquals(AnswerState.ANSWERED, state(1, 2));
        assertTrue(saveEnabled());
    }

    @Test
    public void answersFollowTheSingleAndExclusiveRules() throws Exception {
        enrollAndSignIn();
        openInterests(openAccount());
        choose(1, 0);
        choose(1, 2);
        // The second question accepts one answer, so choosing answer 2 clears answer 0.
        assertEquals("one answer for a radio question", AnswerState.UNANSWERED, state(1, 0));
        assertEquals(AnswerState.ANSWERED, state(1, 2));

        choose(0, 1);
        choose(0, 2);
        assertTrue(saveEnabled());
        // Answer 0, None of these, is exclusive: choosing it disables the other answers of its
        // question.
        choose(0, 0);
        assertEquals(AnswerState.ANSWERED, state(0, 0));
        assertEquals("'None of these' clears the others", AnswerState.DISABLED, state(0, 1));
        assertEquals(AnswerState.DISABLED, state(0, 2));
        choose(0, 0);
        // Choosing it a second time clears it, which leaves the first question unanswered and save
        // disabled.
        assertEquals(AnswerState.UNANSWERED, state(0, 0));
        assertFalse("the first question has no answer now", saveEnabled());
    }

    @Test
    public void aSurveyTheServerFindsIncompleteShowsTheNotAllAnsweredMessage() throws Exception {
        enrollAndSignIn();
        openInterests(openAccount());
        EpsTriviaAnswer mild = new EpsTriviaAnswer(new SurveyResponse("1001", "10011"));
        // Calling the presenter's callback directly with one answer for survey 1000 reproduces a
        // submission judged incomplete, without going through the UI.
        interests.getPresenter().interestAnswersSubmitted("1000", Collections.singletonList(mild));
        assertEquals(text(R.string.not_all_questions_answered), dialog().getContentView().getText().toString());
    }
}
