/*
 * Robolectric test of the agreement screen opened for the privacy terms. It checks the title, that
 * the WebView loaded the privacy HTML from the app's assets, and that the asset itself holds the
 * title text.
 */
package com.minelio.oasisdoctor.myset.center;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void privacyTermsFromAboutPage() throws Exception {
        // MySetUpAboutActivity puts "agreement"="yinsi"
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class,
                new Intent().putExtra("agreement", "yinsi")).setup().get();
        assertEquals("隐私条款", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // Robolectric's WebView shadow records the last URL given to it; nothing is rendered.
        assertEquals("file:///android_asset/yinsixieyi.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("yinsixieyi.html")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. Try-with-resources closes the stream.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("隐私条款"));
        }
    }
}
