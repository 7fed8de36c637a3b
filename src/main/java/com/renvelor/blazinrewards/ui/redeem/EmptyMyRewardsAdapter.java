/*
 * Supplies exactly one row, inflated from the empty My Rewards layout, for a list that has no
 * reward certificates to show. That row has no backing item, so getItem returns null and bindView
 * leaves the inflated view as it is.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andrewreitz.velcro.bindableadapter.BindableAdapter;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;

/**
 * BindableAdapter to show the empty My Rewards view when there are no rewards
 */
class EmptyMyRewardsAdapter extends BindableAdapter<EpsRewardCertificates> {

    public EmptyMyRewardsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A fixed count of one makes the empty layout appear without depending on any data.
        return 1;
    }

    @Override
    public EpsRewardCertificates getItem(int position) {
        return null;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.view_empty_myrewards, container, false);
    }

    @Override
    public void bindView(EpsRewardCertificates item, int position, View view) {

    }
}
