/*
 * Tests the trivia screen. The first test answers the question Home offers once wrongly and once
 * rightly, then checks that Home drops the trivia entry when no question is left. The second
 * builds questions from JSON with six and with seven answers and checks how the answers are shown.
 * Six answers appear as six buttons, and seven appear as a single drop-down.
 */
package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.trivia.AnswerButton;
import com.renvelor.blazinrewards.ui.trivia.AnswerButtonDropDown;
import com.renvelor.blazinrewards.ui.trivia.TriviaQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TriviaTest extends HomeScreen {

    private static TextView question(TriviaQuestionActivity screen) {
        return screen.findViewById(R.id.trivia_question);
    }

    /**
     * A wrong answer shows the right one, and the same screen then loads the next question with
     * four new answers. A right answer awards points and finishes the screen. When Home refreshes
     * there is no question left, so it shows the trivia_no_more dialog and hides the trivia
     * layout.
     */
    @Test
    public void answeringTheTriviaShowsTheResultAndOffersTheNextQuestionUntilNoneIsLeft() throws Exception {
        HomeActivity home = openHome();
        tap(home.findViewById(R.id.trivia_question_ripple));
        TriviaQuestionActivity screen = Robolectric.buildActivity(TriviaQuestionActivity.class, nextStarted(home)).setup().get();
        assertEquals("Which state is called the Land of 10,000 Lakes?", question(screen).getText().toString());
        ViewGroup answers = screen.findViewById(R.id.trivia_question_answers);
        assertEquals(4, answers.getChildCount());

        row(answers, "Wisconsin").performClick();
        screen.findViewById(R.id.submit_answer_button).performClick();
        ok(dialog("Sorry, the right answer was Minnesota."));
        ok(dialog("Another trivia question is ready."));
        assertEquals("How many points is a touchdown worth?", question(screen).getText().toString());
        assertEquals(4, answers.getChildCount());

        row(answers, "6").performClick();
        screen.findViewById(R.id.submit_answer_button).performClick();
        ok(dialog("Correct! You earned 10 points."));
        waitFor("the screen to close", screen::isFinishing);

        // Back on Home, which loads again: no question is left, so the trivia entry goes.
        home.refreshScreenData();
        ok(dialog(text(R.string.trivia_no_more)));
        assertEquals(View.GONE, home.findViewById(R.id.trivia_layout).getVisibility());
    }

    @Test
    public void upToSixAnswersAreButtonsAndMoreADropDownWhoseChoiceIsSent() throws Exception {
        enrollAndSignIn();
        String six = "{AnswerId:'30011',AnswerDescription:'3'},{AnswerId:'30012',AnswerDescription:'6'},{AnswerId:'30013',AnswerDescription:'7'},"
                + "{AnswerId:'30014',AnswerDescription:'2',JsonExternalData:{MutuallyExclusive:'Yes'}},{AnswerId:'30015',AnswerDescription:'1'},{AnswerId:'30016',AnswerDescription:'8'}";
        // The second list is the first plus a seventh answer, which is just past the six-answer
        // limit for buttons.
        String[] answerLists = {six, six + ",{AnswerId:'30017',AnswerDescription:'9'}"};
        for (String answerList : answerLists) {
            EpsTriviaQuestions trivia = new Gson().fromJson("{SurveyId:'3000',Questions:[{QuestionId:'3001',"
                    + "QuestionDescription:'How many points is a touchdown worth?',Answers:[" + answerList + "]}]}", EpsTriviaQuestions.class);
            Intent intent = new Intent().putExtra("TRIVIA_QUESTION", trivia);
            // A device writes the extras to a parcel when the screen starts.
            Parcel parcel = Parcel.obtain();
            // The intent is written to a Parcel and read back, so the serializable question
            // reaches the screen in the same form as on a device.
            intent.writeToParcel(parcel, 0);
            // The parcel is rewound before reading; without this, createFromParcel would start
            // reading at the end of the written data.
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            TriviaQuestionActivity screen = Robolectric.buildActivity(TriviaQuestionActivity.class, intent).setup().get();
            ViewGroup answers = screen.findViewById(R.id.trivia_question_answers);
            // This compares references. Only the first array element is the same object as six,
            // because the second is a newly concatenated string.
            if (answerList == six) {
                assertEquals(6, answers.getChildCount());
                assertTrue(answers.getChildAt(5) instanceof AnswerButton);
                continue;
            }
            assertEquals(1, answers.getChildCount());
            assertTrue(answers.getChildAt(0) instanceof AnswerButtonDropDown);
            Spinner spinner = answers.findViewById(R.id.trivia_answers);
            // Row 0 is the spinner's hint; the answers follow it.
            assertEquals(8, spinner.getCount());
            spinner.setSelection(2);
            // Polls until the drop-down has recorded the chosen answer id, which must happen
            // before submitting. The submitted choice then earns the correct-answer dialog.
            waitFor("the choice", () -> ((AnswerButtonDropDown) answers.getChildAt(0)).getAnswerId() != null);
            screen.findViewById(R.id.submit_answer_button).performClick();
            ok(dialog("Correct! You earned 10 points."));
        }
    }
}
