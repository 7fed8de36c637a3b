/*
 * Shows a reward's uppercased title and its image, both taken from the EpsReward passed in the
 * "REWARD" intent extra. onCreate copies the extra into the title and imageUrl fields, and
 * bindData then puts them into the bound views. Without the extra, both fields stay empty and the
 * default logo is shown. The toolbar's up arrow returns to RewardsCategoriesActivity instead of
 * only closing this screen.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.squareup.picasso.Picasso;

public class LTQCertificateActivity extends BaseActivity {


  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.reward_details_image)
  ImageView certificateProductImage;

  @BindView(R.id.reward_details_title)
  TextView titleView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private EpsReward epsReward;
  private String imageUrl = "";
  private String title = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ltqreward_confirmation);
    // Binding must follow setContentView so the views exist, and must precede setSupportActionBar,
    // which needs the toolbar field.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    epsReward = (EpsReward) this.getIntent().getSerializableExtra("REWARD");

    if (epsReward != null) {
      title = epsReward.Title.toUpperCase();
      imageUrl = epsReward.FullImageName;
    }

    bindData();
    setBackButtonFunctionality();
  }

  private void setBackButtonFunctionality() {
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(LTQCertificateActivity.this, RewardsCategoriesActivity.class);
        // CLEAR_TOP brings back an existing RewardsCategoriesActivity and removes the screens
        // above it, and finish closes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Sends the Title as given, not the uppercased copy, or an empty string when no reward was
    // passed.
    AnalyticsUtil.pushOpenScreenEvent(this, "ltq_certificate_details",
        epsReward != null ? epsReward.Title : "");
  }

  public void bindData() {

    // A non-empty URL is loaded with default_logo shown while it loads; otherwise default_logo
    // itself is loaded.
    if (imageUrl != null && !imageUrl.isEmpty()) {
      Picasso.with(this).load(imageUrl)
          .placeholder(R.drawable.default_logo)
          .into(certificateProductImage);
    } else {
      Picasso.with(this).load(R.drawable.default_logo)
          .into(certificateProductImage);
    }

    // An empty title leaves the layout's own text in place.
    if (title != null && !title.isEmpty()) {
      titleView.setText(title);
    }
  }

  @Override
  public void refreshScreenData() {
  }
}
