/*
 * Shows one of two bundled HTML agreement pages in a WebView, with a matching title, chosen by the
 * "agreement" intent extra. initData reads that extra into agreementType and sets the title.
 * initExtra then reads the same field to pick the asset, so it depends on initData having run
 * first. The back view just closes the screen.
 */
package com.minelio.oasisdoctor.login;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    private RelativeLayout backView;
    private TextView titleView;
    private WebView agreementWebView;
    private String agreementType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        backView = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        agreementWebView = (WebView) findViewById(R.id.webView);
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The caller must supply this extra. Only "user" and "yinsi" are handled, and any other
        // value leaves the layout's default title.
        agreementType = getIntent().getStringExtra("agreement");
        if(agreementType.equals("user")){
            titleView.setText("用户服务协议");
        }else if(agreementType.equals("yinsi")){
            titleView.setText("隐私条款");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initExtra() {
        agreementWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps links clicked inside the agreement in this same
        // WebView.
        agreementWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // These are the same two values checked in initData. Any other value loads nothing, so the
        // WebView stays blank.
        if(agreementType.equals("user")){
            agreementWebView.loadUrl("file:///android_asset/user.html");
        }else if(agreementType.equals("yinsi")){
            agreementWebView.loadUrl("file:///android_asset/yinsixieyi.html");
        }
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
