/*
 * Runs the real-name verification screen. The user either types a name and ID card number or
 * photographs the front of the card, and the entered pair is posted to the server for checking.
 * Tapping the image opens the OCR camera, which writes the photo to the front card file;
 * onActivityResult then hands that same path to recognizeIdCard, whose result fills both input
 * fields and the preview image. Submitting checks that both fields are filled, signs the request
 * and shows a loading dialog that the network callbacks dismiss. The loadingDialog field is shared
 * by the OCR and network flows. CameraNativeHelper is set up in initData and released in
 * onDestroy.
 */
package com.minelio.oasisdoctor.myset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.myset.idcard.IdCardPhotoFiles;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserRealNameActivity extends BaseActivity {
    private RelativeLayout backButton;
    private Button submitButton;
    private ImageView idImage;
    private EditText nameEdit;
    private EditText numberEdit;
    private TextView titleName;
    private PrefsHelper prefsHelper;
    private String userId;
    private LoadingDialog loadingDialog;
    /**
     * Last values read from a card-front OCR result. They start empty and are copied into the
     * input fields only when the number is non-empty.
     */
    private String idNumber = "";
    private String nameValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_real_name;
    }

    @Override
    protected void initView() {
        this.titleName = (TextView) findViewById(R.id.title_name);
        this.backButton = (RelativeLayout) findViewById(R.id.back);
        this.nameEdit = (EditText) findViewById(R.id.user_authentication_name);
        this.numberEdit = (EditText) findViewById(R.id.user_authentication_number);
        this.idImage = (ImageView) findViewById(R.id.user_authentication_img);
        this.submitButton = (Button) findViewById(R.id.user_authentication_submission);
        this.backButton.setOnClickListener(this);
        this.idImage.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.titleName.setText("实名认证");
        this.prefsHelper = new PrefsHelper(this, "doctor");
        // The user id is read once here and is reused by every submit.
        this.userId = this.prefsHelper.getString("userId");
        try {
            // Sets up the camera's native quality control with the OCR license before any capture,
            // because the camera is later opened with native checks turned on. An exception thrown
            // by this setup is only printed, so the screen still allows manual entry.
            CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {

                @Override
                public void onError(int errorCode, Throwable e) {
                    // Codes 10, 11 and 12 get a readable reason in the log, and any other code is
                    // logged as its number. The user sees the same toast in every case.
                    String msg = String.valueOf(errorCode);
                    if (errorCode == 10) {
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                    } else if (errorCode == 11) {
                        msg = "授权本地质量控制token获取失败";
                    } else if (errorCode == 12) {
                        msg = "本地质量控制";
                    }
                    LogUtil.log("本地质量控制初始化错误，错误原因： " + msg);
                    ToastUtil.show(UserRealNameActivity.this, "初始化身份证识别失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.user_authentication_img:
                // The camera saves the photo to the front card file, the same path
                // onActivityResult reads back, so both places must keep using
                // IdCardPhotoFiles.getFrontFile. The native flags turn on the on-device checks set
                // up in initData. Request code 100 routes the result to the front-side branch.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath", IdCardPhotoFiles.getFrontFile(getApplication()).getAbsolutePath());
                intent.putExtra("nativeEnable", true);
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, 100);
                return;
            case R.id.user_authentication_submission:
                userAuthority();
                return;
            default:
                return;
        }
    }

    private void userAuthority() {
        // The name is checked before the number, so only the first empty field is reported. Input
        // made only of spaces passes both checks.
        if (this.nameEdit.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入您的真实姓名");
        } else if (this.numberEdit.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入您的身份证号码");
        } else {
            showLoadingDialog();
            Map<String, String> headers = null;
            Map<String, String> params = null;
            // The headers are built from the finished params map, so every parameter has to be put
            // before buildHeaders is called. A failure here is only printed, and the request is
            // still sent.
            try {
                params = new HashMap<>();
                params.put("userId", this.userId);
                params.put("name", this.nameEdit.getText().toString());
                params.put("cardNO", this.numberEdit.getText().toString());
                headers = RequestSigner.buildHeaders(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpUtils.post().url("https://api.clinic.example/user/idCardCheck").headers(headers).params(params).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.log("认证:onError");
                    UserRealNameActivity.this.loadingDialog.dismiss();
                    ToastUtil.show(UserRealNameActivity.this, "请求超时，请重新请求！");
                }

                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                public void handleResponse(String response, int id) {
                    // The dialog closes before parsing starts, so it goes away on success, on a
                    // server rejection and on a malformed reply alike.
                    UserRealNameActivity.this.loadingDialog.dismiss();
                    try {
                        LogUtil.log("认证身份证:    " + response);
                        JSONObject reply = new JSONObject(response);
                        int status = reply.getInt("status");
                        String message = reply.getString("message");
                        // Only status 200 counts as success; any other status shows the server's
                        // message text. A missing status or message key throws and falls through
                        // to the generic error toast.
                        if (status == 200) {
                            JSONObject result = reply.getJSONObject("result");
                            ToastUtil.show(UserRealNameActivity.this, "认证成功");
                            if (result != null) {
                                // A non-empty name from the reply is stored under the nickname
                                // key, and then the screen closes. An empty name still closes the
                                // screen but leaves the stored nickname unchanged.
                                String name = result.getString("name");
                                if (!TextUtils.isEmpty(name)) {
                                    UserRealNameActivity.this.prefsHelper.putValue(new PrefsHelper.KeyValue("nickname", name));
                                }
                                UserRealNameActivity.this.finish();
                                return;
                            }
                            ToastUtil.show(UserRealNameActivity.this, "数据请求异常，请稍后再试！");
                            return;
                        }
                        ToastUtil.show(UserRealNameActivity.this, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(UserRealNameActivity.this, "数据请求异常，请稍后再试！");
                    }
                }
            });
        }
    }

    private void recognizeIdCard(final String side, final String filePath) {
        // side selects which face of the card the SDK reads, either front or back as passed by
        // onActivityResult. Direction detection is switched on, and the quality value is passed to
        // the SDK as is.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(side);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {

            public void onResult(IDCardResult result) {
                if (result != null) {
                    UserRealNameActivity.this.loadingDialog.dismiss();
                    LogUtil.log("身份证 返回结果  " + result.toString());
                    try {
                        // Only a front result is used; a back result just closes the dialog. A
                        // front result with an empty number asks the user to scan again and leaves
                        // the fields unchanged.
                        if ("front".equals(side)) {
                            UserRealNameActivity.this.idNumber = result.getIdNumber().toString();
                            UserRealNameActivity.this.nameValue = result.getName().toString();
                            if (!TextUtils.isEmpty(UserRealNameActivity.this.idNumber)) {
                                UserRealNameActivity.this.nameEdit.setText(UserRealNameActivity.this.nameValue);
                                UserRealNameActivity.this.numberEdit.setText(UserRealNameActivity.this.idNumber);
                                // If the saved photo cannot be decoded, the error is swallowed and
                                // the preview is set to null. The text fields still keep the
                                // recognised values.
                                Bitmap bitmap = null;
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(UserRealNameActivity.this.getContentResolver(), Uri.fromFile(new File(filePath)));
                                } catch (Exception e) {
                                }
                                UserRealNameActivity.this.idImage.setImageBitmap(bitmap);
                                return;
                            }
                            ToastUtil.show(UserRealNameActivity.this, "扫描身份证出错，请重新扫描");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(UserRealNameActivity.this, "扫描身份证出错，请稍后再试");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                UserRealNameActivity.this.loadingDialog.dismiss();
                LogUtil.log("返回结果出错  " + error.getMessage());
                ToastUtil.show(UserRealNameActivity.this, "扫描身份证出错，请稍后再试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored. The dialog shown here is dismissed by the OCR callbacks.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                showLoadingDialog();
                String contentType = data.getStringExtra("contentType");
                // The path is rebuilt from IdCardPhotoFiles rather than read from the returned
                // intent, so it matches the file the camera was told to write. A result without a
                // contentType extra skips recognition.
                String filePath = IdCardPhotoFiles.getFrontFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    recognizeIdCard("front", filePath);
                }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // Back-side results follow the same rule using the back card file, but no loading
            // dialog is shown first.
            String contentType = data.getStringExtra("contentType");
            String filePath = IdCardPhotoFiles.getBackFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                recognizeIdCard("back", filePath);
            }
        }
    }

    private void showLoadingDialog() {
        // Each call creates a new dialog and replaces the field, so a callback dismisses the
        // dialog shown most recently. Touches outside the dialog do not close it, which keeps the
        // user waiting until a callback answers.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the native camera helper set up in initData before the base class tears the
        // activity down.
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
