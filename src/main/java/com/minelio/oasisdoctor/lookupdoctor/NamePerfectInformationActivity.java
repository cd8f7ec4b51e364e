/*
 * Collects a patient's name, birth date, ethnic group, sex and a three-level birthplace address,
 * posts them to a server, and on success opens ConfirmationInformationActivity with the
 * appointment extras this screen was started with. initIntentParams reads those extras plus the
 * stored user id and login name. initData starts a background thread that parses address.json from
 * the assets into parallel name and id lists for the address picker. Each picker writes its choice
 * into a label; the address and sex pickers also set the fields (province, city, area, sexCode)
 * that go into the request. viewClick checks the labels before submitIdentification posts, and the
 * request callbacks dismiss the loading dialog shown just before.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.address.model.Province;
import com.minelio.oasisdoctor.lookupdoctor.confirm.BaseResponse;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 描述：完善姓名及部分个人信息
 * 1.完成所有信息填写后提交到服务器，然后进入确认信息界面
 * </p>
 */
public class NamePerfectInformationActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in initButterKnife and released in onDestroy, so it must be assigned
     * before the activity is destroyed.
     */
    private Unbinder unbinder;
    /**
     * Read from the "doctor" preferences in initIntentParams and sent with every save request.
     */
    private String userId, loginName;

    @BindView(R.id.title_scan)
    RelativeLayout titleScan;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_search_name)
    EditText titleSearchName;
    @BindView(R.id.title_search)
    LinearLayout titleSearch;
    @BindView(R.id.title_record)
    TextView titleRecord;
    @BindView(R.id.title_other)
    RelativeLayout titleOther;
    @BindView(R.id.title_add)
    RelativeLayout titleAdd;
    @BindView(R.id.doctor_user)
    EditText doctorUser;
    @BindView(R.id.doctor_address)
    TextView doctorAddress;
    @BindView(R.id.doctor_birthday)
    TextView doctorBirthday;
    @BindView(R.id.doctor_nation)
    TextView doctorNation;
    @BindView(R.id.doctor_sex)
    TextView doctorSex;
    @BindView(R.id.doctor_save)
    Button doctorSave;
    @BindView(R.id.show_tanchu)
    LinearLayout showTanchu;

    /**
     * nation, userName and birthday are copied from the views when save is tapped; province, city
     * and area hold ids, not names, are set only by the address picker, and stay null until a
     * choice is made.
     */
    private String nation;
    private String userName, birthday, province, city, area;

    /**
     * Filled from the sex_array resource; its index order decides which sexCode showSexPicker
     * stores.
     */
    private String[] sexArray;

    private TimePickerView birthdayPicker;
    private LoadingDialog loadingDialog;

    private PreferenceHelper prefs;

    /**
     * These appointment extras are not used here; they are passed on unchanged to
     * ConfirmationInformationActivity after a successful save.
     */
    private String doctorId;
    private String reservationId;
    private String appointmentDate;
    private String appointmentTime;
    private String model;
    private String serviceSpaceId;

    /**
     * Last parsed server reply; used only for the status check and message in onResponse.
     */
    private BaseResponse response;
    /**
     * Sex value sent to the server; it starts as "1", the same value picker index 0 gives, but
     * save still requires that a sex label has been chosen.
     */
    private String sexCode = "1";

    /**
     * The six lists below run in parallel: the same (province, city, county) indices pick a name
     * and its id. loadAddressData fills them on the thread started in initData; it and
     * showAddressPicker are synchronized, so the picker waits until the lists are filled.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();//省份名称列表
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();//城市名称列表
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();//区县名称列表
    private ArrayList<String> provinceIds = new ArrayList<>();//省份ID列表
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();//城市ID列表
    private ArrayList<ArrayList<ArrayList<String>>> countyIds = new ArrayList<>();//区县ID列表
    /**
     * Replaced in initData by a fixed-size list from Arrays.asList, so nothing can be added to it
     * afterwards.
     */
    private List<String> nationNames = new ArrayList<>();//民族列表

    @Override
    protected int getLayoutId() {
        return R.layout.doctor_real_name_perfect;
    }

    @Override
    protected void initButterKnife() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleName.setText("完善信息");
        // Parsing starts first so that it overlaps the rest of the setup on the main thread.
        new Thread(loadAddressRunnable).start();

        // Positions match picker indices: choosing index 0 puts the first name into the label, and
        // that label text is what is sent as nation.
        nationNames = Arrays.asList(new String[]{"汉族", "蒙古族", "回族", "壮族", "维吾尔族", "藏族", "苗族", "彝族", "布依族",
                "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族",
                "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族", "锡伯族", "布朗族",
                "撒拉族", "毛南族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族",
                "裕固族", "京族", "基诺族", "高山族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "仡佬族"});
        sexArray = getResources().getStringArray(R.array.sex_array);
        // The birthday picker is built once here and viewClick only shows it, so this must run
        // before a birthday tap is handled.
        initBirthdayPicker();
    }

    @Override
    protected void initIntentParams() {
        // The same "doctor" preferences file is where a successful save records perfect=true.
        prefs = new PreferenceHelper(this, "doctor");
        userId = prefs.getString("userId");
        loginName = prefs.getString("loginName");

        // getStringExtra yields null for any extra the caller omitted; these values are forwarded
        // exactly as received.
        doctorId = getIntent().getStringExtra("doctorId");
        reservationId = getIntent().getStringExtra("reservationId");
        appointmentDate = getIntent().getStringExtra("date");
        appointmentTime = getIntent().getStringExtra("time");
        model = getIntent().getStringExtra("model");
        serviceSpaceId = getIntent().getStringExtra("serviceSpaceId");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View view) {
    }

    /**
     * The binding class sends clicks on these six views here; back has a click handler but no view
     * field.
     */
    @OnClick({R.id.back, R.id.doctor_address, R.id.doctor_birthday, R.id.doctor_nation, R.id.doctor_sex, R.id.doctor_save})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.doctor_address:
                // Closes the soft keyboard, using the name field's window token, before the picker
                // is shown.
                hideKeyboard(this, doctorUser);
                showAddressPicker();
                break;
            case R.id.doctor_birthday:
                birthdayPicker.show();
                break;
            case R.id.doctor_nation:
                hideKeyboard(this, doctorUser);
                showNationPicker();
                break;
            case R.id.doctor_sex:
                hideKeyboard(this, doctorUser);
                showSexPicker();
                break;
            case R.id.doctor_save:
                // Values are read from the views at tap time, so the last choice made in each
                // picker is the one submitted.
                userName = doctorUser.getText().toString();
                nation = doctorNation.getText().toString();
                birthday = doctorBirthday.getText().toString();
                hideKeyboard(this, doctorUser);
                // Checks run in the order name, birthday, ethnic group, sex, address; the first
                // failure shows a toast and returns, so one message appears per tap. A name of
                // only spaces is not empty and passes. Each picker label counts as unset while its
                // text still equals the given prompt string.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.show(this, "请输入姓名");
                    return;
                }

                if (birthday.equals("请选择出生日期")) {
                    ToastUtil.show(this, "请选择出生日期");
                    return;
                }
                if (nation.equals("请选择名族")) {
                    ToastUtil.show(this, "请选择名族");
                    return;
                }
                if (doctorSex.getText().toString().equals("请选择性别")) {
                    ToastUtil.show(this, "请选择性别");
                    return;
                }

                if (doctorAddress.getText().toString().equals("请选择出生地址")) {
                    ToastUtil.show(this, "请选择出生地址");
                    return;
                }
                // The dialog created here is dismissed in both request callbacks of
                // submitIdentification, so these two calls must stay together.
                showLoadingDialog();
                submitIdentification();
                break;

        }
    }

    /**
     * Posts the form values plus userId and loginName as form parameters; province, city and area
     * are ids taken from the address lists. Results arrive through StringCallback: onError for a
     * failed request, onResponse with the body, which is parsed as BaseResponse, where only status
     * 200 counts as success.
     */
    private void submitIdentification() {
        LogUtil.log("userName   " + userName);
        LogUtil.log("userBirth   " + birthday);
        LogUtil.log("province   " + province);
        LogUtil.log("city   " + city);
        LogUtil.log("area   " + area);
        LogUtil.log("userSex   " + sexCode);
        LogUtil.log("nation   " + nation);
        final Gson gson = new Gson();
        OkHttpUtils.post()
                .url("https://api.booking-service.example/hospitals/booking/saveIdentification.vhtml")
                .addParams("userName", userName)
                .addParams("userBirth", birthday)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("area", area)
                .addParams("userSex", sexCode)
                .addParams("nation", nation)
                .addParams("userId", userId)
                .addParams("loginName", loginName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("保存身份认证信息:onError");
                        // On failure or timeout the dialog closes and the form stays filled;
                        // another save tap builds a new dialog and posts again.
                        loadingDialog.dismiss();
                        ToastUtil.show(NamePerfectInformationActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.logWithTag("TAG", "保存身份认证信息:onResponse    " + body);
                            // A body Gson cannot parse, or one that yields null, ends in the catch
                            // below with a generic error toast.
                            response = gson.fromJson(body, BaseResponse.class);
                            if (response.getStatus() == 200) {
                                // Records in the "doctor" preferences that the details were
                                // completed, forwards the six appointment extras, and closes this
                                // screen so back does not return to the form.
                                prefs.putValue(new PreferenceHelper.KeyValue("perfect", "true"));
                                Intent intent = new Intent(NamePerfectInformationActivity.this, ConfirmationInformationActivity.class);
                                intent.putExtra("doctorId", doctorId);
                                intent.putExtra("reservationId", reservationId);
                                intent.putExtra("date", appointmentDate);
                                intent.putExtra("time", appointmentTime);
                                intent.putExtra("model", model);
                                intent.putExtra("serviceSpaceId", serviceSpaceId);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other status shows the server's message and leaves the form
                                // open for another try.
                                ToastUtil.show(NamePerfectInformationActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(NamePerfectInformationActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Works only while the view is attached, since it uses the view's window token; flags 0 sets
     * no extra hide conditions.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * The six booleans select year through second, so only year, month and day columns show; the
     * picker starts at today and writes the choice as yyyy-MM-dd, e.g. 5 March 1990 becomes
     * 1990-03-05.
     */
    private void initBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                doctorBirthday.setText(formatDate(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)
                .setDecorView(null)
                .setLabel("年", "月", "日", "", "", "")
                .build();
    }

    private String formatDate(Date date) {
        // A new formatter is made on each call; it uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    //选择民族
    private void showNationPicker() {
        // Built anew on each tap; with a single list given, only the first index is used and it
        // maps straight into nationNames.
        OptionsPickerView optionsPV = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                doctorNation.setText(nationNames.get(options1));
            }
        })
                .setTitleText("民族选择")//标题
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setSubCalSize(20)//确定取消按钮文字大小
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .build();
        optionsPV.setPicker(nationNames);
        optionsPV.show();
    }

    //选择性别
    private void showSexPicker() {
        OptionsPickerView optionsPV = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker index maps to the server code: 0 gives "1", 1 gives "0", 2 gives "2"; any
                // other index changes the label but leaves sexCode as it was.
                doctorSex.setText(sexArray[options1]);
                if (options1 == 0) {
                    sexCode = "1";
                } else if (options1 == 1) {
                    sexCode = "0";
                } else if (options1 == 2) {
                    sexCode = "2";
                }
            }
        })
                .setTitleText("性别选择")//标题
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setSubCalSize(20)//确定取消按钮文字大小
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .build();
        optionsPV.setPicker(Arrays.asList(sexArray));
        optionsPV.show();
    }

    //选择地址
    private synchronized void showAddressPicker() {
        // Rebuilt on each tap from the three name lists; the listener then reads the id lists at
        // the same indices.
        OptionsPickerView optionsPV = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label joins the three names with " - ": indices (0, 1, 2) give province 0,
                // its city 1 and that city's county 2. A city without counties gives an empty last
                // part and an empty area id.
                String address = provinceNames.get(options1) + " - "
                        + cityNames.get(options1).get(option2) + " - "
                        + countyNames.get(options1).get(option2).get(options3);
                doctorAddress.setText(address);
                province = provinceIds.get(options1);
                city = cityIds.get(options1).get(option2);
                area = countyIds.get(options1).get(option2).get(options3);
            }
        })
                .setTitleText("城市选择")//标题
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setSubCalSize(20)//确定取消按钮文字大小
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .build();

        optionsPV.setPicker(provinceNames, cityNames, countyNames);//三级选择器
        optionsPV.show();
    }

    //加载城市数据
    Runnable loadAddressRunnable = new Runnable() {
        @Override
        public void run() {
            loadAddressData();
        }
    };

    /**
     * Reads address.json line by line into one string, then flattens the parsed provinces into the
     * six parallel lists. An IOException is only logged and leaves an empty string, which
     * parseAddressJson turns into an empty list, so the picker then gets empty lists.
     */
    private synchronized void loadAddressData() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    assetManager.open("address.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<Province> provinceList = parseAddressJson(stringBuilder.toString());
        //解析JSON数据
        for (int i = 0; i < provinceList.size(); i++) {
            ArrayList<String> tempCityName = new ArrayList<>();
            ArrayList<String> tempCityId = new ArrayList<>();
            ArrayList<ArrayList<String>> tempCityCounties = new ArrayList<>();
            ArrayList<ArrayList<String>> tempCityCountyIds = new ArrayList<>();
            String provinceName = provinceList.get(i).getName();
            String provinceId = provinceList.get(i).getId();
            provinceNames.add(provinceName);
            provinceIds.add(provinceId);

            for (int j = 0; j < provinceList.get(i).getCity().size(); j++) {
                String cityName = provinceList.get(i).getCity().get(j).getName();
                String cityId = provinceList.get(i).getCity().get(j).getId();
                tempCityName.add(cityName);
                tempCityId.add(cityId);
                ArrayList<String> tempCounty = new ArrayList<>();
                ArrayList<String> tempCountyId = new ArrayList<>();

                //防止无县或区的异常
                if (provinceList.get(i).getCity().get(j).getCounty() == null
                        || provinceList.get(i).getCity().get(j).getCounty().size() == 0) {
                    // A city without counties gets one empty county name and id, so every city's
                    // county list has at least one entry for the three-level picker.
                    tempCounty.add("");
                    tempCountyId.add("");
                } else {
                    for (int k = 0; k < provinceList.get(i).getCity().get(j).getCounty().size(); k++) {
                        String countyName = provinceList.get(i).getCity().get(j).getCounty().get(k).getName();
                        String countyId = provinceList.get(i).getCity().get(j).getCounty().get(k).getId();
                        tempCounty.add(countyName);
                        tempCountyId.add(countyId);
                    }
                }
                tempCityCounties.add(tempCounty);
                tempCityCountyIds.add(tempCountyId);
            }
            cityNames.add(tempCityName);
            cityIds.add(tempCityId);
            countyNames.add(tempCityCounties);
            countyIds.add(tempCityCountyIds);
        }
    }

    /**
     * Converts each array element to a Province with Gson. Any parse error stops the loop and
     * returns the provinces read so far, possibly none.
     */
    public ArrayList<Province> parseAddressJson(String jsonData) {
        ArrayList<Province> addressList = new ArrayList<>();
        try {
            JSONArray addressJson = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < addressJson.length(); i++) {
                JSONObject provinceData = addressJson.optJSONObject(i);
                Province province = gson.fromJson(provinceData.toString(), Province.class);
                addressList.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressList;
    }

    private void showLoadingDialog() {
        // A new dialog is made for each submit; touches outside it do not close it, and the
        // request callbacks dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and removes their click listeners; after this the view fields
        // are null.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
