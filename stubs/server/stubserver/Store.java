// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory state. Each public list is one top-level key of the seed files (loaded from
 * the class path, see SEEDS) and holds what the routes have added since. Routes run one at a time on the
 * server's thread; a test that changes the store directly does so between requests.
 */
public final class Store {
    public List<Doctor> doctors = new ArrayList<>();
    public List<Disease> diseases = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<AppVersion> appVersions = new ArrayList<>();
    /** SMS login codes the server has sent and not yet used, by phone. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public List<Map<String, Object>> bookingPrices = new ArrayList<>();
    public List<BookingRoutes.BookingDoctor> bookingDoctors = new ArrayList<>();
    public List<BookingRoutes.Identification> identifications = new ArrayList<>();
    public List<BookingRoutes.Reservation> reservations = new ArrayList<>();
    public List<BookingRoutes.Manage> manages = new ArrayList<>();
    public List<BookingRoutes.Order> orders = new ArrayList<>();
    /**
     * Expert readings a doctor has submitted for a patient (page/: PageRoutes adds one on submitOrder;
     * patient/: PatientRoutes lists them with the seeded ones). Keys: recordId (a Record of records,
     * with its nine values), userId (the doctor), patientId, diseaseId, cdate ("yyyy-MM-dd HH:mm:ss"),
     * planJson, planType, explain, course, planId.
     */
    public List<Map<String, Object>> submittedReadings = new ArrayList<>();

    // The account screens' state (seed-account.json, AccountRoutes).
    public List<AccountRoutes.Account> accounts = new ArrayList<>();
    /** Invitation codes: code, the inviting organisation's name and its vivacode. */
    public List<Map<String, String>> invitationCodes = new ArrayList<>();
    public List<String> departments = new ArrayList<>();
    /** Schools: name and code. */
    public List<Map<String, String>> schools = new ArrayList<>();
    public List<String> institutions = new ArrayList<>();
    /** Codes sent for a password change (by loginName) or a registration (by phone), not yet used. */
    public Map<String, String> accountCodes = new LinkedHashMap<>();
    /** Uploaded images by the file name the server gave them. */
    public Map<String, byte[]> uploads = new LinkedHashMap<>();

    // The expert reading's state (seed-page.json, PageRoutes).
    /** quesIds that must be answered (necessary 1). */
    public List<String> requiredQuestions = new ArrayList<>();
    /** The price of a reading in cents, by diseaseId. */
    public Map<String, Long> readingPrices = new LinkedHashMap<>();
    public List<PageRoutes.Drug> drugs = new ArrayList<>();
    public List<PageRoutes.Reading> readings = new ArrayList<>();
    /** Each user's drug searches, newest first. */
    public Map<String, List<String>> drugTags = new LinkedHashMap<>();

    // The patient records' state (seed-patient.json, PatientRoutes).
    public List<PatientRoutes.Patient> patients = new ArrayList<>();
    public List<PatientRoutes.MedicalRecord> medicalRecords = new ArrayList<>();
    /** Seeded expert readings; PatientRoutes lists them with submittedReadings. */
    public List<PatientRoutes.Reading> patientReadings = new ArrayList<>();
    public List<PatientRoutes.FeedbackQuestion> feedbackQuestions = new ArrayList<>();
    public List<PatientRoutes.Feedback> feedbacks = new ArrayList<>();

    // The doctor's centre's state (seed-myset.json, MysetRoutes).
    /** The institutions each doctor works at. */
    public List<MysetRoutes.Space> practiceSpaces = new ArrayList<>();
    /** Saved week settings, later ones overriding earlier ones for the days both cover. */
    public List<MysetRoutes.WeekSetting> weekSettings = new ArrayList<>();
    public List<MysetRoutes.Notice> doctorNotices = new ArrayList<>();
    public List<MysetRoutes.Appointment> doctorAppointments = new ArrayList<>();
    public List<MysetRoutes.Partner> partners = new ArrayList<>();
    /** The practices a doctor can choose (CareerSettingActivity). */
    public List<MysetRoutes.Practice> practices = new ArrayList<>();
    public List<MysetRoutes.Earning> earnings = new ArrayList<>();
    /** Service fee by doctor userId. */
    public Map<String, String> serviceFees = new LinkedHashMap<>();
    /** The practice (loginId) each doctor chose, by userId. */
    public Map<String, String> chosenPractices = new LinkedHashMap<>();
    /** The checked real name and ID number ({name, cardNO}) by userId. */
    public Map<String, Map<String, String>> realNames = new LinkedHashMap<>();


    /** The seed files on the class path: seed.json, then one per area; their top-level keys are merged. */
    private static final String[] SEEDS = {"/seed.json", "/seed-account.json", "/seed-page.json", "/seed-patient.json", "/seed-myset.json"};

    public static Store load() {
        JsonObject seed = new JsonObject();
        for (String name : SEEDS) {
            try (InputStream in = Store.class.getResourceAsStream(name)) {
                if (in == null) {
                    throw new IllegalStateException(name + " is not on the class path (run mvn compile)");
                }
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    seed.add(entry.getKey(), entry.getValue());
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Gson().fromJson(seed, Store.class);
    }

    /**
     * An uploaded image (/upload/ and the name the upload answered), or the APK file of the version whose
     * apkFileUrl has this path (placeholder bytes, not a real APK), or null.
     */
    public byte[] file(String path) {
        if (path.startsWith("/upload/")) {
            return uploads.get(path.substring("/upload/".length()));
        }
        for (AppVersion version : appVersions) {
            if (java.net.URI.create(version.apkFileUrl).getPath().equals(path)) {
                return ("placeholder APK of " + version.appType + " " + version.version).getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public Disease disease(String diseaseId) {
        for (Disease disease : diseases) {
            if (disease.diseaseId.equals(diseaseId)) return disease;
        }
        return null;
    }

    public Record record(String recordId) {
        for (Record record : records) {
            if (record.recordId.equals(recordId)) return record;
        }
        return null;
    }

    public String nextRecordId() {
        int max = 0;
        for (Record record : records) {
            max = Math.max(max, Integer.parseInt(record.recordId));
        }
        return String.valueOf(max + 1);
    }

    public static class Doctor {
        public String userId;
        public String phone;
        public String password;
        public String loginName;
        public String realName;
        public String roleType;
    }

    public static class Disease {
        public String diseaseId;
        public String cnName;
        /** "0" when the disease is open in the app's grid; anything else shows it closed. */
        public String status;
        public String imgsrcJh;
        public String imgsrcJz;
        public List<Question> quesList = new ArrayList<>();
    }

    public static class Question {
        public String quesId;
        public String content;
        /** An answer the server already knows (skipped by the app); null when the user must answer. */
        public String answerId;
        public List<Answer> answerList = new ArrayList<>();
    }

    public static class Answer {
        public String answerId;
        public String content;
        /** Comma-separated quesIds this answer excludes, or "". */
        public String excQId = "";
        /** Points this answer adds to DIA items (e.g. "DIA21": 30). */
        public Map<String, Double> weights = new LinkedHashMap<>();
    }

    /** One questionnaire result: the nine DIA values computed from the answers. */
    public static class Record {
        public String recordId;
        public String userId;
        public String diseaseId;
        public String cdate;
        public String quesAndAns;
        public String flag;
        public Map<String, Double> values = new LinkedHashMap<>();
    }

    /** A released version of an app (appType "doctor", systemType "Android"). */
    public static class AppVersion {
        public String appType;
        public String systemType;
        public String version;
        public String apkFileUrl;
        public String updateLog;
        public String targetSize;
    }
}
