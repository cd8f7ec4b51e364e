/*
 * Follows a prescription edit from end to end. It opens the result screen of a free reading for
 * disease "2", launches the plan editor from it, deletes the one drug in the first tab and adds
 * another through the drug search. It then hands the edited plan back to the result screen and
 * sends it. The Intent that started the editor is reused when delivering the editor's reply, so
 * the result screen gets the answer to its own request. Finally the last reading in the stub
 * server's store must name the added drug in planJson and not the removed one.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.ui.pay.PayDiagnosticDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.page.ReadingFlow.result;
import static com.minelio.oasisdoctor.page.ReadingFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPlanActivityTest {

    /** The list of the plan's first tab (RX1). */
    private static RecyclerView firstTab(ModifyPlanActivity activity) {
        // Finds the tab by its "type" argument "0" rather than by position. It returns null while
        // no matching fragment exists, which is why the wait below checks for null first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ("0".equals(fragment.getArguments().getString("type"))) return (RecyclerView) fragment.getView();
        }
        return null;
    }

    @Test
    public void removesAndAddsDrugsAndTheEditedPlanIsWhatIsSent() throws Exception {
        PayDiagnosticDetailActivity detail = result("2", "201_2012,202_2021,", false);
        RecyclerView grid = detail.findViewById(R.id.mRecyclerView);
        // Nine grid cells laid out means the plan has loaded, so the drug row can be clicked.
        until(() -> grid.getChildCount() == 9);
        detail.findViewById(R.id.rl_parent_drugs).performClick();
        // Takes the intent the result screen started for a result. It is kept so the editor's
        // reply can be paired with it later.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        ModifyPlanActivity activity = Robolectric.buildActivity(ModifyPlanActivity.class, edit).setup().get();
        // firstTab is called afresh on each poll, since the fragment and its list can appear
        // between polls.
        until(() -> firstTab(activity) != null && firstTab(activity).getChildCount() == 1);
        RecyclerView tab = firstTab(activity);
        assertTrue(withText(tab, "酸枣仁") != null);

        tab.getChildAt(0).performClick();
        // Clicking a drug row opens a dialog. Its "删除" entry is found by text anywhere in the
        // dialog's view tree.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        until(() -> tab.getChildCount() == 0);

        // The title button opens the drug search for the current tab, so the started intent
        // carries type "0".
        activity.findViewById(R.id.title_register).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", add.getStringExtra("type"));
        AddDrugActivity search = Robolectric.buildActivity(AddDrugActivity.class, add).setup().get();
        EditText box = search.findViewById(R.id.appointment_search);
        box.setText("白术");
        // Fires the search editor action on the box directly, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.xRecyclerView);
        until(() -> withText(found, "白术") != null);
        ((View) withText(found, "白术").getParent()).performClick();
        assertTrue(search.isFinishing());
        // The chosen drug only reaches the editor's tab after the search screen finishes, so the
        // test waits for it.
        until(() -> tab.getChildCount() == 1 && withText(tab, "白术") != null);

        activity.findViewById(R.id.btn_drug_submit).performClick();
        assertEquals(1008, shadowOf(activity).getResultCode());
        // Robolectric does not pass results between separately built activities. The editor's
        // result is therefore delivered to the result screen by hand, using the original request
        // intent.
        shadowOf(detail).receiveResult(edit, 1008, shadowOf(activity).getResultIntent());
        until(() -> withText(grid, "白术") != null && withText(grid, "酸枣仁") == null);
        detail.findViewById(R.id.btn_diagnostic_submit).performClick();
        // The send asks for confirmation first, and only the confirm button goes on to submit.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        until(() -> "处方已发送给患者".equals(ShadowToast.getTextOfLatestToast()));
        // The send appends to submittedReadings, so the last entry is the one just made.
        Map<String, Object> sent = StubServer.store().submittedReadings.get(StubServer.store().submittedReadings.size() - 1);
        assertTrue(((String) sent.get("planJson")).contains("\"RX1\":[{\"name\":\"白术\""));
        assertFalse(((String) sent.get("planJson")).contains("酸枣仁"));
    }
}
