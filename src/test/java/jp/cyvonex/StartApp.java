/*
 * Starts the app through AppDriver, prints the name and title of each circuit the home list holds,
 * then draws the window's decor view into a bitmap and writes it as a PNG under target. NATIVE
 * graphics mode makes Robolectric draw real pixels, which the screenshot needs.
 */
package jp.cyvonex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import jp.cyvonex.activity.MainActivity;
import jp.cyvonex.entity.CircuitEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the app at SplashActivity, lets it open
 * MainActivity, prints the circuits that the home screen lists and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.start();
        ListView list = (ListView) AppDriver.screenList(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CircuitEntity circuit = (CircuitEntity) list.getAdapter().getItem(i);
            System.out.println("circuit: " + circuit.getCircuitname() + " (" + circuit.getTitle() + ")");
        }
        View decor = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; a width or height of zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start-screen.png");
    }
}
