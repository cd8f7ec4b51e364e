/*
 * Receives the reply that WeChat sends back to the app after a payment and closes itself. onCreate
 * and onNewIntent both pass the intent to the WeChat API, which calls onResp. For a payment reply,
 * onResp posts the error code on the default EventBus twice: once as a StateHolder.State and once
 * as a PayEvent.WxPayResult.
 */
package com.minelio.oasisdoctor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.minelio.oasisdoctor.holder.StateHolder;
import com.minelio.oasisdoctor.util.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信支付完成后由微信打开，把结果（errCode，0 = 成功）发给订阅支付结果的支付页面后关闭
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent assumes onCreate has already
     * run.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // When the API cannot handle the intent, onResp is never called, so nothing else would
        // close the screen.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one the activity was
        // first started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type post nothing, but the activity still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            StateHolder.State state = new StateHolder.State();
            // The count field carries the raw errCode, not a count.
            state.count = resp.errCode;
            EventBus.getDefault().post(state);
            EventBus.getDefault().post(new PayEvent.WxPayResult(resp.errCode));
        }
        finish();
    }
}
