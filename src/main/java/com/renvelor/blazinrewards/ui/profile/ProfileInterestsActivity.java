/*
 * Shows the member's interest survey as a list of question views, lets the member pick answers and
 * submits the picks. onCreate shows a spinner and asks the presenter for the questions.
 * interestAnswersRetrieved inflates one SurveyQuestion per question and requests earlier
 * responses, which memberResponses merges into answerList and the views. Taps arrive through
 * onItemClick, where handleClick and setAnswer keep answerList and each row's checked and disabled
 * cells in step. After each change validateAnswerList enables the save button only when every
 * question has an answer, and that button hands surveyId and answerList to the presenter.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestion;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.SurveyResponse;
import com.renvelor.blazinrewards.presenter.profile.InterestPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class ProfileInterestsActivity extends BaseActivity implements InterestContract.View, SurveyQuestion.Callback {

    /**
     * Set in onCreate before any presenter call; every presenter call goes through getPresenter,
     * which returns this.
     */
    private InterestContract.Presenter interestPresenter;
    /**
     * The save button's listener stays attached after disableSubmitAnswer, so this flag is what
     * blocks a submit.
     */
    private boolean submitAnswerEnabled = false;
    private KProgressHUD kprogressHud;
    /**
     * Sent as the analytics action on submit; it becomes "update" once questions are loaded.
     */
    private String actionType = "create";
    /**
     * Survey id from the loaded questions, used both to look up stored responses and to submit.
     */
    private String surveyId;

    /**
     * Answers currently picked across all questions; this is the list handed to the presenter on
     * submit.
     */
    private List<EpsTriviaAnswer> answerList = new ArrayList<EpsTriviaAnswer>();
    /**
     * Questions in the same order as their views in questionLayout.
     */
    private List<EpsTriviaQuestion> questionList = new ArrayList<EpsTriviaQuestion>();

    /**
     * Last inflated question view; memberResponses only checks that it is non-null, as a sign that
     * at least one view exists.
     */
    private SurveyQuestion surveyQuestion;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.save_interests_button)
    TextView saveInterestsButton;

    @BindView(R.id.question_layout)
    LinearLayout questionLayout;

    /**
     * True when every question has at least one entry in answerList with the same question id.
     * With zero questions it returns true.
     */
    private boolean allQuestionsAnswered() {
        Boolean result = true;

        for (EpsTriviaQuestion question : questionList) {
            Boolean questionAnswer = false;
            for (EpsTriviaAnswer answer: answerList) {
                if (answer.getQuestionId().equals(question.getQuestionId())) {
                    questionAnswer = true;
                    break;
                }
            }
            if (!questionAnswer){
                result =  false;
                break;
            }
        }

        return result;
    }

    @Override
    public void answerSubmissionSuccess() {
        // isActive comes from BaseActivity; no dialog is built while it is false.
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .content(R.string.answers_success)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();

                            // On OK the screen closes, and the survey event is pushed only on
                            // phones.
                            if (!isTablet) {
                                ApptentiveUtil.pushEvent(ProfileInterestsActivity.this, "profile_interests");
                            }
                        }
                    })
                    .build().show();
        }
    }

    /**
     * Only greys the button and clears the flag; the click listener from highlightSubmitAnswer
     * remains attached.
     */
    private void disableSubmitAnswer() {
        saveInterestsButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        saveInterestsButton.setTextColor(getResources().getColor(R.color.brand_grey));
        submitAnswerEnabled = false;
    }

    @Override
    public void dismissProgressIndicator(int resId) {
        if (isActive) {
            if (kprogressHud != null && kprogressHud.isShowing()) {
                kprogressHud.dismiss();
            }
        }
    }

    @Override
    public InterestContract.Presenter getPresenter() {
        return this.interestPresenter;
    }

    /**
     * Attaches a fresh click listener on every call; each listener rechecks submitAnswerEnabled at
     * click time, so a later disableSubmitAnswer still stops a submit.
     */
    private void highlightSubmitAnswer() {
        saveInterestsButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        saveInterestsButton.setTextColor(getResources().getColor(R.color.black));
        submitAnswerEnabled = true;

        saveInterestsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (submitAnswerEnabled) {
                    AnalyticsUtil.pushProfileEvent(ProfileInterestsActivity.this, "profile", "interests", actionType);

                    showProgressIndicator(getResources().getString(R.string.saving_profile_interests));
                    getPresenter().interestAnswersSubmitted(surveyId, answerList);
                }
            }
        });
    }

    @Override
    public void interestAnswersRetrieved(EpsTriviaQuestions interestQuestions) {

        // Views are built only when the reply and its question list are non-null; otherwise the
        // screen stays empty and the action stays "create".
        if (interestQuestions != null && interestQuestions.getQuestions() != null
            && interestQuestions.getQuestions().size() >= 0) {
            actionType = "update";
            surveyId = interestQuestions.getSurveyId();
            // Requests stored responses for this survey; memberResponses applies them to the views
            // that the loop below builds.
            getPresenter().memberResponses(surveyId);
            for (EpsTriviaQuestion question : interestQuestions.getQuestions()) {
                questionList.add(question);
                // Inflated without a parent, then added to questionLayout, where
                // getSurveyQuestionLayout and memberResponses later find it by walking the
                // children.
                surveyQuestion = (SurveyQuestion) getLayoutInflater().inflate(R.layout.survey_question, null);
                surveyQuestion.bind(question, this);
                questionLayout.addView(surveyQuestion);
            }
            validateAnswerList();
        } else {
            actionType = "create";
        }
    }

    /**
     * Adds one answer per stored response whose question id matches a loaded question. For
     * example, responses for questions A and Z with only A loaded add one answer and drop the
     * other.
     */
    private void loadAnswerList(List<SurveyResponse> list){

        for (SurveyResponse response : list) {

            for (EpsTriviaQuestion question : questionList) {
                if (question.getQuestionId().equals(response.getQuestionId())) {
                    answerList.add(new EpsTriviaAnswer(response));
                }
            }
        }
    }

    @Override
    public void memberResponses(SubmitTriviaAnswer result){

        // Does nothing when no question view was inflated or there are no stored responses,
        // leaving answerList and the button as they were.
        if (surveyQuestion != null && result != null && result.getSurveyResponses() != null && result.getSurveyResponses().size() > 0) {

            loadAnswerList(result.getSurveyResponses());

            // Every child of questionLayout is cast to SurveyQuestion, so only question views may
            // be added to it.
            for (int i = 0; i < questionLayout.getChildCount(); i++) {

                SurveyQuestion surveyQuestion = (SurveyQuestion) questionLayout.getChildAt(i);

                surveyQuestion.bindResponses(result.getSurveyResponses());
            }
            validateAnswerList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_interests);

        // Fills toolbar, saveInterestsButton and questionLayout; they are null before this.
        ButterKnife.bind(this);

        setPresenter(new InterestPresenter(this));

        // Set up the toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner stays up until dismissProgressIndicator or onDestroy dismisses it.
        showProgressIndicator(getResources().getString(R.string.retrieving_profile_interests));
        getPresenter().interestQuestions();
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-showing HUD so its dialog does not outlive the activity.
        if (kprogressHud != null && kprogressHud.isShowing()) {
            kprogressHud.dismiss();
        }
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "interests");
    }

    @Override
    public void onItemClick(String answerId) {
        handleClick(answerId);
    }

    /**
     * Toggles the tapped answer and redraws every cell of its question. It first drops any picked
     * answer with the same id and records that in removed, then finds the question owning the id;
     * an unknown id returns without touching the views.
     */
    private void handleClick(String answerId) {

        Boolean removed = false;

        for (EpsTriviaAnswer answer : answerList) {
            if (answer.getAnswerId().equals(answerId)) {
                // The break right after removal ends the loop before the iterator is used again,
                // which would otherwise throw ConcurrentModificationException.
                answerList.remove(answer);
                removed = true;
                break;
            }
        }

        EpsTriviaQuestion thisQuestion = null;
        EpsTriviaAnswer thisAnswer = null;

        for (EpsTriviaQuestion question : questionList) {
            for (EpsTriviaAnswer answer : question.getAnswers()) {
                if (answer.answerId.equals(answerId)) {
                    thisAnswer = answer;
                    thisQuestion = question;
                    break;
                }
            }
        }

        if (thisAnswer == null) {
            return;
        }

        SurveyQuestion q = getSurveyQuestionLayout(thisQuestion);

        // Tapping an unpicked mutually exclusive answer gives removed false, so this starts true
        // and setAnswer clears and disables the other cells; tapping it again when picked gives
        // false.
        boolean noneOfOption = thisAnswer.isMutuallyExclusive() ? !removed : false;

        // Each row holds up to two answers, in columns 1 and 2.
        for(int i = 0; i < q.getViews().getChildCount(); i++) {

            InterestRow row = (InterestRow) q.getViews().getChildAt(i);

            noneOfOption = setAnswer(thisAnswer, row, 1, noneOfOption, thisQuestion.isSingleResponse());

            // Column 2 is visited only if the answer count reaches it: with 5 answers, row 2 gives
            // 2*2+1 = 5, not below 5, so only column 1 is set.
            if (i * 2 + 1 < thisQuestion.answers.size()) {
                noneOfOption = setAnswer(thisAnswer, row, 2, noneOfOption, thisQuestion.isSingleResponse());
            }
        }
        validateAnswerList();
    }

    /**
     * Updates one cell and returns the noneOfOption value carried into the next cell. The tapped
     * cell flips between answered and unanswered, adding or removing its answer. Every other cell
     * is cleared and removed from answerList when the flag is set, the question is single-response
     * or that cell is mutually exclusive; otherwise it mirrors whether answerList holds its
     * answer.
     */
    private boolean setAnswer(EpsTriviaAnswer thisAnswer, InterestRow row, int columnId, boolean noneOfOption, boolean singleResponse) {
        // A null row or an absent second answer leaves the flag unchanged.
        if ((row == null) || (columnId == 2 && !row.hasSecondAnswer())) {
            return noneOfOption;
        }

        if (row.getAnswer(columnId).getAnswerId().equals(thisAnswer.getAnswerId())) {
            if (row.getAnswerState(columnId) == InterestRow.AnswerState.ANSWERED) {
                answerList.remove(thisAnswer);
                row.setUnanswered(columnId);
            } else {
                answerList.add(thisAnswer);
                row.setAnswered(columnId);

                // Once a mutually exclusive answer is picked, the remaining cells in this pass are
                // cleared and disabled.
                noneOfOption = thisAnswer.isMutuallyExclusive();
            }
        } else {
            if (noneOfOption || singleResponse || row.getAnswer(columnId).isMutuallyExclusive()) {
                row.setUnanswered(columnId);

                // Only the exclusive case disables cells; single-response and exclusive-cell
                // clearing leave them enabled.
                if (noneOfOption) {
                    row.setDisabled(columnId);
                }
                answerList.remove(row.getAnswer(columnId));
            } else if (!answerList.contains(row.getAnswer(columnId))) {
                row.setUnanswered(columnId);
            } else {
                row.setAnswered(columnId);
            }
        }
        return noneOfOption;
    }

    /**
     * Returns the first child whose isQuestion matches, or null when none does.
     */
    private SurveyQuestion getSurveyQuestionLayout(EpsTriviaQuestion question) {

        for(int i = 0; i < questionLayout.getChildCount(); i++) {

           SurveyQuestion q = (SurveyQuestion) questionLayout.getChildAt(i);

           if (q.isQuestion(question)) {
               return q;
           }
        }

        return null;
    }

    @Override
    public void refreshScreenData() {
        // Do nothing
    }

    @Override
    public void setPresenter(InterestContract.Presenter presenter) {
        interestPresenter = presenter;
    }

    @Override
    public void showNotAllQuestionsAnswered(String message) {

        new MaterialDialog.Builder(this)
                .content(R.string.not_all_questions_answered)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.light_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    /**
     * Each call builds a new HUD and replaces kprogressHud, so the dismiss calls reach only the
     * latest one.
     */
    private void showProgressIndicator(String label) {
        kprogressHud = KProgressHUD.create(ProfileInterestsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        kprogressHud.show();
    }

    /**
     * Runs after every change to answerList. The empty check comes first because
     * allQuestionsAnswered returns true for zero questions, so a survey with no questions keeps
     * save disabled.
     */
    private void validateAnswerList() {
        if (answerList.size() == 0) {
            disableSubmitAnswer();
        } else if (allQuestionsAnswered()) {
            highlightSubmitAnswer();
        } else {
            disableSubmitAnswer();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
