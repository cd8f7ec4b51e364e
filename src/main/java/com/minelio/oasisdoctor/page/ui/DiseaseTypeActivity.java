/*
 * Lets the user pick one disease type and returns it to the caller. initData shows a loading
 * dialog, reads the preselected diseaseId from the intent and asks PatientApi for the disease
 * list. On success it marks the matching entry selected and shows the list through DiseaseAdapter;
 * on failure it shows a toast and closes. DiseaseAdapter reports taps through onDiseaseSelected,
 * which records the choice, and the confirm button returns its id and name.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.adapter.DiseaseAdapter;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentResult;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择疾病类型
 */
public class DiseaseTypeActivity extends BaseActivity implements DiseaseAdapter.OnDiseaseSelectListener{

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm)
    Button btnCommit;

    private DiseaseAdapter adapter;
    private LoadingDialog loadingDialog;
    private List<DiagnosisFragmentResult> diseases = new ArrayList<>();
    /**
     * Null until a preselected id matches a loaded entry or the adapter reports a selected item;
     * confirmSelection does nothing while it is null.
     */
    private DiagnosisFragmentResult selectedDisease;
    private String diseaseId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_type;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText("疾病类型");
        showLoading();
        diseaseId = getIntent().getStringExtra("diseaseId");
        // Confirm is enabled from the intent extra alone, before the list loads. If that id
        // matches no entry, selectedDisease stays null and tapping confirm does nothing.
        if (!TextUtils.isEmpty(diseaseId)) {
            btnCommit.setEnabled(true);
        }
        PatientApi.getDiseaseList(this, new ResultCallback<List<DiagnosisFragmentResult>>() {
            @Override
            public void onSuccess(List<DiagnosisFragmentResult> diseaseBeans, boolean hasData) {
                loadingDialog.dismiss();
                diseases.clear();
                diseases.addAll(diseaseBeans);
                // Only the first entry with a matching id is marked, because the loop breaks
                // there.
                if (!TextUtils.isEmpty(diseaseId)) {
                    for (DiagnosisFragmentResult disease : diseases) {
                        if (disease.getId().equals(diseaseId)) {
                            disease.setSelect(true);
                            selectedDisease = disease;
                            break;
                        }
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiseaseTypeActivity.this);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                adapter = new DiseaseAdapter(0, diseases);
                adapter.setOnDiseaseSelectListener(DiseaseTypeActivity.this);
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(DiseaseTypeActivity.this, e.getMessage());
                // Closes without setting a result.
                DiseaseTypeActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        if (selectedDisease != null) {
            Intent intent = new Intent();
            intent.putExtra("diseaseId", selectedDisease.getId());
            intent.putExtra("diseaseName", selectedDisease.getCnName());
            // The caller receives result code 1001 with the extras diseaseId and diseaseName.
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // The outside-touch setting is applied only when the dialog is first created.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void onDiseaseSelected(DiagnosisFragmentResult disease) {
        // Events for items whose isSelect is false are ignored, so the last selected disease
        // remains the answer and confirm stays enabled.
        if (disease != null && disease.isSelect()) {
            selectedDisease = disease;
            btnCommit.setEnabled(true);
        }
    }
}
