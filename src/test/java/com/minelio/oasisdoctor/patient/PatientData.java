/*
 * Static helpers that seed the stub server's store with a patient's medical records, submitted
 * readings and feedback. Each entry is dated a whole number of days before the current clock.
 * Record and feedback ids come from the store's sizes, counters and loop indexes, so the order of
 * seeding decides the ids that tests look up later. find, text and footer read what a screen
 * shows: a view by its exact text, a text field in a row, and the XRecyclerView footer's text.
 */
package com.minelio.oasisdoctor.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.PatientRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** Puts a patient's records into the stand-in server's store, dated days before now. */
public final class PatientData {
    private PatientData() {
    }

    public static String daysAgo(int days) {
        // The product days * 86400000L is computed in long arithmetic, so large day counts cannot
        // overflow int. The result is formatted as year-month-day hours:minutes:seconds in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    public static PatientRoutes.MedicalRecord addRecord(String patientId, String type, int daysAgo) {
        PatientRoutes.MedicalRecord record = new PatientRoutes.MedicalRecord();
        // The id is "T" plus the number of records before this one is added, so the first is T0
        // and the next T1.
        record.recordId = "T" + StubServer.store().medicalRecords.size();
        record.patientId = patientId;
        record.type = type;
        record.recordTime = daysAgo(daysAgo);
        record.doctorInfo = "张伟 主任医师";
        StubServer.store().medicalRecords.add(record);
        return record;
    }

    /** A reading as the expert-reading screens submit it: a Record with its values and answers, and its plan. */
    public static String addSubmittedReading(String patientId, int daysAgo, String quesAndAns) {
        Store store = StubServer.store();
        Store.Record record = new Store.Record();
        record.recordId = store.nextRecordId();
        record.userId = "1001";
        record.diseaseId = "1";
        record.cdate = daysAgo(daysAgo);
        record.quesAndAns = quesAndAns;
        // HistoricalOasisActivityTest expects the bar drawn from this reading to stand at 40.
        record.values.put("DIA21", 40.0);
        store.records.add(record);
        // The submitted entry repeats the record's recordId, disease and cdate, and adds a
        // one-drug plan, instructions and a course of 7. LinkedHashMap keeps the keys in the order
        // they are put.
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("recordId", record.recordId);
        reading.put("userId", "1001");
        reading.put("patientId", patientId);
        reading.put("diseaseId", "1");
        reading.put("cdate", record.cdate);
        reading.put("planJson", "{\"RX1\":[{\"name\":\"黄连\",\"id\":\"7\",\"norm\":\"片\",\"package\":\"g\",\"num\":6}]}");
        reading.put("explain", "早晚各一次");
        reading.put("course", 7);
        store.submittedReadings.add(reading);
        // The returned record id is what the history screens are opened with.
        return record.recordId;
    }

    public static void addFeedbacks(String patientId, int count) {
        for (int i = 0; i < count; i++) {
            PatientRoutes.Feedback feedback = new PatientRoutes.Feedback();
            // Ids are "F", the patient id, "_" and the index, so 21 feedbacks for patient 2904 run
            // from F2904_0 to F2904_20.
            feedback.id = "F" + patientId + "_" + i;
            feedback.patientId = patientId;
            feedback.diseaseId = "1";
            feedback.doctorName = "张伟";
            // Index 0 is dated count days ago and the last index one day ago. For 21 feedbacks
            // that runs from 21 days down to 1 day, so the last one added is the newest.
            feedback.createDate = daysAgo(count - i);
            StubServer.store().feedbacks.add(feedback);
        }
    }

    /** The view under root that shows text. */
    public static View find(View root, String text) {
        // Searches depth-first in child order and returns the first view whose whole text equals
        // text, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String footer(XRecyclerView list) {
        // Child 1 of the default footer is its text. A hidden footer reads as "", so waits can
        // tell a finished list from an idle one.
        TextView text = (TextView) list.getDefaultFootView().getChildAt(1);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }
}
