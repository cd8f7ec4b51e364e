/*
 * Connects NamePerfectInformationActivity's view fields to views found under a given root view and
 * routes their clicks to its viewClick. The constructor assigns each field and, for six views
 * (address, birthday, ethnic group, sex, save and back), keeps a reference and sets a debouncing
 * click listener that passes the clicked view to viewClick, whose id switch decides the action.
 * unbind reverses this: it nulls the activity's fields, removes the listeners and drops the kept
 * views. An instance can be unbound only once; a second call throws.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class NamePerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  private NamePerfectInformationActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View doctorAddressView;
  private View doctorBirthdayView;
  private View doctorNationView;
  private View doctorSexView;
  private View doctorSaveView;
  private View backView;

  public NamePerfectInformationActivity_ViewBinding(final NamePerfectInformationActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener.
    View view;
    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has another type, so the layout and these fields must stay in step.
    target.titleScan = Utils.findRequiredViewAsType(source, R.id.title_scan, "field 'titleScan'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleSearchName = Utils.findRequiredViewAsType(source, R.id.title_search_name, "field 'titleSearchName'", EditText.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", LinearLayout.class);
    target.titleRecord = Utils.findRequiredViewAsType(source, R.id.title_record, "field 'titleRecord'", TextView.class);
    target.titleOther = Utils.findRequiredViewAsType(source, R.id.title_other, "field 'titleOther'", RelativeLayout.class);
    target.titleAdd = Utils.findRequiredViewAsType(source, R.id.title_add, "field 'titleAdd'", RelativeLayout.class);
    target.doctorUser = Utils.findRequiredViewAsType(source, R.id.doctor_user, "field 'doctorUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doctor_address, "field 'doctorAddress' and method 'viewClick'");
    target.doctorAddress = Utils.castView(view, R.id.doctor_address, "field 'doctorAddress'", TextView.class);
    doctorAddressView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its previous click has
    // been reset on the main thread, so a quick double tap on save runs viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_birthday, "field 'doctorBirthday' and method 'viewClick'");
    target.doctorBirthday = Utils.castView(view, R.id.doctor_birthday, "field 'doctorBirthday'", TextView.class);
    doctorBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_nation, "field 'doctorNation' and method 'viewClick'");
    target.doctorNation = Utils.castView(view, R.id.doctor_nation, "field 'doctorNation'", TextView.class);
    doctorNationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_sex, "field 'doctorSex' and method 'viewClick'");
    target.doctorSex = Utils.castView(view, R.id.doctor_sex, "field 'doctorSex'", TextView.class);
    doctorSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_save, "field 'doctorSave' and method 'viewClick'");
    target.doctorSave = Utils.castView(view, R.id.doctor_save, "field 'doctorSave'", Button.class);
    doctorSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.showTanchu = Utils.findRequiredViewAsType(source, R.id.show_tanchu, "field 'showTanchu'", LinearLayout.class);
    // Back has no matching field; only its listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NamePerfectInformationActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that any later call fails the check above.
    this.target = null;

    target.titleScan = null;
    target.titleName = null;
    target.titleSearchName = null;
    target.titleSearch = null;
    target.titleRecord = null;
    target.titleOther = null;
    target.titleAdd = null;
    target.doctorUser = null;
    target.doctorAddress = null;
    target.doctorBirthday = null;
    target.doctorNation = null;
    target.doctorSex = null;
    target.doctorSave = null;
    target.showTanchu = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    doctorAddressView.setOnClickListener(null);
    doctorAddressView = null;
    doctorBirthdayView.setOnClickListener(null);
    doctorBirthdayView = null;
    doctorNationView.setOnClickListener(null);
    doctorNationView = null;
    doctorSexView.setOnClickListener(null);
    doctorSexView = null;
    doctorSaveView.setOnClickListener(null);
    doctorSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
