/*
 * Binds the four views that AppointLookActivity declares with @BindView. The constructor looks up
 * each id under source, checks its type with findRequiredViewAsType and stores it in the
 * activity's field. unbind sets those fields back to null.
 */
package com.minelio.oasisdoctor.page.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class AppointLookActivity_ViewBinding implements Unbinder {
  private AppointLookActivity target;

  public AppointLookActivity_ViewBinding(AppointLookActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AppointLookActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
