/*
 * Displays HTML passed in through the starting Intent inside a WebView, with JavaScript enabled.
 */
package com.minelio.oasisdoctor.page.ui.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.minelio.oasisdoctor.R;

/**
 * Shows the E宝 page it is handed (responseBody, loaded against eurl) in a WebView.
 */
public class PayEUserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_euser);
        WebView webView = (WebView) findViewById(R.id.pay_euser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The extra responseBody supplies the markup. The extra eurl is the base URL that relative
        // links in that markup resolve against.
        webView.loadDataWithBaseURL(getIntent().getStringExtra("eurl"), getIntent().getStringExtra("responseBody"), "text/html", "utf-8", null);
    }
}
