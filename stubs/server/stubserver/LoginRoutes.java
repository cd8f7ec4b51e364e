// Part of the stand-in for the app's servers (see StubServer): the SMS and password logins.
package stubserver;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class LoginRoutes {
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasisdoctor/api/login/sendLoginValidatCode", LoginRoutes::sendCode);
        routes.put("/oasisdoctor/api/login/loginByValidatCode", LoginRoutes::loginByCode);
        routes.put("/oasisdoctor/api/login/toLoginByAccountPassword", LoginRoutes::loginByPassword);
    }

    /** Makes a 6-digit code for a registered phone, keeps it and prints it (the SMS gateway). */
    static Object sendCode(Request request) {
        String phone = request.param("phone");
        if (doctorByPhone(request.store, phone) == null) {
            return Reply.fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        request.store.smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return Reply.ok(null);
    }

    /** Checks the kept code (used once) and answers the doctor's info. */
    static Object loginByCode(Request request) throws Exception {
        String phone = request.param("phone");
        String code = request.store.smsCodes.get(phone);
        if (code == null || !code.equals(request.param("smsValidateCode"))) {
            return Reply.fail("验证码错误");
        }
        request.store.smsCodes.remove(phone);
        return userInfo(doctorByPhone(request.store, phone));
    }

    /** Checks the account's password; the account is its login name or its phone. */
    static Object loginByPassword(Request request) throws Exception {
        String account = request.param("loginName");
        for (Store.Doctor doctor : request.store.doctors) {
            if (account.equals(doctor.loginName) || account.equals(doctor.phone)) {
                if (doctor.password.equals(request.param("password"))) {
                    return userInfo(doctor);
                }
                break;
            }
        }
        return Reply.fail("账号或密码错误");
    }

    /** result.userInfo is the doctor's info as URL-encoded JSON, as the app decodes it. */
    private static Object userInfo(Store.Doctor doctor) throws Exception {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("certificationMobile", doctor.phone);
        info.put("loginName", doctor.loginName);
        info.put("roleType", doctor.roleType);
        info.put("userId", doctor.userId);
        info.put("userName", doctor.realName);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userInfo", URLEncoder.encode(new com.google.gson.Gson().toJson(info), "UTF-8"));
        return Reply.ok(result);
    }

    private static Store.Doctor doctorByPhone(Store store, String phone) {
        for (Store.Doctor doctor : store.doctors) {
            if (doctor.phone.equals(phone)) return doctor;
        }
        return null;
    }
}
