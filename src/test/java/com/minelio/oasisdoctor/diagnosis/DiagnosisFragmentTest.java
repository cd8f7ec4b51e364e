/*
 * Tests the disease grid on the main screen's default tab after signing in through
 * MainActivityTest. cell searches the view tree depth-first for the name text view showing a given
 * disease. The first test tells open and closed diseases apart by text color, then expects a
 * closed cell to raise a toast and an open one to start AnswerCaseActivity with its id. The second
 * detaches and reattaches the fragment and checks the grid ends with the same number of cells.
 */
package com.minelio.oasisdoctor.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.MainActivityTest;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.answer.AnswerCaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisFragmentTest {

    /** The grid cell whose name shows the given disease, or null. */
    private static TextView cell(View view, String name) {
        // Matches on both the view id and the text, so other text views showing the same words are
        // not picked.
        if (view instanceof TextView && view.getId() == R.id.home_diagnosis_itme_name
                && name.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) view).getChildAt(i), name);
                // Returns the first match in depth-first order.
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void openDiseaseOpensItsQuestionnaireClosedOneSaysSo() throws Exception {
        MainActivity activity = MainActivityTest.startSignedIn();
        View grid = activity.findViewById(R.id.home_diagnosis_recycleView);
        // The grid is filled asynchronously, and 糖尿病 appearing is taken as the sign that it is
        // ready.
        TestWait.until(() -> cell(grid, "糖尿病") != null);
        TextView open = cell(grid, "失眠");
        TextView closed = cell(grid, "糖尿病");
        assertEquals(activity.getResources().getColor(R.color.blackColor), open.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.diagnosisUnColor), closed.getCurrentTextColor());

        ((View) closed.getParent()).performClick();
        // The exact toast text a closed disease's cell shows, compared literally.
        assertEquals("\u8be5\u75be\u75c5\u6682\u672a\u5f00\u901a\uff01", ShadowToast.getTextOfLatestToast());

        ((View) open.getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerCaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("diseaseId"));
        assertEquals("1", intent.getStringExtra("userType"));
        assertEquals("失眠", intent.getStringExtra("cnName"));
    }

    @Test
    public void aRebuiltViewShowsEachDiseaseOnce() throws Exception {
        MainActivity activity = MainActivityTest.startSignedIn();
        TestWait.until(() -> cell(activity.findViewById(R.id.home_diagnosis_recycleView), "糖尿病") != null);
        RecyclerView grid = activity.findViewById(R.id.home_diagnosis_recycleView);
        int cells = grid.getAdapter().getItemCount();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragment);
        // Detaching and reattaching with commitNow destroys and recreates the fragment's view
        // while the fragment instance stays, so the grid is loaded a second time.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        // The latest dialog closing is taken as the end of the second load.
        TestWait.until(() -> !ShadowDialog.getLatestDialog().isShowing());  // the list is loaded again
        // An equal count means the second load replaced the list rather than adding to it.
        assertEquals(cells, ((RecyclerView) fragment.getView().findViewById(R.id.home_diagnosis_recycleView)).getAdapter().getItemCount());
    }
}
