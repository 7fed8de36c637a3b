/*
 * Pairs the store-location screen's presenter with its view. The presenter offers local store
 * queries by city, state, store code or postal code, plus geocoding requests by city name or
 * coordinates. The view receives geocoding results and store lists back through its callback
 * methods.
 */
package com.renvelor.blazinrewards.ui.location;

import com.renvelor.blazinrewards.model.google.GoogleGeocoding;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

import java.util.List;

public interface LocationContract {

  interface Presenter extends BasePresenter {

    boolean isDBLoaded();

    List<Restaurant> allStoresDB();

    void allStores();

    void close();

    List<Restaurant> allStoresByCity(String city);

    List<Restaurant> allStoresByState(String state);

    List<Restaurant> allStoresByStoreCode(int storeCode);

    List<Restaurant> allStoresByPostalCode(String postalCode);

    void googleGeocoding(final String city);

    void googleGeocoding(final double lat, final double lng);
  }

  interface View extends BaseView<Presenter> {

    void updateLocation(GoogleGeocoding geocoding);

    void processStores(List<Restaurant> stores);

    void geocodeLocation(GoogleGeocoding geocoding);

  }

}
