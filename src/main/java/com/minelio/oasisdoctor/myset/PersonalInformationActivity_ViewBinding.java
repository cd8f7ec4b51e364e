/*
 * Connects the views of the personal information screen to fields of PersonalInformationActivity,
 * and later detaches them. The constructor looks up each view by id in the given root view, casts
 * it to the requested widget class and writes it straight into the activity's fields, so those
 * fields must be reachable from this class and must match the classes used here. unbind walks the
 * same list and sets every field back to null, and it may run only once per binding. Most rows
 * come in pairs: a TextView for the value and a RelativeLayout with the matching rl_ id.
 */
package com.minelio.oasisdoctor.myset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

/**
 * Implements Unbinder so the owner can release all bound views through a single unbind call.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity again. It becomes null after unbind, which is how
     * a second unbind call is detected.
     */
    private PersonalInformationActivity target;

    /**
     * source is the root view that is searched. Each lookup throws if the id is absent or the view
     * is not of the requested class, and the quoted description names the field in that error. A
     * layout change that drops or retypes one of these ids therefore fails here, when binding,
     * rather than later as a null field.
     */
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
        target.rlAccountNumber = Utils.findRequiredViewAsType(source, R.id.rl_account_number, "field 'rlAccountNumber'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
        target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
        target.rlUserSex = Utils.findRequiredViewAsType(source, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
        target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
        target.rlUserBirthday = Utils.findRequiredViewAsType(source, R.id.rl_user_birthday, "field 'rlUserBirthday'", RelativeLayout.class);
        target.tvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tvUserSchool'", TextView.class);
        target.rlUserSchool = Utils.findRequiredViewAsType(source, R.id.rl_user_school, "field 'rlUserSchool'", RelativeLayout.class);
        target.tvUserEducation = Utils.findRequiredViewAsType(source, R.id.tv_user_education, "field 'tvUserEducation'", TextView.class);
        target.rlUserEducation = Utils.findRequiredViewAsType(source, R.id.rl_user_education, "field 'rlUserEducation'", RelativeLayout.class);
        target.tvUserMechanism = Utils.findRequiredViewAsType(source, R.id.tv_user_mechanism, "field 'tvUserMechanism'", TextView.class);
        target.rlUserMechanism = Utils.findRequiredViewAsType(source, R.id.rl_user_mechanism, "field 'rlUserMechanism'", RelativeLayout.class);
        target.tvUserDepartment = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'tvUserDepartment'", TextView.class);
        target.rlUserDepartment = Utils.findRequiredViewAsType(source, R.id.rl_user_department, "field 'rlUserDepartment'", RelativeLayout.class);
        target.tvPositionalTitles = Utils.findRequiredViewAsType(source, R.id.tv_positional_titles, "field 'tvPositionalTitles'", TextView.class);
        target.rlPositionalTitles = Utils.findRequiredViewAsType(source, R.id.rl_positional_titles, "field 'rlPositionalTitles'", RelativeLayout.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
        target.tvUserField = Utils.findRequiredViewAsType(source, R.id.tv_user_field, "field 'tvUserField'", TextView.class);
        target.rlUserField = Utils.findRequiredViewAsType(source, R.id.rl_user_field, "field 'rlUserField'", RelativeLayout.class);
        target.tvUserSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_user_synopsis, "field 'tvUserSynopsis'", TextView.class);
        target.rlUserSynopsis = Utils.findRequiredViewAsType(source, R.id.rl_user_synopsis, "field 'rlUserSynopsis'", RelativeLayout.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.rlUserAddress = Utils.findRequiredViewAsType(source, R.id.rl_user_address, "field 'rlUserAddress'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied to a local before the field is cleared, so the lines below can still reach the
        // activity.
        PersonalInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views, so any later unbind sees null and throws instead of clearing
        // the fields a second time.
        this.target = null;
        // Each field assigned in the constructor is nulled here, so the activity stops referring
        // to views it no longer shows. A new binding has to be added to both the constructor and
        // this list.
        target.back = null;
        target.titleName = null;
        target.ivHead = null;
        target.rlHead = null;
        target.tvAccountNumber = null;
        target.rlAccountNumber = null;
        target.tvUserName = null;
        target.rlUserName = null;
        target.tvUserSex = null;
        target.rlUserSex = null;
        target.tvUserBirthday = null;
        target.rlUserBirthday = null;
        target.tvUserSchool = null;
        target.rlUserSchool = null;
        target.tvUserEducation = null;
        target.rlUserEducation = null;
        target.tvUserMechanism = null;
        target.rlUserMechanism = null;
        target.tvUserDepartment = null;
        target.rlUserDepartment = null;
        target.tvPositionalTitles = null;
        target.rlPositionalTitles = null;
        target.tvUserPhone = null;
        target.rlUserPhone = null;
        target.tvUserField = null;
        target.rlUserField = null;
        target.tvUserSynopsis = null;
        target.rlUserSynopsis = null;
        target.tvUserAddress = null;
        target.rlUserAddress = null;
    }
}
