/*
 * A row showing one store amenity's text, with a Wi-Fi icon set only for the exact string "Wi-Fi".
 * Its views are bound once XML inflation finishes, so bind must come after that.
 */
package com.renvelor.blazinrewards.ui.location;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;

public class StoreStatsText extends LinearLayout {

  private static final String WIFI = "Wi-Fi";

  @BindView(R.id.store_stats) TextView storeStatsText;
  @BindView(R.id.store_stats_icon) ImageView storeStatsIcon;
  private Context context;

  public StoreStatsText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void bind(String stats) {
    // A null entry leaves the row's default text and icon untouched.
    if (stats != null) {
      if (WIFI.equals(stats)) {
        storeStatsIcon.setBackgroundResource(R.drawable.ic_wifi);
      }
      storeStatsText.setText(stats);
    }
  }
}
