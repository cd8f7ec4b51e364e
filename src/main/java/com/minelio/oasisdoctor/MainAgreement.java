/*
 * Shows the user agreement screen and, while it is open, works out the device's city and stores
 * it. initData starts a one-shot location request and a background thread that parses the bundled
 * address.json into parallel province, city and county lists. When a fix arrives, the listener
 * looks up its area code in those lists and saves the matching city name and id in the "doctor"
 * preferences. onResume asks for any missing location permissions, and the permission result
 * either restarts location or points the user to settings. Accepting the agreement opens
 * MainActivity; back offers a return to LoginActivity.
 */
package com.minelio.oasisdoctor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.minelio.oasisdoctor.address.model.Province;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainAgreement extends BaseActivity {
    private RelativeLayout backLayout;//返回
    private TextView titleText;//标题
    private Button agreementButton;//用户协议

    @Override
    protected int getLayoutId() {
        return R.layout.user_agreement;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        agreementButton = (Button) findViewById(R.id.user_agreement);
        backLayout.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("绿洲智能医生系统");
        // initLocation must run before startLocation and onDestroy, because both use
        // mLocationClient.
        initLocation();
        startLocation();
        // Parsing runs off the main thread. The lookups in the location listener are synchronized
        // on this activity with loadAddressData, so a lookup made while parsing holds the lock
        // waits for the lists to be complete.
        new Thread(loadAddressRunnable).start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // prefs is first created here, and the location listener writes through it.
        prefs = new PreferenceHelper(this, "doctor");
        LogUtil.log("进入onResume");
        // isNeedCheck becomes false only after a request with a denial. From then on, resumes skip
        // the prompt and just restart location.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        } else {
            startLocation();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTitleBack() {

    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showBackDialog();
                break;
            case R.id.user_agreement:
                // finish removes this screen, so back from the home screen does not return to the
                // agreement.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 返回dialog
     */
    private void showBackDialog() {
        // Confirming opens the login screen and closes this one; cancelling only dismisses the
        // dialog.
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog, "您将返回到登录页面", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dia, boolean confirm) {
                if (confirm) {
                    dia.dismiss();
                    Intent intent = new Intent(MainAgreement.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    dia.dismiss();
                }
            }
        }).setTitleText("提示");
        dialog.show();
    }


    /**
     * *****************************定位相关***************************************************************
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the client that initLocation created.
        mLocationClient.onDestroy();//停止定位并释放
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //获取配置好的定位参数
        mLocationOption = getDefaultOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(locationListener);
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // Reapplies the default option and starts a fix. With once-location set, each call
        // produces a single callback to locationListener.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        // A high-accuracy single fix with reverse geocoding (setNeedAddress), so the result
        // includes the area code that the city lookups need.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用gps
        mOption.setGpsFirst(false);
        //网络请求超时时间30秒
        mOption.setHttpTimeOut(30000);
        //定位间隔2秒
        mOption.setInterval(2000);
        //返回逆地理地址信息
        mOption.setNeedAddress(true);
        //单次定位
        mOption.setOnceLocation(true);
        //不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //网络请求协议使用HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //不使用传感器
        mOption.setSensorEnable(false);
        //开启wifi扫描
        mOption.setWifiScan(true);
        //使用缓存定位
        mOption.setLocationCacheEnable(true);
        //逆地理信息使用默认语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    private PreferenceHelper prefs;
    private String adCode;//行政区编码
    private String city;//城市
    /**
     * Once true, later successful fixes do not overwrite the stored address. A failed fix clears
     * the stored keys and resets it to false.
     */
    private boolean addressSaved;//定位地址是否已保存
    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // Only error code 0 counts as success. Any other code sets address, code and
            // addressorcode to empty strings, so no city from an earlier fix is left behind.
            if (null != location) {
                LogUtil.log("定位      " + location.getErrorCode());
                if (location.getErrorCode() == 0) {
                    adCode = location.getAdCode();//行政区编码
                    city = location.getCity();
                    Log.e("addr", "onLocationChanged:地位成功 " + city);
                    // Both lookups scan the same county ids for adCode and return the enclosing
                    // city's name or id, or "失败" when nothing matches. Only a real name is saved,
                    // so a fix that arrives before the address data is parsed saves nothing and
                    // leaves addressSaved false.
                    String address = getCityName(adCode);
                    String code = getCityCode(adCode);
                    if (!addressSaved && !"失败".equals(address)) {//地区数据里找到了才保存
                        prefs.save(new PreferenceHelper.KeyValue("address", address));
                        prefs.save(new PreferenceHelper.KeyValue("code", code));
                        prefs.save(new PreferenceHelper.KeyValue("addressorcode", "0"));
                        addressSaved = true;
                    }
                } else {
                    prefs.save(new PreferenceHelper.KeyValue("address", ""));
                    prefs.save(new PreferenceHelper.KeyValue("code", ""));
                    prefs.save(new PreferenceHelper.KeyValue("addressorcode", ""));
                    addressSaved = false;
                }
            }
        }
    };


    /**
     * *****************************地区相关***************************************************************
     */
    private ArrayList<String> provinceName = new ArrayList<>();//省行政区名称
    /**
     * The six lists are parallel: index i is a province, j a city in it and k a county in that
     * city. So cityId.get(i).get(j) is the id of the city named by cityName.get(i).get(j).
     */
    private ArrayList<ArrayList<String>> cityName = new ArrayList<>();//市级行政区名
    private ArrayList<ArrayList<ArrayList<String>>> countyName = new ArrayList<>();//县级行政区名
    private ArrayList<String> provinceId = new ArrayList<>();//省行政区Id
    private ArrayList<ArrayList<String>> cityId = new ArrayList<>();//市级行政区Id
    private ArrayList<ArrayList<ArrayList<String>>> countyId = new ArrayList<>();//县级行政区Id

    /**
     * 解析地区数据
     */
    Runnable loadAddressRunnable = new Runnable() {

        @Override
        public void run() {
            loadAddressData();
        }

    };

    /**
     * 读取并解析assets中的地区数据
     */
    private synchronized void loadAddressData() {
        // Lines are joined without separators, which does not affect the JSON. If the asset cannot
        // be read, the text stays empty and parsing yields no provinces.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("address.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String address = stringBuilder.toString();
        ArrayList<Province> provinces = parseAddressJson(address);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<String> cityIds = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyIds = new ArrayList<>();
            String name = provinces.get(i).getName();//省名称
            String id = provinces.get(i).getId();//省Id
            provinceName.add(name);
            provinceId.add(id);
            for (int j = 0; j < provinces.get(i).getCity().size(); j++) {
                String cityLabel = provinces.get(i).getCity().get(j).getName();//市名称
                String cityCode = provinces.get(i).getCity().get(j).getId();//市Id
                cityNames.add(cityLabel);
                cityIds.add(cityCode);
                ArrayList<String> cityCountyNames = new ArrayList<>();
                ArrayList<String> cityCountyIds = new ArrayList<>();
                // A city with no counties gets one empty name but no id. Its county name and id
                // lists then differ in length, and the code lookups can never match that city.
                if (provinces.get(i).getCity().get(j).getCounty() == null || provinces.get(i).getCity().get(j).getCounty().size() == 0) {
                    cityCountyNames.add("");
                } else {
                    for (int k = 0; k < provinces.get(i).getCity().get(j).getCounty().size(); k++) {
                        String countyLabel = provinces.get(i).getCity().get(j).getCounty().get(k).getName();//县名称
                        String countyCode = provinces.get(i).getCity().get(j).getCounty().get(k).getId();//县Id
                        cityCountyNames.add(countyLabel);
                        cityCountyIds.add(countyCode);
                    }
                }
                countyNames.add(cityCountyNames);
                countyIds.add(cityCountyIds);
            }
            cityName.add(cityNames);
            cityId.add(cityIds);
            countyName.add(countyNames);
            countyId.add(countyIds);
        }
    }

    /**
     * 省的model转换
     */
    public ArrayList<Province> parseAddressJson(String jsonString) {
        // Each array element is turned into a Province by Gson. Any exception, including on text
        // that is not a JSON array, stops the loop and returns the provinces converted so far,
        // possibly none.
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                String provinceJson = jsonArray.optJSONObject(i).toString();
                Province province = gson.fromJson(provinceJson, Province.class);
                provinces.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * 通过行政区编码获取对应的城市名称
     */
    public synchronized String getCityName(String code) {
        // Uses contains, so a county id matches whenever the code is a substring of it; for
        // example, code "12" would match both "1203" and "3124". The first match in province,
        // city, county order wins.
        for (int i = 0; i < provinceId.size(); i++) {
            for (int j = 0; j < cityId.get(i).size(); j++) {
                for (int k = 0; k < countyId.get(i).get(j).size(); k++) {
                    if (countyId.get(i).get(j).get(k).toString().contains(code)) {
                        return cityName.get(i).get(j).toString();
                    }
                }
            }
        }
        return "失败";
    }

    /**
     * 通过行政区编码获取对应的城市Id
     */
    public synchronized String getCityCode(String code) {
        // The same scan as getCityName, but it returns the city id, so for one code both methods
        // point to the same city.
        for (int i = 0; i < provinceId.size(); i++) {
            for (int j = 0; j < cityId.get(i).size(); j++) {
                for (int k = 0; k < countyId.get(i).get(j).size(); k++) {
                    if (countyId.get(i).get(j).get(k).toString().contains(code)) {
                        return cityId.get(i).get(j).toString();
                    }
                }
            }
        }
        return "失败";
    }

    private boolean isNeedCheck = true;
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Requests, with code 0, only the permissions that findDeniedPermissions returns. If none are
     * returned, nothing is requested and no result callback follows, so location depends on the
     * start made in initData.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        if (needRequestPermissionList != null && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(
                    new String[needRequestPermissionList.size()]), 0);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is requested again if it is not granted, or if the system reports that
            // a rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * Returns true only if no result is a denial, so an empty array also counts as fully granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 0 matches checkPermissions. Any denial shows the settings dialog and stops
        // future prompts on resume; a full grant starts location again.
        if (requestCode == 0) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startLocation();
            }
        }
    }

    /**
     * setCancelable(false) keeps back presses from closing the dialog. "取消" only closes it, and
     * "设置" opens this app's system settings page.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n请点击 设置-权限-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the application-details screen open for this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
