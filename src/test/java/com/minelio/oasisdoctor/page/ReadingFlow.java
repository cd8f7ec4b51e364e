package com.minelio.oasisdoctor.page;

import android.content.Intent;

import com.minelio.oasisdoctor.TestWait;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.bean.pay.ResultInpectPayResult;
import com.minelio.oasisdoctor.page.ui.pay.PayMethodAnswerActivity;
import com.minelio.oasisdoctor.patient.PatientApi;

import org.robolectric.RuntimeEnvironment;

import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;

/**
 * The expert reading's steps as its screens hand them on: doctor 1001 signed in, a reading order
 * made through PatientApi.inspect, the payment screen's intent as the questionnaire puts it.
 */
public final class ReadingFlow {
    public static final String PATIENT = "p01";

    private ReadingFlow() {
    }

    public static ResultInpectPayResult order(String diseaseId) throws Exception {
        signIn("1001");
        final ResultInpectPayResult[] order = new ResultInpectPayResult[1];
        PatientApi.inspect(RuntimeEnvironment.getApplication(), "1001", diseaseId, PATIENT, "r01", new ResultCallback<ResultInpectPayResult>() {
            @Override
            public void onSuccess(ResultInpectPayResult result, boolean flag) {
                order[0] = result;
            }
        });
        TestWait.until(() -> order[0] != null);
        return order[0];
    }

    /** The payment screen's intent for the order and the answers given. */
    public static Intent payIntent(ResultInpectPayResult order, String diseaseId, String quesAndAns) {
        return new Intent(RuntimeEnvironment.getApplication(), PayMethodAnswerActivity.class)
                .putExtra("dealId", order.getDealId()).putExtra("cherryId", order.getCherryId())
                .putExtra("availableBalance", order.getAvailableBalance()).putExtra("activateStatus", order.getActivateStatus())
                .putExtra("amount", order.getTotalAmount()).putExtra("orderCode", order.getOrderNoCodes())
                .putExtra("storeName", order.getVitaPolloOrderName()).putExtra("integralPayNum", order.getIntegralPayNum())
                .putExtra("diseaseId", diseaseId).putExtra("quesAndAns", quesAndAns).putExtra("patientId", PATIENT)
                .putExtra("serviceSpaceId", "s01").putExtra("serviceSpaceName", "城东诊所").putExtra("reservationId", "r01");
    }
}
