/*
 * Drives the disease-picking screen under Robolectric after signing in as user 1001. The screen
 * opens with diseaseId "2" in its intent, and the test waits for three rows and checks which one
 * is selected. It then picks the first row and confirms. The result code, the returned extras and
 * the finishing state are all read from the activity's shadow.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseTypeActivityTest {

    @Test
    public void listsTheDiseasesWithTheCurrentOneChosenAndReturnsTheNewChoice() throws Exception {
        signIn("1001");
        DiseaseTypeActivity activity = Robolectric.buildActivity(DiseaseTypeActivity.class,
                new Intent().putExtra("diseaseId", "2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Rows arrive asynchronously, so the test polls until all three are laid out before
        // reading any child by index.
        until(() -> list.getChildCount() == 3);
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("失眠", first.getText().toString());
        assertFalse(first.isSelected());
        // Row 1 starts selected because the intent asked for diseaseId "2", and the first row is
        // id "1", as the returned extras below show.
        assertTrue(list.getChildAt(1).isSelected());

        first.performClick();
        // Waits until the new row is selected and the old one is cleared, so exactly one choice is
        // in place before confirming.
        until(() -> list.getChildAt(0).isSelected() && !list.getChildAt(1).isSelected());
        activity.findViewById(R.id.btn_confirm).performClick();
        // The confirm button sets result code 1001 and finishes. Its extras carry both the id and
        // the display name of the chosen row.
        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1", result.getStringExtra("diseaseId"));
        assertEquals("失眠", result.getStringExtra("diseaseName"));
        assertTrue(activity.isFinishing());
    }
}
