// Part of the stand-in for the app's servers (see StubServer): finding and booking a doctor.
package stubserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bookable doctors with their service spaces and weekly schedule (seed key bookingDoctors), the
 * slots of a day (made on first sight and kept, status 1 free / 2 booked), the patients'
 * identification, the booking records a confirmation makes and the orders. Replies carry a
 * numeric status, as the booking beans read it.
 */
public final class BookingRoutes {

    private BookingRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasishospitals/booking/customerbkdcList.vhtml", BookingRoutes::doctorList);
        routes.put("/hospitals/booking/reservationMonth.vhtml", BookingRoutes::month);
        routes.put("/hospitals/booking/reservationDay.vhtml", BookingRoutes::day);
        routes.put("/oasishospitals/booking/saveConfirmReservationManage.vhtml", BookingRoutes::confirm);
        routes.put("/hospitals/booking/saveIdentification.vhtml", BookingRoutes::saveIdentification);
        routes.put("/oasishospitals/appcart/applyReservationDoctor.vhtml", BookingRoutes::applyOrder);
    }

    /** Doctors whose name holds doctorName, who work on date's weekday, in city or county; one page. */
    static Object doctorList(Request request) throws ParseException {
        int pageNo = request.intParam("pageNo", 1);
        int pageSize = request.intParam("pageSize", 10);
        Integer weekday = request.param("date").isEmpty() ? null : weekday(parse(request.param("date")));
        List<BookingDoctor> found = new ArrayList<>();
        for (BookingDoctor doctor : request.store.bookingDoctors) {
            if (doctor.realName.contains(request.param("doctorName"))
                    && (weekday == null || doctor.shift(weekday) != null)
                    && (request.param("city").isEmpty() || request.param("city").equals(doctor.city))
                    && (request.param("county").isEmpty() || request.param("county").equals(doctor.county))) {
                found.add(doctor);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (BookingDoctor doctor : Request.page(found, pageNo, pageSize)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("loginId", doctor.loginId);
            item.put("status", doctor.status);
            item.put("realName", doctor.realName);
            item.put("title", doctor.title);
            item.put("hospital", doctor.hospital);
            item.put("hospitalDepartment", doctor.hospitalDepartment);
            item.put("experience", doctor.experience);
            item.put("patientCount", doctor.patientCount);
            item.put("goodAt", doctor.goodAt);
            item.put("userImage", "http://img.example/upload/" + doctor.userImage);
            page.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalPage", String.valueOf(Request.pages(found, pageSize)));
        result.put("doctorList", page);
        return reply(200, "成功", result);
    }

    /** The month of date: the grid index of day 1 (Sunday = 0), its length, each space's days from today on. */
    static Object month(Request request) throws ParseException {
        BookingDoctor doctor = bookingDoctor(request.store, request.param("doctorId"));
        if (doctor == null) {
            return reply(400, "医师不存在", null);
        }
        Calendar day = Calendar.getInstance();
        day.setTime(parse(request.param("date")));
        day.set(Calendar.DAY_OF_MONTH, 1);
        int totalDay = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        Date today = parse(format(new Date()));
        List<Map<String, Object>> spaces = new ArrayList<>();
        for (Space space : doctor.serviceSpaces) {
            List<Map<String, Object>> dayList = new ArrayList<>();
            Calendar each = (Calendar) day.clone();
            for (int date = 1; date <= totalDay; date++) {
                each.set(Calendar.DAY_OF_MONTH, date);
                Shift shift = doctor.shift(weekday(each.getTime()));
                if (!each.getTime().before(today) && shift != null && shift.serviceSpaceId == space.serviceSpaceId) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("date", date);
                    item.put("time", each.getTimeInMillis());
                    dayList.add(item);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("serviceSpaceId", space.serviceSpaceId);
            item.put("serviceSpaceName", space.serviceSpaceName);
            item.put("address", space.address);
            item.put("dayList", dayList);
            spaces.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("startWeek", day.get(Calendar.DAY_OF_WEEK) - 1);
        result.put("totalDay", totalDay);
        result.put("serviceSpaceList", spaces);
        return reply(200, "成功", result);
    }

    /** The doctor's space and time slots on date, each with its slot record. */
    static Object day(Request request) throws ParseException {
        Store store = request.store;
        BookingDoctor doctor = bookingDoctor(store, request.param("doctorId"));
        if (doctor == null) {
            return reply(400, "医师不存在", null);
        }
        Date date = parse(request.param("date"));
        Shift shift = doctor.shift(weekday(date));
        if (shift == null || date.before(parse(format(new Date())))) {
            return reply(400, "当天无号", null);
        }
        Space space = doctor.space(shift.serviceSpaceId);
        List<Map<String, Object>> bookTimes = new ArrayList<>();
        for (String time : shift.times) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", time);
            item.put("reservation", slotItem(store, slot(store, doctor.loginId, request.param("date"), time, space.serviceSpaceId), null));
            bookTimes.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bookTimes", bookTimes);
        result.put("doctorId", String.valueOf(doctor.loginId));
        result.put("model", doctor.model);
        result.put("referPrice", priceText(price(store, doctor.priceId)));
        result.put("serviceSpaceId", space.serviceSpaceId);
        result.put("serviceSpaceName", space.serviceSpaceName);
        return reply(200, "成功", result);
    }

    /**
     * 500 "未填写个人信息" until the user saved identification; else the user's booking record for
     * the slot (made once, the same on every later call) with the doctor, prices and the user.
     */
    static Object confirm(Request request) {
        Store store = request.store;
        String userId = request.param("userId");
        Identification identification = identification(store, userId);
        if (identification == null) {
            return reply(500, "未填写个人信息", null);
        }
        Reservation slot = reservation(store, request.param("reservationId"));
        if (slot == null || !String.valueOf(slot.doctorId).equals(request.param("doctorId"))) {
            return reply(400, "号源不存在", null);
        }
        if (slot.status != 1 && !userId.equals(slot.userId)) {
            return reply(400, "该时段已被预约", null);
        }
        Manage manage = manage(store, slot.id, userId);
        if (manage == null) {
            manage = new Manage();
            manage.id = store.manages.size() + 1;
            manage.reservationId = slot.id;
            manage.userId = userId;
            manage.model = request.param("model");
            store.manages.add(manage);
        }
        BookingDoctor doctor = bookingDoctor(store, String.valueOf(slot.doctorId));
        Map<String, Object> doctorInfo = new LinkedHashMap<>();
        doctorInfo.put("realName", doctor.realName);
        doctorInfo.put("userImage", doctor.userImage);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idCardNo", identification.idCardNo == null ? "" : identification.idCardNo);
        user.put("userName", identification.userName);
        user.put("userBirth", identification.userBirth);
        user.put("nation", identification.nation);
        user.put("userPhone", phone(store, userId));
        user.put("userSex", identification.userSex);
        user.put("profession", identification.profession == null ? "" : identification.profession);
        Map<String, Object> returnPrice = doctor.returnPriceId == null ? null : price(store, doctor.returnPriceId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("referPrice", priceText(price(store, doctor.priceId)));
        result.put("referReturnPrice", returnPrice == null ? "0" : priceText(returnPrice));
        result.put("imgUrl", doctor.userImage);
        result.put("cityprice", price(store, doctor.priceId));
        result.put("returnCityPrice", returnPrice);
        result.put("manage", slotItem(store, slot, manage));
        result.put("doctor", doctorInfo);
        result.put("user", user);
        result.put("result", new LinkedHashMap<String, Object>());
        return reply(200, "成功", result);
    }

    /** Stores (or replaces) the user's name, birthday, birthplace ids, sex and nation. */
    static Object saveIdentification(Request request) {
        String userId = request.param("userId");
        if (userId.isEmpty() || request.param("userName").isEmpty() || request.param("userBirth").isEmpty()
                || request.param("province").isEmpty() || request.param("userSex").isEmpty() || request.param("nation").isEmpty()) {
            return reply(400, "个人信息不完整", null);
        }
        Identification identification = identification(request.store, userId);
        if (identification == null) {
            identification = new Identification();
            identification.userId = userId;
            identification.idCardNo = "";
            identification.profession = "";
            request.store.identifications.add(identification);
        }
        identification.userName = request.param("userName");
        identification.userBirth = request.param("userBirth");
        identification.province = request.param("province");
        identification.city = request.param("city");
        identification.area = request.param("area");
        identification.userSex = request.param("userSex");
        identification.nation = request.param("nation");
        return reply(200, "保存成功", null);
    }

    /**
     * Makes the order of the user's booking record: the goods' price record must be the doctor's
     * first-visit one (resType "0") or return one ("1"); the amount is the server's price, in cents.
     * The slot is then booked.
     */
    static Object applyOrder(Request request) {
        Store store = request.store;
        String userId = request.param("userId");
        Manage manage = manage(store, request.param("recordId"), userId);
        if (manage == null) {
            return reply(400, "预约记录不存在", null);
        }
        Reservation slot = reservation(store, String.valueOf(manage.reservationId));
        if (slot.status != 1 && !userId.equals(slot.userId)) {
            return reply(400, "该时段已被预约", null);
        }
        BookingDoctor doctor = bookingDoctor(store, request.param("salerId"));
        if (doctor == null || doctor.loginId != slot.doctorId) {
            return reply(400, "医师信息有误", null);
        }
        String[] goods = request.param("goods").split("_");
        Integer expected = request.param("resType").equals("1") ? doctor.returnPriceId : Integer.valueOf(doctor.priceId);
        if (goods.length != 11 || expected == null || !goods[6].equals(String.valueOf(expected))) {
            return reply(400, "商品信息有误", null);
        }
        slot.status = 2;
        slot.userId = userId;
        manage.userPhone = request.param("userPhone");
        manage.profession = request.param("profession");
        manage.remark = request.param("remark");
        Order order = new Order();
        int number = store.orders.size() + 1;
        order.dealId = "D" + (10000 + number);
        order.cherryId = "C" + userId;
        order.journalCode = "YY" + slot.date.replace("-", "") + String.format("%04d", number);
        order.orderName = "预约挂号-" + doctor.realName;
        order.userId = userId;
        order.manageId = manage.id;
        order.totalAmount = Math.round(((Number) price(store, expected).get("cityprice")).doubleValue() * 100);
        store.orders.add(order);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("vitaPolloOrderName", order.orderName);
        result.put("journalCode", order.journalCode);
        result.put("totalAmount", String.valueOf(order.totalAmount));
        result.put("activateStatus", "0");
        result.put("availableBalance", "0");
        result.put("cherryId", order.cherryId);
        result.put("dealId", order.dealId);
        result.put("errorCode", "");
        result.put("errorMsg", "");
        result.put("isActive", 1);
        return reply(200, "下单成功", result);
    }

    /** A slot (and, when given, the user's booking record of it) as ReservationManage reads it. */
    private static Map<String, Object> slotItem(Store store, Reservation slot, Manage manage) {
        Space space = bookingDoctor(store, String.valueOf(slot.doctorId)).space(slot.serviceSpaceId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", manage == null ? slot.id : manage.id);
        item.put("doctorId", slot.doctorId);
        item.put("serviceSpaceId", space.serviceSpaceId);
        item.put("serviceSpaceName", space.serviceSpaceName);
        item.put("address", space.address);
        try {
            item.put("reservationDate", parse(slot.date).getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        item.put("reservationTime", slot.time);
        item.put("status", slot.status);
        return item;
    }

    static BookingDoctor bookingDoctor(Store store, String loginId) {
        for (BookingDoctor doctor : store.bookingDoctors) {
            if (String.valueOf(doctor.loginId).equals(loginId)) return doctor;
        }
        return null;
    }

    public static Identification identification(Store store, String userId) {
        for (Identification identification : store.identifications) {
            if (identification.userId.equals(userId)) return identification;
        }
        return null;
    }

    static Reservation reservation(Store store, String id) {
        for (Reservation slot : store.reservations) {
            if (String.valueOf(slot.id).equals(id)) return slot;
        }
        return null;
    }

    /** The slot of the doctor at date and time, made free on first sight. */
    static Reservation slot(Store store, int doctorId, String date, String time, int serviceSpaceId) {
        for (Reservation slot : store.reservations) {
            if (slot.doctorId == doctorId && slot.date.equals(date) && slot.time.equals(time)) return slot;
        }
        Reservation slot = new Reservation();
        slot.id = 1000 + store.reservations.size() + 1;
        slot.doctorId = doctorId;
        slot.date = date;
        slot.time = time;
        slot.serviceSpaceId = serviceSpaceId;
        store.reservations.add(slot);
        return slot;
    }

    static Manage manage(Store store, int reservationId, String userId) {
        for (Manage manage : store.manages) {
            if (manage.reservationId == reservationId && manage.userId.equals(userId)) return manage;
        }
        return null;
    }

    static Manage manage(Store store, String manageId, String userId) {
        for (Manage manage : store.manages) {
            if (String.valueOf(manage.id).equals(manageId) && manage.userId.equals(userId)) return manage;
        }
        return null;
    }

    static Map<String, Object> price(Store store, int id) {
        for (Map<String, Object> price : store.bookingPrices) {
            if (((Number) price.get("id")).intValue() == id) return price;
        }
        return null;
    }

    /** The phone of the user's account, or "". */
    static String phone(Store store, String userId) {
        for (Store.Doctor account : store.doctors) {
            if (account.userId.equals(userId)) return account.phone;
        }
        return "";
    }

    static Map<String, Object> reply(int status, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("result", result);
        return reply;
    }

    /** A price record's cityprice as text without trailing zeros, e.g. 100.0 gives "100". */
    private static String priceText(Map<String, Object> price) {
        return new BigDecimal(String.valueOf(price.get("cityprice"))).stripTrailingZeros().toPlainString();
    }

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Monday = 1 ... Sunday = 7. */
    private static int weekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public static class BookingDoctor {
        public int loginId;
        /** 5 = bookable. */
        public int status;
        public String realName;
        public String title;
        public String hospital;
        public String hospitalDepartment;
        public double experience;
        public int patientCount;
        public String goodAt;
        public String userImage;
        public String city;
        public String county;
        public boolean model;
        /** bookingPrices ids: the first visit's and (or null) the return visit's. */
        public int priceId;
        public Integer returnPriceId;
        public List<Space> serviceSpaces = new ArrayList<>();
        public List<Shift> schedule = new ArrayList<>();

        Shift shift(int weekday) {
            for (Shift shift : schedule) {
                if (shift.weekdays.contains(weekday)) return shift;
            }
            return null;
        }

        Space space(int serviceSpaceId) {
            for (Space space : serviceSpaces) {
                if (space.serviceSpaceId == serviceSpaceId) return space;
            }
            return null;
        }
    }

    public static class Space {
        public int serviceSpaceId;
        public String serviceSpaceName;
        public String address;
    }

    /** The weekdays (Monday = 1) the doctor works at one space, with that day's slot times. */
    public static class Shift {
        public List<Integer> weekdays = new ArrayList<>();
        public int serviceSpaceId;
        public List<String> times = new ArrayList<>();
    }

    public static class Identification {
        public String userId;
        public String userName;
        public String userBirth;
        public String province;
        public String city;
        public String area;
        public String userSex;
        public String nation;
        public String idCardNo;
        public String profession;
    }

    /** One slot of a doctor's day: 1 free, 2 booked (by userId). */
    public static class Reservation {
        public int id;
        public int doctorId;
        public String date;
        public String time;
        public int serviceSpaceId;
        public int status = 1;
        public String userId;
    }

    /** A user's booking record of a slot, made by the first confirmation. */
    public static class Manage {
        public int id;
        public int reservationId;
        public String userId;
        public String model;
        public String userPhone;
        public String profession;
        public String remark;
    }

    /** An order to pay; paid only through PayRoutes.markPaid (the billing stand-in). */
    public static class Order {
        public String dealId;
        public String cherryId;
        public String journalCode;
        public String orderName;
        public String userId;
        public int manageId;
        /** In cents. */
        public long totalAmount;
        public boolean paid;
    }
}
