/*
 * Drives the forgotten-password screen against StubServer from empty fields to a changed password,
 * then proves the change by logging in with it. The single test moves in order: local checks on
 * the send button, the code request and its countdown, a rejected code, a too-short password, the
 * accepted reset, and the login screen the reset opens. The code it types is read back from the
 * server's store through code(), so a send must come before that read.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    private ForgetActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeCountdownChangeThenLoginWithTheNewPassword() throws Exception {
        // Stopping first makes startForTests begin again from the seed accounts, so a password
        // changed by an earlier test does not carry in.
        StubServer.stop();
        StubServer.startForTests();
        // LoginAccountActivity's forget link opens it without extras
        activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.forget_send_code);
        // performClick runs the click listener whatever the button's enabled state, so these
        // clicks always reach the screen's own checks.
        send.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(R.id.forget_username, "gp_active");
        type(R.id.forget_pass, "newpass1");
        type(R.id.forget_pass2, "newpass2");
        send.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.forget_pass2, "newpass1");
        // With the passwords matching but no code typed yet, confirm stays disabled.
        assertFalse(activity.findViewById(R.id.forget_password_confirm).isEnabled());
        send.performClick();
        TestWait.until(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The label counts seconds down; after 10 simulated seconds the pattern accepts 280s to
        // 299s.
        assertTrue(send.getText().toString().matches("2[89]\\ds"));

        // Picks a code sure to differ from the stored one: if the server holds 000000, 111111 is
        // typed, else 000000.
        type(R.id.forget_yzm, "000000".equals(code()) ? "111111" : "000000");
        activity.findViewById(R.id.forget_password_confirm).performClick();
        TestWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The too-short check runs before any request, so its toast is asserted right after the
        // click with no wait.
        type(R.id.forget_pass, "12345");
        type(R.id.forget_pass2, "12345");
        activity.findViewById(R.id.forget_password_confirm).performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        type(R.id.forget_pass, "newpass1");
        type(R.id.forget_pass2, "newpass1");
        type(R.id.forget_yzm, code());
        activity.findViewById(R.id.forget_password_confirm).performClick();
        TestWait.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), next.getComponent().getClassName());

        // the account login opens with the account filled in; the new password is not kept, and typed it works
        assertEquals("", new PreferenceHelper(activity, "login").getString("password"));
        // Built from the intent the reset started, so whatever extras it carries reach the login
        // screen.
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class, next).setup().get();
        assertEquals("gp_active", ((EditText) login.findViewById(R.id.account_username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.account_password)).getText().toString());
        ((EditText) login.findViewById(R.id.account_password)).setText("newpass1");
        login.findViewById(R.id.account_login).performClick();
        TestWait.until(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the code the server stored under the account name; the registration test reads the
     * same map by phone number.
     */
    private static String code() {
        return StubServer.store().accountCodes.get("gp_active");
    }
}
