/*
 * Checks the home screen's circuit list against a database prepared before the first start. Eight
 * extra circuits with status 1 are inserted next to the bundled ones, with lengths 1000 to 3100 in
 * steps of 300. With the proxy pointed at a port nothing answers, the list must hold ten entries,
 * each with status 1, sorted from longest, each showing the drawable named after its title.
 * Tapping a circuit then opens the menu screen, which gets the circuit as an argument and enters
 * the back stack as MENU.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.widget.ImageView;
import android.widget.ListView;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.fragment.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the circuit list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Each name serves as both the circuitid and the title of an inserted row.
     */
    private static final String[] MORE = {"sfl", "mihama", "neo", "apg", "max", "sugowest", "mobara", "ntc"};

    @Test
    public void listsAtMostTenShownCircuitsLongestFirstWithTheirImages() throws Exception {
        // No feed is started here; the proxy points at a free port that nothing answers.
        Feed.none();
        AppDriver.prepareDatabase(db -> {
            for (int i = 0; i < MORE.length; i++) {
                ContentValues values = new ContentValues();
                values.put("circuitid", MORE[i]);
                values.put("title", MORE[i]);
                // Gives lengths 1000, 1300, and so on up to 3100 for i from 0 to 7.
                values.put("circuitlength", 1000 + 300 * i);
                values.put("status", "1");
                db.insert("circuit", null, values);
            }
        });
        MainActivity main = AppDriver.start();
        ListView list = (ListView) AppDriver.screenList(main);

        assertEquals(10, list.getAdapter().getCount());
        // Each length must not exceed the previous one, so equal lengths are allowed.
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < 10; i++) {
            CircuitEntity circuit = (CircuitEntity) list.getAdapter().getItem(i);
            assertEquals("1", circuit.getStatus());
            int length = Integer.parseInt(circuit.getCircuitlength());
            assertTrue(length <= last);
            last = length;
            ImageView image = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.ivHomeImage);
            // The expected image is the drawable resource whose name equals the circuit's title.
            int drawable = main.getResources().getIdentifier(circuit.getTitle(), "drawable", main.getPackageName());
            assertEquals(circuit.getTitle(), drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // 11 circuits to show: the shortest (sfl, 1000) is cut off
        assertEquals("fsw", ((CircuitEntity) list.getAdapter().getItem(0)).getTitle());
        // mizunami is the tenth and last entry shown.
        assertEquals("mizunami", ((CircuitEntity) list.getAdapter().getItem(9)).getTitle());

        // A null menu entry stops after the circuit tap, leaving the menu screen open.
        AppDriver.openMenu(main, "tochigi", null);
        assertTrue(AppDriver.screen(main) instanceof MenuFragment);
        assertEquals("tochigi", ((CircuitEntity) AppDriver.screen(main).getArguments().getSerializable("circuit")).getTitle());
        // The menu is the first back-stack entry.
        assertEquals("MENU", main.getSupportFragmentManager().getBackStackEntryAt(0).getName());
    }
}
