/*
 * Robolectric test of the About screen in the center package. It checks the version text, the
 * service and privacy agreement rows, and the back button finishing the screen. The agreement rows
 * open UserAgreementActivity with an "agreement" extra of "user" or "yinsi".
 */
package com.minelio.oasisdoctor.myset.center;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySetUpAboutActivityTest {

    /**
     * Returns the intent the click started and takes it off Robolectric's queue, so the two calls
     * read separate intents.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndOpensTheAgreements() {
        Activity about = Robolectric.buildActivity(MySetUpAboutActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.app_versionName)).getText().toString());
        Intent user = click(about, R.id.app_fuwuxieyi);
        assertEquals(UserAgreementActivity.class.getName(), user.getComponent().getClassName());
        // This screen uses the key "agreement", the same extra UserAgreementActivityTest passes to
        // open the privacy page.
        assertEquals("user", user.getStringExtra("agreement"));
        assertEquals("yinsi", click(about, R.id.app_yinsixieyi).getStringExtra("agreement"));
        about.findViewById(R.id.back).performClick();
        assertEquals(true, about.isFinishing());
    }
}
