/*
 * Tests the account activation screen reached when an inactive account logs in: the pay-password
 * checks in their order, a successful activation that opens MainActivity, the account's changed
 * route on the next login, and the back button. It reuses LoginAccountActivityTest.logIn to get
 * there and restarts StubServer first so the account starts inactive.
 */
package com.minelio.oasisdoctor.login.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.login.LoginAccountActivity;
import com.minelio.oasisdoctor.login.LoginAccountActivityTest;
import com.minelio.oasisdoctor.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActiveActivityTest {

    private LoginActiveActivity activity;

    private void submit(String password, String again) {
        ((EditText) activity.findViewById(R.id.activation_password)).setText(password);
        ((EditText) activity.findViewById(R.id.activation_password_again)).setText(again);
        activity.findViewById(R.id.submission_activation).performClick();
    }

    @Test
    public void checksThenStoresThePayPasswordAndOpensTheMainScreen() throws Exception {
        StubServer.stop();
        StubServer.startForTests();
        // the account login of a not yet activated account opens this screen
        LoginAccountActivity login = LoginAccountActivityTest.logIn("gp_inactive", "abc123");
        TestWait.until(() -> login.isFinishing());
        // Built from the login's started intent so whatever it passes reaches the activation
        // screen.
        activity = Robolectric.buildActivity(LoginActiveActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        // Order of checks: first password length, then an empty confirm, then confirm length, then
        // equality; 123456 against 12345 fails on length, not on the mismatch.
        submit("12345", "12345");
        assertEquals("请设置六位支付密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "");
        assertEquals("请输入确认支付密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "12345");
        assertEquals("密码长度限制6位", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321");
        assertEquals("请确认两次输入的密码一致", ShadowToast.getTextOfLatestToast());
        submit("123456", "123456");
        // Success needs the server, so the finish is waited for.
        TestWait.until(() -> activity.isFinishing());
        assertEquals("账号激活成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // activated: the account login now opens the main screen
        LoginAccountActivity again = LoginAccountActivityTest.logIn("gp_inactive", "abc123");
        TestWait.until(() -> again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // back goes to the SMS login
        LoginActiveActivity other = Robolectric.buildActivity(LoginActiveActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
