package jp.cyvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.CircuitEntity;
import jp.cyvonex.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheBundledDatabaseAndShowsTheCircuitList() {
        MainActivity main = AppDriver.start();

        assertTrue(main.getDatabasePath("cyvonex.db").exists());
        assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        ListView list = (ListView) AppDriver.screenList(main);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((CircuitEntity) list.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        assertEquals("fsw tochigi mizunami ", titles.toString());
    }
}
