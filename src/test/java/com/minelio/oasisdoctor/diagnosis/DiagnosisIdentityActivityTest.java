/*
 * Tests the screen that asks whose questionnaire it is. chooseAndGetNext starts
 * DiagnosisIdentityActivity with disease 1, clicks one choice, checks that the screen finishes,
 * and returns the intent it started. Each call builds a fresh activity, so the two choices share
 * no state.
 */
package com.minelio.oasisdoctor.diagnosis;

import android.content.Intent;
import android.os.Bundle;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.answer.AnswerCaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisIdentityActivityTest {

    private static Intent chooseAndGetNext(int choice) {
        Bundle bundle = new Bundle();
        bundle.putString("diseaseId", "1");
        bundle.putString("cnName", "失眠");
        DiagnosisIdentityActivity activity = Robolectric.buildActivity(DiagnosisIdentityActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        activity.findViewById(choice).performClick();
        assertTrue(activity.isFinishing());
        // Read from this activity's own shadow, so the intent from the other call cannot be picked
        // up.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void selfOrOtherOpensTheQuestionnaireWithItsUserType() {
        Intent self = chooseAndGetNext(R.id.diagnosis_identity_me);
        Intent other = chooseAndGetNext(R.id.diagnosis_identity_other);
        for (Intent next : new Intent[]{self, other}) {
            assertEquals(AnswerCaseActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("diseaseId"));
            assertEquals("失眠", next.getStringExtra("cnName"));
        }
        assertEquals("1", self.getStringExtra("userType"));
        // The two choices differ only in userType: 1 for the first and 2 for the other.
        assertEquals("2", other.getStringExtra("userType"));
    }
}
