package com.renvelor.blazinrewards.ui.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvelor.blazinrewards.BaseFragment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCategory;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Redeem tab with the reward roster: the reward categories in a grid, as on
 * RewardsCategoriesActivity. A tile or View All opens RewardListActivity with those rewards.
 */
public class RewardsRosterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private RewardsCollectionAdapter mAdapter;
    private View mViewAllButton;

    /**
     * Rewards may arrive before the view exists; they are kept and shown once it does.
     */
    private List<EpsReward> mRewards;
    private boolean mIsTablet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_roster, container, false);

        mAdapter = new RewardsCollectionAdapter(getActivity());
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        mViewAllButton = view.findViewById(R.id.view_all_button);
        mViewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRewardsList(mAdapter.getAllAsCategory());
            }
        });

        showRewards();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsTablet) {
            ApptentiveUtil.pushEvent(getContext(), "rewards_roster");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mViewAllButton = null;
    }

    public void setRewards(List<EpsReward> rewards) {
        mRewards = rewards;
        showRewards();
    }

    public void setIsTablet(boolean isTablet) {
        mIsTablet = isTablet;
    }

    private void showRewards() {
        // View All stays hidden until rewards have arrived.
        if (mAdapter != null && mRewards != null) {
            mAdapter.update(mRewards);
            mViewAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        goToRewardsList(mAdapter.getCategoryForPosition(position));
    }

    /**
     * The same extras as RewardsCategoriesActivity sends: the rewards as a serialized ArrayList
     * under "rewards", and "title".
     */
    private void goToRewardsList(EpsRewardCategory category) {
        Intent intent = new Intent(getActivity(), RewardListActivity.class);
        intent.putExtra("rewards", SerializationUtils.serialize(new ArrayList<>(category.rewards)));
        intent.putExtra("title", category.title);
        startActivity(intent);
    }
}
