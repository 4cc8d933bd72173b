/*
 * Drives the beacon-based on-site check for mizunami: the app is started, and Live Timing leads to
 * the activation screen, whose second choice opens the beacon screen. Instead of scanning, the
 * tests fetch the ranging notifiers the app registered on the AltBeacon BeaconManager singleton.
 * They call those notifiers directly with a chosen list of beacons, then idle the main looper so
 * the app's reaction runs. setUp reports Bluetooth LE as present and grants both location
 * permissions before any activity starts; the refusal test denies them again. Results are read
 * from the fragment in the container, the latest alert dialog and the stored activation date.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.ActivateFragment;
import jp.cyvonex.fragment.BeaconFragment;
import jp.cyvonex.fragment.MenuFragment;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 6: the on-site check by beacon, with the real AltBeacon library; the beacon is handed in. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {
    /**
     * Used as identifier one of each beacon handed to the notifiers.
     */
    private static final String UUID = "00000000-F8E9-1001-B000-001C4DB3313B";
    private Feed feed;

    @Before
    public void setUp() throws Exception {
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
        // Set before AppDriver.start, so the app sees Bluetooth LE support and location permission
        // from its first check onward.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    /** Opens the beacon check for mizunami and waits until it ranges. */
    private static MainActivity checkByBeacon() {
        MainActivity main = openBeacon();
        // Ranging counts as begun once the app has added at least one notifier, which ranging()
        // needs to have something to call.
        AppDriver.waitFor("ranging", () -> !BeaconManager.getInstanceForApplication(main).getRangingNotifiers().isEmpty());
        return main;
    }

    private static MainActivity openBeacon() {
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "mizunami", "Live Timing");
        // Position 1 of the activation grid is the second choice, which must lead to the beacon
        // screen.
        AppDriver.click(AppDriver.screenList(main), 1);
        assertEquals(BeaconFragment.class, AppDriver.screen(main).getClass());
        return main;
    }

    private static void ranging(MainActivity main, List<Beacon> beacons) {
        // The region has null identifiers; the app's reaction is driven by the beacon list passed
        // with it.
        Region region = new Region("ibeacon", null, null, null);
        // A copy is iterated, so the loop is unaffected if handling the call changes the
        // registered notifiers.
        for (RangeNotifier notifier : new ArrayList<RangeNotifier>(BeaconManager.getInstanceForApplication(main).getRangingNotifiers())) {
            notifier.didRangeBeaconsInRegion(beacons, region);
        }
        // The condition is true at once, so this only idles the main looper for one 50 ms step to
        // run whatever the notifier posted.
        AppDriver.waitFor("the ranging to be handled", () -> true);
    }

    @Test
    public void aSightingStoresTheDateAndReturnsToTheMenu() {
        MainActivity main = checkByBeacon();
        // RSSI and TX power are set here, while the pause test hands in a beacon without them and
        // still gets a sighting.
        Beacon beacon = new Beacon.Builder().setId1(UUID).setId2("1").setId3("2").setRssi(-60).setTxPower(-59).build();
        ranging(main, Collections.singletonList(beacon));

        // A single sighting pops back to the menu, stores today's date and shows the same message
        // GpsTest expects for a good fix.
        assertEquals(MenuFragment.class, AppDriver.screen(main).getClass());
        assertEquals(AccessTest.day(0),
                PreferenceManager.getDefaultSharedPreferences(main).getString("mizunami_ACTIVATE_DATE", ""));
        assertEquals("場内での位置が確認できました。タイミングモニターが使用可能です。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tenEmptyRangingsReturnToTheActivationScreen() {
        MainActivity main = checkByBeacon();
        // Nine empty rangings leave the beacon screen in place; only the tenth ends the check.
        for (int i = 0; i < 9; i++) ranging(main, new ArrayList<Beacon>());
        assertEquals(BeaconFragment.class, AppDriver.screen(main).getClass());
        ranging(main, new ArrayList<Beacon>());

        // After the tenth empty ranging, the activation screen returns with the timeout message
        // and nothing is stored.
        assertEquals(ActivateFragment.class, AppDriver.screen(main).getClass());
        assertEquals("時間内に位置が確認できませんでした。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("mizunami_ACTIVATE_DATE", ""));
    }

    @Test
    public void aPauseWhileScanningShowsNoResultAndTheCheckGoesOn() {
        MainActivity main = checkByBeacon();
        // Pause and resume must show no dialog and leave exactly one notifier registered; a second
        // one would also be called by each ranging().
        AppDriver.controller.pause().resume();
        AppDriver.waitFor("ranging again", () -> !BeaconManager.getInstanceForApplication(main).getRangingNotifiers().isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, BeaconManager.getInstanceForApplication(main).getRangingNotifiers().size());

        // A beacon built with identifiers only, with no RSSI or TX power, still counts as a
        // sighting.
        ranging(main, Collections.singletonList(new Beacon.Builder().setId1(UUID).setId2("1").setId3("2").build()));
        assertEquals(MenuFragment.class, AppDriver.screen(main).getClass());
    }

    @Test
    public void aRefusedPermissionReturnsToTheActivationScreen() {
        // Denied before the app starts, so the beacon screen requests permission; the denial is
        // then delivered by hand with the request's own code and permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = openBeacon();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Polled, because the return to the activation screen may happen on a later pass of the
        // main looper.
        AppDriver.waitFor("the activation screen", () -> AppDriver.screen(main) instanceof ActivateFragment);
    }
}
