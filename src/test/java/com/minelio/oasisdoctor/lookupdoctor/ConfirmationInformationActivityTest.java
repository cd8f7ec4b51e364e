/*
 * Checks the booking confirmation screen, built from the intent that BookingFlow.pickFreeSlot
 * returns after user 1002 signs in. The first test waits for the price to load and checks the
 * booking and patient details shown. It then switches to the return-visit price, picks an
 * occupation, gets a remark back and submits into the payment screen. The second test points the
 * server property at an unreachable port so the load fails, starts the stub server again, and
 * checks that the pay-mode switch and submit end in an error toast.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.pay.PayMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.appoint.BookingFlow.day;
import static com.minelio.oasisdoctor.appoint.BookingFlow.nextStarted;
import static com.minelio.oasisdoctor.appoint.BookingFlow.pick;
import static com.minelio.oasisdoctor.appoint.BookingFlow.pickFreeSlot;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationInformationActivityTest {

    /**
     * Built in each test from the picked slot's intent.
     */
    private ConfirmationInformationActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // The main looper is idled after the click, so work the listener posts has run before the
        // caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBookingThenSubmitsTheOrderAndOpensThePayment() throws Exception {
        // User 1002 has saved identification; doctor 2001 has a first-visit and a return price.
        signIn("1002");
        String date = day(3);
        Intent intent = pickFreeSlot("2001", date);
        activity = Robolectric.buildActivity(ConfirmationInformationActivity.class, intent).setup().get();
        // The cost text stays empty until the price load answers, so waiting for it waits for the
        // screen's data.
        until(() -> text(R.id.information_cost).length() > 0);
        assertEquals("确认信息", text(R.id.title_name));
        assertEquals("王建国", text(R.id.information_doctor_username));
        // The date and the slot's time are joined by two spaces.
        assertEquals(date + "  " + intent.getStringExtra("time"), text(R.id.information_time));
        assertEquals("110105********0023", text(R.id.information_idcard));
        assertEquals("李娜", text(R.id.information_username));
        assertEquals("女", text(R.id.doctor_sex));
        assertEquals("13800000002", text(R.id.information_phone));
        assertEquals("请选择", text(R.id.information_occupation));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.information_revisit_rel).getVisibility());
        assertEquals("¥60", text(R.id.information_cost));
        // Choosing the return visit replaces the first-visit price of ¥60 with ¥100.
        click(R.id.information_fu);
        assertEquals("¥100", text(R.id.information_cost));

        click(R.id.information_occupation);
        // The occupation picker opened by the click is turned to index 1 and confirmed.
        pick(activity, 1);
        assertEquals("高空作业", text(R.id.information_occupation));

        click(R.id.information_remarks_rl);
        Intent remarks = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RemarksActivity.class.getName(), remarks.getComponent().getClassName());
        // The answer is code 1 with the remark under "remarks", as the remark screen returns on
        // done.
        shadowOf(activity).receiveResult(remarks, 1, new Intent().putExtra("remarks", "请安排上午"));
        assertEquals("请安排上午", text(R.id.information_remarks));
        // The queue of started activities is cleared, so the next one read is the payment screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(R.id.information_submit);
        Intent pay = nextStarted();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("预约挂号-王建国", pay.getStringExtra("vitaPolloOrderName"));
        // The ¥100 return price is sent as "10000", that is 100 × 100.
        assertEquals("10000", pay.getStringExtra("totalAmount"));
        assertEquals(1, pay.getIntExtra("isActive", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterAFailedLoadThePayModeAndSubmitDoNotCrash() throws Exception {
        signIn("1002");
        Intent intent = pickFreeSlot("2001", day(3));
        // Nothing listens on port 1 of the loopback address, so the screen's load fails and shows
        // the timeout toast.
        System.setProperty("oasis.server", "http://127.0.0.1:1");
        activity = Robolectric.buildActivity(ConfirmationInformationActivity.class, intent).setup().get();
        until(() -> "请求超时，请重新请求！".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.startForTests();
        // The data never loaded, so both clicks end in the request-error toast.
        click(R.id.information_fu);
        click(R.id.information_submit);
        assertEquals("数据请求异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
