/*
 * Connects TriviaQuestionActivity's five annotated view fields to views in its layout and clears
 * them again. The one-argument constructor uses the window's decor view as the root, and each
 * lookup fails at once if a view is missing or has the wrong type. unbind works only once, because
 * it clears the stored target before it clears the fields.
 */
package com.renvelor.blazinrewards.ui.trivia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class TriviaQuestionActivity_ViewBinding implements Unbinder {
    private TriviaQuestionActivity target;

    @UiThread
    public TriviaQuestionActivity_ViewBinding(TriviaQuestionActivity target) {
        // The content view must already be set, or the decor view has none of these ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TriviaQuestionActivity_ViewBinding(TriviaQuestionActivity target, View source) {
        this.target = target;

        // Assignments go straight to package-private fields, so the activity's fields must not be
        // private.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.triviaQuestionText = Utils.findRequiredViewAsType(source, R.id.trivia_question, "field 'triviaQuestionText'", TextView.class);
        target.triviaQuestionAnswerLayout = Utils.findRequiredViewAsType(source, R.id.trivia_question_answers, "field 'triviaQuestionAnswerLayout'", LinearLayout.class);
        target.submitAnswerButton = Utils.findRequiredViewAsType(source, R.id.submit_answer_button, "field 'submitAnswerButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TriviaQuestionActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to views once the bindings are
        // cleared.
        target.toolbar = null;
        target.progressBar = null;
        target.triviaQuestionText = null;
        target.triviaQuestionAnswerLayout = null;
        target.submitAnswerButton = null;
    }
}
