/*
 * Shows a result screen that posts the answers passed in its launch extras to a diagnosis endpoint
 * and draws the reply as pairs of progress bars. initData reads the extras and the stored userId
 * into fields, and initTitle sets the title and starts the request, so it relies on initData
 * having run first. The request shows a loading dialog that both callbacks dismiss. A status of
 * 200 fills two summary texts and eighteen bars, which hold the new and old values of nine
 * contribution entries, and any other status shows a toast. The back view and the back key both
 * open the same confirmation dialog before the activity finishes.
 */
package com.minelio.oasisdoctor.result;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.result.bean.ResultInpectNewBean;
import com.minelio.oasisdoctor.util.BGAProgressBar;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 体质分析结果
 */
public class ResultInspectActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleText;
    /**
     * Each new bar shows the new value of one contribution entry, and its matching old bar shows
     * the old value; handleResponse fixes the pairing.
     */
    private BGAProgressBar newYangxuBar;
    private BGAProgressBar newShizuBar;
    private BGAProgressBar newQixieBar;
    private BGAProgressBar newXueyuBar;
    private BGAProgressBar newWaixieBar;
    private BGAProgressBar newChangxieBar;
    private BGAProgressBar newYinxuBar;
    private BGAProgressBar newYangkangBar;
    private BGAProgressBar newYinshengBar;
    private BGAProgressBar oldYangxuBar;
    private BGAProgressBar oldShizuBar;
    private BGAProgressBar oldQixieBar;
    private BGAProgressBar oldXueyuBar;
    private BGAProgressBar oldWaixieBar;
    private BGAProgressBar oldChangxieBar;
    private BGAProgressBar oldYinxuBar;
    private BGAProgressBar oldYangkangBar;
    private BGAProgressBar oldYinshengBar;
    private TextView betterText;
    private TextView unusualText;

    /**
     * Launch values copied in initData and sent unchanged as request parameters; userType goes out
     * under the key flag.
     */
    private String diseaseId;
    private String quesAndAns;
    private String cnName;
    private String userType;
    /**
     * Read from the preferences named doctor, not from the launch extras.
     */
    private String userId;

    /**
     * Created anew by each showLoading call; the request callbacks dismiss whichever instance was
     * created last.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the last parsed reply and is written only in handleResponse.
     */
    private ResultInpectNewBean result;

    private PreferenceHelper prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.result_inspect_new;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        newYangxuBar = (BGAProgressBar) findViewById(R.id.result_pay_yangxu_new);
        newShizuBar = (BGAProgressBar) findViewById(R.id.result_pay_shizu_new);
        newQixieBar = (BGAProgressBar) findViewById(R.id.result_pay_qixie_new);
        newXueyuBar = (BGAProgressBar) findViewById(R.id.result_pay_xueyu_new);
        newWaixieBar = (BGAProgressBar) findViewById(R.id.result_pay_waixie_new);
        newChangxieBar = (BGAProgressBar) findViewById(R.id.result_pay_changxie_new);
        newYinxuBar = (BGAProgressBar) findViewById(R.id.result_pay_yinxu_new);
        newYangkangBar = (BGAProgressBar) findViewById(R.id.result_pay_yangkang_new);
        newYinshengBar = (BGAProgressBar) findViewById(R.id.result_pay_yinsheng_new);
        oldYangxuBar = (BGAProgressBar) findViewById(R.id.result_pay_yangxu_old);
        oldShizuBar = (BGAProgressBar) findViewById(R.id.result_pay_shizu_old);
        oldQixieBar = (BGAProgressBar) findViewById(R.id.result_pay_qixie_old);
        oldXueyuBar = (BGAProgressBar) findViewById(R.id.result_pay_xueyu_old);
        oldWaixieBar = (BGAProgressBar) findViewById(R.id.result_pay_waixie_old);
        oldChangxieBar = (BGAProgressBar) findViewById(R.id.result_pay_changxie_old);
        oldYinxuBar = (BGAProgressBar) findViewById(R.id.result_pay_yinxu_old);
        oldYangkangBar = (BGAProgressBar) findViewById(R.id.result_pay_yangkang_old);
        oldYinshengBar = (BGAProgressBar) findViewById(R.id.result_pay_yinsheng_old);
        betterText = (TextView) findViewById(R.id.result_insect_better);
        unusualText = (TextView) findViewById(R.id.result_insect_unusual);

        // The activity itself is the listener, and onMyClick handles the back view's id.
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras holding diseaseId, quesAndAns, userType and
        // cnName. Without any extras, bundle is null and this line throws.
        diseaseId = bundle.getString("diseaseId");
        quesAndAns = bundle.getString("quesAndAns");
        userType = bundle.getString("userType");
        cnName = bundle.getString("cnName");
        prefs = new PreferenceHelper(this, "doctor");
        userId = prefs.getString("userId");
    }

    @Override
    protected void initTitle() {
        // Uses cnName and then starts the request, so initData must already have filled the
        // fields; a missing cnName is concatenated as the text null in front of the suffix.
        titleText.setText(cnName + "分析结果");
        loadDiagnosis();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onMyClick(View view) {
        // Only the back view is handled; every other id is ignored.
        switch (view.getId()) {
            case R.id.back:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    private void loadDiagnosis() {
        // The dialog is shown before the request starts so that both callbacks have an instance to
        // dismiss.
        showLoading();
        final Gson gson = new Gson();
        Map<String, String> params = null;
        Map<String, String> headers = null;
        try {
            params = new HashMap<>();
            params.put("diseaseId", diseaseId);
            params.put("quesAndAns", quesAndAns);
            // recordFrom is always 1, while the other four values come from the fields set in
            // initData.
            params.put("recordFrom", "1");
            params.put("userId", userId);
            params.put("flag", userType);
            LogUtil.print("recordFrom:    " + "1");
            LogUtil.print("flag:    " + userType);
            LogUtil.print("diseaseId:    " + diseaseId);
            LogUtil.print("quesAndAns:    " + quesAndAns);
            LogUtil.print("userId:    " + userId);
            // Headers are built from the finished params map, so every put must stay above this
            // call.
            headers = SignUtil.buildHeaders(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call is asynchronous; the method returns at once, and the reply arrives later in
        // onResponse or onError.
        OkHttpUtils.post().url("https://api.clinic.example/app/api/disease/getPlan").headers(headers).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                // A failed request only closes the dialog and shows a toast; the bars and texts
                // keep whatever they showed before.
                loadingDialog.dismiss();
                ToastUtil.show(ResultInspectActivity.this, "请求超时，请重新请求！");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(String response, int id) {
                // Dismissing first closes the dialog on every path, including a parse failure
                // caught below.
                loadingDialog.dismiss();
                try {
                    LogUtil.log("TAG", "疾病检查结果" + "   " + response);
                    // Any exception from here on lands in the catch and shows the generic toast.
                    // Examples are malformed JSON, a null result from an empty reply, or a missing
                    // nested object.
                    result = gson.fromJson(response, ResultInpectNewBean.class);
                    // The status is compared as the string 200; a null status throws and also ends
                    // in the catch.
                    if (result.getStatus().equals("200")) {
                        betterText.setText("有" + result.getResult().getContribution().getBetterCount() + "项数据已经明显好转，请继续努力，您的健康指日可待；");
                        unusualText.setText("有" + result.getResult().getContribution().getUnusualCount() + "项数据出现异常，请及时联系医生获取帮助！");
                        // Pattern 0 rounds to a whole number with DecimalFormat's default
                        // half-even rule, so 47.6 gives 48 and 2.5 gives 2. The string is then
                        // parsed back and truncated to an int for setProgress.
                        DecimalFormat df = new DecimalFormat("0");
                        // The pairs do not follow entry-number order: DIA31 feeds the Yangxu bars,
                        // DIA71 Shizu, DIA41 Qixie, DIA61 Xueyu, DIA11 Waixie, DIA51 Changxie,
                        // DIA21 Yinxu, DIA32 Yangkang and DIA22 Yinsheng.
                        newYangxuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA31().getNewValue())).intValue());
                        oldYangxuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA31().getOldValue())).intValue());
                        newShizuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA71().getNewValue())).intValue());
                        oldShizuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA71().getOldValue())).intValue());
                        newQixieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA41().getNewValue())).intValue());
                        oldQixieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA41().getOldValue())).intValue());
                        newXueyuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA61().getNewValue())).intValue());
                        oldXueyuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA61().getOldValue())).intValue());
                        newWaixieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA11().getNewValue())).intValue());
                        oldWaixieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA11().getOldValue())).intValue());
                        newChangxieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA51().getNewValue())).intValue());
                        oldChangxieBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA51().getOldValue())).intValue());
                        newYinxuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA21().getNewValue())).intValue());
                        oldYinxuBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA21().getOldValue())).intValue());
                        newYangkangBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA32().getNewValue())).intValue());
                        oldYangkangBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA32().getOldValue())).intValue());
                        newYinshengBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA22().getNewValue())).intValue());
                        oldYinshengBar.setProgress(Double.valueOf(df.format(result.getResult().getContribution().getDIA22().getOldValue())).intValue());
                    } else {
                        // Any status other than 200 shows the server's message and leaves the
                        // texts and bars untouched.
                        ToastUtil.show(ResultInspectActivity.this, result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(ResultInspectActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    private void showLoading() {
        // A fresh dialog is built on each call, and touching outside it does not cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void showExitDialog() {
        // A true choice (退出) dismisses the dialog and finishes the activity, while a false choice
        // only dismisses it.
        new ConfirmDialog(this, R.style.dialog, "您将退出答题？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onResult(Dialog dialog, boolean choose) {
                if (!choose) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        }).setPositiveText("退出").setNegativeText("再考虑一下").setTitleText("提示").show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirmation instead of finishing directly. Returning false
        // without calling super reports every key, back included, as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }
}
