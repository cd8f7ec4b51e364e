/*
 * Tests the SMS-code login against StubServer: local checks on the phone and code fields, the send
 * button's countdown and its reopening, a successful login that opens MainAgreement and stores the
 * doctor's details, and the server's refusals. The @Before method builds a fresh screen and keeps
 * its three views in fields that every test uses.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private EditText phone;
    private EditText code;
    private TextView sendCode;

    @Before
    public void start() throws Exception {
        StubServer.startForTests();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = activity.findViewById(R.id.user_phone);
        code = activity.findViewById(R.id.user_yzm);
        sendCode = activity.findViewById(R.id.user_send_code);
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeSending() {
        sendCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A 10-digit number fails the length check; with 11 digits the empty code is reported
        // next.
        phone.setText("1380000000");
        activity.findViewById(R.id.user_login).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        activity.findViewById(R.id.user_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLogsInAndOpensTheGate() {
        phone.setText("13800000001");
        sendCode.performClick();
        // The send button disables once the request succeeds and the countdown starts.
        TestWait.until(() -> !sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two simulated seconds the label reads 290s to 299s, the seconds left followed by
        // s.
        assertTrue(sendCode.getText().toString().matches("29\\ds"));

        // The code typed is the one the server stored for this phone when the send went through.
        code.setText(StubServer.store().smsCodes.get("13800000001"));
        activity.findViewById(R.id.user_login).performClick();
        TestWait.until(() -> activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainAgreement.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceHelper doctor = new PreferenceHelper(activity, "doctor");
        assertEquals("1001", doctor.getString("userId"));
        assertEquals("张医生", doctor.getString("loginName"));
        assertEquals("13800000001", doctor.getString("certificationMobile"));
        // The phone is kept in the login preferences as well, which the splash checks along with
        // the doctor userId.
        assertEquals("13800000001", new PreferenceHelper(activity, "login").getString("loginPhone"));
    }

    @Test
    public void resendIsOpenAgainAfterFiveMinutes() {
        phone.setText("13800000002");
        sendCode.performClick();
        TestWait.until(() -> !sendCode.isEnabled());
        // Five simulated minutes run the whole countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(sendCode.isEnabled());
        assertEquals("重新发送", sendCode.getText().toString());
    }

    @Test
    public void wrongCodeOrUnknownPhoneShowsTheServerMessage() {
        phone.setText("13800000002");
        // A wrong code is refused by the server with no send before it; the screen stays open.
        code.setText("000000");
        activity.findViewById(R.id.user_login).performClick();
        TestWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        phone.setText("13900000000");
        sendCode.performClick();
        // An unregistered number is refused on send, so no countdown starts and the button stays
        // enabled.
        TestWait.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sendCode.isEnabled());
    }
}
