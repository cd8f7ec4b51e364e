/*
 * Tests registration reached from the role screen's community entry: the order of the form's local
 * checks, the code request, the invitation check and the confirm dialog that creates the account
 * and opens the profile form. @Before restarts StubServer and builds the register screen from the
 * intent the role screen started; form fills every field at once, register clicks and checks the
 * toast at once, and dialogText waits for a dialog that carries the dialog_content view.
 */
package com.minelio.oasisdoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.login.perfect.UserPerfectActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {
    /**
     * The toast for characters outside the allowed set, shared by the account name and both
     * password fields.
     */
    private static final String ONLY = "您只能输入\n英文、数字、\"@\"、\"_\"、\".\"";
    private RegisterAccountActivity activity;

    @Before
    public void start() throws Exception {
        StubServer.stop();
        StubServer.startForTests();
        // the role screen's 社区 opens the registration
        RoleRegistrationActivity roles = Robolectric.buildActivity(RoleRegistrationActivity.class).setup().get();
        roles.findViewById(R.id.home_community).performClick();
        Intent register = shadowOf(roles).getNextStartedActivity();
        assertEquals(RegisterAccountActivity.class.getName(), register.getComponent().getClassName());
        // Built from that intent so anything the role screen put in it reaches the form.
        activity = Robolectric.buildActivity(RegisterAccountActivity.class, register).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * register_message holds the SMS code and is set through TextView, its shown type; an empty
     * string clears a field.
     */
    private void form(String phone, String name, String password, String again, String sms, String code) {
        ((EditText) activity.findViewById(R.id.register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_username)).setText(name);
        ((EditText) activity.findViewById(R.id.register_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.register_pass2)).setText(again);
        ((TextView) activity.findViewById(R.id.register_message)).setText(sms);
        ((EditText) activity.findViewById(R.id.register_invitation_code)).setText(code);
    }

    private void register(String toast) {
        activity.findViewById(R.id.register_register).performClick();
        // Asserted right after the click, so these checks must run on the main thread before any
        // request.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String dialogText() {
        // the confirm dialog, not the loading one
        TestWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void otherRolesAreNotOpen() {
        RoleRegistrationActivity roles = Robolectric.buildActivity(RoleRegistrationActivity.class).setup().get();
        roles.findViewById(R.id.home_pharmacy).performClick();
        // Other roles answer with a notice dialog instead of opening a screen.
        assertEquals("该功能暂未开通", dialogText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        // No intent was started, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(roles).getNextStartedActivity());
    }

    @Test
    public void checksInTheirOrderAndAFailedPasswordIsCleared() {
        // The agreement box is checked before any field, even with all fields empty.
        register("请同意用户协议与隐私条款");
        ((CheckBox) activity.findViewById(R.id.register_agreement)).setChecked(true);
        form("", "", "", "", "", "");
        register("请输入手机号");
        form("1390000000", "", "", "", "", "");
        register("请输入正确手机号");
        form("13900000009", "doc", "", "", "", "");
        // Length comes before characters: doc has 3 characters and fails at under 6, while doc#tor
        // has 7 and fails on the #.
        register("账号不能小于6位");
        form("13900000009", "doc#tor", "", "", "", "");
        register(ONLY);
        // A refused field is emptied; the others keep their text.
        assertEquals("", text(R.id.register_username));
        form("13900000009", "doctor01", "pass#word", "", "", "");
        register(ONLY);
        assertEquals("", text(R.id.register_pass));
        assertEquals("doctor01", text(R.id.register_username));
        form("13900000009", "doctor01", "password", "pass#word", "", "");
        register(ONLY);
        assertEquals("", text(R.id.register_pass2));
        form("13900000009", "doctor01", "password", "password2", "", "");
        register("两次密码输入不一致");
        form("13900000009", "doctor01", "password", "password", "", "");
        // The SMS code and invitation code are only checked for presence here; 123456 is never
        // sent.
        register("请输入短信验证码");
        form("13900000009", "doctor01", "password", "password", "123456", "");
        register("请输入注册码");
    }

    @Test
    public void codeInvitationConfirmCreatesTheAccountThenTheProfileForm() {
        ((CheckBox) activity.findViewById(R.id.register_agreement)).setChecked(true);
        form("13900000009", "gp_active", "", "", "", "");
        activity.findViewById(R.id.register_send_code).performClick();
        // The taken-name check on sending is the server's, so the test waits for the toast.
        TestWait.until(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // A bad invitation code does not stop the SMS request; it is judged only on register.
        form("13900000009", "doctor01", "password", "password", "", "NOPE");
        activity.findViewById(R.id.register_send_code).performClick();
        TestWait.until(() -> !activity.findViewById(R.id.register_send_code).isEnabled());
        // The server files this code under the phone number.
        String sms = StubServer.store().accountCodes.get("13900000009");

        form("13900000009", "doctor01", "password", "password", sms, "NOPE");
        activity.findViewById(R.id.register_register).performClick();
        assertEquals("注册码不存在", dialogText());
        // Dismissing leaves this dialog as the latest but not showing, so dialogText waits for the
        // next one.
        ShadowDialog.getLatestDialog().dismiss();
        form("13900000009", "doctor01", "password", "password", sms, "GP2024");
        activity.findViewById(R.id.register_register).performClick();
        assertEquals("您将要注册到”绿洲社区卫生服务中心”下", dialogText());
        // Confirming the dialog is what creates the account; the screen then finishes and opens
        // the profile form with type 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        TestWait.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPerfectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        PreferenceHelper doctor = new PreferenceHelper(activity, "doctor");
        assertEquals("doctor01", doctor.getString("loginName"));
        assertEquals("2008", doctor.getString("userId"));
        assertEquals("13900000009", doctor.getString("certificationMobile"));
    }
}
