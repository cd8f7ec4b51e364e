/*
 * Binds nine views from a source view to fields of an AddDrugActivity, implementing ButterKnife's
 * Unbinder. The constructor finds each view by resource id and stores it cast to its type; unbind
 * later nulls the same fields, and may run only once.
 */
package com.minelio.oasisdoctor.page.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

public class AddDrugActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, which treats null as already unbound.
   */
  private AddDrugActivity target;

  public AddDrugActivity_ViewBinding(AddDrugActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    // Field names differ from ids here: appointment_search feeds searchInput, appointment_ll1
    // feeds searchBar and tag_ll feeds tagContainer.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.appointment_search, "field 'searchInput'", EditText.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.appointment_ll1, "field 'searchBar'", LinearLayout.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_ll, "field 'tagContainer'", TagContainerLayout.class);
    target.rl_tag_parent = Utils.findRequiredViewAsType(source, R.id.rl_tag_parent, "field 'rl_tag_parent'", RelativeLayout.class);
    target.rl_drug_list = Utils.findRequiredViewAsType(source, R.id.rl_drug_list, "field 'rl_drug_list'", RelativeLayout.class);
    target.iv_drug_delete = Utils.findRequiredViewAsType(source, R.id.iv_drug_delete, "field 'iv_drug_delete'", ImageView.class);
}

  @Override
  public void unbind() {
    AddDrugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.tv_cancel = null;
    target.xRecyclerView = null;
    target.noData = null;
    target.searchInput = null;
    target.searchBar = null;
    target.tagContainer = null;
    target.rl_tag_parent = null;
    target.rl_drug_list = null;
    target.iv_drug_delete = null;
  }
}
