/*
 * Runs a one-question-at-a-time questionnaire in which a doctor records a patient's feedback and
 * submits it. initData reads the doctor's identity from preferences and the ids from the launching
 * intent, then asks PatientApi for the questions. fillFeedbackData shows the patient's details and
 * the first question and wires up answer selection. Choosing an answer or pressing next moves
 * currentIndex forward and the previous button moves it back; showQuestion then redraws the
 * question, progress and answers for that index while the ViewSwitcher animates. Selections stay
 * on the answer objects inside questionList, which submitFeedback reads to build the request, and
 * the back key opens a leave confirmation.
 */
package com.minelio.oasisdoctor.patient.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.patient.adapter.AnswerAdapter;
import com.minelio.oasisdoctor.patient.beans.AnswerFeedResponse;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFeedBackActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_sex)
    TextView tvPersonSex;
    @BindView(R.id.tv_person_age)
    TextView tvPersonAge;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.tv_answer_on)
    TextView tvAnswerOn;
    @BindView(R.id.answer_case_question)
    TextView answerCaseQuestion;
    @BindView(R.id.tv_answer_up)
    TextView tvAnswerUp;
    @BindView(R.id.rl_question_title)
    RelativeLayout rlQuestionTitle;
    @BindView(R.id.answer_case_progress)
    TextView answerCaseProgress;
    @BindView(R.id.answer_case_progressbar)
    ProgressBar answerCaseProgressbar;
    @BindView(R.id.rl_question_progress)
    RelativeLayout rlQuestionProgress;
    @BindView(R.id.aswRecyclerView)
    RecyclerView aswRecyclerView;
    /**
     * Doctor's user id from the "doctor" preferences, passed to PatientApi.addFeedback on submit.
     */
    private String userId;
    /**
     * Doctor's real name from preferences; submitFeedback sends it, or nickName when it is empty.
     * fillFeedbackData declares a local of the same name for the patient, so this field keeps the
     * doctor's name.
     */
    private String realName;
    @BindView(R.id.answer_case_viewSwitch)
    ViewSwitcher answerCaseViewSwitch;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.answer_case_pre)
    Button answerCasePre;
    @BindView(R.id.answer_case_result)
    Button answerCaseResult;
    @BindView(R.id.answer_case_next)
    Button answerCaseNext;
    @BindView(R.id.answer_case_again)
    TextView answerCaseAgain;
    @BindView(R.id.ll_btn_parent)
    LinearLayout llBtnParent;
    /**
     * Starts at 0 and stays within 0 to questionList.size() - 1, because every increment and
     * decrement below is guarded.
     */
    private int currentIndex; // 当前问题脚标
    private LoadingDialog progressDialog;
    private AnswerAdapter answerAdapter;
    /**
     * Holds only the first question's answers and is handed to the adapter when the adapter is
     * created; later questions reach the adapter through setAnswers in showQuestion.
     */
    private List<AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean> answerList = new ArrayList<>();
    /**
     * Filled once in fillFeedbackData. The answer objects inside carry the selection state, so a
     * choice survives moving between questions and submitFeedback reads every choice from here.
     */
    private List<AnswerFeedResponse.ResultBean.QuesArrayBean> questionList = new ArrayList<>();
    private PrefsHelper userPrefs;
    /**
     * recordId, diseaseId and patientId come from the launching intent and are sent with the
     * feedback; patientId also selects which questions are loaded.
     */
    private String recordId;
    private String diseaseId;
    private String patientId;
    private String nickName;

    @Override
    protected void initViews() {
        // Binding must come first, because the listener calls below use the bound views.
        ButterKnife.bind(this);
        answerCasePre.setOnClickListener(this);
        answerCaseNext.setOnClickListener(this);
        answerCaseResult.setOnClickListener(this);
        back.setOnClickListener(this);
        // Gives the switcher the forward slide as its initial animation.
        setNextAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_feed_back;
    }

    @Override
    protected void initData() {
        // 读取本地保存的医生信息
        userPrefs = new PrefsHelper(this, "doctor");
        userId = userPrefs.getString("userId");
        realName = userPrefs.getString("realName");
        nickName = userPrefs.getString("nickname");

        recordId = getIntent().getStringExtra("recordId");
        diseaseId = getIntent().getStringExtra("diseaseId");
        patientId = getIntent().getStringExtra("patientId");

        titleName.setText("添加瞑眩反馈");
        // Both callbacks dismiss the dialog, so it stays up only while the questions load.
        showProgressDialog();
        PatientApi.getFeedbackQuestions(this, patientId, new ResultCallback<AnswerFeedResponse.ResultBean>() {
            @Override
            public void onSuccess(AnswerFeedResponse.ResultBean feedback, boolean hasData) {
                progressDialog.dismiss();
                fillFeedbackData(feedback);
            }

            @Override
            public void onFailure(Exception ex) {
                progressDialog.dismiss();
                ToastUtil.show(AddFeedBackActivity.this, ex.getMessage());
            }
        });
    }

    private void fillFeedbackData(AnswerFeedResponse.ResultBean feedback) {
        if (feedback != null) {
            AnswerFeedResponse.ResultBean.UserInfoBean userInfo = feedback.getUserInfo();
            if (userInfo != null) {
                String realName = userInfo.getRealName();
                // Shows the patient's real name, falling back to the nickname when the real name
                // is null or empty.
                tvPersonName.setText(TextUtils.isEmpty(realName) ? userInfo.getNickName() : realName);
                tvPersonAge.setText("年龄：" + userInfo.getAge() + "岁");
                // A sex type of "0" shows 女; any other value shows 男.
                tvPersonSex.setText("性别：" +
                        (userInfo.getSexType().equals("0") ? "女" : "男"));
            }
            // Questions are appended, so this is meant to run once per screen, from initData.
            questionList.addAll(feedback.getQuesArray());
            // Expects at least one question, because question 0 is shown right away.
            answerList.addAll(questionList.get(0).getAnswers());
            answerCaseQuestion.setText(questionList.get(0).getContent());
            // Example: with 5 questions the label reads "进度  1/5" and the bar stands at 1 of 5.
            answerCaseProgress.setText("进度  " + 1 + "/" + questionList.size());
            answerCaseProgressbar.setMax(questionList.size());
            answerCaseProgressbar.setProgress(1);
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
            aswRecyclerView.setLayoutManager(linearlayoutmanager);
            answerAdapter = new AnswerAdapter(0, answerList);
            aswRecyclerView.setAdapter(answerAdapter);
            answerAdapter.setOnAnswerSelectListener(new AnswerAdapter.OnAnswerSelectListener() {
                @Override
                public void onAnswerSelect(AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean answer) {
                    // Makes the choice single-select. The answer with the matching id is marked
                    // and every other answer of the current question is cleared, working on the
                    // objects held in questionList.
                    if (answer.isSelect()) {
                        for (AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean item :
                                questionList.get(currentIndex).getAnswers()) {
                            if (item.getId().equals(answer.getId())) {
                                item.setSelect(true);
                            } else {
                                item.setSelect(false);
                            }
                        }
                        // A selection advances on its own, like the next button, but stops at the
                        // last question. For example, with 5 questions a choice on index 3 moves
                        // to index 4, and a choice on index 4 stays there.
                        if ((currentIndex >= 0) && (currentIndex < questionList.size() - 1)) {
                            // The animation must be set before showNext for the switch to use it,
                            // and currentIndex must grow before showQuestion so that the new
                            // question is drawn.
                            setNextAnimation();
                            currentIndex++;
                            showQuestion(currentIndex);
                            answerCaseViewSwitch.showNext();
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void initCustomView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onMyClick(View v) {
        // Handles clicks on the four views registered in initViews, chosen by view id.
        switch (v.getId()) {
            case R.id.answer_case_next:
                // Moving forward requires an answer to the current question. Moving back does not.
                // With no questions loaded (a failed or pending load) there is nothing to answer.
                boolean currentAnswered = !questionList.isEmpty() && isQuestionAnswered(currentIndex);
                if (currentAnswered) {
                    // Only indices below size - 1 can advance.
                    if ((currentIndex >= 0) && (currentIndex < questionList.size() - 1)) {
                        // Leaving the first question makes previous usable; showQuestion then sets
                        // both buttons for the new index.
                        answerCasePre.setEnabled(true);
                        setNextAnimation();
                        currentIndex++;
                        showQuestion(currentIndex);
                        answerCaseViewSwitch.showNext();
                    } else {
                        ToastUtil.show(this, "已经是最后一题了！！！");
                    }
                } else {
                    ToastUtil.show(this, "请选择当前问题答案！！！");
                }
                break;
            case R.id.answer_case_pre:
                // Index 0 cannot go back. Otherwise the reverse slide is set before showPrevious,
                // mirroring the next case.
                if (currentIndex > 0) {
                    setPrevAnimation();
                    currentIndex--;
                    showQuestion(currentIndex);
                    answerCaseViewSwitch.showPrevious();
                } else {
                    ToastUtil.show(this, "已经是第一题了！！！");
                }
                break;
            case R.id.answer_case_result:
                // Submission is allowed from any question; submitFeedback itself checks that all
                // questions are answered.
                submitFeedback();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /* 提交反馈
     * 每题拼接为：问题id_答案id_答案内容, （未作答的题只有：问题id_,）
     * */
    private void submitFeedback() {
        // Example: questions q1 and q2 answered with a2 "是" and a5 "否" give "q1_a2_是,q2_a5_否,"
        // with a trailing comma and an answeredCount of 2. If q2 were unanswered, the text would
        // end in "q2_," and answeredCount would be 1, so nothing would be sent.
        int answeredCount = 0;
        boolean isAllQuestionAnswered = false;
        StringBuffer feedBackCodeList = new StringBuffer();
        for (AnswerFeedResponse.ResultBean.QuesArrayBean question : questionList) {
            feedBackCodeList.append(question.getId()).append("_");
            for (AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean answer : question.getAnswers()) {
                if (answer.isSelect()) {
                    answeredCount++;
                    Log.e("dat", ":size= " + answeredCount);
                    feedBackCodeList.append(answer.getId()).append("_").append(answer.getContent());
                    // Only the first selected answer of each question is taken, so answeredCount
                    // counts answered questions, not selected answers.
                    break;
                }
            }
            feedBackCodeList.append(",");
        }
        Log.e("dat", "addGlareFeedbackInfo:size= " + answeredCount);
        // The request is sent only when there are questions and every one contributed an answer.
        // Otherwise nothing is sent.
        isAllQuestionAnswered = answeredCount == questionList.size() && answeredCount > 0;

        if (isAllQuestionAnswered) {
            showProgressDialog();
            PatientApi.addFeedback(this, recordId, patientId, diseaseId,
                    TextUtils.isEmpty(realName) ? nickName : realName,
                    userId, "", feedBackCodeList.toString(), "",
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String message, boolean hasData) {
                            progressDialog.dismiss();
                            ToastUtil.show(AddFeedBackActivity.this, message);
                            // The screen closes only after a successful submit. On failure it
                            // stays open with the selections intact, so the user can submit again.
                            finish();
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            progressDialog.dismiss();
                            ToastUtil.show(AddFeedBackActivity.this, ex.getMessage());
                        }
                    });
        } else {
            ToastUtil.show(AddFeedBackActivity.this, "还有问题未回答！！！");
        }
    }

    /**
     * 判断当前问题是否回答
     *
     * @param index 当前问题索引
     * @return 答案判断结果
     */
    private boolean isQuestionAnswered(int index) {
        // Returns true as soon as one answer of the question at index is marked; index must be
        // valid for questionList.
        boolean isSelect = false;
        List<AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean> list =
                questionList.get(index).getAnswers();
        for (AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean item : list) {
            if (item.isSelect()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    private void showQuestion(int currentIndex) {
        // Redraws everything that depends on the index. For example, index 2 of 5 shows "进度  3/5"
        // and sets the bar to 3.
        answerCaseQuestion.setText(questionList.get(currentIndex).getContent());
        answerCaseProgress.setText("进度  " + (currentIndex + 1) + "/" + questionList.size());
        answerCaseProgressbar.setMax(questionList.size());
        answerCaseProgressbar.setProgress(currentIndex + 1);
        answerAdapter.setAnswers(questionList.get(currentIndex).getAnswers());
        // Previous is disabled on the first question and next on the last, so on index 4 of 5 only
        // previous stays enabled of the two.
        answerCasePre.setEnabled(currentIndex != 0);
        answerCaseNext.setEnabled(currentIndex < questionList.size() - 1);
    }


    //设置从右往左切入
    public void setNextAnimation() {
        answerCaseViewSwitch.setInAnimation(AddFeedBackActivity.this, R.anim.slide_in_right);
        answerCaseViewSwitch.setOutAnimation(AddFeedBackActivity.this, R.anim.slide_out_left);
    }

    //设置从左往右切入
    public void setPrevAnimation() {
        answerCaseViewSwitch.setInAnimation(AddFeedBackActivity.this, R.anim.slide_in_left);
        answerCaseViewSwitch.setOutAnimation(AddFeedBackActivity.this, R.anim.slide_out_right);
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, so the load and the submit show and dismiss the
        // same dialog.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            // Touching outside does not dismiss the dialog while a request runs.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void showLeaveDialog() {
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // true ("离开") also closes this screen, and the unsubmitted answers are lost.
                // false ("我再想想") only closes the dialog.
                if (confirm) {
                    dialog.dismiss();
                    AddFeedBackActivity.this.finish();
                } else {
                    dialog.dismiss();
                }
            }
        };
        new ConfirmDialog(this, R.style.dialog, "离开会丢失目前您的数据信息", listener)
                .setConfirmText("离开")
                .setCancelText("我再想想")
                .setTitleText("提示")
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave confirmation instead of closing the screen at once. The
        // superclass handler is never called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
        }
        return false;
    }
}
