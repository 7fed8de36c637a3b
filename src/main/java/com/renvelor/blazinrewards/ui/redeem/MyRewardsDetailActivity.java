/*
 * Shows one certificate's image, title, expiration date and description, starting from the
 * EpsRewardCertificates in the "REWARD_CERTIFICATE" extra. onCreate parses the certificate into
 * the image, title and date fields. When the certificate has a reward code, it asks the presenter
 * for that reward and binds in reward(); otherwise it calls bindData at once. reward() overwrites
 * the fields with the reward's own data before binding, and rewardCanceled confirms a cancellation
 * in a dialog that closes the screen.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificateDetail;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.presenter.redeem.MyRewardsDetailPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class MyRewardsDetailActivity extends BaseActivity implements MyRewardsDetailContract.View {

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.myreward_details_image)
  ImageView certificateProductImage;

  @BindView(R.id.myreward_details_title)
  TextView titleView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.myreward_details_expires)
  TextView expiresView;

  @Nullable
  @BindView(R.id.myreward_details_description)
  TextView descriptionView;

  /**
   * Created in onCreate with this activity as its view; setPresenter can replace it.
   */
  private MyRewardsDetailContract.Presenter myRewardsDetailPresenter;
  private EpsRewardCertificates epsRewardCertificate;
  private EpsReward reward;
  private String imageUrl = "";
  private String title = "";
  private String expirationDate = "";
  private String description = "";
  /**
   * Read from the "REWARD_JUST_REDEEMED_CERTIFICATE" extra, false when absent; it decides where
   * the back arrow leads.
   */
  Boolean rewardJustRedeemedCertificate = false;

  @Override
  public void dismissProgressIndicator(int progressIndicatorType) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public MyRewardsDetailContract.Presenter getPresenter() {
    return this.myRewardsDetailPresenter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myrewards_details);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The presenter must exist before rewardByCode is called below.
    this.myRewardsDetailPresenter = new MyRewardsDetailPresenter(this);
    epsRewardCertificate = (EpsRewardCertificates) this.getIntent().getSerializableExtra("REWARD_CERTIFICATE");
    rewardJustRedeemedCertificate = this.getIntent().getBooleanExtra("REWARD_JUST_REDEEMED_CERTIFICATE", false);

    // If parsing throws, the image URL keeps its empty default; if formatting throws, the date
    // keeps its empty default, and the screen still binds.
    try {

      // The extra data is a JSON string. JSONObject parses it, the result is turned back into
      // text, and Gson maps that onto EpsRewardCertificateDetail for the image URL. A parse
      // failure here leaves imageUrl empty and still lets the title and date be set.
      if (epsRewardCertificate.JsonExternalData != null) {
        try {
          JSONObject jsonObject = new JSONObject(epsRewardCertificate.JsonExternalData);
          EpsRewardCertificateDetail epsRewardCertificateDetail = new Gson().fromJson(String.valueOf(jsonObject), EpsRewardCertificateDetail.class);
          imageUrl = epsRewardCertificateDetail.getImageUrl();
        } catch (Exception e) {
        }
      }
      if (epsRewardCertificate.Title != null) {
        title = epsRewardCertificate.Title.toUpperCase();
      }
      // Runs last in the block, so a formatting failure loses only the date.
      expirationDate = Utilities.formatDateMMDDYYYY(epsRewardCertificate.ExpirationDate);
    } catch (Exception e) {
    }

    // With a code, binding waits for the presenter's reward callback; without one, the parsed
    // fields are shown now.
    if (epsRewardCertificate.RewardCode != null && !epsRewardCertificate.RewardCode.isEmpty()) {
      this.getPresenter().rewardByCode(epsRewardCertificate.RewardCode);
    } else {
      bindData();
    }

    setBackButtonFunctionality();
  }

  private void setBackButtonFunctionality() {
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ensure that pressing the back button within the activity will return to the CURRENT node in the back stack
        // If arrive from certificate ordering, this will finish this activity
        if (rewardJustRedeemedCertificate) {
          Intent intent = new Intent(MyRewardsDetailActivity.this, RewardsCategoriesActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        }
        // If arrive from main redeem category page (non-ordering), finish this activity.
        else {
          finish();
        }
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Sends whatever title holds at this point: the uppercased certificate title, or the reward's
    // title if reward() has already run.
    AnalyticsUtil.pushOpenScreenEvent(this, "certificate_details", title);
  }

  /**
   * Fills the fields from the looked-up reward. Its title replaces the uppercased one with its
   * case unchanged. A null reward binds the values parsed in onCreate.
   */
  @Override
  public void reward(EpsReward reward) {
    if (reward != null) {
      try {
        this.reward = reward;
        imageUrl = reward.FullImageName;
        title = reward.Title;
        // Filled only when the certificate's own date was missing or failed to format, using
        // getFutureCalculatedDate(89) formatted the same way.
        if (expirationDate == null || expirationDate.isEmpty()) {
          expirationDate = Utilities.formatDateMMDDYYYY(Utilities.getFutureCalculatedDate(89));
        }
        description = reward.Description;
      } catch (Exception e) {
      }
    }
    // Runs even for a null reward or a failed copy, so the screen always binds.
    bindData();
  }

  @Override
  public void rewardCanceled() {

    if (epsRewardCertificate != null) {
      AnalyticsUtil.pushRewardEvent(this, "cancel_certificate", epsRewardCertificate.RewardCode, epsRewardCertificate.Title);
    }

    // The certificate title is substituted into the successful_reward_cancel string.
    String cancelMessage = String.format(getResources().getString(R.string.successful_reward_cancel),
        epsRewardCertificate.Title);

    MaterialDialog congratulationsDialog = new MaterialDialog.Builder(this)
        .title(R.string.success)
        .content(cancelMessage)
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Sets RedeemActivity's current fragment index to 0 before closing this screen.
            RedeemActivity.setCurrentFragment(0);
            finish();
          }
        })
        .build();

    congratulationsDialog.show();
  }

  @Override
  public void setPresenter(MyRewardsDetailContract.Presenter presenter) {
    this.myRewardsDetailPresenter = presenter;
  }

  /**
   * Each view is set only for a non-empty value, so missing data leaves the layout's own content.
   * The description view may be absent from the layout, so it is checked for null.
   */
  public void bindData() {

    if (imageUrl != null && !imageUrl.isEmpty()) {
      Picasso.with(this).load(imageUrl)
          .placeholder(R.drawable.default_logo)
          .into(certificateProductImage);
    } else {
      Picasso.with(this).load(R.drawable.default_logo)
          .into(certificateProductImage);
    }

    if (title != null && !title.isEmpty()) {
      titleView.setText(title);
    }

    if (expirationDate != null && !expirationDate.isEmpty()) {
      expiresView.setText(expirationDate);
    }

    if (descriptionView != null && description != null && !description.isEmpty()) {
      descriptionView.setText(description);
    }
  }

  @Override
  public Context getContext() {
    // Returns the activity itself as the view's context.
    return this;
  }

  @Override
  public void refreshScreenData() {
  }
}
