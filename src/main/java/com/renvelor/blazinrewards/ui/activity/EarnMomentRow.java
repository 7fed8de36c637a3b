/*
 * Shows one earn line, with a description and a points text, in a row inflated from a layout.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;

/**
 * Custom component to display earn detail.
 */
public class EarnMomentRow extends RelativeLayout {
  private Context context;

  @BindView(R.id.earn_detail_desc) TextView earnDetailDescText;
  @BindView(R.id.earn_detail_points) TextView earnDetailPointsText;

  public EarnMomentRow(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
  }

  /**
   * Either argument may be null, which leaves that TextView's current text; the views exist only
   * after onFinishInflate.
   */
  public void bind(final String description, final String points) {
    if (description != null){
      earnDetailDescText.setText(description);
    }

    if (points != null) {
      earnDetailPointsText.setText(points);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding happens here because the child views are not yet inflated when the constructor runs.
    ButterKnife.bind(this);
  }
}
