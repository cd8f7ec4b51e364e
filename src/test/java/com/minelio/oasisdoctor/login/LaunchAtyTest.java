/*
 * Checks where the splash sends the user depending on stored preferences: a stored phone alone
 * leads to the SMS login, while a phone together with a doctor userId leads to MainAgreement. Each
 * test writes preferences before building the splash, so the splash reads them at startup.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minelio.oasisdoctor.MainAgreement;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchAtyTest {

    private Intent routeAfterSplash() {
        LaunchAty activity = Robolectric.buildActivity(LaunchAty.class).setup().get();
        // One simulated second on the main looper lets the splash's delayed hand-off run; the
        // splash then finishes and its started intent is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutStoredLoginOpensSmsLogin() {
        // a phone alone (kept after a logout) is not a login
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "login").put(new PreferenceHelper.KeyValue("loginPhone", "13800000001"));
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withPhoneAndUserIdOpensTheGate() {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "login").put(new PreferenceHelper.KeyValue("loginPhone", "13800000001"));
        // userId lives in the doctor preferences, not in login.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1001"));
        assertEquals(MainAgreement.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
