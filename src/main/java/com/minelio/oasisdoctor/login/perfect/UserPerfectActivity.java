/*
 * Collects a doctor's profile on one form and, once every required field is set, passes it all as
 * intent extras to the certificate step. Row clicks in onMyClick fill the fields in one of three
 * ways: directly from action sheets and pickers, or through sub-activities whose results come back
 * in onActivityResult under request codes 4 to 8. The avatar path is camera (1) or album (2), then
 * crop (3), then a signed upload that records the server file name in headImgUrl. When the entry
 * type is "2", a signed request pre-fills the fields from existing physician data, and the
 * department list is always fetched for the picker. initView must run before initPreferences,
 * because it writes into accountText and phoneEdit. initPreferences must run before loadProfile,
 * because loadPhysicianInfo reads prefsHelper.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.HeadImgBean;
import com.minelio.oasisdoctor.login.bean.PerfectPhysicianBean;
import com.minelio.oasisdoctor.login.bean.PerfectSchoolBean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity passes itself as the click listener for every row, and the clicks are then
 * dispatched by view id in onMyClick. The String fields below hold the values that are validated
 * and forwarded, while the TextViews only display them.
 */
public class UserPerfectActivity extends BaseActivity {

  private RelativeLayout profileLayout;
  private RelativeLayout addressLayout;
  private SimpleDraweeView headImage;
  private TextView accountText;
  private TextView sexText;
  private TextView birthdayText;
  private TextView educationText;
  private TextView departmentText;
  private TextView currentText;
  private TextView schoolText;
  private TextView mechanismText;
  private TextView expertiseText;
  private TextView profileText;
  private TextView addressText;
  private EditText nameEdit;
  private EditText phoneEdit;
  private Button nextButton;

  // 毕业院校名称
  private String schoolName;
  // 获取当前名字
  private String userName;
  // 获取当前设置的头像url
  private String headImgUrl;
  // 账号
  private String loginName;
  // 获取当前性别
  private String sex;
  // 获取当前生日
  private String birthday;
  // 当前擅长领域
  private String goodAt;
  // 最高学历
  private String highestDegree;
  // 获取当前医疗机构
  private String hospital;
  // 获取当前所在科室
  private String hospitalDepartment;
  // 获取当前的职称
  private String title;
  // 获取当前的手机号
  private String phone;
  // 个人简介
  private String introduce;
  // 现住地址
  private String address;
  // 毕业学校对应的code
  private String universityCode;
  // 执业证书证件号
  private String practisingCertificate;
  /**
   * No control on this screen sets this value; it is only filled by loadPhysicianInfo, so for
   * other entry types it is forwarded to the next step as null.
   */
  private String doctorCertification;
  /**
   * Built in initData from avatarFile. It is the camera's output target and then the crop input
   * for a camera shot, so the camera and crop steps read and write the same file.
   */
  private Uri cameraUri;
  // Avatar file
  private File avatarFile;
  /**
   * Built once in initDatePicker. It is null until initData has run, and the birthday row click
   * calls show() on it.
   */
  private TimePickerView datePicker;
  // 医师信息
  private PerfectPhysicianBean physicianBean;
  /**
   * Created lazily in showLoading and dismissed by the upload callbacks. handleImagePath shows it
   * before uploadAvatar runs, so those dismiss calls have an instance.
   */
  private LoadingDialog loadingDialog;
  /**
   * Opened in initPreferences; loadPhysicianInfo depends on it being set first.
   */
  private PrefsHelper prefsHelper;

  // 从哪个界面进入完善
  private String entryType;

  private TextView titleText;
  private RelativeLayout backLayout;
  private RelativeLayout headLayout;
  private RelativeLayout sexLayout;
  private RelativeLayout birthdayLayout;
  private RelativeLayout educationLayout;
  private RelativeLayout departmentLayout;
  private RelativeLayout currentLayout;
  private RelativeLayout schoolLayout;
  private RelativeLayout mechanismLayout;
  private RelativeLayout expertiseLayout;

  // 科室名称列表
  private List<String> departmentNames = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.login_perfect;
  }

  @Override
  protected void initView() {
    // Each of these layouts is a clickable row; the paired TextView shows the chosen value.
    titleText = findViewById(R.id.title_name);
    backLayout = findViewById(R.id.back);
    headLayout = findViewById(R.id.perfect_head);
    sexLayout = findViewById(R.id.perfect_sex);
    birthdayLayout = findViewById(R.id.perfect_birthday);
    schoolLayout = findViewById(R.id.perfect_school);
    expertiseLayout = findViewById(R.id.perfect_expertise);
    mechanismLayout = findViewById(R.id.perfect_mechanism);
    educationLayout = findViewById(R.id.perfect_education);
    departmentLayout = findViewById(R.id.perfect_department);
    currentLayout = findViewById(R.id.perfect_current);
    profileLayout = findViewById(R.id.perfect_profile);
    addressLayout = findViewById(R.id.perfect_address);
    nextButton = findViewById(R.id.perfect_next);

    headImage = findViewById(R.id.perfect_head_image);
    accountText = findViewById(R.id.perfect_accountt);
    sexText = findViewById(R.id.perfect_sex_text);
    birthdayText = findViewById(R.id.perfect_birthday_text);
    educationText = findViewById(R.id.perfect_education_text);
    departmentText = findViewById(R.id.perfect_department_text);
    currentText = findViewById(R.id.perfect_current_text);
    nameEdit = findViewById(R.id.perfect_name);
    schoolText = findViewById(R.id.perfect_school_text);
    mechanismText = findViewById(R.id.perfect_mechanism_text);
    phoneEdit = findViewById(R.id.perfect_phone_text);
    expertiseText = findViewById(R.id.perfect_expertise_text);
    profileText = findViewById(R.id.perfect_profile_text);
    addressText = findViewById(R.id.perfect_address_text);

    // Every row and the Next button route through onMyClick, which switches on the view id.
    backLayout.setOnClickListener(this);
    schoolLayout.setOnClickListener(this);
    mechanismLayout.setOnClickListener(this);
    headLayout.setOnClickListener(this);
    sexLayout.setOnClickListener(this);
    birthdayLayout.setOnClickListener(this);
    educationLayout.setOnClickListener(this);
    departmentLayout.setOnClickListener(this);
    currentLayout.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    expertiseLayout.setOnClickListener(this);
    profileLayout.setOnClickListener(this);
    addressLayout.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    // The entry type and avatar locations are fixed here, before any click can use them.
    titleText.setText("个人信息完善");
    // 获取进入类型
    entryType = getIntent().getStringExtra("type");

    // init avatar file
    avatarFile = new File(ImageFileHelper.getImageDir(this), "user-avatar.jpg");
    // Get camera uri
    if (Build.VERSION.SDK_INT < 24) {
      // Below API 24 a plain file URI can be handed to another app. From API 24 on, sharing a file
      // URI throws FileUriExposedException for apps targeting that level, so a FileProvider
      // content URI with the app's authority is used instead.
      cameraUri = Uri.fromFile(avatarFile);
    } else {
      // The authority string must match the provider declared for this app, or getUriForFile
      // throws.
      cameraUri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.minelio.oasisdoctor", avatarFile);
    }

    // The picker has to exist before the birthday row is tapped, because onMyClick calls
    // datePicker.show() with no null check.
    initDatePicker();
  }

  @Override
  protected void initPreferences() {
    // 获取login有关信息
    prefsHelper = new PrefsHelper(this, "doctor");
    // The login name is shown as the read-only account, forwarded as "account", and sent as
    // loginName when existing data is loaded.
    loginName = prefsHelper.getString("loginName");
    accountText.setText(loginName);
    // The phone is only pre-filled here. Its value is read back from the edit box when Next is
    // pressed, so any edits the user makes are the ones that count.
    phoneEdit.setText(prefsHelper.getString("certificationMobile"));
  }

  @Override
  protected void loadProfile() {
    // The null check comes first so that a missing "type" extra skips the load instead of
    // throwing.
    if (entryType != null && entryType.equals("2")) {
      // 类型为2时加载已有的医师信息
      loadPhysicianInfo();
    }
    // The department list is fetched whatever the entry type, because the department picker needs
    // it in every case.
    loadDepartments();
  }

  @Override
  public void onMyClick(View v) {
    //事件的逻辑判断
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      //设置头像
      case R.id.perfect_head:
        // Offers two avatar sources. The camera opens at once only when CameraPermission.check
        // returns true; otherwise the grant handled in onRequestPermissionsResult under request
        // code 0 opens it.
        new ActionSheetDialog(UserPerfectActivity.this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                if (CameraPermission.check(UserPerfectActivity.this)) {
                  openCamera();
                }
              }
            })
            .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                openAlbum();
              }
            })
            .show();
        break;
      //设置性别
      case R.id.perfect_sex:
        new ActionSheetDialog(UserPerfectActivity.this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                // Sex is stored as a code, "1" for male and "0" for female. loadPhysicianInfo maps
                // "0" back to 女 and any other value to 男.
                sex = "1";
                sexText.setText("男");
              }
            })
            .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                sex = "0";
                sexText.setText("女");
              }
            })
            .setTitle("选择性别")
            .show();
        break;
      //设置生日
      case R.id.perfect_birthday:
        datePicker.show();
        break;
      //最高学历
      case R.id.perfect_education:
        // The degree is stored as the same text that is displayed, so the value forwarded is the
        // Chinese label itself.
        new ActionSheetDialog(UserPerfectActivity.this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("专科", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                highestDegree = "专科";
                educationText.setText("专科");
              }
            })
            .addSheetItem("本科", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                highestDegree = "本科";
                educationText.setText("本科");
              }
            })
            .addSheetItem("硕士", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                highestDegree = "硕士";
                educationText.setText("硕士");
              }
            })
            .addSheetItem("博士", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                highestDegree = "博士";
                educationText.setText("博士");
              }
            })
            .setTitle("选择学历")
            .show();
        break;
      //毕业学校
      case R.id.perfect_school:
        // The school screen returns a code and a name under request code 4, and both are required
        // before Next succeeds. The current school text and code are passed along so that screen
        // can start from them.
        Intent school = new Intent(UserPerfectActivity.this, UserPerfectSchoolActivity.class);
        school.putExtra("departmentCode", schoolText.getText().toString());
        school.putExtra("universityCode", universityCode);
        startActivityForResult(school, 4);
        break;
      //所在科室
      case R.id.perfect_department:
        // Opens the single-level department list that loadDepartments filled.
        showDepartmentPicker();
        break;
      //擅长领域
      case R.id.perfect_expertise:
        // ExpertiseActivity is shared by three fields. The "usertype" extra (1, 2 or 3) selects
        // the field, and each field returns under its own request code (6, 7 or 8) with the
        // matching extra key.
        Intent goodAtIntent = new Intent(UserPerfectActivity.this, ExpertiseActivity.class);
        goodAtIntent.putExtra("usertype", "1");
        goodAtIntent.putExtra("goodAt", expertiseText.getText().toString());
        startActivityForResult(goodAtIntent, 6);
        break;
      //个人简介
      case R.id.perfect_profile:
        Intent person = new Intent(UserPerfectActivity.this, ExpertiseActivity.class);
        person.putExtra("usertype", "2");
        person.putExtra("introduce", profileText.getText().toString());
        startActivityForResult(person, 7);
        break;
      //现住地址
      case R.id.perfect_address:
        Intent addressIntent = new Intent(UserPerfectActivity.this, ExpertiseActivity.class);
        addressIntent.putExtra("usertype", "3");
        addressIntent.putExtra("address", addressText.getText().toString());
        startActivityForResult(addressIntent, 8);
        break;
      //所在机构
      case R.id.perfect_mechanism:
        // Returns under request code 5 with the institution in the "name" extra.
        Intent mechanism = new Intent(UserPerfectActivity.this, UserPerfectMechanismActivity.class);
        mechanism.putExtra("hospital", mechanismText.getText().toString());
        startActivityForResult(mechanism, 5);
        break;
      //当前职称
      case R.id.perfect_current:
        // The title, like the degree, is stored as its displayed label.
        new ActionSheetDialog(UserPerfectActivity.this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("主任医师", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                title = "主任医师";
                currentText.setText("主任医师");
              }
            })
            .addSheetItem("副主任医师", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                title = "副主任医师";
                currentText.setText("副主任医师");
              }
            })
            .addSheetItem("主治医师", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                title = "主治医师";
                currentText.setText("主治医师");
              }
            })
            .addSheetItem("医师", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                title = "医师";
                currentText.setText("医师");
              }
            })
            .addSheetItem("医士", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
              @Override
              public void onClick(int which) {
                title = "医士";
                currentText.setText("医士");
              }
            })
            .setTitle("选择")
            .show();
        break;
      //下一步
      case R.id.perfect_next:
        // 获取当前名字
        userName = nameEdit.getText().toString();
        // 获取当前的手机号
        phone = phoneEdit.getText().toString();

        // 判断个人信息填写完整下一步就能跳转，不完整不能跳转
        if (TextUtils.isEmpty(headImgUrl)) {
          // The checks run in a fixed order and stop at the first gap, so only one toast shows per
          // tap. For example, with the avatar set but both name and sex empty, only "请填写姓名"
          // appears. headImgUrl is set only by a successful upload or by loaded data, so an image
          // whose upload failed still blocks this step.
          ToastUtil.show(this, "请设置头像");
        } else if (userName.equals("")) {
          ToastUtil.show(this, "请填写姓名");
        } else if (TextUtils.isEmpty(sex)) {
          ToastUtil.show(this, "请选择性别");
        } else if (TextUtils.isEmpty(birthday)) {
          ToastUtil.show(this, "请选择出生年月日");
        } else if (TextUtils.isEmpty(schoolName)) {
          // Both the school name and its code must be present; either one alone gives the same
          // prompt.
          ToastUtil.show(this, "请选择毕业院校");
        } else if (TextUtils.isEmpty(universityCode)) {
          ToastUtil.show(this, "请选择毕业院校");
        } else if (TextUtils.isEmpty(highestDegree)) {
          ToastUtil.show(this, "请选择最高学历");
        } else if (TextUtils.isEmpty(hospital)) {
          ToastUtil.show(this, "请选择所在医疗机构");
        } else if (TextUtils.isEmpty(hospitalDepartment)) {
          ToastUtil.show(this, "请选择所在科室");
        } else if (TextUtils.isEmpty(title)) {
          ToastUtil.show(this, "请选择当前职称");
        } else if (phone.equals("")) {
          ToastUtil.show(this, "请填写手机号");
        } else if (TextUtils.isEmpty(goodAt)) {
          ToastUtil.show(this, "请填写擅长领域");
        } else if (TextUtils.isEmpty(introduce)) {
          ToastUtil.show(this, "请填写医师简介");
        } else if (TextUtils.isEmpty(address)) {
          ToastUtil.show(this, "请选择当前住址");
        } else {
          // 获取基本信息
          Intent nextActivity = new Intent(UserPerfectActivity.this,
              UserPerfectCertificateActivity.class);

          // These extra keys are what the next screen receives; renaming one here changes what it
          // gets. The school name travels under the key "departmentCode".
          nextActivity.putExtra("headImgUrl", headImgUrl);
          nextActivity.putExtra("userName", userName);
          nextActivity.putExtra("account", loginName);
          nextActivity.putExtra("sex", sex);
          nextActivity.putExtra("birthday", birthday);
          nextActivity.putExtra("departmentCode", schoolName);
          nextActivity.putExtra("universityCode", universityCode);
          nextActivity.putExtra("highestDegree", highestDegree);
          nextActivity.putExtra("hospital", hospital);
          nextActivity.putExtra("hospitalDepartment", hospitalDepartment);
          nextActivity.putExtra("title", title);
          nextActivity.putExtra("phone", phone);
          nextActivity.putExtra("goodAt", goodAt);
          nextActivity.putExtra("introduce", introduce);
          nextActivity.putExtra("address", address);
          nextActivity.putExtra("doctorCerification", doctorCertification);
          nextActivity.putExtra("practisingCertificate", practisingCertificate);
          // This activity is not finished, so going back from the certificate step returns to the
          // filled form.
          startActivity(nextActivity);
        }
        break;
      default:
        break;
    }
  }

  private void openCamera() {
    // The camera writes the photo to cameraUri. The result comes back under request code 1, which
    // then crops that same URI.
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    intent.putExtra("orientation", 0);
    startActivityForResult(intent, 1);
  }

  private void openAlbum() {
    // Picks any image type; the chosen URI comes back in the result data under request code 2.
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    startActivityForResult(intent, 2);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 2 && data != null) {
      // Album
      Uri imageUri;
      // Below API 24 the picked URI is resolved to a file path and rebuilt as a file URI for the
      // crop app. From API 24 on, the content URI is passed through unchanged.
      if (Build.VERSION.SDK_INT < 24) {
        imageUri = Uri.parse("file:///" + UriPathResolver.getPath(this, data.getData()));
      } else {
        imageUri = data.getData();
      }
      // A null URI means the picker gave no usable image, so the user is told instead of a crop
      // being started.
      if (imageUri != null) {
        startCrop(imageUri);
      } else {
        Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
      }
    } else if (requestCode == 1 && resultCode == RESULT_OK) {
      // Camera
      startCrop(cameraUri);
    } else if (requestCode == 3 && resultCode == RESULT_OK) {
      // The crop app has written its result into avatarFile, so there is nothing to read from
      // data.
      onCropDone();
    } else if (requestCode == 4 && data != null) {
      // 毕业学校
      universityCode = data.getStringExtra("code");
      // The code and the name are stored separately; onMyClick checks both before Next succeeds.
      String name = data.getStringExtra("name");
      // The school name is stored and shown. The code is kept separately in universityCode, and
      // the next step requires both.
      schoolName = name;
      schoolText.setText(schoolName);
    } else if (requestCode == 5 && data != null) {
      // 所在机构
      hospital = data.getStringExtra("name");
      mechanismText.setText(hospital);
    } else if (requestCode == 6 && data != null) {
      // 擅长领域
      goodAt = data.getStringExtra("goodAt");
      expertiseText.setText(goodAt);
    } else if (requestCode == 7 && data != null) {
      // 个人简介
      introduce = data.getStringExtra("introduce");
      profileText.setText(introduce);
    } else if (requestCode == 8 && data != null) {
      // 现住地址
      address = data.getStringExtra("address");
      addressText.setText(address);
    }
  }

  private void onCropDone() {
    // Reads avatarFile, because startCrop told the crop app to write there.
    handleImagePath(avatarFile.getPath());
  }

  private void handleImagePath(String imagePath) {
    // The loading dialog is shown before the upload starts, so every exit of uploadAvatar has a
    // dialog to dismiss.
    File localFile = ImageFileHelper.getImageFile(UserPerfectActivity.this, imagePath);
    showLoading();
    uploadAvatar(localFile);
  }

  /**
   * Starts the system crop action with a 1:1 aspect ratio. The JPEG result goes to avatarFile and
   * comes back under request code 3. For a camera shot, the input and output are the same file.
   */
  public void startCrop(Uri uri) {
    // 剪辑图片
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    // The read grant lets the crop app open a content URI that belongs to this app.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("output", Uri.fromFile(avatarFile));
    intent.putExtra("outputFormat", "JPEG");
    startActivityForResult(intent, 3);
  }

  //权限回调
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Request code 0 is the camera permission request. An empty grantResults array, as when the
    // request is interrupted, counts as a denial.
    switch (requestCode) {
      case 0:
        if (grantResults.length > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openCamera();
        } else {
          // The first denial is recorded and answered with a dialog that leads to the settings
          // screen. Every later denial only shows a short toast, so the dialog appears once for as
          // long as CameraPermissionState keeps the flag.
          if (!CameraPermissionState.isRequested()) {
            // 第一次被拒绝时记录下来，并弹框提示去设置界面打开相机权限
            CameraPermissionState.setRequested(true);
            showPermissionDeniedDialog();
          } else {
            Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void uploadAvatar(final File localFile) {
    // Reads the whole cropped file into memory and sends it as a form field named "io". The form
    // parameters are signed first, and the signature goes in the request headers.
    LogUtil.d(localFile.getName() + "         " + localFile);
    Map<String, String> params = null;
    Map<String, String> headParams = null;
    try {
      InputStream fileStream = new FileInputStream(localFile);
      byte[] fileBytes = readAllBytes(fileStream);
      fileStream.close();
      // ISO8859-1 maps each byte 0 to 255 to the char with the same code, so binary data survives
      // as a String one char per byte. For example, byte 0xFF becomes U+00FF.
      String fileContent = new String(fileBytes, "ISO8859-1");

      params = new HashMap<>();
      params.put("systemType", "YOUR_SYSTEM_TYPE");
      params.put("name", localFile.getName());
      params.put("io", fileContent);
      // The signature is computed over the final params map, so any parameter added after this
      // line would not be covered by it.
      headParams = RequestSigner.sign(params);
    } catch (Exception e) {
      e.printStackTrace();
      // If reading or signing fails, the dialog is closed and the method returns before any
      // request is sent.
      loadingDialog.dismiss();
      Toast.makeText(UserPerfectActivity.this, "上传图片失败。", Toast.LENGTH_SHORT).show();
      return;
    }
    final Gson gson = new Gson();
    PostFormBuilder postFormBuilder = OkHttpUtils
        .post()
        .url("https://upload.medical-app.example/image/ioUpload.vhtml");

    postFormBuilder
        .headers(headParams)
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            loadingDialog.dismiss();
            Toast.makeText(UserPerfectActivity.this, "上传图片失败。", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onResponse(String response, int id) {
            // The dialog is closed before parsing, so a malformed response, which is only logged
            // in the catch, still leaves the UI usable.
            loadingDialog.dismiss();
            try {
              LogUtil.d("上传头像   " + response);
              HeadImgBean headImgBean = gson.fromJson(response, HeadImgBean.class);
              // Only status "200" counts as success. The local file is shown at once, and the
              // server file name becomes headImgUrl, which is the value Next checks and forwards.
              if (headImgBean.getStatus().equals("200")) {
                headImage.setImageURI(Uri.fromFile(localFile));
                // 将头像保存起来
                headImgUrl = headImgBean.getResult().getFileName();
                Toast.makeText(UserPerfectActivity.this, "上传图片成功。", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(UserPerfectActivity.this, "上传图片失败。", Toast.LENGTH_SHORT).show();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

  }

  /**
   * Copies one byte per read() call until -1. An empty stream yields a zero-length array. The
   * input stream is left open, so the caller closes it.
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException {
    int nextByte;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    while (true) {
      nextByte = inputStream.read();
      if (nextByte == -1) {
        break;
      } else {
        outputStream.write(nextByte);
      }
    }
    byte[] buf = outputStream.toByteArray();
    outputStream.close();
    return buf;
  }

  // 弹框提示去设置界面打开相机权限
  private void showPermissionDeniedDialog() {
    // On confirm, opens this package's app-details settings page, where the user can grant the
    // camera permission by hand; cancel only closes the dialog.
    ConfirmDialog dialog =
        new ConfirmDialog(this, R.style.dialog, "当前应用缺少相机权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。",
            new ConfirmDialog.ConfirmDialogListener() {
              @Override
              public void onClick(Dialog dialog,
                  boolean confirm) {
                if (confirm) {
                  dialog.dismiss();
                  Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  intent.setData(Uri.parse("package:" + getPackageName())); // 根据包名跳转
                  startActivity(intent);
                } else {
                  dialog.dismiss();
                }
              }
            });
    dialog
        .setTitleText("提示")
        .setPositiveText("设置")
        .setNegativeText("取消")
        .show();
  }

  // 选择科室
  private void showDepartmentPicker() {
    // The list has one level, so only options1 matters, as an index into departmentNames. For
    // example, options1 = 2 picks the third name.
    OptionsPickerView pvBaseOptions = new OptionsPickerBuilder(UserPerfectActivity.this,
        new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            hospitalDepartment = departmentNames.get(options1);
            departmentText.setText(hospitalDepartment);
          }
        })
        .setSubmitText("确定")
        .setCancelText("取消")
        .setTitleText("")
        .setSubCalSize(20)
        .setTitleSize(20)
        .setTitleColor(Color.BLACK)
        .setSubmitColor(getResources().getColor(R.color.colorAccent))     //确定按钮文字颜色
        .setCancelColor(getResources().getColor(R.color.colorAccent))    //取消按钮文字颜色
        .setDividerColor(getResources().getColor(R.color.viewColor))       //分割线的颜色
        .setBgColor(getResources().getColor(R.color.white))             //设置选择器背景
        .setTitleBgColor(0xFFFDFDFD)                                          //标题背景颜色
        .setDecorView((ViewGroup) getWindow().getDecorView())     //设置选择器位置
        .setContentTextSize(18)
        .isCenterLabel(false)
        .setSelectOptions(0)
        .setOutSideCancelable(false)
        .isDialog(false)
        .isRestoreItem(true)
        .build();

    //加载数据
    pvBaseOptions.setPicker(departmentNames);
    // A new picker is built on every tap, so it always shows the current contents of
    // departmentNames.
    pvBaseOptions.show();
  }

  // 科室列表
  private void loadDepartments() {
    // The request has no parameters, but the empty map is still signed to produce the headers.
    final Gson gson = new Gson();
    String url = "https://api.medical-app.example/enterprise/departments/selectAllDepartments";
    Map<String, String> params = null;
    Map<String, String> headParams = null;

    try {
      params = new HashMap<>();
      headParams = RequestSigner.sign(params);
    } catch (Exception e) {
      e.printStackTrace();
    }

    PostFormBuilder postFormBuilder = OkHttpUtils
        .post()
        .url(url);

    postFormBuilder.headers(headParams).params(params).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        ToastUtil.show(UserPerfectActivity.this, "请求超时，请重新请求！");
      }

      @Override
      public void onResponse(final String response, int id) {
        try {
          LogUtil.d("TAG", "科室列表   " + response);
          PerfectSchoolBean departmentsBean = gson.fromJson(response, PerfectSchoolBean.class);
          // Appends names to departmentNames without clearing it, so each successful call adds the
          // whole list again. A null result adds nothing, and a status other than "200" shows the
          // server's message.
          if (departmentsBean.getStatus().equals("200")) {
            if (departmentsBean.getResult() != null) {
              for (int j = 0; j < departmentsBean.getResult().size(); j++) {
                departmentNames.add(departmentsBean.getResult().get(j).getName());
              }
            }
          } else {
            ToastUtil.show(UserPerfectActivity.this, departmentsBean.getMessage());
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Parse failures and a missing status both land here.
          ToastUtil.show(UserPerfectActivity.this, "数据请求异常，请稍后再试！");
        }
      }
    });
  }

  // 加载个人信息
  private void loadPhysicianInfo() {
    // Looks up the doctor by the login name stored in preferences, with an empty loginId.
    final Gson gson = new Gson();
    String url = "https://api.medical-app.example/enterprise/doctor/selectByPrimalLoginId";
    Map<String, String> params = null;
    Map<String, String> headParams = null;

    try {
      params = new HashMap<>();
      params.put("loginId", "");
      params.put("loginName", prefsHelper.getString("loginName"));
      headParams = RequestSigner.sign(params);
    } catch (Exception e) {
      e.printStackTrace();
    }

    PostFormBuilder postFormBuilder = OkHttpUtils
        .post()
        .url(url);

    postFormBuilder.headers(headParams).params(params).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        ToastUtil.show(UserPerfectActivity.this, "请求超时，请重新请求！");
      }

      @Override
      public void onResponse(final String response, int id) {
        try {
          LogUtil.d("TAG", "获取医师信息   " + response);
          physicianBean = gson.fromJson(response, PerfectPhysicianBean.class);
          // Every returned field is copied into the same state fields the form edits. Loaded
          // values therefore satisfy Next's checks without the user touching them, and they are
          // forwarded unchanged unless the user edits them.
          if (physicianBean.getStatus().equals("200")) {
            // 获取当前设置的头像url
            headImgUrl = physicianBean.getResult().getUserImage();
            // 获取当前名字
            userName = physicianBean.getResult().getRealName();
            // 获取当前性别
            sex = physicianBean.getResult().getSex();
            // 获取当前生日
            birthday = physicianBean.getResult().getBirthday();
            // 获取当前毕业院校
            schoolName = physicianBean.getResult().getName();
            universityCode = physicianBean.getResult().getUniversityCode();
            // 获取当前最高学历
            highestDegree = physicianBean.getResult().getHighestDegree();
            // 获取当前医疗机构
            hospital = physicianBean.getResult().getHospital();
            // 获取当前所在科室
            hospitalDepartment = physicianBean.getResult().getHospitalDepartment();
            // 获取当前的职称
            title = physicianBean.getResult().getTitle();
            // 获取当前的手机号
            phone = physicianBean.getResult().getPhone();
            // 获取当前医师擅长领域
            goodAt = physicianBean.getResult().getGoodAt();
            // 获取当前住址
            address = physicianBean.getResult().getCurrentAddress();
            // This is the only place doctorCertification is set.
            doctorCertification = physicianBean.getResult().getDoctorCerification();
            // 获取当前的执业证书证号
            practisingCertificate = physicianBean.getResult().getPractisingCertificate();
            // 获取当前的个人简介
            introduce = physicianBean.getResult().getIntroduce();

            // 设置头像
            headImage.setImageURI("http://img.medical-app.example/upload/" + headImgUrl);
            nameEdit.setText(userName);
            // "0" shows 女 and any other value shows 男, matching the codes the sex sheet stores.
            if (sex.equals("0")) {
              sexText.setText("女");
            } else {
              sexText.setText("男");
            }
            // The birthday is shown exactly as the server returned it, not through formatDate.
            birthdayText.setText(birthday);
            schoolText.setText(schoolName);
            educationText.setText(highestDegree);
            mechanismText.setText(hospital);
            departmentText.setText(hospitalDepartment);
            currentText.setText(title);
            // This overwrites the phone that initPreferences took from preferences.
            phoneEdit.setText(phone);

            expertiseText.setText(goodAt);
            profileText.setText(introduce);
            addressText.setText(address);
          } else {
            ToastUtil.show(UserPerfectActivity.this, physicianBean.getMessage());
          }
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtil.show(UserPerfectActivity.this, "数据请求异常，请稍后再试！");
        }
      }
    });
  }

  private void initDatePicker() {
    // Shows only year, month and day, starts at the current date, and runs as a dialog. Each
    // selection updates both the label and birthday.
    Calendar calendar = Calendar.getInstance();
    //时间选择器
    datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        // For example, 7 March 1980 becomes "1980-03-07"; both the label and the forwarded value
        // use this form.
        birthdayText.setText(formatDate(date));
        // 获取选择的生日
        birthday = formatDate(date);
      }
    })
        .setType(new boolean[]{true, true, true, false, false, false})
        .isCenterLabel(false)
        .setDividerColor(Color.DKGRAY)
        .setDate(calendar)
        .setDecorView(null) // 非dialog类型传空
        .isDialog(true)
        .setLabel("年", "月", "日", "", "", "")
        .build();
  }

  // 格式化日期
  private String formatDate(Date date) {
    // A new formatter is made per call, using the default locale and time zone.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(date);
  }

  private void showLoading() {
    // One dialog is created on first use and reused for later uploads, with outside taps disabled
    // so it stays up until a callback dismisses it.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    loadingDialog.show();
  }
}
