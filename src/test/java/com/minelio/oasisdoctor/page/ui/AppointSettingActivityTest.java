/*
 * Robolectric tests of the weekly appointment schedule editor, run against the stub server. Each
 * test stores a doctor id in preferences, opens the editor, and waits for the seven day rows. A
 * row's time or institution is then edited through the NumberPicker dialog its cell opens, and the
 * schedule is saved either for the week shown or from the following week on. The next/last week
 * buttons move between weeks, and settings saved during a test are trimmed from the shared store
 * afterwards.
 */
package com.minelio.oasisdoctor.page.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.page.bean.AppointSetResonseBean;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppointSettingActivityTest {
    /**
     * Monday of the current Monday-to-Sunday week, so on a Sunday it is six days back; the first
     * row's header ends with this date.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    /**
     * The number of week settings the store held before the test, which marks where the test's own
     * saves begin.
     */
    private int seeded;

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
        seeded = StubServer.store().weekSettings.size();
    }

    @After
    public void dropSaved() {
        List<?> saved = StubServer.store().weekSettings;
        // subList is a view, so clearing it removes the test's saves from the store's list itself.
        saved.subList(seeded, saved.size()).clear();
    }

    private static AppointSettingActivity open(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", userId));
        AppointSettingActivity activity = Robolectric.buildActivity(AppointSettingActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // Waits for the adapter and for all seven rows to be laid out, so cells can be read by row
        // index.
        TestWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7 && list.getChildCount() == 7);
        return activity;
    }

    private static TextView cell(AppointSettingActivity activity, int row, int id) {
        return ((XRecyclerView) activity.findViewById(R.id.xRecyclerView)).getChildAt(row).findViewById(id);
    }

    /**
     * Depth-first search for the first view of the type, optionally also showing the text; a text
     * match casts to TextView, so type must be a TextView when text is given.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a row's cell, picks entry index in the picker that opens and confirms. */
    private static void pick(AppointSettingActivity activity, int row, int cell, int index) {
        cell(activity, row, cell).performClick();
        View decor = activity.getWindow().getDecorView();
        // The dialog's views are found from the window's decor view; the index goes straight into
        // the picker as its value before 确定 confirms it.
        find(decor, NumberPicker.class, null).setValue(index);
        find(decor, TextView.class, "确定").performClick();
        TestWait.until(() -> true);
    }

    private static void click(AppointSettingActivity activity, int id, String weekOf, int row, String time) {
        activity.findViewById(id).performClick();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // Waits until the first row's header ends with the expected Monday and the row's time
        // reads as given, so the new week's data has arrived.
        TestWait.until(() -> list.getChildCount() == 7 && cell(activity, 0, R.id.tv_schedule_week).getText().toString().endsWith(weekOf)
                && cell(activity, row, R.id.tv_schedule_time).getText().toString().equals(time));
    }

    @Test
    public void aScheduleWithDayCellsSerializes() throws Exception {
        String row = "{\"mon\":{},\"tues\":{},\"wed\":{},\"thur\":{},\"fri\":{},\"sat\":{},\"sun\":{}}";
        Object bean = new Gson().fromJson("{\"result\":{\"tableData\":[" + row + "]}}", AppointSetResonseBean.class);
        // Gson builds a schedule whose row has all seven day cells; writeObject throws
        // NotSerializableException if any object it reaches is not Serializable, so the test
        // passes by getting through without an exception.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }

    @Test
    public void picksTimeAndInstitutionAndSavesThisWeek() {
        AppointSettingActivity activity = open("1001");
        assertEquals("周一  " + MONDAY, cell(activity, 0, R.id.tv_schedule_week).getText().toString());
        assertEquals("上午", cell(activity, 0, R.id.tv_schedule_time).getText().toString());
        assertEquals("北京中医医院门诊部", cell(activity, 0, R.id.tv_schedule_space).getText().toString());
        assertEquals("未设置", cell(activity, 1, R.id.tv_schedule_time).getText().toString());
        // At the current week there is no earlier week to go back to.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_last_week).getVisibility());

        // Picker value 3 sets the second row's time to 晚上, and value 1 picks the second
        // institution.
        pick(activity, 1, R.id.tv_schedule_time, 3);
        pick(activity, 1, R.id.tv_schedule_space, 1);
        assertEquals("晚上", cell(activity, 1, R.id.tv_schedule_time).getText().toString());
        activity.findViewById(R.id.tv_appoint_save).performClick();
        TestWait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        AppointSettingActivity again = open("1001");
        assertEquals("晚上", cell(again, 1, R.id.tv_schedule_time).getText().toString());
        assertEquals("东城国医堂", cell(again, 1, R.id.tv_schedule_space).getText().toString());
        // Reopening shows the saved row, while the same row in the following week is still unset.
        click(again, R.id.tv_next_week, MONDAY.plusWeeks(1).toString(), 1, "未设置");  // this week's save stays in this week
    }

    @Test
    public void savesFromTheWeekAfterTheOneShown() {
        AppointSettingActivity activity = open("1001");
        click(activity, R.id.tv_next_week, MONDAY.plusWeeks(1).toString(), 1, "未设置");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_last_week).getVisibility());
        // Value 0 sets the time to 全天.
        pick(activity, 1, R.id.tv_schedule_time, 0);
        activity.findViewById(R.id.tv_appoint_save_next).performClick();
        TestWait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A save from week +1 shows 全天 in weeks +2 and +3 but leaves week +1 itself unset.
        click(activity, R.id.tv_next_week, MONDAY.plusWeeks(2).toString(), 1, "全天");
        click(activity, R.id.tv_next_week, MONDAY.plusWeeks(3).toString(), 1, "全天");
        click(activity, R.id.tv_last_week, MONDAY.plusWeeks(2).toString(), 1, "全天");
        click(activity, R.id.tv_last_week, MONDAY.plusWeeks(1).toString(), 1, "未设置");
    }

    /** A failed load leaves the week offset on the week still shown. */
    @Test
    public void failedLoadsKeepTheWeekShown() {
        // User 9301 is unknown to the store, so both the first load and the next-week load fail
        // with a toast; the toast is reset in between so the second wait sees a new one.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "doctor").put(new PreferenceHelper.KeyValue("userId", "9301"));
        AppointSettingActivity activity = Robolectric.buildActivity(AppointSettingActivity.class).setup().get();
        TestWait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        activity.findViewById(R.id.tv_next_week).performClick();
        TestWait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        Store.Doctor doctor = new Store.Doctor();
        doctor.userId = "9301";
        StubServer.store().doctors.add(doctor);
        try {
            // Once the doctor exists, one next-week tap lands on week +1, which shows the failed
            // tap did not move the offset.
            click(activity, R.id.tv_next_week, MONDAY.plusWeeks(1).toString(), 0, "未设置");
        } finally {
            StubServer.store().doctors.remove(doctor);
        }
    }

    @Test
    public void nothingSetIsNotSaved() {
        AppointSettingActivity activity = open("1002");
        // Doctor 1002 has no institutions, so tapping the institution cell opens no picker.
        cell(activity, 0, R.id.tv_schedule_space).performClick();  // no institutions: no picker
        assertNull(find(activity.getWindow().getDecorView(), NumberPicker.class, null));
        activity.findViewById(R.id.tv_appoint_save).performClick();
        assertEquals("请选择预约时间段", ShadowToast.getTextOfLatestToast());
        // A save with no time picked is refused and adds nothing to the store.
        assertEquals(seeded, StubServer.store().weekSettings.size());
    }
}
