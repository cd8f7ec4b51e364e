/*
 * Checks the screen that shows a past reading's bars and plans. open builds it with a record id
 * and fixed disease, patient and time extras. For record P1 it reads three bars and the doctor's
 * plan text, and taps the first tab, expecting one visible fragment that still shows that plan. It
 * then follows the links to the answers screen and to adding feedback, checking the ids each must
 * carry. For a reading added through addSubmittedReading, the bar and the plan text come from what
 * that helper stored.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.patient.ui.AddFeedBackActivity;
import com.minelio.oasisdoctor.util.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.addSubmittedReading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoricalOasisActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    private static HistoricalOasisActivity open(String recordId) {
        Intent intent = new Intent().putExtra("recordId", recordId).putExtra("diseaseId", "1")
                .putExtra("patientId", "2001").putExtra("recordTime", "2026-12-05 09:00:00");
        return Robolectric.buildActivity(HistoricalOasisActivity.class, intent).setup().get();
    }

    private static String plan(HistoricalOasisActivity activity) {
        TextView text = activity.findViewById(R.id.result_plan_text);
        // A null view means the plan view is not in place yet. It reads as "", so waits can poll
        // through it without a null check.
        return text == null ? "" : text.getText().toString();
    }

    private static int progress(HistoricalOasisActivity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void showsTheBarsAndPlansAndLinksToAnswersAndFeedback() {
        final HistoricalOasisActivity activity = open("P1");
        // The plan text arriving means the reading's request has come back, so the bars below are
        // filled in too.
        until(() -> plan(activity).contains("酸枣仁"));
        assertEquals("失眠", ((TextView) activity.findViewById(R.id.tv_zl_detail_name)).getText().toString());
        assertEquals(85, progress(activity, R.id.result_pay_yinxu_new));
        assertEquals(55, progress(activity, R.id.result_pay_yangkang_new));
        assertEquals(50, progress(activity, R.id.result_pay_shizu_new));
        // The doctor's plan text lists one drug per line as name, form and dose, followed by the
        // course and the explanation.
        assertTrue(plan(activity).startsWith("医生方案\n酸枣仁 炒 15g\n茯神 片 10g\n麦冬 片 10g\n疗程：7\n说明：水煎服，每日一剂"));
        assertTrue(plan(activity).contains("专科方案"));

        HorizontalListView tabs = activity.findViewById(R.id.result_pay_horlistview);
        tabs.getChildAt(0).performClick();
        // Tapping the first tab must leave exactly one fragment, so the wait checks both the count
        // and that the plan still shows.
        until(() -> activity.getSupportFragmentManager().getFragments().size() == 1 && plan(activity).contains("酸枣仁"),
                Duration.ofMillis(20));
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());

        activity.findViewById(R.id.tv_feed_answer).performClick();
        Intent answers = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricalAnswerRecordActivity.class.getName(), answers.getComponent().getClassName());
        // The answers link passes on the record id the screen was opened with.
        assertEquals("P1", answers.getStringExtra("recordId"));
        activity.findViewById(R.id.tv_add_feed_back).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback link passes the patient and disease ids from the opening intent.
        assertEquals("2001", feedback.getStringExtra("patientId"));
        assertEquals("1", feedback.getStringExtra("diseaseId"));

        final HistoricalOasisActivity submitted = open(addSubmittedReading("2001", 1, ""));  // its record's values, its plan
        until(() -> plan(submitted).contains("黄连"));
        // 40 is the DIA21 value addSubmittedReading stored for this reading, shown on this bar.
        assertEquals(40, progress(submitted, R.id.result_pay_yinxu_new));
        // Built from the helper's planJson: name 黄连, norm 片, num 6 and package g give "黄连 片 6g".
        // The course 7 and the explain text follow.
        assertEquals("医生方案\n黄连 片 6g\n疗程：7\n说明：早晚各一次", plan(submitted));
    }
}
