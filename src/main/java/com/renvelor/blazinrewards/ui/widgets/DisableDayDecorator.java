/*
 * Disables and greys every day later than the date given to the constructor, so no pick can fall
 * after it. CalendarDay keeps only the year, month and day, so the time part of the Date plays no
 * role.
 */
package com.renvelor.blazinrewards.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import com.renvelor.blazinrewards.R;

import java.util.Date;

/**
 * Greys out the days after the given date and makes them unselectable.
 */
public class DisableDayDecorator implements DayViewDecorator {
    private CalendarDay lastDay;
    private int color;

    public DisableDayDecorator(Context context, Date date) {
        this.lastDay = CalendarDay.from(date);
        this.color = ContextCompat.getColor(context, R.color.brand_grey);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The last day is not after itself, so it stays selectable along with every earlier day.
        return day.isAfter(lastDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
        view.addSpan(new ForegroundColorSpan(color));
    }
}
