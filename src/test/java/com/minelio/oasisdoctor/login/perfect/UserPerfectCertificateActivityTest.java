/*
 * Tests the certificate screen that the profile form opens last. open writes the account into the
 * "doctor" preferences and builds the screen with the full set of extras the form passes. The two
 * certificate file names are included, and they are null when none is held yet. confirm presses
 * submit, waits for the requests and checks the toast. upload goes through the source sheet, hands
 * back the picture, writes the crop's output file and asserts exactly one new upload. The new
 * account ends on the login screen, whose login then reports the review. The completed account
 * updates its profile and opens the main screen.
 */
package com.minelio.oasisdoctor.login.perfect;

import static com.minelio.oasisdoctor.login.perfect.UserPerfectActivityTest.settle;
import static com.minelio.oasisdoctor.login.perfect.UserPerfectActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.login.LoginAccountActivityTest;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.photo.ImageFileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserPerfectCertificateActivityTest {
    /**
     * Rebuilt by open in each test.
     */
    private UserPerfectCertificateActivity activity;

    @Before
    public void start() throws Exception {
        // The server is restarted and FileProvider's folders are forgotten, because the crop path
        // resolves files through FileProvider and Robolectric gives each test new folders.
        StubServer.stop();
        StubServer.startForTests();
        UserPerfectActivityTest.forgetFileRoots();
    }

    /** Opens it with the extras the profile form puts, for the account the login stored. */
    private void open(String loginName, String userId, String perfect, String license, String qualification) {
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("loginName", loginName));
        doctor.put(new PreferenceHelper.KeyValue("userName", "陈医生"));
        doctor.put(new PreferenceHelper.KeyValue("userId", userId));
        // The two tests differ in this flag and in the certificate names, and they end on
        // different screens.
        doctor.put(new PreferenceHelper.KeyValue("perfect", perfect));
        Intent intent = new Intent().putExtra("headImgUrl", "a.jpg").putExtra("userName", "陈医生").putExtra("account", loginName)
                .putExtra("sex", "1").putExtra("birthday", "1985-01-02").putExtra("departmentCode", "北京中医药大学")
                .putExtra("universityCode", "U001").putExtra("highestDegree", "本科").putExtra("hospital", "北京中医医院")
                .putExtra("hospitalDepartment", "内科").putExtra("title", "医师").putExtra("phone", "13900000001")
                .putExtra("goodAt", "针灸").putExtra("introduce", "简介").putExtra("address", "北京市")
                .putExtra("doctorCerification", license).putExtra("practisingCertificate", qualification);
        activity = Robolectric.buildActivity(UserPerfectCertificateActivity.class, intent).setup().get();
    }

    private void confirm(String toast) {
        // settle runs before the toast check, so the toast comes from the server's answer and not
        // just from the click.
        activity.findViewById(R.id.perfect_confirm).performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks through the sheet, hands the picture back, then the crop writes the file that is uploaded. */
    private void upload(int image, String source, Intent picked) throws Exception {
        activity.findViewById(image).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source);
        // For the album, picked is the chosen image URI. For the camera it is null, since the
        // camera answers with no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app never runs here, so the test writes shop-photo.jpg in the photo folder, the
        // file this screen uploads after a crop.
        try (FileOutputStream out = new FileOutputStream(new File(ImageFileHelper.getPhotoDir(activity), "shop-photo.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // Counting before and after shows that each picture adds exactly one upload.
        int uploads = StubServer.store().uploads.size();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        assertEquals(uploads + 1, StubServer.store().uploads.size());
    }

    @Test
    public void bothCertificatesThenTheProfileGoesUnderReview() throws Exception {
        // No certificate is held and perfect is "false", so both uploads are required.
        open("gp_new", "2001", "false", null, null);
        confirm("请上传医师资格证");
        upload(R.id.perfect_license, "相册", new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        confirm("请上传医师执业证");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so the camera item starts the capture intent.
        upload(R.id.perfect_qualification, "相机", null);
        // a cancelled camera opens no crop, a cancelled crop uploads nothing
        int uploads = StubServer.store().uploads.size();
        activity.findViewById(R.id.perfect_license).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same camera intent is answered again with OK, which starts a crop. That crop is then
        // cancelled.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(uploads, StubServer.store().uploads.size());
        // Both certificates are now uploaded, so submit is accepted and the screen moves on to the
        // login screen.
        confirm("资料已提交成功，请等待审核注册");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the account's login now answers that the profile is under review
        assertNull(LoginAccountActivityTest.route(LoginAccountActivityTest.logIn("gp_new", "abc123")));
        assertEquals("资料已提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedAccountUpdatesItsProfileAndOpensTheMainScreen() {
        // sent under the account's login name (its user name is another)
        open("gp_rejected", "2002", "true", "cert-2002.jpg", "prac-2002.jpg");
        // Both certificate names are passed in, so no upload is needed before the update is
        // accepted.
        confirm("修改用户信息成功");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
