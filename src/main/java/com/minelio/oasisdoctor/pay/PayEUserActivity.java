/*
 * Shows the HTML page from the "responseBody" extra in a WebView with JavaScript enabled.
 */
package com.minelio.oasisdoctor.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.minelio.oasisdoctor.R;

/**
 * 费用支付-e宝
 */

public class PayEUserActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_euser);
        WebView webView = (WebView) findViewById(R.id.pay_euser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // "eurl" is the base URL, so relative links, scripts and form targets in the page resolve
        // against the payment address. The body is read as UTF-8 HTML.
        webView.loadDataWithBaseURL(getIntent().getStringExtra("eurl"), getIntent().getStringExtra("responseBody"), "text/html", "utf-8", null);

    }
}
