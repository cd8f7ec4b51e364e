/*
 * Partner-institution screen with five PartnersFragment tabs in a ViewPager and a title-bar menu
 * for the physician's service fee and practice settings. initData reads the physician id from the
 * "doctor" preferences, builds the fragment list and the title list in matching order and passes
 * both to PlanPagerAdapter, and TabLayout follows the pager. Choosing the fee item queries the
 * current fee, shows it in an InputDialog, checks the entry and posts it back. One shared loading
 * dialog covers each request, and both requests use the id read in initData.
 */
package com.minelio.oasisdoctor.myset;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.PlanPagerAdapter;
import com.minelio.oasisdoctor.util.dialog.InputDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PartnersActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private PlanPagerAdapter partnersAdapter;
    @BindView(R.id.title_register)
    TextView title_right;

    //PopupWindow组件
    private ListView popupListView;
    private ArrayAdapter<String> popupAdapter;
    private PopupWindow popupWindow;
    private String physicianId;
    private LoadingDialog loadingDialog;

    /**
     * fragments and tabTitles are paired by index when passed to PlanPagerAdapter, so the two
     * lists must always change together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void initView() {
        // Binding must come first. back and title_right stay null until ButterKnife.bind fills
        // them, and initData also relies on titleName being bound here.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The title bar's right-hand text is made visible and used as the "settings" trigger for
        // the popup menu.
        title_right.setVisibility(View.VISIBLE);
        title_right.setTextColor(getResources().getColor(R.color.colorAccent));
        title_right.setText("设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partners;
    }

    @Override
    protected void initData() {
        titleName.setText("合作机构");
        // Uses the same "doctor" store and "userId" key that logout clears.
        physicianId = new PrefsHelper(this, "doctor").get("userId");

        // Each argument pairs with the title at the same index: "" with all, "0" with cooperating,
        // "1" with rejected, "3" with terminated and "2" with waiting. "3" comes before "2" in
        // this order.
        fragments.add(PartnersFragment.newInstance(""));
        fragments.add(PartnersFragment.newInstance("0"));
        fragments.add(PartnersFragment.newInstance("1"));
        fragments.add(PartnersFragment.newInstance("3"));
        fragments.add(PartnersFragment.newInstance("2"));

        tabTitles.add("全部");
        tabTitles.add("合作中");
        tabTitles.add("已拒绝");
        tabTitles.add("已终止");
        tabTitles.add("等待中");

        partnersAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(partnersAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_register:
                // showPopupMenu builds a new window on every tap, so the isShowing check sees a
                // window not yet shown. It then appears below title_right with 10-pixel offsets,
                // aligned by Gravity.END.
                showPopupMenu();
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(title_right, 10, 10, Gravity.TOP | Gravity.END);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //初始化PopupWindow数据
    private void showPopupMenu() {
        popupListView = new ListView(this);
        // The item order sets the positions used below: 0 is the service-fee item and 1 is
        // practice settings.
        popupAdapter = new ArrayAdapter<String>(this, R.layout.popup_text_item, new String[]{"设置医师服务费", "执业设置"});
        popupListView.setAdapter(popupAdapter);
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 opens CareerSettingActivity. The popup is dismissed
                // after either choice.
                if (position == 0) {
                    requestServiceFee();
                } else {
                    startActivity(new Intent(PartnersActivity.this, CareerSettingActivity.class));
                }
                popupWindow.dismiss();
            }
        });

        //popupWindow页面，宽，高
        popupWindow = new PopupWindow(popupListView, 380, 250, true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.pop_fillet_rel);
        popupWindow.setBackgroundDrawable(drawable);
        //设置window相关的属性
        popupWindow.setFocusable(true);
        // With outside touches enabled, tapping outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        //设置dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }

    private void requestServiceFee() {
        // The loading dialog stays up until one of the callbacks dismisses it. On success, the
        // returned fee prefills the input dialog. On failure, the exception message is shown as a
        // toast and nothing else opens.
        showLoadingDialog();
        MySetRequests.queryServiceFee(this, physicianId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String fee, boolean hasData) {
                loadingDialog.dismiss();
                showFeeDialog(fee);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(PartnersActivity.this, e.getMessage());
            }
        });
    }

    private void showFeeDialog(String fee) {
        new InputDialog(this, R.style.dialog, fee, new InputDialog.InputDialogListener() {
            // This fee parameter is the text typed in the dialog. It shadows showFeeDialog's own
            // fee, which is only the prefilled value.
            @Override
            public void onConfirm(Dialog dialog, boolean confirm, String fee) {
                if (confirm) {
                    // Accepts only non-empty text that parses above 0; "0", "-5" or a lone "."
                    // shows the toast and leaves the dialog open.
                    double amount = 0;
                    try {
                        amount = Double.parseDouble(fee);
                    } catch (NumberFormatException e) {
                        // Text that is no number stays at 0.
                    }
                    // Example: "12.5" parses to 12.5 and is submitted as that same string. "abc"
                    // leaves amount at 0 and shows the toast. The text, not amount, is what gets
                    // sent.
                    if (!TextUtils.isEmpty(fee)&&amount>0.0d) {
                       dialog.dismiss();
                       submitFee(fee);
                    } else {
                        ToastUtil.show(PartnersActivity.this,"请输入正确的金额");
                    }
                } else {
                    // Cancel closes the dialog with no check and no request.
                    dialog.dismiss();
                }

            }
        }).setNegativeText("取消").setPositiveText("确定").setTitle("提示").show();
    }

    private void submitFee(String fee) {
        showLoadingDialog();
        // Sends the checked text unchanged together with physicianId. The server's success message
        // is shown as a toast.
        MySetRequests.updateServiceFee(this, physicianId, fee, new ResultCallback<String>() {
            @Override
            public void onSuccess(String message, boolean hasData) {
                loadingDialog.dismiss();
                ToastUtil.show(PartnersActivity.this, message);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(PartnersActivity.this, e.getMessage());
            }
        });
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused, so every dismiss in the callbacks reaches the
        // same instance that was shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }
}
