/*
 * Shows a three-column grid of diseases fetched from a server and lets the user start a case for
 * one of them. initView finds the XRecyclerView. initData then lays it out, opens a loading
 * dialog, posts a signed request, and attaches a DiagnosisAdapter that shares resultList with this
 * fragment. When the reply arrives, Gson parses it, the shared list is refilled and the adapter is
 * notified. Tapping an item with status "0" opens AnswerCaseActivity for that disease; any other
 * status shows a toast.
 */
package com.minelio.oasisdoctor.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.answer.AnswerCaseActivity;
import com.minelio.oasisdoctor.base.LazyBaseFragment;
import com.minelio.oasisdoctor.diagnosis.adapter.DiagnosisAdapter;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentBean;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentResult;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DiagnosisFragment extends LazyBaseFragment implements View.OnClickListener{

    private XRecyclerView recyclerView;

    /**
     * Holds the last parsed reply; only its result list is used, copied into resultList.
     */
    private DiagnosisFragmentBean diagnosisBean;//疾病列表
    private List<DiagnosisFragmentResult> resultList = new ArrayList<>();//疾病列表数据

    private DiagnosisAdapter adapter;

    /**
     * Created by showLoading and dismissed by both request callbacks, so showLoading has to run
     * before loadDiseaseList is called.
     */
    private LoadingDialog loadingDialog;
    @Override
    public View inflateView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.home_diagnosis, null);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.home_diagnosis_recycleView);
    }

    @Override
    public void initData() {

        // Three columns, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, so the list is filled only by the request
        // made in initData.
        recyclerView.setPullRefreshEnabled(false);//取消下拉刷新

        recyclerView.setLoadingMoreEnabled(false);//取消上拉加载更多功能

        showLoading();
        // Issues the request and returns; rows appear later, when onResponse refills resultList.
        loadDiseaseList();

        // The adapter holds this same resultList instance. onResponse refills it and calls
        // notifyDataSetChanged, so the list is never handed to the adapter again.
        adapter = new DiagnosisAdapter(getContext(),resultList);
        adapter.setOnItemClickListener(new DiagnosisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (resultList.get(position).getStatus().equals("0")){
                    //0 代表已开通疾病，其他代表未开通疾病
                    Intent intent = new Intent(getContext(), AnswerCaseActivity.class);
                    // These extras match what DiagnosisIdentityActivity sends for its self choice:
                    // diseaseId, userType "1" and cnName, read from the tapped entry.
                    Bundle bundle = new Bundle();
                    bundle.putString("diseaseId",resultList.get(position).getId());
                    bundle.putString("userType","1");
                    bundle.putString("cnName",resultList.get(position).getCnName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Any status other than "0" opens nothing and only shows a fixed message.
                    ToastUtil.showToast(getContext(),"\u8be5\u75be\u75c5\u6682\u672a\u5f00\u901a\uff01");
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empty: the list is loaded from initData instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Posts an empty, signed form to the disease index endpoint and hands the reply to the two
     * callbacks below, which update the shared list and the dialog.
     */
    private void loadDiseaseList(){
        final Gson gson = new Gson();
        // The sign headers are computed from the empty params map, and that same map is sent as the
        // form params, so the signed and sent parameters match. If signing throws, headers stays
        // null.
        HashMap<String,String> params = null;
        Map<String, String> headers = null;
        try{
            params = new HashMap<>();
            headers = SignUtil.getSignHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url("https://api.health-portal.example/oasisdoctor/api/disease/diseaseIndex")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each of the two callbacks dismisses the dialog first, so it closes
                        // whether the request fails or returns.
                        loadingDialog.dismiss();
                        ToastUtil.showToast(getContext(),"\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42\uff01");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("TAG","\u75be\u75c5\u5217\u8868   "+response);
                            diagnosisBean = gson.fromJson(response, DiagnosisFragmentBean.class);
                            // An empty result leaves the rows from any earlier load in place. A
                            // missing result or an unparseable body throws here, and the catch
                            // below shows an error toast.
                            if (diagnosisBean.getResult().size() != 0){
                                // Replaces what an earlier load of a former view put in: initData
                                // runs again each time the view is rebuilt.
                                resultList.clear();
                                resultList.addAll(diagnosisBean.getResult());
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(getContext(),"\u6570\u636e\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                        }
                    }
                });
    }


    private void showLoading(){
        // Each call makes a new dialog. Touching outside does not close it; the request callbacks
        // dismiss it.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
