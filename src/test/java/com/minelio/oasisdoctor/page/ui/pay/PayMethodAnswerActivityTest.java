/*
 * Exercises the payment screen that sits between a reading and its result. open creates an order
 * through ReadingFlow.order and builds the screen from its pay intent, storing the activity in a
 * field that text and the click steps share, so each test calls open first. A free order for
 * disease "2" hides the payment rows and opens the result at once. A 19.90 order for disease "1"
 * is tried by balance with a six-digit PIN, by WeChat and by the third row, each refused with its
 * own toast, and then left through the two-step back dialog. The last test marks the order paid in
 * PayRoutes so the same rows succeed and lead to the result screen.
 */
package com.minelio.oasisdoctor.page.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.bean.pay.ResultInpectPayResult;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayRoutes;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.appoint.BookingFlow.nextStarted;
import static com.minelio.oasisdoctor.page.ReadingFlow.order;
import static com.minelio.oasisdoctor.page.ReadingFlow.payIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayMethodAnswerActivityTest {

    /**
     * Set by open and read by text and by every click in the tests.
     */
    private PayMethodAnswerActivity activity;

    private ResultInpectPayResult open(String diseaseId) throws Exception {
        ResultInpectPayResult order = order(diseaseId);
        // The trailing "x" is the answers string, which assertOpensTheResult expects to find again
        // in the result intent.
        activity = Robolectric.buildActivity(PayMethodAnswerActivity.class, payIntent(order, diseaseId, "x")).setup().get();
        return order;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForToast(String toast) {
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertOpensTheResult(ResultInpectPayResult order) throws Exception {
        // nextStarted takes the next intent the app started. The result screen is matched by class
        // name and must carry the order's code and the answers passed to open.
        Intent next = nextStarted();
        assertEquals(PayDiagnosticDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getOrderNoCodes(), next.getStringExtra("orderCode"));
        assertEquals("x", next.getStringExtra("quesAndAns"));
    }

    @Test
    public void aFreeReadingOpensItsResultAtOnce() throws Exception {
        ResultInpectPayResult order = open("2");
        assertEquals("支付", text(R.id.title_name));
        assertEquals("¥ 0.00", text(R.id.pay_method_price));
        // With a zero price the pay_all block is hidden, leaving only the button that opens the
        // result.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_all).getVisibility());
        activity.findViewById(R.id.pay_look_result).performClick();
        assertOpensTheResult(order);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBillingStandInRefusesEachPaymentAndTheScreenSaysSo() throws Exception {
        open("1");
        assertEquals("选择支付方式", text(R.id.title_name));
        assertEquals("智能专家阅读-失眠", text(R.id.pay_method_name));
        assertEquals("¥ 19.90", text(R.id.pay_method_price));
        // The balance arrives after the screen starts, so the test waits for its line to read
        // zero.
        until(() -> "（当前余额：¥ 0.00）".equals(text(R.id.pay_method_balance_price)));

        activity.findViewById(R.id.pay_method_balance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = dialog.findViewById(R.id.custom_key_board);
        // All six digits are pressed to complete the PIN, and the balance payment is attempted
        // after the last one.
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6"}) {
            key(keyboard, digit).performClick();
        }
        // A zero balance cannot cover 19.90, so the balance payment fails with this toast.
        waitForToast("余额不足，支付失败");
        activity.findViewById(R.id.pay_method_quick).performClick();
        waitForToast("微信支付暂不可用");
        activity.findViewById(R.id.pay_method_pollo).performClick();  // E宝, after the quick row
        waitForToast("对不起，请求失败");

        // The first back press asks whether to leave. Its confirm button keeps paying, so the
        // screen stays open.
        activity.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();  // 继续支付
        assertFalse(activity.isFinishing());
        // A second back press asks again, and its cancel button, labelled "确定取消", is the one that
        // closes the screen.
        activity.findViewById(R.id.back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定取消", ((TextView) exit.findViewById(R.id.dialog_cancel)).getText().toString());
        exit.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderTheTestMarksPaidIsPaidThroughWeChatOrEBaoAndOpensTheResult() throws Exception {
        ResultInpectPayResult order = open("1");
        // Marking the deal paid in PayRoutes lets the payment requests for this order succeed.
        PayRoutes.markPaid(order.getDealId());
        activity.findViewById(R.id.pay_method_quick).performClick();
        // The prepay order (granted once paid) goes to WeChat, which then opens its result screen.
        until(() -> "answer".equals(new PrefsHelper(activity, "doctor").getString("rmbActivity")));
        activity.findViewById(R.id.pay_method_pollo).performClick();  // E宝: the gateway's page for the paid order
        // For a paid order the third row opens PayEUserActivity with the gateway's response body,
        // which reports "支付成功".
        Intent gateway = nextStarted();
        assertEquals(PayEUserActivity.class.getName(), gateway.getComponent().getClassName());
        assertTrue(gateway.getStringExtra("responseBody").contains("支付成功"));
        // The app's WeChat result activity is built by hand and given a response with errCode 0,
        // the SDK's success code.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        result.onResp(resp);
        // Idling the main looper runs any work posted by onResp before the toast and the started
        // intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The reply to the WeChat payment opens the same result screen, with the same order code
        // and answers as the free path.
        assertOpensTheResult(order);
    }

    /**
     * Scans each row of the keyboard for a button labelled digit, assuming each row is a ViewGroup
     * holding only Buttons. It throws an AssertionError naming the digit when no button matches.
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
}
