/*
 * Tests the patient feedback list and its detail screen against the stub server, which setUp
 * restarts before each test. The list tests seed 21 feedbacks for a patient with addFeedbacks.
 * They page with the scrolling helpers from NotificationActivityTest and read the footer through
 * PatientData. The detail test opens feedback "1" and reads its first question and answer.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.addFeedbacks;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.failedLoadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.loadMore;
import static com.minelio.oasisdoctor.patient.PatientData.footer;
import static com.minelio.oasisdoctor.patient.PatientData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoricalFeedbackActivityTest {
    /**
     * The polling interval used by every wait in this class.
     */
    private static final Duration STEP = Duration.ofMillis(20);

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    @Test
    public void pagesToTheLastPageAndOpensOnesDetails() {
        addFeedbacks("2904", 21);
        Intent intent = new Intent().putExtra("uId", "2904").putExtra("patientName", "赵六");
        HistoricalFeedbackActivity activity = Robolectric.buildActivity(HistoricalFeedbackActivity.class, intent).setup().get();
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        // With 21 feedbacks seeded, the count is 21 after the first page and 22 after the second,
        // which brings in the last feedback.
        until(() -> list.getAdapter().getItemCount() == 21, STEP);
        assertEquals("赵六的反馈记录", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 22, STEP);
        list.scrollBy(0, 100000);
        // The next scroll finds nothing more, and the footer reads "已经全部".
        until(() -> "已经全部".equals(footer(list)), STEP);

        list.scrollToPosition(0);
        until(() -> list.getChildCount() > 0, STEP);
        // The top row's id is F2904_20, the last one seeded and so the newest, which shows the
        // list runs newest first.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricalFeedbackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F2904_20", next.getStringExtra("id"));
    }

    @Test
    public void detailsListEachQuestionWithTheAnswerChosen() {
        HistoricalFeedbackDetailsActivity activity = Robolectric.buildActivity(HistoricalFeedbackDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        final XRecyclerView list = activity.findViewById(R.id.history_recycleView);
        // Three adapter items and a laid-out child must be present before the first row is read.
        until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, STEP);
        assertEquals("反馈记录详情", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("服药后是否出现头晕？", text(list.getChildAt(0), R.id.record_item_title));
        assertEquals("轻微", text(list.getChildAt(0), R.id.record_item_info));
    }

    @Test
    public void aFailedPageComesOnTheNextLoadMore() throws Exception {
        addFeedbacks("2906", 21);
        Intent intent = new Intent().putExtra("uId", "2906").putExtra("patientName", "周八");
        XRecyclerView list = Robolectric.buildActivity(HistoricalFeedbackActivity.class, intent).setup().get().findViewById(R.id.history_recycleView);
        until(() -> list.getAdapter().getItemCount() == 21, STEP);
        // A failed page request leaves the list as it was. The loadMore that follows still waits
        // for 22 items, the 21 seeded feedbacks plus the footer.
        failedLoadMore(list);
        loadMore(list, 21);
    }
}
