// Part of the stand-in for the app's servers (see StubServer): questionnaires, results, diagnosis history.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiseaseRoutes {
    /** The nine constitution items a result scores, 0-100 each. */
    static final String[] ITEMS = {"DIA11", "DIA21", "DIA22", "DIA31", "DIA32", "DIA41", "DIA51", "DIA61", "DIA71"};
    /** An item scoring at least this is counted as unusual. */
    static final double UNUSUAL_AT = 60;

    private DiseaseRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasisdoctor/api/disease/getQuestion", DiseaseRoutes::getQuestion);
        routes.put("/app/api/disease/getPlan", DiseaseRoutes::getPlan);
        routes.put("/oasisdoctor/api/medicalrecord/getMedicalRecordList", DiseaseRoutes::getRecordList);
        routes.put("/oasisdoctor/api/medicalrecord/getMedicalRecordDetail", DiseaseRoutes::getRecordDetail);
    }

    /** The disease's questions; need is "0" when the server already knows every answer. */
    static Object getQuestion(Request request) {
        Store.Disease disease = request.store.disease(request.param("diseaseId"));
        if (disease == null) {
            return Reply.fail("该疾病不存在");
        }
        List<Map<String, Object>> quesList = new ArrayList<>();
        boolean allKnown = !disease.quesList.isEmpty();
        for (Store.Question question : disease.quesList) {
            List<Map<String, Object>> answerList = new ArrayList<>();
            for (Store.Answer answer : question.answerList) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("answerId", answer.answerId);
                item.put("content", answer.content);
                item.put("excQId", answer.excQId);
                answerList.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("quesId", question.quesId);
            item.put("content", question.content);
            item.put("answerId", question.answerId == null ? "" : question.answerId);
            item.put("answerList", answerList);
            quesList.add(item);
            allKnown &= question.answerId != null && !question.answerId.isEmpty();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("need", allKnown ? "0" : "1");
        result.put("quesList", quesList);
        return Reply.ok(result);
    }

    /** Scores the answers ("quesId_answerId,..."), stores the record and answers its contribution. */
    static Object getPlan(Request request) {
        Store store = request.store;
        Store.Disease disease = store.disease(request.param("diseaseId"));
        if (disease == null) {
            return Reply.fail("该疾病不存在");
        }
        if (request.param("userId").isEmpty()) {
            return Reply.fail("请先登录");
        }
        Store.Record record;
        try {
            record = score(disease, request.param("quesAndAns"));
        } catch (IllegalArgumentException e) {
            return Reply.fail(e.getMessage());
        }
        record.recordId = store.nextRecordId();
        record.userId = request.param("userId");
        record.diseaseId = disease.diseaseId;
        record.cdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        record.quesAndAns = request.param("quesAndAns");
        record.flag = request.param("flag");
        store.records.add(record);
        return Reply.ok(contributionResult(store, record));
    }

    /** A new record holding the nine values the answers ("quesId_answerId,...") add up to, 100 at most each. */
    static Store.Record score(Store.Disease disease, String quesAndAns) {
        Store.Record record = new Store.Record();
        for (String item : ITEMS) {
            record.values.put(item, 0.0);
        }
        for (String pair : quesAndAns.split(",")) {
            if (pair.isEmpty()) continue;
            String[] ids = pair.split("_");
            Store.Answer answer = ids.length == 2 ? answer(disease, ids[0], ids[1]) : null;
            if (answer == null) {
                throw new IllegalArgumentException("答案无效：" + pair);
            }
            for (Map.Entry<String, Double> weight : answer.weights.entrySet()) {
                record.values.put(weight.getKey(), Math.min(100, record.values.get(weight.getKey()) + weight.getValue()));
            }
        }
        return record;
    }

    /** The user's records, newest first, one page of pageSize; pages is the page count. */
    static Object getRecordList(Request request) {
        Store store = request.store;
        int pageNo = request.intParam("pageNo", 1);
        int pageSize = request.intParam("pageSize", 15);
        List<Store.Record> mine = new ArrayList<>();
        for (int i = store.records.size() - 1; i >= 0; i--) {
            if (store.records.get(i).userId.equals(request.param("userId"))) {
                mine.add(store.records.get(i));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Record record : Request.page(mine, pageNo, pageSize)) {
            Map<String, Object> contribution = contribution(store, record);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("recordId", record.recordId);
            item.put("diseaseName", store.disease(record.diseaseId).cnName);
            item.put("cdate", record.cdate);
            item.put("diagnosis", "好转" + contribution.get("betterCount") + "项，异常" + contribution.get("unusualCount") + "项");
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pages", String.valueOf(Request.pages(mine, pageSize)));
        result.put("list", list);
        return Reply.ok(result);
    }

    static Object getRecordDetail(Request request) {
        Store.Record record = request.store.record(request.param("recordId"));
        if (record == null) {
            return Reply.fail("该记录不存在");
        }
        return Reply.ok(contributionResult(request.store, record));
    }

    private static Store.Answer answer(Store.Disease disease, String quesId, String answerId) {
        for (Store.Question question : disease.quesList) {
            if (question.quesId.equals(quesId)) {
                for (Store.Answer answer : question.answerList) {
                    if (answer.answerId.equals(answerId)) return answer;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> contributionResult(Store store, Store.Record record) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("contribution", contribution(store, record));
        return result;
    }

    /**
     * Each item's newValue and oldValue (the same user's previous record for the disease, 0 when
     * there is none), the count of items lower than before (better) and of items at or above
     * UNUSUAL_AT.
     */
    private static Map<String, Object> contribution(Store store, Store.Record record) {
        Store.Record previous = null;
        for (Store.Record other : store.records) {
            if (other == record) break;
            if (other.userId.equals(record.userId) && other.diseaseId.equals(record.diseaseId)) {
                previous = other;
            }
        }
        int better = 0;
        int unusual = 0;
        Map<String, Object> contribution = new LinkedHashMap<>();
        for (String item : ITEMS) {
            double newValue = record.values.containsKey(item) ? record.values.get(item) : 0;
            double oldValue = previous != null && previous.values.containsKey(item) ? previous.values.get(item) : 0;
            if (previous != null && newValue < oldValue) better++;
            if (newValue >= UNUSUAL_AT) unusual++;
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("newValue", newValue);
            values.put("oldValue", oldValue);
            contribution.put(item, values);
        }
        contribution.put("betterCount", String.valueOf(better));
        contribution.put("unusualCount", String.valueOf(unusual));
        return contribution;
    }
}
