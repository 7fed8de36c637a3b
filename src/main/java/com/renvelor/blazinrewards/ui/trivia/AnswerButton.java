/*
 * A trivia answer choice drawn as a row with a text label. bind fills in the label, stores the
 * answer id as the view tag and makes the row its own click handler. A click first restyles the
 * row as answered and then passes the click on to the listener given to bind, which can reset the
 * other rows with setUnanswered. bind must run before any click or style call, because those use
 * the label and listener it sets.
 */
package com.renvelor.blazinrewards.ui.trivia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;

/**
 * Answer Button is reusable item to display a trivia answer button.
 *
 */
public class AnswerButton extends LinearLayout implements View.OnClickListener {

    private Context context;
    private OnClickListener answerClickListener;
    /**
     * Found in bind; it is null until then, so setAnswered and setUnanswered fail if called
     * earlier.
     */
    private TextView triviaAnswerButtonText;

    public AnswerButton(Context context)
    {
        super(context);
        this.context = context;
    }

    public AnswerButton(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        this.context = context;
    }

    public AnswerButton(Context context, AttributeSet attributes, int styleAttribute)
    {
        super(context, attributes, styleAttribute);
        this.context = context;
    }

    /**
     * Throws on a null description, but a null answerId or listener is accepted. The label is
     * found through getRootView, which is this row itself while it is not yet attached to a
     * parent.
     */
    void bind(String description, String answerId, OnClickListener clickListener)
    {
        if (description == null)
            throw new NullPointerException("triviaAnswer == null");

        triviaAnswerButtonText = (TextView) getRootView().findViewById(R.id.trivia_answer);
        triviaAnswerButtonText.setText(description);
        this.setOnClickListener(this);
        // The tag is the answer id; getAnswerId reads it back, and the activity compares tags to
        // find the clicked row.
        this.setTag(answerId);
        this.answerClickListener = clickListener;
    }

    public String getAnswerId()
    {
        return (String)this.getTag();
    }


    @Override
    public void onClick(View view) {
        // Restyling comes before the listener call, so the listener sees this row already marked
        // as answered when it resets the others.
        setAnswered();
        answerClickListener.onClick(view);
    }

    /**
     * Tablets and phones use different answered backgrounds; both variants set white text.
     */
    public void setAnswered()
    {
        if(ViewUtils.isTablet(this.context))
        {
            triviaAnswerButtonText.setBackgroundResource(R.drawable.answer_button_answered_tablet);
        }
        else
        {
            triviaAnswerButtonText.setBackgroundResource(R.drawable.answer_button_answered);
        }

        triviaAnswerButtonText.setTextColor(getContext().getResources().getColor(R.color.brand_white));

    }

    /**
     * Reverses setAnswered: an empty background for the device type and black text.
     */
    public void setUnanswered()
    {
        if(ViewUtils.isTablet(this.context))
        {
            triviaAnswerButtonText.setBackgroundResource(R.drawable.answer_button_empty_tablet);
        }
        else
        {
            triviaAnswerButtonText.setBackgroundResource(R.drawable.answer_button_empty);
        }
        triviaAnswerButtonText.setTextColor(getContext().getResources().getColor(R.color.black));
    }
}
