/*
 * Checks the circuit menu through AppDriver with no feed running. It checks which entries each
 * circuit's grid offers, and that each web link loads its URL in a WebFragment. That page's back
 * button steps through WebView history first and, once none is left, returns to the menu.
 */
package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.fragment.MenuFragment;
import jp.cyvonex.fragment.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the circuit menu and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void showsTheLinksOnlyWhereTheCircuitHasThem() throws Exception {
        // No feed answers, so the app runs on the circuit data it ships with.
        Feed.none();
        MainActivity main = AppDriver.start();
        AppDriver.openMenu(main, "fsw", null);
        // Every grid cell's text is joined with a trailing "|": fsw has all five entries, mizunami
        // lacks the social links, and tochigi has only the two timing entries.
        assertEquals("Live Timing|Result|HomePage|Facebook|Twitter|", AppDriver.gridTexts(main, R.id.menu_text));
        // Returns home before choosing the next circuit.
        AppDriver.home(main);
        AppDriver.openMenu(main, "mizunami", null);
        assertEquals("Live Timing|Result|HomePage|", AppDriver.gridTexts(main, R.id.menu_text));
        AppDriver.home(main);
        AppDriver.openMenu(main, "tochigi", null);
        assertEquals("Live Timing|Result|", AppDriver.gridTexts(main, R.id.menu_text));
    }

    @Test
    public void eachLinkOpensItsPageWhoseBackButtonWalksHistoryThenReturnsToTheMenu() throws Exception {
        Feed.none();
        MainActivity main = AppDriver.start();
        String[][] links = {{"HomePage", "http://www.fsw.example/"}, {"Facebook", "http://facebook.fsw.example/"},
                {"Twitter", "http://twitter.fsw.example/"}};
        AppDriver.openMenu(main, "fsw", null);
        for (String[] link : links) {
            // A null circuit keeps fsw's menu open and picks only the entry.
            AppDriver.openMenu(main, null, link[0]);
            assertTrue(AppDriver.screen(main) instanceof WebFragment);
            WebView web = (WebView) main.findViewById(R.id.webView);
            assertEquals(link[1], shadowOf(web).getLastLoadedUrl());

            // With no forward history, the forward button must not call goForward.
            main.findViewById(R.id.nextButton).performClick();
            assertEquals(0, shadowOf(web).getGoForwardInvocations());
            // With back history present, back steps the WebView and the page stays on screen.
            shadowOf(web).setCanGoBack(true);
            main.findViewById(R.id.prevButton).performClick();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertTrue(AppDriver.screen(main) instanceof WebFragment);

            // With history exhausted, back returns to the menu, which the next loop pass needs in
            // order to open the next link.
            shadowOf(web).setCanGoBack(false);
            main.findViewById(R.id.prevButton).performClick();
            AppDriver.waitFor("the menu", () -> AppDriver.screen(main) instanceof MenuFragment);
        }
    }
}
