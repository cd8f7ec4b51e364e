/*
 * Drives the doctor profile form end to end against the stub server. open writes the login name
 * and phone into the "doctor" preferences before building the activity, so the form finds them
 * when it is created. Type "0" opens an empty form for a new account, and type "2" opens a
 * rejected account that the server's saved profile fills in. The long test presses next after each
 * field to show that the form's checks run in a fixed order, each naming the first missing field
 * by toast. It then asserts every extra handed to the certificate screen. settle, tap and
 * forgetFileRoots are also used by the other test classes in this package.
 */
package com.minelio.oasisdoctor.login.perfect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.photo.ImageFileHelper;
import com.zhy.http.okhttp.OkHttpUtils;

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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserPerfectActivityTest {
    /**
     * Set by open, which each test calls first.
     */
    private UserPerfectActivity activity;

    @Before
    public void start() throws Exception {
        // The server is stopped and started again before each test. The avatar check reads the
        // first entry in the upload store and expects exactly one entry.
        StubServer.stop();
        StubServer.startForTests();
        forgetFileRoots();
    }

    /** FileProvider keeps the folders it found first; Robolectric gives each test new ones. */
    static void forgetFileRoots() throws Exception {
        // The private static sCache field is read by reflection, which throws NoSuchFieldException
        // if FileProvider has no such field. Clearing the map makes FileProvider look up the
        // current test's folders again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the form as the account login or the registration does, for the account they stored. */
    private void open(String type, String loginName, String phone) {
        // This has to happen before buildActivity, because setup() runs onCreate, where the form
        // reads the account.
        PreferenceHelper doctor = new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor");
        doctor.put(new PreferenceHelper.KeyValue("loginName", loginName));
        doctor.put(new PreferenceHelper.KeyValue("certificationMobile", phone));
        // setup() takes the activity through create, start and resume. settle then waits for
        // requests made on opening, such as the rejected profile's refill.
        activity = Robolectric.buildActivity(UserPerfectActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle();
    }

    /** Lets the screen's requests answer. */
    static void settle() {
        // The wait polls until OkHttp's dispatcher has no running calls. Idling the main looper
        // then runs the work queued on the main thread, so the replies are applied before any
        // assert.
        TestWait.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing text in the window (a sheet's item, a picker's 确定). */
    static void tap(View window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The FIND_VIEWS_WITH_TEXT match is a case-insensitive contains. The last view found in
        // tree order is clicked, and an empty result throws IndexOutOfBoundsException.
        found.get(found.size() - 1).performClick();
    }

    private void sheet(int row, String item) {
        // The row opens a dialog, and the item is tapped in the latest dialog's window.
        activity.findViewById(row).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private void next(String toast) {
        activity.findViewById(R.id.perfect_next).performClick();
        // Only the newest toast is read, so each call shows that the form stopped at exactly that
        // check.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row and hands back what the screen it opens returns. */
    private Intent pick(int row, int resultCode, Intent result) {
        activity.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is consumed
        // once. receiveResult then delivers the answer to onActivityResult as that screen would.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(opened, resultCode, result);
        return opened;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsEveryFieldInTheChecksOrderThenOpensTheCertificates() throws Exception {
        open("0", "gp_new", "13900000001");
        assertEquals("gp_new", text(R.id.perfect_accountt));
        // Nothing has been filled yet, so the first check to fail is the avatar.
        next("请设置头像");

        // avatar by camera: the photo is cropped into the avatar file, which is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted, the sheet's camera item starts the capture intent
        // directly.
        sheet(R.id.perfect_head, "相机");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera answers OK with no data, and the form follows it with a crop request.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // These are arbitrary bytes. Only their exact copy in the upload store is checked.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 0, 1, (byte) 0x80, 'x'};
        // No crop app runs under Robolectric, so the test writes user-avatar.jpg in the image
        // folder, which the form uploads after a successful crop.
        try (FileOutputStream out = new FileOutputStream(new File(ImageFileHelper.getImageDir(activity), "user-avatar.jpg"))) {
            out.write(photo);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        assertEquals("上传图片成功。", ShadowToast.getTextOfLatestToast());
        // The key the stub server stored the upload under is expected later as headImgUrl.
        String avatar = StubServer.store().uploads.keySet().iterator().next();
        assertArrayEquals(photo, StubServer.store().uploads.get(avatar));
        // an album picture goes to the crop too
        sheet(R.id.perfect_head, "相册");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album answers with the picked URI as its data, and the crop request carries that
        // same URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // a cancelled crop uploads nothing, a cancelled camera opens no crop
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null);
        sheet(R.id.perfect_head, "相机");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A null here shows that the cancelled camera started no crop.
        assertNull(shadowOf(activity).getNextStartedActivity());
        settle();
        // Neither cancelled path uploaded anything, so only the first avatar is in the store.
        assertEquals(1, StubServer.store().uploads.size());

        next("请填写姓名");
        ((EditText) activity.findViewById(R.id.perfect_name)).setText("陈医生");
        next("请选择性别");
        sheet(R.id.perfect_sex, "女");
        assertEquals("女", text(R.id.perfect_sex_text));
        next("请选择出生年月日");
        activity.findViewById(R.id.perfect_birthday).performClick();
        tap(activity.getWindow().getDecorView(), "确定");
        // The date picker opens on today. Confirming without turning it writes today's date as
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(R.id.perfect_birthday_text));
        next("请选择毕业院校");
        // The school screen answers with code 4, a name and a code. The opened intent carries the
        // form's current school name under departmentCode, which is still empty.
        Intent school = pick(R.id.perfect_school, 4, new Intent().putExtra("name", "上海中医药大学").putExtra("code", "U002"));
        assertEquals("", school.getStringExtra("departmentCode"));
        assertEquals("上海中医药大学", text(R.id.perfect_school_text));
        next("请选择最高学历");
        sheet(R.id.perfect_education, "博士");
        next("请选择所在医疗机构");
        // Code 5 is the institution screen's answer, and only the name is needed.
        pick(R.id.perfect_mechanism, 5, new Intent().putExtra("name", "北京中医医院"));
        next("请选择所在科室");
        // the department picker lists the server's departments
        activity.findViewById(R.id.perfect_department).performClick();
        // The picker is found from the window's decor view, searching the newest children first.
        NumberPicker column = findPicker(activity.getWindow().getDecorView());
        // A maximum value of 5 means six departments, at indices 0 to 5. Index 4 is the department
        // the next assert expects.
        assertEquals(5, column.getMaxValue());
        column.setValue(4);
        tap(activity.getWindow().getDecorView(), "确定");
        assertEquals("中医科", text(R.id.perfect_department_text));
        next("请选择当前职称");
        sheet(R.id.perfect_current, "主治医师");
        ((EditText) activity.findViewById(R.id.perfect_phone_text)).setText("");
        next("请填写手机号");
        ((EditText) activity.findViewById(R.id.perfect_phone_text)).setText("13900000001");
        next("请填写擅长领域");
        // Code 6 carries goodAt. The opened intent's usertype "1" selects the expertise mode of
        // the shared text screen.
        Intent expertise = pick(R.id.perfect_expertise, 6, new Intent().putExtra("goodAt", "针灸"));
        assertEquals("1", expertise.getStringExtra("usertype"));
        next("请填写医师简介");
        // Code 7 carries the introduction and code 8 the address, each under its own extra.
        pick(R.id.perfect_profile, 7, new Intent().putExtra("introduce", "全科医生"));
        next("请选择当前住址");
        pick(R.id.perfect_address, 8, new Intent().putExtra("address", "上海市"));

        // Every check now passes, so next starts the certificate screen instead of showing a
        // toast.
        activity.findViewById(R.id.perfect_next).performClick();
        Intent certificates = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPerfectCertificateActivity.class.getName(), certificates.getComponent().getClassName());
        // The array holds key and value pairs. The sex picked as 女 is sent as "0", and the school
        // name travels under departmentCode.
        String[] expected = {"headImgUrl", avatar, "userName", "陈医生", "account", "gp_new", "sex", "0", "departmentCode", "上海中医药大学",
                "universityCode", "U002", "highestDegree", "博士", "hospital", "北京中医医院", "hospitalDepartment", "中医科",
                "title", "主治医师", "phone", "13900000001", "goodAt", "针灸", "introduce", "全科医生", "address", "上海市"};
        // The loop steps by two, and each key doubles as the assert message, so a failure names
        // the extra.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], certificates.getStringExtra(expected[i]));
        }
    }

    @Test
    public void aRejectedProfileIsFilledFromTheServer() {
        // Type "2" marks a rejected profile. open's settle has already waited for the server's
        // saved profile, which fills the fields asserted below.
        open("2", "gp_rejected", "13900000002");
        assertEquals("周医生", text(R.id.perfect_name));
        assertEquals("女", text(R.id.perfect_sex_text));
        assertEquals("北京中医药大学", text(R.id.perfect_school_text));
        assertEquals("中医科", text(R.id.perfect_department_text));
        assertEquals("从事中医临床十余年", text(R.id.perfect_profile_text));
        // No field is empty, so next goes straight on. Server values that the form does not show,
        // such as the university code and certificate names, still pass through.
        activity.findViewById(R.id.perfect_next).performClick();
        Intent certificates = shadowOf(activity).getNextStartedActivity();
        assertEquals("U001", certificates.getStringExtra("universityCode"));
        assertEquals("cert-2002.jpg", certificates.getStringExtra("doctorCerification"));
        assertEquals("avatar-2002.jpg", certificates.getStringExtra("headImgUrl"));
    }

    /**
     * The search is depth first and visits children from last to first, so the most recently added
     * subtree wins. It returns null when there is no picker.
     */
    static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                NumberPicker found = findPicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
