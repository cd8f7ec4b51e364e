/*
 * Tests the account-and-password login against StubServer's seed accounts: which screen each
 * account's state leads to, what the form checks locally, and what is remembered after success.
 * logIn and route are public and static so the activation test reuses them; logIn only clicks and
 * returns, and route is what waits for the server's answer and takes the started intent. A fresh
 * server before each test keeps one test's logins from changing another's accounts.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.login.activate.LoginActiveActivity;
import com.minelio.oasisdoctor.login.perfect.UserPerfectActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountActivityTest {

    @Before
    public void freshServer() throws Exception {
        // each test starts from the seed accounts
        StubServer.stop();
        StubServer.startForTests();
    }

    /** Starts the screen (ForgetActivity opens it without extras), types and taps log in. */
    public static LoginAccountActivity logIn(String account, String password) {
        LoginAccountActivity activity = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_username)).setText(account);
        ((EditText) activity.findViewById(R.id.account_password)).setText(password);
        activity.findViewById(R.id.account_login).performClick();
        return activity;
    }

    /** Waits for the screen the login opens, or for a toast when it opens none. */
    public static Intent route(LoginAccountActivity activity) {
        // Clearing toasts first keeps an older toast from ending the wait before this login's
        // answer arrives.
        ShadowToast.reset();
        // peekNextStartedActivity looks without taking, so the intent is still there for
        // getNextStartedActivity below, which returns null when the login started nothing.
        TestWait.until(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesOnTheAccountsProfileAndActivation() {
        // An account with no profile opens the profile form with type "0"; turned-down profiles
        // below get type "2".
        Intent next = route(logIn("gp_new", "abc123"));
        assertEquals(UserPerfectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));

        next = route(logIn("gp_rejected", "abc123"));
        assertEquals("2", next.getStringExtra("type"));
        // a given profile that the review turned down
        next = route(logIn("gp_recheck", "abc123"));
        assertEquals("2", next.getStringExtra("type"));

        // An inactive account opens activation with a toast and finishes the login screen.
        LoginAccountActivity activity = logIn("gp_inactive", "abc123");
        next = route(activity);
        assertEquals(LoginActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先激活账号！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = logIn("gp_active", "abc123");
        next = route(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login writes the account's id and profile flag to the doctor preferences.
        PreferenceHelper doctor = new PreferenceHelper(activity, "doctor");
        assertEquals("2003", doctor.getString("userId"));
        assertEquals("true", doctor.getString("perfect"));

        // Accounts under review or banned, and a wrong password, start no screen, so route returns
        // null and only the toast tells them apart.
        assertNull(route(logIn("gp_review", "abc123")));
        assertEquals("资料已提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertNull(route(logIn("gp_banned", "abc123")));
        assertEquals("您的账号已被禁止登录，请联系管理员！", ShadowToast.getTextOfLatestToast());
        assertNull(route(logIn("gp_active", "wrong1")));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsButtonEyeRememberedAccountAndLinks() {
        LoginAccountActivity activity = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.account_username);
        EditText password = activity.findViewById(R.id.account_password);
        // The button enables only once both fields hold text.
        assertFalse(activity.findViewById(R.id.account_login).isEnabled());
        name.setText("gp_active");
        assertFalse(activity.findViewById(R.id.account_login).isEnabled());
        password.setText("abc123");
        assertTrue(activity.findViewById(R.id.account_login).isEnabled());
        name.setText("");
        // performClick runs the listener whatever the button's state, which reaches the screen's
        // own empty-field checks.
        activity.findViewById(R.id.account_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        name.setText("gp_active");
        password.setText("");
        activity.findViewById(R.id.account_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye toggles masking; a second click restores it.
        activity.findViewById(R.id.account_show_pass).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.account_show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        activity.findViewById(R.id.tv_user_xieyi).performClick();
        // getNextStartedActivity takes each intent, so every link below checks only the screen it
        // opened itself.
        assertEquals("user", shadowOf(activity).getNextStartedActivity().getStringExtra("agreement"));
        activity.findViewById(R.id.tv_user_yinsi).performClick();
        assertEquals("yinsi", shadowOf(activity).getNextStartedActivity().getStringExtra("agreement"));
        activity.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a successful login's account is filled in next time; its password is not kept, nor one kept before
        PreferenceHelper login = new PreferenceHelper(activity, "login");
        // A password stored beforehand must be wiped by the login too.
        login.put(new PreferenceHelper.KeyValue("password", "abc123"));
        // route is used only to wait; logIn builds a separate activity, so this activity's started
        // intents are untouched.
        route(logIn("gp_active", "abc123"));
        assertEquals("", login.getString("password"));
        activity = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        assertEquals("gp_active", ((EditText) activity.findViewById(R.id.account_username)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.account_password)).getText().toString());
    }
}
