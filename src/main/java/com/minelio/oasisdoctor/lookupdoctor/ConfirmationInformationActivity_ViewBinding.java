/*
 * Connects ConfirmationInformationActivity to its layout using Butter Knife. The constructor looks
 * up each view by resource id under the given source view, stores it in the matching activity
 * field, and gives four views click listeners that all forward to the activity's viewClick. unbind
 * undoes this: it nulls every field and removes the listeners. It must run after the constructor
 * and only once, because a second call throws.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity until unbind. Also keeps the four clickable views so their listeners
 * can still be removed after the activity's fields are nulled.
 */
public class ConfirmationInformationActivity_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run. unbind checks this field to reject a second call.
     */
    private ConfirmationInformationActivity target;

    /**
     * These four references exist only so unbind can detach listeners. The back view has no field
     * on the activity, so this class is the only place a reference to it is kept.
     */
    private View viewInformationOccupation;
    private View viewInformationRemarksRl;
    private View viewInformationSubmit;
    private View viewBack;

    /**
     * The source view must already contain every id listed here. Each find call passes a quoted
     * description of the field or method, which is used in the error raised when an id is absent
     * or the view has the wrong type, so construction stops at the first missing view.
     */
    public ConfirmationInformationActivity_ViewBinding(final ConfirmationInformationActivity target, View source) {
        this.target = target;

        // One local variable is reused for each view that needs both a field and a listener. This
        // makes the stored field and the listener's view the same instance.
        View view;
        target.informationPhone = Utils.findRequiredViewAsType(source, R.id.information_phone, "field 'informationPhone'", EditText.class);
        target.titleScan = Utils.findRequiredViewAsType(source, R.id.title_scan, "field 'titleScan'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.titleSearchName = Utils.findRequiredViewAsType(source, R.id.title_search_name, "field 'titleSearchName'", EditText.class);
        target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", LinearLayout.class);
        target.titleRecord = Utils.findRequiredViewAsType(source, R.id.title_record, "field 'titleRecord'", TextView.class);
        target.titleOther = Utils.findRequiredViewAsType(source, R.id.title_other, "field 'titleOther'", RelativeLayout.class);
        target.titleAdd = Utils.findRequiredViewAsType(source, R.id.title_add, "field 'titleAdd'", RelativeLayout.class);
        target.informationUserimage = Utils.findRequiredViewAsType(source, R.id.information_userimage, "field 'informationUserimage'", CircleImageView.class);
        target.informationDoctorUsername = Utils.findRequiredViewAsType(source, R.id.information_doctor_username, "field 'informationDoctorUsername'", TextView.class);
        target.informationDoctormoney = Utils.findRequiredViewAsType(source, R.id.information_doctormoney, "field 'informationDoctormoney'", TextView.class);
        target.informationCost = Utils.findRequiredViewAsType(source, R.id.information_cost, "field 'informationCost'", TextView.class);
        target.userInformation = Utils.findRequiredViewAsType(source, R.id.user_information, "field 'userInformation'", LinearLayout.class);
        // v1 is bound as a plain View with no cast, so any view type in the layout is accepted for
        // this id.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.informationTime = Utils.findRequiredViewAsType(source, R.id.information_time, "field 'informationTime'", TextView.class);
        target.informationAddress = Utils.findRequiredViewAsType(source, R.id.information_address, "field 'informationAddress'", TextView.class);
        target.informationAddressDetailed = Utils.findRequiredViewAsType(source, R.id.information_address_detailed, "field 'informationAddressDetailed'", TextView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.informationRemarks = Utils.findRequiredViewAsType(source, R.id.information_remarks, "field 'informationRemarks'", TextView.class);
        // The lookup and the cast are split for clickable views. The uncast View is then kept in
        // viewInformationRemarksRl for unbind, and the cast result goes into the activity field.
        view = Utils.findRequiredView(source, R.id.information_remarks_rl, "field 'informationRemarksRl' and method 'viewClick'");
        target.informationRemarksRl = Utils.castView(view, R.id.information_remarks_rl, "field 'informationRemarksRl'", LinearLayout.class);
        viewInformationRemarksRl = view;
        // The debouncing listener ignores a click that arrives before the previous one's handling
        // has re-enabled clicks. A quick double tap therefore reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // viewClick receives the clicked view itself. Because all four listeners call the
                // same method, the activity has to tell them apart by the view's id.
                target.viewClick(v);
            }
        });
        target.rl0 = Utils.findRequiredViewAsType(source, R.id.rl0, "field 'rl0'", LinearLayout.class);
        target.hzTv = Utils.findRequiredViewAsType(source, R.id.hz_tv, "field 'hzTv'", TextView.class);
        target.informationUsername = Utils.findRequiredViewAsType(source, R.id.information_username, "field 'informationUsername'", TextView.class);
        target.informationIdcard = Utils.findRequiredViewAsType(source, R.id.information_idcard, "field 'informationIdcard'", TextView.class);
        target.informationBirthday = Utils.findRequiredViewAsType(source, R.id.information_birthday, "field 'informationBirthday'", TextView.class);
        target.informationNation = Utils.findRequiredViewAsType(source, R.id.information_nation, "field 'informationNation'", TextView.class);
        target.doctorSex = Utils.findRequiredViewAsType(source, R.id.doctor_sex, "field 'doctorSex'", TextView.class);
        // Same pattern as the remarks row: one View serves as the typed TextView field, the
        // reference kept for unbind, and the listener owner.
        view = Utils.findRequiredView(source, R.id.information_occupation, "field 'informationOccupation' and method 'viewClick'");
        target.informationOccupation = Utils.castView(view, R.id.information_occupation, "field 'informationOccupation'", TextView.class);
        viewInformationOccupation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.llInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
        // The submit button is bound like the other clickable views. Its clicks go through the
        // same debouncing and reach the same viewClick handler.
        view = Utils.findRequiredView(source, R.id.information_submit, "field 'informationSubmit' and method 'viewClick'");
        target.informationSubmit = Utils.castView(view, R.id.information_submit, "field 'informationSubmit'", Button.class);
        viewInformationSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.jzTv = Utils.findRequiredViewAsType(source, R.id.jz_tv, "field 'jzTv'", TextView.class);
        target.tvInformationJzType = Utils.findRequiredViewAsType(source, R.id.tv_information_jz_type, "field 'tvInformationJzType'", TextView.class);
        target.informationFu = Utils.findRequiredViewAsType(source, R.id.information_fu, "field 'informationFu'", RadioButton.class);
        target.informationShou = Utils.findRequiredViewAsType(source, R.id.information_shou, "field 'informationShou'", RadioButton.class);
        target.informationRadioGroup = Utils.findRequiredViewAsType(source, R.id.information_radioGroup, "field 'informationRadioGroup'", RadioGroup.class);
        target.informationRevisitRel = Utils.findRequiredViewAsType(source, R.id.information_revisit_rel, "field 'informationRevisitRel'", RelativeLayout.class);
        // back is bound for its click only, so no cast or activity field is involved. Its only
        // reference lives in viewBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'viewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * Releases everything the constructor attached. After this the activity's view fields are
     * null, so code that runs later and touches them must check for null.
     */
    @Override
    public void unbind() {
        // The target is copied into a local first so this.target can be cleared before the fields
        // are nulled. Clearing it early makes any later unbind call fail the check below.
        ConfirmationInformationActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views from a layout that is
        // being released.
        target.informationPhone = null;
        target.titleScan = null;
        target.titleName = null;
        target.titleSearchName = null;
        target.titleSearch = null;
        target.titleRecord = null;
        target.titleOther = null;
        target.titleAdd = null;
        target.informationUserimage = null;
        target.informationDoctorUsername = null;
        target.informationDoctormoney = null;
        target.informationCost = null;
        target.userInformation = null;
        target.v1 = null;
        target.informationTime = null;
        target.informationAddress = null;
        target.informationAddressDetailed = null;
        target.image3 = null;
        target.informationRemarks = null;
        target.informationRemarksRl = null;
        target.rl0 = null;
        target.hzTv = null;
        target.informationUsername = null;
        target.informationIdcard = null;
        target.informationBirthday = null;
        target.informationNation = null;
        target.doctorSex = null;
        target.informationOccupation = null;
        target.llInformation = null;
        target.informationSubmit = null;
        target.jzTv = null;
        target.tvInformationJzType = null;
        target.informationFu = null;
        target.informationShou = null;
        target.informationRadioGroup = null;
        target.informationRevisitRel = null;

        // The listeners are removed explicitly because each anonymous listener captured the
        // activity. A view that kept its listener would keep the activity reachable. These calls
        // rely on the constructor having set all four references, which it does before returning.
        viewInformationRemarksRl.setOnClickListener(null);
        viewInformationRemarksRl = null;
        viewInformationOccupation.setOnClickListener(null);
        viewInformationOccupation = null;
        viewInformationSubmit.setOnClickListener(null);
        viewInformationSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
