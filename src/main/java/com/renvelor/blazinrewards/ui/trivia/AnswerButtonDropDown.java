/*
 * A trivia answer picker drawn as a drop-down spinner, used when a question has too many answers
 * for buttons. bind fills the spinner with the answer descriptions in list order and listens for
 * selections. Each selection, or loss of selection, updates the chosen answer and calls the
 * listener given to bind with this view. That listener reads getAnswerId to learn the current
 * choice, which is null when nothing is chosen.
 */
package com.renvelor.blazinrewards.ui.trivia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer Button Drop Down is a reusable item to display trivia answers in a drop down.
 *
 */
public class AnswerButtonDropDown extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View.OnClickListener answerClickListener;
    private MaterialSpinner triviaAnswersSpinner;
    /**
     * Kept in bind; the selection listener indexes the same list it was given.
     */
    private List<EpsTriviaAnswer> triviaAnswerList;
    /**
     * The current choice, or null when the spinner reports no selection.
     */
    private EpsTriviaAnswer triviaAnswer;

    public AnswerButtonDropDown(Context context)
    {
        super(context);
        this.context = context;
    }

    public AnswerButtonDropDown(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        this.context = context;
    }

    public AnswerButtonDropDown(Context context, AttributeSet attributes, int styleAttribute)
    {
        super(context, attributes, styleAttribute);
        this.context = context;
    }

    /**
     * Throws on a null list. The spinner is found through getRootView, which is this view while it
     * is not yet attached.
     */
    void bind(List<EpsTriviaAnswer> answers, View.OnClickListener clickListener)
    {
        if (answers == null)
            throw new NullPointerException("triviaAnswerList == null");

        this.triviaAnswerList = answers;
        triviaAnswersSpinner = (MaterialSpinner) getRootView().findViewById(R.id.trivia_answers);

        // Descriptions keep the list order, so spinner position 2, for example, maps to
        // answers.get(2).
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, getAnswers(answers));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        triviaAnswersSpinner.setAdapter(adapter);
        triviaAnswersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // A negative position is treated the same as no selection: the choice becomes null
                // and the listener is still told.
                if (position >= 0)
                {
                    triviaAnswer = answers.get(position);
                    answerClickListener.onClick(AnswerButtonDropDown.this);
                }
                else
                {
                    triviaAnswer = null;
                    answerClickListener.onClick(AnswerButtonDropDown.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                triviaAnswer = null;
                answerClickListener.onClick(AnswerButtonDropDown.this);
            }
        });

        // Selection callbacks call this listener, so it must be set before the spinner reports a
        // selection; a report made while it is null would throw.
        this.answerClickListener = clickListener;
    }

    /**
     * Builds the spinner labels, one description per answer, in the same order as the answers.
     */
    private List<String> getAnswers(List<EpsTriviaAnswer> answers) {

        List<String> answerList = new ArrayList<>();

        for (EpsTriviaAnswer answer : answers)
        {
            answerList.add(answer.getAnswerDescription());
        }

        return answerList;
    }

    /**
     * Null before any selection and after the selection is cleared.
     */
    public String getAnswerId()
    {
        if(triviaAnswer != null)
        {
            return triviaAnswer.getAnswerId();
        }
        return null;
    }


    /**
     * Passes plain clicks straight to the listener, without changing the current choice.
     */
    @Override
    public void onClick(View view) {
        answerClickListener.onClick(view);
    }
}
