/*
 * Feeds a list of EpsActivityDetail items into a RecyclerView, one lv_my_activity row per item.
 * When its context is an AccountActivity it shows at most three items; otherwise it shows them
 * all. Each view holder formats the date, the signed points and a description chosen by activity
 * type, shortens long descriptions on non-tablets, and passes taps on the row to the Callback.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class MyActivityAdapter extends RecyclerView.Adapter<MyActivityAdapter.ActivityViewHolder> {
    /**
     * Used both for the AccountActivity check in getItemCount and as the view holders' resource
     * source.
     */
    private Context context;
    private LayoutInflater inflater = null;

    /**
     * The constructor replaces this empty list with the caller's list reference, which may be
     * null, so the adapter shares that list instead of copying it.
     */
    private List<EpsActivityDetail> activityList = new ArrayList<>();
    private Callback callback;

    /**
     * Notified with the tapped row's item.
     */
    public interface Callback {
        void onItemClick(EpsActivityDetail activity);
    }

    public MyActivityAdapter(Context context, List<EpsActivityDetail> activityList, Callback callback) {
        this.context = context;
        this.activityList = activityList;
        this.callback = callback;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * On AccountActivity, 5 items give 3, while 2 items fall through to the final return and give
     * 2. On any other screen, 5 items give 5. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        // Return at most 3 items if this adapter is being used on the account screen
        if(activityList != null) {
            if(context instanceof AccountActivity) {
                if(activityList.size() >= 3) {
                    return 3;
                }
            } else {
                return activityList.size();
            }
        } else {
            return 0;
        }

        return activityList.size();
    }

    @Override
    public MyActivityAdapter.ActivityViewHolder onCreateViewHolder(final ViewGroup group, int i) {
        // The parent is passed for layout params only; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(group.getContext()).inflate(R.layout.lv_my_activity, group, false);
        // The holder gets the adapter's context rather than the parent's, and the shared callback.
        ActivityViewHolder rcv = new ActivityViewHolder(context, v, callback);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyActivityAdapter.ActivityViewHolder viewHolder, int position) {
        // A position past the list end leaves the holder unbound instead of throwing.
        if(position < activityList.size()) {
            viewHolder.setItem(activityList.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        @BindString(R.string.undetermined)
        String UNDETERMINED;

        @BindString(R.string.points)
        String POINTS;

        @BindView(R.id.activity_date)
        TextView activityDateText;

        @BindView(R.id.activity_description)
        TextView activityDescText;

        @BindView(R.id.points_value)
        TextView pointsValueText;

        @BindView(R.id.activity_ripple)
        MaterialRippleLayout activityRipple;

        private Context context;
        private Callback clickCallback;

        public ActivityViewHolder(Context context, View v, Callback clickCallback) {
            super(v);

            // Binding must happen before setItem, because it fills both the view fields and the
            // string fields.
            ButterKnife.bind(this, v);
            this.context = context;
            this.clickCallback = clickCallback;
        }

        /**
         * "Main St" becomes " - Main St"; null or empty gives "".
         */
        public String getLocation(String location) {
            if(location != null && location.length() > 0) {
                return " - " + location;
            }

            return "";
        }

        /**
         * Fills the row in order: the date, then the points with their colour, then a description
         * based on activity type. ADJUSTMENT and REWARD use the sign of totalPoints to pick
         * between two texts, BONUS uses the bonus description, and BASE and unknown types append
         * the store location. The description is shortened last, and the click listener is reset
         * last.
         */
        public void setItem(final EpsActivityDetail activityDetail) {
            // Set the date of the activity
            try {
                // createDate wins over transactionDateTime; if both are null, or formatting
                // throws, the date shows UNDETERMINED.
                if(activityDetail.getCreateDate() != null) {
                    activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(activityDetail.getCreateDate()));
                } else if(activityDetail.getTransactionDateTime() != null) {
                    activityDateText.setText(Utilities.formatDateYYYYMMDDTHHMMSSZtoString(activityDetail.getTransactionDateTime()));
                } else {
                    activityDateText.setText(UNDETERMINED);
                }
            } catch(Exception e) {
                activityDateText.setText(UNDETERMINED);
            }

            // Set the points value, this could be positive or negative depending on the type
            int totalPoints = 0;

            try {
                // A pointsTotal that fails to parse, null included, leaves totalPoints at 0.
                // ADJUSTMENT then reads as added and REWARD as a cancel.
                totalPoints = Integer.parseInt(activityDetail.pointsTotal);
                // Zero counts as non-negative and is shown in black. "-250" is shown in grey.
                if(totalPoints < 0) {
                    pointsValueText.setTextColor(context.getResources().getColor(R.color.brand_grey));
                } else {
                    pointsValueText.setTextColor(context.getResources().getColor(R.color.brand_black));
                }
                pointsValueText.setText(activityDetail.pointsTotal + " " + POINTS.toLowerCase());
            } catch(NumberFormatException e) {

                // Here the text colour is not set, so it stays whatever the recycled row last had.
                pointsValueText.setText(activityDetail.pointsTotal + " " + POINTS.toLowerCase());
            }

            // Set the activity text value
            if ("ADJUSTMENT".equals(activityDetail.getActivityType())) {
                // This is either ADD or REMOVE depending on the total
                if(totalPoints < 0) {
                    // Removed points
                    activityDescText.setText(WordUtils.capitalizeFully(context.getResources().getString(R.string.point_adjustment) + " - " + context.getResources().getString(R.string.points_removed)));
                } else {
                    // Added points
                    activityDescText.setText(WordUtils.capitalizeFully(context.getResources().getString(R.string.point_adjustment) + " - " + context.getResources().getString(R.string.points_added)));
                }
            } else if ("BONUS".equals(activityDetail.getActivityType())) {
                // Set the activity description
                activityDescText.setText(context.getResources().getString(R.string.bonus_points) + " - " + WordUtils.capitalizeFully(activityDetail.getBonusDescription()));
            } else if ("BASE".equals(activityDetail.getActivityType())) {
                // Set the activity description
                // This is an eat & earn activity with a location
                activityDescText.setText(WordUtils.capitalizeFully(context.getResources().getString(R.string.checkin_eat_earn) + getLocation(activityDetail.getStoreLocation())));
            } else if("REWARD".equals(activityDetail.getActivityType())) {
                // Adusting the rewards activity text
                if(totalPoints < 0) {
                    // Removed points
                    activityDescText.setText(WordUtils.capitalizeFully(context.getResources().getString(R.string.certificate_redemption) + " - " + activityDetail.getBonusDescription()));
                } else {
                    // Added points
                    activityDescText.setText(WordUtils.capitalizeFully(context.getResources().getString(R.string.cancel_reward) + " - " + activityDetail.getBonusDescription()));
                }
            } else {
                // Set the activity description
                activityDescText.setText(WordUtils.capitalizeFully(activityDetail.getActivityTypeDescription() + getLocation(activityDetail.getStoreLocation())));
            }

            // Shorten activity text
            if(activityDescText.length() >= 40 && !ViewUtils.isTablet(context)) {
                // Text of 40 or more characters on a non-tablet keeps its first 37 characters plus
                // "...", so a 45-character description becomes 40.
                activityDescText.setText(activityDescText.getText().toString().substring(0,37) + "...");
            }

            // Set the ripple effect
            activityRipple.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on every bind, so a recycled row reports its current
                // item rather than the first one bound to it.
                @Override
                public void onClick(View v) {
                    clickCallback.onItemClick(activityDetail);
                }
            });
        }
    }
}
