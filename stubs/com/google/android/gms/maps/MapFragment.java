// Stand-in for Google Maps' MapFragment (not served): a framework fragment that owns one GoogleMap
// (plain data, nothing drawn) and hands it to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

public class MapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
