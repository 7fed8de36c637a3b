/*
 * A row view showing one weekday's name and its opening and closing times, and bolding both when
 * that weekday is today. Its child text views are bound in onFinishInflate, so bind must only be
 * called on an instance inflated from XML.
 */
package com.renvelor.blazinrewards.ui.location;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.util.Utilities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class StoreHourText extends LinearLayout {

  @BindView(R.id.store_day) TextView dayOfWeekText;
  @BindView(R.id.store_hour) TextView storeHourText;

  private Context context;

  public StoreHourText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public void bind(String dayOfWeek, String open, String close) {
    DateTime now = new DateTime();
    // "EEEE" prints today's full weekday name in the default locale, for example "Monday", so the
    // match below only works when the passed names are in that same language.
    String day = DateTimeFormat.forPattern("EEEE").print(now);
    dayOfWeekText.setText(dayOfWeek);
    // If either time is empty, the hour text keeps its layout default and the row is never bolded,
    // even on today's day.
    if ( !TextUtils.isEmpty(open) && !TextUtils.isEmpty(close)) {
      storeHourText.setText((Utilities.suppressLeadingZero(open) + " - " + Utilities.suppressLeadingZero(close)).trim());
      if (day.equals(dayOfWeek)) {
        dayOfWeekText.setTypeface(dayOfWeekText.getTypeface(), Typeface.BOLD);
        storeHourText.setTypeface(storeHourText.getTypeface(), Typeface.BOLD);
      }
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }
}
