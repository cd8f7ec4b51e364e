/*
 * Robolectric tests for the earnings screen. Each test starts the stub server, stores user 1001
 * and a user name, then builds the activity. The balance text depends on the stored name: a known
 * name shows an amount and an unknown one shows "0 元". In both cases the earnings list fills to 11
 * items and can page on, including after a failed load more.
 */
package com.minelio.oasisdoctor.myset;

import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.failedLoadMore;
import static com.minelio.oasisdoctor.page.ui.NotificationActivityTest.loadMore;
import static org.junit.Assert.assertEquals;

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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyEarningsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    /**
     * Both values are written before the activity is built, because setup() runs its creation.
     * Only the name differs between the tests.
     */
    private static MyEarningsActivity open(String userName) {
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("userId", "1001"));
        doctor.put(new PreferenceHelper.KeyValue("userName", userName));
        return Robolectric.buildActivity(MyEarningsActivity.class).setup().get();
    }

    @Test
    public void showsTheBalanceAndPagesTheEarnings() {
        MyEarningsActivity activity = open("张伟");
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("450.00元", ((TextView) activity.findViewById(R.id.tv_current_money)).getText().toString());
        // The first row's title holds the earning's kind and a signed amount with two decimals and
        // the 元 unit.
        assertEquals("门诊诊费  +35.00元", ((TextView) list.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        loadMore(list, 12);
    }

    @Test
    public void anUnknownNameShowsNoBalanceAndStillTheEarnings() {
        MyEarningsActivity activity = open("无此人");
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);
        // There is a space before 元 here, unlike the two-decimal form expected for a known name.
        assertEquals("0 元", ((TextView) activity.findViewById(R.id.tv_current_money)).getText().toString());
    }

    @Test
    public void aFailedPageComesOnTheNextLoadMore() throws Exception {
        XRecyclerView list = open("张伟").findViewById(R.id.xRecyclerView);
        TestWait.until(() -> list.getAdapter().getItemCount() == 11);
        failedLoadMore(list);
        loadMore(list, 12);
    }
}
