/*
 * Shows one survey question as its text plus a vertical list of rows, each holding up to two
 * answers, and marks which answers a user has already given. bind must run after inflation,
 * because onFinishInflate is what fills questionText and questionListLayout. bind tags each answer
 * with the question id, sorts the answers with the reverse comparator and builds InterestRow
 * children. bindResponses then walks those rows to mark matching answers and to disable other
 * options once an exclusive answer is matched. The Callback given to bind is passed on to every
 * row to report taps.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestion;
import com.renvelor.blazinrewards.model.earn.SurveyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SurveyQuestion extends LinearLayout {

    /**
     * Receives the question id for a tapped answer. This class never calls it itself; it only
     * hands it to each InterestRow.
     */
    public interface Callback {
        void onItemClick(String questionId);
    }

    @BindView(R.id.question_text)
    TextView questionText;

    @BindView( R.id.question_list_layout )
    LinearLayout questionListLayout;

    private Callback clickListener;
    private EpsTriviaQuestion question;
    private List<EpsTriviaAnswer> questionAnswers;
    /**
     * Starts as an empty list, so the field is never null before bindResponses replaces it with
     * the caller's list.
     */
    private List<SurveyResponse> surveyResponses = new ArrayList<>();
    private boolean answerSpinnerUsed = false;

    private LayoutInflater layoutInflater;
    private Context context;

    public SurveyQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Exposes the container holding the answer rows, so callers can reach the InterestRow children
     * that bind created.
     */
    public LinearLayout getViews() {
        return questionListLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor because the child views exist only
        // once inflation has finished.
        ButterKnife.bind(this);

    }

    public void bind(EpsTriviaQuestion question, Callback clickListener) {
        this.clickListener = clickListener;
        // Each answer is stamped with the id of its question before sorting, so every answer
        // carries that id on its own.
        if (question.getAnswers() != null && question.getAnswers().size() > 0) {
            for (EpsTriviaAnswer answer: question.getAnswers()) {
                answer.setQuestionId(question.getQuestionId());
            }
        }
        this.question = question;

        // sort the answers in reverse order
        questionAnswers = question.getAnswers() != null ? question.getAnswers() : new ArrayList<EpsTriviaAnswer>();
        // A null answer list is replaced by an empty one, which later yields zero rows. A non-null
        // list is sorted in place.
        Collections.sort(questionAnswers, EpsTriviaAnswer.AnswerReverseOrder);

        // set the question text
        questionText.setText(this.question.getQuestionDescription());

        // add the answers as rows of two
        convertToInterestRows(questionAnswers, clickListener);
    }

    /**
     * Packs answers two per row, in list order. The row count is size/2 rounded up, so 5 answers
     * give two full rows plus a third row whose second slot is bound as null, and 0 answers give
     * no rows at all.
     */
    private void convertToInterestRows(List<EpsTriviaAnswer> answers, final Callback clickListener) {

        int numRowsToCreate = 0;
        if (answers.size()%2 == 0) {
            numRowsToCreate = answers.size()/2;
        } else {
            numRowsToCreate = answers.size()/2 + 1;
        }
        int answerIndex = 0;

        for (int i=0; i < numRowsToCreate; i++) {

            // The row is inflated without a parent and added explicitly below. Each call appends
            // rows and never removes earlier ones.
            InterestRow interestRow = (InterestRow) layoutInflater.inflate( R.layout.view_interest_answer, null);

            EpsTriviaAnswer answer1 = answers.get(answerIndex);
            answerIndex++;
            if(answerIndex < answers.size()) {
                EpsTriviaAnswer answer2 = answers.get(answerIndex);
                answerIndex++;
                interestRow.bind(answer1, answer2, clickListener);
            } else {
                interestRow.bind(answer1, null, clickListener);
            }
            questionListLayout.addView(interestRow);
        }
    }

    /**
     * For each response, scans every row in order and marks the option whose answer id equals the
     * response's id. The exclusive flag resets for each response. Once a matched option is
     * exclusive, its sibling in the same row and every non-matching option in later rows are
     * disabled. Rows before the match are left as they were.
     */
    public void bindResponses(List<SurveyResponse> surveyResponses) {
        this.surveyResponses = surveyResponses;

        for (SurveyResponse surveyResponse: surveyResponses) {

            boolean mutuallyExclusiveAnswer = false;
            for (int z=0; z < questionListLayout.getChildCount(); z++) {

                InterestRow interestRow = (InterestRow)questionListLayout.getChildAt(z);

                // Option 1 is used without a null check, unlike option 2, which the last row may
                // leave null.
                EpsTriviaAnswer option1Answer = interestRow.getAnswer( 1 );

                // set the option1 value
                if (surveyResponse.getAnswerId().equals(option1Answer.getAnswerId())) {

                    if(option1Answer.isMutuallyExclusive()) {
                        mutuallyExclusiveAnswer = true;
                    }

                    interestRow.setAnswered(1);

                    if(mutuallyExclusiveAnswer) {
                        interestRow.setDisabled(2);
                    }

                } else {
                    if(mutuallyExclusiveAnswer) {
                        interestRow.setDisabled(1);
                    }
                }

                EpsTriviaAnswer option2Answer = interestRow.getAnswer( 2 );
                // set the option2 value
                if (option2Answer != null && surveyResponse.getAnswerId().equals(option2Answer.getAnswerId())) {

                    if (option2Answer.isMutuallyExclusive()) {
                        mutuallyExclusiveAnswer = true;
                    }

                    interestRow.setAnswered(2);

                    if (mutuallyExclusiveAnswer) {
                        interestRow.setDisabled(1);
                    }

                } else {
                    if (mutuallyExclusiveAnswer) {
                        interestRow.setDisabled(2);
                    }
                }
            }
        }
    }

    /**
     * bind must have run first; otherwise this.question is null and this comparison throws.
     */
    public boolean isQuestion(EpsTriviaQuestion question) {
        if(this.question.questionId.equals(question.questionId)) {
            return true;
        } else {
            return false;
        }
    }
}
