/*
 * Fetches the restaurant list from the rewards service, caches it in the default Realm, and
 * answers store lookups from that cache. allStores chooses a path by SDK level: on 21 or above it
 * calls allStoresInternal directly, and below that it first updates the security provider
 * asynchronously and only fetches once the update succeeds. A successful fetch clears the Realm,
 * copies in the new list, records the refresh time in preferences and hands the list to the view.
 * The lookup methods share one realm field and reopen it if close() has shut it. The two
 * googleGeocoding overloads resolve either a coordinate pair or an address and report to different
 * view callbacks.
 */
package com.renvelor.blazinrewards.presenter.location;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.google.GoogleGeocoding;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.location.LocationContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.android.gms.security.ProviderInstaller;
import com.splunk.mint.Mint;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationPresenter extends BasePresenter implements LocationContract.Presenter {

  private final String TAG = LocationPresenter.class.getName();
  private final String MINT_TXN_ALL_STORES = "Location_AllStores";
  private final String MINT_TXN_GOOGLE_GEOCODING = "Location_GoogleGeocoding";
  /**
   * Opened in the constructor and shared by the fetch callback, loadDB and the
   * allStoresBy/allStoresDB queries, each of which reopens it with getDefaultInstance when close()
   * has shut it.
   */
  private Realm realm;
  private LocationContract.View locationView;

  public LocationPresenter(final LocationContract.View locationView) {
    super(locationView);
    this.locationView = locationView;
    this.realm = Realm.getDefaultInstance();
  }

  @Override
  public void allStores() {
    // Devices at SDK 21 or above skip the provider update; older ones wait for
    // installIfNeededAsync to report success before the request starts.
    if (Build.VERSION.SDK_INT >= 21) {
      allStoresInternal(getService());
    } else {
      try {
        ProviderInstaller.installIfNeededAsync(locationView.getContext(), new ProviderInstaller.ProviderInstallListener() {
              @Override
              public void onProviderInstalled() {
                allStoresInternal(getService());
              }

              @Override
              public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                // This is reached if the provider cannot be updated for some reason.
                locationView.dismissProgressIndicator(19);
                List<ErrorCode> errors = new ArrayList<>();
                errors.add(new ErrorCode("E0108", locationView.getContext().getString(R.string.error_server_e0108)));
                failure(MINT_TXN_ALL_STORES, errors, locationView);
              }
            });
      } catch (Exception e) {
        // A synchronous exception from the installer reports the same E0108 as an asynchronous
        // install failure, so the view sees one error for either way the provider update can fail.
        locationView.dismissProgressIndicator(19);
        List<ErrorCode> errors = new ArrayList<>();
        errors.add(new ErrorCode("E0108", locationView.getContext().getString(R.string.error_server_e0108)));
        failure(MINT_TXN_ALL_STORES, errors, locationView);
      }
    }
  }

  private BlazinRewardsService getService() {
    return BlazinRewardsService.Factory.createBasic("YOUR_SUBSCRIPTION_KEY", "YOUR_CLIENT_KEY");
  }

  public void allStoresInternal(BlazinRewardsService service) {
    Call<List<Restaurant>> call = service.allRestaurants("United States", 35);
    // The Mint transaction starts just before enqueue, so its measured span covers the network
    // call and ends in stop or cancel inside the callback.
    Mint.transactionStart(MINT_TXN_ALL_STORES);
    call.enqueue(new Callback<List<Restaurant>>() {
      @Override
      public void onResponse(Call<List<Restaurant>> call, Response<List<Restaurant>> response) {
        // Dismissed before the status check so the indicator clears on both the success and the
        // error path.
        locationView.dismissProgressIndicator(19);

        // Only 200 and 201 count as success; any other code, e.g. 404, cancels the Mint
        // transaction with "404" as its reason and shows E0102.
        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_ALL_STORES);
          List<Restaurant> allRestaurants = response.body();

          // The callback can arrive after close(), so the realm is reopened before the write
          // transaction.
          if(realm.isClosed()) {
            realm = Realm.getDefaultInstance();
          }

          realm.beginTransaction();
          // deleteAll clears every object in this Realm before the copy, so the cache holds only
          // the latest list instead of stacking old and new entries.
          realm.deleteAll();
          realm.copyToRealm(allRestaurants);
          realm.commitTransaction();

          // Epoch milliseconds stored under "location_database" mark when the cache was last
          // refreshed.
          Long now = new Date().getTime();
          BlazinRewardsPreferences.setLong("location_database", now);

          locationView.processStores(allRestaurants);
        } else {
          Mint.transactionCancel(MINT_TXN_ALL_STORES, Integer.toString(response.code()));
          locationView.showErrorMessage(locationView.getContext().getString(R.string.error_server_e0102));
          postEventToMint(TAG, "E0102 - " + MINT_TXN_ALL_STORES, response);
          Log.e(TAG, "Error, allStores response code: [" + response.code() + "]");
        }
      }

      @Override
      public void onFailure(Call<List<Restaurant>> call, Throwable t) {
        locationView.dismissProgressIndicator(19);
        List<ErrorCode> errors = new ArrayList<>();
        errors.add(new ErrorCode("E0107", locationView.getContext().getString(R.string.error_server_e0107)));
        failure(MINT_TXN_ALL_STORES, errors, locationView);
      }
    });
  }

  @Override
  public List<Restaurant> allStoresByCity(String city) {

    String fieldNames[] = {"city"};
    Sort sortOrder[] = {Sort.ASCENDING};

    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    // capitalizeFully turns input such as "new york" or "NEW YORK" into "New York" before the
    // prefix match, so it matches names stored in that form; the result is a live Realm result
    // tied to the realm field.
    return realm.where(Restaurant.class).beginsWith("city", org.apache.commons.lang3.text.WordUtils.capitalizeFully(city)).findAllSorted(fieldNames, sortOrder);
  }

  @Override
  public List<Restaurant> allStoresByPostalCode(String postalCode) {
    String fieldNames[] = {"city"};
    Sort sortOrder[] = {Sort.ASCENDING};

    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    // Prefix match on zipCode, so a partial code such as "750" returns every store whose zip
    // starts with it, ordered by city.
    return realm.where(Restaurant.class).beginsWith("zipCode", postalCode).findAllSorted(fieldNames, sortOrder);
  }

  @Override
  public List<Restaurant> allStoresByState(String stateName) {

    String fieldNames[] = {"city"};
    Sort sortOrder[] = {Sort.ASCENDING};

    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    // copyFromRealm detaches these results, so unlike the other lookups this list stays readable
    // after close(); the state must match exactly.
    return realm.copyFromRealm(realm.where(Restaurant.class).equalTo("state", stateName).findAllSorted(fieldNames, sortOrder));
  }

  @Override
  public List<Restaurant> allStoresByStoreCode(int storeCode) {

    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    // Exact match on store number, unsorted; returns an empty list when no cached store has that
    // number.
    return realm.where(Restaurant.class).equalTo("restaurantNumber", storeCode).findAll();
  }

  @Override
  public List<Restaurant> allStoresDB() {
    String fieldNames[] = {"city"};
    Sort sortOrder[] = {Sort.ASCENDING};

    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    return realm.where(Restaurant.class).findAllSorted(fieldNames, sortOrder);
  }

  @Override
  public void close() {
    // The field is not cleared, so later calls see isClosed and reopen; live results returned
    // earlier become unusable once the realm closes.
    realm.close();
  }

  @Override
  public void googleGeocoding(double lat, double lng) {
    BlazinRewardsService googleClient = BlazinRewardsService.Factory.createGoogleClient();
    // Builds the "lat,lng" query, e.g. 40.7 and -74.0 give "40.7,-74.0".
    StringBuilder sb = new StringBuilder();
    sb.append(Double.toString(lat));
    sb.append(",");
    sb.append(Double.toString(lng));

    Call<GoogleGeocoding> call = googleClient.googleGeocodingLatLng(sb.toString(), true);
    Mint.transactionStart(MINT_TXN_GOOGLE_GEOCODING);
    call.enqueue(new Callback<GoogleGeocoding>() {
      @Override
      public void onResponse(Call<GoogleGeocoding> call, Response<GoogleGeocoding> response) {
        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_GOOGLE_GEOCODING);
          GoogleGeocoding googleGeocoding = response.body();
          // The coordinate lookup reports to geocodeLocation, while the address overload reports
          // to updateLocation.
          locationView.geocodeLocation(googleGeocoding);
        } else {
          responseFailure(TAG, MINT_TXN_GOOGLE_GEOCODING, response, "googleGeocoding", locationView);
        }
      }

      @Override
      public void onFailure(Call<GoogleGeocoding> call, Throwable t) {
        failure(TAG, MINT_TXN_GOOGLE_GEOCODING, "googleGeocoding", t);
      }
    });
  }

  @Override
  public void googleGeocoding(String locationAddress) {

    BlazinRewardsService googleClient = BlazinRewardsService.Factory.createGoogleClient();
    Call<GoogleGeocoding> call = googleClient.googleGeocoding(locationAddress, true);

    Mint.transactionStart(MINT_TXN_GOOGLE_GEOCODING);
    call.enqueue(new Callback<GoogleGeocoding>() {
      @Override
      public void onResponse(Call<GoogleGeocoding> call, Response<GoogleGeocoding> response) {
        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_GOOGLE_GEOCODING);
          GoogleGeocoding googleGeocoding = response.body();
          locationView.updateLocation(googleGeocoding);
        } else {
          responseFailure(TAG, MINT_TXN_GOOGLE_GEOCODING, response, "googleGeocoding", locationView);
        }
      }

      @Override
      public void onFailure(Call<GoogleGeocoding> call, Throwable t) {
        failure(TAG, MINT_TXN_GOOGLE_GEOCODING, "googleGeocoding", t);
      }
    });
  }

  @Override
  public boolean isDBLoaded()
  {
    // Counts cached restaurants; true once any exist, for instance after a successful allStores or
    // loadDB.
    long lCount = realm.where(Restaurant.class).count();
    boolean isLoaded = (lCount > 0) ? true : false;
    return isLoaded;
  }

  public void loadDB(List<Restaurant> restaurants)
  {
    if(realm.isClosed()) {
      realm = Realm.getDefaultInstance();
    }

    realm.beginTransaction();
    // Unlike the fetch path this does not clear first, so the given restaurants are added to
    // whatever rows are already there.
    realm.copyToRealm(restaurants);
    realm.commitTransaction();
  }
}
