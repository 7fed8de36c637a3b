/*
 * Orders restaurants by distance from one fixed location, nearest first, computing each distance
 * with LocationUtil.distance. The location must be non-null, and LocationActivity builds this
 * comparator only after checking that.
 */
package com.renvelor.blazinrewards.ui.location;

import android.location.Location;

import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.util.LocationUtil;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Restaurant> {
  private Location currentLocation;

  public DistanceComparator(Location currentLocation) {
    this.currentLocation = currentLocation;
  }

  @Override
  public int compare(Restaurant restaurant1, Restaurant restaurant2) {
    double distance1 = LocationUtil.distance(restaurant1.getLatitude(), currentLocation.getLatitude(),
            restaurant1.getLongitude(), currentLocation.getLongitude());
    double distance2 = LocationUtil.distance(restaurant2.getLatitude(), currentLocation.getLatitude(), 
            restaurant2.getLongitude(), currentLocation.getLongitude());

    // Equal distances compare as 0, so Collections.sort, which is stable, keeps tied restaurants
    // in their original order.
    if (distance1 == distance2) return 0;
    
    if (LocationUtil.distance(restaurant1.getLatitude(), currentLocation.getLatitude(), restaurant1.getLongitude(),
            currentLocation.getLongitude())
            < LocationUtil.distance(restaurant2.getLatitude(), currentLocation.getLatitude(), restaurant2.getLongitude(),
            currentLocation.getLongitude())) {
      // A negative result puts restaurant1 first, which gives ascending order.
      return -1;
    } else {
      return 1;
    }
  }
}
