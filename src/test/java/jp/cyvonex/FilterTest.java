/*
 * Checks the live screen's filters and column choices, mostly after the sample session has played
 * to its end with the feed at speed 10. Each test reaches the live screen through
 * LiveTest.openLive, works the settings and column buttons through Robolectric's shadow dialogs,
 * and polls AppDriver.liveCars until the name list shows the expected car numbers in order.
 * filter() opens the settings dialog, checks its three entries and picks one. The class and
 * car-number entries open a follow-up list dialog, while the rank dialog is fetched separately
 * through ShadowDialog. Columns are judged by the visibility of views in the first data row and of
 * the gap title.
 */
package jp.cyvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.adapter.SettingRankAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the live screen's filters by class, car number and rank, and its choice of columns. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private Feed feed;

    @Before
    public void startFeed() throws Exception {
        // Started at speed 10, where the other test classes use 1.
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 10);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    /**
     * Opens the live screen and waits until LiveTest.raceOver holds, so rows and bests are final
     * before any filter is applied.
     */
    private static MainActivity raceOver() {
        return LiveTest.openLive(LiveTest::raceOver);
    }

    /** Taps the settings button and picks one of its filters. */
    private static AlertDialog filter(MainActivity main, int which) {
        // The settings button opens a list dialog whose three entries are checked before one is
        // clicked.
        main.findViewById(R.id.settingButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"クラスで絞り込み", "車番で絞り込み", "順位で絞り込み"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(which);
        AppDriver.waitFor("the filter dialog", () -> true);
        // For the rank entry (2) nothing is returned, and callers fetch the rank dialog with
        // ShadowDialog.getLatestDialog; for entries 0 and 1, the latest alert dialog is the
        // follow-up list.
        return which == 2 ? null : ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void shows(MainActivity main, String cars) {
        // Polled, since the list is refilled some time after a choice rather than at once.
        AppDriver.waitFor("cars " + cars, () -> AppDriver.liveCars(main).equals(cars));
    }

    @Test
    public void theClassFilterShowsThatClassWithItsOwnBests() throws Exception {
        MainActivity main = raceOver();
        AlertDialog classes = filter(main, 0);
        // Item 0 is ALL, followed by the two classes; clicking item 2 picks GT300.
        assertArrayEquals(new CharSequence[] {"ALL", "GT500", "GT300"}, shadowOf(classes).getItems());
        shadowOf(classes).clickOnItem(2);
        // Only cars 23 and 61 remain, and car 23 keeps position 3, its place in the overall order
        // 1 8 23 61, rather than being renumbered within its class.
        shows(main, "23 61");
        assertEquals("3", LiveTest.row(main, 0).getPos());
        // The fastest-lap field switches to the best lap within the class, held by car 23.
        AppDriver.waitFor("the class's fastest lap", () -> AppDriver.text(main, R.id.fastestno).equals("23"));

        // a rank range confirmed with nothing chosen is ignored, and a later column choice keeps the class
        filter(main, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button was pressed with no rank picked in either list; this waits one looper
        // step so any effect of it would show.
        AppDriver.waitFor("the ignored range", () -> true);
        // Column choice 2 refills the rows, and the class filter must survive that refill.
        main.findViewById(R.id.columnButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shows(main, "23 61");
    }

    @Test
    public void theCarNumberFilterShowsTheCheckedCars() throws Exception {
        MainActivity main = raceOver();
        AlertDialog cars = filter(main, 1);
        ListView items = cars.getListView();
        // Each checklist item shows a padded car number before the driver's name; item 2 is car
        // 23's entry.
        assertEquals(" 23  C. Kato", items.getAdapter().getItem(2).toString());
        // Items 1 and 2 are checked, which are cars 8 and 23 in the order 1 8 23 61, and the
        // confirm button applies them.
        shadowOf(cars).clickOnItem(1);
        shadowOf(cars).clickOnItem(2);
        cars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(main, "8 23");
    }

    @Test
    public void theRankFilterShowsTheChosenPositions() throws Exception {
        MainActivity main = raceOver();
        filter(main, 2);
        AlertDialog ranks = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView from = (ListView) ranks.findViewById(R.id.settingRankFromListView);
        ListView to = (ListView) ranks.findViewById(R.id.settingRankToListView);
        // The rank lists fill asynchronously; the test waits for four entries, one per car.
        AppDriver.waitFor("the ranks", () -> to.getAdapter().getCount() == 4);
        // Picks from-position 1 and to-position 2; in the final order 1 8 23 61, these positions
        // hold cars 8 and 23.
        from.performItemClick(null, 1, 1);
        to.performItemClick(null, 2, 2);
        assertEquals(1, ((SettingRankAdapter) from.getAdapter()).selectPos);
        // The chosen row of the to list gets the flash colour and an unchosen row the even-row
        // colour, so the selection shows only through the background.
        int marked = ContextCompat.getColor(main, R.color.colorSec1Flash);
        assertEquals(marked, ((ColorDrawable) to.getAdapter().getView(2, null, to).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(main, R.color.colorListEven),
                ((ColorDrawable) to.getAdapter().getView(1, null, to).getBackground()).getColor());
        ranks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(main, "8 23");
    }

    /** The data columns of the first row, as visible (V) or gone (-): gap, sec1, laptime, pit, laps. */
    private static String columns(MainActivity main) {
        ListView data = (ListView) main.findViewById(R.id.livedataview);
        // A new view is built for row 0 through the adapter, so its visibility reflects the column
        // choice in force now.
        View row = data.getAdapter().getView(0, null, data);
        StringBuilder shown = new StringBuilder();
        // Six views are read in this order: gap, sec1, sec4, laptime, pitcount, laps, giving one
        // character each.
        for (int id : new int[] {R.id.list_item_gap, R.id.list_item_sec1, R.id.list_item_sec4, R.id.list_item_laptime,
                R.id.list_item_pitcount, R.id.list_item_laps}) {
            shown.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return shown.toString();
    }

    @Test
    public void aColumnChoiceWhileTheCarsRunLeavesOneMarkerPerCar() throws Exception {
        // Waits until view id 1 exists inside the course layout, meaning car 1's marker is drawn
        // while the cars are still running.
        MainActivity main = LiveTest.openLive(m -> m.findViewById(R.id.carlocation_content).findViewById(1) != null);
        RelativeLayout course = (RelativeLayout) main.findViewById(R.id.carlocation_content);
        main.findViewById(R.id.columnButton).performClick();
        // Column choice 2 is made mid-session, and then the test waits for the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppDriver.waitFor("the session's end", () -> LiveTest.raceOver(main));
        // the course image and one marker for each of the four cars
        assertEquals(5, course.getChildCount());
        // Each marker's view id is its car number, and its text is that same number.
        for (String car : new String[] {"1", "8", "23", "61"}) {
            assertEquals(car, ((TextView) course.findViewById(Integer.parseInt(car))).getText().toString());
        }
    }

    @Test
    public void eachColumnChoiceShowsItsColumns() throws Exception {
        MainActivity main = raceOver();
        // For each column choice, six flags in columns() order: choice 0 shows only sec1 and laps,
        // choice 1 adds gap and pitcount, and choice 2 adds laptime; sec4 stays hidden in all
        // three.
        String[] expected = {"-V---V", "VV--VV", "VV-VVV"};
        for (int which = 0; which < 3; which++) {
            main.findViewById(R.id.columnButton).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertArrayEquals(new CharSequence[] {"表示項目　小", "表示項目　中", "表示項目　全て"}, shadowOf(dialog).getItems());
            shadowOf(dialog).clickOnItem(which);
            // Each choice refills the list, so the test waits for all four cars before reading the
            // first row.
            AppDriver.waitFor("the rows again", () -> AppDriver.liveCars(main).equals("1 8 23 61"));
            assertEquals(expected[which], columns(main));
            // The gap title is hidden together with the gap column, under choice 0 only.
            assertEquals(which == 0 ? View.GONE : View.VISIBLE, main.findViewById(R.id.list_title_gap).getVisibility());
        }
    }
}
