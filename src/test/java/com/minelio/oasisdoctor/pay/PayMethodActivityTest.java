/*
 * Tests the payment screen for a booked appointment. Balance payment goes through a six-digit
 * keyboard dialog, and WeChat payment is also covered. The stub server's pay routes refuse both
 * unless the test has marked the order paid. Every test calls openOrder first, which signs in,
 * books a slot, opens the screen and waits out its opening queries. The helpers below use the
 * activity it leaves in the field. The two tests book different days ahead.
 */
package com.minelio.oasisdoctor.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayRoutes;

import static com.minelio.oasisdoctor.appoint.BookingFlow.day;
import static com.minelio.oasisdoctor.appoint.BookingFlow.nextStarted;
import static com.minelio.oasisdoctor.appoint.BookingFlow.order;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static com.minelio.oasisdoctor.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayMethodActivityTest {

    /**
     * Set by openOrder. text, payFromBalance and the tests read it, so they fail with a
     * NullPointerException if openOrder has not run.
     */
    private PayMethodActivity activity;

    /** Books a slot of doctor 2002 as user 1002 and opens the payment screen as the confirmation does. */
    private Intent openOrder(int daysAhead) throws Exception {
        signIn("1002");
        Intent intent = order("2002", day(daysAhead));
        activity = Robolectric.buildActivity(PayMethodActivity.class, intent).setup().get();
        // The points query (refused: no points here) and then the balance query run under the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        assertEquals("算力余额不足", ShadowToast.getTextOfLatestToast());
        // Returned so a test can read the order's dealId from the extras.
        return intent;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pays from the balance: the balance row, then 123456 on the dialog's keyboard. */
    private void payFromBalance() throws Exception {
        activity.findViewById(R.id.pay_method_balance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = dialog.findViewById(R.id.custom_key_board);
        // No confirm key is pressed. The dialog is expected to close on the sixth digit, which
        // submits the password.
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6"}) {
            key(keyboard, digit).performClick();
        }
        assertFalse(dialog.isShowing());
    }

    /**
     * Walks each keyboard row as a ViewGroup of Buttons and matches a key by its label. A missing
     * digit throws an AssertionError naming it.
     */
    private static View key(ViewGroup keyboard, String digit) {
        for (int row = 0; row < keyboard.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) keyboard.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (digit.contentEquals(((Button) keys.getChildAt(i)).getText())) return keys.getChildAt(i);
            }
        }
        throw new AssertionError(digit);
    }

    private static void waitForToast(String toast) throws Exception {
        // Uses until's default polling, since the refusal toast comes after a server round trip.
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBillingStandInRefusesThePaymentAndTheScreenSaysSo() throws Exception {
        openOrder(4);
        assertEquals("选择支付方式", text(R.id.title_name));
        assertEquals("预约挂号-李秀英", text(R.id.pay_method_name));
        assertEquals("¥ 30.00", text(R.id.pay_method_price));
        // The balance is 0.00 against a 30.00 price, so the balance payment below is refused with
        // 余额不足，支付失败.
        assertEquals("（当前余额：¥ 0.00）", text(R.id.pay_method_balance_price));

        payFromBalance();
        waitForToast("余额不足，支付失败");
        activity.findViewById(R.id.pay_method_quick).performClick();
        // Without markPaid the WeChat path is refused too, and the screen stays open after both
        // refusals.
        waitForToast("微信支付暂不可用");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOrderTheTestMarksPaidIsPaidThroughWeChatAndReturnsToTheMainScreen() throws Exception {
        // The order is marked paid by its dealId before the WeChat button is pressed, so the
        // prepay request succeeds.
        PayRoutes.markPaid(openOrder(5).getStringExtra("dealId"));
        activity.findViewById(R.id.pay_method_quick).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The prepay order is sent to WeChat, which then opens its result screen with the outcome.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isShowing());
        // The test opens WXPayEntryActivity itself and hands it a response with errCode 0, the
        // SDK's success code, as WeChat would.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        result.onResp(resp);
        assertTrue(result.isFinishing());
        // Runs the main-thread work the result screen queued. The pay screen then shows 支付成功,
        // starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
