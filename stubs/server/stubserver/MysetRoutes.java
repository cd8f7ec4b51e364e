// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The paths of the doctor's own settings (page/ui appointment settings, myset/).
 */
public final class MysetRoutes {
    private static final String[] WEEK_ZH = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] STATUS_ZH = {"", "全天", "上午", "下午", "晚上"};

    private MysetRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasishospitals/appoint/getInstitutionList", MysetRoutes::institutions);
        routes.put("/oasishospitals/appoint/getAppointSettings", MysetRoutes::weekSettings);
        routes.put("/oasishospitals/appoint/saveAppointSettings", MysetRoutes::saveWeekSettings);
        routes.put("/oasishospitals/appoint/verifyUser", MysetRoutes::verifyUser);
        routes.put("/oasishospitals/appoint/getNotices", request -> paged(request, request.store.doctorNotices,
                notice -> notice.userId.equals(request.param("userId"))));
        routes.put("/oasishospitals/appoint/getAppointList", request -> Reply.ok(filter(request.store.doctorAppointments,
                appointment -> appointment.userId.equals(request.param("userId")) && appointment.state.equals(request.param("state")))));
        routes.put("/lzb/checkUpdatePurse", MainRoutes::appVersion);
        routes.put("/oasisdoctor/api/physician/queryServiceFee", MysetRoutes::serviceFee);
        routes.put("/oasisdoctor/api/physician/updateServiceFee", MysetRoutes::updateServiceFee);
        routes.put("/oasisdoctor/api/physician/getPartners", MysetRoutes::partners);
        routes.put("/oasisdoctor/api/physician/getCareers", request -> paged(request, request.store.practices,
                practice -> practice.name.contains(request.param("keyword"))));
        routes.put("/oasisdoctor/api/physician/setCareer", MysetRoutes::setCareer);
        routes.put("/oasisdoctor/api/physician/getCurrentMoney", MysetRoutes::currentMoney);
        routes.put("/oasisdoctor/api/physician/getEarnings", request -> paged(request, request.store.earnings,
                earning -> earning.userId.equals(request.param("userId"))
                        && (request.param("type").equals("0") || earning.type.equals(request.param("type")))));
        routes.put("/user/idCardCheck", MysetRoutes::idCardCheck);
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) kept.add(item);
        }
        return kept;
    }

    /** Page pageNo of the items kept (empty past the last page). */
    private static <T> Object paged(Request request, List<T> items, Predicate<T> keep) {
        return Reply.ok(Request.page(filter(items, keep), request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    private static Store.Doctor doctor(Request request, String userId) {
        for (Store.Doctor doctor : request.store.doctors) {
            if (doctor.userId.equals(userId)) return doctor;
        }
        return null;
    }

    static Object institutions(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Space space : filter(request.store.practiceSpaces, each -> each.userId.equals(request.param("userId")))) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("medicalSpaceId", space.medicalSpaceId);
            item.put("medicalSpaceName", space.medicalSpaceName);
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** The seven days of the week weekOffset weeks after this one, each with the setting saved last that covers it. */
    static Object weekSettings(Request request) {
        String userId = request.param("userId");
        if (doctor(request, userId) == null) return Reply.fail("用户不存在");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(request.intParam("weekOffset", 0));
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String date = monday.plusDays(i).toString();
            String week = String.valueOf(i + 1);
            WeekSetting covering = null;
            for (WeekSetting setting : request.store.weekSettings) {
                if (setting.userId.equals(userId) && setting.week.equals(week) && setting.fromDate.compareTo(date) <= 0
                        && (setting.untilDate.isEmpty() || date.compareTo(setting.untilDate) <= 0)) {
                    covering = setting;
                }
            }
            String status = covering == null ? "0" : covering.quickSettingStatus;
            int slot = Integer.parseInt(status);
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("week", week);
            day.put("weekZh", WEEK_ZH[i]);
            day.put("generalDate", date);
            day.put("quickSettingStatus", status);
            day.put("quickSettingStatusZh", slot >= 1 && slot <= 4 ? STATUS_ZH[slot] : "");
            day.put("isSet", slot >= 1 && slot <= 4);
            if (covering != null && covering.serviceSpaceId != null) {
                for (Space space : request.store.practiceSpaces) {
                    if (space.userId.equals(userId) && space.medicalSpaceId.equals(covering.serviceSpaceId)) {
                        day.put("serviceSpaceId", space.medicalSpaceId);
                        day.put("serviceSpaceName", space.medicalSpaceName);
                    }
                }
            }
            days.add(day);
        }
        return Reply.ok(days);
    }

    /** mode 1001: the week from firstDate only; 1002: every week from firstDate on. Days not sent are cleared. */
    static Object saveWeekSettings(Request request) {
        String mode = request.param("mode");
        if (doctor(request, request.param("userId")) == null || !mode.equals("1001") && !mode.equals("1002")) {
            return Reply.fail("保存失败");
        }
        LocalDate first = LocalDate.parse(request.param("firstDate"));
        List<Map<String, String>> rows = new Gson().fromJson(request.param("scheduleJson"), new TypeToken<List<Map<String, String>>>() {}.getType());
        for (int week = 1; week <= 7; week++) {
            WeekSetting setting = new WeekSetting();
            setting.userId = request.param("userId");
            setting.week = String.valueOf(week);
            setting.fromDate = first.toString();
            setting.untilDate = mode.equals("1001") ? first.plusDays(6).toString() : "";
            setting.quickSettingStatus = "0";
            for (Map<String, String> row : rows) {
                if (setting.week.equals(row.get("week"))) {
                    setting.quickSettingStatus = row.get("quickSettingStatus");
                    setting.serviceSpaceId = row.get("serviceSpaceId");
                }
            }
            request.store.weekSettings.add(setting);
        }
        return Reply.ok("保存成功");
    }

    static Object verifyUser(Request request) {
        return doctor(request, request.param("userId")) == null ? Reply.fail("用户不存在") : Reply.ok("验证通过");
    }

    static Object serviceFee(Request request) {
        if (doctor(request, request.param("physicianId")) == null) return Reply.fail("用户不存在");
        return Reply.ok(request.store.serviceFees.getOrDefault(request.param("physicianId"), ""));
    }

    static Object updateServiceFee(Request request) {
        if (doctor(request, request.param("physicianId")) == null) return Reply.fail("用户不存在");
        double fee;
        try {
            fee = Double.parseDouble(request.param("fee"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (fee <= 0) return Reply.fail("请输入正确的金额");
        request.store.serviceFees.put(request.param("physicianId"), request.param("fee"));
        return Reply.ok("医师服务费已修改");
    }

    /** The doctor's partner institutions of one status ("" all): "0" 合作中, "1" 已拒绝, "2" 等待中, "3" 已终止. */
    static Object partners(Request request) {
        String[] statusZh = {"合作中", "已拒绝", "等待中", "已终止"};
        List<Map<String, String>> list = new ArrayList<>();
        for (Partner partner : request.store.partners) {
            if (partner.physicianId.equals(request.param("physicianId"))
                    && (request.param("status").isEmpty() || partner.status.equals(request.param("status")))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("medicalSpaceName", partner.medicalSpaceName);
                item.put("statusZh", statusZh[Integer.parseInt(partner.status)]);
                item.put("cdate", partner.cdate);
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    static Object setCareer(Request request) {
        if (doctor(request, request.param("userId")) == null
                || filter(request.store.practices, practice -> practice.loginId.equals(request.param("careerLoginId"))).isEmpty()) {
            return Reply.fail("设置失败");
        }
        request.store.chosenPractices.put(request.param("userId"), request.param("careerLoginId"));
        return Reply.ok("执业设置成功");
    }

    /** The balance of the doctor whose name is userName: the sum of the doctor's earnings. */
    static Object currentMoney(Request request) {
        for (Store.Doctor doctor : request.store.doctors) {
            if (doctor.realName.equals(request.param("userName"))) {
                double sum = 0;
                for (Earning earning : filter(request.store.earnings, each -> each.userId.equals(doctor.userId))) {
                    sum += Double.parseDouble(earning.amount);
                }
                return Reply.ok(String.format("%.2f", sum));
            }
        }
        return Reply.fail("用户不存在");
    }

    /** Checks the 18-character ID number (its last character is the check digit of the first 17) and keeps the name. */
    static Object idCardCheck(Request request) {
        String card = request.param("cardNO").toUpperCase();
        if (doctor(request, request.param("userId")) == null || request.param("name").trim().isEmpty()) {
            return Reply.fail("认证失败");
        }
        if (!card.matches("\\d{17}[\\dX]") || card.charAt(17) != checkDigit(card)) {
            return Reply.fail("身份证号码不正确");
        }
        Map<String, String> realName = new LinkedHashMap<>();
        realName.put("name", request.param("name").trim());
        realName.put("cardNO", card);
        request.store.realNames.put(request.param("userId"), realName);
        return Reply.ok(realName);
    }

    /** GB 11643: the weighted sum of the first 17 digits mod 11 picks the check character. */
    static char checkDigit(String card) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    public static class Space {
        public String userId;
        public String medicalSpaceId;
        public String medicalSpaceName;
    }

    /** The time slot ("0" none, "1" 全天 .. "4" 晚上) and institution of one weekday ("1" Monday) from fromDate until untilDate ("" = on). */
    public static class WeekSetting {
        public String userId;
        public String week;
        public String fromDate;
        public String untilDate = "";
        public String quickSettingStatus;
        public String serviceSpaceId;
    }

    public static class Notice {
        public String userId;
        public String title;
        public String content;
        public String cdate;
    }

    /** state "1" handled, "2" waiting. */
    public static class Appointment {
        public String userId;
        public String state;
        public String patientName;
        public String serviceSpaceName;
        public String reservationDate;
        public String reservationTime;
    }

    public static class Partner {
        public String physicianId;
        public String medicalSpaceName;
        public String status;
        public String cdate;
    }

    public static class Practice {
        public String loginId;
        public String name;
        public String address;
    }

    /** type "1" consultation fees, "2" reading fees. */
    public static class Earning {
        public String userId;
        public String type;
        public String title;
        public String amount;
        public String cdate;
    }
}
