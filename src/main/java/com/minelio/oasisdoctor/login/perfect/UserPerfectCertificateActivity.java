/*
 * Lets a doctor attach two certificate images and then submit the whole profile. Tapping either
 * image records its slot in certificateType and offers the camera or the gallery. Both paths lead
 * through onActivityResult to a crop that writes into the shared photoFile, and the crop result
 * uploads that file. A successful upload stores the server's file name in doctorCertification or
 * practisingCertificate. The confirm button sends those names with the profile fields received as
 * intent extras, and the "perfect" flag in the "doctor" prefs chooses between the first-time
 * submission and the update endpoint.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.login.bean.HeadImgBean;
import com.minelio.oasisdoctor.login.bean.SendCodeBean;
import com.minelio.oasisdoctor.util.ActionSheetDialog;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.util.photo.CameraPermission;
import com.minelio.oasisdoctor.util.photo.CameraPermissionState;
import com.minelio.oasisdoctor.util.photo.ImageFileHelper;
import com.minelio.oasisdoctor.util.photo.UriPathResolver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserPerfectCertificateActivity extends BaseActivity {

    private TextView titleView;
    private RelativeLayout backButton;
    private SimpleDraweeView licenseImage, qualificationImage;
    /**
     * Comes from the "headImgUrl" extra and is sent unchanged as the userImage parameter in both
     * submit requests.
     */
    private String headImageUrl;
    private Button confirmButton;
    /**
     * Filled from intent extras in initData and sent as they are in both submit requests.
     * schoolName holds the "departmentCode" extra and is sent back under that same key.
     */
    private String userName,account,sex,birthday,universityCode,schoolName,highestDegree,hospital, hospitalDepartment,title,phone,goodAt,introduce,
                   address,doctorCertification,practisingCertificate;
    private PrefsHelper userSession;
    private LoadingDialog loadingDialog;
    /**
     * Holds "1" for the licenseImage/doctorCertification slot and "2" for the
     * qualificationImage/practisingCertificate slot. Each tap sets it before the chooser opens,
     * and it defaults to "1".
     */
    private String certificateType = "1";
    /**
     * This one file is reused as the camera output, the crop output and the upload source, so each
     * new capture or crop overwrites the previous image.
     */
    private File photoFile;
    /**
     * The camera writes through this URI, and it points at photoFile.
     */
    private Uri photoUri;

    @Override
    protected int getLayoutId() {
        return R.layout.perfect_certificate_up;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (RelativeLayout) findViewById(R.id.back);
        licenseImage = (SimpleDraweeView) findViewById(R.id.perfect_license);
        qualificationImage = (SimpleDraweeView) findViewById(R.id.perfect_qualification);
        confirmButton = (Button) findViewById(R.id.perfect_confirm);

        backButton.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        qualificationImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("证书上传");
        // The "doctor" prefs supply loginName and userId for both requests, and the "perfect" flag
        // read when confirm is tapped.
        userSession = new PrefsHelper(this,"doctor");
        headImageUrl = getIntent().getStringExtra("headImgUrl");
        userName = getIntent().getStringExtra("userName");
        account = getIntent().getStringExtra("account");
        sex = getIntent().getStringExtra("sex");
        birthday = getIntent().getStringExtra("birthday");
        universityCode = getIntent().getStringExtra("universityCode");
        schoolName = getIntent().getStringExtra("departmentCode");
        highestDegree = getIntent().getStringExtra("highestDegree");
        hospital = getIntent().getStringExtra("hospital");
        hospitalDepartment = getIntent().getStringExtra("hospitalDepartment");
        title = getIntent().getStringExtra("title");
        phone = getIntent().getStringExtra("phone");
        goodAt = getIntent().getStringExtra("goodAt");
        introduce = getIntent().getStringExtra("introduce");
        address = getIntent().getStringExtra("address");
        doctorCertification = getIntent().getStringExtra("doctorCerification");
        practisingCertificate = getIntent().getStringExtra("practisingCertificate");

        // When an earlier upload's file name arrives as an extra, the preview is loaded from the
        // image host path plus that name. The name also satisfies the confirm check, so that slot
        // need not be uploaded again.
        if (doctorCertification != null){
            licenseImage.setImageURI(Uri.parse("https://images.clinic.example/upload/" + doctorCertification));
        }
        if (practisingCertificate != null){
            qualificationImage.setImageURI(Uri.parse("https://images.clinic.example/upload/" + practisingCertificate));
        }

        photoFile = new File(ImageFileHelper.getPhotoDir(this), "shop-photo.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            photoUri = Uri.fromFile(photoFile);
        } else {
            photoUri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.minelio.oasisdoctor", photoFile);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.perfect_confirm:
                // Submission goes ahead only when both file names are non-empty. The license slot
                // is checked first, so the user sees only one toast at a time.
                if (TextUtils.isEmpty(doctorCertification)){
                    ToastUtil.show(UserPerfectCertificateActivity.this, "请上传医师资格证");
                }else if(TextUtils.isEmpty(practisingCertificate)){
                    ToastUtil.show(UserPerfectCertificateActivity.this, "请上传医师执业证");
                }else {
                    // The exact value "true" picks the update endpoint. Any other stored value
                    // goes to the first-time submission.
                    if (userSession.getString("perfect").equals("true")){
                        updateDoctorInfo();
                    }else{
                        submitPerfectInfo();
                    }
                }
                break;
            case R.id.perfect_license:
                // The slot is recorded before the sheet opens, so the later asynchronous upload
                // knows which preview and field to fill.
                certificateType = "1";
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // When the check returns false the camera is not opened
                                        // here. A grant delivered to onRequestPermissionsResult
                                        // with request code 0 opens it instead.
                                        if (CameraPermission.checkCameraPermission(UserPerfectCertificateActivity.this)) {
                                            openCamera();
                                        }

                                    }
                                }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openGallery();
                    }
                }).show();
                break;
            case R.id.perfect_qualification:
                // Same flow as the license slot, but it targets the qualification preview and
                // practisingCertificate.
                certificateType = "2";
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (CameraPermission.checkCameraPermission(UserPerfectCertificateActivity.this)) {
                                            openCamera();
                                        }

                                    }
                                }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openGallery();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoIntent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT set, the camera writes the full image into photoFile through photoUri.
        // Request code 1 then crops that same URI.
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(photoIntent, 1);
    }

    //相册
    private void openGallery() {
        // Request code 2. The picked image's URI comes back in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is handled whenever data is present, without checking resultCode. The
        // camera (1) and crop (3) branches need RESULT_OK, so cancelling either does nothing.
        if (requestCode == 2 && data != null) {
            Uri mediaUri = null;
            // Below API 24, UriPathResolver turns the picked URI into a filesystem path and a file
            // URI is rebuilt from it. From 24 on, the returned content URI goes straight to the
            // crop.
            if (Build.VERSION.SDK_INT < 24) {
                mediaUri = Uri.parse("file://" + "/" +UriPathResolver.getPath(this, data.getData()));
            } else {
                mediaUri = data.getData();
            }
            if (mediaUri != null) {
                cropImage(mediaUri);
            } else {
                Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera already wrote into photoFile, so photoUri is the crop source.
            cropImage(photoUri);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The crop has just written photoFile, which is what gets uploaded.
            uploadCroppedPhoto();
        }
    }

    private void uploadCroppedPhoto() {
        String path = photoFile.getPath();
        uploadPhotoFile(path);
    }

    private void uploadPhotoFile(String photoFilePath) {
        // The slot in effect right now is passed along as the upload's imageType.
        File file = ImageFileHelper.getImageFile(this, photoFilePath);
        uploadImage(certificateType,file);
    }

    /**
     * Crops with a 7:10 aspect. For example, a 350-pixel-wide crop is 500 pixels high.
     */
    public void cropImage(Uri uri) {
        // Request code 3. The output goes to photoFile, so a gallery pick also ends up in that
        // same file before it is uploaded.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 7);
        intent.putExtra("aspectY", 10);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled here. Any other code is passed to the superclass.
        switch (requestCode) {
            case 0:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openCamera();
                } else {
                    // The first denial sets the CameraPermissionState flag and shows the settings
                    // dialog. Later denials, while the flag stays set, only show a toast.
                    if (!CameraPermissionState.isDialogShown()) {
                        CameraPermissionState.setDialogShown(true);
                        showCameraPermissionDialog();
                    } else {
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showCameraPermissionDialog() {
        String message = "当前应用缺少相机权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。";
        new ConfirmDialog(this,R.style.dialog,message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                // Confirm opens the system details page for this package via a "package:" URI.
                // Both choices dismiss the dialog first.
                if (confirm) {
                    dialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + UserPerfectCertificateActivity.this.getPackageName()));
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        })
                .setTitleText("提示")
                .setConfirmText("设置")
                .setCancelText("取消")
                .show();
    }

    /**
     * Sends the whole file, read into memory, as the form field "io". ISO-8859-1 maps each byte
     * 0–255 to exactly one char, so the bytes survive the String conversion. For example, byte
     * 0xFF becomes U+00FF, where UTF-8 would alter invalid sequences. imageType is captured at
     * call time, so a later tap that changes certificateType cannot redirect this result.
     */
    private void uploadImage(final String imageType,final File uploadFile){
        // The dialog is shown before the file is read, so the failure path below can dismiss it.
        showLoadingDialog();
        Map<String,String> headers = null;
        Map<String ,String> params = null;
        try {
            InputStream inputStream = new FileInputStream(uploadFile);
            byte[] data = readStreamBytes(inputStream);
            inputStream.close();
            String ioString =  new String(data, "ISO8859-1");
            params = new HashMap<>();
            params.put("systemType", "demosystem");
            params.put("name", uploadFile.getName());
            params.put("io", ioString);
            // The headers are derived from the complete params map, so they are computed only
            // after all three fields are in place.
            headers = RequestSigner.signHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
            // If reading or signing fails, no request is sent. The dialog closes and the user is
            // asked to choose the image again.
            loadingDialog.dismiss();
            ToastUtil.show(UserPerfectCertificateActivity.this,"图片读取失败，请重新选择！");
            return;
        }
        final Gson gson = new Gson();
        OkHttpUtils.post().url("https://upload.clinic.example/image/ioUpload.vhtml").headers(headers).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectCertificateActivity.this,"请求超时，请重新请求！");
            }

            public void handleResponse(String response, int id){
                // The dialog is dismissed before parsing, so it closes even if the response cannot
                // be parsed.
                loadingDialog.dismiss();
                try {
                    LogUtil.log("图片上传   "+response);
                    HeadImgBean headImgBean = gson.fromJson(response,HeadImgBean.class);
                    // On status "200", the preview shows the local file and the slot's field takes
                    // the server file name that confirm later checks. Any other status shows the
                    // server message and keeps the field's earlier value.
                    if (headImgBean.getStatus().equals("200")){
                        if (imageType.equals("1")){
                            licenseImage.setImageURI(Uri.fromFile(uploadFile));
                            doctorCertification = headImgBean.getResult().getFileName();
                        }else{
                            qualificationImage.setImageURI(Uri.fromFile(uploadFile));
                            practisingCertificate = headImgBean.getResult().getFileName();
                        }
                    }else{
                        ToastUtil.show(UserPerfectCertificateActivity.this,headImgBean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(UserPerfectCertificateActivity.this,"数据请求异常，请稍后再试！");
                }
            }
        });
    }

    /**
     * 从文件中读取图片字节流
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        // Reads one byte at a time until read returns -1, so an empty stream yields an empty
        // array. Closing inputStream is left to the caller, which uploadImage does.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int c;
        while ((c = inputStream.read()) != -1) {
            bos.write(c);
        }
        byte[] b = bos.toByteArray();
        bos.close();
        return b;
    }

    private void submitPerfectInfo(){
        showLoadingDialog();
        final Gson gson = new Gson();
        Map<String,String> headers = null;
        Map<String,String> params = null;
        try {
            params = new HashMap<>();
            // Login name and id come from the "doctor" prefs. Everything else comes from the
            // intent extras and the uploads.
            params.put("loginName",userSession.getString("loginName"));
            params.put("loginId",userSession.getString("userId"));
            params.put("realName",userName);
            params.put("sex",sex);
            params.put("birthday",birthday);
            params.put("userImage",headImageUrl);
            params.put("universityCode",universityCode);
            params.put("departmentCode",schoolName);
            params.put("highestDegree",highestDegree);
            params.put("currentAddress",address);
            params.put("goodAt",goodAt);
            params.put("doctorCerification",doctorCertification);
            params.put("practisingCertificate",practisingCertificate);
            params.put("hospital",hospital);
            params.put("title",title);
            params.put("phone",phone);
            // The doctor type is fixed to "GP" for both submission endpoints.
            params.put("type","GP");
            params.put("hospitalDepartment",hospitalDepartment);
            params.put("introduce",introduce);
            // The headers are computed from the full parameter map after every field is set.
            headers = RequestSigner.signHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        // First-time submission. On status "200" it opens LoginActivity and finishes this screen;
        // otherwise it shows the server message.
        OkHttpUtils.post().url("https://api.clinic.example/enterprise/doctor/perfectDoctorInfo").headers(headers).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectCertificateActivity.this, "完善失败！");
            }

            public void handleResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.log("完善信息:onResponse    " + response);
                    SendCodeBean sendCodeBean = gson.fromJson(response, SendCodeBean.class);
                    if (sendCodeBean.getStatus().equals("200")) {
                        ToastUtil.show(UserPerfectCertificateActivity.this, "资料已提交成功，请等待审核注册");
                        Intent intent = new Intent(UserPerfectCertificateActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.show(UserPerfectCertificateActivity.this, sendCodeBean.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.show(UserPerfectCertificateActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    /**
     * Sends the same parameter set as submitPerfectInfo but to the update endpoint. On success it
     * opens MainActivity instead of the login screen.
     */
    private void updateDoctorInfo(){
        showLoadingDialog();
        final Gson gson = new Gson();
        Map<String,String> headers = null;
        Map<String,String> params = null;
        try {
            params = new HashMap<>();
            params.put("loginName",userSession.getString("loginName"));
            params.put("loginId",userSession.getString("userId"));
            params.put("realName",userName);
            params.put("sex",sex);
            params.put("birthday",birthday);
            params.put("userImage",headImageUrl);
            params.put("universityCode",universityCode);
            params.put("departmentCode",schoolName);
            params.put("highestDegree",highestDegree);
            params.put("currentAddress",address);
            params.put("goodAt",goodAt);
            params.put("doctorCerification",doctorCertification);
            params.put("practisingCertificate",practisingCertificate);
            params.put("hospital",hospital);
            params.put("title",title);
            params.put("phone",phone);
            params.put("type","GP");
            params.put("hospitalDepartment",hospitalDepartment);
            params.put("introduce",introduce);
            headers = RequestSigner.signHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url("https://api.clinic.example/enterprise/doctor/updateDoctor").headers(headers).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectCertificateActivity.this, "完善失败！");
            }

            public void handleResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.log("修改信息    " + response);
                    SendCodeBean sendCodeBean = gson.fromJson(response, SendCodeBean.class);
                    if (sendCodeBean.getStatus().equals("200")) {
                        ToastUtil.show(UserPerfectCertificateActivity.this, "修改用户信息成功");
                        Intent intent = new Intent(UserPerfectCertificateActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.show(UserPerfectCertificateActivity.this, sendCodeBean.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.show(UserPerfectCertificateActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    /**
     * Each call creates a new dialog and replaces the field. Callbacks dismiss whichever dialog
     * the field holds when they run. Touching outside does not close it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

}
