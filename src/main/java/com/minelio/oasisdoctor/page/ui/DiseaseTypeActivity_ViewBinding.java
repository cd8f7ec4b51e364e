/*
 * Binds DiseaseTypeActivity's view fields to views found by id under the source view, and clears
 * them again in unbind. The constructor needs a view tree that already contains these ids. unbind
 * may be called only once, because a second call throws.
 */
package com.minelio.oasisdoctor.page.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class DiseaseTypeActivity_ViewBinding implements Unbinder {
  private DiseaseTypeActivity target;

  public DiseaseTypeActivity_ViewBinding(DiseaseTypeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // btnCommit is filled from the view with id btn_confirm. The quoted field name appears only in
    // the exception raised when that view is missing or is not a Button.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    DiseaseTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.mRecyclerView = null;
    target.btnCommit = null;
  }
}
