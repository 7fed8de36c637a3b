/*
 * Shows restaurant locations as a list and as map markers, filtered by text typed into a search
 * box. On creation it asks the presenter for all stores behind a spinner when the stored data is
 * missing or older than two days; otherwise it reads them from the presenter's database at once.
 * processStores then builds the list and asks for location permission. A location fix is
 * reverse-geocoded through the presenter, and geocodeLocation turns a geocoding result into that
 * state's stores, sorted by distance. loadAdapter keeps the list and map in step, and
 * lastMapRestaurants holds the latest list so it can be drawn once the map is ready.
 */
package com.renvelor.blazinrewards.ui.location;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.google.AddressComponent;
import com.renvelor.blazinrewards.model.google.Geometry;
import com.renvelor.blazinrewards.model.google.GoogleGeocoding;
import com.renvelor.blazinrewards.model.google.Result;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.presenter.location.LocationPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.LocationUtil;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LocationActivity extends BaseActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        StoreLocationAdapter.Callback,
        LocationContract.View,
        LocationListener,
        LocationUtil.OnReceivedLocationListener {
  public static final String TAG = LocationActivity.class.getName();
  private final static int LOCATION_PERMISSION_REQUEST = 0;
  private final static int ZOOM = 17;
  /**
   * These are geocoding address-component types: geocodeLocation takes as the state the component
   * whose types are exactly these two, in this order.
   */
  private static final String ADMINSTRATIVE_AREA_1 = "administrative_area_level_1";
  private static final String POLITICAL = "political";

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.location_list)
  RecyclerView locationList;
  @BindView(R.id.no_location_found)
  RelativeLayout noLocationView;
  @BindView(R.id.search_edit)
  EditText searchEdit;
  private ProgressDialog progress;
  private LocationContract.Presenter locationPresenter;
  /**
   * Holds the search-box subscription, which is unsubscribed in onDestroy.
   */
  private CompositeSubscription compositeSubscription;
  private StoreLocationAdapter storeLocationAdapter;
  private GoogleMap googleMap;
  /**
   * Created with the activity; onCreate adds it to R.id.map_layout and requests the map
   * asynchronously.
   */
  private MapFragment mapFragment = MapFragment.newInstance();
  /**
   * Set only in onMapReady; alertMessageShown checks it before it moves the camera.
   */
  private boolean mapInitialized = false;
  private ArrayList<String> stateAbbreviations;
  /**
   * True from onStart until onDestroy, and it gates dismissing the progress dialog.
   */
  private boolean isActive = false;
  /**
   * Set once geocodeLocation has listed a state's stores; together with an existing adapter, it
   * stops processStores from rebuilding the list.
   */
  private boolean stateLoaded = false;
  private Location currentLocation;
  /**
   * Stores of the state found by reverse geocoding, sorted by distance when a location is known;
   * shown again when the search text drops below two characters.
   */
  private List<Restaurant> geocodeLocationStores;
  /**
   * The list most recently passed to updateGoogleMap, redrawn once the map is ready.
   */
  private List<Restaurant> lastMapRestaurants;

  /**
   * Used when location permission is denied: it draws every stored restaurant, then, if the map is
   * ready, replaces any camera position set by updateGoogleMap with a zoom-4 view of a fixed
   * coordinate.
   */
  @Override
  public void alertMessageShown() {
    List<Restaurant> restaurants = getPresenter().allStoresDB();
    updateGoogleMap(restaurants);
    if (mapInitialized) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.8090718, -98.5642993), 4));
    }
  }

  /**
   * Routes a query by length and content. Examples: "tx" is uppercased to "TX" and, if it is in
   * stateAbbreviations, shows that state's stores nearest first and geocodes the code. "ab" and
   * "Dal" search by city, "12" (two digits) also searches by city, and "75001" searches by postal
   * code and geocodes it. An empty result keeps whatever list is already shown.
   */
  private void conductSearch(String query) {
    if (query.length() == 2) {
      if (!StringUtils.isNumeric(query)) {
        String stateCode = query.toUpperCase();
        if (stateAbbreviations.contains(stateCode)) {
          List<Restaurant> restaurants = getPresenter().allStoresByState(stateCode);
          if (restaurants.size() > 0) {
            if (currentLocation != null) {
              // Sorting before loadAdapter puts the nearest store first, which is where
              // updateGoogleMap centers the camera.
              Collections.sort(restaurants, new DistanceComparator(currentLocation));
            }
            loadAdapter(restaurants);
            getPresenter().googleGeocoding(stateCode);
          }
        } else {
          List<Restaurant> restaurants = getPresenter().allStoresByCity(query);
          if (restaurants.size() > 0) {
            loadAdapter(restaurants);
          }
        }
      } else {
        List<Restaurant> restaurants = getPresenter().allStoresByCity(query);
        if (restaurants.size() > 0) {
          loadAdapter(restaurants);
        }
      }
    } else if (query.length() >= 3) {
      if (StringUtils.isNumeric(query)) {
        List<Restaurant> restaurants = getPresenter().allStoresByPostalCode(query);
        if (restaurants.size() > 0) {
          loadAdapter(restaurants);
          getPresenter().googleGeocoding(query);
        }
      } else {
        List<Restaurant> restaurants = getPresenter().allStoresByCity(query);
        if (restaurants.size() > 0) {
          loadAdapter(restaurants);
        }
      }
    } else {
      // Reached only for a single character from searchTap, since the text watcher handles lengths
      // below two itself.
      if (geocodeLocationStores != null) {
        loadAdapter(geocodeLocationStores);
      }
    }
  }

  /**
   * location_database is a stored UTC time in milliseconds, and zero or negative counts as never
   * loaded. Data expires two days after that time: a value 49 hours old is expired, while one 47
   * hours old is not.
   */
  private boolean databaseExpired() {
    if (BlazinRewardsPreferences.location_database <= 0) {
      return true;
    } else {
      DateTime dateTime = new DateTime(BlazinRewardsPreferences.location_database, DateTimeZone.UTC).plusDays(2);
      if (dateTime.isBeforeNow()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void dismissProgressIndicator(int worldState) {
    // Dismisses only when a dialog exists and isActive is set.
    if (progress != null && isActive == true) {
      progress.dismiss();
    }
  }

  public void displayProgressIndictor() {
    // Each call creates a new spinner dialog and keeps only the newest one in progress.
    progress = new ProgressDialog(this, R.style.TransparentProgressDialog);
    progress.setMessage(getResources().getString(R.string.retrieving_locations));
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progress.setIndeterminate(true);
    progress.show();
  }

  private void fetchCurrentLocationAndClosestStores() {
    // The activity is passed as the callback, so a fix arrives through gotLocation or
    // onLocationChanged; both store it and request reverse geocoding.
    LocationUtil locationUtil = new LocationUtil(this);
    locationUtil.getLocation(this);
  }

  @Override
  public void geocodeLocation(GoogleGeocoding googleGeocoding) {
    // Uses only the first result. It looks for the component whose types are exactly
    // administrative_area_level_1 then political, and that component's short name, such as "TX",
    // becomes the state code. If none matches, stateCode stays empty and the list is left
    // unchanged.
    if (googleGeocoding.getResults() != null && googleGeocoding.getResults().size() > 0) {
      Result result = googleGeocoding.getResults().get(0);
      String stateCode = "";
      for (AddressComponent addressComponent : result.getAddressComponents()) {
        List<String> types = addressComponent.getTypes();
        if (types != null && types.size() == 2 &&
                ADMINSTRATIVE_AREA_1.equals(types.get(0)) &&
                POLITICAL.equals(types.get(1))) {
          stateCode = addressComponent.getShortName();
          break;
        }
      }

      Log.d(TAG, "geocodeLocation stateCode: [" + stateCode + "]");
      if (stateCode != null && !stateCode.isEmpty()) {
        geocodeLocationStores = getPresenter().allStoresByState(stateCode);
        if (currentLocation != null) {
          Collections.sort(geocodeLocationStores, new DistanceComparator(currentLocation));
        }
        // Set before loadAdapter so that a later processStores call leaves this state list in
        // place once an adapter exists.
        stateLoaded = true;
        loadAdapter(geocodeLocationStores);
      }
    }
  }

  @Override
  public LocationContract.Presenter getPresenter() {
    return locationPresenter;
  }

  @Override
  public void gotLocation(Location location) {
    // Stored before geocoding so that geocodeLocation can sort the state's stores by distance from
    // it.
    currentLocation = location;
    getPresenter().googleGeocoding(currentLocation.getLatitude(), currentLocation.getLongitude());
  }

  private void initGoogleMap() {
    if (googleMap == null) {
      return;
    }
    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    try {
      // Without location permission this call can throw SecurityException; the exception is
      // swallowed so the rest of the setup still runs.
      googleMap.setMyLocationEnabled(false);
    } catch (SecurityException e) {
      
    }
    googleMap.getUiSettings().setZoomControlsEnabled(true);
    googleMap.getUiSettings().setZoomGesturesEnabled(true);
    googleMap.getUiSettings().setAllGesturesEnabled(true);
    googleMap.setOnInfoWindowClickListener(this);
  }

  private void loadAdapter(List<Restaurant> restaurants) {
    // The first non-empty list builds the adapter through processStores; later lists replace the
    // adapter's data, with currentLocation when it is known, and redraw the map. Null or empty
    // input shows the no-location view but leaves the map markers as they were.
    if (restaurants != null && restaurants.size() > 0) {
      locationList.setVisibility(View.VISIBLE);
      noLocationView.setVisibility(View.GONE);
      if (storeLocationAdapter == null) {
        processStores(restaurants);
      } else {
        if (currentLocation != null) {
          storeLocationAdapter.setData(restaurants, currentLocation);
        } else {
          storeLocationAdapter.setData(restaurants);
        }
        storeLocationAdapter.notifyDataSetChanged();
      }
      updateGoogleMap(restaurants);
    } else {
      locationList.setVisibility(View.GONE);
      noLocationView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location);
    // Views must be bound and the presenter set before refreshScreenData runs, because it uses
    // both.
    ButterKnife.bind(this);
    setPresenter(new LocationPresenter(this));
    setSupportActionBar(toolbar);
    ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open_content_description,
            R.string.drawer_closed_content_description);
    drawerLayout.addDrawerListener(drawerToggle);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    drawerToggle.syncState();
    getFragmentManager().beginTransaction().replace(R.id.map_layout, mapFragment).commit();
    // onMapReady arrives later, and until then updateGoogleMap only remembers its list.
    mapFragment.getMapAsync(this);
    // Loaded before any search can run, since conductSearch matches two-letter queries against
    // this list.
    stateAbbreviations = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.state_abbreviations)));
    refreshScreenData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getPresenter().close();
    // compositeSubscription is assigned in refreshScreenData, which onCreate calls, so it is set
    // here; unsubscribing stops search callbacks on destroyed views.
    compositeSubscription.unsubscribe();
    if (progress != null) {
      progress.dismiss();
    }
    isActive = false;
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // The tag is the restaurant number set in updateGoogleMap. Only the first matching store is
    // opened, and nothing opens if the lookup is empty.
    int storeRestNum = (int) marker.getTag();
    List<Restaurant> restaurants = getPresenter().allStoresByStoreCode(storeRestNum);
    if (restaurants.size() >= 1) {
      Intent intent = new Intent(this, LocationDetailActivity.class);
      intent.putExtra("STORE", restaurants.get(0));

      startActivity(intent);
    }
  }

  @Override
  public void onItemClick(Restaurant restaurant) {
    Intent intent = new Intent(this, LocationDetailActivity.class);
    intent.putExtra("STORE", restaurant);

    startActivity(intent);
  }

  @Override
  public void onLocationChanged(Location location) {
    // Handled the same way as gotLocation: the fix is kept, then reverse geocoded to find the
    // state.
    currentLocation = location;
    getPresenter().googleGeocoding(currentLocation.getLatitude(), currentLocation.getLongitude());
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    initGoogleMap();
    this.googleMap.setOnMarkerClickListener(this);
    mapInitialized = true;
    // Lists loaded before the map existed were only remembered, so the latest one is drawn now.
    updateGoogleMap(lastMapRestaurants);
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    marker.showInfoWindow();
    CameraPosition position = CameraPosition.builder()
            .target(marker.getPosition())
            .zoom(ZOOM)
            .build();
    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    // Returning true consumes the click, so the map's default handling is replaced by showing the
    // info window and animating to zoom 17 on the marker.
    return true;
  }

  @Override
  public void onProviderDisabled(String provider) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == LOCATION_PERMISSION_REQUEST) {
      // Only the first result is checked, which matches the single fine-location permission
      // requested in processStores.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        fetchCurrentLocationAndClosestStores();
      } else {
        showErrorMessage(getResources().getString(R.string.location_permission_denied));
        // Show locations based on US coordinates
        alertMessageShown();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    AnalyticsUtil.pushOpenScreenEvent(this, "location");
    isActive = true;
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void processStores(List<Restaurant> restaurants) {
    // Builds the list only when no state list has been loaded or no adapter exists yet; otherwise
    // the call does nothing, so a later full store list cannot replace the geocoded state list.
    if (stateLoaded == false || storeLocationAdapter == null) {
      if (currentLocation != null) {
        storeLocationAdapter = new StoreLocationAdapter(this, restaurants, this, currentLocation);
      } else {
        storeLocationAdapter = new StoreLocationAdapter(this, restaurants, this);
      }
      locationList.setAdapter(storeLocationAdapter);
      locationList.setLayoutManager(new LinearLayoutManager(this));
      locationList.setVisibility(View.VISIBLE);
      noLocationView.setVisibility(View.GONE);
      updateGoogleMap(restaurants);
      // Permission is requested only when neither fine nor coarse location is granted, and the
      // answer comes back through onRequestPermissionsResult.
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
              ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_REQUEST);
      } else {
        LocationUtil locationUtil = new LocationUtil(this);
        // If the device check fails, no location is fetched and the list stays unsorted.
        if (locationUtil.checkDeviceStatus() == true) {
          fetchCurrentLocationAndClosestStores();
        }
      }
    }
  }

  @Override
  public void refreshScreenData() {
    // A stale or never-loaded database makes the presenter fetch all stores while a spinner shows;
    // otherwise the stored stores are shown at once.
    if (databaseExpired() || getPresenter().isDBLoaded() == false) {
      displayProgressIndictor();
      getPresenter().allStores();
    } else {
      List<Restaurant> restaurants = getPresenter().allStoresDB();
      processStores(restaurants);
    }

    compositeSubscription = new CompositeSubscription();
    // RxTextView emits the current text as soon as it is subscribed, so this also fills the list
    // for the initial empty query. Null or empty text is mapped to "".
    Subscription locationSearchSubscription =
            RxTextView.textChanges(searchEdit).map(new Func1<CharSequence, String>() {
              @Override
              public String call(CharSequence charSequence) {
                if (charSequence != null && charSequence.length() > 0) {
                  return charSequence.toString();
                } else {
                  return "";
                }
              }
            }).
                    subscribe(new Action1<String>() {
                      @Override
                      public void call(String query) {
                        // Two or more characters run a search. Clearing down to one character or
                        // none restores the geocoded state list if there is one, else every stored
                        // restaurant.
                        if (query.length() > 1) {
                          conductSearch(query);
                        } else {
                          if (geocodeLocationStores != null) {
                            loadAdapter(geocodeLocationStores);
                          } else {
                            List<Restaurant> restaurants = getPresenter().allStoresDB();
                            loadAdapter(restaurants);
                          }
                        }
                      }
                    });

    compositeSubscription.add(locationSearchSubscription);
  }

  @Override
  public void setPresenter(LocationContract.Presenter presenter) {
    this.locationPresenter = presenter;
  }

  @OnClick(R.id.search_button)
  public void searchTap() {
    // Unlike the text watcher, the button searches any non-empty text, single characters included.
    if (searchEdit.getText() != null && searchEdit.getText().length() > 0) {
      conductSearch(searchEdit.getText().toString());
    }
  }

  @Override
  public void showErrorMessage(String message) {
    //dismiss the progress indicator
    dismissProgressIndicator(19);
    // LENGTH_INDEFINITE keeps the message up until the action is tapped, and the Snackbar closes
    // itself on an action click, so that is all DISMISS does.
    Snackbar snackbar = Snackbar
            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
            .setAction("DISMISS", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
              }
            })
            .setActionTextColor(getResources().getColor(R.color.brand_white));
    View snackbarView = snackbar.getView();
    snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
    // snackbar_text is the Snackbar's own message view, restyled to white text over up to three
    // lines.
    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
    textView.setTextColor(Color.WHITE);
    textView.setMaxLines(3);
    snackbar.show();
  }

  private void updateGoogleMap(List<Restaurant> restaurants) {
    // Remembered first, even when the map is not ready, so that onMapReady can draw it.
    lastMapRestaurants = restaurants;
    if (googleMap != null) {
      // Clearing removes every earlier marker before this list's markers are added.
      googleMap.clear();
    } else {
      return;
    }

    if (restaurants != null && restaurants.size() > 0) {
      ArrayList<Marker> markers = new ArrayList<Marker>();
      for (Restaurant restaurant : restaurants) {
        // Zero counts as missing: a store with latitude or longitude exactly 0 gets no marker.
        if (restaurant.getLatitude() != null && restaurant.getLongitude() != null
                && restaurant.getLatitude() != 0 && restaurant.getLongitude() != 0) {
          LatLng placeLocation = new LatLng(restaurant.getLatitude(), restaurant.getLongitude());
          Marker marker = googleMap.addMarker(new MarkerOptions()
                  .position(placeLocation)
                  .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_accent))
                  .title(restaurant.getFormattedCityState()));
          // onInfoWindowClick reads this tag back to look the store up.
          marker.setTag(restaurant.getRestaurantNumber());
          markers.add(marker);
        }
      }
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      for (Marker marker : markers) {
        builder.include(marker.getPosition());
      }
      // Camera choice: zoom 14 on the first store when it has coordinates (the nearest one when
      // the list was sorted by distance), otherwise zoom 14 on the current location, otherwise fit
      // all markers with 14 pixels of padding.
      Restaurant firstRestaurant = restaurants.get(0);
      if (firstRestaurant.getLatitude() != null && firstRestaurant.getLongitude() != null) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstRestaurant.getLatitude(), firstRestaurant.getLongitude()), 14));
      } else {
        if (currentLocation != null) {
          googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 14));
        } else {
          googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 14));
        }
      }
    }
  }

  @Override
  public void updateLocation(GoogleGeocoding googleGeocoding) {
    // Moves the camera to the first result's point at zoom 6, a regional view, without changing
    // the list.
    if (googleGeocoding.getResults() != null && googleGeocoding.getResults().size() > 0) {
      Result result = googleGeocoding.getResults().get(0);
      Geometry geometry = result.getGeometry();
      // The geocoding result may arrive before the map is ready
      if (geometry != null && googleMap != null) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng()), 6));
      }
    }
  }

  @Override
  public Context getContext() {
    // The activity itself serves as the view's context.
    return this;
  }
}
