/*
 * Shows one of three bundled HTML agreement pages in a WebView and sets the title to match.
 * initData reads a string extra into agreementType and picks the title. initOther reads
 * agreementType, so it has to run after initData has set it; it enables JavaScript, keeps link
 * navigation inside the WebView, and loads the matching asset.
 */
package com.minelio.oasisdoctor.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class RegisterAgreementActivity extends BaseActivity {

    private RelativeLayout backLayout;

    private TextView titleText;

    private WebView webView;

    private String agreementType;

    @Override
    protected int getLayoutId() {
        return R.layout.login_agreement;
    }

    @Override
    protected void initView() {

        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.title_name);
        webView = findViewById(R.id.webView);
        backLayout.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // The extra is read under the key "user"; its value, "user", "yinsi" or anything else,
        // chooses the title and the page.
        agreementType = getIntent().getStringExtra("user");
        if (agreementType.equals("user")){
            titleText.setText("用户服务协议");
        }else if (agreementType.equals("yinsi")){
            titleText.setText("隐私条款");
        }else{
            // Any value other than "user" or "yinsi" falls through to the merchant agreement, for
            // both the title and the page.
            titleText.setText("商户服务协议");
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initOther() {
        WebSettings webSettings = webView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
    /*
    webView 不会跳转到系统浏览器显示网页，而是在当前的webView中显示
     */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked URL loads in this same WebView, and returning true stops it from
                // being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // 加载需要显示的网页
        if (agreementType.equals("user")){
            webView.loadUrl("file:///android_asset/user.html");
        }else if (agreementType.equals("yinsi")){
            webView.loadUrl("file:///android_asset/yinsixieyi.html");
        }else{
            webView.loadUrl("file:///android_asset/merchant.html");
        }
    }

    @Override
    public void onMyClick(View v) {

        // The back view is the only handled id; placing default first does not change which case
        // matches.
        switch(v.getId()){

            default:
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
