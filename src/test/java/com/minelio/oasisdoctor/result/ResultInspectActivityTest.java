/*
 * Tests the analysis result screen. It turns an answers string into nine factor bars, shows this
 * result beside the doctor's previous one for the disease, counts the improved and abnormal items,
 * and asks before leaving. The test adds its previous record to the shared store's record list and
 * removes everything appended after the seeded records in a finally block. This restores the store
 * for later tests even when an assertion fails.
 */
package com.minelio.oasisdoctor.result;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.BGAProgressBar;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultInspectActivityTest {

    @Test
    public void showsTheNineBarsAgainstThePreviousResultAndAsksBeforeLeaving() throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1001"));
        List<Store.Record> records = StubServer.store().records;
        // The number of seeded records. Records at or after this index are the ones this test
        // added, the previous result here and any the screen saves, and the finally block clears
        // them.
        int seeded = records.size();
        try {
            showAndLeave(records);
        } finally {
            records.subList(seeded, records.size()).clear();
        }
    }

    private void showAndLeave(List<Store.Record> records) throws Exception {
        // this doctor's previous result for the disease
        Store.Record previous = new Store.Record();
        previous.recordId = StubServer.store().nextRecordId();
        previous.userId = "1001";
        previous.diseaseId = "1";
        previous.values.put("DIA21", 85.0);
        previous.values.put("DIA71", 50.0);
        records.add(previous);

        // as AnswerCaseActivity starts it
        Intent intent = new Intent().putExtra("quesAndAns", "101_1012,102_1021,103_1031,104_1042,105_1053")
                .putExtra("diseaseId", "1").putExtra("userType", "1").putExtra("cnName", "失眠");
        ResultInspectActivity activity = Robolectric.buildActivity(ResultInspectActivity.class, intent).setup().get();
        assertEquals("失眠分析结果", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        TextView better = activity.findViewById(R.id.result_insect_better);
        // The bars and the summary lines are filled after the screen loads, so the test waits for
        // the improvement text before reading anything.
        TestWait.until(() -> better.getText().length() > 0);

        // 1012 + 1021 give DIA21 15, 1031 gives DIA31 40 and DIA22 30
        assertEquals(15, bar(activity, R.id.result_pay_yinxu_new));
        assertEquals(85, bar(activity, R.id.result_pay_yinxu_old));
        // The factor read from DIA71 gets no score from these answers, so the new bar is 0 against
        // an old bar of 50.
        assertEquals(0, bar(activity, R.id.result_pay_shizu_new));
        assertEquals(50, bar(activity, R.id.result_pay_shizu_old));
        assertEquals(40, bar(activity, R.id.result_pay_yangxu_new));
        assertEquals(30, bar(activity, R.id.result_pay_yinsheng_new));
        // Both factors with a previous value dropped here (85 to 15, and 50 to 0), and two items
        // are counted as improved.
        assertEquals("有2项数据已经明显好转，请继续努力，您的健康指日可待；", better.getText().toString());
        assertEquals("有0项数据出现异常，请及时联系医生获取帮助！",
                ((TextView) activity.findViewById(R.id.result_insect_unusual)).getText().toString());

        // Back opens a confirmation dialog. Cancel keeps the screen open, and confirm on a second
        // dialog finishes it.
        activity.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel).performClick(); // 再考虑一下
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick(); // 退出
        assertTrue(activity.isFinishing());
    }

    private static int bar(ResultInspectActivity activity, int id) {
        // Reads the progress value of the BGAProgressBar, so the assertions compare numbers rather
        // than drawn widths.
        return ((BGAProgressBar) activity.findViewById(id)).getProgress();
    }
}
