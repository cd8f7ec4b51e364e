/*
 * Tests the account-and-password login screen that the SMS login opens: a correct login opens
 * MainAgreement and stores the userId, while empty fields and a wrong password keep the user on
 * the screen with a toast. @Before reaches the screen through the SMS login's button, so it is
 * built from the intent that button starts.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.minelio.oasisdoctor.MainAgreement;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private UserLoginActivity activity;

    @Before
    public void start() throws Exception {
        StubServer.startForTests();
        // the SMS login opens this screen and finishes itself
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_pw_login).performClick();
        activity = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void logIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account_login)).setText(account);
        ((EditText) activity.findViewById(R.id.user_pw)).setText(password);
        activity.findViewById(R.id.btn_user_login).performClick();
        // Idling runs main-thread work the click posted, so the empty-field toasts can be asserted
        // right after; server answers still need TestWait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountAndPasswordLogInAndOpenTheGate() {
        logIn("李医生", "654321");
        TestWait.until(() -> activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainAgreement.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The seeded account's userId comes back from the server and is stored in the doctor
        // preferences.
        assertEquals("1002", new PreferenceHelper(activity, "doctor").getString("userId"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        logIn("", "654321");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        logIn("李医生", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Refused by the server, not locally, so the toast is waited for.
        logIn("李医生", "123456");
        TestWait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
