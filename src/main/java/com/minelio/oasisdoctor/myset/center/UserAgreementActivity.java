/*
 * Shows one of two bundled HTML agreements in a WebView. The "agreement" extra, "user" or "yinsi",
 * picks the title in initData and the asset page in initContent. Any other value keeps the
 * layout's title and loads nothing.
 */
package com.minelio.oasisdoctor.myset.center;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    private RelativeLayout backButton;  //返回
    private TextView titleName;  //标题
    private WebView webView;
    private String agreementType;
    @Override
    protected int getLayoutId() {
        return R.layout.privacy_agreement;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.webView);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extra must be present: getStringExtra returns null for a missing key, and equals is
        // then called on the result here and in initContent.
        agreementType = getIntent().getStringExtra("agreement");
        if (agreementType.equals("user")) {
            titleName.setText("用户服务协议");
        } else if (agreementType.equals("yinsi")) {
            titleName.setText("隐私条款");
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initContent() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links tapped inside the page load in this same WebView; returning true stops the system
        // from handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (agreementType.equals("user")) {
            webView.loadUrl("file:///android_asset/user.html");
        } else if (agreementType.equals("yinsi")) {
            webView.loadUrl("file:///android_asset/yinsixieyi.html");
        }

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }

    }
}
