/*
 * Shows a store's name and a line with its city, state, postal code, store code and distance, and
 * hides both when no store is given. Its child views are bound only after inflation finishes.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.Store;

import java.math.BigDecimal;

/**
 * A {@link LinearLayout} that displays the name and location details of a {@link Store}.
 */
public class StoreInformationView extends LinearLayout {
    @BindView(R.id.store_info_name)
    TextView storeName;
    @BindView(R.id.store_info_location_details)
    TextView locationDetails;
    @BindView(R.id.store_info_no_store)
    TextView noStoreText;

    public StoreInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the fields stay null until this runs. bind
        // must not be called earlier, while setNoStoreVisibility checks for null.
        ButterKnife.bind(this);
    }
    void bind(@Nullable Store store){

        // A null store hides the name and details but leaves the no-store text as it is;
        // setNoStoreVisibility controls that separately.
        if(store == null)
        {
            setStoreVisiblity(StoreVisibility.NOT_VISIBLE);
            return;
        }
        else
            setStoreVisiblity(StoreVisibility.VISIBLE);


        storeName.setText(store.getStoreName());
        // For Austin, TX, 78701, store code 12 and 2.34 miles this gives "Austin, TX 78701 12",
        // then "2.3 mi away" on a second line; %.1f rounds the BigDecimal distance to one decimal.
        String locationFormat = "%s, %s %s %s\n%.1f mi away";
        String locationText = String.format(locationFormat,
                store.getCity(),
                store.getState(),
                store.getPostalCode(),
                store.getStoreCode(),
                new BigDecimal(store.getMiles()));

        locationDetails.setText(locationText);
    }

    private void setStoreVisiblity(StoreVisibility visiblity) {
        if(visiblity == StoreVisibility.NOT_VISIBLE)
        {
            storeName.setVisibility(GONE);
            locationDetails.setVisibility(GONE);
        }
        else
        {
            storeName.setVisibility(VISIBLE);
            locationDetails.setVisibility(VISIBLE);
        }

    }


    private enum StoreVisibility {
        VISIBLE,
        NOT_VISIBLE;

    }

    /**
     * Display the No Store Text view.
     * @param visible true if the text view is to be visible, false otherwise.
     */
    public void setNoStoreVisibility(boolean visible) {
        // Guards against calls made before onFinishInflate has bound the view.
        if (noStoreText != null) {
            noStoreText.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
