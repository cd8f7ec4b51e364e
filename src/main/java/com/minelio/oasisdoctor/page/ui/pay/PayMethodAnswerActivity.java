/*
 * Runs a checkout screen for one order whose details arrive as intent extras, with money amounts
 * in cents. initView binds the views and registers with EventBus; initData reads the extras,
 * encrypts the deal id, cherry id and whole-cent amount, and fetches the balance. Row clicks set
 * payType. For the suanni and balance rows, the password typed on the custom keyboard dialog is
 * routed to payByEos or payByPassword. The quick path chains requestEUserPay into startEPay.
 * WeChat results return as an EventBus event. Successful payments end in goToDiagnosticDetail,
 * which forwards the patient context and finishes this screen.
 */
package com.minelio.oasisdoctor.page.ui.pay;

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
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.appoint.model.PayBalanceResponse;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.BaseResponse;
import com.minelio.oasisdoctor.network.ObjectCallback;
import com.minelio.oasisdoctor.network.ResultCallback;
import com.minelio.oasisdoctor.pay.bean.WxPayInfo;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.CustomerKeyboard;
import com.minelio.oasisdoctor.util.encrypt.Encryptor;
import com.minelio.oasisdoctor.util.PasswordEditText;
import com.minelio.oasisdoctor.util.PayEvent;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.util.widget.dialog.PasswordDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayMethodAnswerActivity extends BaseActivity implements CustomerKeyboard.OnKeyboardClickListener, PasswordEditText.OnPasswordFullListener {

    /**
     * amount, availableBalance and totalAmount are handled as cent values: display code divides
     * them by 100, so an amount of "1250" shows as ¥ 12.50.
     */
    private String orderCode, amount, activateStatus, availableBalance, cherryId, dealId, storeName, diseaseId, totalAmount;
    private RelativeLayout backButton, suanniLayout, balanceLayout, reimbursementLayout, quickLayout;
    private TextView titleView, reimbursementPriceView, payMethodNameView, payMethodNumberView, payMethodPriceView, suanniPriceView, balancePriceView;
    private LinearLayout payAllLayout, lookResultLayout;
    private int isActive;
    private Button polloButton, lookResultButton;
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00"),
            sixDecimalFormat = new DecimalFormat("0.000000");
    /**
     * Selected payment route: "1" is the suanni row, "2" the balance row and "3" the quick row. It
     * starts at "2", so the pollo button acts as a balance payment until another row is tapped.
     */
    private String payType = "2";
    /**
     * Set only by loadPayBalance's callbacks. The balance row refuses to open the password dialog
     * while it is false.
     */
    private boolean balanceEnough = false;
    private PasswordEditText passwordEditText;
    private LoadingDialog loadingDialog;
    private CustomerKeyboard customerKeyboard;
    private PasswordDialog passwordDialog;
    /**
     * Filled in initData only when the amount is non-zero; every fixed-endpoint request reads
     * them, so they must be set before any payment call.
     */
    private String encryptedDealId, encryptedCherryId, encryptedAmount;
    private IWXAPI wxApi;
    /**
     * Holds the thread that hands the pay request to the WeChat SDK, keeping that call off the
     * main thread.
     */
    private Thread wxPayThread;
    private MyApplication app;
    private String integralPayNum, selfPayLzcNum, quesAndAns, patientId, serviceSpaceId, serviceSpaceName,
            reservationId;
    /**
     * Handoff between the two quick-pay steps: requestEUserPay stores the server-supplied URL and
     * payload here, and startEPay posts to them.
     */
    private String eUrl, eRequestData;
    private PrefsHelper doctorPrefs;
    private String userId, nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.result_pay_method;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy; without this registration,
        // onWxPayResult never receives the WeChat outcome.
        EventBus.getDefault().register(this);
        // The API is registered before any click can reach payByWechat, so startWxPay can send
        // immediately.
        initWxApi();
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        reimbursementPriceView = (TextView) findViewById(R.id.pay_reimbursement_price);
        payMethodNameView = (TextView) findViewById(R.id.pay_method_name);
        payMethodNumberView = (TextView) findViewById(R.id.pay_method_number);
        payMethodPriceView = (TextView) findViewById(R.id.pay_method_price);
        suanniPriceView = (TextView) findViewById(R.id.pay_method_suanni_price);
        balancePriceView = (TextView) findViewById(R.id.pay_method_balance_price);
        reimbursementLayout = (RelativeLayout) findViewById(R.id.pay_method_reimbursement_price);
        suanniLayout = (RelativeLayout) findViewById(R.id.pay_method_suanni);
        balanceLayout = (RelativeLayout) findViewById(R.id.pay_method_balance);
        quickLayout = (RelativeLayout) findViewById(R.id.pay_method_quick);
        polloButton = (Button) findViewById(R.id.pay_method_pollo);
        payAllLayout = (LinearLayout) findViewById(R.id.pay_all);
        lookResultLayout = (LinearLayout) findViewById(R.id.pay_look_result_ll);
        lookResultButton = (Button) findViewById(R.id.pay_look_result);

        // The activity is the listener for all six views, and onMyClick switches on exactly these
        // ids.
        backButton.setOnClickListener(this);
        suanniLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        quickLayout.setOnClickListener(this);
        polloButton.setOnClickListener(this);
        lookResultButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The application reference is kept from an earlier call if initData runs again.
        if (app == null)
            app = (MyApplication) getApplication();
        // userId and nickname come from the shared "doctor" preferences, the same store
        // payByWechat writes to.
        doctorPrefs = new PrefsHelper(this, "doctor");
        userId = doctorPrefs.get("userId");
        nickname = doctorPrefs.get("nickname");
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        amount = intent.getStringExtra("amount");
        activateStatus = intent.getStringExtra("activateStatus");
        availableBalance = intent.getStringExtra("availableBalance");
        cherryId = intent.getStringExtra("cherryId");
        dealId = intent.getStringExtra("dealId");
        storeName = intent.getStringExtra("storeName");
        totalAmount = intent.getStringExtra("totalAmount");
        isActive = intent.getIntExtra("isActive", 0);
        integralPayNum = intent.getStringExtra("integralPayNum");
        selfPayLzcNum = intent.getStringExtra("selfPayLzcNum");
        diseaseId = intent.getStringExtra("diseaseId");
        quesAndAns = intent.getStringExtra("quesAndAns");
        patientId = intent.getStringExtra("patientId");
        serviceSpaceId = intent.getStringExtra("serviceSpaceId");
        serviceSpaceName = intent.getStringExtra("serviceSpaceName");
        reservationId = intent.getStringExtra("reservationId");

        payMethodNameView.setText(storeName);
        payMethodNumberView.setText(orderCode);

        if (!TextUtils.isEmpty(amount)) {
            // The amount is in cents and shown with two decimals, e.g. "990" becomes "¥ 9.90".
            payMethodPriceView.setText("¥ " + twoDecimalFormat.format(Double.valueOf(amount) / 100));
        }
        // A zero amount means nothing is charged: only the look-result button is shown, and no
        // encryption or balance request happens, so the encrypted fields stay null on this path.
        if (Double.valueOf(amount) == 0) {
            titleView.setText("支付");
            payAllLayout.setVisibility(View.GONE);
            lookResultLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("选择支付方式");
            // activateStatus "0" shows the balance row with the intent's balance. loadPayBalance
            // later overwrites that text with the server's figure.
            if (activateStatus.equals("0")) {
                balanceLayout.setVisibility(View.VISIBLE);
                balancePriceView.setText("（当前余额：¥ " + twoDecimalFormat.format(Double.valueOf(availableBalance) / 100) + "）");
            } else {
                balanceLayout.setVisibility(View.GONE);
            }

            encryptedDealId = Encryptor.encrypt(dealId);
            encryptedCherryId = Encryptor.encrypt(cherryId);
            // The amount is cut at the decimal point before encryption, so "1250.00" is sent as
            // "1250". Fractional cents are dropped, never rounded.
            if (amount.contains(".")) {
                encryptedAmount = Encryptor.encrypt(amount.substring(0, amount.indexOf(".")));
            } else {
                encryptedAmount = Encryptor.encrypt(amount);
            }

            // Runs only after the three encrypted fields are set, because the request reads all
            // three.
            loadPayBalance();
        }
        // The suanni price is shown exactly as received, with no cent conversion.
        suanniPriceView.setText(integralPayNum);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onMyClick(View v) {
        // Each row tap records payType before acting, so a later pollo tap or completed password
        // follows the last row chosen.
        switch (v.getId()) {
            case R.id.back:
                showExitDialog();
                break;
            case R.id.pay_method_suanni:
                payType = "1";
                showPasswordDialog();
                break;
            case R.id.pay_method_balance:
                payType = "2";
                // Uses the flag from the last balance query; it stays false until loadPayBalance
                // succeeds with status "200".
                if (balanceEnough) {
                    showPasswordDialog();
                } else {
                    ToastUtil.show(this, "您账户余额不足!");
                }
                break;
            case R.id.pay_method_quick:
                payType = "3";
                // The WeChat route starts at once on the row tap; the pollo button does nothing
                // more for payType "3" except the quick-pay chain.
                payByWechat();
                break;
            case R.id.pay_method_pollo:
                // A pollo tap with payType "1" falls through both branches and does nothing.
                if (payType.equals("2")) {
                    showPasswordDialog();
                } else if (payType.equals("3")) {
                    // The loading dialog opened here stays up across both quick-pay requests;
                    // their callbacks dismiss it.
                    showLoading();
                    requestEUserPay();
                }
                break;
            case R.id.pay_look_result:
                goToDiagnosticDetail();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for the live balance. A "200" status updates the balance text and leaves
     * balanceEnough true; any other status, or a network error, clears it.
     */
    private void loadPayBalance() {
        showLoading();
        final Gson gson = new Gson();
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/mainpay/baobei/getPayBalance")
                .addParams("cherryId", toBinaryString(encryptedCherryId.toCharArray()))
                .addParams("amount", toBinaryString(encryptedAmount.toCharArray()))
                .addParams("dealId", toBinaryString(encryptedDealId.toCharArray()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        balanceEnough = false;
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        Log.e("pay", "onResponsexx: " + response);
                        try {
                            PayBalanceResponse balanceResponse = gson.fromJson(response, PayBalanceResponse.class);
                            // Set before the status check so that only a non-"200" status clears
                            // it in the next branch.
                            balanceEnough = true;
                            if (balanceResponse.getStatus().equals("200")) {
                                balancePriceView.setText("（当前余额：¥ " + twoDecimalFormat
                                        .format(Double.valueOf(balanceResponse.getBalance()) / 100) + "）");
                            } else {
                                balanceEnough = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(PayMethodAnswerActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Pays by the suanni route. The password is encrypted and binary-encoded like the ids. A "200"
     * status shows the server message and moves on to the detail screen; any other status shows
     * the message and stays here.
     */
    private void payByEos(String password) {
        showLoading();
        String encryptedPassword = Encryptor.encrypt(password);
        final Gson gson = new Gson();
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/gcpay/doctor/app/goPayByEos")
                .addParams("cherryId", toBinaryString(encryptedCherryId.toCharArray()))
                .addParams("trandferPass", toBinaryString(encryptedPassword.toCharArray()))
                .addParams("dealId", toBinaryString(encryptedDealId.toCharArray()))
                .build()
                .execute(new ResultCallback<BaseResponse<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(Object reply, int id) {
                        BaseResponse<Object> response = (BaseResponse<Object>) reply;
                        loadingDialog.dismiss();
                        try {
                            if (response.getStatus().equals("200")) {
                                ToastUtil.show(PayMethodAnswerActivity.this, response.getMessage());
                                goToDiagnosticDetail();

                            } else {
                                ToastUtil.show(PayMethodAnswerActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtil.show(PayMethodAnswerActivity.this, "支付失败");
                        }

                    }
                });
    }

    /**
     * Pays from the balance. It sends the same ids as payByEos plus the truncated, encrypted
     * amount, and handles the reply the same way: "200" leads to goToDiagnosticDetail, and
     * anything else only shows the server's message.
     */
    private void payByPassword(String password) {
        showLoading();
        String encryptedPassword = Encryptor.encrypt(password);
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/mainpay/baobei/goPayByPay")
                .addParams("cherryId", toBinaryString(encryptedCherryId.toCharArray()))
                .addParams("dealId", toBinaryString(encryptedDealId.toCharArray()))
                .addParams("password", toBinaryString(encryptedPassword.toCharArray()))
                .addParams("amount", toBinaryString(encryptedAmount.toCharArray()))
                .build()
                .execute(new ResultCallback<BaseResponse<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(Object reply, int id) {
                        BaseResponse<Object> response = (BaseResponse<Object>) reply;
                        loadingDialog.dismiss();
                        try {
                            if (response.getStatus().equals("200")) {
                                ToastUtil.show(PayMethodAnswerActivity.this, response.getMessage());
                                goToDiagnosticDetail();
                            } else {
                                ToastUtil.show(PayMethodAnswerActivity.this, response.getMessage());
                            }

                        } catch (Exception e) {
                            ToastUtil.show(PayMethodAnswerActivity.this, "支付失败");
                        }

                    }
                });
    }

    /**
     * Step one of quick pay: the server returns a result_status, a target url and a
     * jsonRequestData payload. Only result_status "0" goes on to startEPay; optString yields an
     * empty string for missing keys, so a reply without the status counts as a failure.
     */
    private void requestEUserPay() {
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/mainpay/transaction/reborn/eUserPay")
                .addParams("dealId", toBinaryString(encryptedDealId.toCharArray()))
                .addParams("cherryId", toBinaryString(encryptedCherryId.toCharArray()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.log("手机快捷支付E宝:    " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString("result_status");
                            // Both values are stored before the status check, because startEPay
                            // reads them from the fields rather than taking parameters.
                            eUrl = jsonObject.optString("url");
                            eRequestData = jsonObject.optString("jsonRequestData");
                            if (result.equals("0")) {
                                startEPay();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.show(PayMethodAnswerActivity.this, "对不起，请求失败");
                            }
                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                            ToastUtil.show(PayMethodAnswerActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Step two posts the stored payload, without binary encoding, to the URL the server returned.
     * It hands that URL and the raw response body to PayEUserActivity. This screen is not finished
     * here, so it remains on the back stack.
     */
    private void startEPay() {
        OkHttpUtils
                .post()
                .url(eUrl)
                .addParams("jsonRequestData", eRequestData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("手机快捷支付E宝第二部:    " + response);
                            Intent intent = new Intent(PayMethodAnswerActivity.this, PayEUserActivity.class);
                            intent.putExtra("eurl", eUrl);
                            intent.putExtra("responseBody", response);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(PayMethodAnswerActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * A new dialog is built on every call. The field then points to the newest one, which is the
     * one onPasswordFull dismisses.
     */
    private void showPasswordDialog() {
        passwordDialog = new PasswordDialog(this);
        passwordDialog.setContentView(R.layout.password_dialog_keyboard)
                .fullWidth()
                .fromBottom()
                .create().show();

        passwordEditText = (PasswordEditText) passwordDialog.getView(R.id.password_edit_text);
        customerKeyboard = (CustomerKeyboard) passwordDialog.getView(R.id.custom_key_board);
        ImageView exitImageView = (ImageView) passwordDialog.getView(R.id.dialog_delete);
        customerKeyboard.setOnCustomerKeyboardClickListener(this);
        // Disabling the field keeps the system keyboard out, so digits arrive only through
        // onKeyInput from the custom keyboard.
        passwordEditText.setEnabled(false);
        passwordEditText.setOnPasswordFullListener(this);
        exitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });
    }

    @Override
    public void onKeyInput(String text) {
        // Each custom key press appends to the password field; once the field is full it calls
        // onPasswordFull.
        passwordEditText.addText(text);
    }

    @Override
    public void onKeyDelete() {
        passwordEditText.deleteLast();
    }

    @Override
    public void onPasswordFull(String password) {
        // The dialog closes before the request so the loading dialog opened by the pay method is
        // not hidden behind it. PayType "3" never reaches this listener's actions.
        passwordDialog.dismiss();
        if (payType.equals("1")) {
            payByEos(password);
        } else if (payType.equals("2")) {
            payByPassword(password);
        }
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void startWxPay(final WxPayInfo payInfo) {
        Log.e("xxx", "wxPay: " + payInfo);
        // The SDK call runs on a new thread each time startWxPay is called; the outcome returns
        // later through onWxPayResult, not from this thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Copies the server's order data into the SDK pay request
                PayReq request = new PayReq();
                request.appId = payInfo.getAppid();
                request.partnerId = payInfo.getPartnerid();
                request.prepayId = payInfo.getPrepayid();
                request.nonceStr = payInfo.getNoncestr();
                // PayReq takes the timestamp as a string, so the numeric value from the server is
                // converted here.
                request.timeStamp = String.valueOf(payInfo.getTimestamp());
                request.packageValue = payInfo.getPackages();
                request.sign = payInfo.getSign();
                request.extData = "app data";
                wxApi.sendReq(request);
            }
        };

        wxPayThread = new Thread(payRunnable);
        wxPayThread.start();
    }

    /**
     * Asks the server to create a WeChat order for the deal. This reply's status is an integer,
     * unlike the string statuses of the other endpoints. On 200 it writes rmbActivity = answer to
     * the "doctor" preferences, then passes the returned order data to startWxPay.
     */
    private void payByWechat() {
        showLoading();
        OkHttpUtils
                .post()
                .url("https://api.payhost.example/gcpay/baobeiAppPay/goCMPayWeChatPay")
                .addParams("dealId", toBinaryString(encryptedDealId.toCharArray()))
                .build()
                .execute(new ObjectCallback<ApiResponse<WxPayInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayMethodAnswerActivity.this, "支付失败");
                    }

                    @Override
                    public void onResponse(Object reply, int id) {
                        ApiResponse<WxPayInfo> response = (ApiResponse<WxPayInfo>) reply;
                        try {
                            // The loading dialog is closed before the SDK is opened, so
                            // onWxPayResult's later dismiss acts on an already closed dialog.
                            loadingDialog.dismiss();
                            if (response.getStatus() == 200) {
                                new PrefsHelper(PayMethodAnswerActivity.this, "doctor").put(new PrefsHelper.KeyValue("rmbActivity", "answer"));
                                startWxPay(response.getResult());
                            } else {
                                ToastUtil.show(PayMethodAnswerActivity.this, response.getMessage());
                            }

                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            ToastUtil.show(PayMethodAnswerActivity.this, "支付失败");
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread so it can touch views and start activities. Code 0 is success;
     * any other code shows a failure toast and keeps the user here to try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(PayEvent.WxPayResult payResult) {
        loadingDialog.dismiss();
        if (payResult.code == 0) {
            ToastUtil.show(this, "支付成功");
            // goToDiagnosticDetail already finishes this activity, so the following finish only
            // repeats that request.
            goToDiagnosticDetail();
            finish();
        } else {
            ToastUtil.show(this, "支付失败");
        }
    }

    // Writes each character as its binary code followed by a space
    private String toBinaryString(char[] chars) {
        // Characters are joined with a trailing space and no leading zeros, e.g. "AB" becomes
        // "1000001 1000010 ", and an empty array yields an empty string.
        String binaryStr = "";
        for (int i = 0; i < chars.length; i++) {
            binaryStr += (Integer.toBinaryString(chars[i]) + " ");
        }
        return binaryStr;
    }

    /**
     * The confirm button (continue paying) only closes the dialog. The cancel button closes it and
     * finishes the activity, which is the only exit that the back key and back row lead to.
     */
    private void showExitDialog() {
        new ConfirmDialog(this, R.style.dialog, " 退出后无法获取阅读方案",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .setTitle("提示")
                .setCancelButton("确定取消")
                .setConfirmButton("继续支付").show();

    }

    /**
     * Forwards the patient, service space, disease, question-and-answer, order and reservation
     * extras received in initData. It then finishes this screen, so returning from the detail page
     * does not land back on the payment choice.
     */
    public void goToDiagnosticDetail() {
        Intent intent = new Intent(this, PayDiagnosticDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("serviceSpaceId", serviceSpaceId);
        intent.putExtra("serviceSpaceName", serviceSpaceName);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("quesAndAns", quesAndAns);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("reservationId",reservationId);
        startActivity(intent);
        finish();
    }

    /**
     * Each call creates a new dialog and replaces the field. Network callbacks dismiss whichever
     * dialog the field holds when they run.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                // Super is skipped for the back key, so the press does not close the screen by
                // itself; leaving goes through showExitDialog.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
