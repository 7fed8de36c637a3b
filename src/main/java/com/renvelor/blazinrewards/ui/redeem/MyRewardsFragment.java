/*
 * A fragment page that lists the user's unexpired reward certificates in a ListView and opens a
 * detail screen when a row is tapped. The view is inflated and bound in onCreateView, and
 * onActivityCreated installs an initial MyRewardAdapter. After that, each call to
 * setRewardCertificates filters the list it is given and replaces the list's adapter, either with
 * an empty-state adapter or with a new MyRewardAdapter. The isActive flag, set in onAttach and
 * cleared in onDestroy, decides whether that call may update the list.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.BaseFragment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.ui.home.RewardCertificateRow;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MyRewardsFragment extends BaseFragment {

    @BindView(R.id.myrewards_list)
    ListView rewardsList;

    /**
     * True from onAttach until onDestroy, not until onDetach. setRewardCertificates reads it to
     * decide whether it may touch rewardsList.
     */
    private boolean isActive = false;

    private MyRewardAdapter myRewardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_my_rewards, container, false);
        // Binding fills rewardsList, which onActivityCreated and setRewardCertificates use, so it
        // must happen before either runs. The binder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen-open event on every resume, so returning to this page logs it again.
        AnalyticsUtil.pushOpenScreenEvent(getContext(), "certificates");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isActive = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No rewards are set on this first adapter; it stays in place until setRewardCertificates
        // replaces it.
        myRewardAdapter = new MyRewardAdapter(getActivity(), getRewardClickListener());
        rewardsList.setAdapter(myRewardAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    public void setRewardCertificates(List<EpsRewardCertificates> rewardCertificatesList) {
        List<EpsRewardCertificates> notExpiredRewards ;
        // Null and empty input are treated alike. The empty-state adapter gets getActivity() when
        // the fragment is added and active; otherwise it falls back to the context held in
        // activityContext, and this fallback skips the isActive check.
        if( rewardCertificatesList == null || rewardCertificatesList.size() == 0 ){

            if (isAdded() && isActive) {
                rewardsList.setAdapter(new EmptyMyRewardsAdapter(getActivity()));
            } else if (activityContext != null) {
                rewardsList.setAdapter(new EmptyMyRewardsAdapter(activityContext.get()));
            }
        }
        else{
            notExpiredRewards = new ArrayList<>();
            // Certificates with no ExpirationDate are dropped along with expired ones. For
            // example, expirations of tomorrow, yesterday and null leave a list holding only the
            // first.
            for (EpsRewardCertificates cert : rewardCertificatesList) {
                if( cert.ExpirationDate != null ) {
                    DateTime expirationDate = new DateTime(cert.ExpirationDate);
                    if( expirationDate.isAfterNow() ){
                        //cert has an expiration date && the expiration date is after now, keep it in the notExpiredRewards list.
                        notExpiredRewards.add(cert);
                    }
                }
            }
            // When the fragment is not active, the filtered list is thrown away and the current
            // adapter stays.
            if (isActive) {
                if( notExpiredRewards.size() == 0 ){
                    if (isAdded()) {
                        rewardsList.setAdapter(new EmptyMyRewardsAdapter(getActivity()));
                    } else if (activityContext != null) {
                        rewardsList.setAdapter(new EmptyMyRewardsAdapter(activityContext.get()));
                    }
                }
                else {
                    // A new adapter is built on every call, replacing the one in the field, and
                    // its rewards are set only after it is attached to the list.
                    myRewardAdapter = new MyRewardAdapter(getActivity(), getRewardClickListener());
                    rewardsList.setAdapter(myRewardAdapter);
                    myRewardAdapter.setRewards(notExpiredRewards);
                }
            }
        }
    }

    private View.OnClickListener getRewardClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the listener works only for RewardCertificateRow views; any other
                // view passed here throws ClassCastException.
                RewardCertificateRow row = (RewardCertificateRow) v;

                Intent intent = new Intent(getActivity(), MyRewardsDetailActivity.class);
                // The certificate travels under the key "REWARD_CERTIFICATE", so the detail screen
                // must read that same key.
                intent.putExtra("REWARD_CERTIFICATE", row.getEpsRewardCertificate());
                startActivity(intent);
            }
        };
    }

}
