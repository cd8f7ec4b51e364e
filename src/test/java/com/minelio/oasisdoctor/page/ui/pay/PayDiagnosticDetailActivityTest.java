/*
 * Checks the reading result screen reached through ReadingFlow.result, given a disease id, an
 * answer string and a paid flag. The first test reads the bars, the first drug of the plan, the
 * course and the instructions. It then edits the course, sends the prescription through the
 * confirmation dialog and inspects the last reading the stub server stored. The second test shows
 * that an unpaid reading of disease "1" closes with a toast. The same reading, once paid, stays
 * open with an empty-plan view and its editing controls switched off.
 */
package com.minelio.oasisdoctor.page.ui.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.page.ReadingFlow.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayDiagnosticDetailActivityTest {

    /** The free reading of 高血压 with both answers on record: its values and plan. */
    static final String ANSWERS = "201_2012,202_2021,";

    /**
     * Reads the drug name of the grid cell at index row. The index counts laid-out children, so it
     * only works for cells currently on screen.
     */
    static String drugName(RecyclerView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.tv_drug_name)).getText().toString();
    }

    @Test
    public void showsTheValuesAndThePlanAndSendsThePrescription() throws Exception {
        PayDiagnosticDetailActivity activity = result("2", ANSWERS, false);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // Nine laid-out cells means the plan has arrived, so everything read below has been filled
        // in.
        until(() -> grid.getChildCount() == 9);
        assertEquals("查看结果", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // The three bars show the reading's values as progress: 60, 30 and 0 for these answers.
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.result_pay_yangkang_new)).getProgress());
        assertEquals(30, ((ProgressBar) activity.findViewById(R.id.result_pay_yinxu_new)).getProgress());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.result_pay_yangxu_new)).getProgress());
        assertEquals("酸枣仁", drugName(grid, 0));
        assertEquals("15g", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_drug_info)).getText().toString());
        EditText course = activity.findViewById(R.id.tv_drag_amount);
        assertEquals("7", course.getText().toString());
        assertEquals("每日一剂，水煎分两次温服", ((TextView) activity.findViewById(R.id.et_explains)).getText().toString());

        // The plus button raises the course by one, from 7 to 8.
        activity.findViewById(R.id.iv_amount_add).performClick();
        assertEquals("8", course.getText().toString());
        course.setText("");  // a cleared count is sent as one
        activity.findViewById(R.id.btn_diagnostic_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();  // 是
        until(() -> "处方已发送给患者".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send shows the toast and closes the screen.
        assertTrue(activity.isFinishing());
        Map<String, Object> sent = StubServer.store().submittedReadings.get(StubServer.store().submittedReadings.size() - 1);
        // The cleared field arrives as the number 1, not as empty text.
        assertEquals(1, sent.get("course"));
        assertEquals("1001", sent.get("userId"));
        assertEquals("2001", sent.get("patientId"));
        assertTrue(((String) sent.get("planJson")).contains("\"name\":\"酸枣仁\""));
    }

    @Test
    public void anUnpaidReadingIsRefusedAndAPaidOneWithoutPlanSaysSo() throws Exception {
        // An answer string for disease "1" whose reading has no plan once it is paid.
        String noneScores = "101_1013,103_1032,105_1053,";
        PayDiagnosticDetailActivity unpaid = result("1", noneScores, false);
        // Without payment the screen refuses to show the result: it toasts "订单未支付" and finishes.
        until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unpaid.isFinishing());

        PayDiagnosticDetailActivity paid = result("1", noneScores, true);
        // The empty-plan view becoming visible shows that the paid reading's load has come back.
        until(() -> paid.findViewById(R.id.tv_fy_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, paid.findViewById(R.id.btn_diagnostic_submit).getVisibility());
        // Both course buttons are made unclickable, and the send button is gone, so nothing can be
        // edited or sent without a plan.
        assertTrue(!paid.findViewById(R.id.iv_amount_add).isClickable() && !paid.findViewById(R.id.iv_amount_cut).isClickable());
        assertTrue(!paid.isFinishing());
    }
}
