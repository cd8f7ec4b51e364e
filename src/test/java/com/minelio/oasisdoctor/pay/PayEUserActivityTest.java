/*
 * Both PayEUserActivity classes, the one in this package and the one under page.ui.pay, take
 * "eurl" and "responseBody" extras. Each loads the body into its WebView as HTML with the address
 * as base URL. ShadowWebView records the last loadDataWithBaseURL call, so nothing is fetched and
 * no stub server is started.
 */
package com.minelio.oasisdoctor.pay;

import android.content.Intent;
import android.webkit.WebView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayEUserActivityTest {
    private static final String PAGE = "<html><body><form action=\"pay\"><input type=\"submit\" value=\"确认支付\"></form></body></html>";
    /**
     * Used only as the base URL the page is loaded against, which the form's relative action
     * resolves from.
     */
    private static final String URL = "http://127.0.0.1/pay/transaction/reborn/eUserPay";

    /** Both copies get the gateway's page and its address as the pay screens put them. */
    @Test
    public void bothCopiesShowTheGatewayPageTheyAreHanded() {
        Intent intent = new Intent().putExtra("eurl", URL).putExtra("responseBody", PAGE);
        WebView[] views = {
                Robolectric.buildActivity(PayEUserActivity.class, intent).setup().get().findViewById(R.id.pay_euser_web),
                Robolectric.buildActivity(com.minelio.oasisdoctor.page.ui.pay.PayEUserActivity.class, intent).setup().get().findViewById(R.id.pay_euser_web)};
        // Each view gets the same three checks, so the two activities must read the extras
        // identically.
        for (WebView view : views) {
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
            assertEquals(URL, loaded.baseUrl);
            assertEquals(PAGE, loaded.data);
            assertEquals("text/html", loaded.mimeType);
        }
    }
}
