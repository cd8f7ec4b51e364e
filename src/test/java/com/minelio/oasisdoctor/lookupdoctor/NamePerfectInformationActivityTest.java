/*
 * Tests the identity form that a booking opens when the server reports the patient's details are
 * missing. Before each test, user 3002 signs in, the login name is stored and the screen is built
 * with the reservation extras. The test presses save after each field to show the order of the
 * form's checks, and fills each field through BookingFlow.pick. Finally it asserts that the
 * confirmation screen gets the reservation extras, that the perfect flag turns "true" and that the
 * stub store holds the saved identification.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.BookingFlow;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BookingRoutes;
import stubserver.StubServer;

import static com.minelio.oasisdoctor.appoint.BookingFlow.nextStarted;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NamePerfectInformationActivityTest {

    /**
     * Built fresh by open before each test.
     */
    private NamePerfectInformationActivity activity;

    @Before
    public void open() throws Exception {
        signIn("3002");
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("loginName", "wangfang"));
        // As TimeSlotAdapter starts it after the server's 500 "未填写个人信息".
        Intent intent = new Intent().putExtra("doctorId", "2002").putExtra("reservationId", "1001").putExtra("date", "2030-01-07")
                .putExtra("time", "08:00-09:00").putExtra("model", "false").putExtra("serviceSpaceId", "21");
        activity = Robolectric.buildActivity(NamePerfectInformationActivity.class, intent).setup().get();
    }

    /** A click, then the main looper runs (ButterKnife's listeners take one click per pass). */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The refused save's toast must name the first field still missing.
     */
    private void saveRefused(String toast) {
        click(R.id.doctor_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the picker behind the row, turns its columns to values and confirms. */
    private void pick(int row, int... values) {
        click(row);
        // One value per picker column, in column order.
        BookingFlow.pick(activity, values);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checksEachFieldThenSavesTheIdentificationAndOpensTheConfirmation() throws Exception {
        assertEquals("完善信息", text(R.id.title_name));
        saveRefused("请输入姓名");
        ((EditText) activity.findViewById(R.id.doctor_user)).setText("王芳");
        saveRefused("请选择出生日期");
        // The year, month and day columns are written as "1990-03-05", with the month and day
        // zero-padded.
        pick(R.id.doctor_birthday, 1990, 3, 5);
        assertEquals("1990-03-05", text(R.id.doctor_birthday));
        saveRefused("请选择名族");
        pick(R.id.doctor_nation, 2);
        assertEquals("回族", text(R.id.doctor_nation));
        saveRefused("请选择性别");
        // Index 1 shows as 女, and the server saves it as "0".
        pick(R.id.doctor_sex, 1);
        assertEquals("女", text(R.id.doctor_sex));
        saveRefused("请选择出生地址");
        // The province, city and district indices 0, 0 and 2 are shown joined by " - ".
        pick(R.id.doctor_address, 0, 0, 2);
        assertEquals("北京市 - 北京市 - 朝阳区", text(R.id.doctor_address));

        click(R.id.doctor_save);
        Intent next = nextStarted();
        assertEquals(ConfirmationInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("reservationId"));
        assertEquals("21", next.getStringExtra("serviceSpaceId"));
        assertTrue(activity.isFinishing());
        // After a successful save the stored perfect flag is "true".
        assertEquals("true", new PreferenceHelper(activity, "doctor").get("perfect"));
        BookingRoutes.Identification saved = BookingRoutes.identification(StubServer.store(), "3002");
        assertEquals("王芳", saved.userName);
        assertEquals("0", saved.userSex);
        // The server keeps the chosen address as an area code, not as the shown text.
        assertEquals("110105", saved.area);
    }
}
