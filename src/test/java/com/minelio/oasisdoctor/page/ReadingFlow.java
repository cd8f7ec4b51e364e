/*
 * Helpers that drive the expert reading as the app's screens do: they sign in doctor 1001, order a
 * reading for the patient through PatientApi.inspect, then build the intent the questionnaire
 * hands to the payment screen. result reuses that intent's extras to open the result screen
 * directly, and can first mark the deal paid in the stub routes. withText then finds a view by its
 * text on the screen that comes up.
 */
package com.minelio.oasisdoctor.page;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.bean.pay.ResultInpectPayResult;
import com.minelio.oasisdoctor.page.ui.pay.PayDiagnosticDetailActivity;
import com.minelio.oasisdoctor.page.ui.pay.PayMethodAnswerActivity;
import com.minelio.oasisdoctor.patient.PatientApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.PayRoutes;

import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;

/**
 * The expert reading's steps as its screens hand them on: doctor 1001 signed in, a reading order
 * made through PatientApi.inspect, the payment screen's intent as the questionnaire puts it.
 */
public final class ReadingFlow {
    /**
     * The same patient id goes into the order request and into the payment extras, so the two
     * agree.
     */
    public static final String PATIENT = "2001";

    private ReadingFlow() {
    }

    public static ResultInpectPayResult order(String diseaseId) throws Exception {
        signIn("1001");
        // A one-element array lets the anonymous callback hand back its result, since the callback
        // can only capture effectively final locals.
        final ResultInpectPayResult[] order = new ResultInpectPayResult[1];
        PatientApi.inspect(RuntimeEnvironment.getApplication(), "1001", diseaseId, PATIENT, "r01", new ResultCallback<ResultInpectPayResult>() {
            @Override
            public void onSuccess(ResultInpectPayResult result, boolean hasData) {
                order[0] = result;
            }
        });
        // The callback arrives asynchronously, so the method waits until the order has been set
        // before returning it.
        TestWait.until(() -> order[0] != null);
        return order[0];
    }

    /** The result screen of a reading order of the disease for the answers, as the payment screen opens it. */
    public static PayDiagnosticDetailActivity result(String diseaseId, String quesAndAns, boolean paid) throws Exception {
        ResultInpectPayResult order = order(diseaseId);
        if (paid) PayRoutes.markPaid(order.getDealId());
        // The payment intent's component is swapped for the result screen, so that screen receives
        // the same extras the payment screen would get.
        Intent intent = payIntent(order, diseaseId, quesAndAns).setClass(RuntimeEnvironment.getApplication(), PayDiagnosticDetailActivity.class);
        return Robolectric.buildActivity(PayDiagnosticDetailActivity.class, intent).setup().get();
    }

    /** The first view under root showing the text. */
    public static View withText(View root, String text) {
        // Searches depth-first, checking a parent before its children; contentEquals compares
        // against whatever CharSequence the view holds, and null means no view under root shows
        // the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The payment screen's intent for the order and the answers given. */
    public static Intent payIntent(ResultInpectPayResult order, String diseaseId, String quesAndAns) {
        // Service space s01 and reservation r01 repeat the values used when ordering, which keeps
        // the extras consistent with the order.
        return new Intent(RuntimeEnvironment.getApplication(), PayMethodAnswerActivity.class)
                .putExtra("dealId", order.getDealId()).putExtra("cherryId", order.getCherryId())
                .putExtra("availableBalance", order.getAvailableBalance()).putExtra("activateStatus", order.getActivateStatus())
                .putExtra("amount", order.getTotalAmount()).putExtra("orderCode", order.getOrderNoCodes())
                .putExtra("storeName", order.getVitaPolloOrderName()).putExtra("integralPayNum", order.getIntegralPayNum())
                .putExtra("diseaseId", diseaseId).putExtra("quesAndAns", quesAndAns).putExtra("patientId", PATIENT)
                .putExtra("serviceSpaceId", "s01").putExtra("serviceSpaceName", "城东诊所").putExtra("reservationId", "r01");
    }
}
