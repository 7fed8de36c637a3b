/*
 * Shows one restaurant's detail screen: address, city, a row per weekday with opening hours, a
 * list of amenities, a call button and a map pinned at the store. onCreate reads the store from
 * the launching intent, inflates and binds the layout, fills the text rows and starts loading the
 * map fragment; onMapReady later sets up the map and centres it on the store. The store field is
 * shared by every method and must be set before onStart and refreshScreenData run, which onCreate
 * does first.
 */
package com.renvelor.blazinrewards.ui.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class LocationDetailActivity extends BaseActivity implements OnMapReadyCallback {

  @BindView(R.id.toolbar) BlazinToolbar toolbar;
  @BindView(R.id.hours_list) LinearLayout hoursList;
  @BindView(R.id.stats_list) LinearLayout statsList;
  @BindView(R.id.city_name) TextView cityName;
  @BindView(R.id.pin_address) TextView pinAddress;
  @BindView(R.id.store_call_ripple) MaterialRippleLayout phoneCallButton;

  /**
   * Read from the intent under the "STORE" key; if it is null, onCreate fails at the title lookup.
   */
  private Restaurant store;

  private MapFragment mapFragment = MapFragment.newInstance();
  /**
   * Null until onMapReady runs, which is why both map helpers check it first.
   */
  private GoogleMap googleMap;

  @OnClick(R.id.store_call_ripple)
  public void callStoreTap() {
    // On tablets the tap does nothing and refreshScreenData shows the number as text instead.
    // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
    if (!isTablet) startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.store.getRestaurantPhoneNumber())));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_detail);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // getExtras() returns null when the intent carries no extras, so launching without them
    // crashes here.
    this.store = getIntent().getExtras().getParcelable("STORE");
    // The fragment is attached to map_layout before getMapAsync, whose callback arrives later with
    // the ready map.
    getFragmentManager().beginTransaction().replace(R.id.map_layout, mapFragment).commit();
    mapFragment.getMapAsync(this);
    toolbar.setToolbarTitle(store.getCity());
    // Each call adds rows to hoursList and statsList without removing earlier ones.
    refreshScreenData();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    initGoogleMap();
    updateGoogleMap();
  }

  private void initGoogleMap() {
    if (googleMap == null) { return; }
    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    googleMap.getUiSettings().setZoomControlsEnabled(true);
    googleMap.getUiSettings().setZoomGesturesEnabled(true);
    googleMap.getUiSettings().setAllGesturesEnabled(true);
  }

  @Override protected void onStart() {
    super.onStart();
    // Logs an open-screen event with the store's formatted city and state each time the activity
    // becomes visible.
    AnalyticsUtil.pushOpenScreenEvent(this, "location_details", store.getFormattedCityState());
  }

  @Override protected void refreshScreenData() {
    pinAddress.setText(store.getAddressLine1());
    cityName.setText(store.getCity());

    // One row per array entry; entries matching an English weekday name get that day's open and
    // close times, and any other entry is added unbound with the layout's default text.
    String[] hours = getResources().getStringArray(R.array.store_hours);
    StoreHourText storeHourText;
    for (String hour : hours) {
      storeHourText = (StoreHourText) getLayoutInflater().inflate(R.layout.store_hour, null);
      switch (hour) {
        case "Monday":
          storeHourText.bind(hour, store.getHourOfOperationMonOpen(), store.getHourOfOperationMonClose());
          break;
        case "Tuesday":
          storeHourText.bind(hour, store.getHourOfOperationTueOpen(), store.getHourOfOperationTueClose());
          break;
        case "Wednesday":
          storeHourText.bind(hour, store.getHourOfOperationWedOpen(), store.getHourOfOperationWedClose());
          break;
        case "Thursday":
          storeHourText.bind(hour, store.getHourOfOperationThuOpen(), store.getHourOfOperationThuClose());
          break;
        case "Friday":
          storeHourText.bind(hour, store.getHourOfOperationFriOpen(), store.getHourOfOperationFriClose());
          break;
        case "Saturday":
          storeHourText.bind(hour, store.getHourOfOperationSatOpen(), store.getHourOfOperationSatClose());
          break;
        case "Sunday":
          storeHourText.bind(hour, store.getHourOfOperationSunOpen(), store.getHourOfOperationSunClose());
          break;
      }
      hoursList.addView(storeHourText);
    }

    String[] stats = getResources().getStringArray(R.array.store_stats);
    StoreStatsText storeStatsText;
    for (String stat : stats) {
      storeStatsText = (StoreStatsText) getLayoutInflater().inflate(R.layout.store_stats, null);
      // bind sets the label and, only for the Wi-Fi entry, an icon.
      storeStatsText.bind(stat);
      statsList.addView(storeStatsText);

    }

    // Tablets show the number as text because the call tap is disabled there.
    if (isTablet) {
      ((TextView) findViewById(R.id.store_call_text)).setText(store.getRestaurantPhoneNumber());
    }
  }

  private void updateGoogleMap() {

    if (googleMap != null) {
      // Clearing first removes any marker from an earlier call, so only this store's pin remains.
      googleMap.clear();
      if (this.store != null) {
        ArrayList<Marker> markerList = new ArrayList<>();
        // The coordinates are unboxed into primitives, so a store without a latitude or longitude
        // throws here.
        LatLng latLng = new LatLng(store.getLatitude(), store.getLongitude());
        markerList.add(googleMap.addMarker(new MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_accent))));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markerList) {
          builder.include(marker.getPosition());
        }

        // Uses a fixed zoom of 16 centred on the store's coordinates rather than fitting the
        // bounds.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(store.getLatitude(), store.getLongitude()), 16);
        googleMap.moveCamera(cu);
      }
    }
  }
}
