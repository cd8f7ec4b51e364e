/*
 * Robolectric tests for the settings screen in the center package. Each test starts with a login
 * phone, user 1001 and a login name stored, and with Robolectric's alert dialog record cleared.
 * Version checks run against the stub store's list of app versions. A newer doctor entry, added
 * for one test and removed in finally, shows a red dot as soon as the screen starts and an update
 * dialog on click; with no such entry the click only toasts. The service rows and logout follow
 * the same confirm-then-act pattern as the myset settings test, and logout must keep the login
 * phone.
 */
package com.minelio.oasisdoctor.myset.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MySetUpActivityTest {

    @Before
    public void signedIn() throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "login").put(new PreferenceHelper.KeyValue("loginPhone", "13800000001"));
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("userId", "1001"));
        doctor.put(new PreferenceHelper.KeyValue("loginName", "张医生"));
        // Cleared so that getLatestAlertDialog sees only dialogs from this test.
        ShadowAlertDialog.reset();
    }

    private MySetUpActivity start() {
        return Robolectric.buildActivity(MySetUpActivity.class).setup().get();
    }

    /**
     * Confirms the newest dialog, then runs what the click posted to the main looper before the
     * caller checks the result.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsTheRedDotAndTheUpdateDialog() {
        Store.AppVersion version = new Store.AppVersion();
        // appType "doctor" is used here, where the myset settings test uses "communitydoctor".
        version.appType = "doctor";
        version.systemType = "Android";
        version.version = "1.0.1";
        version.apkFileUrl = "https://download.example/apk/doctor-1.0.1.apk";
        version.updateLog = "修复问题";
        version.targetSize = "12M";
        StubServer.store().appVersions.add(version);
        try {
            // The activity is started after the version is added, because the red dot is expected
            // right from start-up, before any click.
            MySetUpActivity activity = start();
            View redDot = activity.findViewById(R.id.check_update_red);
            TestWait.until(() -> redDot.getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.check_update).performClick();
            TestWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // Removed even when an assert fails, so other tests do not find this entry in the
            // store.
            StubServer.store().appVersions.remove(version);
        }
    }

    @Test
    public void sameVersionSaysItIsTheNewest() {
        MySetUpActivity activity = start();
        activity.findViewById(R.id.check_update).performClick();
        TestWait.until(() -> "您使用的已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the toast, once the version check has finished; with no newer entry the
        // red dot stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.check_update_red).getVisibility());
    }

    @Test
    public void dialsTheServicePhoneAndCopiesTheServiceMail() {
        MySetUpActivity activity = start();
        activity.findViewById(R.id.service_telephone_numbers_rl).performClick();
        confirmLatestDialog();
        // Robolectric records the dial intent instead of starting it, so both its action and its
        // number can be read.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        activity.findViewById(R.id.service_mailbox_rl).performClick();
        confirmLatestDialog();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@example.com", clipboard.getText().toString());
        assertEquals("复制客服邮箱成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheStoresKeepsThePhoneAndOpensTheSmsLogin() {
        MySetUpActivity activity = start();
        activity.findViewById(R.id.center_out).performClick();
        // The logout confirm is an AlertDialog, not the custom dialog of the service rows, so its
        // positive button is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new PreferenceHelper(activity, "doctor").getString("userId"));
        // The phone in the "login" store survives logout, while the doctor id is cleared.
        assertEquals("13800000001", new PreferenceHelper(activity, "login").getString("loginPhone"));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
