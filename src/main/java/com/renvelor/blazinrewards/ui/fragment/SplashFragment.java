/*
 * Shows the splash layout and animates its two dot text views as progress counts arrive through
 * processFinish. Each call below the limit moves the dots one step through a repeating cycle.
 */
package com.renvelor.blazinrewards.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.loader.DataResponse;

public class SplashFragment extends Fragment implements DataResponse {
    /**
     * The animation steps only while count + 1 is below this, so counts up to 98 advance the dots
     * and 99 or higher leave them as they are.
     */
    private static final int MAX_COUNT = 100;
    private TextView mFirstDotText;
    private TextView mSecondDotText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_screen_fragment, container, false);
        mFirstDotText = (TextView) view.findViewById(R.id.txtdot1);
        mSecondDotText = (TextView) view.findViewById(R.id.txtdot2);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void processFinish(int count) {
        if (count + 1 < MAX_COUNT) {
            executeRolling();
        }
    }

    /**
     * Cycles the dots: first hidden, then first shown, then both shown, then both hidden again.
     * The null check covers calls that arrive before onCreateView has found the views.
     */
    private void executeRolling() {
        if (mFirstDotText != null && mSecondDotText != null) {
            if (mFirstDotText.getVisibility() == View.GONE) {
                mFirstDotText.setVisibility(View.VISIBLE);
            } else if (mFirstDotText.getVisibility() == View.VISIBLE && mSecondDotText.getVisibility() == View.GONE) {
                mSecondDotText.setVisibility(View.VISIBLE);
            } else if (mFirstDotText.getVisibility() == View.VISIBLE && mSecondDotText.getVisibility() == View.VISIBLE) {
                mFirstDotText.setVisibility(View.GONE);
                mSecondDotText.setVisibility(View.GONE);
            }
        }
    }

}
