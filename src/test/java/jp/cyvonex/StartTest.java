/*
 * Tests startup against the feed's version check. With no feed, the shipped database is used. A
 * newer served version with a database replaces the circuits and records DatabaseVersion. A
 * version served without a database leaves the old circuits and an empty DatabaseVersion. A stored
 * version equal to the served one downloads nothing. Each feed test builds the feed's data/app
 * folder inside a temporary folder.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.fragment.HomeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start, with the database check against the feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Feed feed;

    @After
    public void stopFeed() throws Exception {
        if (feed != null) feed.stop();
    }

    /**
     * Titles of the home list in order, separated by single spaces.
     */
    static String titles(MainActivity main) {
        ListView list = (ListView) AppDriver.screenList(main);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((CircuitEntity) list.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    /** The feed serves version 2.0 and a database in which sugo is shown and fsw is not. */
    private void serveVersion2() throws Exception {
        Files.write(new File(folder.getRoot(), "data/app/version").toPath(), "2.0\n".getBytes());
        // Setting sugo's status to 1 and fsw's to 0 makes the title list show which database the
        // app loaded.
        AppDriver.writeDatabase(new File(folder.getRoot(), "data/app/cyvonex.db"), db -> {
            AppDriver.setCircuit(db, "sugo", "status", "1");
            AppDriver.setCircuit(db, "fsw", "status", "0");
        });
        feed = Feed.start(folder.getRoot(), Feed.SESSION, 1);
    }

    @Test
    public void startsOnTheBundledDatabaseWhenNoFeedAnswers() throws Exception {
        // No feed, so the version check reaches no server.
        Feed.none();
        MainActivity main = AppDriver.start();

        assertTrue(main.getDatabasePath("cyvonex.db").exists());
        assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(AppDriver.screen(main) instanceof HomeFragment);
        // The shipped list holds three circuits, with fsw shown and sugo not.
        assertEquals("fsw tochigi mizunami", titles(main));
    }

    @Test
    public void aNewVersionReplacesTheDatabase() throws Exception {
        // serveVersion2 writes into data/app, which must exist first.
        folder.newFolder("data", "app");
        serveVersion2();
        MainActivity main = AppDriver.start();

        assertEquals("sugo tochigi mizunami", titles(main));
        // DatabaseVersion holds the served version once the new database is in place.
        assertEquals("2.0", PreferenceManager.getDefaultSharedPreferences(main).getString("DatabaseVersion", ""));
    }

    @Test
    public void aFailedDownloadLeavesTheVersionToTryAgain() throws Exception {
        folder.newFolder("data", "app");
        // Serves the version file but no database, so fetching the database fails.
        Files.write(new File(folder.getRoot(), "data/app/version").toPath(), "2.0\n".getBytes());
        feed = Feed.start(folder.getRoot(), Feed.SESSION, 1);
        MainActivity main = AppDriver.start();

        assertEquals("fsw tochigi mizunami", titles(main));
        // DatabaseVersion stays empty, so the next start sees 2.0 as new and tries again.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("DatabaseVersion", ""));
    }

    @Test
    public void theSameVersionDownloadsNothing() throws Exception {
        folder.newFolder("data", "app");
        serveVersion2();
        // The stored version equals the served one, so the app keeps its own list even though the
        // feed's database differs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("DatabaseVersion", "2.0").commit();
        MainActivity main = AppDriver.start();

        assertEquals("fsw tochigi mizunami", titles(main));
    }
}
