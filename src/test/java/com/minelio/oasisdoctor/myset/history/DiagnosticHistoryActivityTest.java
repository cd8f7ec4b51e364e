/*
 * Robolectric tests for the diagnostic history list, fed by questionnaire records added straight
 * to the stub store and filtered by the user id stored before each open. The tests check row order
 * and text, the intent for a row, and paging in pages of 15 until the footer shows the end text.
 * They also check that pull-to-refresh starts again from page 1, that a failed page arrives later,
 * and that a row with no date shows none. Item counts read from the adapter include one footer
 * item, so n rows read as n + 1.
 */
package com.minelio.oasisdoctor.myset.history;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.failedLoadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.loadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    /** Stores a finished questionnaire of the user's, as getPlan does; returns its id. */
    static String addRecord(String userId, String cdate, double yangxu) {
        // Records are added to the store reached through StubServer.store() and are not removed
        // here, so each test uses a user id of its own (9101 to 9104).
        Store store = StubServer.store();
        Store.Record record = new Store.Record();
        // Ids come from the store's own counter, so the returned id can later be matched against
        // the intent extra.
        record.recordId = store.nextRecordId();
        record.userId = userId;
        record.diseaseId = "1";
        record.cdate = cdate;
        record.values.put("DIA31", yangxu);
        store.records.add(record);
        return record.recordId;
    }

    private static DiagnosticHistoryActivity open(String userId) {
        // The user id must be in the doctor store before setup(), which creates the activity.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", userId));
        return Robolectric.buildActivity(DiagnosticHistoryActivity.class).setup().get();
    }

    /**
     * Reads a text view from the list's child view at the given index. Child views are the
     * laid-out views, not adapter positions.
     */
    private static String rowText(XRecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersRecordsNewestFirstAndOpensOne() throws Exception {
        addRecord("9101", "2024-03-01 09:00", 10);
        String newest = addRecord("9101", "2024-03-02 09:00", 20);
        // A record of another user that must not appear; only two rows are expected.
        addRecord("9199", "2024-03-03 09:00", 30);
        DiagnosticHistoryActivity activity = open("9101");
        final XRecyclerView list = activity.findViewById(R.id.diagnostic_history_recycleView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 3, Duration.ofMillis(20));  // two rows and the footer

        assertEquals("诊断历史", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("失眠", rowText(list, 0, R.id.history_list_name));
        // Newest first: the 03-02 record is row 0 and the 03-01 record is row 1.
        assertEquals("2024-03-02 09:00", rowText(list, 0, R.id.history_list_time));
        assertEquals("2024-03-01 09:00", rowText(list, 1, R.id.history_list_time));
        // On row 1, the last of the two rows, line_show is expected GONE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.line_show).getVisibility());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the id returned by addRecord for the newest record, matching row 0.
        assertEquals(newest, next.getStringExtra("recordId"));
        assertEquals("失眠", next.getStringExtra("diseaseName"));
    }

    @Test
    public void loadsMoreUntilTheLastPageAndRefreshStartsOver() throws Exception {
        // 17 records give one full page of 15 and a second page of 2.
        for (int i = 1; i <= 17; i++) {
            addRecord("9102", String.format("2024-01-%02d 08:00", i), i);
        }
        DiagnosticHistoryActivity activity = open("9102");
        final XRecyclerView list = activity.findViewById(R.id.diagnostic_history_recycleView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 16, Duration.ofMillis(20));  // page 1 of 15 rows and the footer

        list.scrollBy(0, 100000);  // to the last row: the next page is asked for after a second
        // 15 + 2 rows and the footer make 18.
        TestWait.until(() -> list.getAdapter().getItemCount() == 18, Duration.ofMillis(20));
        list.scrollBy(0, 100000);  // past the last page: nothing added, the footer says so
        TestWait.until(() -> "已经全部".equals(footerText(list)), Duration.ofMillis(20));
        // Checked after the footer text, so the second scroll has had its chance to add rows; the
        // count stays 18.
        assertEquals(18, list.getAdapter().getItemCount());

        // An 18th record dated later than all others, so after refresh it must be row 0.
        addRecord("9102", "2024-02-01 08:00", 50);
        long t = SystemClock.uptimeMillis();
        // The list is scrolled back to the top and the looper idled, so the drag starts where a
        // pull can refresh.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A synthetic drag straight down, from y 10 to y 400 over 100 ms, going from down through
        // move to up, acts as the pull-to-refresh gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // Refresh starts over from page 1: 15 of the 18 records plus the footer give 16 again,
        // with the new record on top.
        TestWait.until(() -> list.getAdapter().getItemCount() == 16 && "2024-02-01 08:00".equals(rowText(list, 0, R.id.history_list_time)), Duration.ofMillis(20));
    }

    @Test
    public void aFailedPageComesOnTheNextLoadMore() throws Exception {
        for (int i = 1; i <= 17; i++) {
            addRecord("9103", String.format("2024-01-%02d 08:00", i), i);
        }
        XRecyclerView list = open("9103").findViewById(R.id.diagnostic_history_recycleView);
        // Waits for page 1, 15 rows and the footer, before the failing load more.
        TestWait.until(() -> list.getAdapter().getItemCount() == 16, Duration.ofMillis(20));
        failedLoadMore(list);
        // After the failure, loadMore is called with 17, one above the first page's count of 16.
        loadMore(list, 17);
    }

    @Test
    public void aRowWithoutADateShowsNoneOnAReusedRow() throws Exception {
        addRecord("9104", "2024-03-01 09:00", 10);
        XRecyclerView list = open("9104").findViewById(R.id.diagnostic_history_recycleView);
        // Waits on child views here rather than adapter items.
        TestWait.until(() -> list.getChildCount() == 2, Duration.ofMillis(20));
        // addRecord appends, so the last record in the store is the one this test just added. Its
        // date is cleared in the store before the refresh.
        StubServer.store().records.get(StubServer.store().records.size() - 1).cdate = null;
        pullToRefresh(list);
        // The refreshed row reuses the view that showed a date, so its time text must become empty
        // rather than keep the old value.
        TestWait.until(() -> list.getChildCount() == 2 && "".equals(rowText(list, 0, R.id.history_list_time)), Duration.ofMillis(20));
    }

    /**
     * Reads the footer's second child as the end text, or "" while that view is not VISIBLE, so a
     * wait can tell a hidden footer from one showing text.
     */
    private static String footerText(XRecyclerView list) {
        TextView text = (TextView) list.getDefaultFootView().getChildAt(1);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }
}
