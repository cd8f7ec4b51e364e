/*
 * Connects PartnersActivity's five annotated view fields to views found by id inside a source
 * view, and clears them again later. The constructor fills back, titleName, mTabLayout, mViewPager
 * and title_right, and unbind nulls the same fields and drops the target.
 */
package com.minelio.oasisdoctor.myset;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class PartnersActivity_ViewBinding implements Unbinder {
  private PartnersActivity target;

  public PartnersActivity_ViewBinding(PartnersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'title_right'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnersActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.title_right = null;
  }
}
