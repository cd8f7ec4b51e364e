/*
 * Binds ModifyPlanActivity's six view fields to views found by id under the source view, and nulls
 * them in unbind. Each lookup fails with an exception naming the field if the id is missing or the
 * view has another type. unbind throws if it is called a second time.
 */
package com.minelio.oasisdoctor.page.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class ModifyPlanActivity_ViewBinding implements Unbinder {
  private ModifyPlanActivity target;

  public ModifyPlanActivity_ViewBinding(ModifyPlanActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The title_right field is filled from the view with id title_register, which is the id
    // onMyClick checks for the add-drug action.
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'title_right'", TextView.class);
    target.btn_drug_submit = Utils.findRequiredViewAsType(source, R.id.btn_drug_submit, "field 'btn_drug_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above and throws.
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.title_right = null;
    target.btn_drug_submit = null;
  }
}
