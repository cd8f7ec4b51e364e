/*
 * Lets the user search medical institutions by name and pick one, then returns the chosen name to
 * the calling screen with result code 5 and extra "name". initData fills the search box from the
 * "hospital" extra and runs search() at once; later searches start from the keyboard's search
 * action. search() clears the shared schoolList, opens a loading dialog, sends the signed query,
 * and binds a new SchoolListAdapter over that same list. The asynchronous response then fills the
 * list and refreshes whichever adapter is current. Tapping a row only updates hospitalName and the
 * search text; the back key, the back button and the finish button all hand hospitalName back.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.PerfectSchoolBean;
import com.minelio.oasisdoctor.login.bean.PerfectSchoolList;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserPerfectMechanismActivity extends BaseActivity {

    private TextView titleName;
    private RelativeLayout backButton;
    private RelativeLayout noDataView;
    private TextView registerButton;
    private EditText searchEdit;
    private XRecyclerView recyclerView;
    private SchoolListAdapter adapter;
    /**
     * Shared by search(), the network callback and the item listener. It is only cleared and
     * refilled in place, so an adapter built over it sees new rows after refresh().
     */
    private List<PerfectSchoolList> schoolList = new ArrayList<>();
    private PerfectSchoolBean bean;

    private LoadingDialog loadingDialog;
    private String keyword = "";
    /**
     * Holds the current selection returned to the caller. It starts as the incoming "hospital"
     * extra, so finishing without tapping a row returns the prefilled text.
     */
    private String hospitalName = "";



    @Override
    protected int getLayoutId() {
        return R.layout.perfect_mechanism_list;
    }

    @Override
    protected void initView() {
        titleName = findViewById(R.id.title_name);
        backButton = findViewById(R.id.back);
        noDataView = findViewById(R.id.noData);
        registerButton = findViewById(R.id.title_register);
        searchEdit = findViewById(R.id.search_name);
        recyclerView = findViewById(R.id.perfect_school_recycleView);

        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText("医疗机构");
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setText("完成");
        hospitalName = getIntent().getStringExtra("hospital");
        searchEdit.setText(hospitalName);
        // Puts the cursor after the prefilled name; for example, a 6-character name gives
        // selection 6.
        searchEdit.setSelection(hospitalName.length());
        // Searches straight away on the prefilled name so the list opens already filtered; an
        // empty prefill sends no request.
        search();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Pull-to-refresh and load-more are off, so the list changes only through search().
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        //搜索监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the IME search action starts a query: it hides the keyboard, then runs
                // search() again with the current text.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Intent resultIntent = new Intent(this, UserPerfectActivity.class);
                resultIntent.putExtra("name", hospitalName);
                // Result code 5 plus extra "name" is what UserPerfectActivity receives. The back
                // button returns hospitalName even when it is empty.
                setResult(5, resultIntent);
                finish();
                break;
            case R.id.title_register:
                // The finish button needs a non-empty selection; otherwise it shows a prompt toast
                // and the screen stays open.
                if (!hospitalName.equals("")) {
                    Intent intent = new Intent(this, UserPerfectActivity.class);
                    intent.putExtra("name", hospitalName);
                    setResult(5, intent);
                    finish();
                } else {
                    ToastUtil.show(this, "请选择当前所在医疗机构");
                }
                break;
        }
    }

    //搜索
    private void search() {
        keyword = searchEdit.getText().toString();
        // An empty box does nothing here: no request is sent, and the old list and adapter stay as
        // they are.
        if (!keyword.equals("")) {
            if (schoolList != null) {
                schoolList.clear();
            }
            showLoadingDialog();
            // The post is asynchronous, so the adapter below is built over the still-empty list
            // first. The callback's refresh() fills it once the response arrives.
            requestHospitals();
            adapter = new SchoolListAdapter(this, schoolList);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
            recyclerView.setEmptyView(noDataView);
            adapter.setOnItemClickListener(new SchoolListAdapter.PerfectSchoolItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Picking a row sets the selection and shows it in the box. setText does not
                    // fire the search action, so no new request is sent.
                    hospitalName = schoolList.get(position).getName();
                    searchEdit.setText(hospitalName);
                }
            });
        }
    }

    //获取医院列表
    private void requestHospitals() {
        final Gson gson = new Gson();
        String url = "https://api.service.example/enterprise/medicalInstitutions/selectLikeMedicalInstitutions";
        Map<String, String> params = null;
        Map<String, String> headers = null;
        try {
            params = new HashMap<>();
            params.put("name", keyword);
            // Headers are derived from the same params map. If signing throws, the trace is
            // printed and the post is still built.
            headers = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(url).headers(headers).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request error dismisses the dialog and shows the same timeout toast,
                // whatever the cause.
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectMechanismActivity.this, "请求超时，请重新请求！");
            }

            @Override
            public void onResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.log("TAG","医院列表   "+response);
                    bean = gson.fromJson(response, PerfectSchoolBean.class);
                    // Status is compared as the string "200"; any other status shows the server
                    // message. A null bean or status, or malformed JSON, throws inside the try and
                    // ends in the generic error toast.
                    if (bean.getStatus().equals("200")) {
                        if (bean.getResult() != null) {
                            schoolList.addAll(bean.getResult());
                            adapter.refresh();
                        }
                    } else {
                        ToastUtil.show(UserPerfectMechanismActivity.this, bean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(UserPerfectMechanismActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    private void showLoadingDialog(){
        // Each search makes a new dialog and stores it in the field that both callbacks dismiss.
        // Outside touches cannot cancel it, so it stays until a response or an error arrives.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back button: it returns hospitalName with
        // code 5 and consumes the event. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, UserPerfectActivity.class);
            intent.putExtra("name", hospitalName);
            setResult(5, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }
}
