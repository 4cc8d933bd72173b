/*
 * Tests fsw's Result screens: a calendar of two races, then for each race a result database
 * fetched from the Feed and shown as a name list beside a data list. openRace checks the calendar
 * and opens a race. The tests then switch sessions, open the time chart and a car's laps, and
 * check a race whose database the feed does not serve. They also cover a session of 63 cars whose
 * name list scrolls with the data, and a broken download that must leave the stored file as it
 * was. Each test has a Feed at speed 1, and any test that replaces it starts another so stopFeed
 * has one to stop.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.ResultEntity;
import jp.cyvonex.fragment.ResultListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 and 12: the race calendar, the result database from the feed, its tabs and car detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Holds the altered copy of the feed's files for the large-session test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Feed feed;

    @Before
    public void startFeed() throws Exception {
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Joins the text1 of every row, each followed by "|", so the whole list compares as one
        // string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText()).append('|');
        }
        return rows.toString();
    }

    /** The car numbers of the result's name list, then the texts of the first data row's cells. */
    private static String result(MainActivity main) {
        ListView names = (ListView) main.findViewById(R.id.resultnameview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            // Car numbers in list order, each followed by a space.
            shown.append(((ResultEntity) names.getAdapter().getItem(i)).getCarNo()).append(' ');
        }
        ListView data = (ListView) main.findViewById(R.id.resultdataview);
        // Only row 0 is rendered; it has one cell per column of the current view.
        LinearLayout row = (LinearLayout) data.getAdapter().getView(0, null, data);
        for (int i = 0; i < row.getChildCount(); i++) {
            shown.append('|').append(((TextView) row.getChildAt(i)).getText());
        }
        return shown.toString();
    }

    private static MainActivity openRace(int position) {
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "fsw", "Result");
        ListView calendar = (ListView) AppDriver.screenList(main);
        // Each calendar row is a date line and a title line joined by a newline.
        assertEquals("2026/05/03 10:00-15:30\nFuji 300km Round 2|2026/08/04 09:30-16:00\nFuji 500 miles Round 5|", rows(calendar));
        // Position 0 is the race whose database the feed serves; position 1 is one it lacks.
        AppDriver.click(calendar, position);
        assertEquals(ResultListFragment.class, AppDriver.screen(main).getClass());
        return main;
    }

    @Test
    public void aRaceShowsItsLastSessionThenTheChosenSessionAndTheTimeChart() {
        MainActivity main = openRace(0);
        // A count of 3 shows that the database arrived and was read.
        AppDriver.waitFor("the results", () -> ((ListView) main.findViewById(R.id.resultdataview)).getAdapter().getCount() == 3);
        assertEquals("▽ Race", AppDriver.text(main, R.id.sessionSelectButton));
        // The last session, Race, opens first, ordered 1 8 23.
        assertEquals("1 8 23 |3|-|-|1:30.120|0", result(main));

        main.findViewById(R.id.sessionSelectButton).performClick();
        AlertDialog sessions = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the session dialog is Qualify, and the order changes to 8 1 23, so the wait on
        // that prefix shows the reload finished.
        shadowOf(sessions).clickOnItem(0);
        AppDriver.waitFor("the qualifying", () -> result(main).startsWith("8 1 23 "));
        assertEquals("▽ Qualify", AppDriver.text(main, R.id.sessionSelectButton));
        assertEquals("8 1 23 |1:28.950|-|-|3|0", result(main));

        main.findViewById(R.id.timechartButton).performClick();
        ListView chart = (ListView) main.findViewById(R.id.resultdataview);
        // The time chart reuses resultdataview, so the same list is read after the switch.
        AppDriver.waitFor("the time chart", () -> chart.getAdapter().getCount() == 3);
        // Row 0 is car 8's lap times in order, the last being its qualifying best of 1:28.950.
        assertEquals("8 1 23 |1:32.000|1:31.050|1:28.950", result(main));
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.result_title_layout)).getChildCount());
        LinearLayout third = (LinearLayout) chart.getAdapter().getView(2, null, chart);
        // Rows have as many cells as the car has laps: the title has 3 columns while the third
        // car's row has 2.
        assertEquals(2, third.getChildCount());
    }

    @Test
    public void aTapOnACarShowsItsLaps() {
        MainActivity main = openRace(0);
        ListView names = (ListView) main.findViewById(R.id.resultnameview);
        AppDriver.waitFor("the results", () -> names.getAdapter().getCount() == 3);
        // Row 1 is car 8 in the Race order 1 8 23.
        names.performItemClick(null, 1, 1);
        AppDriver.waitFor("the car's laps", () -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("8 B. Ito", shadowOf(dialog).getTitle().toString());
        ListView laps = (ListView) dialog.findViewById(R.id.resultpersonalview);
        // Three laps; the second row shows lap time 1:30.980 and a first-sector time of 30.700.
        assertEquals(3, laps.getAdapter().getCount());
        View second = laps.getAdapter().getView(1, null, laps);
        assertEquals("1:30.980", ((TextView) second.findViewById(R.id.personal_item_laptime)).getText().toString());
        assertEquals("30.700", ((TextView) second.findViewById(R.id.personal_item_sec1)).getText().toString());
    }

    @Test
    public void aRaceWhoseDatabaseTheFeedLacksLeavesTheScreenUnbuilt() {
        MainActivity main = openRace(1);
        long asked = System.currentTimeMillis();
        // Nothing signals the failure, so the test waits two seconds of real time, then checks
        // that the screen was never filled.
        AppDriver.waitFor("the download to fail", () -> System.currentTimeMillis() > asked + 2000);
        assertEquals("", AppDriver.text(main, R.id.sessionSelectButton));
        // A null adapter means the data list was never set up.
        assertEquals(null, ((ListView) main.findViewById(R.id.resultdataview)).getAdapter());
    }

    @Test
    public void aSessionOfMoreThanSixtyCarsShowsThemAllAndTheNamesFollowTheData() throws Exception {
        // Copies the feed's fsw_1.db to the same relative path in the temporary folder, so a feed
        // started on that folder serves the altered copy.
        File db = new File(folder.getRoot(), "data/fsw/fsw_1.db");
        db.getParentFile().mkdirs();
        Files.copy(new File(Feed.FOLDER, "data/fsw/fsw_1.db").toPath(), db.toPath());
        SQLiteDatabase result = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // pos runs from 4 to 63 with 100 + pos as the next value, so 60 rows join the 3 already
        // present, making 63 in all.
        for (int pos = 4; pos <= 63; pos++) {
            result.execSQL("INSERT INTO result VALUES (1, 2, ?, ?, 'D', 'T', 1, '', '', '', '', '', '', '0')",
                    new Object[] {pos, 100 + pos});
        }
        // Closed before the feed is restarted, so the copy is complete on disk.
        result.close();
        feed.stop();
        // The running feed served Feed.FOLDER; it is replaced by one on the temporary folder.
        feed = Feed.start(folder.getRoot(), Feed.SESSION, 1);

        MainActivity main = openRace(0);
        ListView data = (ListView) main.findViewById(R.id.resultdataview);
        AppDriver.waitFor("the results", () -> data.getAdapter().getCount() == 63);
        ListView names = (ListView) main.findViewById(R.id.resultnameview);
        assertEquals(63, names.getAdapter().getCount());
        data.setSelection(40);
        // Moving the data list to row 40 must move the name list to the same first visible row.
        AppDriver.waitFor("the names to follow", () -> names.getFirstVisiblePosition() == 40);
    }

    @Test
    public void aFailedDownloadKeepsTheRaceDownloadedBefore() throws Exception {
        MainActivity main = openRace(0);
        AppDriver.waitFor("the results", () -> ((ListView) main.findViewById(R.id.resultdataview)).getAdapter().getCount() == 3);
        // Length of the database stored after the good download, the reference for the final
        // check.
        long size = main.getDatabasePath("fsw_1.db").length();

        // a server that breaks off each answer in its first chunk
        feed.stop();
        // Port 0 lets the system choose a free port.
        ServerSocket broken = new ServerSocket(0);
        Thread server = new Thread(() -> {
            while (true) {
                try (Socket socket = broken.accept()) {
                    InputStream in = socket.getInputStream();
                    // Skips the request up to a '\n' followed by '\r', the blank line that ends
                    // the headers, or to the end of the stream.
                    for (int last = 0, b; (b = in.read()) != -1 && !(last == '\n' && b == '\r'); last = b) { }
                    OutputStream out = socket.getOutputStream();
                    // Announces a chunk of 0x1000 = 4096 bytes but sends six, and the socket
                    // closes as the try block ends, so the body arrives cut short.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\nSQLite".getBytes());
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        });
        server.start();
        // Sets the standard http.proxyPort property to the broken server's port.
        System.setProperty("http.proxyPort", Integer.toString(broken.getLocalPort()));
        try {
            // Back to the calendar, then the same race again to ask for a fresh download.
            main.getSupportFragmentManager().popBackStackImmediate();
            AppDriver.click(AppDriver.screenList(main), 0);
            long asked = System.currentTimeMillis();
            AppDriver.waitFor("the download to fail", () -> System.currentTimeMillis() > asked + 2000);
        } finally {
            broken.close();
            // A new feed starts even if the steps above fail, so stopFeed has one to stop.
            feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
        }
        // An unchanged length shows the cut-short answer did not replace the earlier database.
        assertEquals(size, main.getDatabasePath("fsw_1.db").length());
    }
}
