/*
 * Lets the user pick a city, stores the chosen name and code in the "doctor" preferences, records
 * it in a recent-history table, and finishes with result code 1. initData reads the saved choice,
 * starts a one-shot AMap location and builds the two header groups (located city, recent cities).
 * It then parses the bundled address.json on a worker thread into parallel province, city and
 * county name/id lists. refreshCityList flattens the city lists into sorted adapter rows, gives
 * the same order to the side index bar and the suspension decoration, and fills both header
 * groups; it reruns whenever the handler gets a message. The location listener supplies adCode,
 * which getCityNameByCounty and getCityCodeByCounty map back to a city through the county id
 * lists, so those lists must be loaded before a lookup can return anything but the failure text.
 */
package com.minelio.oasisdoctor.address;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.address.adapter.CityAdapter;
import com.minelio.oasisdoctor.address.model.CityGroup;
import com.minelio.oasisdoctor.address.model.CityItem;
import com.minelio.oasisdoctor.address.model.Province;
import com.minelio.oasisdoctor.address.recycler.CommonAdapter;
import com.minelio.oasisdoctor.address.recycler.HeaderAdapter;
import com.minelio.oasisdoctor.address.recycler.OnItemClickListener;
import com.minelio.oasisdoctor.address.recycler.ViewHolder;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.WeakHandler;
import com.minelio.oasisdoctor.greendao.HistoryAddressDao;
import com.minelio.oasisdoctor.history.HistoryAddress;
import com.minelio.oasisdoctor.util.AppManager;
import com.minelio.oasisdoctor.util.DensityUtil;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.widget.DividerDecoration;
import com.minelio.oasisdoctor.widget.IndexBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeituanSelectCityActivity extends BaseActivity {

    /**
     * Flat, sorted city rows built by refreshCityList's posted task; it stays null until that task
     * first runs, and the item click handler indexes into it by position.
     */
    private List<CityItem> mSourceDatas;
    /**
     * Located-city group at index 0 and recent-city group at index 1; setHeaderView and
     * refreshCityList both rely on this order.
     */
    private List<CityGroup> mHeaderDatas;
    private IndexBar mIndexBar;
    private Context context;
    private TextView mTvSideBarHint, titleView;
    private RecyclerView mRv;
    private CityAdapter cityAdapter;
    private HeaderAdapter mHeaderAdapter;
    private LinearLayoutManager mManager;
    private RelativeLayout backView;
    private LoadingDialog loadingDialog;
    private HistoryAddressDao historyDao;

    /**
     * 所有的省
     **/
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**所有省对应的城市**/
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**所有城市对应的区**/
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
    /**所有的省id**/
    private ArrayList<String> provinceIds = new ArrayList<>();
    /**所有省对应的城市id**/
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    /**所有城市对应的区id**/
    private ArrayList<ArrayList<ArrayList<String>>> countyIds = new ArrayList<>();

    private ArrayList<String> pendingNames = new ArrayList<>();
    private ArrayList<String> pendingCodes = new ArrayList<>();

    /**
     * Starts as the saved preference value and is overwritten with the fix's city on a successful
     * location; the top header displays it.
     */
    private String currentAddress = "";
    private String currentCode = "";
    private String addressOrCode = "";
    private PreferenceHelper prefs;
    /**
     * Holds the fix's adCode on success or the text "定位失败" on error, and refreshCityList branches
     * on that text.
     */
    private String adCode = "";
    private boolean locationSuccess;
    /**
     * Shared data for the index bar and the suspension decoration: the two header groups first,
     * then the sorted cities, so its positions line up with the adapter's rows.
     */
    private List<com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> indexItems;
    private com.mcxtzhang.indexlib.suspension.SuspensionDecoration indexHelper;
    /**
     * Any message, whatever its content, rebuilds the rows and header groups from the city lists
     * already held in the fields.
     */
    private WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshCityList(cityNames, cityIds);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meituan;
    }

    @Override
    protected void initView() {
        backView = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        mRv = (RecyclerView) findViewById(R.id.rv);
        //使用RecyclerView
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        prefs = new PreferenceHelper(this, "doctor");
        historyDao = AppManager.getInstance().getDaoSession().getHistoryAddressDao();
        // The saved choice seeds the top header until a successful fix replaces it.
        currentAddress = prefs.getString("address");
        currentCode = prefs.getString("code");
        addressOrCode = prefs.getString("addressorcode");
        //开始高德定位服务
        initLocation();
        startLocation();

        // initAdapter uses this context field for its grids and colours, so initData must run
        // before initAdapter.
        context = this;

        titleView.setText("选择地址");

        indexItems = new ArrayList<>();

        mHeaderDatas = new ArrayList<>();
        List<String> locationCityNames = new ArrayList<>();
        // Placeholder entry shown in the located-city group until refreshCityList fills in the
        // looked-up city.
        locationCityNames.add("定位中");//第一组的头部

        mHeaderDatas.add(new CityGroup(locationCityNames, "当前定位城市", "定"));

        ArrayList<String> recentCityNames = new ArrayList<>();
        mHeaderDatas.add(new CityGroup(recentCityNames, "最近访问城市", "近"));


        // The header groups go in first so that index positions 0 and 1 match the two header rows.
        indexItems.addAll(mHeaderDatas);
        showLoadingDialog();
        // Reading and parsing the asset runs off the main thread; refreshCityList posts the UI
        // work back to the view.
        new Thread(loadRunnable).start();
    }

    @Override
    protected void initAdapter() {

        // The rows themselves arrive later through setDatas in refreshCityList.
        cityAdapter = new CityAdapter(this, R.layout.meituan_item_select_city, mSourceDatas);
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Stores the tapped row's name and code under the same keys every pick path uses,
                // with "addressorcode" set to "0".
                prefs.put(new PreferenceHelper.KeyValue("address", mSourceDatas.get(position).getCityName()));
                prefs.put(new PreferenceHelper.KeyValue("code", mSourceDatas.get(position).getCityCode()));
                prefs.put(new PreferenceHelper.KeyValue("addressorcode", "0"));
                saveHistory(mSourceDatas.get(position).getCityName(), mSourceDatas.get(position).getCityCode());
                Intent intent = new Intent();
                // Every pick path returns result code 1 with an empty intent; a failed location
                // finishes without setting a result.
                setResult(1, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // Wraps the city adapter so positions 0 and 1 render the two header groups, with city rows
        // after them.
        mHeaderAdapter = new HeaderAdapter(cityAdapter) {
            @Override
            protected void onBindHeaderHolder(final ViewHolder holder, int position, int viewType, Object o) {
                switch (viewType) {
                    case R.layout.meituan_item_header_top: {
                        // When the shown address is the failure text, the header shows the
                        // locating placeholder and schedules a list rebuild one second later.
                        if (currentAddress.equals("定位失败")) {
                            holder.setText(R.id.tvCurrent, "定位中");
                            handler.sendEmptyMessageDelayed(0,1000);
                        } else {
                            //设置当前城市
                            holder.setText(R.id.tvCurrent, currentAddress);
                        }
                        TextView resetLocation = (TextView) holder.getView(R.id.tv_reset_location);
                        TextView currentLocation = (TextView) holder.getView(R.id.tvCurrent);
                        currentLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the located city does nothing until a fix has succeeded.
                                // Its code is looked up from the fix's adCode at the time of the tap.
                                if (locationSuccess) {
                                    prefs.put(new PreferenceHelper.KeyValue("address", currentAddress));
                                    prefs.put(new PreferenceHelper.KeyValue("code", getCityCodeByCounty(adCode)));
                                    prefs.put(new PreferenceHelper.KeyValue("addressorcode", "0"));
                                    saveHistory(currentAddress, getCityCodeByCounty(adCode));
                                    Intent intent = new Intent();
                                    setResult(1, intent);
                                    finish();
                                }
                            }
                        });
                        resetLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Resetting does not restart the location client; it only
                                // schedules a rebuild 1.5 seconds later, which reuses the last
                                // stored adCode.
                                holder.setText(R.id.tvCurrent, "定位中");
                                handler.sendEmptyMessageDelayed(0,1500);
                            }
                        });
                        break;
                    }
                    case R.layout.meituan_item_header: {
                        final CityGroup group = (CityGroup) o;
                        RecyclerView rv = (RecyclerView) holder.getView(R.id.rvCity);
                        // The grid adapter is built from the group's list at bind time, so
                        // replacing the list in refreshCityList takes effect on the next rebind.
                        rv.setAdapter(new CommonAdapter<String>(context, R.layout.meituan_item_header_item, group.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName, final int position) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        prefs.put(new PreferenceHelper.KeyValue("address", cityName));
                                        // The code is read at the same index as the tapped name,
                                        // so a group's code list must stay parallel to its city
                                        // list.
                                        prefs.put(new PreferenceHelper.KeyValue("code", group.getCodeList().get(position)));
                                        prefs.put(new PreferenceHelper.KeyValue("addressorcode", "0"));
                                        saveHistory(cityName, group.getCodeList().get(position));
                                        Intent intent = new Intent();
                                        setResult(1, intent);
                                        finish();
                                    }
                                });
                            }
                        });
                        //城市列表使用GridLayoutManager
                        rv.setLayoutManager(new GridLayoutManager(context, 3));
                    }
                    break;

                }
            }
        };

        // Binds header slot 0 to the located-city layout and slot 1 to the grid layout.
        mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_top, mHeaderDatas.get(0));
        //注意这里  0   和   1   是数据的顺序，根据你define的实际数据而定
        mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header, mHeaderDatas.get(1));

        mRv.setAdapter(mHeaderAdapter);
        //设置分隔线
        indexHelper = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(this, indexItems)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
                .setColorTitleBg(context.getResources().getColor(R.color.color_f2f4f8))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
                .setColorTitleFont(context.getResources().getColor(R.color.color_ff666666))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas // 设置 越过 头部
                        .size());  //设置 从第几个数据开始索引
        // The header count given to the decoration above and to the index bar below is 2 header
        // views minus 2 header groups, so 0 rows are skipped, because indexItems already holds the
        // header groups at positions 0 and 1.
        mRv.addItemDecoration(indexHelper);
        // Adds a 1 dp divider line between rows in the same background colour as the section
        // titles.
        mRv.addItemDecoration(new DividerDecoration(LinearLayoutManager.VERTICAL, DensityUtil.dp2px(1),
                getResources().getColor(R.color.color_f2f4f8)));
        //侧边栏
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        // The hint view shows the letter being pressed on the side bar.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()); //设置 越过 头部

    }

    /**
     * Keeps the history table as a small most-recent-first list; an empty name is ignored.
     */
    private void saveHistory(String cityName, String cityCode) {
        if (!TextUtils.isEmpty(cityName)) {
            // Removes at most one existing entry with the same name, so re-picking a city moves it
            // to the front instead of duplicating it.
            List<HistoryAddress> historyAddressList = historyDao.queryBuilder().where(HistoryAddressDao.Properties.CityName.eq(cityName)).build().list();
            if (!historyAddressList.isEmpty()) {
                for (HistoryAddress history : historyAddressList) {
                    if (history.getCityName().equals(cityName)) {
                        historyDao.delete(history);
                        break;
                    }
                }
            }
            //新增一条
            List<HistoryAddress> addressList = historyDao.queryBuilder().orderDesc(HistoryAddressDao.Properties.TimeStamp).build().list();
            // Caps the table at four rows by dropping the oldest when exactly four remain.
            // Example: with E,A,B,C stored (newest first), picking D drops C and gives D,E,A,B.
            // Picking B instead first removes B, leaving three, and gives B,E,A,C.
            if (addressList.size() == 4) {
                historyDao.delete(addressList.get(3));
            }
            HistoryAddress address = new HistoryAddress();
            address.setAddressorcode("0");
            address.setCityCode(cityCode);
            address.setCityName(cityName);
            // The timestamp is the only ordering key used when the history is read back.
            address.setTimeStamp(new Date().getTime());
            historyDao.insertOrReplace(address);
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View v) {
        // The back view finishes without setting a result.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the rows, index data and both header groups from parallel name/id lists in which
     * names.get(i).get(j) pairs with ids.get(i).get(j).
     */
    private void refreshCityList(final ArrayList<ArrayList<String>> names, final ArrayList<ArrayList<String>> ids) {
        // Posting to the decor view runs the rebuild on the main thread 500 ms later, even when
        // this method is called from the loading thread.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSourceDatas = new ArrayList<>();
                for (int i = 0; i < names.size(); i++) {
                    for (int j = 0; j < names.get(i).size(); j++) {
                        CityItem cityItem = new CityItem();
                        cityItem.setCityName(names.get(i).get(j));
                        cityItem.setCityCode(ids.get(i).get(j));
                        mSourceDatas.add(cityItem);
                    }
                }
                // Sorting by the index bar's own data helper before the list reaches the adapter
                // and the index data gives all three the same order.
                mIndexBar.getDataHelper().sortSourceDatas(mSourceDatas);
                cityAdapter.setDatas(mSourceDatas);
                mHeaderAdapter.notifyDataSetChanged();
                // Drops the cities of the previous refresh, keeping the two headers, before
                // appending the new list.
                indexItems.retainAll(mHeaderDatas);
                indexItems.addAll(mSourceDatas);
                // The index bar and the decoration get the same list instance, so their letters
                // stay aligned with each other.
                mIndexBar.setmSourceDatas(indexItems).invalidate();
                indexHelper.setmDatas(indexItems);
                CityGroup locationGroup = mHeaderDatas.get(0);
                locationGroup.getCityList().clear();
                // The failure text from the location listener becomes the located group's only
                // entry.
                if (adCode.equals("定位失败")) {
                    locationGroup.getCityList().clear();
                    locationGroup.getCityList().add("定位失败");
                } else {
                    List<String> codelist = new ArrayList<>();
                    locationGroup.getCityList().clear();
                    // Both lookups scan the county ids for the stored adCode and return "失败" when
                    // nothing matches.
                    String cityName = getCityNameByCounty(adCode);
                    String cityCode = getCityCodeByCounty(adCode);
                    codelist.add(cityCode);
                    locationGroup.getCityList().add(cityName);
                    locationGroup.setCodeList(codelist);
                }

                // The recent group is refilled from the history table, newest first, on every
                // rebuild.
                List<HistoryAddress> addressList = historyDao.queryBuilder().orderDesc(HistoryAddressDao.Properties.TimeStamp).build().list();
                CityGroup recentGroup = mHeaderDatas.get(1);
                List<String> recentList = new ArrayList<>();
                List<String> codeList = new ArrayList<>();
                if (!addressList.isEmpty()) {
                    // At most three entries are shown, so a full table of four shows the newest
                    // three.
                    for (int i = 0; i < (addressList.size() >= 3 ? 3 : addressList.size()); i++) {
                        Log.e("addr", "run: "+addressList.get(i));
                        recentList.add(addressList.get(i).getCityName());

                        codeList.add(addressList.get(i).getCityCode());
                    }
                }
                recentGroup.setCityList(recentList);
                recentGroup.setCodeList(codeList);

                // Rebinds two positions starting at 1, which covers the recent-city header, so its
                // grid is rebuilt from the lists just set.
                mHeaderAdapter.notifyItemRangeChanged(1, 2);
            }
        }, 500);

        // The dialog is dismissed at call time, up to 500 ms before the posted rebuild fills the
        // list.
        loadingDialog.dismiss();
    }


    /**
     * Started on a new thread by initData.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadAddressData();
        }
    };

    /**
     * Reads the address asset and fills the six parallel nested lists in file order, then triggers
     * the first list rebuild.
     */
    private void loadAddressData() {
        StringBuilder json = new StringBuilder();
        BufferedReader input = null;
        try {
            AssetManager manager = getAssets();
            // Lines are concatenated without separators, which is enough for JSON; a read error
            // leaves whatever text was read so far.
            input = new BufferedReader(new InputStreamReader(manager.open("address.json")));
            String line;
            while ((line = input.readLine()) != null) {
                json.append(line);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unparsable document yields an empty or partial province list rather than an
        // exception.
        ArrayList<Province> provinces = parseAddressJson(json.toString());
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<String> cityIds = new ArrayList<>();
            ArrayList<ArrayList<String>> countyAllNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyAllIds = new ArrayList<>();
            String provinceName = provinces.get(i).getName();
            String provinceId = provinces.get(i).getId();
            provinceNames.add(provinceName);
            provinceIds.add(provinceId);
            for (int j = 0; j < provinces.get(i).getCity().size(); j++) {
                String cityName = provinces.get(i).getCity().get(j).getName();
                String cityId = provinces.get(i).getCity().get(j).getId();
                cityNames.add(cityName);
                cityIds.add(cityId);
                //创建存放区域的临时变量
                ArrayList<String> tempCountyNames = new ArrayList<>();
                ArrayList<String> tempCountyIds = new ArrayList<>();
                // A city with no counties gets a single empty name but no id, so it can never
                // match in the county-id lookups.
                if (provinces.get(i).getCity().get(j).getCounty() != null
                        && provinces.get(i).getCity().get(j).getCounty().size() != 0) {
                    for (int k = 0; k < provinces.get(i).getCity().get(j).getCounty().size(); k++) {
                        String countyName = provinces.get(i).getCity().get(j).getCounty().get(k).getName();
                        String countyId = provinces.get(i).getCity().get(j).getCounty().get(k).getId();
                        tempCountyNames.add(countyName);
                        tempCountyIds.add(countyId);
                    }
                } else {
                    tempCountyNames.add("");
                }
                countyAllNames.add(tempCountyNames);

                countyAllIds.add(tempCountyIds);
            }

            // The this. prefix separates the fields from the loop-local lists of the same name.
            this.cityNames.add(cityNames);
            this.cityIds.add(cityIds);

            countyNames.add(countyAllNames);
            countyIds.add(countyAllIds);
        }
        // After the loop the names refer to the fields again, so the rebuild uses the full nested
        // lists.
        refreshCityList(cityNames, cityIds);
    }

    /**
     * Maps each element of the top-level JSON array to a Province with Gson, re-serializing the
     * element to text first.
     */
    public ArrayList<Province> parseAddressJson(String jsonStr) {
        ArrayList<Province> list = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonStr);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // A non-object element makes optJSONObject return null, and the resulting
                // exception stops parsing at that element.
                Province province = gson.fromJson(jsonObject.toString(), Province.class);
                list.add(province);
            }
        } catch (Exception e) {
            // Any failure returns the provinces parsed before it, possibly none.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 异步定位服务
     */
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明locationOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Builds the client with the application context and attaches the listener; startLocation
     * needs this to have run first.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = buildLocationOption();
        // The option is applied here and again in startLocation before each start.
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Each call requests a new single fix; onResume calls it again after the permission request
     * has been declined once.
     */
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The null check makes repeated calls harmless; after this, startLocation needs
        // initLocation again.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Configures a single high-accuracy fix with reverse-geocoded address data, a 30 second
     * network timeout, Wi-Fi scanning and the location cache.
     */
    private AMapLocationClientOption buildLocationOption() {

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用GPS
        locationOption.setGpsFirst(false);
        //设置定位请求的超时时间为30秒
        locationOption.setHttpTimeOut(30 * 1000);
        //设置定位间隔为2秒
        locationOption.setInterval(2 * 1000);
        //返回逆地址信息
        locationOption.setNeedAddress(true);
        //单次定位
        locationOption.setOnceLocation(true);
        //不等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);
        //使用HTTP协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //不使用传感器
        locationOption.setSensorEnable(false);
        //开启wifi扫描
        locationOption.setWifiScan(true);
        // Cached fixes are allowed, so a result may arrive without a new scan.
        locationOption.setLocationCacheEnable(true);
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return locationOption;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is treated as a failure and closes the picker.
            if (amapLocation != null) {
                LogUtil.log("定位      " + amapLocation.getErrorCode());

                // Error code 0 is the only case treated as success.
                if (amapLocation.getErrorCode() == 0) {
                    adCode = amapLocation.getAdCode();
                    currentAddress = amapLocation.getCity();
                    locationSuccess = true;
                    // The located-city header is rebound, so it shows the fix's city.
                    mHeaderAdapter.notifyItemChanged(0);
                    Log.e("addr", "onLocationChanged:地位成功 "+currentAddress);
                } else {
                    // On error the failure text is stored in adCode, the user is told, and the
                    // picker closes.
                    locationSuccess = false;
                    adCode = "定位失败";
                    ToastUtil.showToast(MeituanSelectCityActivity.this, "定位失败");
                    finish();
                }
            } else {
                ToastUtil.showToast(MeituanSelectCityActivity.this, "定位失败");
                finish();
            }
        }
    };


    /**
     * Scans provinces, then cities, then counties, and returns the city name at the indexes of the
     * first county id containing adCode. Example: for adCode "A1", a county id equal to or
     * containing "A1" that comes first in that order decides the city. No match returns "失败".
     */
    public String getCityNameByCounty(String adCode) {
        for (int i = 0; i < provinceIds.size(); i++) {
            for (int j = 0; j < cityIds.get(i).size(); j++) {
                for (int l = 0; l < countyIds.get(i).get(j).size(); l++) {
                    String id = countyIds.get(i).get(j).get(l);
                    if (id.contains(adCode)) {
                        return cityNames.get(i).get(j);
                    }
                }
            }
        }
        return "失败";
    }

    /**
     * Same scan as getCityNameByCounty, but returns the city id at the matched indexes, or "失败".
     */
    public String getCityCodeByCounty(String adCode) {
        for (int i = 0; i < provinceIds.size(); i++) {
            for (int j = 0; j < cityIds.get(i).size(); j++) {
                for (int l = 0; l < countyIds.get(i).get(j).size(); l++) {
                    String id = countyIds.get(i).get(j).get(l);
                    if (id.contains(adCode)) {
                        return cityIds.get(i).get(j);
                    }
                }
            }
        }
        return "失败";
    }

    /**
     * Touches outside do not close the dialog; refreshCityList and onDestroy dismiss it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client so a one-shot fix cannot call back into a destroyed screen.
        stopLocation();
        handler.release();
        // A failed fix finishes the picker before the list has loaded and dismissed the dialog.
        loadingDialog.dismiss();
    }


    /*****************判断权限相关****************/
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Stays true until a permission request comes back denied; after that, resumes restart
     * location instead of asking again.
     */
    private boolean needPermissionRequest = true;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("进入onResume");
        // Each resume asks for the location permissions until one request has been denied.
        if (needPermissionRequest) {
            requestPermissions(permissions);
        } else {
            startLocation();
        }
    }

    private void requestPermissions(String... permissions) {
        List<String> deniedPermissions = findDeniedPermissions(permissions);
        // Nothing is requested when every permission is granted and none needs a rationale.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]), 0);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissionList = new ArrayList<>();
        for (String value : permissions) {
            // A permission counts as denied when it is not granted or when the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, value)) {
                denyPermissionList.add(value);
            }
        }
        return denyPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 0 matches the code used in requestPermissions.
        if (requestCode == 0) {
            if (!allPermissionsGranted(grantResults)) {
                //需要请求的权限没有被授予,弹出对话框提示用户授予权限
                showPermissionDialog();
                //关闭掉按钮的权限请求判断
                needPermissionRequest = false;

            } else {
                // Granting does not restart location here; the message asks the user to refresh.
                ToastUtil.showToast(this, "权限开启成功， 请刷新页面");
            }
        }
    }

    /**
     * An empty result array counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n" +
                "请点击 设置-权限-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        // The dialog can only be closed with its buttons; "取消" just closes it.
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system details page through a package: URI so the user can grant the
        // permissions there.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
