/*
 * Fills CareerSettingActivity's annotated view fields from a view hierarchy and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field. unbind
 * nulls the same six fields and works only once, because it drops the target reference first.
 */
package com.minelio.oasisdoctor.myset;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

public class CareerSettingActivity_ViewBinding implements Unbinder {
  private CareerSettingActivity target;

  public CareerSettingActivity_ViewBinding(CareerSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    target.appointmentSearch = Utils.findRequiredViewAsType(source, R.id.appointment_search, "field 'appointmentSearch'", EditText.class);
    target.appointmentLl1 = Utils.findRequiredViewAsType(source, R.id.appointment_ll1, "field 'appointmentLl1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CareerSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.xRecyclerView = null;
    target.noData = null;
    target.appointmentSearch = null;
    target.appointmentLl1 = null;
  }
}
