/*
 * Follows the app from launch to its first real screen and records that screen as text and as an
 * image. start() runs the splash, resolves the intent it leaves into an activity class, builds
 * that activity with the same intent, then hands its decor view to printTexts for a text dump and
 * to a measure, layout and draw pass for the PNG.
 */
package com.minelio.oasisdoctor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start (README), not a test of the default run: runs the launcher with the stand-in server,
 * follows the splash to the screen it opens, prints that screen's class and texts and draws it to
 * target/start-&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubServer.startForTests());
        LaunchAty splash = Robolectric.buildActivity(LaunchAty.class).setup().get();
        // Lets the splash's delayed start run before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass fails with ClassCastException if the intent names a class that is not an
        // Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // A second idle lets work the new screen posted during setup run before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // Measured and laid out at the display size first, since an unlaid view has zero size and
        // would draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes this canvas render real pixels.
        root.draw(new Canvas(bitmap));
        // Relative path: FileOutputStream fails if target does not exist under the working
        // directory.
        File png = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first dump of visible texts; a view that is not VISIBLE hides its whole subtree, and
     * an empty field prints its hint in brackets instead.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
