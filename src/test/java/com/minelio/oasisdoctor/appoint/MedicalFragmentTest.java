/*
 * Tests MedicalFragment, the find-a-doctor tab of the main screen, against the StubServer. open
 * signs in through MainActivityTest, switches to the tab and waits for the first page of ten rows,
 * keeping the activity, the tab's view and its XRecyclerView in fields for the helpers. names lays
 * the list out on 1080x4000 each time it runs, so every loaded row exists as a child, and
 * waitForRows polls it. The tests cover the search, date and city filters, paging with a delayed
 * load-more, pull-to-refresh, a failed page load and the tab's lazy load.
 */
package com.minelio.oasisdoctor.appoint;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.MainActivityTest;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.address.MeituanSelectCityActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicalFragmentTest {

    /**
     * Set by open, so each test calls open before any helper.
     */
    private MainActivity activity;
    private View tab;
    private XRecyclerView list;

    /** Signs in, opens the main screen as the gate does, then its find-a-doctor tab, and waits for the first page. */
    private void open() throws Exception {
        activity = MainActivityTest.startSignedIn();
        activity.findViewById(R.id.home_medical).performClick();
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MedicalFragment);
        tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        list = tab.findViewById(R.id.appointmentre_recyclerView);
        // The first page holds ten doctors.
        waitForRows(10);
    }

    private void waitForRows(int rows) throws Exception {
        until(() -> list.getAdapter() != null && names().size() == rows);
    }

    /** The doctors' names in the list, laid out on a tall screen. */
    private List<String> names() {
        // 4000 pixels tall, so more rows than the first page's ten are laid out, instead of only
        // those that fit a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.appointment_doctor_name);
            // Children without the name view, such as the list's header or footer, are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private void search(String name) throws Exception {
        EditText search = tab.findViewById(R.id.appointment_search);
        search.setText(name);
        // onEditorAction with IME_ACTION_SEARCH runs the same listener as the keyboard's search
        // key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lays the list out tall and scrolls to its last row; the list asks for the next page a second later. */
    private void loadMore() {
        // The layout makes the last loaded row a child, so the scroll below reaches the end of the
        // list.
        names();
        list.onScrolled(0, 10);
        // Advances the main looper's clock by one second so the delayed page request runs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private void clickRow(String name) {
        // The index is among laid-out children, which matches because names() has just laid the
        // list out again.
        int index = names().indexOf(name);
        list.getChildAt(index).performClick();
    }

    /** Picks year, month and day in the date picker the date row opens, then confirms. */
    private void pickDate(Calendar date) {
        tab.findViewById(R.id.appointment_date_search).performClick();
        // The picker's month column is 1-based and Calendar.MONTH is 0-based, so January (0) is
        // set as 1.
        BookingFlow.pick(activity, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void findsBookableDoctorsByNameDateAndCity() throws Exception {
        open();
        // The first Monday strictly after today, so the date lies in the future even when today is
        // a Monday.
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_MONTH, 1);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DAY_OF_MONTH, 1);

        search("不存在的医生");
        // An unknown name leaves the list empty and shows the no-data view.
        until(() -> tab.findViewById(R.id.noData).getVisibility() == View.VISIBLE && names().isEmpty());

        search("马超");
        pickDate(monday);
        waitForRows(1);
        // The date row's label ends with the picked day's weekday name.
        assertTrue(((TextView) tab.findViewById(R.id.appointment_date)).getText().toString().endsWith("星期一"));
        monday.add(Calendar.DAY_OF_MONTH, 1);
        // On the Tuesday the same doctor has nothing, so the no-data view shows again.
        pickDate(monday);
        until(() -> tab.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        // An empty name brings back ten rows, while the Tuesday date stays picked, as the
        // CalendarsActivity extras below show.
        search("");
        waitForRows(10);
        tab.findViewById(R.id.tv_address).performClick();
        // The city row starts the picker for a result, so it is read from the activity's shadow,
        // not the application's.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MeituanSelectCityActivity.class.getName(), picker.getComponent().getClassName());
        // What the city picker saves before it returns.
        PreferenceHelper prefs = new PreferenceHelper(activity, "doctor");
        prefs.put(new PreferenceHelper.KeyValue("address", "上海市"));
        prefs.put(new PreferenceHelper.KeyValue("code", "310100"));
        prefs.put(new PreferenceHelper.KeyValue("addressorcode", "0"));
        // Request code 1 with an empty intent; the tab reloads from the values just saved and
        // shows four doctors in that city.
        shadowOf(activity).receiveResult(picker, 1, new Intent());
        waitForRows(4);
        assertEquals("上海市", ((TextView) tab.findViewById(R.id.tv_address)).getText().toString());

        clickRow("孙红");
        // A doctor who does not meet the booking conditions only raises a toast and opens nothing.
        assertEquals("不满足预约条件", ShadowToast.getTextOfLatestToast());
        clickRow("吴静");
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarsActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("2010", calendar.getStringExtra("doctorId"));
        assertEquals("4.6", calendar.getStringExtra("experience"));
        // currentDate is the picked date, which after the add above is the Tuesday.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()), calendar.getStringExtra("currentDate"));
    }

    @Test
    public void loadsTenAPageUntilTheLastThenRefreshStartsAgain() throws Exception {
        open();
        // The first load-more must bring the total above ten; the assert below accepts 12 or 13
        // rows.
        list.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        until(() -> names().size() > 10);
        int all = names().size();
        assertTrue(all == 12 || all == 13);

        // A second load-more past the last page adds no rows and shows the footer's end text
        // instead.
        list.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        final TextView footer = (TextView) list.getDefaultFootView().getChildAt(1);
        until(() -> footer.getVisibility() == View.VISIBLE && "没有更多数据了！".contentEquals(footer.getText()));
        assertEquals(all, names().size());

        // Pulled down from the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // With the down event above, the move and up drag from y=10 to y=1000 at the list's top,
        // which the list takes as a pull-to-refresh. It goes back to the first page of ten rows.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 1000, 0));
        waitForRows(10);
    }

    @Test
    public void aSearchAfterTheLastPageLoadsMoreAgain() throws Exception {
        open();
        loadMore();
        until(() -> names().size() > 10);
        loadMore();
        final TextView footer = (TextView) list.getDefaultFootView().getChildAt(1);
        until(() -> footer.getVisibility() == View.VISIBLE && "没有更多数据了！".contentEquals(footer.getText()));
        // After the last page, a new empty search resets paging, so loadMore fetches further pages
        // again.
        search("");
        waitForRows(10);
        loadMore();
        until(() -> names().size() > 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        open();
        // Sets the oasis.server property to local port 1, after which the next page request fails
        // with a toast starting 请求超时.
        System.setProperty("oasis.server", "http://127.0.0.1:1");
        loadMore();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求超时"));
        // With the StubServer started again, the retried load-more must still add rows past ten,
        // so the failed page is asked for again rather than skipped.
        StubServer.startForTests();
        loadMore();
        until(() -> names().size() > 10);
    }

    @Test
    public void theShownTabRunsItsLazyLoad() throws Exception {
        open();
        // Exactly one log entry under the lazyLoad tag means the shown tab ran its lazy load once.
        assertEquals(1, ShadowLog.getLogsForTag("lazyLoad").size());
    }
}
