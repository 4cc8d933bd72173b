/*
 * Drives the GPS-based on-site check: from a circuit's Live Timing to the activation screen, whose
 * first choice opens the GPS screen. setUp starts the feed and turns the GPS provider on in
 * Robolectric's shadow LocationManager. Tests that need location permission grant it before the
 * app starts. Fixes are fed in with simulateLocation, followed by one looper step. Outcomes are
 * read from the fragment in the container, the latest alert dialog, the activation date stored in
 * default preferences, and the next activity the main activity started.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.ActivateFragment;
import jp.cyvonex.fragment.GpsFragment;
import jp.cyvonex.fragment.LiveFragment;
import jp.cyvonex.fragment.MenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 5: the on-site check by GPS. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {
    /**
     * The success message, identical to the one BeaconTest expects after a sighting.
     */
    private static final String INSIDE = "場内での位置が確認できました。タイミングモニターが使用可能です。";
    private Feed feed;
    /**
     * The application's location service, kept to switch the GPS provider and to simulate fixes.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default; only the settings test turns it off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    /**
     * Not done in setUp, so the refusal test starts without permission and gets a request to
     * answer.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** From the circuit's Live Timing to the activation screen, then its GPS choice. */
    private static MainActivity checkByGps(MainActivity main, String title) {
        // Going home first lets one test check a second circuit in the same activity.
        AppDriver.home(main);
        AppDriver.openMenu(main, title, "Live Timing");
        // Position 0 of the activation grid is the GPS choice.
        AppDriver.click(AppDriver.screenList(main), 0);
        assertEquals(GpsFragment.class, AppDriver.screen(main).getClass());
        return main;
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // The condition is true at once, so this idles one 50 ms step for the location callback to
        // run.
        AppDriver.waitFor("the fix to be handled", () -> true);
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aFixWithinTheRadiusStoresTheDateAndOpensLiveTiming() {
        grant();
        MainActivity main = AppDriver.start();
        checkByGps(main, "mizunami");
        // A fix the app accepts for mizunami: it pops back to the menu, shows the success message
        // and stores today's date.
        fix(35.3740, 137.2530);

        assertEquals(MenuFragment.class, AppDriver.screen(main).getClass());
        assertEquals(INSIDE, message());
        assertEquals(AccessTest.day(0),
                PreferenceManager.getDefaultSharedPreferences(main).getString("mizunami_ACTIVATE_DATE", ""));
        // A null title skips the circuit list and taps Live Timing in the menu now shown; with
        // today stored, the live screen opens at once.
        AppDriver.openMenu(main, null, "Live Timing");
        assertEquals(LiveFragment.class, AppDriver.screen(main).getClass());

        // a circuit with a fixed activation date stores that date
        checkByGps(main, "tochigi");
        // For tochigi, the stored value is a fixed date, not today's date.
        fix(36.4062, 139.9052);
        assertEquals("20270320", PreferenceManager.getDefaultSharedPreferences(main).getString("tochigi_ACTIVATE_DATE", ""));
    }

    @Test
    public void aFixOutsideTheRadiusReturnsToTheActivationScreen() {
        grant();
        MainActivity main = AppDriver.start();
        checkByGps(main, "mizunami");
        // A fix at latitude 35.3900 instead of 35.3740 is refused: the activation screen returns,
        // the failure message shows, and nothing is stored.
        fix(35.3900, 137.2510);

        assertEquals(ActivateFragment.class, AppDriver.screen(main).getClass());
        assertEquals("場内の位置が確認できませんでした。", message());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("mizunami_ACTIVATE_DATE", ""));
    }

    @Test
    public void aRefusedPermissionReturnsToTheActivationScreen() {
        MainActivity main = AppDriver.start();
        checkByGps(main, "mizunami");
        // With no permission granted, the GPS screen requested it; the denial is answered by hand
        // with that request's code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        AppDriver.waitFor("the activation screen", () -> AppDriver.screen(main) instanceof ActivateFragment);
    }

    @Test
    public void aFixAfterTheScreenWasLeftIsIgnored() {
        grant();
        MainActivity main = AppDriver.start();
        checkByGps(main, "mizunami");
        // Leaving the GPS screen before any fix; the later fix must neither store a date nor
        // change the screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        fix(35.3740, 137.2530);

        assertEquals(ActivateFragment.class, AppDriver.screen(main).getClass());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("mizunami_ACTIVATE_DATE", ""));
    }

    @Test
    public void theLocationSettingsOpenOnceWhenGpsIsOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        grant();
        MainActivity main = AppDriver.start();
        checkByGps(main, "mizunami");
        // With GPS off, opening the GPS screen starts the location settings activity.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // back from the settings with GPS still off
        AppDriver.controller.pause().resume();
        // After pause and resume with GPS still off, no second settings activity is started, so
        // the prompt appears only once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
