/*
 * Robolectric test of the appointment overview. With doctor 1001 stored as the signed-in user and
 * the stub server running, it checks the two tab titles and the rows that each tab's fragment
 * lists.
 */
package com.minelio.oasisdoctor.page.ui;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppointLookActivityTest {

    /** The list of the tab whose state is type, once it shows count rows. */
    static RecyclerView tab(AppointLookActivity activity, String type, int count) {
        // Finds the fragment whose type argument matches and waits until the adapter reports count
        // rows and the list has laid out as many children, so getChildAt works right after; a
        // missing tab fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("type"))) {
                RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
                TestWait.until(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void handledAndWaitingTabsListTheirAppointments() throws Exception {
        StubServer.startForTests();
        // The activity reads the user id from the doctor preferences, so the id is stored before
        // the activity is built.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1001"));
        AppointLookActivity activity = Robolectric.buildActivity(AppointLookActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        assertEquals("已处理", tabs.getTabAt(0).getText().toString());
        assertEquals("待处理", tabs.getTabAt(1).getText().toString());

        // Type 1 is the handled tab with two rows and type 2 the waiting tab with one; a row title
        // joins the patient name and the institution with two spaces.
        RecyclerView handled = tab(activity, "1", 2);
        assertEquals("王芳  北京中医医院门诊部", ((TextView) handled.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        RecyclerView waiting = tab(activity, "2", 1);
        assertEquals("2019-06-10 09:00-10:00", ((TextView) waiting.getChildAt(0).findViewById(R.id.row_detail)).getText().toString());
    }
}
