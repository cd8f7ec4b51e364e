/*
 * Connects UserLoginActivity to its layout: the constructor finds each required view by id in
 * source, stores it in the activity's fields, and sends clicks on four views to target.viewsClick
 * through Butter Knife's DebouncingOnClickListener. The binding keeps its own references to those
 * four clickable views so unbind can remove their listeners. unbind clears the activity's fields
 * and those references and works only once; a second call throws. The back view only receives a
 * click handler and has no field in the activity.
 */
package com.minelio.oasisdoctor.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private UserLoginActivity target;

    private View phoneDeleteView;
    private View pwDeleteView;
    private View loginButtonView;
    private View backView;

    public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or has the wrong type;
        // the description string names the field in that error.
        target.etAccountLogin = Utils.findRequiredViewAsType(source, R.id.et_account_login, "field 'etAccountLogin'", EditText.class);
        // The lookup and the cast are separate steps because the uncast View is also needed for
        // the listener and for phoneDeleteView.
        view = Utils.findRequiredView(source, R.id.user_phone_delete, "field 'userPhoneDelete' and method 'viewsClick'");
        target.userPhoneDelete = Utils.castView(view, R.id.user_phone_delete, "field 'userPhoneDelete'", RelativeLayout.class);
        phoneDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewsClick(v);
            }
        });
        target.userPw = Utils.findRequiredViewAsType(source, R.id.user_pw, "field 'userPw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_pw_delete, "field 'userPwDelete' and method 'viewsClick'");
        target.userPwDelete = Utils.castView(view, R.id.user_pw_delete, "field 'userPwDelete'", RelativeLayout.class);
        pwDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_login, "field 'btnUserLogin' and method 'viewsClick'");
        target.btnUserLogin = Utils.castView(view, R.id.btn_user_login, "field 'btnUserLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewsClick(v);
            }
        });
        // The back view is looked up only to attach the click handler; no field of the activity is
        // assigned.
        view = Utils.findRequiredView(source, R.id.back, "method 'viewsClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewsClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserLoginActivity target = this.target;
        // Reading and nulling target first makes a repeated unbind fail with IllegalStateException
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccountLogin = null;
        target.userPhoneDelete = null;
        target.userPw = null;
        target.userPwDelete = null;
        target.btnUserLogin = null;

        // Each listener is removed before its reference is dropped, so the views stop pointing
        // back to the activity through the handlers.
        phoneDeleteView.setOnClickListener(null);
        phoneDeleteView = null;
        pwDeleteView.setOnClickListener(null);
        pwDeleteView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
