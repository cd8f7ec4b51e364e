/*
 * Binds only the back and titleName fields of ResultInspectActivity to views found by id, failing
 * with an exception naming the field if either is missing or of another type. unbind nulls both
 * fields, and throws if it is called again once the target has been cleared.
 */
package com.minelio.oasisdoctor.page.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class ResultInspectActivity_ViewBinding implements Unbinder {
  private ResultInspectActivity target;

  public ResultInspectActivity_ViewBinding(ResultInspectActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultInspectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
  }
}
