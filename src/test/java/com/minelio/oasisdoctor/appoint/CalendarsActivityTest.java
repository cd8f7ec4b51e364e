/*
 * Tests CalendarsActivity, one doctor's month grid of bookable days, against the StubServer with
 * user 1002 signed in before each test. cell waits until the month label shows the wanted month,
 * then builds the cell for a day straight from the adapter, offset by the weekday of the 1st. The
 * main test moves a month forward and checks the clinic's weekday and Saturday states. It then
 * switches service space through the popup and sees the states swap, taps the bookable Saturday
 * and moves back. The second test checks that a month starting on Thursday raises no toast.
 */
package com.minelio.oasisdoctor.appoint;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarsActivityTest {

    @Before
    public void signIn() throws Exception {
        BookingFlow.signIn("1002");
    }

    private static String text(CalendarsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the month whose label is month, then the grid cell of day (grid index of day 1 + day - 1). */
    private static View cell(CalendarsActivity activity, Calendar month, int day) throws Exception {
        // The label is the two-digit month followed by 月; for example, March gives "03月".
        final String label = new SimpleDateFormat("MM").format(month.getTime()) + "月";
        // Changing month can wait on the server, so the label is polled.
        until(() -> label.equals(text(activity, R.id.select_month)));
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        GridView grid = activity.findViewById(R.id.select_gridView);
        // With Sunday = 1 in DAY_OF_WEEK, a month whose 1st is a Wednesday (4) puts day 1 at index
        // 3 and day 10 at index 12.
        int position = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Asking the adapter for the view needs no grid layout, and the assert below confirms the
        // index arithmetic landed on the right day.
        View cell = grid.getAdapter().getView(position, null, grid);
        assertEquals(String.valueOf(day), ((TextView) cell.findViewById(R.id.gridView_day)).getText().toString());
        return cell;
    }

    private static String state(View cell) {
        return ((TextView) cell.findViewById(R.id.gridView_state)).getText().toString();
    }

    @Test
    public void browsesMonthsAndSpacesAndABookableDayOpensItsSlots() throws Exception {
        // As MedicalFragment starts it, for doctor 2001: weekdays at his clinic, weekends at the other space.
        Intent intent = new Intent().putExtra("realName", "王建国").putExtra("title", "主任医师").putExtra("hospital", "北京中医医院")
                .putExtra("hospitalDepartment", "中医内科").putExtra("experience", "4.8").putExtra("patientCount", "320")
                .putExtra("goodAt", "失眠、脾胃病").putExtra("userImage", "http://img.example/upload/d2001.jpg")
                .putExtra("doctorId", "2001").putExtra("currentDate", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        CalendarsActivity activity = Robolectric.buildActivity(CalendarsActivity.class, intent).setup().get();
        assertEquals("选择时间", text(activity, R.id.title_name));

        // next becomes the 1st of next month, the month the right arrow shows.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The screen opens on the current month, checked through its day 1.
        cell(activity, Calendar.getInstance(), 1);
        activity.findViewById(R.id.select_right).performClick();
        cell(activity, next, 1);
        assertEquals("北京中医医院门诊部", text(activity, R.id.select_practice_text));
        assertEquals("北京市东城区美术馆后街23号", text(activity, R.id.select_address));
        // The first weekday and the first Saturday of next month: booked at the clinic, not at the other space.
        Calendar weekday = (Calendar) next.clone();
        // Steps forward from the 1st past any weekend to the first Monday-to-Friday day.
        while (weekday.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || weekday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar saturday = (Calendar) next.clone();
        // set(DAY_OF_WEEK) stays within the 1st's week, which depends on the locale's first day of
        // week. In a Monday-first week, a Sunday 1st gives the Saturday before it, and the next
        // line moves that 7 days on.
        saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        if (saturday.before(next)) saturday.add(Calendar.DAY_OF_MONTH, 7);
        // At doctor 2001's clinic, weekdays show 有号 and Saturdays show 无号.
        assertEquals("有号", state(cell(activity, next, weekday.get(Calendar.DAY_OF_MONTH))));
        assertEquals("无号", state(cell(activity, next, saturday.get(Calendar.DAY_OF_MONTH))));

        activity.findViewById(R.id.select_practice_address).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView spaces = (ListView) popup.getContentView();
        assertEquals(2, spaces.getAdapter().getCount());
        // Picks position 1, the second of the two spaces in the popup's list.
        spaces.performItemClick(null, 1, 1);
        assertEquals("东城国医堂", text(activity, R.id.select_practice_text));
        // After the switch the states swap: the weekday shows 无号 and the Saturday shows 有号.
        assertEquals("无号", state(cell(activity, next, weekday.get(Calendar.DAY_OF_MONTH))));
        View bookable = cell(activity, next, saturday.get(Calendar.DAY_OF_MONTH));
        assertEquals("有号", state(bookable));

        GridView grid = activity.findViewById(R.id.select_gridView);
        // The same index formula as cell, passed as both position and id to the grid's item
        // listener.
        int position = next.get(Calendar.DAY_OF_WEEK) - 1 + saturday.get(Calendar.DAY_OF_MONTH) - 1;
        grid.performItemClick(bookable, position, position);
        // This click starts the slot screen without a server wait, so the started intent is read
        // at once.
        Intent slots = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppointmentTimeActivity.class.getName(), slots.getComponent().getClassName());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(saturday.getTime()), slots.getStringExtra("currentDate"));
        assertEquals("2001", slots.getStringExtra("doctorId"));

        activity.findViewById(R.id.select_left).performClick();
        // The left arrow goes back to the current month.
        cell(activity, Calendar.getInstance(), 1);
    }

    @Test
    public void aMonthStartingOnThursdayShowsNoToast() throws Exception {
        // Steps month by month from this month's 1st until a 1st falls on a Thursday, then opens
        // the screen on that date.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY) month.add(Calendar.MONTH, 1);
        Intent intent = new Intent().putExtra("doctorId", "2001").putExtra("currentDate", new SimpleDateFormat("yyyy-MM-dd").format(month.getTime()));
        CalendarsActivity activity = Robolectric.buildActivity(CalendarsActivity.class, intent).setup().get();
        // For a Thursday start, day 1 sits at grid index 4. The toast count is checked only after
        // that month is shown.
        cell(activity, month, 1);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
