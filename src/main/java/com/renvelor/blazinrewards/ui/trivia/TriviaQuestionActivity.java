/*
 * Shows one trivia question, lets the user pick an answer and sends it to the presenter. onCreate
 * reads the questions from the intent and builds answer buttons, or a drop-down when there are
 * many answers. Picking an answer stores its id and activates the submit button. Submitting
 * disables the button and calls the presenter, which reports back through successfulSubmission,
 * newTriviaQuestion or noTriviaQuestion. The survey, question and answer ids are shared fields
 * that the click listeners read when they run.
 */
package com.renvelor.blazinrewards.ui.trivia;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestion;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.presenter.trivia.TriviaQuestionPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Trivia Question Activity is used to display the current survey and allow the user to answer it.
 *
 */
public class TriviaQuestionActivity extends BaseActivity implements TriviaQuestionContract.View
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.trivia_question)
    TextView triviaQuestionText;

    @BindView(R.id.trivia_question_answers)
    LinearLayout triviaQuestionAnswerLayout;

    @BindView(R.id.submit_answer_button)
    TextView submitAnswerButton;

    /**
     * Set through setPresenter in onCreate and returned by getPresenter.
     */
    private TriviaQuestionContract.Presenter triviaQuestionPresenter;
    private String surveyId;
    private String questionId;
    /**
     * The chosen answer; set by the answer listeners and read by the submit listener when it is
     * clicked.
     */
    private String answerId;
    private EpsTriviaQuestions epsTriviaQuestions;
    /**
     * Holds only buttons, so it stays empty when the answers are shown in a drop-down.
     */
    private List<AnswerButton> answerButtonList = new ArrayList<>();


    /**
     * Uses buttons for up to six answers and one drop-down above that: four answers give four
     * buttons, seven give a single drop-down. Views are inflated without a parent, so each view's
     * bind finds its own child view before addView attaches it.
     */
    private void buildQuestionList(List<EpsTriviaAnswer> answers)
    {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (answers.size() <= 6)
        {
            for (EpsTriviaAnswer triviaAnswer : answers)
            {
                AnswerButton answerButton = (AnswerButton) inflater.inflate(R.layout.trivia_answer_button, null);
                answerButton.bind(triviaAnswer.getAnswerDescription(), triviaAnswer.getAnswerId(), getTriviaAnswerClickListener());

                triviaQuestionAnswerLayout.addView(answerButton);
                answerButtonList.add(answerButton);
            }
        }
        else
        {
            // Use a drop down.
            AnswerButtonDropDown answerDropDown = (AnswerButtonDropDown) inflater.inflate(R.layout.trivia_answer_dropdown, null);
            answerDropDown.bind(answers, getAnswerDropDownClickListener());

            triviaQuestionAnswerLayout.addView(answerDropDown);
        }
    }

    /**
     * Shows only the first question in the list. The caller must supply a non-empty question list,
     * or get(0) throws.
     */
    private void createTriviaQuestion(EpsTriviaQuestions triviaQuestions)
    {
        this.surveyId = triviaQuestions.getSurveyId();
        EpsTriviaQuestion triviaQuestion =  triviaQuestions.getQuestions().get(0);
        this.questionId = triviaQuestion.getQuestionId();
        triviaQuestionText.setText(triviaQuestion.getQuestionDescription());

        // Add Questions.
        if (triviaQuestion.getAnswers() != null &&
            triviaQuestion.getAnswers().size() > 0)
        {
            buildQuestionList(triviaQuestion.getAnswers());
        }
    }

    /**
     * Grey styling plus a no-op listener replaces the previous submit listener, so presses are
     * ignored without disabling the view.
     */
    private void disableSubmitAnswer()
    {
        submitAnswerButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        submitAnswerButton.setTextColor(getResources().getColor(R.color.brand_grey));
        submitAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore this press
            }
        });
    }

    @Override
    public void dismissProgressIndicator(int i) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public TriviaQuestionContract.Presenter getPresenter() {
        return triviaQuestionPresenter;
    }

    /**
     * The clicked button has already styled itself as answered, so this loop only resets the
     * others and records the id. For buttons with ids a, b and c, clicking b resets a and c and
     * sets answerId to b.
     */
    private View.OnClickListener getTriviaAnswerClickListener()
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickAnswerId = (String) view.getTag();

                // Loop through all the answers and update highlight.
                for (AnswerButton button: answerButtonList)
                {
                    if (!button.getTag().equals(clickAnswerId))
                    {
                        button.setUnanswered();
                    }
                    else
                    {
                        answerId = button.getAnswerId();
                    }
                }

                highlightSubmitAnswer();
            }};
    }

    /**
     * The listener reads questionId, surveyId and answerId when it is clicked, so a later choice
     * replaces the id that is sent.
     */
    private void highlightSubmitAnswer()
    {
        submitAnswerButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        submitAnswerButton.setTextColor(getResources().getColor(R.color.black));
        submitAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notify analytics of this content selection.
                AnalyticsUtil.pushSelectContentEvent(TriviaQuestionActivity.this, "trivia",
                        questionId, 1);

                progressBar.setVisibility(View.VISIBLE);
                // Disabling before the presenter call stops a second press from sending the answer
                // again while the first is still pending.
                disableSubmitAnswer();
                getPresenter().submitTriviaAnswer(surveyId, questionId, answerId);
            }});
    }

    @Override
    public void newTriviaQuestion(final EpsTriviaQuestions triviaQuestions) {

        // isActive comes from BaseActivity; when it is false the dialog is not shown and the new
        // question is dropped.
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.new_trivia)
                    .content(R.string.new_trivia_message)
                    .negativeText(R.string.no)
                    .negativeColorRes(R.color.light_blue)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // The old views and the button list are cleared before rebuilding, so
                            // the tag loop only sees buttons for the new question.
                            triviaQuestionAnswerLayout.removeAllViewsInLayout();
                            answerButtonList.clear();
                            createTriviaQuestion(triviaQuestions);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                            // Declining the new question closes the screen.
                            finish();
                        }
                    }).build().show();
        }
    }

    @Override
    public void noTriviaQuestion() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trivia_question);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Presenter for processing.
        TriviaQuestionPresenter triviaQuestionPresenter = new TriviaQuestionPresenter(this);
        setPresenter(triviaQuestionPresenter);

        // When the extra is missing or holds no questions, no question is built and the screen
        // stays empty.
        this.epsTriviaQuestions = (EpsTriviaQuestions)getIntent().getSerializableExtra("TRIVIA_QUESTION");

        if (epsTriviaQuestions != null &&
                epsTriviaQuestions.getQuestions() != null &&
                epsTriviaQuestions.getQuestions().size() >= 1)
        {
            createTriviaQuestion(epsTriviaQuestions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * surveyId is still null here when onCreate built no question.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Notify analytics of this screen.
        AnalyticsUtil.pushOpenScreenEvent(this, "trivia", surveyId);
    }

    @Override
    public void refreshScreenData() {
    }

    @Override
    public void setPresenter(TriviaQuestionContract.Presenter presenter) {
        this.triviaQuestionPresenter = presenter;
    }

    @Override
    public void showMessage(String stringResource) {
    }

    @Override
    public void successfulSubmission(String message)
    {
        // The OK button asks the presenter for the next question; if the screen is inactive the
        // dialog is not shown and no request is made.
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .content(message)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            getPresenter().retrieveTriviaQuestionId();
                        }
                    }).build().show();
        }
    }

    /**
     * A null view or a null answer id from the drop-down clears the choice and disables submit;
     * any other id activates submit and is stored.
     */
    private View.OnClickListener getAnswerDropDownClickListener()
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (v != null)
                {
                    AnswerButtonDropDown answerButton = (AnswerButtonDropDown) v;

                    if (answerButton.getAnswerId() != null)
                    {
                        highlightSubmitAnswer();
                        answerId = answerButton.getAnswerId();
                    }
                    else
                    {
                        // Nothing was selected.
                        answerId = null;
                        disableSubmitAnswer();
                    }
                }
                else
                {
                    // Nothing was selected.
                    answerId = null;
                    disableSubmitAnswer();
                }
            }};
    }
}
