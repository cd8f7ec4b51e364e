/*
 * Robolectric tests for the screen that shows one history record of a patient. The screen is
 * started with a user id, a record type and a record id. Each test starts the stub server and
 * opens the screen with those extras. It then waits for the asynchronous load to fill the views
 * and checks their text. Type "1" is checked against the appointment fields, type "2" against the
 * diagnosis list, and type "3" against the advice list and its time.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.patient.PatientData.addRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HistoricalPhysicianlActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each screen load has a server to answer it. The record added
        // by addRecord in the last test goes into this server's store.
        StubServer.startForTests();
    }

    private static HistoricalPhysicianlActivity open(String type, String recordId) {
        // userId is fixed at "2001", so every record opened here belongs to that patient. setup()
        // takes the activity through create, start and resume, so its request is already sent when
        // the test starts waiting.
        Intent intent = new Intent().putExtra("userId", "2001").putExtra("type", type).putExtra("recordId", recordId);
        return Robolectric.buildActivity(HistoricalPhysicianlActivity.class, intent).setup().get();
    }

    private static String text(HistoricalPhysicianlActivity activity, int id) {
        // Casts to TextView, so an id that names any other kind of view fails with a
        // ClassCastException instead of a failed assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnAppointment() {
        final HistoricalPhysicianlActivity activity = open("1", "101");
        // The name is filled in only after the server answers. Asserting without this wait would
        // compare against the layout's empty text.
        until(() -> !text(activity, R.id.expert_details_name).isEmpty());
        assertEquals("预约记录详情", text(activity, R.id.title_name));
        assertEquals("王芳", text(activity, R.id.expert_details_name));
        assertEquals("性别: 女    年龄: 34岁", text(activity, R.id.expert_details_sex));
        assertEquals("2026-12-03 上午", text(activity, R.id.expert_details_appointment_time2));
        assertEquals("13900000001", text(activity, R.id.expert_details_appointment_phone));
        assertEquals("无", text(activity, R.id.expert_details_appointment_remarks));
        assertEquals("已就诊", text(activity, R.id.expert_details_appointment_state));
        // The appointment type hides the diagnosis section entirely (GONE), not just its contents.
        assertEquals(View.GONE, activity.findViewById(R.id.expert_details_diagnosis).getVisibility());
    }

    @Test
    public void showsDiagnosesAndAdvice() {
        final HistoricalPhysicianlActivity diagnoses = open("2", "102");
        final RecyclerView diagnoseList = diagnoses.findViewById(R.id.expert_details_diagnosis_recycleView);
        // The adapter count is the wait condition, so passing it proves the two diagnoses arrived,
        // not just that the view exists.
        until(() -> diagnoseList.getAdapter().getItemCount() == 2);
        assertEquals("诊断记录详情", text(diagnoses, R.id.title_name));
        assertEquals("张伟 主任医师", text(diagnoses, R.id.expert_details_diagnosis_information));

        // A second screen is opened in the same test with type "3", reading the advice list from
        // its own view id.
        final HistoricalPhysicianlActivity advice = open("3", "103");
        final RecyclerView adviceList = advice.findViewById(R.id.expert_details_advice2_recycleView);
        until(() -> adviceList.getAdapter().getItemCount() == 2);
        assertEquals("2026-12-03 10:20:00", text(advice, R.id.expert_details_advice_time));
    }

    @Test
    public void adviceWithNoEntriesStillShowsThePatient() {
        // A fresh type "3" record is added for patient 2001, and the test expects it to carry no
        // advice entries.
        String recordId = addRecord("2001", "3", 1).recordId;
        final HistoricalPhysicianlActivity activity = open("3", recordId);
        until(() -> !text(activity, R.id.expert_details_name).isEmpty());
        // With no entries the advice time stays empty. The missing toast shows an empty list is
        // not reported as an error.
        assertEquals("", text(activity, R.id.expert_details_advice_time));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
