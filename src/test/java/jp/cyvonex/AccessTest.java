package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.ActivateFragment;
import jp.cyvonex.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: which circuits open live timing at once, and which ask for the on-site check first. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {
    /**
     * Started fresh for every test and stopped after it, so each test has its own running feed.
     */
    private Feed feed;

    @Before
    public void startFeed() throws Exception {
        // Uses the same folder and sample session as the other test classes, at speed 1.
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    /**
     * Formats today shifted by the given number of days as yyyyMMdd; for example, day(-1) gives
     * yesterday's date in the same eight-digit form.
     */
    static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** Stores an activation date (or none) for the circuit, then taps its Live Timing. */
    private static Class<?> liveTiming(MainActivity main, String title, String stored) {
        // Going home first pops the whole back stack, so each call starts from the circuit list
        // even after an earlier call left a live or activation screen open.
        AppDriver.home(main);
        // commit() writes synchronously, so the value is in place before the menu tap reads it;
        // passing an empty string means no date is stored.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(title + "_ACTIVATE_DATE", stored).commit();
        AppDriver.openMenu(main, title, "Live Timing");
        return AppDriver.screen(main).getClass();
    }

    @Test
    public void distanceZeroOpensLiveTimingAtOnce() {
        MainActivity main = AppDriver.start();
        // fsw with no stored date still opens live timing, so for this circuit the stored date is
        // not consulted.
        assertEquals(LiveFragment.class, liveTiming(main, "fsw", ""));
    }

    @Test
    public void activateDateZeroAcceptsOnlyADateStoredToday() {
        MainActivity main = AppDriver.start();
        assertEquals(ActivateFragment.class, liveTiming(main, "mizunami", ""));
        // The activation grid shows two choices, the GPS one first; the texts are compared
        // exactly, spelling included.
        assertEquals("GPSを利用してタイミングモニターを見る|Buletoothを利用してタイミングモニターを見る|",
                AppDriver.gridTexts(main, R.id.activate_text));
        // Entry 0 is the menu opened from the home list, so the activation screen is the second
        // back-stack entry.
        assertEquals("ACTIVATE", main.getSupportFragmentManager().getBackStackEntryAt(1).getName());
        // Yesterday is refused and today is accepted, so for mizunami only a date equal to today
        // opens live timing.
        assertEquals(ActivateFragment.class, liveTiming(main, "mizunami", day(-1)));
        assertEquals(LiveFragment.class, liveTiming(main, "mizunami", day(0)));
    }

    @Test
    public void aFixedActivateDateAcceptsAnEarlierStoredDateWithinSixDays() throws Exception {
        // Edits the bundled database before the first start: tochigi gets an activation date five
        // days ahead, and sugo one seven days ahead, plus distance 300 and status 1.
        AppDriver.prepareDatabase(db -> {
            AppDriver.setCircuit(db, "tochigi", "activatedate", day(5));
            AppDriver.setCircuit(db, "sugo", "activatedate", day(7));
            AppDriver.setCircuit(db, "sugo", "distance", "300");
            AppDriver.setCircuit(db, "sugo", "status", "1");
        });
        MainActivity main = AppDriver.start();
        // For tochigi, stored dates from its own date back to five days before it (day 5 and day
        // 0) pass, while a later date (day 6) and no date fail.
        assertEquals(LiveFragment.class, liveTiming(main, "tochigi", day(5)));
        assertEquals(LiveFragment.class, liveTiming(main, "tochigi", day(0)));
        assertEquals(ActivateFragment.class, liveTiming(main, "tochigi", day(6)));
        assertEquals(ActivateFragment.class, liveTiming(main, "tochigi", ""));
        // sugo stores exactly its own activation date and still gets the activation screen, so a
        // matching date is not enough by itself for every circuit.
        assertEquals(ActivateFragment.class, liveTiming(main, "sugo", day(7)));
    }
}
