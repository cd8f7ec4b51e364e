/*
 * Robolectric tests of the diagnosis questionnaire. It opens with a patient's booking extras,
 * receives a disease picked on DiseaseTypeActivity, loads that disease's questions from the stub
 * server and steps through them by answers and the previous/next buttons. An answer can rule out
 * later questions, which the progress count skips over, and the result button sends the collected
 * question_answer pairs to the payment screen and finishes. The tests also cover the
 * required-answer checks, restarting, leaving through a confirm dialog, and diseases that are
 * unknown or have no questions.
 */
package com.minelio.oasisdoctor.page.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.ui.pay.PayMethodAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.answer.AnswerCaseActivityTest.question;
import static com.minelio.oasisdoctor.appoint.BookingFlow.nextStarted;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerCaseActivityTest {

    private AnswerCaseActivity activity;

    /** Opens the questionnaire for patient 王芳 as its caller would, then picks the disease. */
    private void open(String diseaseId, String diseaseName) throws Exception {
        signIn("1001");
        Intent intent = new Intent().putExtra("patientName", "王芳").putExtra("patientSex", "女").putExtra("patientAge", "34")
                .putExtra("patientId", "2001").putExtra("reservationId", "r01").putExtra("serviceSpaceId", "s01")
                .putExtra("serviceSpaceName", "城东诊所");
        activity = Robolectric.buildActivity(AnswerCaseActivity.class, intent).setup().get();
        assertTrue(!activity.findViewById(R.id.answer_case_next).isShown());  // no questions yet
        choose(diseaseId, diseaseName);
    }

    private void choose(String diseaseId, String diseaseName) {
        activity.findViewById(R.id.rl_disease_type).performClick();
        // The disease row starts DiseaseTypeActivity; the pick is then handed back as that
        // screen's result with request code 1001.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseTypeActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(activity).receiveResult(choose, 1001, new Intent().putExtra("diseaseId", diseaseId).putExtra("diseaseName", diseaseName));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The progress text changes once a question's load or move has finished, so it serves as the
     * thing to wait on.
     */
    private void waitFor(String progress) {
        until(() -> progress.equals(text(R.id.answer_case_progress)));
    }

    private void answer(int choice) {
        ListView list = activity.findViewById(R.id.answer_case_listview);
        // Clicks the row at that position with a view built by the adapter, so the list's
        // item-click listener receives the choice as it would from a tap.
        list.performItemClick(list.getAdapter().getView(choice, null, list), choice, choice);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void answersTheDiseasesQuestionsAndOrdersTheReading() throws Exception {
        open("1", "失眠");
        assertEquals("王芳", text(R.id.tv_person_name));
        assertEquals("年龄：34", text(R.id.tv_person_age));
        assertEquals("性别：女", text(R.id.tv_person_sex));
        waitFor("进度  1/5");
        assertEquals("失眠", text(R.id.tv_disease_type));
        assertEquals("您最近入睡困难吗？", text(R.id.answer_case_question));

        // Each pick moves on to the next question without pressing next, as the waits on the
        // progress text show.
        answer(0);
        waitFor("进度  2/5");
        assertEquals("入睡通常需要多久？", text(R.id.answer_case_question));
        answer(0);
        answer(0);  // 103 "是" rules out 104
        waitFor("进度  5/5");
        answer(0);
        // Answering the last question completes the questionnaire, which is announced by a toast
        // rather than by a new screen.
        assertEquals("已了解您全部情况，请点击查看结果", ShadowToast.getTextOfLatestToast());

        click(R.id.answer_case_result);
        Intent pay = nextStarted();
        assertEquals(PayMethodAnswerActivity.class.getName(), pay.getComponent().getClassName());
        // Answers are sent as questionId_answerId pairs in question order, each followed by a
        // comma; 104 is absent because 103's answer ruled it out.
        assertEquals("101_1011,102_1021,103_1031,105_1051,", pay.getStringExtra("quesAndAns"));
        assertEquals("1990", pay.getStringExtra("amount"));
        assertEquals("智能专家阅读-失眠", pay.getStringExtra("storeName"));
        assertEquals("2001", pay.getStringExtra("patientId"));
        assertEquals("1", pay.getStringExtra("diseaseId"));
        // Opening payment also finishes the questionnaire.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requiredQuestionsExclusionsRestartAndLeaving() throws Exception {
        open("1", "失眠");
        waitFor("进度  1/5");
        // The result button and the next button both refuse while the shown required question is
        // unanswered, and each shows its own toast.
        click(R.id.answer_case_result);
        assertEquals("还有必答题为回答哦!!!", ShadowToast.getTextOfLatestToast());
        click(R.id.answer_case_next);
        assertEquals("此题必答", ShadowToast.getTextOfLatestToast());

        answer(2);  // "从不" rules out 102
        // With 102 ruled out, the progress goes from 1/5 straight to 3/5.
        waitFor("进度  3/5");
        click(R.id.answer_case_pre);  // back over the ruled-out question
        waitFor("进度  1/5");
        click(R.id.answer_case_next);  // and forward over it
        waitFor("进度  3/5");
        answer(1);
        waitFor("进度  4/5");

        // Restart returns to the first question and drops the answers, which is why the result
        // button refuses again afterwards.
        click(R.id.answer_case_again);
        waitFor("进度  1/5");
        click(R.id.answer_case_result);
        assertEquals("还有必答题为回答哦!!!", ShadowToast.getTextOfLatestToast());

        // Back asks through a dialog: cancelling keeps the screen, and only confirming 离开 finishes
        // it.
        click(R.id.back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("离开", ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(!activity.isFinishing());
        click(R.id.back);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAnswerLeftByGoingBackIsNotSent() throws Exception {
        open("1", "失眠");
        waitFor("进度  1/5");
        answer(2);  // "从不" rules out 102
        answer(1);  // 103
        waitFor("进度  4/5");
        click(R.id.answer_case_pre);
        click(R.id.answer_case_pre);  // leaves 103, giving up its answer
        waitFor("进度  1/5");
        // Three forward taps from 1/5 reach 105: 102 is skipped, so the taps pass 103 and 104
        // without answering them.
        for (int i = 0; i < 3; i++) click(R.id.answer_case_next);
        answer(0);  // 105
        click(R.id.answer_case_result);
        // Only the answers still held are sent, 101's third option and 105, while 103's dropped
        // answer is left out.
        assertEquals("101_1013,105_1051,", nextStarted().getStringExtra("quesAndAns"));
    }

    @Test
    public void aChangedPickAfterTheLastQuestionStaysWithTheQuestionShown() throws Exception {
        // A four-question disease is added to the shared stub store for this test alone and
        // removed in the finally block, so other tests see the store unchanged.
        Store.Disease disease = new Store.Disease();
        disease.diseaseId = "31";
        disease.quesList.add(question("311", "头痛多久了？", null, "3111", "3112"));
        disease.quesList.add(question("312", "是否伴有恶心？", "3121", "3121"));
        disease.quesList.add(question("313", "是否畏光？", null, "3131"));
        disease.quesList.add(question("314", "是否耳鸣？", null, "3141"));
        // The first answer of 311 rules out 313 and 314 together, given as a comma-separated list.
        disease.quesList.get(0).answerList.get(0).excQId = "313,314";
        StubServer.store().diseases.add(disease);
        // Gives disease 31 a reading price of 0 to go with its questions.
        StubServer.store().readingPrices.put("31", 0L);
        try {
            open("31", "头痛");
            waitFor("进度  1/4");
            answer(0);  // rules out 313 and 314: nothing is left to ask
            answer(1);
            click(R.id.answer_case_result);
            // The sent pairs record 3112, the second pick, for 311, and 3121 for 312.
            assertEquals("311_3112,312_3121,", nextStarted().getStringExtra("quesAndAns"));
        } finally {
            StubServer.store().diseases.remove(disease);
            StubServer.store().readingPrices.remove("31");
        }
    }

    @Test
    public void aDiseaseWithoutQuestionsSaysSoAndHidesTheLastQuestion() throws Exception {
        open("1", "失眠");
        waitFor("进度  1/5");
        answer(0);
        waitFor("进度  2/5");
        choose("999", "未知");  // refused: its question panes go too
        // An unknown disease comes back as a server message in a toast, and the panes of the
        // questions loaded before are hidden.
        until(() -> "该疾病不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.findViewById(R.id.answer_case_next).isShown());
        choose("3", "糖尿病");
        // Disease 3 is accepted and named in the header, but because it has no questions it hides
        // the question, the progress and the previous control.
        until(() -> "对不起,该项疾病未设置问题".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("糖尿病", text(R.id.tv_disease_type));
        assertTrue(!activity.findViewById(R.id.answer_case_question).isShown());
        assertTrue(!activity.findViewById(R.id.answer_case_progress).isShown());
        assertTrue(!activity.findViewById(R.id.answer_case_pre).isShown());
    }
}
