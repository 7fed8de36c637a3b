package com.renvelor.blazinrewards.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.DateTime;

public class ViewUtils {

    /**
     * Birth years more than this many years back are rejected.
     */
    private static final int MAX_AGE_YEARS = 100;

    /**
     * Members must be at least this old.
     */
    private static final int MIN_AGE_YEARS = 18;

    /**
     * A check-in lasts until its group expires: check-in, group creation and group join all
     * store that expiry as group_timestamp, and closing the group clears it.
     */
    public static boolean checkedIn() {
        return BlazinRewardsPreferences.group_timestamp > System.currentTimeMillis();
    }

    /**
     * Dollars with two decimals, e.g. "12" gives "12.00" and "$1,234.5" gives "1234.50". Text
     * with no number in it is returned unchanged, and so is null (a scanned code that did not
     * parse submits no subtotal).
     */
    public static String formatSubtotal(String subtotal) {
        if (subtotal == null) {
            return null;
        }
        try {
            return new BigDecimal(subtotal.replaceAll("[^\\d.]", ""))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return subtotal;
        }
    }

    /**
     * Font faces for HTML loaded with the base URL file:///android_asset/, under the family
     * names the HTML uses. No Aachen file ships, so that family uses the bold condensed face.
     */
    public static String getFontCSS() {
        return "<style>"
                + "@font-face {font-family: 'TradeGothic LT CondEighteen'; font-weight: normal;"
                + " src: url('fonts/TradeGothicLTStd_Cn18.otf');}"
                + "@font-face {font-family: 'TradeGothic LT CondEighteen'; font-weight: bold;"
                + " src: url('fonts/Trade_Gothic_LT_Bold_Condensed_No_20.ttf');}"
                + "@font-face {font-family: 'Aachen';"
                + " src: url('fonts/Trade_Gothic_LT_Bold_Condensed_No_20.ttf');}"
                + "</style>";
    }

    /**
     * mmyyyy is a month and year as six digits, e.g. "031990". Valid when the month exists and
     * lies at least 18 years back.
     */
    public static boolean isDoBValid(String mmyyyy) {
        if (mmyyyy.length() != 6 || !TextUtils.isDigitsOnly(mmyyyy)) {
            return false;
        }
        int month = Integer.parseInt(mmyyyy.substring(0, 2));
        int year = Integer.parseInt(mmyyyy.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        return !new DateTime(year, month, 1, 0, 0).isAfter(DateTime.now().minusYears(MIN_AGE_YEARS));
    }

    /**
     * Reads the year from the last four digits of an MMYYYY string; valid from 100 years back up
     * to this year.
     */
    public static boolean isYearOfBirthValid(String mmyyyy) {
        if (mmyyyy.length() != 6 || !TextUtils.isDigitsOnly(mmyyyy)) {
            return false;
        }
        int year = Integer.parseInt(mmyyyy.substring(2));
        int thisYear = DateTime.now().getYear();
        return year >= thisYear - MAX_AGE_YEARS && year <= thisYear;
    }

    /**
     * True when the soft keyboard covers more than a quarter of the window holding the view.
     */
    public static boolean isKeyboardUp(View view) {
        View root = view.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    /**
     * Screens of 600dp and more on their shortest side get the tablet layouts.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Keeps the text's links but draws them without an underline.
     */
    public static void removeUnderlines(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /**
     * Draws every ® at a smaller size than the text around it.
     */
    public static void shrinkRegisteredSymbols(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        for (int i = TextUtils.indexOf(text, '\u00ae'); i >= 0; i = TextUtils.indexOf(text, '\u00ae', i + 1)) {
            text.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
