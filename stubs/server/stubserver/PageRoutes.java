// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of the expert reading, its payment and the drug search (page/). A reading order is a
 * booking Order (so the billing stand-in, PayRoutes, pays it) plus the reading's own state; its
 * result needs the order paid, unless the reading is free.
 */
final class PageRoutes {
    /** The plan's drug lists, in the order of the app's tabs. */
    static final String[] RX = {"RX1", "RX21", "RX22", "RX31", "RX32", "RX4", "RX5", "RX6", "RX7"};
    /** An item scoring at least this brings its drugs into the proposed plan. */
    static final double PLAN_AT = 20;

    private PageRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasisdoctor/api/disease/getQuestionBase", PageRoutes::getQuestionBase);
        routes.put("/enterprise/oasisDoctor/inspect", PageRoutes::inspect);
        routes.put("/enterprise/oasisDoctor/fetchAnswerOrder", PageRoutes::fetchAnswerOrder);
        routes.put("/enterprise/oasisDoctor/loadDecoctionPlan", PageRoutes::loadDecoctionPlan);
        routes.put("/enterprise/oasisDoctor/savePlan", request -> savePlan(request, false));
        routes.put("/enterprise/oasisDoctor/submitOrder", request -> savePlan(request, true));
        routes.put("/enterprise/drug/getTags", request -> Reply.ok(tags(request)));
        routes.put("/enterprise/drug/searchDrugs", PageRoutes::searchDrugs);
        routes.put("/enterprise/drug/clearTags", PageRoutes::clearTags);
        // The reading's payment: the billing stand-in's answers under the reading's paths.
        routes.put("/mainpay/baobei/getPayBalance", PayRoutes::payBalance);
        routes.put("/gcpay/doctor/app/goPayByEos", PayRoutes::payByEos);
        routes.put("/mainpay/baobei/goPayByPay", PayRoutes::payByPay);
        routes.put("/mainpay/transaction/reborn/eUserPay", PayRoutes::eUserPay);
    }

    /** The disease's questions with necessary (1 = required); answers the server knows come preset and answered. */
    static Object getQuestionBase(Request request) {
        Store.Disease disease = request.store.disease(request.param("diseaseId"));
        if (disease == null) {
            return Reply.fail("该疾病不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map<String, Object>> quesList = new ArrayList<>();
        for (Store.Question question : disease.quesList) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("quesId", question.quesId);
            item.put("content", question.content);
            item.put("answerId", question.answerId == null ? "" : question.answerId);
            item.put("answered", question.answerId != null && !question.answerId.isEmpty());
            item.put("necessary", request.store.requiredQuestions.contains(question.quesId) ? 1 : 0);
            item.put("answerList", question.answerList);
            quesList.add(item);
        }
        result.put("imgDomain", "");
        result.put("quesList", quesList);
        return Reply.ok(result);
    }

    /** Makes the reading order of the doctor for the patient and disease, at the disease's price. */
    static Object inspect(Request request) {
        Store store = request.store;
        Store.Disease disease = store.disease(request.param("diseaseId"));
        if (request.param("userId").isEmpty()) {
            return Reply.fail("请先登录");
        }
        if (disease == null || !store.readingPrices.containsKey(disease.diseaseId)) {
            return Reply.fail("请选择疾病类型");
        }
        int number = store.orders.size() + 1;
        BookingRoutes.Order order = new BookingRoutes.Order();
        order.dealId = "D" + (10000 + number);
        order.cherryId = "C" + request.param("userId");
        order.journalCode = "ZJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", number);
        order.orderName = "智能专家阅读-" + disease.cnName;
        order.userId = request.param("userId");
        order.totalAmount = store.readingPrices.get(disease.diseaseId);
        store.orders.add(order);
        Reading reading = new Reading();
        reading.order = order;
        reading.diseaseId = disease.diseaseId;
        reading.patientId = request.param("patientId");
        store.readings.add(reading);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dealId", order.dealId);
        result.put("cherryId", order.cherryId);
        result.put("orderNoCodes", order.journalCode);
        result.put("vitaPolloOrderName", order.orderName);
        result.put("totalAmount", String.valueOf(order.totalAmount));
        result.put("availableBalance", "0");
        result.put("activateStatus", "0");
        result.put("isActive", "1");
        result.put("integralPayNum", "0");
        result.put("selfPayLzcNum", "0");
        return Reply.ok(result);
    }

    /** The paid (or free) order's result: the record of the answers' nine values and the proposed plan. */
    static Object fetchAnswerOrder(Request request) {
        Store store = request.store;
        Reading reading = null;
        for (Reading each : store.readings) {
            if (each.order.journalCode.equals(request.param("orderCode"))) reading = each;
        }
        if (reading == null) {
            return Reply.fail("订单不存在");
        }
        if (!reading.order.paid && reading.order.totalAmount > 0) {
            return Reply.fail("订单未支付");
        }
        if (reading.recordId == null) {
            Store.Record record;
            try {
                record = DiseaseRoutes.score(store.disease(reading.diseaseId), request.param("quesAndAns"));
            } catch (IllegalArgumentException e) {
                return Reply.fail(e.getMessage());
            }
            record.recordId = store.nextRecordId();
            record.userId = reading.patientId;
            record.diseaseId = reading.diseaseId;
            record.cdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            record.quesAndAns = request.param("quesAndAns");
            store.records.add(record);
            reading.recordId = record.recordId;
        }
        Store.Record record = store.record(reading.recordId);
        Map<String, Object> contribution = new LinkedHashMap<>();
        for (String item : DiseaseRoutes.ITEMS) {
            contribution.put(item, Math.round(record.values.get(item)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("recordId", record.recordId);
        result.put("contribution", contribution);
        result.put("peopleType", 0);
        result.put("decoctionPlan", proposePlan(store, record));
        return Reply.ok(result);
    }

    /** The drugs of every item scoring PLAN_AT or more, plus those that go with any plan; null when none scores. */
    private static Map<String, Object> proposePlan(Store store, Store.Record record) {
        Map<String, Object> plan = emptyPlan();
        boolean any = false;
        for (Drug drug : store.drugs) {
            boolean wanted = false;
            for (String item : drug.items) {
                wanted |= record.values.get(item) >= PLAN_AT;
            }
            any |= wanted;
            if (wanted || drug.items.isEmpty()) ((List<Object>) plan.get(drug.rx)).add(drug.item(drug.num));
        }
        if (!any) return null;
        plan.put("id", "P" + record.recordId);
        plan.put("planType", "1");
        plan.put("course", 7);
        plan.put("explain", "每日一剂，水煎分两次温服");
        return plan;
    }

    private static Map<String, Object> emptyPlan() {
        Map<String, Object> plan = new LinkedHashMap<>();
        for (String rx : RX) {
            plan.put(rx, new ArrayList<>());
        }
        return plan;
    }

    /** The plan planJson describes with each drug's details as the store holds them ("" is an empty plan). */
    static Object loadDecoctionPlan(Request request) {
        Map<String, Object> plan = emptyPlan();
        if (request.param("planJson").isEmpty()) {
            return Reply.ok(plan);
        }
        JsonObject given = new JsonParser().parse(request.param("planJson")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : given.entrySet()) {
            if (!plan.containsKey(entry.getKey())) {
                plan.put(entry.getKey(), entry.getValue());
                continue;
            }
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Drug drug = drug(request.store, item.get("id").getAsString());
                if (drug == null) {
                    return Reply.fail("药品不存在：" + item.get("id").getAsString());
                }
                ((List<Object>) plan.get(entry.getKey())).add(drug.item(item.get("num").getAsInt()));
            }
        }
        return Reply.ok(plan);
    }

    /**
     * Keeps the plan (json: the nine drug lists) on the reading of recordId; submit also sends it to
     * the patient: one entry of Store.submittedReadings.
     */
    static Object savePlan(Request request, boolean submit) {
        Store store = request.store;
        Reading reading = null;
        for (Reading each : store.readings) {
            if (request.param("recordId").equals(each.recordId)) reading = each;
        }
        if (reading == null) {
            return Reply.fail("病历不存在");
        }
        if (submit && !reading.order.userId.equals(request.param("userId"))) {
            return Reply.fail("只能提交自己的阅读方案");
        }
        JsonObject plan = new JsonParser().parse(request.param("json")).getAsJsonObject();
        for (String rx : RX) {
            JsonArray drugs = plan.has(rx) ? plan.getAsJsonArray(rx) : new JsonArray();
            for (JsonElement item : drugs) {
                if (drug(store, item.getAsJsonObject().get("id").getAsString()) == null || item.getAsJsonObject().get("num").getAsInt() < 1) {
                    return Reply.fail("处方药品有误");
                }
            }
        }
        if (request.intParam("course", 0) < 1) {
            return Reply.fail("疗程至少一剂");
        }
        reading.planJson = request.param("json");
        reading.planType = request.param("planType");
        reading.explain = request.param("explain");
        reading.course = request.intParam("course", 0);
        reading.planId = request.param("planId");
        if (!submit) {
            return Reply.ok("保存成功");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("recordId", reading.recordId);
        entry.put("userId", reading.order.userId);
        entry.put("patientId", reading.patientId);
        entry.put("diseaseId", reading.diseaseId);
        entry.put("cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.put("planJson", reading.planJson);
        entry.put("planType", reading.planType);
        entry.put("explain", reading.explain);
        entry.put("course", reading.course);
        entry.put("planId", reading.planId);
        store.submittedReadings.add(entry);
        return Reply.ok("处方已发送给患者");
    }

    private static List<String> tags(Request request) {
        List<String> tags = request.store.drugTags.get(request.param("userId"));
        if (tags == null) {
            tags = new ArrayList<>();
            request.store.drugTags.put(request.param("userId"), tags);
        }
        return tags;
    }

    /** One page of the drugs whose name holds the keyword; a first page's keyword becomes the user's newest tag. */
    static Object searchDrugs(Request request) {
        String keyword = request.param("keyword").trim();
        if (!keyword.isEmpty() && request.intParam("pageNo", 1) == 1) {
            List<String> tags = tags(request);
            tags.remove(keyword);
            tags.add(0, keyword);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Drug drug : request.store.drugs) {
            if (drug.name.contains(keyword) && (request.param("type").isEmpty() || request.param("type").equals(drug.rx))) {
                found.add(drug.item(drug.num));
            }
        }
        return Reply.ok(Request.page(found, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    static Object clearTags(Request request) {
        tags(request).clear();
        return Reply.ok("已清除");
    }

    private static Drug drug(Store store, String id) {
        for (Drug drug : store.drugs) {
            if (drug.id.equals(id)) return drug;
        }
        return null;
    }

    /** A drug of the seed: its usual amount (num, in unit) and the plan list (rx) and items it serves. */
    static class Drug {
        String id;
        String name;
        String norm;
        String unit;
        int num;
        String rx;
        List<String> items = new ArrayList<>();

        /** The drug as the app's Drugs bean reads it, with the given amount. */
        Map<String, Object> item(int amount) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("name", name);
            item.put("norm", norm);
            item.put("package", unit);
            item.put("num", amount);
            return item;
        }
    }

    /** A reading order: the payable order, the patient and disease, then its record and the plan kept for it. */
    static class Reading {
        BookingRoutes.Order order;
        String diseaseId;
        String patientId;
        String recordId;
        String planJson;
        String planType;
        String explain;
        int course;
        String planId;
    }
}
