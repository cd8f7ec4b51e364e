/*
 * Shows one page of every department fetched from the server and returns the tapped department's
 * name to the caller. initData starts the request and then binds the adapter to departmentList,
 * which the response callback fills. Every exit uses result code 9. An item tap adds a "name"
 * extra, while the title back button and the hardware back key return without one.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class UserPerfectDepartmentActivity extends BaseActivity{

    private TextView titleView;
    private RelativeLayout backButton;
    private LinearLayout searchLayout;
    private EditText searchInput;
    private RelativeLayout emptyView;
    private SchoolListAdapter departmentAdapter;
    /**
     * Owned by this activity and shared with the adapter. The response callback only appends to
     * it, once per load.
     */
    private List<PerfectSchoolList> departmentList = new ArrayList<>();
    private PerfectSchoolBean departmentsBean;
    private XRecyclerView recyclerView;
    private String keyword = "";
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.perfect_school_list;
    }

    @Override
    protected void initViews() {

        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (RelativeLayout) findViewById(R.id.back);
        emptyView = (RelativeLayout) findViewById(R.id.noData);
        searchLayout = (LinearLayout) findViewById(R.id.title_search);
        searchInput = (EditText) findViewById(R.id.title_search_name);
        recyclerView = (XRecyclerView) findViewById(R.id.perfect_school_recycleView);

        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("所在科室");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, so the single request is the whole list.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // The dialog must exist before the request starts, because both the success and error
        // callbacks dismiss loadingDialog.
        showLoadingDialog();
        loadDepartments();

        // The adapter is bound to the same departmentList instance the response appends to, so
        // notifyDataSetChanged after addAll shows the loaded rows.
        departmentAdapter = new SchoolListAdapter(this, departmentList);
        recyclerView.setAdapter(departmentAdapter);
        departmentAdapter.notifyDataSetChanged();
        recyclerView.setEmptyView(emptyView);
        departmentAdapter.setOnItemClickListener(new SchoolListAdapter.PerfectSchoolItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(UserPerfectDepartmentActivity.this, UserPerfectActivity.class);
                // The position indexes departmentList directly. The caller can tell a selection
                // from a back exit by whether the "name" extra is present.
                String name = departmentList.get(position).getName();
                intent.putExtra("name", name);
                setResult(9, intent);
                finish();
            }
        });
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
                // Returns result code 9 with no "name" extra, the same as the hardware back key.
                Intent intent = new Intent(this, UserPerfectActivity.class);
                this.setResult(9, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    private void loadDepartments() {

        final Gson gson = new Gson();
        Map<String, String> headers = null;
        HashMap<String, String> params = null;
        try {
            // The request sends an empty parameter map, and the headers are signed over that empty
            // map.
            params = new HashMap<>();
            headers = RequestSigner.signHeaders(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("https://api.clinic.example/enterprise/departments/selectAllDepartments").headers(headers).params(params)
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.show(UserPerfectDepartmentActivity.this, "请求超时，请重新请求！");
            }

            public void handleResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.logWithTag("TAG", "科室列表   " + response);
                    departmentsBean = gson.fromJson(response, PerfectSchoolBean.class);
                    // Rows are appended only for status "200" with a non-null result. A null
                    // result leaves the list empty, so the registered empty view stays visible.
                    // Any other status shows the server message.
                    if (departmentsBean.getStatus().equals("200")) {
                        if (departmentsBean.getResult() != null){
                            departmentList.addAll(departmentsBean.getResult());
                            departmentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(UserPerfectDepartmentActivity.this, departmentsBean.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(UserPerfectDepartmentActivity.this, "数据请求异常，请稍后再试！");
                }
            }
        });
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never finishes
        // the screen without setting result code 9.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, UserPerfectActivity.class);
            this.setResult(9, intent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
