/*
 * Makes one calendar day bold and light blue: the date given to the constructor. Every day view is
 * tested against it through CalendarDay equality, so only the year, month and day have to match.
 */
package com.renvelor.blazinrewards.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import com.renvelor.blazinrewards.R;

import java.util.Date;

/**
 * Shows one day, the given date (today), in bold and in the highlight colour.
 */
public class OneDayDecorator implements DayViewDecorator {
    private CalendarDay day;
    private int color;

    public OneDayDecorator(Context context, Date date) {
        this.day = CalendarDay.from(date);
        this.color = ContextCompat.getColor(context, R.color.light_blue);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Both spans go on the same day view, so it gets the weight and the colour together.
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}
