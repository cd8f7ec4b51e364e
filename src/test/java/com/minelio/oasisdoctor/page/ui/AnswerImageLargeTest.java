/*
 * Robolectric test of the full-screen image viewer. It writes a small PNG to a temporary file,
 * opens the viewer on that file's URL, checks that the loaded drawable is that image, and then
 * checks that one touch closes the screen.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnswerImageLargeTest {

    @Test
    public void showsTheImageFullScreenAndATouchCloses() throws Exception {
        File file = File.createTempFile("page", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 24×16 bitmap, so the width read back later identifies this very image.
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("url", "file://" + file.getAbsolutePath()).putExtra("one", "0");
        AnswerImageLarge activity = Robolectric.buildActivity(AnswerImageLarge.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.anser_large_imageview);
        // The image loads asynchronously, so the test waits for a drawable before it checks the
        // width.
        until(() -> image.getDrawable() != null, Duration.ofMillis(100));
        assertEquals(24, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) is enough to finish the activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.isFinishing());
    }
}
