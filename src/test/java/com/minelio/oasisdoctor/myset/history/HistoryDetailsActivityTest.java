/*
 * Robolectric tests of the history details screen, run against the stub server started before each
 * test. Records are stored through DiagnosticHistoryActivityTest.addRecord, and the screen is
 * opened with the returned id. Each test waits for the asynchronous load before it checks texts,
 * progress bars or the latest toast.
 */
package com.minelio.oasisdoctor.myset.history;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.myset.history.DiagnosticHistoryActivityTest.addRecord;
import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    /**
     * Builds the screen through setup, so it is created, started and resumed, with the record id
     * and a fixed disease name that the title is expected to echo.
     */
    private static HistoryDetailsActivity open(String recordId) {
        Intent intent = new Intent().putExtra("recordId", recordId).putExtra("diseaseName", "失眠");
        return Robolectric.buildActivity(HistoryDetailsActivity.class, intent).setup().get();
    }

    private static int progress(HistoryDetailsActivity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void showsTheStoredRecordAgainstTheOneBefore() throws Exception {
        addRecord("9201", "2024-04-01 09:00", 70);
        // Two records for the same patient a week apart: the later one is the record shown, and
        // the earlier one (70) is what it is compared against.
        String recordId = addRecord("9201", "2024-04-08 09:00", 42.6);
        final HistoryDetailsActivity activity = open(recordId);
        final TextView better = activity.findViewById(R.id.result_insect_better);
        // The summary text fills in only after the load returns, so the assertions wait for it
        // first.
        until(() -> better.length() > 0);

        assertEquals("失眠", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("有1项数据已经明显好转，请继续努力，您的健康指日可待；", better.getText().toString());
        assertEquals("有0项数据出现异常，请及时联系医生获取帮助！",
                ((TextView) activity.findViewById(R.id.result_insect_unusual)).getText().toString());
        // The stored 42.6 shows as 43 because a ProgressBar holds whole numbers, while the old bar
        // keeps the earlier 70.
        assertEquals(43, progress(activity, R.id.result_pay_yangxu_new));
        assertEquals(70, progress(activity, R.id.result_pay_yangxu_old));
        assertEquals(0, progress(activity, R.id.result_pay_yinxu_new));
    }

    @Test
    public void anUnknownRecordShowsTheServersMessage() throws Exception {
        // The stub store has no record with this id, so the failure shows as a toast once the
        // request returns.
        open("999999");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
