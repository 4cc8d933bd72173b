/*
 * Tests the radio button of the live screen. On mizunami, with its activation date stored from
 * AccessTest.day(0), clicks toggle the icon and start or stop the NodePlayer that LiveFragment
 * holds. On fsw the button is invisible. Whether the player runs is read by reflection.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import cn.nodemedia.NodePlayer;
import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the radio button of the live screen. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private Feed feed;

    @Before
    public void startFeed() throws Exception {
        feed = Feed.start(Feed.FOLDER, Feed.SESSION, 1);
    }

    @After
    public void stopFeed() throws Exception {
        feed.stop();
    }

    /**
     * Reads LiveFragment's private np field and then NodePlayer's private playing flag, which
     * start sets and stop clears; the current screen must be the LiveFragment.
     */
    private static boolean playing(MainActivity main) throws Exception {
        Field np = LiveFragment.class.getDeclaredField("np");
        np.setAccessible(true);
        Field playing = NodePlayer.class.getDeclaredField("playing");
        playing.setAccessible(true);
        return playing.getBoolean(np.get(AppDriver.screen(main)));
    }

    @Test
    public void theRadioButtonStartsAndStopsTheCircuitsStream() throws Exception {
        // Stored and committed before AppDriver.start, so the preference is in place when
        // mizunami's live screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mizunami_ACTIVATE_DATE", AccessTest.day(0)).commit();
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "mizunami", "Live Timing");
        ImageView radio = (ImageView) main.findViewById(R.id.radioButton);
        assertEquals(View.VISIBLE, radio.getVisibility());

        // Each click flips both the icon and the player, so the two states are checked in turn.
        radio.performClick();
        assertEquals(R.drawable.radio_on, LiveTest.image(radio));
        assertEquals(true, playing(main));
        radio.performClick();
        assertEquals(R.drawable.radio_off, LiveTest.image(radio));
        assertEquals(false, playing(main));
    }

    @Test
    public void aCircuitWithoutRadioHidesTheButton() {
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "fsw", "Live Timing");
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.radioButton).getVisibility());
    }
}
