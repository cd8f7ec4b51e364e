/*
 * Robolectric tests of the question-by-question diagnosis screen, started with the extras
 * DiagnosisFragment uses, against diseases in the stub server's store. A test picks an answer by
 * list position and moves between questions with the previous, next and restart buttons. It then
 * reads the "quesAndAns" extra passed to ResultInspectActivity: "quesId_answerId" pairs joined by
 * commas. Answers can rule out later questions, and questions that come with a preset answer are
 * never asked but still appear in the result.
 */
package com.minelio.oasisdoctor.answer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.result.ResultInspectActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerCaseActivityTest {

    @Before
    public void signIn() throws Exception {
        // Every test fetches questions from the stub server, and the activity needs a userId to
        // send with them.
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1001"));
    }

    /** As DiagnosisFragment starts it. */
    private AnswerCaseActivity start(String diseaseId, String cnName) {
        Bundle bundle = new Bundle();
        bundle.putString("diseaseId", diseaseId);
        bundle.putString("userType", "1");
        bundle.putString("cnName", cnName);
        return Robolectric.buildActivity(AnswerCaseActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    private static String text(AnswerCaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(AnswerCaseActivity activity, int position) {
        ListView list = activity.findViewById(R.id.answer_case_listview);
        // Clicks with a row built by the adapter, using the position as the row id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void click(AnswerCaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets work posted by the click run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the last step opened ResultInspectActivity and finished this screen, then
     * returns the answers it passed on.
     */
    private static String quesAndAnsSent(AnswerCaseActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultInspectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next.getStringExtra("quesAndAns");
    }

    @Test
    public void answersOneQuestionAtATimeThenOpensTheResult() throws Exception {
        AnswerCaseActivity activity = start("1", "失眠");
        TestWait.until(() -> text(activity, R.id.answer_case_question).equals("您最近入睡困难吗？"));
        assertEquals("失眠诊断", text(activity, R.id.title_name));
        // The progress text has two spaces and counts the question shown out of the total.
        assertEquals("进度  1/5", text(activity, R.id.answer_case_progress));
        assertTrue(activity.findViewById(R.id.answer_case_question).isShown() && activity.findViewById(R.id.answer_case_next).isShown()
                && !activity.findViewById(R.id.answer_case_result).isShown());

        click(activity, R.id.answer_case_next);
        // Next with no answer picked only shows a toast and stays on the same question.
        assertEquals("请您先选择选项，再答下一个", ShadowToast.getTextOfLatestToast());

        pick(activity, 0);
        click(activity, R.id.answer_case_next);
        assertEquals("入睡通常需要多久？", text(activity, R.id.answer_case_question));
        pick(activity, 0);
        click(activity, R.id.answer_case_next);
        // Position 1 of question 103 is answer 1032, which appears in the final string.
        pick(activity, 1);
        click(activity, R.id.answer_case_next);
        assertEquals("您是否口干、手足心热？", text(activity, R.id.answer_case_question));

        click(activity, R.id.answer_case_pre);
        // Previous returns to 103, and its earlier pick at position 1 is still selected.
        assertEquals("您是否怕冷、手脚发凉？", text(activity, R.id.answer_case_question));
        ListView list = activity.findViewById(R.id.answer_case_listview);
        assertTrue(list.getAdapter().getView(1, null, list).isSelected());

        click(activity, R.id.answer_case_next);
        pick(activity, 0);
        click(activity, R.id.answer_case_next);
        assertEquals("进度  5/5", text(activity, R.id.answer_case_progress));
        // On the last question the next button reads 查看结果.
        assertEquals("查看结果", text(activity, R.id.answer_case_next));
        pick(activity, 2);
        click(activity, R.id.answer_case_next);

        // Each pick is traced in question order: 101 at 0 gives 1011, 102 at 0 gives 1021, 103 at
        // 1 gives 1032, 104 at 0 gives 1041 and 105 at 2 gives 1053.
        assertEquals("101_1011,102_1021,103_1032,104_1041,105_1053", quesAndAnsSent(activity));
    }

    @Test
    public void anAnswerExcludesQuestionsUntilRestart() throws Exception {
        AnswerCaseActivity activity = start("1", "失眠");
        TestWait.until(() -> text(activity, R.id.answer_case_question).equals("您最近入睡困难吗？"));
        pick(activity, 2); // 从不: excludes 102
        click(activity, R.id.answer_case_next);
        assertEquals("您是否怕冷、手脚发凉？", text(activity, R.id.answer_case_question));
        // With 102 skipped, 103 is reached as question 3 of 5.
        assertEquals("进度  3/5", text(activity, R.id.answer_case_progress));

        // Restart clears both the answers and the exclusions, so 102 is asked again after 101.
        click(activity, R.id.answer_case_again);
        TestWait.until(() -> text(activity, R.id.answer_case_question).equals("您最近入睡困难吗？"));
        pick(activity, 0);
        click(activity, R.id.answer_case_next);
        assertEquals("入睡通常需要多久？", text(activity, R.id.answer_case_question));
        pick(activity, 0);
        click(activity, R.id.answer_case_pre);
        // 102 was already answered, but once 101's new answer rules it out, its answer is left out
        // of the result.
        pick(activity, 2);  // now rules out 102, answered before
        // After 102 is excluded, these picks answer 103, 104 and 105 in turn.
        for (int choice : new int[] {1, 0, 0}) {
            click(activity, R.id.answer_case_next);
            pick(activity, choice);
        }
        click(activity, R.id.answer_case_next);
        assertEquals("101_1013,103_1032,104_1041,105_1051", quesAndAnsSent(activity));
    }

    @Test
    public void presetQuestionsAreSkippedAtTheEnd() throws Exception {
        Store.Disease disease = new Store.Disease();
        disease.diseaseId = "31";
        disease.cnName = "头痛";
        disease.quesList.add(question("311", "头痛多久了？", null, "3111", "3112"));
        disease.quesList.add(question("312", "是否伴有恶心？", "3121", "3121", "3122"));
        disease.quesList.add(question("313", "是否畏光？", null, "3131"));
        disease.quesList.add(question("314", "是否耳鸣？", null, "3141"));
        // Answer 3111 rules out both 313 and 314, and 312 comes with the preset answer 3121. With
        // 3111 picked, no question is left to ask.
        disease.quesList.get(0).answerList.get(0).excQId = "313,314";
        StubServer.store().diseases.add(disease);
        try {
            answerTheFreeQuestionOnly();
        } finally {
            // The disease is removed from the shared store even if an assertion fails.
            StubServer.store().diseases.remove(disease);
        }
    }

    private void answerTheFreeQuestionOnly() throws Exception {
        AnswerCaseActivity activity = start("31", "头痛");
        TestWait.until(() -> text(activity, R.id.answer_case_question).equals("头痛多久了？"));
        pick(activity, 0);  // rules out 313 and 314
        click(activity, R.id.answer_case_next);
        // With nothing left to ask, next shows a toast and keeps 311 on screen with the button
        // relabelled 查看结果.
        assertEquals("已了解您全部情况，点击按钮呈现结果", ShadowToast.getTextOfLatestToast());
        assertEquals("头痛多久了？", text(activity, R.id.answer_case_question));
        assertEquals("查看结果", text(activity, R.id.answer_case_next));
        pick(activity, 1);  // a changed pick stays with the question on screen

        click(activity, R.id.answer_case_next);
        // The preset 312 answer follows 311's changed pick, 3112, in question order.
        assertEquals("311_3112,312_3121", quesAndAnsSent(activity));
    }

    /**
     * A null preset leaves the question to be asked. Each answer's content is its own id.
     */
    public static Store.Question question(String quesId, String content, String preset, String... answerIds) {
        Store.Question question = new Store.Question();
        question.quesId = quesId;
        question.content = content;
        question.answerId = preset;
        for (String answerId : answerIds) {
            Store.Answer answer = new Store.Answer();
            answer.answerId = answerId;
            answer.content = answerId;
            question.answerList.add(answer);
        }
        return question;
    }

    @Test
    public void everyAnswerKnownGoesStraightToTheResult() throws Exception {
        AnswerCaseActivity activity = start("2", "高血压");
        TestWait.until(() -> text(activity, R.id.answer_case_question).equals("您的诊断可以直接查看结果"));
        // Disease 2 has every answer preset, so no question is counted and the result opens
        // directly.
        assertEquals("进度  0/0", text(activity, R.id.answer_case_progress));
        assertEquals("查看结果", text(activity, R.id.answer_case_next));

        click(activity, R.id.answer_case_next);
        assertEquals("201_2012,202_2021", quesAndAnsSent(activity));
    }

    @Test
    public void aServerRefusalIsShownAsAToast() throws Exception {
        AnswerCaseActivity activity = start("999", "未知");
        // The server refuses the unknown disease id, and its message is shown as a toast.
        TestWait.until(() -> "该疾病不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The screen stays open with both navigation buttons disabled, since there are no
        // questions to move between.
        assertFalse(activity.findViewById(R.id.answer_case_next).isEnabled() || activity.findViewById(R.id.answer_case_pre).isEnabled());
    }
}
