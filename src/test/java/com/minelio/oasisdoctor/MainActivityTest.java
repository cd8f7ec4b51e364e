/*
 * Robolectric tests of the main screen. Each test first signs in by writing the "login" and
 * "doctor" preferences against a stub server, then starts MainActivity. The tests check three
 * things: that tab switching swaps the fragment and recolours the tab labels, that an update
 * dialog is forced only when the server's store lists a newer version, and that pressing back
 * twice quits the app. The stub store is shared across tests, so any version a test adds is
 * removed again in a finally block.
 */
package com.minelio.oasisdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.appoint.MedicalFragment;
import com.minelio.oasisdoctor.diagnosis.DiagnosisFragment;
import com.minelio.oasisdoctor.myset.MySetFragment;
import com.minelio.oasisdoctor.myset.center.MySetUpActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs in as the SMS login does and starts the main screen as the gate does. */
    public static MainActivity startSignedIn() throws Exception {
        // The stub server must be running before the activity is built, because its setup starts
        // requests against it.
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "login").put(new PreferenceHelper.KeyValue("loginPhone", "13800000001"));
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("userId", "1001"));
        doctor.put(new PreferenceHelper.KeyValue("loginName", "张医生"));
        doctor.put(new PreferenceHelper.KeyValue("roleType", "120201"));
        // setup() drives the activity through create, start and resume, so the first fragment is
        // already attached when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Spends about 1.5 s of wall-clock time idling the main looper. This lets responses from
     * OkHttp threads arrive and be handled before a test asserts that something did not happen.
     */
    private static void idleAWhile() {
        long end = System.currentTimeMillis() + 1500;
        // The condition only checks the clock; TestWait.until idles the looper on each pass in
        // between.
        TestWait.until(() -> System.currentTimeMillis() > end);
    }

    @Before
    public void noUpdateDialogYet() {
        // The latest alert dialog is tracked statically, so without this reset a dialog from an
        // earlier test would still count.
        ShadowAlertDialog.reset();
    }

    @Test
    public void tabsSwitchTheShownFragment() throws Exception {
        MainActivity activity = startSignedIn();
        // The diagnosis tab is the one shown at start.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiagnosisFragment);
        activity.findViewById(R.id.home_my).performClick();
        TestWait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MySetFragment);
        // The selected tab's label turns greenColor and the label of the tab just left goes back
        // to hintColor.
        int green = activity.getResources().getColor(R.color.greenColor);
        assertEquals(green, ((TextView) activity.findViewById(R.id.home_my_text)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.hintColor), ((TextView) activity.findViewById(R.id.home_diagnosis_text)).getCurrentTextColor());
        activity.findViewById(R.id.home_medical).performClick();
        TestWait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MedicalFragment);
        assertEquals(green, ((TextView) activity.findViewById(R.id.home_medical_text)).getCurrentTextColor());
        activity.findViewById(R.id.home_diagnosis).performClick();
        TestWait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiagnosisFragment);
        assertEquals(green, ((TextView) activity.findViewById(R.id.home_diagnosis_text)).getCurrentTextColor());
    }

    @Test
    public void noDialogWhenTheServerHasNoNewerVersion() throws Exception {
        startSignedIn();
        idleAWhile();
        // The default store lists no newer version, so after the wait no alert dialog may exist.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOnTheServerForcesTheUpdateDialog() throws Exception {
        // The server is started before startSignedIn so the version can be added to its store
        // first.
        StubServer.startForTests();
        Store.AppVersion version = new Store.AppVersion();
        version.appType = "doctor";
        version.systemType = "Android";
        version.version = "1.1";
        version.apkFileUrl = "https://download.example/apk/doctor-1.1.apk";
        version.updateLog = "修复问题";
        version.targetSize = "13M";
        // The activity must find this version when its startup version check runs.
        StubServer.store().appVersions.add(version);
        try {
            MainActivity activity = startSignedIn();
            TestWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // The dialog is not cancelable, so the user cannot dismiss the forced update with
            // back.
            assertFalse(shadowOf(dialog).isCancelable());
            // Once the dialog has shown, the login preferences hold "appVersion" set to the string
            // "true".
            assertEquals("true", new PreferenceHelper(activity, "login").getString("appVersion"));

            // 升级 downloads the version's file from the server and hands it to the installer.
            ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
            // The last child of the dialog's layout is the 升级 button.
            layout.getChildAt(layout.getChildCount() - 1).performClick();
            TestWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // An intent whose type is the Android APK MIME type is what the download hands to the
            // installer.
            assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        } finally {
            // Removing the version keeps the shared store as the other tests expect, even when an
            // assertion above fails.
            StubServer.store().appVersions.remove(version);
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExitsTheApp() throws Exception {
        MainActivity activity = startSignedIn();
        // another screen kept in MyApplication's activity list is closed with the app
        MySetUpActivity settings = Robolectric.buildActivity(MySetUpActivity.class).setup().get();
        ((MyApplication) activity.getApplication()).addActivity(settings);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press inside the two-second window only shows the toast and leaves the
        // activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager turns System.exit into a SecurityException so the test JVM
        // survives. checkPermission is left empty so that every other check, including restoring
        // the old manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app should exit");
        } catch (SecurityException e) {
            // The app exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Both the main screen and the screen registered with MyApplication are finished before
        // the exit.
        assertTrue(activity.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
