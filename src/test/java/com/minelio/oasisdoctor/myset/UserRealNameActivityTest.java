/*
 * Robolectric tests for real-name authentication, with user 1002 stored and the activity built in
 * setup. One test walks the submit checks in order: empty name, empty number, a refused number,
 * then a valid pair that is stored and closes the screen. The other runs the ID-card camera
 * activity and feeds its result back. That is expected to end in an error toast, with the number
 * field left empty.
 */
package com.minelio.oasisdoctor.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserRealNameActivityTest {
    private UserRealNameActivity activity;

    @Before
    public void signedIn() throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "1002"));
        activity = Robolectric.buildActivity(UserRealNameActivity.class).setup().get();
    }

    /**
     * Fills both fields and presses submit. The checks run on each press, so one test can try
     * several inputs in turn.
     */
    private void submit(String name, String number) {
        ((EditText) activity.findViewById(R.id.user_authentication_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_authentication_number)).setText(number);
        activity.findViewById(R.id.user_authentication_submission).performClick();
    }

    @Test
    public void checksTheNameAndTheNumberAndKeepsTheCheckedName() {
        submit("", "11010519491231002X");
        // An empty name is caught first, whatever the number holds.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        submit("李娜", "");
        // With a name given, the empty number gets its own toast.
        assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
        submit("李娜", "110105194912310021");  // wrong check digit
        // This toast is waited for, unlike the two before it, which are read right after the
        // click.
        TestWait.until(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown during the check must be closed again, and the screen stays open with
        // nothing stored for user 1002.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(StubServer.store().realNames.get("1002"));

        // The valid number differs from the refused one only in its final character.
        submit("李娜", "11010519491231002X");
        TestWait.until(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The checked name is kept locally as "nickname" in the doctor store, and the stub store
        // keeps the number under cardNO.
        assertEquals("李娜", new PreferenceHelper(activity, "doctor").getString("nickname"));
        assertEquals("11010519491231002X", StubServer.store().realNames.get("1002").get("cardNO"));
    }

    @Test
    public void theCameraTakesNoPictureAndRecognitionIsNotAvailable() {
        activity.findViewById(R.id.user_authentication_img).performClick();
        // The image click starts the camera screen, asking for the front of an ID card.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("IDCardFront", camera.getStringExtra("contentType"));
        // The camera activity is built from that same intent. Robolectric takes no picture, and
        // whatever result the activity sets is handed back to the screen.
        Activity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(activity).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        assertEquals("扫描身份证出错，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The recognition dialog is closed again, and the number field is not filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) activity.findViewById(R.id.user_authentication_number)).getText().toString());
    }
}
