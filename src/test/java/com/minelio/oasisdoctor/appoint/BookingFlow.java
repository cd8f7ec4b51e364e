package com.minelio.oasisdoctor.appoint;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.lookupdoctor.ConfirmationInformationActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The booking screens' shared steps for tests: sign in, wait for the stand-in server's answers,
 * and walk the app's own screens up to the one a test starts from.
 */
public class BookingFlow {

    public static void signIn(String userId) throws Exception {
        StubServer.startForTests();
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", userId));
    }

    /** The day daysAhead from today, yyyy-MM-dd. */
    public static String day(int daysAhead) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysAhead * 86400000L));
    }

    /** Waits for the next screen an activity starts and returns its Intent. */
    public static Intent nextStarted() throws InterruptedException {
        TestWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** In the picker the screen shows, turns the shown columns to values in order and confirms. */
    public static void pick(Activity activity, int... values) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        int column = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE && column < values.length) {
                ((NumberPicker) view).setValue(values[column++]);
            }
        }
        for (View view : views) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) view.performClick();
        }
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Opens the doctor's day as CalendarsActivity does and taps its first free slot; returns the screen it opens. */
    public static Intent pickFreeSlot(String doctorId, String date) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentTimeActivity.class)
                .putExtra("doctorId", doctorId).putExtra("currentDate", date);
        AppointmentTimeActivity activity = Robolectric.buildActivity(AppointmentTimeActivity.class, intent).setup().get();
        final RecyclerView slots = activity.findViewById(R.id.time_recyclerView);
        TestWait.until(() -> slots.getAdapter() != null);
        slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1080, 1920);
        for (int i = 0; i < slots.getChildCount(); i++) {
            TextView state = slots.getChildAt(i).findViewById(R.id.appointment_doctor_information);
            if ("可预约".contentEquals(state.getText())) {
                slots.getChildAt(i).performClick();
                return nextStarted();
            }
        }
        throw new AssertionError("no free slot on " + date);
    }

    /** Books the first free slot of the doctor's day through the confirmation screen; returns the payment screen's Intent. */
    public static Intent order(String doctorId, String date) throws Exception {
        Intent confirm = pickFreeSlot(doctorId, date);
        final ConfirmationInformationActivity activity = Robolectric.buildActivity(ConfirmationInformationActivity.class, confirm).setup().get();
        TestWait.until(() -> ((TextView) activity.findViewById(R.id.information_cost)).length() > 0);
        activity.findViewById(R.id.information_submit).performClick();
        return nextStarted();
    }
}
