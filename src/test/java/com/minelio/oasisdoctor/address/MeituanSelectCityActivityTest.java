/*
 * Robolectric tests of the city picker, which is opened as MedicalFragment opens it. Each test
 * seeds the "doctor" preferences and waits until the city list holds more than its two header
 * rows. It then picks a city from the list, from the side index bar, from the located city, or
 * from recent history. A pick must save address and code, set addressorcode to "0", return result
 * code 1 and finish. The history test also checks the greenDAO rows and which of them the picker
 * shows.
 */
package com.minelio.oasisdoctor.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.greendao.HistoryAddressDao;
import com.minelio.oasisdoctor.history.HistoryAddress;
import com.minelio.oasisdoctor.util.AppManager;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AMap SDK gets no fix on this host (it answers error 13 after about 5 s of looper time), so
 * the tests act well before that and give a fix through the listener the activity registers.
 */
@RunWith(RobolectricTestRunner.class)
public class MeituanSelectCityActivityTest {

    /**
     * The "doctor" preferences, written in setUp and read back by assertPicked.
     */
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        prefs = new PreferenceHelper(app, "doctor");
        // A userId is present, as it is for a signed-in doctor.
        prefs.put(new PreferenceHelper.KeyValue("userId", "d1"));
        // MedicalFragment saves its address label before it opens the picker.
        prefs.put(new PreferenceHelper.KeyValue("address", "选择地址"));
    }

    /** Opens the picker as MedicalFragment does and waits until the city list is shown. */
    private MeituanSelectCityActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MeituanSelectCityActivity activity = Robolectric.buildActivity(MeituanSelectCityActivity.class,
                new Intent(app, MeituanSelectCityActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // More than two items means at least one city row follows the two headers. Each round
        // moves the looper clock on by 100 ms so work posted with a delay also runs.
        TestWait.until(() -> rv.getAdapter().getItemCount() > 2, Duration.ofMillis(100));
        return activity;
    }

    /** Presses the side index bar on a letter; the bar holds the tags of the data, in order. */
    private static void touchIndex(Activity activity, String letter) {
        View bar = activity.findViewById(R.id.indexBar);
        // The index bar draws these eight tags top to bottom in equal cells, so a tag's position
        // in this list picks its cell.
        int index = Arrays.asList("定", "近", "B", "C", "G", "H", "N", "S").indexOf(letter);
        // The cell height is the bar's height minus its padding, divided by eight. For example, a
        // height of 800 with no padding gives cells of 100, and "S" at index 7 gets y = 750, the
        // middle of its cell.
        float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 8f;
        float y = bar.getPaddingTop() + cell * (index + 0.5f);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // While the bar is pressed, the hint view shows the touched tag.
        assertEquals(letter, ((TextView) activity.findViewById(R.id.tvSideBarHint)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Idling lets the list's jump to that tag take effect before rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        // The search is depth-first and returns the first TextView whose text equals the given
        // string, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop condition also checks the type, so for a plain View the loop never runs and no
        // cast happens.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text in pre-order, so the list follows the order of the views.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private void assertPicked(Activity activity, String address, String code) {
        assertEquals(address, prefs.getString("address"));
        assertEquals(code, prefs.getString("code"));
        assertEquals("0", prefs.getString("addressorcode"));
        // A pick must end with result code 1 and with the picker finishing.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickCityFromList() throws Exception {
        MeituanSelectCityActivity activity = open();
        // Sorted by pinyin under the two headers.
        assertEquals(Arrays.asList("选择地址", "重新定位", "北京市", "成都市", "广州市", "杭州市"),
                texts(activity.findViewById(R.id.rv), new ArrayList<String>()).subList(0, 6));

        // 苏州市 sits under S, further down, so the list is first scrolled there through the index
        // bar.
        touchIndex(activity, "S");
        find(activity.findViewById(R.id.rv), "苏州市").performClick();

        assertPicked(activity, "苏州市", "320500");
    }

    @Test
    public void pickLocatedCitySavesItsOwnCode() throws Exception {
        MeituanSelectCityActivity activity = open();
        // The list was built before the fix; the fix comes in afterwards.
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(0);
        // A district code is given, so the saved code must be the city's: 440305 becomes 440300.
        location.setAdCode("440305");
        location.setCity("深圳市");
        activity.locationListener.onLocationChanged(location);
        // The list is already built when the fix arrives, so the located label is updated later
        // and must be waited for.
        TestWait.until(() -> "深圳市".contentEquals(((TextView) activity.findViewById(R.id.tvCurrent)).getText()), Duration.ofMillis(100));

        activity.findViewById(R.id.tvCurrent).performClick();

        assertPicked(activity, "深圳市", "440300");
    }

    @Test
    public void historyKeepsFourDistinctCitiesAndShowsThreeNewest() throws Exception {
        HistoryAddressDao dao = AppManager.getInstance().getDaoSession().getHistoryAddressDao();
        String[][] seeded = {{"北京市", "110100"}, {"成都市", "510100"}, {"广州市", "440100"}, {"杭州市", "330100"}};
        for (int i = 0; i < seeded.length; i++) {
            // The timestamps run 1 to 4 in array order, so 杭州市 is the newest seeded row and 北京市
            // the oldest.
            dao.insert(new HistoryAddress(null, seeded[i][0], seeded[i][1], "0", i + 1));
        }
        MeituanSelectCityActivity activity = open();
        // Recent cities are shown newest first, with at most three of them.
        assertEquals(Arrays.asList("杭州市", "广州市", "成都市"), texts(activity.findViewById(R.id.rvCity), new ArrayList<String>()));
        // Picked again from the recent cities: its old row goes.
        find(activity.findViewById(R.id.rvCity), "广州市").performClick();
        assertPicked(activity, "广州市", "440100");
        // A fifth city: the oldest row goes.
        activity = open();
        touchIndex(activity, "N");
        // 南京市 would be a fifth distinct row, so the oldest row, 北京市, is dropped and four rows
        // remain.
        find(activity.findViewById(R.id.rv), "南京市").performClick();
        assertPicked(activity, "南京市", "320100");

        List<String> names = new ArrayList<>();
        for (HistoryAddress row : dao.queryBuilder().orderDesc(HistoryAddressDao.Properties.TimeStamp).list()) {
            names.add(row.getCityName());
        }
        // Newest first: 南京市, then 广州市 from the re-pick, then 杭州市 and 成都市 as seeded.
        assertEquals(Arrays.asList("南京市", "广州市", "杭州市", "成都市"), names);
        activity = open();
        assertEquals(Arrays.asList("南京市", "广州市", "杭州市"), texts(activity.findViewById(R.id.rvCity), new ArrayList<String>()));
    }

    @Test
    public void aQuickLocationFailureLeavesNoDialogShowing() {
        // create() alone runs onCreate without start or resume, so the city list has not loaded
        // yet.
        ActivityController<MeituanSelectCityActivity> controller = Robolectric.buildActivity(MeituanSelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeituanSelectCityActivity.class)).create();
        // The fix fails at once (error 12: no location permission yet), before the list is loaded.
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(12);
        controller.get().locationListener.onLocationChanged(location);
        // Destroying the activity straight after the failure must not leave the dialog it showed
        // on screen.
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
