/*
 * Tests how the notice list pages and how the screen checks the user on opening. It also holds
 * scrolling helpers that other list tests use through static import. Each test restarts the stub
 * server. open writes a user id into the "doctor" preferences before building the activity, and
 * the screen checks that user. loadMore, failedLoadMore and pullToRefresh drive an XRecyclerView
 * as a finger would, and footerText reads the library's default footer.
 */
package com.minelio.oasisdoctor.page.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    private static NotificationActivity open(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", userId));
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /** The footer's text while it shows one, else "". */
    public static String footerText(XRecyclerView list) {
        // Child 1 of the default footer is its text view. A hidden text reads as "", so callers
        // can wait for either state.
        TextView text = (TextView) list.getDefaultFootView().getChildAt(1);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** Scrolls to the last row and waits for rows more rows (the next page comes after a second). */
    public static void loadMore(XRecyclerView list, int rows) {
        // A very large scroll reaches the last row whatever the row heights are, and reaching it
        // asks for the next page.
        list.scrollBy(0, 100000);
        // The adapter count includes one footer item, so rows data rows give rows + 1. For
        // example, 10 notices and the footer give 11, and a second page of two gives 13. The count
        // is polled every 20 ms.
        TestWait.until(() -> list.getAdapter().getItemCount() == rows + 1, Duration.ofMillis(20));
    }

    /** Scrolls to the last row with the server unreachable, waits for the failure's toast, reaches the server again and scrolls back a little. */
    public static void failedLoadMore(XRecyclerView list) throws Exception {
        // Pointing the oasis.server property at a local port with nothing behind it makes the next
        // page request fail.
        System.setProperty("oasis.server", "http://127.0.0.1:1");
        // The toast count is taken before scrolling, so any new toast, whatever its text, marks
        // the failure.
        int toasts = ShadowToast.shownToastCount();
        list.scrollBy(0, 100000);
        TestWait.until(() -> ShadowToast.shownToastCount() > toasts, Duration.ofMillis(20));
        // Restarting the stub server makes the server reachable again before the next request.
        StubServer.startForTests();
        // Scrolling back a little moves away from the end of the list, so a later scroll to the
        // end can ask for a page again.
        list.scrollBy(0, -100);
    }

    public static void pullToRefresh(XRecyclerView list) {
        // Builds a downward drag from the top: down at y 10, a move to 200 and up at 400. The
        // event times are 0, 50 and 100 ms after the current uptime.
        long t = SystemClock.uptimeMillis();
        list.scrollToPosition(0);
        // Idling the main looper lets the scroll to position 0 settle before the drag begins, so
        // the drag starts at the top.
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pagesTheNoticesToTheEndAndRefreshPagesAgain() {
        XRecyclerView list = open("1001").findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);  // page 1 of 10 and the footer
        assertEquals("系统通知1", ((TextView) list.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        loadMore(list, 12);
        list.scrollBy(0, 100000);
        // Scrolling past the second page finds no more notices, and the footer then reads "已经全部".
        TestWait.until(() -> "已经全部".equals(footerText(list)), Duration.ofMillis(20));

        pullToRefresh(list);
        // A refresh reloads page 1 alone (10 notices and the footer) and hides the footer text.
        // Paging then starts over, as the next loadMore shows.
        TestWait.until(() -> list.getAdapter().getItemCount() == 11 && "".equals(footerText(list)));
        loadMore(list, 12);
    }

    @Test
    public void aFailedUserCheckTakesTheLoadingDialogDown() {
        // User 9999 fails the check on opening, and the screen shows "用户不存在".
        open("9999");
        TestWait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown during the check must come down after the failure rather than
        // staying up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
