/*
 * Robolectric tests for the settings screen in the myset package. Each test starts with user 1001,
 * a login name and a secret key stored, and with Robolectric's record of alert dialogs cleared.
 * The tests cover the update check against app versions held by the stub store, and the service
 * phone and mail rows with their confirm dialogs. They also cover logout, which is expected to
 * clear the signed-in stores, copy the name and id into the "login" store and open the login
 * screen.
 */
package com.minelio.oasisdoctor.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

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
public class MysetActivityTest {

    @Before
    public void signedIn() throws Exception {
        StubServer.startForTests();
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("userId", "1001"));
        doctor.put(new PreferenceHelper.KeyValue("loginName", "张医生"));
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "UserSecretKey").put(new PreferenceHelper.KeyValue("key", "k"));
        // Clears the latest alert dialog left by earlier tests, so the null check after the first
        // update check sees only this test's dialogs.
        ShadowAlertDialog.reset();
    }

    private static MysetActivity start() {
        return Robolectric.buildActivity(MysetActivity.class).setup().get();
    }

    @Test
    public void updateDialogOnlyForANewerCommunityVersion() {
        MysetActivity activity = start();
        activity.findViewById(R.id.check_update).performClick();
        // With no newer entry in the store, the check ends in a toast and no alert dialog.
        TestWait.until(() -> "您使用的已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The entry uses appType "communitydoctor" and version 1.1, which the test treats as newer
        // than the app.
        Store.AppVersion version = new Store.AppVersion();
        version.appType = "communitydoctor";
        version.systemType = "Android";
        version.version = "1.1";
        version.apkFileUrl = "https://download.example/apk/communitydoctor-1.1.apk";
        StubServer.store().appVersions.add(version);
        try {
            activity.findViewById(R.id.check_update).performClick();
            TestWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            StubServer.store().appVersions.remove(version);
        }
    }

    @Test
    public void dialsTheServicePhoneAndCopiesTheServiceMail() {
        MysetActivity activity = start();
        activity.findViewById(R.id.service_telephone_numbers_rl).performClick();
        // Both rows first show a confirm dialog, and the action happens only on its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals("tel:400-000-0000", dial.getDataString());

        activity.findViewById(R.id.service_mailbox_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@example.com", clipboard.getText().toString());
        assertEquals("复制客服邮箱成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheSignedInStoresAndOpensTheSmsLogin() {
        MysetActivity activity = start();
        activity.findViewById(R.id.center_out).performClick();
        // Logout is confirmed through the positive button of the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the store changes and the new activity are
        // in place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects both cleared keys to read back as empty strings.
        assertEquals("", new PreferenceHelper(activity, "doctor").getString("userId"));
        assertEquals("", new PreferenceHelper(activity, "UserSecretKey").getString("key"));
        PreferenceHelper login = new PreferenceHelper(activity, "login");
        // The "login" store gets the name saved under "loginName" and the same user id.
        assertEquals("张医生", login.getString("username"));
        assertEquals("1001", login.getString("userId"));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
