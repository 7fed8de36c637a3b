/*
 * Shows one rewards activity passed in the launching Intent: its date, its points total, a
 * description and location chosen by activity type, earn rows, redeemed certificates, and either
 * group members or a transaction breakdown. onCreate binds the views, creates an
 * ActivityDetailPresenter and fills in what the activity itself carries. When the activity has a
 * transaction id, onCreate asks the presenter for the transaction, and the answer arrives in
 * transactionDetail. That method in turn asks for the store, whose answer arrives in storeName and
 * replaces the location line. Row views are inflated per item and appended to the bound
 * LinearLayouts, and spend totals are summed as the rows are added.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.Certificate;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.model.activity.GroupMember;
import com.renvelor.blazinrewards.model.transaction.Coupon;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.model.transaction.Moment;
import com.renvelor.blazinrewards.model.transaction.TransactionDetail;
import com.renvelor.blazinrewards.presenter.activity.ActivityDetailPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class ActivityDetailActivity extends BaseActivity implements ActivityDetailContract.View {
  private final static String TAG = "ActivityDetailActivity";

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.activity_date) TextView activityDateText;
  @BindView(R.id.activity_description) TextView activityDescriptionText;
  @BindView(R.id.activity_location) TextView activityLocationText;
  @BindView(R.id.item_instructions) TextView itemInstructionsText;
  @BindView(R.id.transaction_number) TextView transactionNumberText;
  @BindView(R.id.total_points) TextView totalPointsText;
  @BindView(R.id.transaction_layout) RelativeLayout transactionLayout;
  @BindView(R.id.group_member_layout) RelativeLayout groupMemberLayout;

  @BindView(R.id.earn_detail_list) LinearLayout earnDetailList;
  @BindView(R.id.line2) View earnDetailSeperator;
  @BindView(R.id.transaction_detail_list) LinearLayout transactionDetailList;
  @BindView(R.id.transaction_summary_list) LinearLayout transactionSummaryList;

  @BindView(R.id.group_number_count) TextView groupNumberCountText;
  @BindView(R.id.group_member_list) LinearLayout groupMemberListView;
  @BindView(R.id.certificate_redeemed_layout) RelativeLayout certificateRedeemedLayout;
  @BindView(R.id.certificate_redeemed_list) LinearLayout certificateRedeemedList;

  /**
   * The color and strings below are filled together with the views, so they can be used only after
   * ButterKnife.bind in onCreate.
   */
  @BindColor(R.color.green) int BLAZIN_GREEN;
  @BindString(R.string.transaction_number) String TRANSACTION_NUMBER;
  @BindString(R.string.total_spend) String TOTAL_SPEND;
  @BindString(R.string.points_eligible_spend) String POINTS_ELIGIBLE_SPEND;
  @BindString(R.string.undetermined) String UNDETERMINED;
  @BindString(R.string.cancel_reward) String CANCEL_REWARD;
  @BindString(R.string.reward_points) String REWARD_POINTS;

  /**
   * Set once in onCreate, and each later presenter call goes through getPresenter.
   */
  private ActivityDetailContract.Presenter accountDetailPresenter;

  @Override
  public void setPresenter(ActivityDetailContract.Presenter presenter) {
    accountDetailPresenter = presenter;
  }

  @Override
  public ActivityDetailContract.Presenter getPresenter() {
    return accountDetailPresenter;
  }


  /**
   * Returns the activity itself, so getContext().getResources() below reads the same resources as
   * getResources().
   */
  @Override public Context getContext() {
    return this;
  }


  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_activity);
    // The content view must be set first, because binding fails on any bound id that is missing
    // from this layout.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The presenter must exist before the transaction lookup further down in onCreate.
    setPresenter(new ActivityDetailPresenter(this));

    if (!isTablet) {
      ApptentiveUtil.pushEvent(this, "activity_select");
    }

    // The detail arrives as a Serializable extra. When it is missing, nothing below runs and the
    // screen keeps the layout's defaults.
    final EpsActivityDetail activityDetail = (EpsActivityDetail)getIntent().getSerializableExtra("ACTIVITY_DETAIL");

    if (activityDetail != null) {
      try {
        // Prefers the creation date and falls back to the transaction date. It shows the
        // undetermined text when neither is set or when formatting throws.
        if (activityDetail.getCreateDate() != null) {
          activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(activityDetail.getCreateDate()));
        } else if (activityDetail.getTransactionDateTime() != null) {
          activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(activityDetail.getTransactionDateTime()));
        } else {
          activityDateText.setText(UNDETERMINED);
        }
      } catch (final Exception e) {
        activityDateText.setText(UNDETERMINED);
      }

      // A negative total such as -150 is drawn in grey; zero and positive totals are drawn in
      // black.
      if (activityDetail.getPointsTotalAsInt() < 0) {
        totalPointsText.setTextColor(getContext().getResources().getColor(R.color.brand_grey));
      } else {
        totalPointsText.setTextColor(getContext().getResources().getColor(R.color.brand_black));
      }

      totalPointsText.setText(Integer.toString(activityDetail.getPointsTotalAsInt()));

      // Picks the description and location by activity type. ADJUSTMENT shows, by sign, whether
      // points were removed or added. BASE shows the store location, and BONUS shows the
      // capitalized bonus description. REWARD shows a certificate redemption when the total is
      // negative and a cancelled reward otherwise. Any other type shows its own type description.
      if ("ADJUSTMENT".equals(activityDetail.getActivityType())) {
        if (activityDetail.getPointsTotalAsInt() < 0) {
          activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.point_adjustment)));
          activityLocationText.setText(getContext().getResources().getString(R.string.points_removed));
        } else {
          activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.point_adjustment)));
          activityLocationText.setText(getContext().getResources().getString(R.string.points_added));
        }
      } else if ("BASE".equals(activityDetail.getActivityType())){
        activityDescriptionText.setText(getContext().getResources().getString(R.string.checkin_eat_earn));
        activityLocationText.setText(activityDetail.getStoreLocation());
      } else if ("BONUS".equals(activityDetail.getActivityType())){
        activityDescriptionText.setText(getContext().getResources().getString(R.string.bonus_points));
        activityLocationText.setText(WordUtils.capitalizeFully(activityDetail.getBonusDescription()));
      } else if ("REWARD".equals(activityDetail.getActivityType())){
        if (activityDetail.getPointsTotalAsInt() < 0) {
          activityDescriptionText.setText(WordUtils.capitalizeFully(getResources().getString(R.string.certificate_redemption)));
        } else {
          activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.cancel_reward)));
        }
        activityLocationText.setText(activityDetail.getBonusDescription());
      } else {
        activityDescriptionText.setText(activityDetail.getActivityTypeDescription());
        activityLocationText.setText(activityDetail.getBonusDescription());
      }

      // A non-empty transaction id is handed to the presenter, which reports back through
      // transactionDetail. Without one, the transaction section is hidden and group members are
      // listed if there are any.
      if (activityDetail.getTransactionId() != null && activityDetail.getTransactionId().length() > 0) {
        getPresenter().transactionDetail(activityDetail.getTransactionId());
      } else {
        transactionLayout.setVisibility(View.GONE);

        if (activityDetail.getGroupMembers() != null && activityDetail.getGroupMembers().size() > 0) {
          groupMemberLayout.setVisibility(View.VISIBLE);
          createGroupMemberView(activityDetail.getGroupMembers());
        }
      }

      if (activityDetail.getMoments() != null && activityDetail.getMoments().size() > 0) {
        earnDetailSeperator.setVisibility(View.VISIBLE);
        earnDetailList.setVisibility(View.VISIBLE);

        // The first earn row repeats the activity's bonus description and points amount, and it is
        // added only when at least one moment exists.
        final EarnMomentRow earnMomentRow = (EarnMomentRow) getLayoutInflater().inflate(R.layout.earn_detail, null);
        earnMomentRow.bind(activityDetail.getBonusDescription(), activityDetail.getPointsAmount());

        earnDetailList.addView(earnMomentRow);

        for (final Moment moment : activityDetail.getMoments()) {
          // Only moments that are both POINTS and BONUS get a row, with the amount shown as its
          // intValue.
          if ("POINTS".equals(moment.getPointType()) && "BONUS".equals(moment.getPointActivityType())) {
            final EarnMomentRow earnDetailRow = (EarnMomentRow) getLayoutInflater().inflate(R.layout.earn_detail, null);
            earnDetailRow.bind(moment.getMomentDescription(), Integer.toString(moment.getPointAmount().intValue()));

            earnDetailList.addView(earnDetailRow);
          }
        }
      }

      // A missing or empty certificate list leaves that section as the layout sets it.
      if (activityDetail.getCertificates() != null && activityDetail.getCertificates().size() > 0) {
        certificateRedeemedLayout.setVisibility(View.VISIBLE);
        createCertificateRedeemedView(activityDetail.getCertificates());
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs after onCreate, so the screen event carries the description chosen there, or the
    // layout's default text when no detail was passed.
    AnalyticsUtil.pushOpenScreenEvent(this, "activity_details", activityDescriptionText.getText().toString());
  }

  /**
   * Display transaction detail.
   *
   * @param epsTransaction
   */
  @Override
  public void transactionDetail(final EpsTransaction epsTransaction) {
    // A transaction with no detail lines shows nothing, and the store lookup is skipped as well.
    if (epsTransaction.getTransactionDetails() != null && epsTransaction.getTransactionDetails().size() > 0) {
      // The store found by this code comes back through storeName, which replaces the location
      // line with the store's city and state.
      getPresenter().storeByCode(epsTransaction.getStoreCode());

      final String eligibleItems = getResources().getString(R.string.eligible_items);
      // Colors the instruction text in BLAZIN_GREEN from the first occurrence of "green" to the
      // end of the string.
      final int epsGreen = eligibleItems.indexOf("green");
      final SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(eligibleItems);
      spanStrBuilder.setSpan(new ForegroundColorSpan(BLAZIN_GREEN), epsGreen, eligibleItems.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      itemInstructionsText.setText(spanStrBuilder);

      transactionLayout.setVisibility(View.VISIBLE);
      // A transaction breakdown replaces the group member section.
      groupMemberLayout.setVisibility(View.GONE);

      transactionNumberText.setVisibility(View.VISIBLE);
      transactionNumberText.setText( TRANSACTION_NUMBER + epsTransaction.getTransactionNumber());

      // Reverses the transaction's own list in place. Rows therefore appear opposite to the
      // received order, and the list stays reversed afterwards.
      Collections.reverse(epsTransaction.getTransactionDetails());

      double totalSpend = 0.0d;
      double pointTotalSpend = 0.0d;

      // Each line adds its gross dollar value to the total spend and its eligible revenue to the
      // points-eligible spend. Each coupon then subtracts its amount from both. For example, lines
      // of 10.00 gross with 8.00 eligible and 5.00 with 5.00, plus one 2.00 coupon, give a total
      // spend of 13.00 and an eligible spend of 11.00.
      for (final TransactionDetail detail : epsTransaction.getTransactionDetails()) {
        final TransactionDetailRow transactionDetailRow = (TransactionDetailRow) getLayoutInflater().inflate(R.layout.transaction_detail, null);
        transactionDetailRow.bind(detail);
        transactionDetailList.addView(transactionDetailRow);

        pointTotalSpend += detail.getProgramCurrencyEligibleRevenue();
        totalSpend += detail.getDollarValueGross();
      }

      if (epsTransaction.getCoupons() != null && epsTransaction.getCoupons().size() > 0) {
        for (final Coupon coupon : epsTransaction.getCoupons()) {
          final TransactionDetailRow transactionDetailRow = (TransactionDetailRow) getLayoutInflater().inflate(R.layout.transaction_detail, null);
          transactionDetailRow.bind(coupon);
          transactionDetailList.addView(transactionDetailRow);

          pointTotalSpend -= coupon.getCouponAmount();
          totalSpend -= coupon.getCouponAmount();
        }
      }

      // Summary rows go in their own list: total spend first, then points-eligible spend. The two
      // rows differ only in the boolean passed to bind.
      final TransactionDetailRow totalSpendRow = (TransactionDetailRow) getLayoutInflater().inflate(R.layout.transaction_detail, null);
      totalSpendRow.bind(TOTAL_SPEND, totalSpend, false);

      transactionSummaryList.addView(totalSpendRow);

      final TransactionDetailRow pointTotalSpendRow = (TransactionDetailRow) getLayoutInflater().inflate(R.layout.transaction_detail, null);
      pointTotalSpendRow.bind(POINTS_ELIGIBLE_SPEND, pointTotalSpend, true);

      transactionSummaryList.addView(pointTotalSpendRow);
    }
  }


  /**
   * Inserts the member count as text into the group_members format string, so 3 members gives "3".
   * It then appends one row per member in list order.
   */
  private void createGroupMemberView(final List<GroupMember> groupMembers) {
    groupNumberCountText.setText(String.format(getResources().getString(R.string.group_members), Integer.toString(groupMembers.size())));

    for (final GroupMember groupMember : groupMembers) {
      final GroupMemberRow groupMemberRow = (GroupMemberRow) getLayoutInflater().inflate(R.layout.group_member, null);
      groupMemberRow.bind(groupMember);
      groupMemberListView.addView(groupMemberRow);
    }
  }

  /**
   * Appends one CertificateRow per certificate in list order; the only caller passes a non-empty
   * list.
   */
  private void createCertificateRedeemedView(final List<Certificate> certificates) {
    for (final Certificate certificate : certificates) {
      final CertificateRow certificateRow = (CertificateRow) getLayoutInflater().inflate(R.layout.certificate_row, null);
      certificateRow.bind(certificate);
      certificateRedeemedList.addView(certificateRow);
    }
  }

  /**
   * Interface implementation; intentionally empty for this screen.
   */
  @Override public void refreshScreenData() {

  }

  @Override
  public void storeName(final EpsStore epsStore) {
    // A null store leaves the location text that onCreate set.
    if (epsStore != null) {
      activityLocationText.setText(epsStore.getFormattedCityState());
    }
  }
}
