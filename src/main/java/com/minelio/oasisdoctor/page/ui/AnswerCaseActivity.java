/*
 * Runs a one-question-at-a-time questionnaire for a patient, then opens payment for the inspection
 * order. Choosing a disease type, which comes back through onActivityResult with result code 1001,
 * or tapping restart calls loadQuestions. That call fetches the question list, builds answerItems
 * in step with questions, and jumps past questions already answered on the server. Previous, next
 * and the automatic advance after an option tap call moveToQuestion, which shifts currentIndex
 * past server-answered questions and past ids in excludedQuestionIds; recordExcludedAnswer builds
 * that list from the options chosen. The result button checks required questions, joins the
 * answers into a string and hands it, with the inspection order, to PayMethodAnswerActivity.
 */
package com.minelio.oasisdoctor.page.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.answer.adapter.AnswerOptionAdapter;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseAnswerList;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseBean;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseQuesList;
import com.minelio.oasisdoctor.answer.bean.AnswerList;
import com.minelio.oasisdoctor.page.bean.pay.ResultInpectPayResult;
import com.minelio.oasisdoctor.page.ui.pay.PayMethodAnswerActivity;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.ListViewUtil;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AnswerCaseActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleNameView;
    private TextView questionView;//问题
    private TextView progressView;//进度
    private TextView restartButtonView;//重新答题
    private ProgressBar progressBar;//进度条
    private ViewSwitcher viewSwitcher;
    private ListView answerListView;//答案列表
    private Button nextButton;//下一题
    private Button previousButton;//上一题
    private Button resultButton;//查看结果

    /**
     * Index into both questions and answerItems of the question on screen; moveToQuestion may move
     * it several steps at once or pull it back.
     */
    private int currentIndex = 0;
    /**
     * Length of the leading run of questions that came back answered from the server, set in
     * parseResponse. The previous button refuses to move when currentIndex equals it, and the
     * end-of-list walk back in moveToQuestion stops there.
     */
    private int answeredCount = 0;

    /**
     * At most one entry per question, so choosing another option for the same question replaces
     * that question's exclusions.
     */
    private HashMap<Integer, String> excludedAnswers;//题目id对应需跳过的题目
    /**
     * Flat list of every id in the values of excludedAnswers, rebuilt from scratch by
     * recordExcludedAnswer; it can hold duplicates when two answers exclude the same question.
     */
    private List<Integer> excludedQuestionIds;
    /**
     * Turns false when a forward walk runs past the last question, which stops the option tap from
     * auto-advancing. moveToQuestion sets it back to true whenever it lands on a question, and
     * restart sets it too.
     */
    private boolean canAdvance = true;

    private LoadingDialog progressDialog;
    private PrefsHelper userPrefs;
    private String diseaseId;
    private String userId;
    private String diseaseName;
    private AnswerCaseBean answerCaseBean;
    private List<AnswerCaseQuesList> questions;
    private List<AnswerCaseAnswerList> questionAnswers;
    /**
     * questions and answerItems run in parallel: answerItems.get(i) holds, for questions.get(i),
     * the current choice (answerId, "-1" if none), the server answer (listAnswerId, "-1" if none)
     * and the highlighted position (selected, -1 if none).
     */
    private List<AnswerList> answerItems;
    private AnswerOptionAdapter answerAdapter;

    private RelativeLayout diseaseTypeLayout, questionTitleLayout, questionProgressLayout;
    private String patientId;
    private String patientName, patientSex, patientAge, patientHead;
    private TextView personNameView, personSexView, personAgeView, diseaseTypeView;
    private TextView answerOnView, answerUpView;
    private ImageView headImage, reAnswerImage;
    private ScrollView scrollView;
    private LinearLayout buttonParentLayout;
    private String reservationId;//付款需要
    private String serviceSpaceId;
    private String serviceSpaceName;

    @Override
    protected int getLayoutResId() {
        return R.layout.answer_case;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleNameView = (TextView) findViewById(R.id.title_name);
        questionView = (TextView) findViewById(R.id.answer_case_question);
        progressView = (TextView) findViewById(R.id.answer_case_progress);
        progressBar = (ProgressBar) findViewById(R.id.answer_case_progressbar);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.answer_case_viewSwitch);
        answerListView = (ListView) findViewById(R.id.answer_case_listview);
        nextButton = (Button) findViewById(R.id.answer_case_next);
        previousButton = (Button) findViewById(R.id.answer_case_pre);
        restartButtonView = (TextView) findViewById(R.id.answer_case_again);
        reAnswerImage = (ImageView) findViewById(R.id.re_answer_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        diseaseTypeLayout = (RelativeLayout) findViewById(R.id.rl_disease_type);
        personNameView = (TextView) findViewById(R.id.tv_person_name);
        personSexView = (TextView) findViewById(R.id.tv_person_sex);
        personAgeView = (TextView) findViewById(R.id.tv_person_age);
        diseaseTypeView = (TextView) findViewById(R.id.tv_disease_type);
        answerOnView = (TextView) findViewById(R.id.tv_answer_on);
        answerUpView = (TextView) findViewById(R.id.tv_answer_up);
        resultButton = (Button) findViewById(R.id.answer_case_result);
        headImage = (ImageView) findViewById(R.id.iv_person_head);
        questionTitleLayout = (RelativeLayout) findViewById(R.id.rl_question_title);
        questionProgressLayout = (RelativeLayout) findViewById(R.id.rl_question_progress);
        buttonParentLayout = (LinearLayout) findViewById(R.id.ll_btn_parent);

        // Each of these views uses the activity as its click listener; onMyClick branches on the
        // same ids.
        backLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        restartButtonView.setOnClickListener(this);
        reAnswerImage.setOnClickListener(this);
        questionView.setOnClickListener(this);
        diseaseTypeLayout.setOnClickListener(this);

        // Forward slide is the default until the previous button switches to the backward pair.
        setForwardAnimation();
    }

    @Override
    protected void initData() {
        titleNameView.setText("智能专家");
        excludedAnswers = new HashMap<Integer, String>();
        excludedQuestionIds = new ArrayList<Integer>();
        // userId comes from the "doctor" preferences and is sent with both the question request
        // and the inspection call.
        userPrefs = new PrefsHelper(this, "doctor");
        userId = userPrefs.getString("userId");

        // Patient and booking details arrive as intent extras. reservationId also goes to
        // PatientApi.inspect, while serviceSpaceId and serviceSpaceName are only forwarded to the
        // payment screen.
        patientName = getIntent().getStringExtra("patientName");
        patientSex = getIntent().getStringExtra("patientSex");
        patientAge = getIntent().getStringExtra("patientAge");
        patientHead = getIntent().getStringExtra("patientHead");
        patientId = getIntent().getStringExtra("patientId");
        reservationId = getIntent().getStringExtra("reservationId");
        serviceSpaceId = getIntent().getStringExtra("serviceSpaceId");
        serviceSpaceName = getIntent().getStringExtra("serviceSpaceName");

        // No questions are loaded here; loadQuestions runs only after a disease type comes back in
        // onActivityResult or restart is tapped.
        personNameView.setText(patientName);
        personAgeView.setText("年龄：" + patientAge);
        personSexView.setText("性别：" + patientSex);

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initAfter() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                confirmExit();
                break;
            case R.id.answer_case_again://重新答题
                // Both restart controls reset the position and the end flag and refetch, so
                // parseResponse rebuilds all answer state and skips the server-answered questions
                // again.
                currentIndex = 0;
                canAdvance = true;
                loadQuestions();
                break;
            case R.id.re_answer_image://重新答题
                currentIndex = 0;
                canAdvance = true;
                loadQuestions();
                break;
            case R.id.answer_case_next://下一步
                goToNextQuestion();
                break;
            case R.id.answer_case_pre://上一步
                setBackwardAnimation();
                // When the screen is at answeredCount, the first question after the
                // server-answered run, going back is refused with a toast.
                if (currentIndex == answeredCount) {
                    ToastUtil.show(AnswerCaseActivity.this, "已经是第一个了");
                } else {
                    // Clears the highlight, the answer and the answered flag of the question being left.
                    answerItems.get(currentIndex).setSelected(-1);
                    answerItems.get(currentIndex).setAnswerId("-1");
                    if (questions.get(currentIndex).isAnswered())
                        questions.get(currentIndex).setAnswered(false);//标记此题未答
                    // moveToQuestion(-1) keeps stepping back over server-answered and excluded
                    // questions. If it runs below 0, it resets currentIndex to 0 and throws; the
                    // empty catch swallows that, so question 0 is shown.
                    currentIndex--;
                    try {
                        moveToQuestion(-1);
                    } catch (Exception e) {
                    }
                    showCurrentQuestion();
                    viewSwitcher.showPrevious();
                }
                break;
            case R.id.answer_case_result: //查看结果
                int unansweredCount = 0; //未答题得数量
                for (int i = 0; i < questions.size(); i++) {
                    if (!questions.get(i).isAnswered())
                        unansweredCount++;
                    //检查是否有必答题未答
                    if (questions.get(i).getNecessary() == 1 && !questions.get(i).isAnswered()) {
                        Log.e("dati", "onMyClick: size=" + questions.size() + ",,,i==" + i + ",,qid==" + questions.get(i).getQuesId() + "----" + questions);
                        ToastUtil.show(AnswerCaseActivity.this, "还有必答题为回答哦!!!");
                        return;
                    }
                }
                //检查是否一题未答
                if (unansweredCount == questions.size()) {
                    ToastUtil.show(AnswerCaseActivity.this, "请至少选择一题！！！");
                    return;
                }
                //得到答案数组
                String answers = "";
                // Example: items with quesId 3 answered 7, quesId 4 unanswered and quesId 5
                // answered 9 give "3_7,5_9,", trailing comma included. Server answers count
                // because parseResponse copied them into answerId.
                for (int i = 0; i < answerItems.size(); i++) {
                    if (!answerItems.get(i).getAnswerId().equals("-1"))
                        answers += answerItems.get(i).getQuesId() + "_" + answerItems.get(i).getAnswerId() + ",";
                }
                //此处应该请求数据
                submitAnswers(answers);
                break;
            case R.id.rl_disease_type: //选择疾病类型
                // The picked type comes back through onActivityResult.
                Intent intent = new Intent(this, DiseaseTypeActivity.class);
                intent.putExtra("diseaseId", diseaseId);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * The inspection call itself takes only the user, disease, patient and reservation ids. The
     * answer string travels to PayMethodAnswerActivity as quesAndAns. On success this activity
     * finishes, so going back from payment can't land on the questionnaire.
     */
    private void submitAnswers(final String answers) {
        showProgressDialog();
        PatientApi.inspect(AnswerCaseActivity.this, userId, diseaseId, patientId, reservationId, new ResultCallback<ResultInpectPayResult>() {
            @Override
            public void onSuccess(ResultInpectPayResult result, boolean hasData) {
                progressDialog.dismiss();
                Intent intent = new Intent(AnswerCaseActivity.this, PayMethodAnswerActivity.class);
                intent.putExtra("dealId", result.getDealId());
                intent.putExtra("cherryId", result.getCherryId());
                intent.putExtra("availableBalance", result.getAvailableBalance());
                intent.putExtra("activateStatus", result.getActivateStatus());
                intent.putExtra("amount", result.getTotalAmount());
                intent.putExtra("orderCode", result.getOrderNoCodes());
                intent.putExtra("storeName", result.getVitaPolloOrderName());
                intent.putExtra("isActive", Integer.parseInt(result.getIsActive()));
                intent.putExtra("integralPayNum", result.getIntegralPayNum());
                intent.putExtra("selfPayLzcNum", result.getSelfPayLzcNum());
                intent.putExtra("diseaseId", diseaseId);
                intent.putExtra("quesAndAns", answers);
                intent.putExtra("patientId", patientId);
                intent.putExtra("serviceSpaceId", serviceSpaceId);
                intent.putExtra("serviceSpaceName", serviceSpaceName);
                intent.putExtra("reservationId", reservationId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                // The dialog is dismissed on both paths; on failure the user stays on the
                // questionnaire with all answers kept.
                progressDialog.dismiss();
                ToastUtil.show(AnswerCaseActivity.this, e.getMessage());
            }
        });
    }

    //下一题
    private void goToNextQuestion() {
        Log.e("next", "nextAnswer: " + questions);
        // A required question blocks moving on until it is answered, by a tap or by a forward skip
        // in moveToQuestion.
        if (questions.get(currentIndex).getNecessary() == 1 && !questions.get(currentIndex).isAnswered()) {//检查是否为必答题
            ToastUtil.show(AnswerCaseActivity.this, "此题必答");
        } else {
            setForwardAnimation();
            // On the final question, next only shows a toast.
            if (currentIndex == answerItems.size() - 1) {
                ToastUtil.show(this, "已经是最后一题了");
            } else {
                // Only the highlight is cleared; answerId and the answered flag stay, so the
                // answer still counts for the result.
                answerItems.get(currentIndex).setSelected(-1);//标记其他选项未被选中
                currentIndex++;
                try {
                    // This may advance several questions, or, on passing the end, set canAdvance
                    // false and pull currentIndex back. The redraw and view switch below happen
                    // either way.
                    moveToQuestion(1);
                } catch (Exception e) {
                }
                showCurrentQuestion();
                viewSwitcher.showNext();
            }
        }
    }

    // 请求疾病问题列表
    private void loadQuestions() {
        showProgressDialog();
        final Gson gson = new Gson();
        String path = "https://api.clinic-service.example/oasisdoctor/api/disease/getQuestionBase";
        Map<String, String> params = null;
        Map<String, String> signedParams = null;
        // RequestSigner.sign derives the header map from the same params. If building or signing
        // throws, the stack trace is printed and the request still goes out.
        try {
            params = new HashMap<>();
            params.put("diseaseId", diseaseId);
            params.put("userId", userId);
            signedParams = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The form body carries diseaseId and userId, and the signature goes in the headers.
        OkHttpUtils
                .post()
                .url(path)
                .headers(signedParams)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        ToastUtil.show(AnswerCaseActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            LogUtil.debug("TAG", "疾病列表   " + response);
                            answerCaseBean = gson.fromJson(response, AnswerCaseBean.class);
                            // Every response starts from fresh state: exclusions, question list
                            // and answer items are rebuilt from this response alone, before the
                            // status check.
                            excludedAnswers.clear();
                            excludedQuestionIds = new ArrayList<Integer>();
                            questions = new ArrayList<AnswerCaseQuesList>();
                            questionAnswers = new ArrayList<AnswerCaseAnswerList>();
                            answerItems = new ArrayList<AnswerList>();
                            if (answerCaseBean.getStatus().equals("200")) {
                                // The question panes show only while the list has questions.
                                int panes = answerCaseBean.getResult().getQuesList().isEmpty() ? View.GONE : View.VISIBLE;
                                questionTitleLayout.setVisibility(panes);
                                questionProgressLayout.setVisibility(panes);
                                buttonParentLayout.setVisibility(panes);
                                questions.addAll(answerCaseBean.getResult().getQuesList());
                                // One AnswerList per question at the same index. A non-empty
                                // server answerId fills answerId (the choice sent with the result)
                                // and listAnswerId (which moveToQuestion uses to skip); otherwise
                                // both are "-1".
                                for (int i = 0; i < questions.size(); i++) {
                                    AnswerList item = new AnswerList();
                                    item.setId(i + "");
                                    item.setSelected(-1);
                                    item.setContent(questions.get(i).getContent());
                                    item.setQuesId(questions.get(i).getQuesId());
                                    if (questions.get(i).getAnswerId() != null
                                            && !(questions.get(i).getAnswerId()).equals("")) {
                                        item.setAnswerId(questions.get(i).getAnswerId());
                                        item.setListAnswerId(questions.get(i).getAnswerId());
                                    } else {
                                        item.setAnswerId("-1");
                                        item.setListAnswerId("-1");
                                    }
                                    answerItems.add(item);
                                    questionAnswers.addAll(answerCaseBean.getResult().getQuesList().get(i).getAnswerList());
                                }
                                // Walks the leading run of server-answered questions, recording
                                // each one's exclusions and advancing currentIndex, and stops at
                                // the first unanswered question. recordExcludedAnswer reads
                                // questions.get(currentIndex), so this relies on currentIndex
                                // starting at 0, as restart and onActivityResult ensure; then
                                // currentIndex equals i on each pass. Example: answers on 0 and 1
                                // but not 2 give currentIndex 2.
                                for (int i = 0; i < answerItems.size(); i++) {//检测已经做过的
                                    if (!answerItems.get(i).getAnswerId().equals("-1")) {//找出已经选好的
                                        for (int j = 0; j < questions.get(i).getAnswerList().size(); j++) {
                                            if (answerItems.get(i).getAnswerId().equals(questions.get(i).getAnswerList().get(j).getAnswerId())) {
                                                recordExcludedAnswer(j);
                                            }
                                        }
                                        currentIndex++;
                                    } else {
                                        break;
                                    }
                                }
                                // moveToQuestion(1) then skips forward past excluded or later
                                // server-answered questions. With an empty list it takes its end
                                // branch and leaves currentIndex at -1, hence the size check
                                // before showing. If every question was answered on the server,
                                // currentIndex starts at the list size and the end branch shows
                                // the last question.
                                answeredCount = currentIndex;
                                moveToQuestion(1);
                                if (questions.size() > 0) {
                                    showCurrentQuestion();
                                } else {
                                    ToastUtil.show(AnswerCaseActivity.this, "对不起,该项疾病未设置问题");
                                }
                            } else {
                                // The lists are empty now: the panes go, as for a disease without questions.
                                questionTitleLayout.setVisibility(View.GONE);
                                questionProgressLayout.setVisibility(View.GONE);
                                buttonParentLayout.setVisibility(View.GONE);
                                // The server's own message is shown.
                                ToastUtil.show(AnswerCaseActivity.this, answerCaseBean.getMessage());
                            }
                        } catch (Exception e) {
                            // A parse failure or any exception during the walk ends here, after
                            // the dialog has already been dismissed.
                            e.printStackTrace();
                            ToastUtil.show(AnswerCaseActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Redraws everything for currentIndex and binds a new adapter and click listener each time;
     * answerChoices is fixed to this question's options.
     */
    private void showCurrentQuestion() {
        questionView.setText(questions.get(currentIndex).getContent());
        final int necessary = questions.get(currentIndex).getNecessary();
        //是否显示必答标记
        answerOnView.setVisibility(necessary == 1 ? View.VISIBLE : View.GONE);
        //调整页面显示的进度
        progressView.setText("进度" + "  " + (currentIndex + 1) + "/" + questions.size());
        // Example: currentIndex 2 of 10 questions shows "进度  3/10" and fills the bar to 3 of 10.
        progressBar.setMax(questions.size());
        progressBar.setProgress(currentIndex + 1);

        //是否显示上一步
        previousButton.setEnabled(currentIndex != 0);

        // Callers run moveToQuestion before this method, so this setting overrides the one made
        // there.
        nextButton.setEnabled(currentIndex < (questions.size() - 1));

        final List<AnswerCaseAnswerList> answerChoices = questions.get(currentIndex).getAnswerList();

        answerAdapter = new AnswerOptionAdapter(AnswerCaseActivity.this, currentIndex, answerChoices, answerItems);
        answerListView.setAdapter(answerAdapter);
        ListViewUtil.setListViewHeight(answerListView); // 动态计算高度
        //设置选项监听
        answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tap in the item for the question on screen; setContent overwrites
                // the question text kept in that item with the option text.
                answerItems.get(currentIndex).setSelected(position);
                answerItems.get(currentIndex).setAnswerId(answerChoices.get(position).getAnswerId());
                answerItems.get(currentIndex).setContent(answerChoices.get(position).getContent());
                answerAdapter.notifyDataSetChanged();
                //标记该题已答
                questions.get(currentIndex).setAnswered(true);
                // Replaces this question's exclusion entry with the chosen option's, so picking
                // another option changes which later questions are skipped.
                recordExcludedAnswer(position);
                setForwardAnimation();

                // selected was just set to a non-negative position, so only canAdvance decides.
                // Once the end has been passed, taps just change the stored answer.
                if (canAdvance && -1 != answerItems.get(currentIndex).getSelected()) { //没有答完所有问题
                    // Auto-advance: step forward and let moveToQuestion skip. The second
                    // canAdvance check catches a skip that ran past the end, in which case the
                    // screen stays put.
                    currentIndex++;
                    try {
                        moveToQuestion(1);
                    } catch (Exception e) {
                        System.out.println(e);
                    }

                    if (canAdvance) {
                        Log.v("test", "检查完毕下一题 " + currentIndex);
                        showCurrentQuestion();
                        scrollView.scrollTo(0, 0);
                        viewSwitcher.showNext();
                    }
                }
            }
        });
    }

    /**
     * Reads the option at position of questions.get(currentIndex), so callers must have
     * currentIndex on that question. An excQId of null keeps any earlier entry for the question,
     * an empty string removes it, and any other value replaces it. The flat id list is then
     * rebuilt from every entry.
     */
    private void recordExcludedAnswer(int position) {
        int questionId = Integer.valueOf(questions.get(currentIndex).getQuesId());
        String excludedIds = questions.get(currentIndex).getAnswerList().get(position).getExcQId();
        LogUtil.debug("questionId===" + questionId + "===position_===" + position);
        LogUtil.debug("excludedIds    " + excludedIds);
        if (excludedIds != null) {
            excludedAnswers.put(questionId, excludedIds);
            if ("".equals(excludedIds)) { //如果需要排除的题目为空，则移除此key
                excludedAnswers.remove(questionId);
            }
        }

        //生成关闭的题目的数组
        Iterator<Map.Entry<Integer, String>> iterator = excludedAnswers.entrySet().iterator();
        excludedQuestionIds = new ArrayList<Integer>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            // Example: entries {12: "15,16", 20: "16"} give 15, 16, 16 in map order. Each piece
            // goes through Integer.parseInt, so a piece that is not an integer throws to the
            // caller; split drops trailing empty pieces.
            String[] entryIds = entry.getValue().split(",");
            for (int i = 0; i < entryIds.length; i++) {
                excludedQuestionIds.add(Integer.parseInt(entryIds[i]));
            }
        }
    }

    /**
     * Recursively moves currentIndex in direction (1 forward, -1 back) past questions that carry a
     * matching server answer or whose id is excluded, stopping on the first question that is
     * neither. Running below 0 resets to 0 and throws; running past the end goes to the else
     * branch. Example forward from 2, where 2 has a server answer and 3 is excluded: currentIndex
     * becomes 3, then 4, and stops there.
     */
    private void moveToQuestion(int direction) throws Exception {
        LogUtil.debug("当前idd " + currentIndex + "    总题数 " + questions.size());
        if (currentIndex < questions.size()) {
            nextButton.setEnabled(true);
            // listAnswerId holds the server answer and survives the previous button, which clears
            // only answerId, so these questions are skipped in both directions. Their exclusions
            // are recorded again on each pass.
            if (!answerItems.get(currentIndex).getListAnswerId().equals("-1")) {
                LogUtil.debug("ListAnswerId     " + answerItems.get(currentIndex).getListAnswerId());
                for (int j = 0; j < questions.get(currentIndex).getAnswerList().size(); j++) {
                    if (answerItems.get(currentIndex).getListAnswerId().equals(questions.get(currentIndex).getAnswerList().get(j).getAnswerId())) {
                        recordExcludedAnswer(j);
                        if (1 == direction) {
                            // Going forward, a server-answered question whose answered flag is
                            // false stops the walk here with a toast, leaving currentIndex on it.
                            if (!questions.get(currentIndex).isAnswered()) { //未答则提示
                                ToastUtil.show(AnswerCaseActivity.this, "此题必答");
                                return;
                            }
                            currentIndex++;
                            if (currentIndex >= questions.size()) {
                                nextButton.setEnabled(false);
                            }
                        } else if (-1 == direction) {
                            currentIndex--;
                            if (currentIndex == -1) {
                                currentIndex = 0;
                                throw new Exception();
                            }
                        }
                        moveToQuestion(direction);
                        return;
                    }
                }
            }
            // Reached when the question has no server answer or none of its options matches it.
            int questionId = Integer.valueOf(questions.get(currentIndex).getQuesId());
            LogUtil.debug("questionId     " + questionId + "         " + excludedQuestionIds.size() + "         " + currentIndex);
            // Reset before the exclusion scan; a recursive call that runs past the end sets it
            // false again.
            canAdvance = true;
            for (int i = 0; i < excludedQuestionIds.size(); i++) {
                LogUtil.debug(i + "    questionId " + questionId + " exc " + excludedQuestionIds.get(i));
                if (questionId == excludedQuestionIds.get(i)) {
                    if (1 == direction) {
                        // Forward skips are marked answered and setNext, so the result check
                        // doesn't count an excluded required question as missing; backward skips
                        // leave the flags alone.
                        questions.get(currentIndex).setAnswered(true);
                        questions.get(currentIndex).setNext(true);
                        LogUtil.info("跳题设为已答questionId== " + questionId + "<<<idd==" + currentIndex);
                        LogUtil.debug("++++++++++++++++++++++1");
                        currentIndex++;
                    } else if (-1 == direction) {
                        LogUtil.debug("----------------------1");
                        currentIndex--;
                        if (currentIndex == -1) {
                            currentIndex = 0;
                            throw new Exception();
                        }
                    }
                    moveToQuestion(direction);
                    return;
                }
            }
        } else { //数组越界
            //DISPLAY FINAL RESULTS
            //显示最终结果
            Log.v("test", "数组可能越界");
            // Reached when a forward walk runs past the last question. canAdvance turns false so
            // the item click does not show a question, and currentIndex is pulled back to the last
            // question the walk did not skip (server answer or excluded), the one still on screen.
            canAdvance = false;
            ToastUtil.show(AnswerCaseActivity.this, "已了解您全部情况，请点击查看结果");
            nextButton.setEnabled(false);
            currentIndex--;
            // Example: 5 questions, answeredCount 0, question 4 excluded, and a walk that ran from
            // 3 to 5. currentIndex drops to 4, which is excluded, then to 3, which stops the loop.
            while (currentIndex > answeredCount && (!answerItems.get(currentIndex).getListAnswerId().equals("-1")
                    || excludedQuestionIds.contains(Integer.valueOf(questions.get(currentIndex).getQuesId())))) {
                currentIndex--;
            }
        }
    }

    /**
     * Slides the new pane in from the right; set before showNext.
     */
    public void setForwardAnimation() {
        viewSwitcher.setInAnimation(this, R.anim.slide_in_right);
        viewSwitcher.setOutAnimation(this, R.anim.slide_out_left);
    }

    /**
     * Mirror of the forward pair, set before showPrevious.
     */
    public void setBackwardAnimation() {
        viewSwitcher.setInAnimation(this, R.anim.slide_in_left);
        viewSwitcher.setOutAnimation(this, R.anim.slide_out_right);
    }

    /**
     * One LoadingDialog is created on first use and reused by every request; touching outside it
     * doesn't close it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    // 退出对话框
    private void confirmExit() {
        // Warns that leaving loses the current data.
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog, "离开会丢失目前您的数据信息", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm (离开) finishes the activity; cancel just closes the dialog.
                if (!confirm) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.setConfirmText("离开").setCancelText("我再想想").setTitle("提示").show();
    }

    //返回键离开当前Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation instead of leaving. The method returns false for
        // every key and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a result code of 1001, not on the request code.
        if (resultCode == 1001) { //获取疾病类型
            diseaseId = data.getStringExtra("diseaseId");
            diseaseName = data.getStringExtra("diseaseName");
            if (!TextUtils.isEmpty(diseaseName))
                diseaseTypeView.setText(diseaseName);
            if (!TextUtils.isEmpty(diseaseId)) { //获取新的疾病类型后重新获取问题
                // currentIndex is zeroed before the fetch because parseResponse counts the
                // server-answered run up from it.
                currentIndex = 0;
                showProgressDialog();
                loadQuestions();
            }
        }
    }
}
