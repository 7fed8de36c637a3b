/*
 * Gets a location fix by asking the GPS and network providers for updates, plus one fine-accuracy
 * single update, all through one shared listener, and passes the first fix to an
 * OnReceivedLocationListener. Requests start only when GPS is on and Wi-Fi or mobile data is
 * connected; otherwise a dialog offers the matching settings screen. Thirty seconds later a
 * handler falls back to any enabled provider's last known location, or shows an error dialog, and
 * the gotLocation flag keeps that fallback from delivering a second fix. A static distance in
 * miles and a reverse-geocoding helper are also offered.
 */
package com.renvelor.blazinrewards.util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	private static final int TIMEOUT_MS = 1000 * 30; // 30 seconds
	/**
	 * Set once a fix reaches the listener and reset by each getLocation call; the timeout runnable
	 * checks it so it does not report a second fix.
	 */
	private boolean gotLocation = false;
	public static enum ProviderStatus{NETWORK_DISABLE, GPS_DISABLE, READY}
	private Context mContext;
	private OnReceivedLocationListener mOnReceivedLocationListener;
	private LocationManager mLocationManager;
	private MaterialDialog mDialog;
	/**
	 * Haversine distance on a sphere of radius 6371 km, returned in miles; the arguments are both
	 * latitudes, then both longitudes. Accuracy is 0, so sqrt(d² + 0) leaves the meters unchanged,
	 * and 1609.344 m × 39.370078 ≈ 63360 inches, which divided by 63360 gives 1 mile.
	 */
	public static double distance(double lat1, double lat2, double lon1, double lon2) {
		double R = 6371; // km
		float accuracy = 0;

		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double latRad1 = Math.toRadians(lat1);
		double latRad2 = Math.toRadians(lat2);

		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(latRad1) * Math.cos(latRad2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double d = (R * c) * 1000;

		d = Math.pow(d, 2.0);
		double distance = Math.sqrt(d + Math.pow(accuracy, 2.0));
		distance = distance*39.370078; // Convert from meters to inches.
		return distance / 63360.0; //return mile
	}

	/**
	 * The context must implement OnReceivedLocationListener or the cast throws ClassCastException;
	 * the timeout runnable in getLocation also casts it to BaseActivity.
	 */
	public LocationUtil(Context context){
		mContext = context;
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		mOnReceivedLocationListener = (OnReceivedLocationListener) context;
	}

	public interface OnReceivedLocationListener{
		public void gotLocation(Location location);
		public void alertMessageShown();//for setting the fact the user has been alerted about lack of location or offline mode
	}
	/**receives the location
	 * need to implement OnReceivedLocationListener*/
	public void getLocation(OnReceivedLocationListener listener) {
		mOnReceivedLocationListener = listener;
		// On a false result a settings dialog is already showing, so no location request is made.
		if(!checkDeviceStatus())
			return;

		//start the location manager
		gotLocation = false;
		startGettingLocation(LocationManager.GPS_PROVIDER);
		startGettingLocation(LocationManager.NETWORK_PROVIDER);
		//choose a time to have handler stop querying gps/network to search for last known location
		//or end of alert message for lack of mobile location
		final LocationManager locationManager = mLocationManager;
		Runnable runnableCode = new Runnable() {
			@Override
			public void run() {
		        // Runs after 30 seconds whether or not a fix arrived; the first enabled provider
		        // with a last known location ends the search, and that location is delivered only
		        // if none was delivered before.
		        List<String> matchingProviders = locationManager.getProviders(true);
		        for (String provider: matchingProviders) {
		        	Location location = locationManager.getLastKnownLocation(provider);
		        	if (location != null) {
		        		if(!gotLocation){
		        			gotLocation = true;
		        			locationManager.removeUpdates(mLocationListener);
		        			mOnReceivedLocationListener.gotLocation(location);
		        		}
		        		return;
		        	}
		        }
				//show 'error' dialog
		        if(mContext != null && ((BaseActivity)mContext).isActive){
					MaterialDialog dialog = new MaterialDialog.Builder(mContext)
							.title(mContext.getResources().getString(R.string.error))
							.content(mContext.getResources().getString(R.string.no_location))
							.positiveText(R.string.ok).positiveColorRes(R.color.light_blue)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									mOnReceivedLocationListener.alertMessageShown();
								}
							})
							.build();
					dialog.show();
				}
			}
		};
		// Handler() binds to the calling thread's Looper, so getLocation must run on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(runnableCode, TIMEOUT_MS);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// A null Looper delivers on the calling thread; because this request shares
		// mLocationListener, the first fix from any of the three requests removes them all.
		locationManager.requestSingleUpdate(criteria, mLocationListener, null);
	}

	/**gets an address string from a lat long*/
	public String getAddress(double latitude, double longitude)
	{
		// Reverse geocodes to at most one result and joins its locality and country with a
		// newline; no match or an IOException gives an empty string.
		StringBuilder address = new StringBuilder();
		try {
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if (addresses.size() > 0){
				Address addressObject = addresses.get(0);
				address.append(addressObject.getLocality());
				address.append("\n");
				address.append(addressObject.getCountryName());
			}
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}

		return address.toString();
	}
	private void startGettingLocation(String provider){
		boolean enabled = false;
		try{
			// Any exception from the check counts as disabled, so that provider is skipped.
			enabled = mLocationManager.isProviderEnabled(provider);
		}catch(Exception exc){}
		if(enabled){
			mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
		}
	}
	private ProviderStatus getProviderStatus(){
		boolean isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Network here means a Wi-Fi or mobile data connection per NetworkUtil, not the network
		// location provider; GPS is checked first, so with both off only the GPS dialog appears.
		boolean isNetworkEnabled = NetworkUtil.isConnectedWifi(mContext) || NetworkUtil.isConnectedMobile(mContext);
		if(!isGpsEnabled) return ProviderStatus.GPS_DISABLE;
		else if(!isNetworkEnabled) return ProviderStatus.NETWORK_DISABLE;
		return ProviderStatus.READY;
	}
	public boolean checkDeviceStatus(){
		ProviderStatus status = getProviderStatus();
		switch(status){
			case GPS_DISABLE:
			case NETWORK_DISABLE:
				showEnableProviderDialog(status);
				break;
			case READY:
				return true;
		}
		return false;
	}
	private void showEnableProviderDialog(ProviderStatus status){
		// Keeps at most one enable-provider dialog on screen at a time.
		if (mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		switch (status) {
			case GPS_DISABLE:
				mDialog = setupDialog(R.string.main_enable_location_title, R.string.main_enable_gps_message, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;
			case NETWORK_DISABLE:
				mDialog = setupDialog(R.string.main_enable_location_title, R.string.main_enable_network_message, new Intent(Settings.ACTION_WIFI_SETTINGS));
				break;
			default :
				break;
		}
		if(mDialog != null) mDialog.show();
	}

	/**
	 * Both buttons report alertMessageShown when a listener is set; the positive button first
	 * opens the settings screen named by the intent.
	 */
	private MaterialDialog setupDialog(int title, int content, final Intent intent){
		MaterialDialog dialog = new MaterialDialog.Builder(mContext)
				.title(title)
				.content(content)
				.positiveText(R.string.ok).positiveColorRes(R.color.light_blue)
				.negativeText(R.string.button_cancel).negativeColorRes(R.color.light_blue)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						mContext.startActivity(intent);
						if (mOnReceivedLocationListener != null) {
							mOnReceivedLocationListener.alertMessageShown();
						}
						dialog.dismiss();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if (mOnReceivedLocationListener != null) {
							mOnReceivedLocationListener.alertMessageShown();
						}
						dialog.dismiss();
					}
				})
				.build();

		return dialog;
	}

	/**
	 * A single shared instance lets removeUpdates in onReceivedLocation cancel every request made
	 * in getLocation.
	 */
	private LocationListenerAdapter mLocationListener = new LocationListenerAdapter() {
		@Override public void onLocationChanged(Location location) { onReceivedLocation(location); }
	};

	private void onReceivedLocation(Location location){
		mLocationManager.removeUpdates(mLocationListener);
		if(mOnReceivedLocationListener != null){
			gotLocation = true;
			mOnReceivedLocationListener.gotLocation(location);
		}
	}

	private class LocationListenerAdapter implements LocationListener {
		@Override public void onLocationChanged(Location location){}
		@Override public void onProviderDisabled(String provider) {}
		@Override public void onProviderEnabled(String provider) {}
		@Override public void onStatusChanged(String provider, int status, Bundle extras) {}
	}
}
