/*
 * Tests the remark editor that ConfirmationInformationActivity opens. It is prefilled from the
 * "remarks" extra and counts wide characters as one unit and ASCII as a half. Done returns code 1
 * with the text, and back returns code 1 with no intent. Input is capped at 200 units: a paste is
 * cut to what fits, and a full text refuses new input wherever the caret is.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemarksActivityTest {

    /** Opens the screen as ConfirmationInformationActivity does, with the remark typed so far. */
    private RemarksActivity open(String remarks) {
        Intent intent = new Intent().putExtra("remarks", remarks);
        return Robolectric.buildActivity(RemarksActivity.class, intent).setup().get();
    }

    /** Types (or pastes) text at the caret, as the keyboard does. */
    private static void type(EditText edit, String text) {
        // Inserting at the selection start goes through the text's input filters, as keyboard
        // input does.
        edit.getText().insert(edit.getSelectionStart(), text);
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void doneReturnsTheTypedRemarkAndCounts() {
        RemarksActivity activity = open("请上午");
        EditText edit = activity.findViewById(R.id.remarks_liuyan);
        assertEquals("请上午", edit.getText().toString());
        // Three wide characters count 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.remarks_zishu)).getText().toString());

        type(edit, "来ok");
        // "来ok" adds 1 + 0.5 + 0.5 = 2, so the count goes from 3 to 5.
        assertEquals("5", ((TextView) activity.findViewById(R.id.remarks_zishu)).getText().toString());
        activity.findViewById(R.id.title_record).performClick();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("请上午来ok", shadowOf(activity).getResultIntent().getStringExtra("remarks"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void backReturnsNothing() {
        RemarksActivity activity = open("");
        type((EditText) activity.findViewById(R.id.remarks_liuyan), "不要了");
        activity.findViewById(R.id.back).performClick();

        // Back uses the same code 1 as done but sets no intent, so the caller has to handle null
        // data.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void remarkIsCappedAt200UnitsWithAsciiCountingHalf() {
        RemarksActivity activity = open("");
        EditText edit = activity.findViewById(R.id.remarks_liuyan);
        TextView counter = activity.findViewById(R.id.remarks_zishu);

        // 250 wide characters pasted at once: the ones past 200 are dropped.
        type(edit, repeat("中", 250));
        // Only the first 200 of the 250 pasted characters are kept, 200 units in all.
        assertEquals(repeat("中", 200), edit.getText().toString());
        assertEquals("200", counter.getText().toString());

        // 400 ASCII characters make 200 units; the 401st is dropped.
        edit.setText("");
        type(edit, repeat("a", 401));
        // 400 × 0.5 = 200 units, so the 401st letter would overflow and is dropped.
        assertEquals(400, edit.length());
        assertEquals("200", counter.getText().toString());

        // Typing in the middle drops the new input, not the end of the text.
        edit.setText("");
        // 199 wide characters plus one more make 200 units, which fills the text.
        type(edit, repeat("中", 199) + "尾");
        edit.setSelection(1);
        type(edit, "新的");
        // "新的" needs 2 more units and none are left, so the insert at the caret is dropped whole
        // and the tail stays.
        assertEquals(repeat("中", 199) + "尾", edit.getText().toString());
    }
}
