/*
 * Tests paging of a patient's feedback list. It loads pages of ten, adds the rest on load-more,
 * marks the end in the footer, and starts over from page one on pull-to-refresh. A failed
 * load-more is covered by helpers shared with NotificationActivityTest. Each test seeds 11
 * feedbacks under its own patient id.
 */
package com.minelio.oasisdoctor.patient.ui;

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

import java.time.Duration;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.addFeedbacks;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.failedLoadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.loadMore;
import static com.minelio.oasisdoctor.patient.PatientData.footer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseRecordActivityTest {
    private static final Duration STEP = Duration.ofMillis(20);

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    @Test
    public void loadsMoreUntilAllAreShownAndRefreshStartsOver() {
        addFeedbacks("2905", 11);
        Intent intent = new Intent().putExtra("patientId", "2905").putExtra("patientName", "孙七");
        DiseaseRecordActivity activity = Robolectric.buildActivity(DiseaseRecordActivity.class, intent).setup().get();
        final XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // The count includes the footer, so 11 is a full first page of ten rows.
        until(() -> list.getAdapter().getItemCount() == 11, STEP);  // a page of ten and the footer
        assertEquals("孙七的反馈记录", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        list.scrollBy(0, 100000);
        // The second load-more brings the eleventh feedback (count 12). The next one finds nothing
        // and sets 已经全部.
        until(() -> list.getAdapter().getItemCount() == 12, STEP);
        list.scrollBy(0, 100000);
        until(() -> "已经全部".equals(footer(list)), STEP);

        long t = SystemClock.uptimeMillis();
        // The list is laid out at the top first, then given a downward drag from y 10 to 400,
        // which the list takes as pull-to-refresh.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // After the refresh only the first ten rows remain, and the footer text is empty again.
        // The end-of-list state was cleared with the page counter.
        until(() -> list.getAdapter().getItemCount() == 11 && "".equals(footer(list)), STEP);
    }

    @Test
    public void aFailedPageComesOnTheNextLoadMore() throws Exception {
        addFeedbacks("2907", 11);
        Intent intent = new Intent().putExtra("patientId", "2907").putExtra("patientName", "周八");
        XRecyclerView list = Robolectric.buildActivity(DiseaseRecordActivity.class, intent).setup().get().findViewById(R.id.xRecyclerView);
        until(() -> list.getAdapter().getItemCount() == 11, STEP);
        // After a load-more made to fail, the page it missed is expected to arrive on the next
        // load-more. The checks are in the shared helpers.
        failedLoadMore(list);
        loadMore(list, 11);
    }
}
