/*
 * Robolectric tests for two display screens. The verified real-name page gets the name and ID
 * number as intent extras and shows the number masked. The personal information page is checked
 * for its title, one shown row, and closing on back.
 */
package com.minelio.oasisdoctor.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserRealNameYesActivityTest {

    /**
     * Reads a TextView's text as a String by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNameAndTheMaskedNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRealNameYesActivity.class)
                .putExtra("idNumber", "11010519491231002X").putExtra("name", "李娜");
        Activity activity = Robolectric.buildActivity(UserRealNameYesActivity.class, intent).setup().get();
        assertEquals("李娜", text(activity, R.id.user_authentication_name));
        // Of the 18 characters, the first 3 and the last 4 stay, and the 11 between become
        // asterisks: "110", then 11 times "*", then "002X".
        assertEquals("110***********002X", text(activity, R.id.user_authentication_number));
    }

    /** Personal information only shows its rows under its title; back closes it. */
    @Test
    public void personalInformationShowsItsRowsAndBackCloses() {
        Activity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        assertEquals("个人信息完善", text(activity, R.id.title_name));
        assertTrue(activity.findViewById(R.id.rl_user_address).isShown());
        activity.findViewById(R.id.back).performClick();
        // The back view finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
