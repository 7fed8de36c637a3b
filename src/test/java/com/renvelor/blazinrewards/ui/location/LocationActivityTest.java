/*
 * Drives the store locator under Robolectric and checks what its list, map, search and detail
 * screen show. Setup signs in and empties the Realm cache with a saved load time of zero, so every
 * test starts with no cached stores. Teardown puts the Joda clock back on system time, because two
 * tests fix it to a Sunday noon. Tests open the screen through open(), read rows through rows(),
 * which forces a layout first, and reach the map through map(), which waits for the async
 * callback. cache() rewrites the Realm data and the saved load time together, which is how the
 * two-day reload rule is tested.
 */
package com.renvelor.blazinrewards.ui.location;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store locator, opened after signing in as the drawer's locations entry opens it. */
public class LocationActivityTest extends AppTest {

    /**
     * One day in milliseconds, used to put the cache's load time a minute inside or a minute
     * outside two days.
     */
    private static final long DAY = DateTimeConstants.MILLIS_PER_DAY;
    private Application app;

    @Before
    public void signedInOnANewInstall() throws Exception {
        enrollAndSignIn();
        app = RuntimeEnvironment.getApplication();
        // No stores and a load time of zero, so opening the screen must load from the server; the
        // first test then sees four stores in the server's order.
        cache(Collections.<Restaurant>emptyList(), 0L);
    }

    @After
    public void realClock() {
        // Without this, a fixed Sunday clock would leak into the tests that run after it.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void storeListAndMapFollowTheDevicesLocationOnceAllowed() {
        // A fixed Sunday noon makes "Hours today" pick Sunday's hours whatever day the suite runs.
        DateTimeUtils.setCurrentMillisFixed(sundayNoon());
        LocationActivity screen = open();
        assertEquals("the server's order", Arrays.asList("Minneapolis, MN", "Saint Paul, MN", "Columbus, OH", "Austin, TX"), rows(screen, R.id.city));
        // The saved load time is read from the preferences field and must fall within the last
        // minute, so it was written by this load.
        assertTrue("load time saved", BlazinRewardsPreferences.location_database > System.currentTimeMillis() - 60_000);

        // Fine location is the first permission asked for; granting it on the shadow and then
        // calling onRequestPermissionsResult by hand replays the system dialog's answer.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A device position in Minnesota, the state whose two stores the next assertions expect.
        locate(44.95, -93.10);

        // The device's state (geocoded), nearest first although Minneapolis sorts first by name.
        waitFor("the state's stores", () -> rows(screen, R.id.city).size() == 2);
        assertEquals(Arrays.asList("Saint Paul, MN", "Minneapolis, MN"), rows(screen, R.id.city));
        // Distances keep one decimal and drop the leading zero below a mile, as ".7 mi." shows.
        assertEquals(Arrays.asList(".7 mi.", "8.6 mi."), rows(screen, R.id.store_distance));
        // Sunday's hours, not Saturday's (11 PM against 2 AM).
        assertEquals("Hours today: 11:00 AM - 11:00 PM", rows(screen, R.id.store_hours).get(0));
        GoogleMap map = map(screen);
        // Only the two stores of the device's state are pinned, not all four.
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(44.9497, -93.0850), map.getCameraPosition().target);
    }

    @Test
    public void deniedLocationShowsEveryStoreOnTheWholeCountry() {
        LocationActivity screen = open();
        // The map is fetched before the answer, so its markers are read after the denial is
        // handled.
        GoogleMap map = map(screen);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.location_permission_denied), snackbar(screen));
        assertEquals(4, map.getMarkers().size());
        // Zoom 4 with all four markers is the whole-country view.
        assertEquals(4f, map.getCameraPosition().zoom, 0);
        assertEquals(4, rows(screen, R.id.city).size());
    }

    @Test
    public void cachedStoresServeForTwoDaysThenReload() {
        Restaurant dayton = new Restaurant();
        dayton.setCity("Dayton");
        dayton.setState("OH");
        dayton.setLatitude(39.76);
        dayton.setLongitude(-84.19);
        // Saved two days less a minute ago (172,800,000 − 60,000 = 172,740,000 ms), so the cache
        // is still fresh and must be used as is.
        cache(Collections.singletonList(dayton), DateTimeUtils.currentTimeMillis() - 2 * DAY + 60_000);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity screen = open();
        assertEquals(Collections.singletonList("Dayton, OH"), rows(screen, R.id.city));
        // No dialog is shown, so no reload from the server has started.
        assertNull("no reload", ShadowDialog.getLatestDialog());
        assertEquals("the cached store is pinned once the map is ready", 1, map(screen).getMarkers().size());

        // The cache knows no store in the device's state.
        locate(44.97, -93.27);
        // The cached store is in Ohio and the device is in Minnesota, so the no-store message
        // replaces the list.
        waitFor("the no-store message", () -> screen.findViewById(R.id.no_location_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.location_list).getVisibility());

        // Now a minute past two days, so the next open must reload from the server.
        cache(Collections.singletonList(dayton), DateTimeUtils.currentTimeMillis() - 2 * DAY - 60_000);
        LocationActivity later = open();
        // The reload is awaited on the Realm count because it replaces the single cached store
        // with the server's four.
        waitFor("the server's stores", () -> Realm.getDefaultInstance().where(Restaurant.class).count() == 4);
        assertEquals(4, rows(later, R.id.city).size());
    }

    @Test
    public void searchByStateCityAndZipCode() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity screen = open();
        GoogleMap map = map(screen);
        locate(44.95, -93.10);
        waitFor("the state's stores", () -> rows(screen, R.id.city).size() == 2);
        EditText search = screen.findViewById(R.id.search_edit);

        // Matching ignores case, so "mn" finds the Minnesota stores.
        search.setText("mn");
        assertEquals(Arrays.asList("Saint Paul, MN", "Minneapolis, MN"), rows(screen, R.id.city));
        search.setText("oh");
        assertEquals(Collections.singletonList("Columbus, OH"), rows(screen, R.id.city));
        // A state match moves the camera to the geocoded place at zoom 6.
        geocodedOnTheMap(map, 39.9830);
        // A partial city name matches by prefix.
        search.setText("saint p");
        assertEquals(Collections.singletonList("Saint Paul, MN"), rows(screen, R.id.city));
        // A partial zip code is enough to match a store.
        search.setText("787");
        assertEquals(Collections.singletonList("Austin, TX"), rows(screen, R.id.city));
        // A full zip code is geocoded too and moves the camera.
        search.setText("78701");
        geocodedOnTheMap(map, 30.2686);

        search.setText("Chicago");
        // A search with no match leaves the previous result on the list.
        assertEquals("no match keeps the list", Collections.singletonList("Austin, TX"), rows(screen, R.id.city));
        // A single letter brings back the list for the device's state.
        search.setText("a");
        assertEquals("the state's stores again", 2, rows(screen, R.id.city).size());
        search.getText().append("u");
        // The search button runs the query typed so far, here "au".
        screen.findViewById(R.id.search_button).performClick();
        assertEquals(Collections.singletonList("Austin, TX"), rows(screen, R.id.city));
    }

    @Test
    public void storeDetailsFromARowAndFromAMarker() {
        DateTimeUtils.setCurrentMillisFixed(sundayNoon());
        LocationActivity screen = open();
        // Forces a layout so the list has child views before the first one is tapped.
        rows(screen, R.id.city);
        // With no location given, the first row is the first store in the server's order.
        tap(((RecyclerView) screen.findViewById(R.id.location_list)).getChildAt(0));
        // The detail screen is built from the intent the locator started.
        Activity detail = Robolectric.buildActivity(LocationDetailActivity.class, nextStarted(screen)).setup().get();

        assertEquals("Minneapolis", ((TextView) detail.findViewById(R.id.city_name)).getText().toString());
        assertEquals("500 Nicollet Mall", ((TextView) detail.findViewById(R.id.pin_address)).getText().toString());
        LinearLayout hours = detail.findViewById(R.id.hours_list);
        assertEquals(7, hours.getChildCount());
        // Seven rows with the Sunday row at index 6, so the week is listed from Monday.
        TextView sunday = hours.getChildAt(6).findViewById(R.id.store_hour);
        assertEquals("11:00 AM - 11:00 PM", sunday.getText().toString());
        assertEquals("today in bold", Typeface.BOLD, sunday.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) hours.getChildAt(0).findViewById(R.id.store_hour)).getTypeface().getStyle());
        LinearLayout stats = detail.findViewById(R.id.stats_list);
        assertEquals("Wi-Fi", ((TextView) stats.getChildAt(0).findViewById(R.id.store_stats)).getText().toString());
        GoogleMap detailMap = map(detail);
        assertEquals(Collections.singletonList(new LatLng(44.9773, -93.2720)), positions(detailMap));
        assertEquals(16f, detailMap.getCameraPosition().zoom, 0);

        // The call row is wrapped in a ripple, so the tap goes to its child.
        tap(detail.findViewById(R.id.store_call_ripple));
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:612-555-0101", dial.getDataString());

        // A marker: the first tap opens its info window, a tap on the window opens the store.
        GoogleMap map = map(screen);
        // Markers follow the server's order, so index 2 is the third store.
        Marker columbus = map.getMarkers().get(2);
        map.performMarkerClick(columbus);
        // The first tap on a marker zooms in to 17.
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        map.performInfoWindowClick(columbus);
        // The store is passed to the detail screen as a parcelable extra under "STORE".
        Restaurant store = nextStarted(screen).getParcelableExtra("STORE");
        assertEquals("Columbus", store.getCity());
    }

    private LocationActivity open() {
        // setup() takes the activity through create, start and resume.
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
        // The adapter is set only once stores are loaded, so waiting on it waits for the load.
        waitFor("the stores", () -> ((RecyclerView) screen.findViewById(R.id.location_list)).getAdapter() != null);
        return screen;
    }

    private static void cache(List<Restaurant> stores, long savedAt) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // deleteAll empties every Realm table, not only the stores, within the same transaction as
        // the copy.
        realm.deleteAll();
        realm.copyToRealm(stores);
        realm.commitTransaction();
        // The load time is saved after the commit; tests set it just inside or outside two days.
        BlazinRewardsPreferences.setLong(BlazinRewardsPreferences.LOCATION_DATABASE, savedAt);
    }

    private static long sundayNoon() {
        // Joda weeks run Monday to Sunday, so this is noon of today when today is Sunday,
        // otherwise of the coming Sunday.
        return DateTime.now().withDayOfWeek(DateTimeConstants.SUNDAY).withTimeAtStartOfDay().plusHours(12).getMillis();
    }

    /** The texts of one view of each row shown, after a layout pass; none while the list is hidden. */
    private static List<String> rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.location_list);
        List<String> texts = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return texts;
        }
        int exactly = View.MeasureSpec.EXACTLY;
        // A fixed 1080 by 4000 pixel size gives the list room to bind every row these tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView with this id, or the cast fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A tap on a ripple reaches the view it wraps. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    private static GoogleMap map(Activity screen) {
        // A one-element array lets the callback lambda hand the map back.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map_layout)).getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /** The map's camera on the geocoded place of the search, at zoom 6. */
    private static void geocodedOnTheMap(GoogleMap map, double latitude) {
        // Zoom is compared exactly, latitude within 1e-6 to allow for double arithmetic.
        waitFor("the place on the map", () -> map.getCameraPosition().zoom == 6
                && Math.abs(map.getCameraPosition().target.latitude - latitude) < 1e-6);
    }

    private static List<LatLng> positions(GoogleMap map) {
        List<LatLng> positions = new ArrayList<>();
        // Positions come in the order getMarkers returns them.
        for (Marker marker : map.getMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }
}
