/*
 * Feeds a RecyclerView with store rows showing city and state, today's opening hours and, when a
 * current location is known, the distance to each store. The adapter holds the list and the
 * location; onBindViewHolder passes both to the holder's setItem, which fills the row and sends a
 * tap on it to the Callback with that row's store. setData swaps the list without notifying the
 * RecyclerView, so callers must trigger the refresh themselves.
 */
package com.renvelor.blazinrewards.ui.location;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.util.LocationUtil;
import com.renvelor.blazinrewards.util.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.DateTime;

public class StoreLocationAdapter extends RecyclerView.Adapter<StoreLocationAdapter.StoreLocationViewHolder> {

  public static final String TAG = StoreLocationAdapter.class.getCanonicalName();
  /**
   * Replaced by the caller's own list in the constructors and setData, with no copy made; a null
   * list counts as empty in getItemCount.
   */
  private List<Restaurant> storeList = new ArrayList<>();

  /**
   * Held per adapter; each constructor sets it to the inflater from its own context.
   */
  private LayoutInflater inflater;

  private Context context;
  private Callback callback;

  /**
   * Null unless supplied; while null, every row shows an empty distance.
   */
  private Location currentLocation;

  public interface Callback {
    void onItemClick(Restaurant store);
  }

  public StoreLocationAdapter(Context context, List<Restaurant> data, Callback callback) {
    this.context = context;
    this.storeList = data;
    this.callback = callback;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public StoreLocationAdapter(Context context, List<Restaurant> data, Callback callback, Location currentLocation) {
    this.context = context;
    this.storeList = data;
    this.callback = callback;
    this.currentLocation = currentLocation;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setData(List<Restaurant> data) { this.storeList = data; }

  public void setData(List<Restaurant> data, Location currentLocation) {
    this.currentLocation = currentLocation;
    this.storeList = data;
  }

  @Override
  public int getItemCount() {
    if (this.storeList != null) {
      return this.storeList.size();
    } else {
      return 0;
    }
  }

  @Override
  public StoreLocationViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
    View view = null;
    StoreLocationViewHolder holder;
    view = inflater.inflate(R.layout.store_location, parent, false);
    holder = new StoreLocationViewHolder(this.context, view, this.callback);

    return holder;
  }

  @Override
  public void onBindViewHolder(final StoreLocationViewHolder holder, int pos) {
    // The location is read at bind time, so a new one from setData only shows in rows bound
    // afterwards.
    holder.setItem(this.storeList.get(pos), this.currentLocation);
  }

  public static class StoreLocationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.store_location_ripple) MaterialRippleLayout storeLocationRipple;
    @BindView(R.id.city) TextView cityText;
    @BindView(R.id.store_hours) TextView storeHoursText;
    @BindView(R.id.store_distance) TextView storeDistanceText;

    /**
     * "#.0" gives one decimal place and drops a zero integer part: 0.46 becomes ".5" and 12.34
     * becomes "12.3".
     */
    DecimalFormat distanceFormat = new DecimalFormat("#.0");

    private Callback clickCallback;
    private Context context;

    public StoreLocationViewHolder(Context context, View view, Callback clickCallback) {
      super(view);
      ButterKnife.bind(this, view);
      this.context = context;
      this.clickCallback = clickCallback;
    }

    public void setItem(final Restaurant store, Location currentLocation) {

      // capitalizeFully lowercases before capitalizing each word, so "NEW YORK" becomes "New
      // York", while capitalize only raises first letters, so "ny" becomes "Ny" and "NY" stays
      // "NY".
      cityText.setText(WordUtils.capitalizeFully(store.getCity()) + ", " + WordUtils.capitalize(store.getState()));

      DateTime now = DateTime.now();
      // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday; modulo 7 gives the zero-based,
      // Sunday-first day that picks today's open and close times.
      storeHoursText.setText(
              (context.getResources().getString(R.string.hours_today) + ": " +
                      Utilities.suppressLeadingZero(store.getTodaysOpenStoreHours(now.getDayOfWeek() % 7)) + " - " +
                      Utilities.suppressLeadingZero(store.getTodaysCloseStoreHours(now.getDayOfWeek() % 7)))
      );

      try {
        if (currentLocation != null && store.getLatitude() != null && store.getLongitude() != null) {
          // The arguments go store latitude, current latitude, store longitude, current longitude,
          // and the result is shown with a "mi." suffix.
          Double distance = LocationUtil.distance(store.getLatitude(), currentLocation.getLatitude(), store.getLongitude(), currentLocation.getLongitude());
          storeDistanceText.setText(distanceFormat.format(distance) + " mi.");
        } else {
          storeDistanceText.setText("");
        }
      } catch (NullPointerException npe) {
        Log.e(TAG, npe.getMessage());
        storeDistanceText.setText("");
      }

      // Each bind replaces the previous listener, so a recycled row reports the store it now
      // shows.
      storeLocationRipple.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              clickCallback.onItemClick(store);
            }
          }
      );
    }
  }

  @Override
  public long getItemId(int i) {
    return i;
  }
}
