/*
 * Tests for the patient history list. It has two tabs: physician records, and expert readings
 * submitted for the patient. It also has a range sheet that widens the period shown, and paging
 * through an XRecyclerView with a footer row. Each test seeds the shared stub store under its own
 * patient id (2901, 2902, 2903), so rows added by one test do not change the counts in another.
 * Waits poll every STEP because the list fills from background requests.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.addRecord;
import static com.minelio.oasisdoctor.patient.PatientData.addSubmittedReading;
import static com.minelio.oasisdoctor.patient.PatientData.find;
import static com.minelio.oasisdoctor.patient.PatientData.footer;
import static com.minelio.oasisdoctor.patient.PatientData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoricalRecordActivityTest {
    /**
     * Poll interval handed to until(): 20 ms between checks of each wait condition.
     */
    private static final Duration STEP = Duration.ofMillis(20);

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    private static HistoricalRecordActivity open(String patientId) {
        return Robolectric.buildActivity(HistoricalRecordActivity.class, new Intent().putExtra("patientId", patientId)).setup().get();
    }

    @Test
    public void listsBothTabsAndOpensARecordOfEach() {
        String recordId = addRecord("2901", "2", 2).recordId;
        String readingId = addSubmittedReading("2901", 3, "");
        HistoricalRecordActivity activity = open("2901");
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        // The adapter count includes the footer, so 2 means exactly one record row.
        until(() -> list.getAdapter().getItemCount() == 2, STEP);  // one row and the footer
        assertEquals("历史记录", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("诊断记录", text(list.getChildAt(0), R.id.record_item_title));

        list.getChildAt(0).performClick();
        // Clicking a physician row starts the detail screen. The patient id is passed as userId,
        // the record's type "2" matches what addRecord was given, and the record id is passed too.
        Intent physician = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricalPhysicianlActivity.class.getName(), physician.getComponent().getClassName());
        assertEquals("2901", physician.getStringExtra("userId"));
        assertEquals("2", physician.getStringExtra("type"));
        assertEquals(recordId, physician.getStringExtra("recordId"));

        activity.findViewById(R.id.historical_record_expert).performClick();
        // The count was already 2 on the previous tab, so the wait also checks the first row's
        // title. Waiting on the count alone would pass before the expert list replaced the old
        // rows.
        until(() -> list.getAdapter().getItemCount() == 2 && "失眠".equals(text(list.getChildAt(0), R.id.record_item_title)), STEP);
        assertEquals("张伟", text(list.getChildAt(0), R.id.record_item_info));
        list.getChildAt(0).performClick();
        Intent expert = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricalOasisActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(readingId, expert.getStringExtra("recordId"));
        // An expert row opens a different screen: it passes the reading id as recordId, "1" as
        // diseaseId, and the patient id.
        assertEquals("1", expert.getStringExtra("diseaseId"));
        assertEquals("2901", expert.getStringExtra("patientId"));
    }

    @Test
    public void theRangeSheetWidensTheDays() {
        addRecord("2902", "1", 3);
        addRecord("2902", "3", 20);
        addRecord("2902", "1", 45);
        // Of the three records added above, the default range lists one (count 2 with footer) and
        // the one-month range lists two (count 3).
        HistoricalRecordActivity activity = open("2902");
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        until(() -> list.getAdapter().getItemCount() == 2, STEP);
        TextView range = activity.findViewById(R.id.title_register);
        assertEquals("七天内", range.getText().toString());

        range.performClick();
        // find searches the sheet dialog's view tree for the view carrying that text, so the
        // option is picked by its label.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一个月内").performClick();
        until(() -> list.getAdapter().getItemCount() == 3, STEP);
        assertEquals("一个月内", range.getText().toString());
        // The second row is the type "3" record, titled 医嘱记录, which only the wider range includes.
        assertEquals("医嘱记录", text(list.getChildAt(1), R.id.record_item_title));
    }

    @Test
    public void expertPagesEndAtTheLastPageAndATabSwitchPagesAgain() {
        // 25 readings make a full first page of 20 (count 21 with footer), then a page of 5 (count
        // 26), then an empty load that sets the footer to 已经全部.
        for (int i = 0; i < 25; i++) {
            addSubmittedReading("2903", 1, "");
        }
        HistoricalRecordActivity activity = open("2903");
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        activity.findViewById(R.id.historical_record_expert).performClick();
        until(() -> list.getAdapter().getItemCount() == 21, STEP);
        // A scroll far larger than the list reaches its end, which triggers the next page load.
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 26, STEP);
        list.scrollBy(0, 100000);
        until(() -> "已经全部".equals(footer(list)), STEP);

        // The patient has no physician records. Seeing 加载完成 instead of 已经全部 shows the tab switch
        // cleared the end-of-list state.
        activity.findViewById(R.id.historical_record_physician).performClick();  // no records: no more
        until(() -> "加载完成".equals(footer(list)), STEP);
        activity.findViewById(R.id.historical_record_expert).performClick();
        // Back on the expert tab, paging starts again from page one (21, then 26), so the switch
        // also reset the page counter.
        until(() -> list.getAdapter().getItemCount() == 21, STEP);
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 26, STEP);

        long t = SystemClock.uptimeMillis();  // pull to refresh: page 1 again
        // The list is scrolled to the top and the main looper run, so the drag below starts with
        // the list laid out at position 0. The touch sequence moves the finger down from y 10 to
        // 400 over 100 ms, a pull-down at the top. The result is the first page alone again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        until(() -> list.getAdapter().getItemCount() == 21, STEP);
    }
}
