/*
 * Connects the view fields of a PayDiagnosticDetailActivity to views found under a given root
 * view, and later detaches them. The constructor looks up each view by its layout id, casts it to
 * the field's declared type and writes it straight onto the activity's fields. Those fields must
 * therefore be reachable from this class, and the layout must contain every id listed. After one
 * call to unbind, every view field it set is null again and the binding no longer refers to the
 * activity.
 */
package com.minelio.oasisdoctor.page.ui.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.util.BGAProgressBar;

public class PayDiagnosticDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is non-null from construction until unbind, and a null value here
     * is what marks the bindings as already cleared.
     */
    private PayDiagnosticDetailActivity target;


    /**
     * source is the root view searched for every id. Each lookup is required: a missing id or a
     * view of another type stops construction with an exception whose message uses the quoted
     * field description. Fields assigned before that failure stay set.
     */
    public PayDiagnosticDetailActivity_ViewBinding(PayDiagnosticDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.resultPayText1 = Utils.findRequiredViewAsType(source, R.id.result_pay_text1, "field 'resultPayText1'", TextView.class);
        // The result views come in nine pairs, each a TextView resultPayTextN followed by one
        // BGAProgressBar, and every view in a pair is bound to its own id.
        target.resultPayWaixieNew = Utils.findRequiredViewAsType(source, R.id.result_pay_waixie_new, "field 'resultPayWaixieNew'", BGAProgressBar.class);
        target.resultPayText2 = Utils.findRequiredViewAsType(source, R.id.result_pay_text2, "field 'resultPayText2'", TextView.class);
        target.resultPayYinxuNew = Utils.findRequiredViewAsType(source, R.id.result_pay_yinxu_new, "field 'resultPayYinxuNew'", BGAProgressBar.class);
        target.resultPayText3 = Utils.findRequiredViewAsType(source, R.id.result_pay_text3, "field 'resultPayText3'", TextView.class);
        target.resultPayYinshengNew = Utils.findRequiredViewAsType(source, R.id.result_pay_yinsheng_new, "field 'resultPayYinshengNew'", BGAProgressBar.class);
        target.resultPayText4 = Utils.findRequiredViewAsType(source, R.id.result_pay_text4, "field 'resultPayText4'", TextView.class);
        target.resultPayYangxuNew = Utils.findRequiredViewAsType(source, R.id.result_pay_yangxu_new, "field 'resultPayYangxuNew'", BGAProgressBar.class);
        target.resultPayText5 = Utils.findRequiredViewAsType(source, R.id.result_pay_text5, "field 'resultPayText5'", TextView.class);
        target.resultPayYangkangNew = Utils.findRequiredViewAsType(source, R.id.result_pay_yangkang_new, "field 'resultPayYangkangNew'", BGAProgressBar.class);
        target.resultPayText6 = Utils.findRequiredViewAsType(source, R.id.result_pay_text6, "field 'resultPayText6'", TextView.class);
        target.resultPayQixieNew = Utils.findRequiredViewAsType(source, R.id.result_pay_qixie_new, "field 'resultPayQixieNew'", BGAProgressBar.class);
        target.resultPayText7 = Utils.findRequiredViewAsType(source, R.id.result_pay_text7, "field 'resultPayText7'", TextView.class);
        target.resultPayChangxieNew = Utils.findRequiredViewAsType(source, R.id.result_pay_changxie_new, "field 'resultPayChangxieNew'", BGAProgressBar.class);
        target.resultPayText8 = Utils.findRequiredViewAsType(source, R.id.result_pay_text8, "field 'resultPayText8'", TextView.class);
        target.resultPayXueyuNew = Utils.findRequiredViewAsType(source, R.id.result_pay_xueyu_new, "field 'resultPayXueyuNew'", BGAProgressBar.class);
        target.resultPayText9 = Utils.findRequiredViewAsType(source, R.id.result_pay_text9, "field 'resultPayText9'", TextView.class);
        target.resultPayShizuNew = Utils.findRequiredViewAsType(source, R.id.result_pay_shizu_new, "field 'resultPayShizuNew'", BGAProgressBar.class);
        // The list and the empty-text view are bound independently. Nothing here decides which of
        // them is shown.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvFyEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fy_empty, "field 'tvFyEmpty'", TextView.class);
        target.ivAmountCut = Utils.findRequiredViewAsType(source, R.id.iv_amount_cut, "field 'ivAmountCut'", ImageView.class);
        // The field etAmount is bound to the id tv_drag_amount, whose name does not match the
        // field. The view with that id must be an EditText, or binding fails.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.tv_drag_amount, "field 'etAmount'", EditText.class);
        target.ivAmountAdd = Utils.findRequiredViewAsType(source, R.id.iv_amount_add, "field 'ivAmountAdd'", ImageView.class);
        target.rl_parent_drugs = Utils.findRequiredViewAsType(source, R.id.rl_parent_drugs, "field 'rl_parent_drugs'", RelativeLayout.class);
        target.et_explains = Utils.findRequiredViewAsType(source, R.id.et_explains, "field 'et_explains'", EditText.class);
        target.btn_diagnostic_submit = Utils.findRequiredViewAsType(source, R.id.btn_diagnostic_submit, "field 'btn_diagnostic_submit'", Button.class);


    }


    /**
     * Copies target into a local before clearing the field, so the views can still be nulled.
     * Because the field is cleared first, a second call finds null and throws instead of clearing
     * twice.
     */
    @Override
    public void unbind() {
        PayDiagnosticDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each field set in the constructor is nulled here in the same order, so the activity
        // stops holding the views. Any field added to the constructor needs a matching line here.
        target.back = null;
        target.titleName = null;
        target.resultPayText1 = null;
        target.resultPayWaixieNew = null;
        target.resultPayText2 = null;
        target.resultPayYinxuNew = null;
        target.resultPayText3 = null;
        target.resultPayYinshengNew = null;
        target.resultPayText4 = null;
        target.resultPayYangxuNew = null;
        target.resultPayText5 = null;
        target.resultPayYangkangNew = null;
        target.resultPayText6 = null;
        target.resultPayQixieNew = null;
        target.resultPayText7 = null;
        target.resultPayChangxieNew = null;
        target.resultPayText8 = null;
        target.resultPayXueyuNew = null;
        target.resultPayText9 = null;
        target.resultPayShizuNew = null;
        target.mRecyclerView = null;
        target.tvFyEmpty = null;
        target.ivAmountCut = null;
        target.etAmount = null;
        target.ivAmountAdd = null;
        target.rl_parent_drugs = null;
        target.et_explains = null;
        target.btn_diagnostic_submit = null;
    }
}
