/*
 * Shows one diagnosis record in detail: a title, two summary sentences and nine pairs of new and
 * old progress bars. initData takes recordId and diseaseName from the launching intent, as the
 * list screen passes them. loadData then calls loadDetail, which posts recordId with SignUtil
 * headers and parses the reply into ResultInpectNewBean. On status "200" the better and unusual
 * counts fill the two texts, and each DIA entry of contribution sets one new bar and one old bar,
 * rounded to whole numbers. Any other status shows the server's message, and request or parse
 * failures show a fixed toast.
 */
package com.minelio.oasisdoctor.myset.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.result.bean.ResultInpectNewBean;
import com.minelio.oasisdoctor.util.BGAProgressBar;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Desc:    历史记录的诊断详情
 */
public class HistoryDetailsActivity extends BaseActivity{

    private RelativeLayout backLayout;
    private TextView titleView;
    private String recordId;    //报告记录ID
    /**
     * Used only as the screen title.
     */
    private String diseaseName;
    /**
     * Holds the last parsed detail response.
     */
    private ResultInpectNewBean detailBean;
    /**
     * Each new* bar shows the newValue, and its old* partner the oldValue, of the same DIA entry
     * in the response's contribution, nine pairs in all.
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
    /**
     * The old* bars are set in the same response step as their new* partners and keep their layout
     * values if the request fails or the status is not "200".
     */
    private BGAProgressBar oldYangxuBar;
    private BGAProgressBar oldShizuBar;
    private BGAProgressBar oldQixieBar;
    private BGAProgressBar oldXueyuBar;
    private BGAProgressBar oldWaixieBar;
    private BGAProgressBar oldChangxieBar;
    private BGAProgressBar oldYinxuBar;
    private BGAProgressBar oldYangkangBar;
    private BGAProgressBar oldYinshengBar;
    private TextView betterText;   //有*项数据已经明显好转
    private TextView unusualText;   //有*项数据出现异常
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.result_inspect_new;
    }

    @Override
    protected void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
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
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both extras come from the launching intent; recordId must be read here before loadDetail
        // sends it, and a missing extra leaves it null.
        recordId = getIntent().getStringExtra("recordId");
        diseaseName = getIntent().getStringExtra("diseaseName");
        titleView.setText(diseaseName);
    }

    @Override
    protected void loadData() {
        // Runs the single detail request; nothing in this screen repeats it later.
        loadDetail();
    }

    @Override
    protected void release() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    //请求数据
    private void loadDetail(){
        // The dialog is shown before the request and is dismissed first thing in either callback.
        showLoadingDialog();
        final Gson gson = new Gson();
        Map<String, String> params = null;
        Map<String, String> headers = null;
        try {
            params = new HashMap<>();
            params.put("recordId",recordId);
            // Only recordId is sent and signed; if signing throws, the request still goes out with
            // headers left null.
            headers = SignUtil.getHeaders(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://api.health-records.example/oasisdoctor/api/medicalrecord/getMedicalRecordDetail")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error nothing is drawn, so the bars and texts keep their
                        // layout values.
                        loadingDialog.dismiss();
                        ToastUtil.show(HistoryDetailsActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("TAG", "历史记录详情   " + response);
                            detailBean = gson.fromJson(response, ResultInpectNewBean.class);
                            // status is compared as a string; a null status or result throws
                            // inside the try and ends in the generic toast below.
                            if(detailBean.getStatus().equals("200")){
                                // The counts are inserted as returned into fixed sentences, so a
                                // betterCount of 3 reads 有3项数据已经明显好转 followed by the rest of the
                                // text.
                                betterText.setText("有" + detailBean.getResult().getContribution().getBetterCount() + "项数据已经明显好转，请继续努力，您的健康指日可待；");
                                unusualText.setText("有" + detailBean.getResult().getContribution().getUnusualCount() + "项数据出现异常，请及时联系医生获取帮助！");
                                // Pattern "0" formats with no decimals, and DecimalFormat rounds
                                // half-even by default: 42.5 gives "42", 43.5 gives "44" and 42.6
                                // gives "43".
                                DecimalFormat df = new DecimalFormat("0");
                                // Each value goes through format, parse and intValue: 67.4 becomes
                                // "67", then 67.0, then 67; a missing DIA entry throws and skips
                                // every bar after it, while the bars already set stay set.
                                newYangxuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA31().getNewValue())).intValue());  //阳虚
                                oldYangxuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA31().getOldValue())).intValue());
                                newShizuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA71().getNewValue())).intValue());  //湿阻
                                oldShizuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA71().getOldValue())).intValue());
                                newQixieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA41().getNewValue())).intValue());  //气血
                                oldQixieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA41().getOldValue())).intValue());
                                newXueyuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA61().getNewValue())).intValue());  //血瘀
                                oldXueyuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA61().getOldValue())).intValue());
                                newWaixieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA11().getNewValue())).intValue());  //外邪
                                oldWaixieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA11().getOldValue())).intValue());
                                // Like every other line here, this one touches only its own pair,
                                // so the order of the lines does not affect the values shown.
                                newChangxieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA51().getNewValue())).intValue());
                                oldChangxieBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA51().getOldValue())).intValue());
                                newYinxuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA21().getNewValue())).intValue());  //阴虚
                                oldYinxuBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA21().getOldValue())).intValue());
                                newYangkangBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA32().getNewValue())).intValue());  //阳亢
                                oldYangkangBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA32().getOldValue())).intValue());
                                newYinshengBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA22().getNewValue())).intValue());  //阴盛
                                oldYinshengBar.setProgress(Double.valueOf(df.format(detailBean.getResult().getContribution().getDIA22().getOldValue())).intValue());
                            }else{
                                // For any status other than "200", the server's message text is
                                // shown and nothing on screen is updated.
                                ToastUtil.show(HistoryDetailsActivity.this, detailBean.getMessage());

                            }
                        } catch (Exception e) {
                            // Parse, null and number-format errors all end here with one generic
                            // toast.
                            e.printStackTrace();
                            ToastUtil.show(HistoryDetailsActivity.this, "数据请求异常，请稍后再试！");

                        }
                    }
                });
    }



    private void showLoadingDialog() {
        // Each call builds a new dialog and replaces the field; touching outside does not close
        // it.
        loadingDialog = new LoadingDialog(HistoryDetailsActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
