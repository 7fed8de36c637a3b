/*
 * Shows a redeemed certificate's title, fully capitalized, in a row inflated from a layout.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.Certificate;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Custom component to display certificate redeemed.
 */
public class CertificateRow extends RelativeLayout {
  private Context context;

  @BindView(R.id.certificate_name) TextView certificateNameText;

  /**
   * This is the constructor the layout inflater calls when it creates the row from XML.
   */
  public CertificateRow(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
  }

  /**
   * Works only after onFinishInflate has bound the view, and a null certificate leaves the text
   * unchanged. capitalizeFully lowercases the rest of each word, so "GIFT CARD" becomes "Gift
   * Card".
   */
  public void bind(final Certificate certificate) {
    if (certificate != null) {
      certificateNameText.setText(WordUtils.capitalizeFully(certificate.getTitle()));
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.bind(this);
  }
}
