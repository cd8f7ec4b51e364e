/*
 * Lets the user pay an order with points ("suanni"), account balance, WeChat, or a web payment
 * page opened in PayEUserActivity. initData reads the order from the intent and encrypts the deal
 * id, cherry id and whole amount once, for reuse by every request. When "isActive" is nonzero it
 * chains queryEosBalance into queryPayBalance, which set the availability flags under one loading
 * dialog. Tapping a row sets payType. The password dialog's completion then calls payByEos or
 * payByPassword based on payType. WeChat results arrive later as EventBus StateHolder.State
 * events, and every successful path ends in gotoMain.
 */
package com.minelio.oasisdoctor.pay;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.model.PayBalanceResponse;
import com.minelio.oasisdoctor.appoint.model.PointsBalance;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.BaseResponse;
import com.minelio.oasisdoctor.holder.StateHolder;
import com.minelio.oasisdoctor.network.ObjectCallback;
import com.minelio.oasisdoctor.network.ResultCallback;
import com.minelio.oasisdoctor.pay.bean.WxPayInfo;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.CustomerKeyboard;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PasswordEditText;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.util.crypto.CryptoUtil;
import com.minelio.oasisdoctor.util.widget.dialog.PasswordDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class PayMethodActivity extends BaseActivity implements CustomerKeyboard.OnKeyboardClickListener, PasswordEditText.OnPasswordFullListener {
    /**
     * totalAmount and availableBalance are numeric strings in hundredths: "12345" shows as "¥
     * 123.45".
     */
    private String orderName, journalCode, totalAmount, activateStatus, availableBalance, cherryId;
    /**
     * Comes from the int extra "isActive" and is separate from the string activateStatus. A value
     * of 0 hides the points, balance and reimbursement rows and skips both balance queries.
     */
    private int activeStatus;
    private RelativeLayout backLayout, suanniLayout, balanceLayout, quickPayLayout, reimbursementLayout;
    private TextView titleView;
    private TextView payMethodNameView;
    private TextView payMethodNumberView;
    private TextView payMethodPriceView;
    private TextView reimbursementPriceView;
    private TextView suanniPriceView;
    private TextView balancePriceView;
    private TextView errorMsgView;
    private LinearLayout errorLayout;
    private Button payButton;

    private ImageView suanniCheckbox;
    private ImageView balanceCheckbox;
    private ImageView quickCheckbox;

    private String dealId;
    private String errorCode;
    private String errorMsg;
    /**
     * For example, 123.4 becomes "123.40", and 1.5 under sncFormat becomes "1.500000".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    private DecimalFormat sncFormat = new DecimalFormat("0.000000");
    /**
     * "1" is points, "2" is balance and "3" is the quick row. Because the default is "2", pressing
     * confirm without picking a row opens the password dialog for a balance payment.
     */
    private String payType = "2";

    private PasswordDialog passwordDialog;
    private CustomerKeyboard keyboard;
    private PasswordEditText passwordEdit;

    //支付参数
    private String encDealId;
    /**
     * These three are set once in initData and then passed through encodeToBinary for each
     * request.
     */
    private String encCherryId;
    private String encAmount;
    /**
     * Set from the requestEUserPay response before its status is checked, and read by
     * startEUserPay.
     */
    private String payUrl;
    private String jsonRequestData;

    //数据相关
    private LoadingDialog loadingDialog;
    /**
     * Both stay false until the matching query succeeds. Until then, tapping those rows only
     * changes payType and opens no dialog.
     */
    private boolean suanniAvailable, balanceAvailable;

    //微信相关
    private IWXAPI wxApi;
    /**
     * Keeps only the thread most recently started by startWxPay.
     */
    private Thread wxThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_method;
    }

    /**
     * Registers with EventBus before any payment can start, so onWxPayResult can receive the
     * result. onDestroy unregisters.
     */
    @Override
    protected void initViews() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // registerApp has to run before startWxPay can call sendReq.
        initWxApi();

        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);

        payMethodNameView = (TextView) findViewById(R.id.pay_method_name);
        payMethodNumberView = (TextView) findViewById(R.id.pay_method_number);
        payMethodPriceView = (TextView) findViewById(R.id.pay_method_price);
        reimbursementPriceView = (TextView) findViewById(R.id.pay_reimbursement_price);
        suanniPriceView = (TextView) findViewById(R.id.pay_method_suanni_price);
        balancePriceView = (TextView) findViewById(R.id.pay_method_balance_price);

        reimbursementLayout = (RelativeLayout) findViewById(R.id.pay_method_reimbursement_price);
        suanniLayout = (RelativeLayout) findViewById(R.id.pay_method_suanni);
        balanceLayout = (RelativeLayout) findViewById(R.id.pay_method_balance);
        quickPayLayout = (RelativeLayout) findViewById(R.id.pay_method_quick);

        payButton = (Button) findViewById(R.id.pay_method_pollo);
        // onMyClick matches this button and the rows below by view id.
        payButton.setOnClickListener(this);

        suanniCheckbox = (ImageView) findViewById(R.id.pay_checkbox_suanni);
        balanceCheckbox = (ImageView) findViewById(R.id.pay_checkbox_balance);
        quickCheckbox = (ImageView) findViewById(R.id.pay_checkbox_quick);

        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error_msg);

        backLayout.setOnClickListener(this);
        suanniLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        quickPayLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        titleView.setText("选择支付方式");

        // totalAmount and activateStatus are used below with no null check, so the caller has to
        // supply both.
        orderName = getIntent().getStringExtra("vitaPolloOrderName");
        journalCode = getIntent().getStringExtra("journalCode");
        totalAmount = getIntent().getStringExtra("totalAmount");
        activateStatus = getIntent().getStringExtra("activateStatus");
        availableBalance = getIntent().getStringExtra("availableBalance");
        cherryId = getIntent().getStringExtra("cherryId");
        dealId = getIntent().getStringExtra("dealId");
        errorCode = getIntent().getStringExtra("errorCode");
        errorMsg = getIntent().getStringExtra("errorMsg");
        activeStatus = getIntent().getIntExtra("isActive", 0);

        payMethodNameView.setText(orderName);
        payMethodNumberView.setText(journalCode);
        // For example, "12345" / 100 = 123.45, shown as "¥ 123.45".
        payMethodPriceView.setText("¥ " + amountFormat.format(Double.valueOf(totalAmount) / 100));
        payMethodNameView.setText(orderName);

        // Only error code "300" shows the message banner. Testing isEmpty first keeps equals off a
        // null.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("300")) {
            errorMsgView.setText(errorMsg);
            errorLayout.setVisibility(View.VISIBLE);
        }

        // This shows the balance from the intent. A later queryPayBalance success replaces it with
        // the server's figure.
        if (activateStatus.equals("0")) {
            balanceLayout.setVisibility(View.VISIBLE);
            balancePriceView.setText("（当前余额：¥ " + amountFormat.format(Double.valueOf(availableBalance) / 100) + "）");
        } else {
            balanceLayout.setVisibility(View.GONE);
        }

        // Only the part before a decimal point is encrypted: "12345.67" is sent as "12345", and
        // "12345" stays the same.
        encDealId = CryptoUtil.encrypt(dealId);
        encCherryId = CryptoUtil.encrypt(cherryId);
        if (totalAmount.contains(".")) {
            encAmount = CryptoUtil.encrypt(totalAmount.substring(0, totalAmount.indexOf(".")));
        } else {
            encAmount = CryptoUtil.encrypt(totalAmount);
        }

        // This runs after the activateStatus check, so with "isActive" 0 the balance row is hidden
        // even when activateStatus is "0".
        if (activeStatus == 0) {
            suanniLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            reimbursementLayout.setVisibility(View.GONE);
        } else {
            queryEosBalance();
        }
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onMyClick(View v) {
        // Row taps open the password dialog only when their availability flag is set, but the
        // confirm button opens it for "1" and "2" regardless of the flags. For "3", the quick row
        // starts WeChat at once, while confirm starts the web payment instead.
        switch (v.getId()) {
            case R.id.back:
                showExitDialog();
                break;
            case R.id.pay_method_suanni:  // 算力支付
                payType = "1";
                if (suanniAvailable) showPasswordDialog();
                break;
            case R.id.pay_method_balance:   //余额支付
                payType = "2";
                if (balanceAvailable) showPasswordDialog();  //显示密码输入框
                break;
            case R.id.pay_method_quick:   //微信支付
                payType = "3";
                payByWeChat();
                break;
            case R.id.pay_method_pollo:  //确认支付

                if (payType.equals("1")) {  //使用Eos支付
                    showPasswordDialog();
                } else if (payType.equals("2")) {
                    showPasswordDialog();
                } else if (payType.equals("3")) {
                    // requestEUserPay does not show a loading dialog itself, so the one shown here
                    // is what its callbacks dismiss.
                    showLoading();
                    requestEUserPay();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, so no WeChat result is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    // ----------------------------------------- 选择支付方式 -------------------------------

    // 第一步：算力，判断用户是否可用算力支付，显示算力预估数量
    private void queryEosBalance() {
        // The loading dialog shown here stays up across this query and queryPayBalance. Only the
        // second query's callbacks dismiss it.
        showLoading();
        // Every parameter is an encrypted string turned into space-separated binary by
        // encodeToBinary.
        OkHttpUtils.post()
                .url("https://api.payhost.example/pay/baobei/getEosBalance")
                .addParams("cherryId", encodeToBinary(encCherryId.toCharArray()))
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .build()
                .execute(new ResultCallback<BaseResponse<PointsBalance>>() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // ResultCallback hands the parsed body over as Object, so it is cast back
                        // to the declared type.
                        handleEosBalance((BaseResponse<PointsBalance>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        suanniAvailable = false;
                        ToastUtil.show(PayMethodActivity.this, "获取积分余额失败");
                        // Even after a failure, the chain goes on to the balance query, which also
                        // closes the loading dialog.
                        queryPayBalance();
                    }

                    public void handleEosBalance(BaseResponse<PointsBalance> response, int id) {
                        Log.e("pay", "getEosBalance: " + response);
                        // On status "200" it shows the reimbursable amount in hundredths (e.g.
                        // "5000" becomes "¥ 50.00") and the self-paid points to six decimals. Any
                        // other status shows the server's message.
                        if (response.getStatus().equals("200")) {
                            suanniAvailable = true;
                            PointsBalance pointsBalance = response.getData();
                            reimbursementPriceView.setText("¥ " + amountFormat.format(Double.valueOf(pointsBalance.getCanReimbursementAmount()) / 100));
                            suanniPriceView.setText("自付：" + sncFormat.format(Double.valueOf(pointsBalance.getSelfPaySncNum())));
                        } else {
                            suanniAvailable = false;
                            ToastUtil.show(PayMethodActivity.this, response.getMessage());
                        }
                        queryPayBalance();
                    }
                });
    }

    // 第二步：余额，获取用户的可用余额
    private void queryPayBalance() {
        // Sends the whole-number amount. The result decides whether the balance row can open the
        // password dialog.
        Gson gson = new Gson();
        OkHttpUtils.post()
                .url("https://api.payhost.example/pay/baobei/getPayBalance")
                .addParams("cherryId", encodeToBinary(encCherryId.toCharArray()))
                .addParams("amount", encodeToBinary(encAmount.toCharArray()))
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handlePayBalance(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This ends the chain that queryEosBalance started, so it closes the
                        // shared loading dialog.
                        balanceAvailable = false;
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "请求超时，请重新请求！");
                    }

                    public void handlePayBalance(String response, int id) {
                        loadingDialog.dismiss();
                        Log.e("pay", "onResponsexx: " + response);
                        try {
                            // The flag is set to true first and cleared only when the status is
                            // not "200". If parsing throws, it keeps its previous value.
                            PayBalanceResponse payBalanceResponse = gson.fromJson(response, PayBalanceResponse.class);
                            balanceAvailable = true;
                            if (payBalanceResponse.getStatus().equals("200")) {
                                // Replaces the intent's balance text with the server's balance, in
                                // hundredths.
                                balancePriceView.setText("（当前余额：¥ " + amountFormat.format(Double.valueOf(payBalanceResponse.getBalance()) / 100) + "）");
                            } else {
                                balanceAvailable = false;
                                ToastUtil.show(PayMethodActivity.this, payBalanceResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(PayMethodActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }

                });
    }

    //第三步：算力支付
    private void payByEos(String password) {
        // Runs after onPasswordComplete has closed the password dialog. On failure, the user has
        // to open it again to retry.
        showLoading();
        // The password is encrypted and binary-encoded like the other parameters and sent as
        // "trandferPass".
        String encPassword = CryptoUtil.encrypt(password);
        Gson gson = new Gson();
        OkHttpUtils.post()
                .url("https://api.payhost.example/pay/baobei/goPayByEos")
                .addParams("cherryId", encodeToBinary(encCherryId.toCharArray()))
                .addParams("trandferPass", encodeToBinary(encPassword.toCharArray()))
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .build()
                .execute(new ResultCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handlePayByEosResponse((BaseResponse<Object>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "请求超时，请重新请求！");
                    }

                    public void handlePayByEosResponse(BaseResponse<Object> baseResponse, int id) {
                        loadingDialog.dismiss();
                        // Status "200" shows the server message and leaves through gotoMain. Any
                        // other status only shows the message.
                        if (baseResponse.getStatus().equals("200")) {
                            ToastUtil.show(PayMethodActivity.this, baseResponse.getMessage());
                            gotoMain();
                        } else {
                            ToastUtil.show(PayMethodActivity.this, baseResponse.getMessage());
                        }
                    }
                });
    }

    //  第四步：余额支付
    private void payByPassword(String password) {
        // Sends the same fields as payByEos plus the whole-number amount, with the password under
        // "password".
        showLoading();
        String encPassword = CryptoUtil.encrypt(password);
        OkHttpUtils.post()
                .url("https://api.payhost.example/pay/baobei/goPayByPay")
                .addParams("cherryId", encodeToBinary(encCherryId.toCharArray()))
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .addParams("password", encodeToBinary(encPassword.toCharArray()))
                .addParams("amount", encodeToBinary(encAmount.toCharArray()))
                .build()
                .execute(new ResultCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handlePayByPasswordResponse((BaseResponse<Object>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "请求超时，请重新请求！");
                    }

                    public void handlePayByPasswordResponse(BaseResponse<Object> baseResponse, int id) {
                        loadingDialog.dismiss();
                        // Status "200" shows the server message and leaves through gotoMain. Any
                        // other status keeps the user here.
                        if (baseResponse.getStatus().equals("200")) {
                            ToastUtil.show(PayMethodActivity.this, baseResponse.getMessage());
                            gotoMain();
                        } else {
                            ToastUtil.show(PayMethodActivity.this, baseResponse.getMessage());
                        }
                    }
                });
    }

    // 第五步：E宝支付
    private void requestEUserPay() {
        // The first of two requests: the server returns a target URL and a request payload, which
        // startEUserPay posts in turn.
        OkHttpUtils.post()
                .url("https://api.payhost.example/pay/transaction/reborn/eUserPay")
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .addParams("cherryId", encodeToBinary(encCherryId.toCharArray()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleEUserPayResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "请求超时，请重新请求！");
                    }

                    public void handleEUserPayResponse(String response, int id) {
                        try {
                            LogUtil.log("手机快捷支付E宝:    " + response);
                            JSONObject responseJson = new JSONObject(response);
                            // org.json's optString returns "" for a missing key, so a reply
                            // without "result_status" takes the failure branch.
                            String resultStatus = responseJson.optString("result_status");
                            payUrl = responseJson.optString("url");
                            jsonRequestData = responseJson.optString("jsonRequestData");

                            // "0" is the only status that moves on to the second request.
                            if (resultStatus.equals("0")) {
                                startEUserPay();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.show(PayMethodActivity.this, "对不起，请求失败");
                            }

                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                            ToastUtil.show(PayMethodActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Posts the saved jsonRequestData as a form field to the saved payUrl. This only works after
     * requestEUserPay has filled both fields.
     */
    private void startEUserPay() {
        OkHttpUtils.post().url(payUrl)
                .addParams("jsonRequestData", jsonRequestData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleEUserPayPage(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "请求超时，请重新请求！");
                    }

                    public void handleEUserPayPage(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("手机快捷支付E宝第二部:    " + response);
                            // The reply body and payUrl are passed to PayEUserActivity, which
                            // renders the page. This activity stays open underneath it.
                            Intent intent = new Intent(PayMethodActivity.this, PayEUserActivity.class);
                            intent.putExtra("eurl", payUrl);
                            intent.putExtra("responseBody", response);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(PayMethodActivity.this, "数据请求异常，请稍后再试！");
                        }

                    }
                });
    }

    // ---------------------------------------- 对话框 -----------------------------------------
    private void showPasswordDialog() {
        // Builds a new dialog on every call and points passwordDialog, passwordEdit and keyboard
        // at its views.
        passwordDialog = new PasswordDialog(this);
        passwordDialog.setContentView(R.layout.password_dialog_keyboard)
                .fullWidth()
                .fromBottom()
                .create()
                .show();
        passwordEdit = (PasswordEditText) passwordDialog.getView(R.id.password_edit_text);
        keyboard = (CustomerKeyboard) passwordDialog.getView(R.id.custom_key_board);
        ImageView imageView = (ImageView) passwordDialog.getView(R.id.dialog_delete);
        keyboard.setOnCustomerKeyboardClickListener(this);
        // The edit field is disabled, so digits come only from the custom keyboard, through
        // onKeyInput and onKeyDelete.
        passwordEdit.setEnabled(false);
        passwordEdit.setOnPasswordFullListener(this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });

    }

    @Override
    public void onKeyInput(String key) {
        passwordEdit.addPassword(key);
    }

    @Override
    public void onKeyDelete() {
        passwordEdit.deletePassword();
    }

    /**
     * Called when the password field is full. For payType "3" nothing is sent; the dialog just
     * closes.
     */
    @Override
    public void onPasswordComplete(String password) {
        passwordDialog.dismiss();
        if (payType.equals("1")) {
            payByEos(password);
        } else if (payType.equals("2")) {
            payByPassword(password);
        }

    }

    //----------------------------------------------- 微信支付 ---------------------------------------------------

    private void initWxApi() {
        // initViews calls this before any view is set up, so wxApi is ready for startWxPay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Copies the server's prepay fields into a PayReq and sends it on a new thread. The loading
     * dialog stays up until onWxPayResult receives the outcome.
     */
    private void startWxPay(final WxPayInfo info) {
        Log.e("xxx", "wxPay: " + info);
        // The request is sent on a new thread each time. The loading dialog stays up until
        // onWxPayResult receives a StateHolder.State event.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq wxPayReq = new PayReq();
                wxPayReq.appId = info.getAppid();
                wxPayReq.partnerId = info.getPartnerid();
                wxPayReq.prepayId = info.getPrepayid();
                wxPayReq.nonceStr = info.getNoncestr();
                // The timestamp goes into PayReq as a string.
                wxPayReq.timeStamp = String.valueOf(info.getTimestamp());
                wxPayReq.packageValue = info.getPackages();
                wxPayReq.sign = info.getSign();
                wxPayReq.extData = "app data";
                wxApi.sendReq(wxPayReq);
            }
        };
        wxThread = new Thread(runnable);
        wxThread.start();
    }

    /**
     * Asks the server for WeChat prepay data. The row tap calls this directly, with no password
     * step.
     */
    private void payByWeChat() {
        showLoading();
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/gcpay/baobeiAppPay/goCMPayWeChatPay")
                .addParams("dealId", encodeToBinary(encDealId.toCharArray()))
                .build()
                .execute(new ObjectCallback<ApiResponse<WxPayInfo>>() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleWxPayResponse((ApiResponse<WxPayInfo>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodActivity.this, "支付失败");
                    }

                    public void handleWxPayResponse(ApiResponse<WxPayInfo> response, int id) {
                        // Here the status is compared as an int 200, while the other responses
                        // compare the string "200".
                        if (response.getStatus() == 200) {
                            startWxPay(response.getResult());
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.show(PayMethodActivity.this, response.getMessage());
                        }
                    }

                });
    }

    /**
     * EventBus delivers this on the main thread, so the dialog and toast calls are safe to make
     * from UI code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(StateHolder.State state) {
        loadingDialog.dismiss();
        // A count of 0 means success. Any other value keeps the user here with a failure toast.
        if (state.count == 0) {
            ToastUtil.show(PayMethodActivity.this, "支付成功");
            gotoMain();
            finish();
        } else {
            ToastUtil.show(PayMethodActivity.this, "支付失败");
        }

    }

    //----------------------------------------------工具类--------------------------------------------
    private String encodeToBinary(char[] data) {
        // Writes each char's code in binary, with no leading zeros and a trailing space after
        // each. For example, "AB" (65, 66) becomes "1000001 1000010 ", and an empty array gives
        // "".
        String binary = "";
        for (int i = 0; i < data.length; i++)
            binary += Integer.toBinaryString((int) data[i]) + " ";
        return binary;
    }

    // 退出确认
    private void showExitDialog() {
        // Both the back row and the hardware back key come here, so leaving always asks for
        // confirmation first.
        new ConfirmDialog(this, R.style.dialog, "退出将丢失信息，您确定要退出么？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel) {
                // Either way the dialog closes, and only the non-cancel choice finishes the
                // activity.
                if (isCancel) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    PayMethodActivity.this.finish();
                }
            }

        }).setTitle("提示").setNegativeButton("确定取消").setPositiveButton("继续支付").show();
    }

    /**
     * Opens MainActivity and closes this screen after a successful payment.
     */
    public void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Creates a new dialog on every call, so later dismiss calls act on the most recent one.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        // A touch outside the dialog does not close it, so it stays up until a callback dismisses
        // it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the exit
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
