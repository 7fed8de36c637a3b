/*
 * Renders one row of up to two answer buttons for a survey question. bind stores the answers and a
 * SurveyQuestion.Callback. A tap on either ripple reports that answer's id to the callback.
 * setAnswered, setUnanswered and setDisabled change the background, using a tablet drawable on
 * tablets, and the text colour. Each of them also records an AnswerState that getAnswerState
 * returns. In every index-taking method, 1 means the first answer and any other value means the
 * second.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;

public class InterestRow extends PercentRelativeLayout {

    @BindView(R.id.answer1_card_layout)
    CardView answer1CardLayout;
    @BindView(R.id.answer1_layout)
    RelativeLayout answer1Layout;
    @BindView(R.id.answer1)
    TextView answer1Text;
    @BindView(R.id.answer2_card_layout)
    CardView answer2CardLayout;
    @BindView(R.id.answer2_layout)
    RelativeLayout answer2Layout;
    @BindView(R.id.answer2)
    TextView answer2Text;

    /**
     * Per-answer visual state, held in answer1State and answer2State and changed only by
     * setAnswered, setUnanswered and setDisabled.
     */
    public enum AnswerState {
        UNANSWERED, ANSWERED, DISABLED
    }

    private Context context;
    private EpsTriviaAnswer answer1;
    private EpsTriviaAnswer answer2;
    /**
     * Assigned in bind; until then it is null and both tap handlers do nothing.
     */
    private SurveyQuestion.Callback callback;
    private AnswerState answer1State = AnswerState.UNANSWERED;
    private AnswerState answer2State = AnswerState.UNANSWERED;

    @OnClick(R.id.answer1_ripple)
    public void answer1RippleTap() {
        if (callback != null) {
            callback.onItemClick(answer1.answerId);
        }
    }

    @OnClick(R.id.answer2_ripple)
    public void answer2RippleTap() {
        if (callback != null) {
            // answer2 stays null when bind received no second answer, because its card is only
            // made invisible.
            if (answer2 != null) {
                Object isDisabled = answer2Layout.getTag(R.string.answer_disabled);
                callback.onItemClick(answer2.answerId);
            }
        }
    }

    /**
     * Any value other than 1 selects the second answer: getAnswer(2) and getAnswer(0) both return
     * answer2, which may be null.
     */
    public EpsTriviaAnswer getAnswer(int answer) {
        if (answer == 1) {
            return answer1;
        }
        else {
            return answer2;
        }
    }

    /**
     * Same index rule as getAnswer; answer2State starts as UNANSWERED even when the row has no
     * second answer.
     */
    public AnswerState getAnswerState(int answer) {
        if (answer == 1) {
            return answer1State;
        }
        else {
            return answer2State;
        }
    }
    public InterestRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so binding here rather than in the
        // constructor fills the @BindView fields.
        ButterKnife.bind(this);
    }

    /**
     * answer1 must be non-null because its description is read directly. A null callback makes
     * taps no-ops.
     */
    void bind(EpsTriviaAnswer answer1, EpsTriviaAnswer answer2, SurveyQuestion.Callback callback) {
        this.answer1 = answer1;
        this.callback = callback;
        answer1Text.setText(answer1.getAnswerDescription());

        if (answer2 != null) {
            this.answer2 = answer2;
            answer2Text.setText(answer2.getAnswerDescription());
        }
        else {
            // INVISIBLE rather than GONE keeps the empty card's space, so the row lays out as if
            // it had two answers.
            answer2CardLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Marks an answer as selected with the answered drawable, white text and the ANSWERED state.
     */
    public void setAnswered(int answer) {
        if(answer == 1) {
            if (ViewUtils.isTablet(context)){
                answer1Layout.setBackgroundResource(R.drawable.answer_button_answered_tablet);
            } else {
                answer1Layout.setBackgroundResource(R.drawable.answer_button_answered);
            }
            answer1Text.setTextColor(getContext().getResources().getColor(R.color.brand_white));
            answer1State = AnswerState.ANSWERED;
        }
        else {
            if (ViewUtils.isTablet(context)){
                answer2Layout.setBackgroundResource(R.drawable.answer_button_answered_tablet);
            } else {
                answer2Layout.setBackgroundResource(R.drawable.answer_button_answered);
            }
            answer2Text.setTextColor(getContext().getResources().getColor(R.color.brand_white));
            answer2State = AnswerState.ANSWERED;
        }
    }

    /**
     * Restores the plain drawable and black text. It leaves in place any answer_disabled tag that
     * setDisabled stored.
     */
    public void setUnanswered(int answer) {
        if(answer == 1) {
            if (ViewUtils.isTablet(context)){
                answer1Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border_tablet);
            } else {
                answer1Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border);
            }
            answer1Text.setTextColor(getContext().getResources().getColor(R.color.black));
            answer1State = AnswerState.UNANSWERED;
        }
        else {
            if (ViewUtils.isTablet(context)){
                answer2Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border_tablet);
            } else {
                answer2Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border);
            }
            answer2Text.setTextColor(getContext().getResources().getColor(R.color.black));
            answer2State = AnswerState.UNANSWERED;
        }
    }

    /**
     * True once bind has received a non-null second answer.
     */
    public boolean hasSecondAnswer() {
        return answer2 != null;
    }

    /**
     * Uses the same plain drawable as setUnanswered but with dark gray text, and records DISABLED.
     */
    public void setDisabled(int answer) {
        if(answer == 1) {
            if (ViewUtils.isTablet(context)){
                answer1Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border_tablet);
            } else {
                answer1Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border);
            }
            // The tag is keyed by a resource id, which View.setTag(int, Object) accepts as a
            // unique key; answer2RippleTap reads the same key from answer2Layout.
            answer1Layout.setTag(R.string.answer_disabled, -1);
            answer1Text.setTextColor(getContext().getResources().getColor(R.color.dark_gray));
            answer1State = AnswerState.DISABLED;
        }
        else {
            if (ViewUtils.isTablet(context)){
                answer2Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border_tablet);
            } else {
                answer2Layout.setBackgroundResource(R.drawable.answer_button_empty_no_border);
            }
            answer2Layout.setTag(R.string.answer_disabled, -1);
            answer2Text.setTextColor(getContext().getResources().getColor(R.color.dark_gray));
            answer2State = AnswerState.DISABLED;
        }
    }
}
