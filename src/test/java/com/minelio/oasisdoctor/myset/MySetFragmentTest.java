/*
 * Robolectric test of the "My" tab inside the signed-in main screen, reached by clicking its
 * bottom button and waiting until that fragment fills the container. It checks the title, the
 * doctor's name and a hidden back button. It then checks that the settings and history rows start
 * their activities, and that the order and address rows only show a dialog that closes on confirm.
 */
package com.minelio.oasisdoctor.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.MainActivityTest;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.myset.center.MySetUpActivity;
import com.minelio.oasisdoctor.myset.history.DiagnosticHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MySetFragmentTest {

    @Test
    public void myTabShowsTheNameAndOpensSettingsHistoryAndNotOpenDialogs() throws Exception {
        MainActivity activity = MainActivityTest.startSignedIn();
        activity.findViewById(R.id.home_my).performClick();
        // The fragment is swapped in after the click, so its view is read only once the container
        // holds a MySetFragment.
        TestWait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MySetFragment);
        View tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals("我的", ((TextView) tab.findViewById(R.id.title_name)).getText().toString());
        assertEquals("张医生", ((TextView) tab.findViewById(R.id.myset_username)).getText().toString());
        // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.back).getVisibility());

        tab.findViewById(R.id.title_add).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the activity
        // started by the click just before it.
        assertEquals(MySetUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.my_diagnostic_history).performClick();
        assertEquals(DiagnosticHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each row gets a fresh dialog. getLatestDialog returns the newest one, and clicking
        // confirm must dismiss it before the next row is tried.
        for (int row : new int[]{R.id.my_order, R.id.my_shipping_address}) {
            tab.findViewById(row).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("该功能暂未开通", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            dialog.findViewById(R.id.dialog_confirm).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
