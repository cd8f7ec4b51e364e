/*
 * Binds MedicalFragment's annotated view fields and click handler to the views found in a given
 * root view. The constructor looks up each id, casts it to the field's type and stores it in the
 * fragment. It also attaches a debouncing click listener to the date row and the address label.
 * Both listeners call the same onViewClick. unbind undoes all of this once and leaves the binder
 * unusable.
 */
package com.minelio.oasisdoctor.appoint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

public class MedicalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MedicalFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View appointmentDateSearchView;

  private View tvAddressView;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or has
   * the wrong type. Every field is therefore set, or construction fails.
   */
  public MedicalFragment_ViewBinding(final MedicalFragment target, View source) {
    this.target = target;

    View view;
    target.appointmentSearch = Utils.findRequiredViewAsType(source, R.id.appointment_search, "field 'appointmentSearch'", EditText.class);
    target.appointmentLl1 = Utils.findRequiredViewAsType(source, R.id.appointment_ll1, "field 'appointmentLl1'", LinearLayout.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_date_search, "field 'appointmentDateSearch' and method 'onViewClick'");
    target.appointmentDateSearch = Utils.castView(view, R.id.appointment_date_search, "field 'appointmentDateSearch'", RelativeLayout.class);
    appointmentDateSearchView = view;
    // The debouncing listener drops repeat clicks that come in quickly, so a double tap opens the
    // date picker or the city picker just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.appointmentreRl2 = Utils.findRequiredViewAsType(source, R.id.appointmentre_rl2, "field 'appointmentreRl2'", RelativeLayout.class);
    target.appointmentreRecyclerView = Utils.findRequiredViewAsType(source, R.id.appointmentre_recyclerView, "field 'appointmentreRecyclerView'", XRecyclerView.class);
    target.imageNoData = Utils.findRequiredViewAsType(source, R.id.image_noData, "field 'imageNoData'", ImageView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MedicalFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appointmentSearch = null;
    target.appointmentLl1 = null;
    target.appointmentDate = null;
    target.appointmentDateSearch = null;
    target.appointmentreRl2 = null;
    target.appointmentreRecyclerView = null;
    target.imageNoData = null;
    target.noData = null;
    target.tvAddress = null;

    // Detaches the listeners so that the views no longer hold references back to the fragment
    // through these callbacks.
    appointmentDateSearchView.setOnClickListener(null);
    appointmentDateSearchView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
