/*
 * Shows the detail screen for one rewards activity, which arrives as a serialized
 * EpsActivityDetail under the intent extra "ACTIVITY_DETAIL". onCreate binds views, creates the
 * presenter, then fills the date, points, description and location from the extra and adds rows
 * for bonus moments, redeemed certificates and, when there is no transaction id, group members.
 * With a transaction id it asks the presenter for that transaction instead. The presenter answers
 * through the two View callbacks: transactionDetail builds the receipt and summary rows, and
 * storeName overwrites the location text with the store's city and state.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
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
import com.renvelor.blazinrewards.presenter.activity.MyDetailActivityPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class MyDetailActivity extends BaseActivity implements MyDetailActivityContract.View {

    private final static String TAG = "MyDetailActivity";

    /**
     * Bound from the layout by ButterKnife.bind in onCreate; it must be set before
     * setSupportActionBar uses it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Resolved once at bind time and used as a prefix, with the transaction number appended
     * directly after it.
     */
    @BindString(R.string.transaction_number)
    String TRANSACTION_NUMBER;

    @BindString(R.string.total_spend)
    String TOTAL_SPEND;

    @BindString(R.string.points_eligible_spend)
    String POINTS_ELIGIBLE_SPEND;

    /**
     * Fallback date text, used both when the activity has no date and when date formatting throws.
     */
    @BindString(R.string.undetermined)
    String UNDETERMINED;

    @BindString(R.string.cancel_reward)
    String CANCEL_REWARD;

    @BindString(R.string.reward_points)
    String REWARD_POINTS;

    /**
     * Resolved colour int, not a resource id, so it can be passed straight to ForegroundColorSpan.
     */
    @BindColor(R.color.green)
    int BLAZIN_GREEN;

    @BindView (R.id.activity_date)
    TextView activityDateText;

    @BindView (R.id.activity_description)
    TextView activityDescriptionText;

    @BindView (R.id.activity_location)
    TextView activityLocationText;

    @BindView(R.id.item_instructions)
    TextView itemInstructionsText;

    @BindView (R.id.transaction_number)
    TextView transactionNumberText;

    @BindView (R.id.total_points)
    TextView totalPointsText;

    @BindView (R.id.transaction_layout)
    RelativeLayout transactionLayout;

    @BindView (R.id.group_member_layout)
    RelativeLayout groupMemberLayout;

    /**
     * Holds one EarnMomentRow for the bonus description plus one per qualifying moment; onCreate
     * makes it and its separator visible only when moments exist.
     */
    @BindView (R.id.earn_detail_list)
    LinearLayout earnDetailList;

    @BindView(R.id.line2)
    View earnDetailSeperator;

    /**
     * Filled by transactionDetail with one row per line item and then one per coupon;
     * transactionSummaryList below gets the two total rows.
     */
    @BindView (R.id.transaction_detail_list)
    LinearLayout transactionDetailList;

    @BindView (R.id.transaction_summary_list)
    LinearLayout transactionSummaryList;

    @BindView (R.id.group_number_count)
    TextView groupNumberCountText;

    @BindView (R.id.group_member_list)
    LinearLayout groupMemberListView;

    @BindView (R.id.certificate_redeemed_layout)
    RelativeLayout certificateRedeemedLayout;

    @BindView (R.id.certificate_redeemed_list)
    LinearLayout certificateRedeemedList;

    /**
     * Assigned through setPresenter in onCreate; getPresenter returns null before that call.
     */
    private MyDetailActivityContract.Presenter myDetailActivityPresenter;

    @Override
    public MyDetailActivityContract.Presenter getPresenter() {
        return myDetailActivityPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_activity);
        // Binding has to come right after setContentView, because every view, string and colour
        // field used below is null until it runs.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter must exist before the transaction lookup further down calls
        // getPresenter().
        setPresenter(new MyDetailActivityPresenter(this));

        if(!isTablet) {
            ApptentiveUtil.pushEvent(this, "activity_select");
        }

        // When the extra is missing or null, nothing below runs and every view keeps its layout
        // default.
        EpsActivityDetail epsActivityDetail = (EpsActivityDetail)this.getIntent().getSerializableExtra("ACTIVITY_DETAIL");

        if (epsActivityDetail != null) {
            // Prefers the creation date and falls back to the transaction date time. Any exception
            // thrown while formatting also shows UNDETERMINED rather than failing the screen.
            try {
                if (epsActivityDetail.getCreateDate() != null) {
                    activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(epsActivityDetail.getCreateDate()));
                } else if (epsActivityDetail.getTransactionDateTime() != null) {
                    activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(epsActivityDetail.getTransactionDateTime()));
                } else {
                    activityDateText.setText(UNDETERMINED);
                }
            } catch (Exception ex) {
                activityDateText.setText(UNDETERMINED);
            }


            // Zero counts as non-negative, so 0 points is shown in black and only, for example,
            // -250 turns grey.
            if (epsActivityDetail.getPointsTotalAsInt() < 0) {
                totalPointsText.setTextColor(getContext().getResources().getColor(R.color.brand_grey));
            } else {
                totalPointsText.setTextColor(getContext().getResources().getColor(R.color.brand_black));
            }
            totalPointsText.setText(Integer.toString(epsActivityDetail.getPointsTotalAsInt()));

            // The activity type picks the description and location texts. ADJUSTMENT and REWARD
            // also depend on the sign of the points total, and unknown types fall back to the
            // server-provided type description.
            if ("ADJUSTMENT".equals(epsActivityDetail.getActivityType())) {
                if(epsActivityDetail.getPointsTotalAsInt() < 0) {
                    activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.point_adjustment)));
                    activityLocationText.setText(getContext().getResources().getString(R.string.points_removed));
                }else {
                    activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.point_adjustment)));
                    activityLocationText.setText(getContext().getResources().getString(R.string.points_added));
                }
            } else if ("BASE".equals(epsActivityDetail.getActivityType())) {
                activityDescriptionText.setText(getContext().getResources().getString(R.string.checkin_eat_earn));
                activityLocationText.setText(epsActivityDetail.getStoreLocation());
            } else if ("BONUS".equals(epsActivityDetail.getActivityType())) {
                activityDescriptionText.setText(getContext().getResources().getString(R.string.bonus_points));
                activityLocationText.setText(WordUtils.capitalizeFully(epsActivityDetail.getBonusDescription()));
            } else if ("REWARD".equals(epsActivityDetail.getActivityType())) {
                // A negative REWARD total means points were spent on a certificate. A zero or
                // positive total is labelled as a cancelled reward.
                if(epsActivityDetail.getPointsTotalAsInt() < 0) {
                    activityDescriptionText.setText(WordUtils.capitalizeFully(getResources().getString(R.string.certificate_redemption)));
                }else{
                    activityDescriptionText.setText(WordUtils.capitalizeFully(getContext().getResources().getString(R.string.cancel_reward)));
                }
                activityLocationText.setText(epsActivityDetail.getBonusDescription());
            } else {
                activityDescriptionText.setText(epsActivityDetail.getActivityTypeDescription());
                activityLocationText.setText(epsActivityDetail.getBonusDescription());
            }

            // An activity with a transaction id gets its receipt from the presenter, and the group
            // member section stays untouched here. Only activities without an id hide the
            // transaction section and may list group members.
            if (epsActivityDetail.getTransactionId() != null && epsActivityDetail.getTransactionId().length() > 0) {
                getPresenter().transactionDetail(epsActivityDetail.getTransactionId());
            } else {
                transactionLayout.setVisibility(View.GONE);

                if (epsActivityDetail.getGroupMembers() != null && epsActivityDetail.getGroupMembers().size() > 0) {
                    groupMemberLayout.setVisibility(View.VISIBLE);
                    createGroupMemberView(epsActivityDetail.getGroupMembers());
                }
            }

            // The first earn row always shows the activity's own bonus description and points
            // amount. Further rows are added only for moments whose point type is POINTS and whose
            // activity type is BONUS.
            if (epsActivityDetail.getMoments() != null && epsActivityDetail.getMoments().size() > 0) {
                earnDetailSeperator.setVisibility(View.VISIBLE);
                earnDetailList.setVisibility(View.VISIBLE);

                // Inflated with a null parent, so the layout's root must be an EarnMomentRow for
                // the cast to succeed.
                EarnMomentRow eRow = (EarnMomentRow) getLayoutInflater().inflate(R.layout.earn_detail, null);
                eRow.bind(epsActivityDetail.getBonusDescription(), epsActivityDetail.getPointsAmount());
                earnDetailList.addView(eRow);

                for (Moment moment : epsActivityDetail.getMoments()) {
                    if ("POINTS".equals(moment.getPointType()) && "BONUS".equals(moment.getPointActivityType())) {
                        eRow = (EarnMomentRow) getLayoutInflater().inflate(R.layout.earn_detail, null);
                        // The amount is passed through intValue, so any fractional part is dropped
                        // before it is turned into text.
                        eRow.bind(moment.getMomentDescription(), Integer.toString(moment.getPointAmount().intValue()));
                        earnDetailList.addView(eRow);
                    }
                }
            }

            // A redeemed-certificate section appears only for a non-empty certificate list, with
            // one row per certificate in list order.
            if (epsActivityDetail.getCertificates() != null && epsActivityDetail.getCertificates().size() > 0){
                certificateRedeemedLayout.setVisibility(View.VISIBLE);
                createCertificateRedeemedView(epsActivityDetail.getCertificates());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(
                this,
                "activity_details",
                activityDescriptionText.getText().toString()
        );
    }

    @Override
    public void setPresenter(MyDetailActivityContract.Presenter presenter) {
        myDetailActivityPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshScreenData() {}

    /**
     * A null store leaves the location text that onCreate set. Otherwise the store's formatted
     * city and state replace it.
     */
    @Override
    public void storeName(EpsStore epsStore) {
        if (epsStore != null) {
            activityLocationText.setText(epsStore.getFormattedCityState());
        }
    }

    @Override
    public void transactionDetail(EpsTransaction epsTransaction) {

        double total = 0;
        double eligiblePoints = 0;

        if (epsTransaction.getTransactionDetails() != null &&
                epsTransaction.getTransactionDetails().size() > 0){

            // Requests the store so that storeName can replace the location line.
            myDetailActivityPresenter.storeByCode(epsTransaction.getStoreCode());

            String itemInstructionText = getResources().getString(R.string.eligible_items);

            // Colour the instruction text from the word "green" to the end
            int colorEligibleItemIndex = itemInstructionText.indexOf("green");
            // The span runs from the first occurrence of the word to the end of the text, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either edge.
            Spannable eligibleItemSpan = new SpannableStringBuilder(itemInstructionText);
            eligibleItemSpan.setSpan(new ForegroundColorSpan(BLAZIN_GREEN), colorEligibleItemIndex, itemInstructionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemInstructionsText.setText(eligibleItemSpan);

            transactionLayout.setVisibility(View.VISIBLE);
            // The receipt and the group member section never show together; a loaded transaction
            // always hides the members.
            groupMemberLayout.setVisibility(View.GONE);

            transactionNumberText.setVisibility(View.VISIBLE);
            transactionNumberText.setText(TRANSACTION_NUMBER + epsTransaction.getTransactionNumber());

            // Reverses the transaction's own list in place, so the rows and any later reader of
            // that list see the reversed order.
            Collections.reverse(epsTransaction.getTransactionDetails());

            for (TransactionDetail detail : epsTransaction.getTransactionDetails()){
                final TransactionDetailRow row = (TransactionDetailRow)getLayoutInflater().inflate(R.layout.transaction_detail, null);
                row.bind(detail);
                transactionDetailList.addView(row);

                // Eligible spend sums each item's program-currency eligible revenue, while the
                // total sums gross dollar values.
                eligiblePoints += detail.getProgramCurrencyEligibleRevenue();
                total += detail.getDollarValueGross();
            }

            if (epsTransaction.getCoupons() != null && epsTransaction.getCoupons().size() > 0){
                for (Coupon coupon : epsTransaction.getCoupons()){
                    final TransactionDetailRow row = (TransactionDetailRow)getLayoutInflater().inflate(R.layout.transaction_detail, null);
                    row.bind(coupon);
                    transactionDetailList.addView(row);

                    // Each coupon amount is subtracted from both running sums, and its row shows
                    // the amount with a leading minus.
                    eligiblePoints -= coupon.getCouponAmount();
                    total -= coupon.getCouponAmount();
                }
            }

            final TransactionDetailRow totalSpendRow = (TransactionDetailRow)getLayoutInflater().inflate(R.layout.transaction_detail, null);
            // The total row is drawn black and the eligible spend row green. Both are formatted as
            // currency by TransactionDetailRow.
            totalSpendRow.bind(TOTAL_SPEND, total, false);
            transactionSummaryList.addView(totalSpendRow);


            final TransactionDetailRow pointsEligibleSpendRow = (TransactionDetailRow)getLayoutInflater().inflate(R.layout.transaction_detail, null);
            pointsEligibleSpendRow.bind(POINTS_ELIGIBLE_SPEND, eligiblePoints, true);
            transactionSummaryList.addView(pointsEligibleSpendRow);
        }
    }

    /**
     * Appends one CertificateRow per certificate in list order. The layout root must be a
     * CertificateRow.
     */
    private void createCertificateRedeemedView(List<Certificate> certificateList){
        for(Certificate certificate:certificateList) {
            CertificateRow certificateRow = (CertificateRow)getLayoutInflater().inflate(R.layout.certificate_row, null);
            certificateRow.bind(certificate);
            certificateRedeemedList.addView(certificateRow);
        }
    }

    private void createGroupMemberView(List<GroupMember> groupMemberList){
        // Fills the group_members format string with the list size as text, for example "3" for
        // three members, then adds one row per member.
        groupNumberCountText.setText(String.format(getResources().getString(R.string.group_members), Integer.toString(groupMemberList.size())));

        for (GroupMember groupMember :groupMemberList) {
            GroupMemberRow memberRow = (GroupMemberRow)getLayoutInflater().inflate(R.layout.group_member, null);
            memberRow.bind(groupMember);
            groupMemberListView.addView(memberRow);
        }
    }

}
