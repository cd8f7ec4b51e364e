/*
 * Personal-information screen that inflates activity_personal_information, binds its rows, text
 * views and head image through ButterKnife, sets its title and handles only the back row.
 */
package com.minelio.oasisdoctor.myset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class PersonalInformationActivity extends BaseActivity {
    /**
     * These fields are package-private because ButterKnife assigns them from outside the class,
     * and private fields cannot be bound.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @BindView(R.id.rl_user_birthday)
    RelativeLayout rlUserBirthday;
    @BindView(R.id.rl_user_school)
    RelativeLayout rlUserSchool;
    @BindView(R.id.rl_user_address)
    RelativeLayout rlUserAddress;
    @BindView(R.id.rl_user_education)
    RelativeLayout rlUserEducation;
    @BindView(R.id.rl_user_field)
    RelativeLayout rlUserField;
    @BindView(R.id.rl_user_synopsis)
    RelativeLayout rlUserSynopsis;
    @BindView(R.id.rl_user_mechanism)
    RelativeLayout rlUserMechanism;
    @BindView(R.id.rl_positional_titles)
    RelativeLayout rlPositionalTitles;
    @BindView(R.id.rl_account_number)
    RelativeLayout rlAccountNumber;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.rl_user_department)
    RelativeLayout rlUserDepartment;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_school)
    TextView tvUserSchool;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_education)
    TextView tvUserEducation;
    @BindView(R.id.tv_user_field)
    TextView tvUserField;
    @BindView(R.id.tv_user_synopsis)
    TextView tvUserSynopsis;
    @BindView(R.id.tv_user_mechanism)
    TextView tvUserMechanism;
    @BindView(R.id.tv_positional_titles)
    TextView tvPositionalTitles;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_department)
    TextView tvUserDepartment;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    @Override
    protected void initView() {
        // bind must run before back is used, because every annotated field is null until then.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initData() {
        // titleName is only bound in initView, so this line depends on initView having run first.
        titleName.setText("个人信息完善");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onMyClick(View v) {
        // Only R.id.back has this activity as its listener, so any other id reaches the default
        // branch.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The title-bar back row is routed through here, so it behaves the same as the system back
        // key.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass's cleanup, and no ButterKnife binding is released
        // here.
        super.onDestroy();
    }
}
