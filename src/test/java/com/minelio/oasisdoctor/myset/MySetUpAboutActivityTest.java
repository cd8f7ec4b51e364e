/*
 * Robolectric test of the About screen in the myset package. It checks the version text and that
 * both agreement rows open RegisterAgreementActivity, telling the two pages apart by the value of
 * a "user" extra.
 */
package com.minelio.oasisdoctor.myset;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.login.RegisterAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySetUpAboutActivityTest {

    /**
     * Clicks the view and returns the intent started by it, which Robolectric takes off its queue.
     * The result is null when the click starts nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The About page opens the register agreement screen with the "user" extra. */
    @Test
    public void olderAboutOpensTheRegisterAgreementPages() {
        Activity about = Robolectric.buildActivity(MySetUpAboutActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.app_versionName)).getText().toString());
        Intent user = click(about, R.id.app_fuwuxieyi);
        assertEquals(RegisterAgreementActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("user", user.getStringExtra("user"));
        // The privacy row passes "yinsi" under the same "user" key.
        assertEquals("yinsi", click(about, R.id.app_yinsixieyi).getStringExtra("user"));
    }
}
