/*
 * Tests the car detail reached from the live name list once the race replay has ended. A single
 * tap opens a LivePersonalFragment dialog, found by the tag personalDialog, that lists the car's
 * lap times. Two taps in quick succession open nothing and mark the car's course marker instead.
 * Each test gets its own Feed, started before it and stopped after it.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.LivePersonalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a tap on a car's name shows its laps from the personal feed; a double tap marks its marker. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private Feed feed;

    @Before
    public void startFeed() throws Exception {
        // Speed 10 as in LiveTest, so the race-over wait ends in the same replay state.
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 10);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    private static MainActivity raceOver() {
        return LiveTest.openLive(LiveTest::raceOver);
    }

    private static LivePersonalFragment detail(MainActivity main) {
        // Returns null when no dialog fragment is attached, which the wait for closing relies on.
        return (LivePersonalFragment) AppDriver.screen(main).getChildFragmentManager().findFragmentByTag("personalDialog");
    }

    /** Taps the car's row, waits for its dialog and returns "title|lap time|lap time|...". */
    private static String tap(MainActivity main, int position, int laps) throws InterruptedException {
        // taps closer than the double-tap time (on the real clock) count as a double tap
        Thread.sleep(android.view.ViewConfiguration.getDoubleTapTimeout() + 100);
        ListView names = (ListView) main.findViewById(R.id.livenameview);
        names.performItemClick(null, position, position);
        // Waits until the dialog's list holds exactly the expected number of laps before reading
        // any row.
        AppDriver.waitFor("the car's laps", () -> {
            ListView list = (ListView) detail(main).getDialog().findViewById(R.id.livepersonalview);
            return list.getAdapter().getCount() == laps;
        });
        AlertDialog dialog = (AlertDialog) detail(main).getDialog();
        ListView list = (ListView) dialog.findViewById(R.id.livepersonalview);
        // The title comes first, then each lap time, all joined by "|".
        StringBuilder shown = new StringBuilder(shadowOf(dialog).getTitle());
        for (int i = 0; i < laps; i++) {
            shown.append('|').append(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.personal_item_laptime)).getText());
        }
        dialog.dismiss();
        // Waiting for the fragment to go lets a following tap open a new dialog rather than find
        // this one.
        AppDriver.waitFor("the dialog to close", () -> detail(main) == null);
        return shown.toString();
    }

    @Test
    public void aTapShowsThatCarsLaps() throws Exception {
        MainActivity main = raceOver();
        // Car 1's three laps in order; the middle 9.800 is its best, as on the live screen.
        assertEquals("1 A. Sato Team Red|10.200|9.800|10.000", tap(main, 0, 3));
        // Row 3 is car 61, a lap down, with two laps.
        assertEquals("61 D. Mori Team White|12.000|12.000", tap(main, 3, 2));
    }

    @Test
    public void aDoubleTapMarksTheCarInsteadOfOpeningItsLaps() throws Exception {
        MainActivity main = raceOver();
        ListView names = (ListView) main.findViewById(R.id.livenameview);
        // Two clicks with no pause between them count as a double tap.
        names.performItemClick(null, 1, 1);
        names.performItemClick(null, 1, 1);
        AppDriver.waitFor("the tap time to pass", () -> true);
        // Advances the main looper by a second so that any delayed tap handling has run before the
        // dialog is checked to be absent.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertNull(detail(main));
        TextView marker = (TextView) main.findViewById(R.id.carlocation_content).findViewById(8);
        // The selected marker's tag is 1 and its background becomes car_select.
        assertEquals(1, marker.getTag());
        assertEquals(R.drawable.car_select, shadowOf(marker.getBackground()).getCreatedFromResId());
    }
}
