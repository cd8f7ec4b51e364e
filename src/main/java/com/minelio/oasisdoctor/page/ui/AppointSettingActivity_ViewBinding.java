/*
 * Binds the ten views that AppointSettingActivity declares with @BindView. The constructor looks
 * up each id under source with findRequiredViewAsType, which fails when the id is missing or the
 * view has another type, and stores the result in the activity's field. unbind reverses this by
 * setting each of those fields to null.
 */
package com.minelio.oasisdoctor.page.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

public class AppointSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings are
   * gone, so a second unbind throws.
   */
  private AppointSettingActivity target;

  public AppointSettingActivity_ViewBinding(AppointSettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    target.titleRegister = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'titleRegister'", TextView.class);
    target.tvLastWeek = Utils.findRequiredViewAsType(source, R.id.tv_last_week, "field 'tvLastWeek'", TextView.class);
    target.tvNextWeek = Utils.findRequiredViewAsType(source, R.id.tv_next_week, "field 'tvNextWeek'", TextView.class);
    target.tvAppointSaveNext = Utils.findRequiredViewAsType(source, R.id.tv_appoint_save_next, "field 'tvAppointSaveNext'", TextView.class);
    target.tvAppointSave = Utils.findRequiredViewAsType(source, R.id.tv_appoint_save, "field 'tvAppointSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so both lists of fields must be kept
    // in step when a view is added or removed.
    target.back = null;
    target.titleName = null;
    target.tvDay = null;
    target.xRecyclerView = null;
    target.noData = null;
    target.titleRegister = null;
    target.tvLastWeek = null;
    target.tvNextWeek = null;
    target.tvAppointSaveNext = null;
    target.tvAppointSave = null;
  }
}
