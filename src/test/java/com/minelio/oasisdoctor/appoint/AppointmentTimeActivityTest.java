/*
 * Tests the slot screen of doctor 2002 for tomorrow against the StubServer. start signs a user in
 * and opens AppointmentTimeActivity with the extras CalendarsActivity passes. It then waits for
 * the slot list's adapter and lays the list out on 1080x1920 so its rows exist as children.
 * pickFirstSlot taps the first row and checks the extras the next screen gets. The two tests
 * differ only in the user: user 1002 reaches the confirmation screen, and user 3001 reaches the
 * identification form.
 */
package com.minelio.oasisdoctor.appoint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.lookupdoctor.ConfirmationInformationActivity;
import com.minelio.oasisdoctor.lookupdoctor.NamePerfectInformationActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTimeActivityTest {

    /**
     * Tomorrow as yyyy-MM-dd, computed once when the class loads. The activity's "currentDate"
     * extra and the next screen's "date" extra must both equal it.
     */
    private static final String DAY = BookingFlow.day(1);

    /** As CalendarsActivity starts it for doctor 2002 (one space, two slots a day), as user userId. */
    private static AppointmentTimeActivity start(String userId) throws Exception {
        BookingFlow.signIn(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentTimeActivity.class)
                .putExtra("realName", "李秀英").putExtra("title", "副主任医师").putExtra("hospital", "北京中医医院")
                .putExtra("hospitalDepartment", "针灸科").putExtra("experience", "4.5").putExtra("patientCount", "210")
                .putExtra("goodAt", "颈肩腰腿痛").putExtra("userImage", "http://img.example/upload/d2002.jpg")
                .putExtra("doctorId", "2002").putExtra("currentDate", DAY);
        final AppointmentTimeActivity activity = Robolectric.buildActivity(AppointmentTimeActivity.class, intent).setup().get();
        final RecyclerView slots = activity.findViewById(R.id.time_recyclerView);
        // The adapter is set only after the server answers, so the test polls for it.
        until(() -> slots.getAdapter() != null);
        // Without an explicit measure and layout the RecyclerView creates no child views, and
        // getChildAt(0) below would return null.
        slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the first slot and returns the screen it opens. */
    private static Intent pickFirstSlot(AppointmentTimeActivity activity) throws Exception {
        RecyclerView slots = activity.findViewById(R.id.time_recyclerView);
        // Child 0 is the topmost row, the 08:00-09:00 slot, because the list is laid out from the
        // top.
        View row = slots.getChildAt(0);
        assertEquals("08:00-09:00", text(row, R.id.appointment_doctor_time));
        assertEquals("可预约", text(row, R.id.appointment_doctor_information));
        row.performClick();
        // The slot click may start the next screen only after a server round trip, so nextStarted
        // polls for it instead of reading it at once.
        Intent next = BookingFlow.nextStarted();
        assertEquals(DAY, next.getStringExtra("date"));
        assertEquals("08:00-09:00", next.getStringExtra("time"));
        // Service space 21 and model "false" are the values the StubServer's answer for doctor
        // 2002 leads to, and both must reach the next screen unchanged.
        assertEquals("21", next.getStringExtra("serviceSpaceId"));
        assertEquals("false", next.getStringExtra("model"));
        assertEquals("2002", next.getStringExtra("doctorId"));
        return next;
    }

    @Test
    public void showsTheDaysSlotsAndAFreeSlotOfAnIdentifiedUserOpensTheConfirmation() throws Exception {
        AppointmentTimeActivity activity = start("1002");
        assertEquals("选择时段", text(activity.getWindow().getDecorView(), R.id.title_name));
        assertEquals("北京中医医院针灸门诊", text(activity.getWindow().getDecorView(), R.id.time_service_space));
        assertEquals("¥30", text(activity.getWindow().getDecorView(), R.id.time_price));
        // Two rows, one for each slot of the doctor's day.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.time_recyclerView)).getAdapter().getItemCount());

        Intent next = pickFirstSlot(activity);
        assertEquals(ConfirmationInformationActivity.class.getName(), next.getComponent().getClassName());
        // Checks a side effect of the click besides the navigation: user 1002 ends up recorded as
        // "perfect" = "true" in the "doctor" preferences.
        assertEquals("true", new PreferenceHelper(activity, "doctor").get("perfect"));
    }

    @Test
    public void withoutIdentificationTheServerAnswers500AndTheSlotOpensTheIdentificationForm() throws Exception {
        // For user 3001 the same first slot still shows as free and carries the same extras; only
        // the screen it opens differs.
        Intent next = pickFirstSlot(start("3001"));
        assertEquals(NamePerfectInformationActivity.class.getName(), next.getComponent().getClassName());
    }
}
