// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of the patient records (patient/): a patient's physician records and expert readings in a
 * date range, their details, and the feedback doctors give on a reading.
 */
public final class PatientRoutes {
    private static final String[] TYPE_NAMES = {"", "预约记录", "诊断记录", "医嘱记录"};

    private PatientRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/enterprise/patient/medicalRecords", PatientRoutes::medicalRecords);
        routes.put("/enterprise/patient/recordsDetail", PatientRoutes::recordsDetail);
        routes.put("/enterprise/oasisDoctor/getUserOasisHistoryRecords", PatientRoutes::readings);
        routes.put("/enterprise/oasisDoctor/getUserOasisHistoryRecordsDetail", PatientRoutes::readingDetail);
        routes.put("/enterprise/oasisDoctor/getUserOasisHistoryRecordsQuesDetail", PatientRoutes::readingAnswers);
        routes.put("/enterprise/oasisDoctor/getGlareQuestions", PatientRoutes::feedbackQuestions);
        routes.put("/enterprise/oasisDoctor/addGlareFeedbackInfo", PatientRoutes::addFeedback);
        routes.put("/enterprise/oasisDoctor/selectGlareFeedbackAndUser", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", feedbackRows(request));
            return Reply.ok(result);
        });
        routes.put("/enterprise/oasisDoctor/getGlareFeedbackRecords", request -> Reply.ok(feedbackRows(request)));
        routes.put("/enterprise/oasisDoctor/selectGlareFeedbackDetails", PatientRoutes::feedbackDetails);
    }

    /** The patient's physician records from startTime to endTime, newest first; pages is the page count. */
    static Object medicalRecords(Request request) {
        List<MedicalRecord> mine = new ArrayList<>();
        for (MedicalRecord record : request.store.medicalRecords) {
            if (record.patientId.equals(request.param("userId"))
                    && inRange(record.recordTime, request.param("startTime"), request.param("endTime"))) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> b.recordTime.compareTo(a.recordTime));
        int pageSize = request.intParam("pageSize", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (MedicalRecord record : Request.page(mine, request.intParam("pageNum", 1), pageSize)) {
            list.add(map("type", record.type, "typeZh", TYPE_NAMES[Integer.parseInt(record.type)], "patientId", record.patientId,
                    "recordId", record.recordId, "recordTime", record.recordTime, "doctorInfo", record.doctorInfo));
        }
        return Reply.ok(map("pages", String.valueOf(Request.pages(mine, pageSize)), "list", list));
    }

    /** One physician record of the patient, of the type asked for, with the patient's name, sex and age. */
    static Object recordsDetail(Request request) {
        Patient patient = patient(request.store, request.param("userId"));
        MedicalRecord record = null;
        for (MedicalRecord each : request.store.medicalRecords) {
            if (each.recordId.equals(request.param("recordId")) && each.type.equals(request.param("type"))
                    && patient != null && each.patientId.equals(patient.userId)) {
                record = each;
            }
        }
        if (record == null) {
            return Reply.fail("该记录不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        if (record.type.equals("1")) {
            detail.put("reservations", map("recordTime", record.recordTime, "reservationDate", record.reservationDate,
                    "reservationTime", record.reservationTime, "recordsAddress", record.recordsAddress, "doctorInfo", record.doctorInfo,
                    "patientPhone", patient.phone, "patientRemark", record.patientRemark, "executionStatusZh", record.executionStatusZh));
        } else if (record.type.equals("2")) {
            detail.put("diagnoses", map("recordTime", record.recordTime, "doctorInfo", record.doctorInfo, "diagnoseDetail", record.diagnoseDetail));
        } else {
            List<Map<String, Object>> advice = new ArrayList<>();
            for (String content : record.advice) {
                advice.add(map("recordTime", record.recordTime, "doctorInfo", record.doctorInfo, "adviceContent", content));
            }
            detail.put("advice", advice);
        }
        return Reply.ok(map("patientName", patient.name(), "patientSex", patient.sex, "patientAgeZh", patient.age + "岁",
                "recordsDetail", detail));
    }

    /** The patient's expert readings from startDate to endDate, newest first; total is how many there are. */
    static Object readings(Request request) {
        List<Reading> mine = new ArrayList<>();
        for (Reading reading : allReadings(request.store)) {
            if (reading.patientId.equals(request.param("userId"))
                    && inRange(reading.cdate, request.param("startDate"), request.param("endDate"))) {
                mine.add(reading);
            }
        }
        mine.sort((a, b) -> b.cdate.compareTo(a.cdate));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Reading reading : Request.page(mine, request.intParam("pageNo", 1), request.intParam("pageSize", 20))) {
            String doctor = null;
            for (Store.Doctor each : request.store.doctors) {
                if (each.userId.equals(reading.userId)) doctor = each.realName;
            }
            list.add(map("recordId", reading.recordId, "diseaseId", reading.diseaseId, "diseaseName", diseaseName(request.store, reading),
                    "doctorName", doctor, "cdate", reading.cdate));
        }
        return Reply.ok(map("total", String.valueOf(mine.size()), "list", list));
    }

    /** One reading: the disease, the nine values as whole numbers, the doctor's and the expert system's plans. */
    static Object readingDetail(Request request) {
        Reading reading = reading(request.store, request.param("recordId"));
        if (reading == null) {
            return Reply.fail("该记录不存在");
        }
        Map<String, Object> contribution = new LinkedHashMap<>();
        for (String item : DiseaseRoutes.ITEMS) {
            Double value = reading.values.get(item);
            contribution.put(item, value == null ? 0 : Math.round(value));
        }
        return Reply.ok(map("recordId", reading.recordId, "diseaseId", reading.diseaseId, "diseaseName", diseaseName(request.store, reading),
                "contribution", contribution, "doctorPlan", reading.doctorPlan, "oasisDoctorPlan", reading.oasisDoctorPlan));
    }

    /** The reading's questions, each with the answer given, in the order answered. */
    static Object readingAnswers(Request request) {
        Reading reading = reading(request.store, request.param("recordId"));
        if (reading == null) {
            return Reply.fail("该记录不存在");
        }
        Store.Disease disease = request.store.disease(reading.diseaseId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String pair : reading.quesAndAns == null ? new String[0] : reading.quesAndAns.split(",")) {
            String[] ids = pair.split("_");
            for (Store.Question question : disease == null ? new ArrayList<Store.Question>() : disease.quesList) {
                for (Store.Answer answer : question.answerList) {
                    if (ids.length == 2 && question.quesId.equals(ids[0]) && answer.answerId.equals(ids[1])) {
                        list.add(map("id", reading.recordId + "_" + question.quesId, "quesId", question.quesId, "ansId", answer.answerId,
                                "quesContent", question.content, "ansContent", answer.content, "createDate", reading.cdate,
                                "diseaseId", reading.diseaseId));
                    }
                }
            }
        }
        return Reply.ok(list);
    }

    /** The feedback questions, with the patient they are asked about (sexType "0" female). */
    static Object feedbackQuestions(Request request) {
        Patient patient = patient(request.store, request.param("userId"));
        if (patient == null) {
            return Reply.fail("该患者不存在");
        }
        Map<String, Object> userInfo = map("realName", patient.realName, "nickName", patient.nickName, "age", patient.age, "sexType", patient.sex);
        return Reply.ok(map("userInfo", userInfo, "quesArray", request.store.feedbackQuestions));
    }

    /** Stores a doctor's feedback: one "questionId_answerId_content" per question, comma-separated. */
    static Object addFeedback(Request request) {
        Store store = request.store;
        if (patient(store, request.param("userId")) == null) {
            return Reply.fail("该患者不存在");
        }
        Feedback feedback = new Feedback();
        for (String code : request.param("feedBackCodeList").split(",")) {
            if (code.isEmpty()) continue;
            String[] parts = code.split("_", 3);
            FeedbackQuestion question = null;
            for (FeedbackQuestion each : store.feedbackQuestions) {
                if (each.id.equals(parts[0])) question = each;
            }
            Map<String, String> answer = null;
            for (Map<String, String> each : question == null || parts.length < 2 ? new ArrayList<Map<String, String>>() : question.answers) {
                if (each.get("id").equals(parts[1])) answer = each;
            }
            if (answer == null) {
                return Reply.fail("答案无效：" + code);
            }
            feedback.answers.add(map("glareQuestionId", question.id, "quesContent", question.content,
                    "glareAnswerId", answer.get("id"), "glareAnswerName", answer.get("content")));
        }
        if (feedback.answers.size() != store.feedbackQuestions.size()) {
            return Reply.fail("还有问题未回答");
        }
        feedback.id = String.valueOf(store.feedbacks.size() + 1);
        feedback.recordId = request.param("recordId");
        feedback.patientId = request.param("userId");
        feedback.diseaseId = request.param("diseaseId");
        feedback.doctorId = request.param("doctorId");
        feedback.doctorName = request.param("doctorName");
        feedback.doctorFillContent = request.param("doctorFillContent");
        feedback.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        store.feedbacks.add(feedback);
        return Reply.ok("反馈提交成功");
    }

    /** One page of the patient's feedback records, newest first. */
    static List<Map<String, Object>> feedbackRows(Request request) {
        List<Feedback> mine = new ArrayList<>();
        for (Feedback feedback : request.store.feedbacks) {
            if (feedback.patientId.equals(request.param("userId"))) mine.add(0, feedback);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Feedback feedback : Request.page(mine, request.intParam("pageNo", 1), request.intParam("pageSize", 20))) {
            Store.Disease disease = request.store.disease(feedback.diseaseId);
            list.add(map("id", feedback.id, "recordId", feedback.recordId, "createDate", feedback.createDate,
                    "doctorName", feedback.doctorName, "diseaseName", disease == null ? "瞑眩反馈" : disease.cnName));
        }
        return list;
    }

    /** One feedback record's questions, each with the answer chosen. */
    static Object feedbackDetails(Request request) {
        for (Feedback feedback : request.store.feedbacks) {
            if (feedback.id.equals(request.param("glareFeedbackId"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> answer : feedback.answers) {
                    Map<String, Object> row = new LinkedHashMap<>(answer);
                    row.put("createDate", feedback.createDate);
                    row.put("doctorFillContent", feedback.doctorFillContent);
                    list.add(row);
                }
                return Reply.ok(list);
            }
        }
        return Reply.fail("该反馈不存在");
    }

    /** The seeded readings, then the ones the expert-reading screens submitted (Store.submittedReadings). */
    static List<Reading> allReadings(Store store) {
        List<Reading> all = new ArrayList<>(store.patientReadings);
        for (Map<String, Object> submitted : store.submittedReadings) {
            Reading reading = new Reading();
            reading.recordId = String.valueOf(submitted.get("recordId"));
            reading.userId = String.valueOf(submitted.get("userId"));
            reading.patientId = String.valueOf(submitted.get("patientId"));
            reading.diseaseId = String.valueOf(submitted.get("diseaseId"));
            reading.cdate = String.valueOf(submitted.get("cdate"));
            Store.Record record = store.record(reading.recordId);
            if (record != null) {
                reading.values = record.values;
                reading.quesAndAns = record.quesAndAns;
            }
            Object planJson = submitted.get("planJson");
            JsonObject plan = planJson == null ? new JsonObject() : new Gson().fromJson(String.valueOf(planJson), JsonObject.class);
            plan.addProperty("explain", String.valueOf(submitted.get("explain")));
            plan.addProperty("course", new java.math.BigDecimal(String.valueOf(submitted.get("course"))).intValue());
            JsonArray decoction = new JsonArray();
            decoction.add(plan);
            reading.doctorPlan = new JsonObject();
            reading.doctorPlan.add("decoctionPlan", decoction);
            reading.doctorPlan.add("granulePlan", new JsonArray());
            all.add(reading);
        }
        return all;
    }

    private static Reading reading(Store store, String recordId) {
        for (Reading reading : allReadings(store)) {
            if (reading.recordId.equals(recordId)) return reading;
        }
        return null;
    }

    private static Patient patient(Store store, String userId) {
        for (Patient patient : store.patients) {
            if (patient.userId.equals(userId)) return patient;
        }
        return null;
    }

    private static String diseaseName(Store store, Reading reading) {
        Store.Disease disease = store.disease(reading.diseaseId);
        return disease == null ? null : disease.cnName;
    }

    /** Whether time ("yyyy-MM-dd HH:mm:ss") lies from the start day (or moment) to the end moment; both formats sort as text. */
    private static boolean inRange(String time, String start, String end) {
        return time.compareTo(start) >= 0 && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A patient: sex "1" male, "0" female. */
    public static class Patient {
        public String userId;
        public String realName;
        public String nickName;
        public String sex;
        public String age;
        public String phone;

        String name() {
            return realName == null || realName.isEmpty() ? nickName : realName;
        }
    }

    /**
     * A physician record of type "1" (an appointment: the reservation fields), "2" (diagnoses:
     * diagnoseDetail items of id, diagnoseId, diagnoseOrder, diagnoseName, principal, possible) or "3"
     * (advice: one text per piece).
     */
    public static class MedicalRecord {
        public String recordId;
        public String patientId;
        public String type;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String recordTime;
        public String doctorInfo;
        public String reservationDate;
        public String reservationTime;
        public String recordsAddress;
        public String patientRemark;
        public String executionStatusZh;
        public List<Map<String, String>> diagnoseDetail = new ArrayList<>();
        public List<String> advice = new ArrayList<>();
    }

    /**
     * An expert reading of a patient by a doctor (userId): its nine values, the answers it was read
     * from and its plans ({decoctionPlan: [...], granulePlan: [...]}, each plan drugs by RX group).
     */
    public static class Reading {
        public String recordId;
        public String patientId;
        public String userId;
        public String diseaseId;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String cdate;
        public String quesAndAns;
        public Map<String, Double> values = new LinkedHashMap<>();
        public JsonObject doctorPlan;
        public JsonObject oasisDoctorPlan;
    }

    /** A feedback question and its answers (items of id and content). */
    public static class FeedbackQuestion {
        public String id;
        public String content;
        public List<Map<String, String>> answers = new ArrayList<>();
    }

    /** A doctor's feedback on a patient's reading: one answer per feedback question. */
    public static class Feedback {
        public String id;
        public String recordId;
        public String patientId;
        public String diseaseId;
        public String doctorId;
        public String doctorName;
        public String doctorFillContent;
        public String createDate;
        public List<Map<String, Object>> answers = new ArrayList<>();
    }
}
