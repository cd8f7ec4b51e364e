/*
 * Binds the four view fields of DiseaseRecordActivity to the views with the same ids when
 * ButterKnife.bind(this) runs in initViews, and throws if any view is missing or of another type.
 * unbind clears these fields and throws IllegalStateException if called a second time.
 */
package com.minelio.oasisdoctor.patient.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

public class DiseaseRecordActivity_ViewBinding implements Unbinder {
  private DiseaseRecordActivity target;

  public DiseaseRecordActivity_ViewBinding(DiseaseRecordActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // noData must exist in the layout, although the activity uses it only as the list's empty
    // view.
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiseaseRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.xRecyclerView = null;
    target.noData = null;
  }
}
