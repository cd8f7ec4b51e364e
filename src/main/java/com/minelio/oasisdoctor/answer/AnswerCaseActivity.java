/*
 * Runs a disease questionnaire. It posts the disease and user ids with signed headers, builds one
 * answer record per returned question, and walks the user through the questions one at a time
 * before passing the chosen pairs to the result screen. Answers the server already holds are
 * replayed instead of asked. Each chosen option can name other question ids to skip:
 * recordExcluded keeps that skip set, and moveToQuestion steps past preset or skipped questions in
 * either direction. Next and Previous move currentIndex one step, let moveToQuestion finish the
 * move, then redraw with showQuestion. When the server says no answers are needed, the page offers
 * only the view-results button.
 */
package com.minelio.oasisdoctor.answer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.answer.adapter.AnswerOptionAdapter;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseAnswerList;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseBean;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseQuesList;
import com.minelio.oasisdoctor.answer.bean.AnswerList;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.result.ResultInspectActivity;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.ListViewUtil;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AnswerCaseActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView questionText;
    private TextView progressText;
    private TextView prevView;
    private TextView againView;
    private ProgressBar progressBar;
    private ViewSwitcher viewSwitcher;
    private ListView listView;
    private Button nextButton;
    private ScrollView scrollView;
    private AnswerCaseBean caseBean;
    private LoadingDialog loadingDialog;

    private List<AnswerCaseQuesList> questions;
    private List<AnswerCaseAnswerList> allAnswers;

    /**
     * Position in questions and, when answers are needed, in answerList too, since both are filled
     * in the same order. The response callback counts it up past the leading preset answers, so it
     * must be 0 before each fetch; the restart clicks set it to 0.
     */
    private int currentIndex = 0;
    /**
     * True while questions are being asked. It turns false once moveToQuestion runs past the last
     * question or the server needs no answers, and from then on Next sends the answers at once.
     */
    private boolean answering = true;
    private AnswerOptionAdapter adapter;
    /**
     * Question id to the comma-separated excluded ids of the option chosen on that question, so a
     * new pick on the same question replaces whatever its old pick excluded.
     */
    private HashMap<Integer, String> excludedQuestionMap;
    /**
     * Flattened ids from every map value, rebuilt by recordExcluded and checked by moveToQuestion
     * when it decides whether to skip a question.
     */
    private List<Integer> excludedQuestionIds;
    /**
     * One record per question: answer id "-1" means nothing is chosen, selected -1 means no option
     * is highlighted, and listAnswerId keeps the server's preset answer, which moveToQuestion uses
     * for skipping.
     */
    private List<AnswerList> answerList = new ArrayList<>();
    /**
     * Index of the first question the user answers after the leading presets; Previous refuses to
     * go below it.
     */
    private int resumeIndex = 0;
    private ImageView reAnswerImage;
    private String diseaseId;
    private String cnName;
    private String userType;

    private PreferenceHelper prefs;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.answer_case;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        questionText = (TextView) findViewById(R.id.answer_case_question);
        progressText = (TextView) findViewById(R.id.answer_case_progress);
        progressBar = (ProgressBar) findViewById(R.id.answer_case_progressbar);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.answer_case_viewSwitch);
        listView = (ListView) findViewById(R.id.answer_case_listview);
        nextButton = (Button) findViewById(R.id.answer_case_next);
        prevView = (TextView) findViewById(R.id.answer_case_pre);
        againView = (TextView) findViewById(R.id.answer_case_again);
        reAnswerImage = (ImageView) findViewById(R.id.re_answer_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The patient header and the disease row of the shared layout belong to page.ui's reading.
        findViewById(R.id.ll_person_header).setVisibility(View.GONE);
        findViewById(R.id.rl_disease_type).setVisibility(View.GONE);
        // Its question, progress row and buttons, hidden there until a disease's questions load, show
        // here from the start; the result button is page.ui's.
        findViewById(R.id.rl_question_title).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_question_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_btn_parent).setVisibility(View.VISIBLE);
        findViewById(R.id.answer_case_result).setVisibility(View.GONE);
        backLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevView.setOnClickListener(this);
        againView.setOnClickListener(this);
        reAnswerImage.setOnClickListener(this);
        questionText.setOnClickListener(this);
        setNextAnimation();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        titleView.setText(cnName);
        excludedQuestionMap = new HashMap<>();
        excludedQuestionIds = new ArrayList<>();
        // The starting intent must carry diseaseId, userType and cnName as extras; all three are
        // passed on to the result screen.
        Bundle bundle = this.getIntent().getExtras();
        diseaseId = bundle.getString("diseaseId");
        userType = bundle.getString("userType");
        cnName= bundle.getString("cnName");
        titleView.setText(cnName + "诊断");
        prefs = new PreferenceHelper(this,"doctor");
        // userId comes from the "doctor" preferences and is sent, together with diseaseId, in the
        // question request.
        userId = prefs.getString("userId");
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmExit();
                break;
            case R.id.answer_case_next:
                // Set before either branch so the switcher slides toward the left when showNext
                // runs below.
                setNextAnimation();

                // 仍在答题时，先检查当前题目是否已选择
                if (answering) {
                    if (-1 == answerList.get(currentIndex).getSelected()) {
                        ToastUtil.show(this, "请您先选择选项，再答下一个");
                    } else {
                        // On the last question Next sends the answers instead of moving on.
                        if (currentIndex == questions.size() - 1) {
                            String quesAndAns = "";

                            // Builds quesId_answerId pairs and skips unanswered records: records
                            // (3,7), (5,-1), (8,2) give "3_7,8_2,", and the substring below drops
                            // the trailing comma.
                            for (int i = 0; i < answerList.size(); i++) {
                                if (!answerList.get(i).getAnswerId().equals("-1")) {
                                    quesAndAns += answerList.get(i).getQuesId() + "_" + answerList.get(i).getAnswerId() + ",";
                                }
                            }
                            Intent intent = new Intent(this, ResultInspectActivity.class);
                            if(answerList.size() == 0){
                                intent.putExtra("quesAndAns", "");
                            }else{
                                intent.putExtra("quesAndAns", quesAndAns.substring(0, quesAndAns.length() - 1));
                            }
                            intent.putExtra("diseaseId",diseaseId);
                            intent.putExtra("userType",userType);
                            intent.putExtra("cnName",cnName);
                            startActivity(intent);
                            finish();
                        } else {
                            // moveToQuestion may push the index further past preset or excluded
                            // questions, or run off the end, which clears answering and leaves the
                            // current screen as it is.
                            currentIndex += 1;
                            // 获取下一题的的题目id
                            try {
                                moveToQuestion(1);
                            }catch (Exception e){
                                System.out.println(e);
                            }

                            // 如果还有题目，继续展示
                            if (answering) {
                                Log.v("test", "检查完毕下一题 " + currentIndex);
                                showQuestion();
                                // Resets the scroll so the new question starts at the top.
                                scrollView.scrollTo(0,0);
                                viewSwitcher.showNext();
                            }
                        }
                    }
                } else {
                    // Answering has ended, either by skipping to the end or because no answers are
                    // needed, so the pairs are sent without checking the current pick.
                    String quesAndAns = "";
                    for (int i = 0; i < answerList.size(); i++) {
                        if (!answerList.get(i).getAnswerId().equals("-1")) {
                            quesAndAns += answerList.get(i).getQuesId() + "_" + answerList.get(i).getAnswerId() + ",";
                        }
                    }
                    Intent intent = new Intent(this, ResultInspectActivity.class);
                    if(answerList.size() == 0){
                        intent.putExtra("quesAndAns", "");
                    }else{
                        intent.putExtra("quesAndAns", quesAndAns.substring(0, quesAndAns.length() - 1));
                    }
                    intent.putExtra("diseaseId",diseaseId);
                    intent.putExtra("userType",userType);
                    intent.putExtra("cnName",cnName);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.answer_case_pre:
                setPrevAnimation();
                // resumeIndex is the first question the user answered, so going back stops there
                // rather than reaching the replayed presets.
                if (currentIndex == resumeIndex) {
                    ToastUtil.show(this, "已经是第一个了");
                } else {
                    currentIndex -= 1;
                    // 获取上一题的题目id
                    try {
                        // Steps back over preset or excluded questions. If that would pass below
                        // 0, moveToQuestion sets the index to 0 and throws; the throw is ignored
                        // here, so question 0 is shown.
                        moveToQuestion(-1);
                    }catch (Exception e){
                    }
                    showQuestion();
                    viewSwitcher.showPrevious();
                }

                break;
            case R.id.answer_case_again:
                // Restarting refetches, and the response rebuilds every list. currentIndex must be
                // 0 first because the callback counts the presets up from it.
                currentIndex = 0;
                answering = true;
                fetchQuestions();
                break;
            case R.id.re_answer_image:
                // Same restart as the text button.
                currentIndex = 0;
                answering = true;
                fetchQuestions();
                break;
            case R.id.answer_case_question:
                // A tap on the question text only logs the answer records, the exclusion map, the
                // flat list and the index.
                for (int i = 0; i < answerList.size();i++){
                    LogUtil.log("题id："+i+"    "+answerList.get(i).getQuesId()+" 答案id "+answerList.get(i).getAnswerId());
                }
                Iterator iter = excludedQuestionMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String val = (String) entry.getValue();
                    LogUtil.log( "excQId "+val);
                }
                for(int i = 0; i < excludedQuestionIds.size();i++){
                    LogUtil.log( "excQIds "+excludedQuestionIds.get(i));
                }
                LogUtil.log( "当前id "+currentIndex);
                break;
        }
    }

    @Override
    protected void loadData() {
        fetchQuestions();
    }

    private void fetchQuestions() {
        // showLoading replaces loadingDialog, and both callbacks dismiss whichever dialog that
        // field holds.
        showLoading();
        // Next and previous wait for the questions: with none loaded they would read past the list.
        nextButton.setEnabled(false);
        prevView.setEnabled(false);

        final Gson gson = new Gson();

        Map<String, String> headers = null;
        Map<String, String> signParams = null;
        // The signed headers cover diseaseId and userId, the same map sent as form params. If
        // signing throws, the request goes out with null headers.
        try {
            signParams = new HashMap<String, String>();
            signParams.put("diseaseId",diseaseId);
            signParams.put("userId",userId);
            headers = SignUtil.buildSignHeaders(signParams);
        } catch (Exception e) {
            e.printStackTrace();
            headers = null;
        }

        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://api.clinic-service.example/oasisdoctor/api/disease/getQuestion")
                .headers(headers)
                .params(signParams);

        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Dismissed first so the dialog closes even when handling the response fails
                // below.
                loadingDialog.dismiss();
                try {
                    LogUtil.logWithTag("TAG", "疾病列表   " + response);
                    caseBean = gson.fromJson(response, AnswerCaseBean.class);
                    // These lists are rebuilt on every response, so a restart drops earlier
                    // selections and their exclusions.
                    excludedQuestionMap.clear();
                    excludedQuestionIds = new ArrayList<>();
                    questions = new ArrayList<AnswerCaseQuesList>();
                    allAnswers = new ArrayList<AnswerCaseAnswerList>();
                    answerList = new ArrayList<>();
                    // Only status "200" proceeds. need "1" asks questions; need "0" goes straight
                    // to the view-results button.
                    if (caseBean.getStatus().equals("200")) {
                        if (caseBean.getResult().getNeed().equals("1")) {
                            questions.addAll(caseBean.getResult().getQuesList());
                            // Each question gets a record in the same order. A non-empty server
                            // answerId marks the question as preset and is stored in both answerId
                            // and listAnswerId.
                            for (int i = 0; i < questions.size(); i++) {
                                AnswerList answer =new AnswerList();
                                answer.setId(""+i);
                                answer.setSelected(-1);
                                answer.setContent(questions.get(i).getContent());
                                answer.setQuesId(questions.get(i).getQuesId());
                                if(questions.get(i).getAnswerId()!=null&&!questions.get(i).getAnswerId().equals("")){
                                    answer.setAnswerId(questions.get(i).getAnswerId());
                                    answer.setListAnswerId(questions.get(i).getAnswerId());
                                }else{
                                    answer.setAnswerId("-1");
                                    answer.setListAnswerId("-1");
                                }
                                answerList.add(answer);
                                allAnswers.addAll(caseBean.getResult().getQuesList().get(i).getAnswerList());
                            }
                            // Replays the leading run of preset answers so their exclusions apply.
                            // currentIndex starts at 0 and rises with i, so recordExcluded reads
                            // question i, and the first unanswered question ends the run. For
                            // example, presets on 0 and 1 but not on 2 leave currentIndex at 2.
                            for (int i = 0; i < answerList.size(); i++) {
                                if(!answerList.get(i).getAnswerId().equals("-1")){
                                    for (int j = 0; j<questions.get(i).getAnswerList().size();j++){
                                        if(answerList.get(i).getAnswerId().equals(questions.get(i).getAnswerList().get(j).getAnswerId())){
                                            recordExcluded(j);
                                        }
                                    }
                                    currentIndex +=1;
                                }else {
                                    break;
                                }
                            }
                            // Previous will not go below this first asked question.
                            resumeIndex = currentIndex;
                            // Skips any presets or exclusions after the run. With no questions it
                            // takes its end branch and leaves currentIndex at -1, before the size
                            // check below.
                            moveToQuestion(1);
                            // The buttons are re-enabled only here, so a failed or non-200
                            // response leaves them disabled.
                            if (questions.size() > 0) {
                                nextButton.setEnabled(true);
                                prevView.setEnabled(true);
                                showQuestion();
                            } else {
                                nextButton.setEnabled(false);
                                ToastUtil.show(AnswerCaseActivity.this, "对不起,该项疾病未设置问题");
                            }
                        }else if(caseBean.getResult().getNeed().equals("0")){
                            // Only preset questions get records here, so answerList indices no
                            // longer match questions; the send loop reads answerList alone.
                            questions.addAll(caseBean.getResult().getQuesList());
                            for (int i = 0; i < questions.size(); i++) {
                                if(questions.get(i).getAnswerId()!=null&&!questions.get(i).getAnswerId().equals("")){
                                    AnswerList answer =new AnswerList();
                                    answer.setId(""+i);
                                    answer.setSelected(-1);
                                    answer.setContent(questions.get(i).getContent());
                                    answer.setQuesId(questions.get(i).getQuesId());
                                    answer.setAnswerId(questions.get(i).getAnswerId());
                                    answerList.add(answer);
                                }
                                allAnswers.addAll(caseBean.getResult().getQuesList().get(i).getAnswerList());
                            }
                            currentIndex = questions.size()-1;
                            questionText.setText("您的诊断可以直接查看结果");
                            // Nothing is asked, so progress reads 0/0 with a full bar.
                            progressText.setText("进度  " + 0 + "/" +0 );
                            progressBar.setMax(100);
                            progressBar.setProgress(100);

                            // 切换按钮显示
                            nextButton.setText("查看结果");
                            nextButton.setEnabled(true);
                            answering = false;

                            // 隐藏上一题和题目切换区域
                            prevView.setVisibility(View.GONE);
                            viewSwitcher.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(AnswerCaseActivity.this, caseBean.getMessage());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ToastUtil.show(AnswerCaseActivity.this, "数据请求异常，请稍后再试！");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtil.show(AnswerCaseActivity.this, "请求超时，请重新请求！");
            }
        });
    }

    /**
     * Draws questions[currentIndex] with a fresh adapter and click listener, so it must run after
     * every index change. The text shows the 1-based position and the bar the count before it:
     * index 2 of 5 shows 3/5 with the bar at 2 of 5.
     */
    private void showQuestion() {

        // 加载问题
        questionText.setText(questions.get(currentIndex).getContent());

        progressText.setText("进度  " + (currentIndex + 1) + "/" + questions.size());
        progressBar.setMax(questions.size());
        progressBar.setProgress(currentIndex);

        // 加载可供选择的答案
        final List<AnswerCaseAnswerList> answers = questions.get(currentIndex).getAnswerList();
        adapter = new AnswerOptionAdapter(this, currentIndex, answers, answerList);
        listView.setAdapter(adapter);
        ListViewUtil.setListViewHeight(listView);
        // A tap stores the option's position, answerId and content in this question's record,
        // redraws the list and records the option's exclusions. The listener reads currentIndex at
        // tap time, while answers stays fixed to the question drawn here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answerList.get(currentIndex).setSelected(position);
                answerList.get(currentIndex).setAnswerId(answers.get(position).getAnswerId());
                answerList.get(currentIndex).setContent(answers.get(position).getContent());
                adapter.notifyDataSetChanged();
                recordExcluded(position);
            }
        });

        // The restart controls are hidden on the first question.
        if (currentIndex == 0) {
            againView.setVisibility(View.GONE);
            reAnswerImage.setVisibility(View.GONE);
        } else {
            againView.setVisibility(View.VISIBLE);
            reAnswerImage.setVisibility(View.VISIBLE);
        }
        // On the last question Next is labelled for results, and the Next click then sends instead
        // of moving.
        if (currentIndex >= (questions.size() - 1)) {
            nextButton.setText("查看结果");
        } else {
            nextButton.setText("下一个");
        }
    }

    // 记录所选答案排除的题目id，并重建排除列表
    private void recordExcluded(int position) {

        // Works on questions[currentIndex], so callers set the index first, and position indexes
        // that question's option list. quesId must parse as an integer or a NumberFormatException
        // is thrown.
        int questionId = Integer.valueOf(questions.get(currentIndex).getQuesId());

        String excludedIds = questions.get(currentIndex).getAnswerList().get(position).getExcQId();
        LogUtil.log("questionId    "+questionId);
        LogUtil.log("excludedIds    "+excludedIds);
        // A null excQId leaves the map unchanged, an empty one removes this question's entry, and
        // any other value replaces it.
        if(excludedIds!=null){
            excludedQuestionMap.put(questionId,excludedIds);
            if("".equals(excludedIds)){
                excludedQuestionMap.remove(Integer.valueOf(questionId));
            }
        }
        // Rebuilds the flat list from every entry: {4:"6,7", 9:"12"} gives 6, 7 and 12 in HashMap
        // order. Each piece must parse as an int, and duplicates are kept.
        Iterator iter = excludedQuestionMap.entrySet().iterator();
        excludedQuestionIds = new ArrayList<>();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String val = (String) entry.getValue();
            String[] ids = val.split( ",");
            for (int i = 0;i<ids.length;i++){
                excludedQuestionIds.add(Integer.parseInt(ids[i]));
            }

        }

    }

    // 按方向跳过已有预设答案或被排除的题目
    private void moveToQuestion(int nextOrPrev) throws Exception{
        // Recursive. Each call checks questions[currentIndex] and either stops there or steps one
        // place in the direction of nextOrPrev (1 forward, -1 back) and calls itself.
        LogUtil.log("当前idd "+currentIndex+"    总题数 "+questions.size());
        if(currentIndex<questions.size()){
            // A preset answer is replayed: the matching option's exclusions are recorded and the
            // question is skipped. If no option matches the preset id, the question goes on to the
            // exclusion check below.
            if(!answerList.get(currentIndex).getListAnswerId().equals("-1")){
                LogUtil.log("ListAnswerId     "+answerList.get(currentIndex).getListAnswerId());
                for (int j = 0; j<questions.get(currentIndex).getAnswerList().size();j++){
                    if(answerList.get(currentIndex).getListAnswerId().equals(questions.get(currentIndex).getAnswerList().get(j).getAnswerId())){
                        recordExcluded(j);
                        if(1==nextOrPrev){
                            currentIndex +=1;
                        }else if(-1==nextOrPrev){
                            currentIndex -=1;
                            // Below 0 the index is clamped to 0, and the throw tells the caller
                            // the backward walk hit the start.
                            if(currentIndex == -1){
                                currentIndex = 0;
                                throw new Exception();
                            }
                        }
                        moveToQuestion(nextOrPrev);
                        return;
                    }
                }
            }
            // Landing on any in-range question resumes answering, which an earlier run past the
            // end may have turned off.
            int questionId = Integer.valueOf(questions.get(currentIndex).getQuesId());
            LogUtil.log("questionId     "+questionId+"         "+excludedQuestionIds.size()+"         "+currentIndex);
            answering = true;
            // 切换按钮文字
            nextButton.setText("下一个");
            for(int i = 0; i < excludedQuestionIds.size();i++){
                LogUtil.log( i+"    questionId "+questionId+" exc "+excludedQuestionIds.get(i));
                // Going back, a skipped question keeps its pick.
                if(questionId==excludedQuestionIds.get(i)){
                    if(1==nextOrPrev){
                        LogUtil.log("++++++++++++++++++++++1");
                        // A pick made before an earlier answer ruled this question out is not sent.
                        answerList.get(currentIndex).setSelected(-1);
                        answerList.get(currentIndex).setAnswerId("-1");
                        currentIndex +=1;
                    }else if(-1==nextOrPrev){
                        LogUtil.log("----------------------1");
                        currentIndex -=1;
                        if(currentIndex == -1){
                            currentIndex = 0;
                            throw new Exception();
                        }
                    }
                    moveToQuestion(nextOrPrev);
                    return;
                }
            }
        }else{
            // Past the last question: nothing is left to ask, so Next becomes view results and the
            // index steps back from the size to the last question the walk did not skip (preset or
            // excluded), the one still on screen, so a changed pick lands on it.
            Log.v("test", "数组可能越界");
            answering = false;
            ToastUtil.show(this,"已了解您全部情况，点击按钮呈现结果");
            nextButton.setText("查看结果");
            currentIndex--;
            // For example, with 5 questions and resumeIndex 0, Next from index 2 with question 3
            // excluded and 4 preset clears 3, replays 4 and reaches 5. Here the loop passes index
            // 4 (preset) and 3 (excluded) and stops at 2.
            while(currentIndex > resumeIndex && (!answerList.get(currentIndex).getListAnswerId().equals("-1")
                    || excludedQuestionIds.contains(Integer.valueOf(questions.get(currentIndex).getQuesId())))){
                currentIndex--;
            }
        }
    }

    /**
     * Forward slide used before showNext. It is set again on every Next click because Previous
     * swaps the animations.
     */
    public void setNextAnimation(){
        viewSwitcher.setInAnimation(this,R.anim.slide_in_right);
        viewSwitcher.setOutAnimation(this,R.anim.slide_out_left);
    }

    /**
     * Reverse slide, set before showPrevious.
     */
    public void setPrevAnimation(){
        viewSwitcher.setInAnimation(this,R.anim.slide_in_left);
        viewSwitcher.setOutAnimation(this,R.anim.slide_out_right);
    }

    /**
     * Each call makes a new dialog, which a touch outside it will not close.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void confirmExit() {
        new ConfirmDialog(this, R.style.dialog, "离开会丢失目前您的数据信息", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onResult(Dialog dialog,
                             boolean confirmed) {
                // A true result (离开) also finishes the activity. A false result only closes the prompt.
                if (!confirmed) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        }).setPositiveText("离开").setNegativeText("我再想想").setTitleText("提示").show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the leave prompt instead of closing. super.onKeyDown is never called, and
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

}
