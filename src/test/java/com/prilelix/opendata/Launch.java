/*
 * Runs the app for viewing rather than checking: it starts the local feed server on the sample
 * data, builds MainActivity and lets background loads deliver. It then prints the texts of the
 * screen and of the latest alert dialog, and draws both into target/screen.png with the dialog
 * centred over the activity. Nothing is asserted.
 */
package com.prilelix.opendata;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import feeds.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host part (see README): the feed stand-in on the sample data, then
 * MainActivity as a new user sees it; prints the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        FeedServer.start(new File("stubs/feeds/sample"), 80);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten rounds of settle(), each made of twenty short sleeps, give the feeds time to answer.
        for (int i = 0; i < 10; i++) {
            AppTestBase.settle();
        }
        View screen = activity.getWindow().getDecorView();
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        System.out.println("Screen:\n" + AppTestBase.text(screen) + "\nDialog on top:\n" + AppTestBase.text(dialog));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The canvas shifts by half the size difference. For example, a screen 480 pixels wide and
        // a dialog 400 wide move it 40 pixels right.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
