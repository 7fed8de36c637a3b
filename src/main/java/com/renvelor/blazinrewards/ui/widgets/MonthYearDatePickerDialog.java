/*
 * Shows an alert dialog with two NumberPickers side by side, month then year, and passes both to
 * the OnDateSetListener when OK is tapped; Cancel closes the dialog without a callback. The year
 * range is worked out when the dialog is built, from the current calendar year.
 */
package com.renvelor.blazinrewards.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.renvelor.blazinrewards.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Picks a month and a year, with no day. Months run from 0 (January) to 11, as in
 * java.util.Calendar; years from 100 years back to this year.
 */
public class MonthYearDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }

    private static final int YEARS_BACK = 100;

    private OnDateSetListener listener;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    public MonthYearDatePickerDialog(Context context, OnDateSetListener listener, int year, int month) {
        super(context);
        this.listener = listener;

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // getShortMonths has a 13th, empty entry for calendars with 13 months.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        monthPicker.setValue(month);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(thisYear - YEARS_BACK);
        yearPicker.setMaxValue(thisYear);
        // The month wheel keeps wrapping, so December scrolls on to January. The year wheel stops
        // at its ends, so scrolling past this year does not jump to the year 100 years back.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        setView(pickers);

        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        // A null listener makes Cancel only dismiss the dialog. The cast picks the setButton
        // overload that takes a click listener over the one that takes a Message.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button is wired to this listener, so which is not checked. The year comes
        // first, then the 0-based month: March 1990 arrives as (1990, 2).
        listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
    }
}
