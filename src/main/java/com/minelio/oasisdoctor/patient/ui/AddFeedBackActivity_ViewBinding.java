/*
 * Connects the view fields of AddFeedBackActivity to the views of its layout and releases them
 * again; ButterKnife.bind(this) in initViews finds this class by name. The constructor looks up
 * every bound id in the given root view and writes the result into the matching field of the
 * target. unbind clears the same fields. The activity's fields must therefore be non-private, and
 * the layout must contain each listed id with the listed type.
 */
package com.minelio.oasisdoctor.patient.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelio.oasisdoctor.R;

public class AddFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private AddFeedBackActivity target;

  /**
   * Every lookup is required: a missing id or a view of another type throws instead of leaving the
   * field null, so the activity can use these fields without null checks.
   */
  public AddFeedBackActivity_ViewBinding(AddFeedBackActivity target, View source) {
    this.target = target;

    // The third argument names the field in the error raised for a missing or mistyped view.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.ivPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    target.tvAnswerOn = Utils.findRequiredViewAsType(source, R.id.tv_answer_on, "field 'tvAnswerOn'", TextView.class);
    target.answerCaseQuestion = Utils.findRequiredViewAsType(source, R.id.answer_case_question, "field 'answerCaseQuestion'", TextView.class);
    target.tvAnswerUp = Utils.findRequiredViewAsType(source, R.id.tv_answer_up, "field 'tvAnswerUp'", TextView.class);
    target.rlQuestionTitle = Utils.findRequiredViewAsType(source, R.id.rl_question_title, "field 'rlQuestionTitle'", RelativeLayout.class);
    target.answerCaseProgress = Utils.findRequiredViewAsType(source, R.id.answer_case_progress, "field 'answerCaseProgress'", TextView.class);
    target.answerCaseProgressbar = Utils.findRequiredViewAsType(source, R.id.answer_case_progressbar, "field 'answerCaseProgressbar'", ProgressBar.class);
    target.rlQuestionProgress = Utils.findRequiredViewAsType(source, R.id.rl_question_progress, "field 'rlQuestionProgress'", RelativeLayout.class);
    target.aswRecyclerView = Utils.findRequiredViewAsType(source, R.id.aswRecyclerView, "field 'aswRecyclerView'", RecyclerView.class);
    target.answerCaseViewSwitch = Utils.findRequiredViewAsType(source, R.id.answer_case_viewSwitch, "field 'answerCaseViewSwitch'", ViewSwitcher.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.answerCasePre = Utils.findRequiredViewAsType(source, R.id.answer_case_pre, "field 'answerCasePre'", Button.class);
    target.answerCaseResult = Utils.findRequiredViewAsType(source, R.id.answer_case_result, "field 'answerCaseResult'", Button.class);
    target.answerCaseNext = Utils.findRequiredViewAsType(source, R.id.answer_case_next, "field 'answerCaseNext'", Button.class);
    target.answerCaseAgain = Utils.findRequiredViewAsType(source, R.id.answer_case_again, "field 'answerCaseAgain'", TextView.class);
    target.llBtnParent = Utils.findRequiredViewAsType(source, R.id.ll_btn_parent, "field 'llBtnParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFeedBackActivity target = this.target;
    // Unbinding a second time throws IllegalStateException with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Clears each view field set in the constructor, so the activity stops referring to its views;
    // the fields must not be used after unbinding.
    target.back = null;
    target.titleName = null;
    target.tvPersonName = null;
    target.tvPersonSex = null;
    target.tvPersonAge = null;
    target.ivPersonHead = null;
    target.tvAnswerOn = null;
    target.answerCaseQuestion = null;
    target.tvAnswerUp = null;
    target.rlQuestionTitle = null;
    target.answerCaseProgress = null;
    target.answerCaseProgressbar = null;
    target.rlQuestionProgress = null;
    target.aswRecyclerView = null;
    target.answerCaseViewSwitch = null;
    target.scrollView = null;
    target.answerCasePre = null;
    target.answerCaseResult = null;
    target.answerCaseNext = null;
    target.answerCaseAgain = null;
    target.llBtnParent = null;
  }
}
