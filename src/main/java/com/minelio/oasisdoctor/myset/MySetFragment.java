/*
 * Builds the personal tab: a header whose right-hand button opens MySetUpActivity, the stored
 * login name, and rows for diagnostic history, orders and shipping address. initView binds the
 * views and makes this fragment their click listener. initData then fills the header and reads
 * "loginName" from the "doctor" preferences, so it depends on initView having run first. onClick
 * dispatches on the clicked view id: settings and history start activities, while orders and
 * shipping address only show a not-yet-available notice.
 */
package com.minelio.oasisdoctor.myset;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.LazyBaseFragment;
import com.minelio.oasisdoctor.myset.center.MySetUpActivity;
import com.minelio.oasisdoctor.myset.history.DiagnosticHistoryActivity;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.PreferenceHelper;

public class MySetFragment extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Back arrow of the shared header; it is hidden on this page and gets no listener.
     */
    private RelativeLayout backButton;
    private RelativeLayout titleAddButton;
    private TextView titleName;   //标题
    private RelativeLayout orderLayout;  //我的订单
    private RelativeLayout shippingAddressLayout;  //我的收货地址
    private RelativeLayout diagnosticHistoryLayout;  //我的诊断记录
    private TextView usernameText;  //用户名

    private PreferenceHelper prefs;
    @Override
    public View inflateView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.home_myset,null);
    }

    @Override
    protected void initView(View view) {
        backButton = (RelativeLayout)view.findViewById(R.id.back);
        titleAddButton = (RelativeLayout)view.findViewById(R.id.title_add);
        titleName = (TextView)view.findViewById(R.id.title_name);
        diagnosticHistoryLayout = (RelativeLayout)view.findViewById(R.id.my_diagnostic_history);
        orderLayout = (RelativeLayout)view.findViewById(R.id.my_order);
        shippingAddressLayout = (RelativeLayout)view.findViewById(R.id.my_shipping_address);
        usernameText = (TextView)view.findViewById(R.id.myset_username);
        titleAddButton.setOnClickListener(this);
        diagnosticHistoryLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        shippingAddressLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // INVISIBLE rather than GONE keeps the back button's space in the header layout.
        backButton.setVisibility(View.INVISIBLE);
        titleAddButton.setVisibility(View.VISIBLE);
        titleName.setText("我的");

        prefs = new PreferenceHelper(getActivity(),"doctor");
        String username = prefs.getString("loginName");
        usernameText.setText(username);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        diagnosticHistoryLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        shippingAddressLayout.setOnClickListener(this);
        // Ids not listed here fall through with no action. The back button never reaches this
        // switch because it has no listener.
        switch (v.getId()){
            case R.id.title_add:  //设置
                startActivity(new Intent(getActivity(), MySetUpActivity.class));
                break;
            case R.id.my_order:  //我的订单
                showNotOpenDialog();
                break;
            case R.id.my_shipping_address:  //我的收货地址
                showNotOpenDialog();
                break;
            case R.id.my_diagnostic_history:  //我的诊断记录
               startActivity(new Intent(getActivity(), DiagnosticHistoryActivity.class));
                break;
        }

    }

    /**
     * Both dialog buttons only dismiss, so the dialog is purely informational. Its message says
     * the feature is not yet open, and its title reads as a notice.
     */
    private void showNotOpenDialog() {
        new ConfirmDialog(getActivity(), R.style.dialog, "该功能暂未开通", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();

                } else {

                    dialog.dismiss();
                }

            }
        }).setTitleText("提示").show();
    }
}
