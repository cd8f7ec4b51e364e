/*
 * Lets the user search universities by name and pick one, then returns both the chosen name and
 * its code to the caller with result code 4 and extras "name" and "code". initData fills the box
 * from the "departmentCode" extra, takes the starting code from "universityCode", and searches at
 * once; later searches come from the keyboard's search action. search() clears the shared
 * schoolList, shows a loading dialog, sends the signed query, and binds a new SchoolListAdapter
 * over that list, which the asynchronous callback then fills and refreshes. Tapping a row updates
 * universityCode and schoolName together, and every exit path returns that pair.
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

public class UserPerfectSchoolActivity extends BaseActivity {

    private TextView titleName;
    private RelativeLayout backButton;
    private RelativeLayout noDataView;
    private TextView registerButton;
    private EditText searchEdit;
    private XRecyclerView recyclerView;
    private SchoolListAdapter adapter;
    /**
     * Cleared and refilled in place by search() and the response callback, so the adapter created
     * over it shows the new rows once refresh() is called.
     */
    private List<PerfectSchoolList> schoolList = new ArrayList<>();
    private PerfectSchoolBean bean;

    private LoadingDialog loadingDialog;
    private String keyword = "";
    /**
     * Starts as the incoming "universityCode" extra and changes only when a row is tapped, always
     * together with schoolName.
     */
    private String universityCode = "";
    /**
     * Filled from the "departmentCode" extra; a non-empty value lets the finish button succeed
     * without a row being tapped.
     */
    private String schoolName = "";


    @Override
    protected int getLayoutId() {
        return R.layout.perfect_school_list;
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
        // The hint is set here because this screen uses a different layout from the institution
        // search, with the same view ids.
        searchEdit.setHint("请输入学校名称");
    }

    @Override
    protected void initData() {
        titleName.setText("毕业院校");
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setText("完成");
        schoolName = getIntent().getStringExtra("departmentCode");
        universityCode = getIntent().getStringExtra("universityCode");
        searchEdit.setText(schoolName);
        // Moves the cursor to the end of the prefilled name; for example, a 4-character name gives
        // selection 4.
        searchEdit.setSelection(schoolName.length());
        // The first search uses the prefilled name; if it is empty, search() shows the "enter
        // search content" toast at once.
        search();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        //搜索监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the IME search action counts: it hides the keyboard and runs search() again
                // with the current text.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                // The action is left unconsumed so the default editor handling still runs.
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
                resultIntent.putExtra("name", schoolName);
                resultIntent.putExtra("code",universityCode);
                // Result code 4 with "name" and "code" tells UserPerfectActivity this came from
                // the school picker; back returns the pair even when empty.
                setResult(4, resultIntent);
                finish();
                break;
            case R.id.title_register:
                // Finishing needs a non-empty schoolName; otherwise a prompt toast is shown and
                // the screen stays open.
                if (!schoolName.equals("")) {
                    Intent   intent = new Intent(this, UserPerfectActivity.class);
                    intent.putExtra("code",universityCode);
                    intent.putExtra("name", schoolName);
                    setResult(4, intent);
                    finish();
                } else {
                    ToastUtil.show(this, "请选择毕业院校");
                }
                break;
        }
    }

    //搜索
    public void search() {
        keyword = searchEdit.getText().toString();
        if (!keyword.equals("")) {
            if (schoolList != null) {
                schoolList.clear();
            }
            showLoadingDialog();
            // The request is asynchronous, so the adapter is attached first over the emptied list.
            // The response then appends rows to that same list and refreshes the adapter.
            requestSchools();
            adapter = new SchoolListAdapter(this, schoolList);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
            recyclerView.setEmptyView(noDataView);
            adapter.setOnItemClickListener(new SchoolListAdapter.PerfectSchoolItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Code and name are read from the same row so the pair stays consistent.
                    // setText does not fire the search action, so no new query is sent.
                    universityCode = schoolList.get(position).getCode();
                    schoolName = schoolList.get(position).getName();
                    searchEdit.setText(schoolName);
                }
            });
        } else {
            // Unlike the institution screen, an empty box here shows a toast instead of silently
            // doing nothing.
            ToastUtil.show(this, "请输入搜索内容！");
        }
    }

    //获取学校列表
    private void requestSchools() {
        final Gson gson = new Gson();
        String url = "https://api.service.example/enterprise/university/infoList";
        Map<String, String> params = null;
        Map<String, String> headers = null;
        try {
            params = new HashMap<>();
            params.put("name", keyword);
            // The signature headers are computed from the params map. If signing throws, only the
            // trace is printed and the post still goes out.
            headers = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(url).headers(headers).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failure in the request dismisses the dialog and shows the same timeout
                // toast.
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectSchoolActivity.this, "请求超时，请重新请求！");
            }

            @Override
            public void onResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.log("TAG","学校列表   "+response);
                    bean = gson.fromJson(response, PerfectSchoolBean.class);
                    // The status must equal the string "200"; any other status shows the server's
                    // message. Parsing failures, or a null bean or status, land in the catch and
                    // show the generic error toast.
                    if (bean.getStatus().equals("200")) {
                        if (bean.getResult() != null) {
                            // Appends to the list cleared in search() and refreshes the adapter
                            // most recently bound there.
                            schoolList.addAll(bean.getResult());
                            adapter.refresh();
                        }
                    } else {
                        ToastUtil.show(UserPerfectSchoolActivity.this, bean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(UserPerfectSchoolActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    private void showLoadingDialog(){
        // A fresh dialog is created for each search and kept in the field the callbacks dismiss.
        // Outside touches cannot cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the current code and name with result 4 and consumes the
        // event; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, UserPerfectActivity.class);
            intent.putExtra("code",universityCode);
            intent.putExtra("name", schoolName);
            setResult(4, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

}
