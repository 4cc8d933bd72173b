package jp.cyvonex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the app at its launcher activity and drives the main looper while the app's
 * loaders, tasks and sockets work on their own threads.
 */
public final class AppDriver {
    /** The controller of the MainActivity that start() opened last, to pause and resume it. */
    public static ActivityController<MainActivity> controller;

    private AppDriver() {
    }

    /** Idles the main looper, 50 ms of its clock at a time, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a view or row that is not there yet
            }
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** SplashActivity prepares the database, checks the feed and opens MainActivity. */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("MainActivity to be started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = controller.get();
        waitFor("the home screen", () -> main.findViewById(R.id.container) != null);
        return main;
    }

    /** Clicks a row of a list or grid as a tap does. */
    public static void click(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        waitFor("the click to be handled", () -> true);
    }

    /** The list or grid that a fragment's screen in the container consists of. */
    public static AdapterView<?> screenList(MainActivity main) {
        View view = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertNotNull(view);
        return (AdapterView<?>) view;
    }

    /** The fragment now in the container. */
    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the circuit with that title (if any) from the home screen's list, then the given menu entry. */
    public static void openMenu(MainActivity main, String title, String menuDescr) {
        AdapterView<?> circuits = screenList(main);
        for (int i = 0; title != null && i < circuits.getAdapter().getCount(); i++) {
            if (((jp.cyvonex.entity.CircuitEntity) circuits.getAdapter().getItem(i)).getTitle().equals(title)) click(circuits, i);
        }
        if (menuDescr == null) return;
        AdapterView<?> menu = screenList(main);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((jp.cyvonex.entity.MenuEntity) menu.getAdapter().getItem(i)).getMenuDescr().equals(menuDescr)) click(menu, i);
        }
    }

    /** Writes the bundled database to file, changed by the given statements. */
    public static void writeDatabase(File file, Consumer<SQLiteDatabase> change) throws Exception {
        file.getParentFile().mkdirs();
        Files.copy(new File("target/merged-assets/cyvonex.db").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        change.accept(db);
        db.close();
    }

    /** The app's database before its first start: the bundled one, changed by the given statements. */
    public static void prepareDatabase(Consumer<SQLiteDatabase> change) throws Exception {
        writeDatabase(RuntimeEnvironment.getApplication().getDatabasePath("cyvonex.db"), change);
    }

    /** Sets one text column of a circuit row. */
    public static void setCircuit(SQLiteDatabase db, String circuitid, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("circuit", values, "circuitid = ?", new String[] {circuitid});
    }

    /** Back to the home screen, as the back key would walk there. */
    public static void home(MainActivity main) {
        main.getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        waitFor("the home screen", () -> true);
    }

    /** The menu entries or activation choices that the screen's grid shows, in order. */
    public static String gridTexts(MainActivity main, int textId) {
        AdapterView<?> grid = screenList(main);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            texts.append(((android.widget.TextView) cell.findViewById(textId)).getText()).append('|');
        }
        return texts.toString();
    }

    /** The car numbers that the live screen's name list shows, in order. */
    public static String liveCars(MainActivity main) {
        android.widget.ListAdapter names = ((android.widget.ListView) main.findViewById(R.id.livenameview)).getAdapter();
        StringBuilder cars = new StringBuilder();
        for (int i = 0; names != null && i < names.getCount(); i++) {
            cars.append(((jp.cyvonex.entity.LiveEntity) names.getItem(i)).getCarno()).append(' ');
        }
        return cars.toString().trim();
    }

    public static String text(MainActivity main, int id) {
        return ((android.widget.TextView) main.findViewById(id)).getText().toString();
    }
}
