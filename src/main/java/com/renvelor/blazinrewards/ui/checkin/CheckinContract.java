/*
 * Declares the check-in screen's view and presenter pair. The presenter takes store lookups by
 * number, check-ins with a store code and a group code, closest-store queries from a location, and
 * profile token requests. The view receives the outcomes: a store list, one store, a completed
 * check-in, a token, a special offer, or the no-store, limit-exceeded and missing-details cases.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.location.Location;

import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface CheckinContract {

    interface View extends BaseView<Presenter> {

        void processListOfStores(EpsActivity activity);

        void storeByCode(EpsStore store);

        void checkedIn(EpsActivity activity, String eventCode);

        void profileTokenRetrieved(EpsUserDetails epsUserDetails);

        void startSpecialOfferActivity(String offerId);

        void showNoClosestStore();

        void showCheckinExceeded();

        void showNoStoreDetails();
    }

    interface Presenter extends BasePresenter {

        void getDetailsForCurrentStoreNumber(String storeNumber);

        void checkIn(String storeCode, String groupCode);

        void sportshubProfileToken(String userId, String message);

        void getClosestStore(Location location);
    }
}
