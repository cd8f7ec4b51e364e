/*
 * Tests for the add-feedback questionnaire. It shows the patient's name, age and sex, then three
 * questions one at a time with a progress line. Choosing an answer moves to the next question by
 * itself. Next, previous and submit each check their preconditions and explain a refusal in a
 * toast. A successful submit lands in the stub store's feedbacks and appears in the feedback
 * history list. The back key asks before leaving.
 */
package com.minelio.oasisdoctor.patient.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.patient.history.HistoricalFeedbackActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PatientRoutes;
import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddFeedBackActivityTest {
    private static final Duration STEP = Duration.ofMillis(20);

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        // Signs in doctor 1001 through the "doctor" preferences. The submit test then expects 张伟,
        // the name stored here, as the feedback's doctorName.
        prefs.put(new PreferenceHelper.KeyValue("userId", "1001"));
        prefs.put(new PreferenceHelper.KeyValue("realName", "张伟"));
    }

    private static AddFeedBackActivity open(String patientId) {
        Intent intent = new Intent().putExtra("patientId", patientId).putExtra("recordId", "P1").putExtra("diseaseId", "1");
        final AddFeedBackActivity activity = Robolectric.buildActivity(AddFeedBackActivity.class, intent).setup().get();
        // Waits until the answer list has child views, so the first question has loaded before any
        // test clicks an option.
        until(() -> ((RecyclerView) activity.findViewById(R.id.aswRecyclerView)).getChildCount() > 0, STEP);
        return activity;
    }

    private static String shown(AddFeedBackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the option in the given row, then waits until the progress text reads progressAfter.
     * This confirms the click alone moved to the next question.
     */
    private static void answer(final AddFeedBackActivity activity, int row, final String progressAfter) {
        ((RecyclerView) activity.findViewById(R.id.aswRecyclerView)).getChildAt(row).performClick();
        until(() -> progressAfter.equals(shown(activity, R.id.answer_case_progress)), STEP);
    }

    @Test
    public void answersOneQuestionAtATimeAndTheSubmittedFeedbackIsListed() {
        final AddFeedBackActivity activity = open("2002");
        assertEquals("添加瞑眩反馈", shown(activity, R.id.title_name));
        assertEquals("小陈", shown(activity, R.id.tv_person_name));
        assertEquals("年龄：58岁", shown(activity, R.id.tv_person_age));
        assertEquals("性别：男", shown(activity, R.id.tv_person_sex));
        assertEquals("服药后是否出现头晕？", shown(activity, R.id.answer_case_question));
        assertEquals("进度  1/3", shown(activity, R.id.answer_case_progress));

        answer(activity, 1, "进度  2/3");
        assertEquals("服药后是否出现腹泻？", shown(activity, R.id.answer_case_question));
        answer(activity, 0, "进度  3/3");
        ((RecyclerView) activity.findViewById(R.id.aswRecyclerView)).getChildAt(2).performClick();
        activity.findViewById(R.id.answer_case_result).performClick();
        // The screen finishes after the server accepts the feedback, so isFinishing marks the end
        // of the submit round trip.
        until(activity::isFinishing, STEP);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // Feedbacks are appended, so the last entry in the store is the one just submitted.
        PatientRoutes.Feedback stored = StubServer.store().feedbacks.get(StubServer.store().feedbacks.size() - 1);
        assertEquals("2002", stored.patientId);
        assertEquals("张伟", stored.doctorName);
        // answers holds one map per question in order. The third question's chosen third option is
        // stored under glareAnswerName as 变差.
        assertEquals("变差", stored.answers.get(2).get("glareAnswerName"));

        // The history screen takes the patient id as "uId", not "patientId".
        Intent intent = new Intent().putExtra("uId", "2002").putExtra("patientName", "小陈");
        HistoricalFeedbackActivity list = Robolectric.buildActivity(HistoricalFeedbackActivity.class, intent).setup().get();
        final XRecyclerView rows = list.findViewById(R.id.history_recycleView);
        until(() -> rows.getChildCount() > 1, STEP);
        // The row time equals the stored createDate exactly, so the list shows the server's value
        // unchanged.
        assertEquals(stored.createDate, text(rows.getChildAt(0), R.id.record_item_time));
        assertEquals("张伟", text(rows.getChildAt(0), R.id.record_item_info));
    }

    @Test
    public void checksEachStepBeforeMovingOrSending() {
        final AddFeedBackActivity activity = open("2001");
        assertEquals("王芳", shown(activity, R.id.tv_person_name));
        assertEquals("性别：女", shown(activity, R.id.tv_person_sex));
        activity.findViewById(R.id.answer_case_next).performClick();
        // With nothing chosen, next is refused. Previous on the first question and submit with
        // unanswered questions give their own toasts.
        assertEquals("请选择当前问题答案！！！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.answer_case_pre).performClick();
        assertEquals("已经是第一题了！！！", ShadowToast.getTextOfLatestToast());
        // The store size is taken before the refused submit, and the final assertion compares
        // against it. This proves none of these clicks sent a feedback.
        int stored = StubServer.store().feedbacks.size();
        activity.findViewById(R.id.answer_case_result).performClick();
        assertEquals("还有问题未回答！！！", ShadowToast.getTextOfLatestToast());

        answer(activity, 0, "进度  2/3");
        // Going back to question 1 keeps its answer. next then moves on instead of asking for an
        // answer again.
        activity.findViewById(R.id.answer_case_pre).performClick();
        until(() -> "进度  1/3".equals(shown(activity, R.id.answer_case_progress)), STEP);
        activity.findViewById(R.id.answer_case_next).performClick();  // answered: moves on
        until(() -> "进度  2/3".equals(shown(activity, R.id.answer_case_progress)), STEP);
        assertEquals(stored, StubServer.store().feedbacks.size());
    }

    @Test
    public void nextWithoutQuestionsOnlyAsksForAnAnswer() {
        // Patient 9999 is not in the store. The screen reports 该患者不存在 and loads no questions, and
        // next still only shows the answer-required toast.
        AddFeedBackActivity activity = Robolectric.buildActivity(AddFeedBackActivity.class, new Intent().putExtra("patientId", "9999")).setup().get();
        until(() -> "该患者不存在".equals(ShadowToast.getTextOfLatestToast()), STEP);
        activity.findViewById(R.id.answer_case_next).performClick();
        assertEquals("请选择当前问题答案！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLeaveDialogStaysOrLeaves() {
        AddFeedBackActivity activity = open("2001");
        // The back key is delivered through onKeyDown directly, and each press shows a new leave
        // dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我再想想", ((TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Cancel (我再想想) closes the dialog and keeps the screen. Confirm (离开) on the next dialog
        // finishes it.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("离开", ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
