/*
 * Tests the two agreement screens. Each must show its title and load its own bundled HTML page
 * into its WebView, and that asset must exist and contain the same title. The merchant screen's
 * back button must finish it.
 */
package com.minelio.oasisdoctor.login;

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
public class AgreementPagesTest {

    @Test
    public void userAgreementAndMerchantTermsShowTheirPages() throws Exception {
        // LoginAccountActivity / RegisterAccountActivity put "agreement"="user"
        Intent intent = new Intent().putExtra("agreement", "user");
        UserAgreementActivity user = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        assertEquals("用户服务协议", ((TextView) user.findViewById(R.id.title_name)).getText().toString());
        // Robolectric's WebView shadow records the last loaded URL instead of rendering the page.
        assertEquals("file:///android_asset/user.html", shadowOf((WebView) user.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(asset(user, "user.html").contains("用户服务协议"));

        // RegisterAgreementActivity shows the merchant terms for any "user" value but user/yinsi
        RegisterAgreementActivity merchant = Robolectric.buildActivity(RegisterAgreementActivity.class,
                new Intent().putExtra("user", "merchant")).setup().get();
        assertEquals("商户服务协议", ((TextView) merchant.findViewById(R.id.title_name)).getText().toString());
        assertEquals("file:///android_asset/merchant.html", shadowOf((WebView) merchant.findViewById(R.id.webView)).getLastLoadedUrl());
        // Reads the asset through the activity's own assets, so the file must be packaged with the
        // app.
        assertTrue(asset(merchant, "merchant.html").contains("商户服务协议"));

        merchant.findViewById(R.id.back).performClick();
        assertTrue(merchant.isFinishing());
    }

    static String asset(android.content.Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token; an empty file would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
