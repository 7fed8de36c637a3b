/*
 * Builds the drawer's contents from two sources: a points header read once, when the view is
 * created, from BlazinRewardsPreferences.points_balance, and a list whose rows come from the
 * navigation_items string array. A tapped row's position indexes SCREENS, and the one position
 * just past its end signs out through Utilities.logout. Every tap first closes the host activity's
 * drawer and then either signs out, does nothing, or starts the chosen screen. Nothing else in the
 * fragment writes the header text, so the balance shown is the one stored when the view was
 * created.
 */
package com.renvelor.blazinrewards.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.home.ContactUsActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.home.LearnAboutActivity;
import com.renvelor.blazinrewards.ui.location.LocationActivity;
import com.renvelor.blazinrewards.ui.profile.PrivacyPolicyActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileSettingsActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemActivity;
import com.renvelor.blazinrewards.ui.redeem.RewardsCategoriesActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;

/**
 * The drawer's navigation: the stored points balance and the screens the drawer opens, with
 * signing out last. A tap closes the drawer; a screen already in the back stack comes back to the
 * top instead of opening again.
 */
public class NavigationFragment extends Fragment {

    /**
     * In the order of R.array.navigation_items; the entry after the last one signs out.
     */
    private static final Class<?>[] SCREENS = {HomeActivity.class, AccountActivity.class,
            RewardsCategoriesActivity.class, RedeemActivity.class, LocationActivity.class,
            LearnAboutActivity.class, ContactUsActivity.class, ProfileSettingsActivity.class,
            PrivacyPolicyActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        TextView pointsText = (TextView) view.findViewById(R.id.navigation_points);
        // The formatted balance is the argument of the redeem_points format string.
        pointsText.setText(getString(R.string.redeem_points,
                Utilities.formatPoints(BlazinRewardsPreferences.points_balance)));

        ListView list = (ListView) view.findViewById(R.id.navigation_list);
        // Row positions are the indexes into the string array, so the array and SCREENS have to
        // keep the same order for a tap to open the right screen.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.navigation_items)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                Activity activity = getActivity();
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
                // With the nine classes in SCREENS, positions 0 to 8 open screens and position 9
                // signs out, so the array is expected to have exactly ten entries; a position past
                // 9 would index beyond SCREENS.
                if (position == SCREENS.length) {
                    Utilities.logout(activity);
                } else if (!SCREENS[position].isInstance(activity)) {
                    Intent intent = new Intent(activity, SCREENS[position]);
                    // CLEAR_TOP with SINGLE_TOP: if the screen is already in the task, the
                    // activities above it are finished and it gets the intent through onNewIntent
                    // instead of being recreated; otherwise a new instance starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
