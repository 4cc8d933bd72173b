/*
 * Tests the live timing screen end to end under Robolectric. Each feed test starts a Feed that
 * replays a session file, opens fsw's Live Timing through AppDriver and waits on a predicate until
 * the replay reaches a known state. It then reads texts, drawables and list rows back from the
 * views. The race test checks the header, the gap columns, the bests, the course markers and the
 * fullscreen toggle. The practice test writes its own session file into a temporary folder, and
 * the last test sorts LiveEntity objects directly with no feed. The feed field is shared with the
 * @After hook, so any feed a test started is stopped.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.LiveEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the live timing screen, fed by the timing-feed stand-in's replay of a session file, ten times as fast. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Gives each test its own folder for the session files it writes; JUnit deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Feed feed;

    @After
    public void stopFeed() throws Exception {
        // JUnit makes a new instance per test and the sort test starts no feed, so feed stays null
        // there and stopping it without the check would throw.
        if (feed != null) feed.stop();
    }

    /** Opens fsw's live timing and waits until the feed's session is done. */
    static MainActivity openLive(Predicate<MainActivity> done) {
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "fsw", "Live Timing");
        // The predicate is checked against the same activity that is returned, so callers can
        // assert on the state that ended the wait.
        AppDriver.waitFor("the session's end", () -> done.test(main));
        return main;
    }

    static LiveEntity row(MainActivity main, int position) {
        // Reads the LiveEntity behind a position of the name list rather than a rendered view;
        // position 2 is the third car in running order.
        return (LiveEntity) ((ListView) main.findViewById(R.id.livenameview)).getAdapter().getItem(position);
    }

    /** The race of the sample session is over when car 23, third, has done its third lap. */
    static boolean raceOver(MainActivity main) {
        // The running order alone does not show that the replay has ended; row 2's laps reaching
        // "3" adds that.
        return AppDriver.liveCars(main).equals("1 8 23 61") && row(main, 2).getLaps().equals("3");
    }

    static int image(ImageView view) {
        // Robolectric's shadow records which resource a drawable was created from, so tests
        // compare drawables by R.drawable id instead of by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSessionTheRunningOrderTheBestsAndTheCars() throws Exception {
        // Replays Feed.SESSION from Feed.FOLDER at speed 10.
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 10);
        MainActivity main = openLive(LiveTest::raceOver);

        assertEquals("Race 1", AppDriver.text(main, R.id.sessioninfo));
        assertEquals("FINISH", AppDriver.text(main, R.id.lapinfo));
        assertEquals(R.drawable.flag_finish, image((ImageView) main.findViewById(R.id.flagImage)));
        assertEquals(R.drawable.cloud, image((ImageView) main.findViewById(R.id.weather)));
        assertEquals("Dry", AppDriver.text(main, R.id.condition));
        assertEquals("Race 1 started", AppDriver.text(main, R.id.telop));
        assertEquals("Car 23 drive through penalty f", AppDriver.text(main, R.id.telop2));

        // gaps to the leader and to the car ahead; the last car is a lap down
        ListView data = (ListView) main.findViewById(R.id.livedataview);
        // Each triple is the gap to the leader, the gap to the car ahead and the last lap time for
        // positions 1 to 4. For example, the third car is 0.800 + 7.600 = 8.400 behind the leader,
        // and the leader shows "-" for both gaps.
        String[][] rows = {{"-", "-", "10.000"}, {"0.800", "0.800", "10.200"}, {"8.400", "7.600", "11.400"}, {"1 LAP", "1 LAP", "12.000"}};
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter build a fresh row, so no recycled view carries
            // text over from another position.
            View row = data.getAdapter().getView(i, null, data);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.list_item_gap)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.list_item_diff)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.list_item_laptime)).getText().toString());
            // Each row's pos field must equal its place in the list, i + 1.
            assertEquals(Integer.toString(i + 1), ((LiveEntity) data.getAdapter().getItem(i)).getPos());
        }
        // The leader's best of 9.800 is below its last lap of 10.000 and matches the fastest-lap
        // panel checked next.
        assertEquals("9.800", ((TextView) data.getAdapter().getView(0, null, data).findViewById(R.id.list_item_besttime)).getText().toString());

        assertEquals("1", AppDriver.text(main, R.id.fastestno));
        assertEquals("A. Sato", AppDriver.text(main, R.id.fastestdriver));
        assertEquals("9.800", AppDriver.text(main, R.id.fastesttime));
        assertEquals("3.000", AppDriver.text(main, R.id.sec1time));
        assertEquals("8", AppDriver.text(main, R.id.speedno));
        assertEquals("282.40", AppDriver.text(main, R.id.speedkm));

        // one marker per car over the course image
        RelativeLayout course = (RelativeLayout) main.findViewById(R.id.carlocation_content);
        for (String car : new String[] {"1", "8", "23", "61"}) {
            // Markers are looked up by a view id equal to the car number, so each car number must
            // parse as an int.
            assertEquals(car, ((TextView) course.findViewById(Integer.parseInt(car))).getText().toString());
        }

        // the fullscreen button moves the list over the course image and back
        View list = main.findViewById(R.id.live_list_layout);
        // The first click enters fullscreen: the list's top margin becomes 0 so it covers the
        // course image, and the button switches to the icon for going back.
        main.findViewById(R.id.screenButton).performClick();
        assertEquals(0, ((RelativeLayout.LayoutParams) list.getLayoutParams()).topMargin);
        assertEquals(R.drawable.standerdscreen, image((ImageView) main.findViewById(R.id.screenButton)));
        // The second click restores the standard layout; only the icon is checked on the way back.
        main.findViewById(R.id.screenButton).performClick();
        assertEquals(R.drawable.fullscreen, image((ImageView) main.findViewById(R.id.screenButton)));
    }

    @Test
    public void aPracticeSessionIsOrderedByBestTimeWithMinuteTimesAndAPitIcon() throws Exception {
        File session = folder.newFile("practice.txt");
        // Lines after the header and entries are events of the form time,car,mark, where L closes
        // a lap. For example, car 1 closes laps at 84.123 and 167.579, so its second lap is 83.456
        // s. Car 8 then gets a pitin event.
        Files.write(session.toPath(), String.join("\n",
                "session,B,Practice,練習,0",
                "entry,1,GT500,A. Sato,佐藤 A,Team Red,チーム赤,BS",
                "entry,8,GT500,B. Ito,伊藤 B,Team Blue,チーム青,YH",
                "entry,23,GT300,C. Kato,加藤 C,Team Green,チーム緑,DL",
                "0,flag,G",
                "28,1,1", "56,1,2", "84.123,1,L", "112,1,1", "140,1,2", "167.579,1,L",
                "29,8,1", "57,8,2", "85,8,L", "86,pitin,8",
                "28,23,1", "56,23,2", "83.9,23,L").getBytes("UTF-8"));
        // Replays the written file instead of the shared session.
        feed = Feed.start(Feed.FOLDER, session, 10);
        // Waits until car 1 has closed its second, faster lap and car 8 shows status P. The order
        // 1 23 8 follows best time, not laps: car 1 has two laps and the others have one.
        MainActivity main = openLive(m -> AppDriver.liveCars(m).equals("1 23 8")
                && row(m, 0).getLaps().equals("2") && row(m, 2).getStatus().equals("P"));

        ListView data = (ListView) main.findViewById(R.id.livedataview);
        // The first column is the gap and the second the best time. Car 1's 83.456 s shows as
        // 1:23.456. Car 23's 83.9 s shows as 1:23.900, a gap of 0.444. Car 8's 85 s shows as
        // 1:25.000, a gap of 1.544.
        String[][] rows = {{"-", "1:23.456"}, {"0.444", "1:23.900"}, {"1.544", "1:25.000"}};
        for (int i = 0; i < rows.length; i++) {
            View row = data.getAdapter().getView(i, null, data);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.list_item_gap)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.list_item_besttime)).getText().toString());
        }
        assertEquals("1:23.456", AppDriver.text(main, R.id.fastesttime));
        // The practice layout shows the best-time title and hides the laps title.
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_title_besttime0).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_title_laps1).getVisibility());
        ListView names = (ListView) main.findViewById(R.id.livenameview);
        // Car 8's pitin event gives status P and the pit icon, while a car on track gets the dummy
        // drawable.
        assertEquals(R.drawable.pit, image((ImageView) names.getAdapter().getView(2, null, names).findViewById(R.id.list_name_item_status)));
        assertEquals(R.drawable.dummy, image((ImageView) names.getAdapter().getView(0, null, names).findViewById(R.id.list_name_item_status)));

        // a recycled row of the race layout is not reused for a row of the practice layout
        ((LiveEntity) data.getAdapter().getItem(2)).setMode("R");
        View raceRow = data.getAdapter().getView(2, null, data);
        data.getAdapter().getView(1, null, data);
        // The race row is offered as convertView for a practice row, and the adapter must build a
        // practice view whose first child is the best-time cell.
        View row = data.getAdapter().getView(0, raceRow, data);
        assertEquals(R.id.list_item_besttime, ((ViewGroup) row).getChildAt(0).getId());
    }

    /**
     * Builds a car marked running, with only number, best time and starting position set.
     */
    private static LiveEntity car(String carno, String besttime, String startpos) {
        LiveEntity car = new LiveEntity();
        car.setCarno(carno);
        car.setRunflag("1");
        car.setBesttime(besttime);
        car.setStartpos(startpos);
        return car;
    }

    @Test
    public void theTimeOrderPlacesACarWithoutABestTimeByItsStartingPosition() {
        List<LiveEntity> cars = new ArrayList<LiveEntity>(Arrays.asList(car("8", "90.5", "2"), car("1", "", "1"), car("23", "89.9", "3")));
        // method is a static field, so this order stays in force for any later code in the same
        // JVM.
        LiveEntity.method = LiveEntity.SortMethod.SORT_TIME;
        Collections.sort(cars);
        // Car 1 has an empty best time yet sorts first by its starting position 1. Cars 23 and 8
        // follow by best time, 89.9 before 90.5.
        assertEquals("1 23 8", cars.get(0).getCarno() + " " + cars.get(1).getCarno() + " " + cars.get(2).getCarno());
    }
}
