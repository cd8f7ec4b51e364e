/*
 * Robolectric tests for the partners screen, built in setup with user 1001 stored. One test checks
 * the five status tabs and how many partners each tab's fragment lists. The others drive the title
 * bar's popup menu: item 0 edits the doctor's service fee in an input dialog, and item 1 opens the
 * practice choice. Fee changes land in the stub store's serviceFees map, which the fee test
 * restores to 50 afterwards.
 */
package com.minelio.oasisdoctor.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.dialog.InputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PartnersActivityTest {
    /**
     * Built fresh in each setup, so every test starts from a newly created screen.
     */
    private PartnersActivity activity;

    @Before
    public void signedIn() throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1001"));
        activity = Robolectric.buildActivity(PartnersActivity.class).setup().get();
    }

    /**
     * Opens the popup from the title button and clicks the given row, passing the index as both
     * the row's position and its id.
     */
    private void menu(int item) {
        activity.findViewById(R.id.title_register).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(item), item, item);
    }

    /**
     * Types the fee into the input dialog and presses confirm. When the input is refused, the
     * dialog stays open, so the same dialog can be filled again.
     */
    private static void confirm(Dialog dialog, String fee) {
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(fee);
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void fiveStatusTabsListTheirPartners() {
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("等待中", tabs.getTabAt(4).getText().toString());
        // Loops over the fragments the manager holds, each waiting on its own list. The expected
        // count comes from the fragment's "type" argument.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
            int count = fragment.getArguments().getString("type").isEmpty() ? 5 : 2;  // all, then 合作中
            TestWait.until(() -> list.getAdapter().getItemCount() == count);
        }
    }

    @Test
    public void serviceFeeAboveZeroIsStored() {
        menu(0);
        TestWait.until(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The input opens with the current fee of 50 from the stub store.
        assertEquals("50", ((EditText) dialog.findViewById(R.id.dialog_input)).getText().toString());
        confirm(dialog, "0");
        // A fee of 0 is refused with a toast, and the dialog stays open for the next try.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        try {
            confirm(dialog, "80");
            TestWait.until(() -> "医师服务费已修改".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("80", StubServer.store().serviceFees.get("1001"));
        } finally {
            // Puts the fee back to 50 even when an assert fails, so a later run again finds 50 in
            // the input.
            StubServer.store().serviceFees.put("1001", "50");
        }
    }

    @Test
    public void aFeeThatIsNoNumberIsRefused() {
        menu(0);
        TestWait.until(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        // A lone dot is no number and gets the same toast as a fee of 0.
        confirm(ShadowDialog.getLatestDialog(), ".");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceEntryOpensThePracticeChoice() {
        menu(1);
        // Menu item 1 starts CareerSettingActivity, the screen covered by
        // CareerSettingActivityTest.
        assertEquals(CareerSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
