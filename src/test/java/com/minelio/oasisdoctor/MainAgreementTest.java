/*
 * Robolectric tests of the agreement screen shown after sign-in. Location permissions are granted
 * before each start. A test feeds hand-built AMap fixes to the activity's location listener and
 * reads what lands in the "doctor" preferences. It then checks that the enter button opens
 * MainActivity, and that back asks for confirmation before returning to LoginActivity.
 */
package com.minelio.oasisdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAgreementTest {
    private MainAgreement activity;

    @Before
    public void start() {
        // With both location permissions granted, the activity can start locating on create
        // instead of waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainAgreement.class).setup().get();
    }

    @Test
    public void locatedCityIsSavedAndEnterOpensTheMainScreen() {
        assertEquals("绿洲智能医生系统", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // the address data loads on its own thread; then a fix in 海淀区 (AMap gives no fix here)
        TestWait.until(() -> !"失败".equals(activity.getCityName("110108")));
        AMapLocation fix = new AMapLocation("");
        // Error code 0 marks the fix as usable.
        fix.setErrorCode(0);
        // a code the data lacks saves nothing, and the next fix is still saved
        fix.setAdCode("999999");
        activity.locationListener.onLocationChanged(fix);
        PreferenceHelper doctor = new PreferenceHelper(activity, "doctor");
        assertEquals("", doctor.getString("address"));
        fix.setAdCode("110108");
        fix.setCity("北京市");
        activity.locationListener.onLocationChanged(fix);
        assertEquals("北京市", doctor.getString("address"));
        // The district code 110108 is saved as its city's code 110100 together with the city name.
        assertEquals("110100", doctor.getString("code"));
        // "addressorcode" is set to "0" whenever a city is saved from a fix.
        assertEquals("0", doctor.getString("addressorcode"));

        activity.findViewById(R.id.user_agreement).performClick();
        // The enter button finishes this screen as it starts MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksThenReturnsToTheLogin() {
        activity.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您将返回到登录页面", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Idling runs whatever the confirm click posted before the test checks that the screen has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
