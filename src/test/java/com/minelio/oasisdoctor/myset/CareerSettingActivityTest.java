/*
 * Robolectric tests for the practice choice screen, run against the stub server with user 1002
 * stored in the "doctor" preferences before the activity is built. One test pages the list to its
 * end, searches, picks a row, and checks three results: the toast, the finish, and the pick held
 * by the stub store. The other test checks that a page which fails to load arrives on the next
 * load more. Paging goes through the loadMore, failedLoadMore and footerText helpers of
 * NotificationActivityTest.
 */
package com.minelio.oasisdoctor.myset;

import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.failedLoadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.footerText;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CareerSettingActivityTest {

    @Test
    public void pagesSearchesAndStoresThePick() throws Exception {
        StubServer.startForTests();
        // Written before setup(), since setup() creates the activity. The pick is later looked up
        // in the stub store under this same id.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1002"));
        CareerSettingActivity activity = Robolectric.buildActivity(CareerSettingActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list, 12);
        // Scrolls far past the end so the list reaches its last row and the footer can show its
        // end text.
        list.scrollBy(0, 100000);
        TestWait.until(() -> "已经全部".equals(footerText(list)), Duration.ofMillis(20));

        EditText search = activity.findViewById(R.id.appointment_search);
        search.setText("中医");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestWait.until(() -> list.getAdapter().getItemCount() == 6 && "".equals(footerText(list)));  // a new search can page again
        assertEquals("西城中医诊所", ((TextView) list.getChildAt(1).findViewById(R.id.row_title)).getText().toString());

        // Clicking the same second child whose title was just checked is expected to store
        // practice p03 for user 1002 and close the screen.
        list.getChildAt(1).performClick();
        TestWait.until(() -> "执业设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals("p03", StubServer.store().chosenPractices.get("1002"));
    }

    @Test
    public void aFailedPageComesOnTheNextLoadMore() throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1002"));
        XRecyclerView list = Robolectric.buildActivity(CareerSettingActivity.class).setup().get().findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);
        // One load more is made to fail first. The helper is then called with 12, one above the
        // first page's count of 11.
        failedLoadMore(list);
        loadMore(list, 12);
    }
}
