/*
 * Gives every day of a MaterialCalendarView the same selection background, built once in the
 * constructor and shared by all days: an accent-coloured oval while the day view is checked, and a
 * transparent colour otherwise.
 */
package com.renvelor.blazinrewards.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import com.renvelor.blazinrewards.R;

/**
 * Marks the selected day of the calendar dialog with a filled circle in the accent colour.
 */
public class DateDialogSelector implements DayViewDecorator {
    private StateListDrawable selectionDrawable;

    public DateDialogSelector(Context context) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(ContextCompat.getColor(context, R.color.accent));

        // The checked entry must come first: a StateListDrawable uses the first entry whose states
        // match, and the empty state set matches every state, so placed first it would hide the
        // circle.
        selectionDrawable = new StateListDrawable();
        selectionDrawable.addState(new int[]{android.R.attr.state_checked}, circle);
        selectionDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Every day matches, so the style covers the whole calendar.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selectionDrawable);
    }
}
