/*
 * Checks the screen that lists a reading's questions and answers, opened with a recordId extra.
 * Record P1 from the stub server shows five adapter items, led by the first question and its
 * answer. A reading added through addSubmittedReading with an empty answer string shows the
 * no-data view in place of the list.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.view.View;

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
import static com.minelio.oasisdoctor.patient.PatientData.addSubmittedReading;
import static com.minelio.oasisdoctor.patient.PatientData.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoricalAnswerRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    private static HistoricalAnswerRecordActivity open(String recordId) {
        return Robolectric.buildActivity(HistoricalAnswerRecordActivity.class, new Intent().putExtra("recordId", recordId)).setup().get();
    }

    @Test
    public void listsTheReadingsAnswersOrShowsTheEmptyView() {
        HistoricalAnswerRecordActivity activity = open("P1");
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        // Both the item count and at least one laid-out child are awaited, since rows are read by
        // position next. The count is polled every 20 ms.
        until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0, Duration.ofMillis(20));
        assertEquals("您最近入睡困难吗？", text(list.getChildAt(0), R.id.record_item_title));
        assertEquals("经常", text(list.getChildAt(0), R.id.record_item_info));

        final HistoricalAnswerRecordActivity none = open(addSubmittedReading("2001", 1, ""));
        until(() -> !ShadowDialog.getLatestDialog().isShowing());  // the request has come back
        // An empty answer string leaves nothing to list, so the no-data view shows and the list is
        // gone.
        assertEquals(View.VISIBLE, none.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.history_recycleView).getVisibility());
    }
}
