// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The paths of the account screens (login/, login/perfect/): the account login, the password change,
 * registration by invitation code, the activation, the profile and its lists, image uploads.
 */
final class AccountRoutes {
    private static final Random RANDOM = new Random();
    /** The profile fields the app submits and reads back (the school's name is "name" when read). */
    private static final String[] PROFILE = {"realName", "sex", "birthday", "userImage", "universityCode", "highestDegree",
            "hospital", "hospitalDepartment", "title", "phone", "goodAt", "currentAddress", "doctorCerification",
            "practisingCertificate", "introduce"};

    /** A doctor's account for the account login (LoginAccountActivity); perfect, state and isActivate drive where its login goes. */
    static class Account {
        String userId;
        String loginName;
        String password;
        String phone;
        String realName = "";
        String minelioId = "";
        /** "0" no profile yet, "1" profile given, "2" profile rejected. */
        String perfect = "0";
        /** With a profile: "0" approved, "1" under review, "2" rejected, "3" banned. */
        String state = "0";
        /** "1" once the pay password is set. */
        String isActivate = "0";
        String transPass;
        Map<String, String> profile;
    }

    private AccountRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/enterprise/login/toLoginByAccountPassword", AccountRoutes::login);
        routes.put("/enterprise/login/sendValidateCode", AccountRoutes::sendChangeCode);
        routes.put("/enterprise/login/changePassword", AccountRoutes::changePassword);
        routes.put("/enterprise/login/registeredValidatCode", AccountRoutes::sendRegisterCode);
        routes.put("/enterprise/login/infoByRegCode", AccountRoutes::invitation);
        routes.put("/enterprise/login/registered", AccountRoutes::registered);
        routes.put("/pay/account/register", AccountRoutes::activate);
        routes.put("/image/ioUpload.vhtml", AccountRoutes::upload);
        routes.put("/enterprise/departments/selectAllDepartments", request -> Reply.ok(named(request.store.departments, request.param("name"))));
        routes.put("/enterprise/medicalInstitutions/selectLikeMedicalInstitutions",
                request -> Reply.ok(named(request.store.institutions, request.param("name"))));
        routes.put("/enterprise/university/infoList", AccountRoutes::schools);
        routes.put("/enterprise/doctor/selectByPrimalLoginId", AccountRoutes::profile);
        routes.put("/enterprise/doctor/perfectDoctorInfo", request -> saveProfile(request, true));
        routes.put("/enterprise/doctor/updateDoctor", request -> saveProfile(request, false));
    }

    /** Checks the password; result.userInfo is the account as URL-encoded JSON, beside its state. */
    static Object login(Request request) throws Exception {
        Account account = account(request.store, request.param("loginName"));
        if (account == null || !account.password.equals(request.param("password"))) {
            return Reply.fail("账号或密码错误");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", account.profile == null ? "" : account.profile.get("userImage"));
        info.put("certificationMobile", account.phone);
        info.put("loginName", account.loginName);
        info.put("nickname", account.loginName);
        info.put("roleId", "GP");
        info.put("roleName", "社区医生");
        info.put("userType", "GP");
        info.put("userId", account.userId);
        info.put("userName", account.realName);
        info.put("realName", account.realName);
        info.put("minelioId", account.minelioId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userInfo", URLEncoder.encode(new Gson().toJson(info), "UTF-8"));
        result.put("perfect", account.perfect);
        result.put("state", account.state);
        result.put("isActivate", account.isActivate);
        return Reply.ok(result);
    }

    static Object sendChangeCode(Request request) {
        Account account = account(request.store, request.param("loginName"));
        return account == null ? Reply.fail("账号不存在") : sendCode(request.store, account.loginName);
    }

    /** Checks the code sent for the account, then the new password takes the old one's place. */
    static Object changePassword(Request request) {
        Account account = account(request.store, request.param("loginName"));
        if (account == null || !useCode(request.store, account.loginName, request.param("code"))) {
            return Reply.fail("验证码错误");
        }
        if (!request.param("password").equals(request.param("AffirmPassword"))) {
            return Reply.fail("两次密码输入不一致");
        }
        account.password = request.param("password");
        return Reply.of("200", "密码修改成功");
    }

    static Object sendRegisterCode(Request request) {
        if (account(request.store, request.param("loginName")) != null) {
            return Reply.fail("该账号已被注册");
        }
        return sendCode(request.store, request.param("phone"));
    }

    static Object invitation(Request request) {
        Map<String, String> code = invitation(request.store, request.param("minelioId"));
        if (code == null) {
            return Reply.fail("注册码不存在");
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("name", code.get("name"));
        result.put("vivacode", code.get("vivacode"));
        return Reply.ok(result);
    }

    /** Creates the account (no profile, not activated) under the inviting organisation. */
    static Object registered(Request request) {
        Store store = request.store;
        if (account(store, request.param("loginName")) != null) {
            return Reply.fail("该账号已被注册");
        }
        if (!useCode(store, request.param("phone"), request.param("smsValidateCode"))) {
            return Reply.fail("验证码错误");
        }
        if (!request.param("password").equals(request.param("affirmPassword"))) {
            return Reply.fail("两次密码输入不一致");
        }
        Account account = new Account();
        for (Map<String, String> code : store.invitationCodes) {
            if (code.get("vivacode").equals(request.param("regVivacode"))) account.minelioId = code.get("code");
        }
        if (account.minelioId.isEmpty()) {
            return Reply.fail("注册码不存在");
        }
        int max = 0;
        for (Account other : store.accounts) {
            max = Math.max(max, Integer.parseInt(other.userId));
        }
        account.userId = String.valueOf(max + 1);
        account.loginName = request.param("loginName");
        account.password = request.param("password");
        account.phone = request.param("phone");
        store.accounts.add(account);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("certificationMobile", account.phone);
        result.put("loginName", account.loginName);
        result.put("name", account.loginName);
        result.put("id", account.userId);
        return Reply.ok(result);
    }

    /** The activation: keeps the 6-digit pay password (every value arrives encrypted). No payment. */
    static Object activate(Request request) throws Exception {
        Account account = account(request.store, PayRoutes.decryptText(request.param("loginName")));
        String transPass = PayRoutes.decryptText(request.param("transPass"));
        if (account == null || !account.userId.equals(PayRoutes.decryptText(request.param("userId")))) {
            return Reply.fail("账号不存在");
        }
        if (!transPass.matches("\\d{6}")) {
            return Reply.fail("支付密码须为6位数字");
        }
        account.transPass = transPass;
        account.isActivate = "1";
        return Reply.of("200", "激活成功");
    }

    /** io holds the file's bytes, one char each (ISO-8859-1); the answer names the stored file. */
    static Object upload(Request request) {
        String name = request.param("name");
        String fileName = System.currentTimeMillis() + "-" + request.store.uploads.size()
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        request.store.uploads.put(fileName, request.param("io").getBytes(StandardCharsets.ISO_8859_1));
        Map<String, String> result = new LinkedHashMap<>();
        result.put("fileName", fileName);
        return Reply.ok(result);
    }

    static Object schools(Request request) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> school : request.store.schools) {
            if (school.get("name").contains(request.param("name"))) found.add(school);
        }
        return Reply.ok(found);
    }

    static Object profile(Request request) {
        Account account = account(request.store, request.param("loginName"));
        if (account == null || account.profile == null) {
            return Reply.fail("未找到医师信息");
        }
        return Reply.ok(account.profile);
    }

    /** Stores the profile; a first submit puts the account under review. */
    static Object saveProfile(Request request, boolean review) {
        Account account = account(request.store, request.param("loginName"));
        if (account == null || !account.userId.equals(request.param("loginId"))) {
            return Reply.fail("账号不存在");
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (String key : PROFILE) {
            profile.put(key, request.param(key));
        }
        profile.put("name", request.param("departmentCode"));
        account.profile = profile;
        account.realName = request.param("realName");
        if (review) {
            account.perfect = "1";
            account.state = "1";
        }
        return Reply.of("200", "提交成功");
    }

    private static Object sendCode(Store store, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.accountCodes.put(key, code);
        System.out.println("stub server: SMS code for " + key + " is " + code);
        return Reply.of("200", "验证码已发送");
    }

    /** True when code is the one sent for key; it is used up then. */
    private static boolean useCode(Store store, String key, String code) {
        if (code.isEmpty() || !code.equals(store.accountCodes.get(key))) return false;
        store.accountCodes.remove(key);
        return true;
    }

    /** The names that hold the keyword, as [{name}]. */
    private static List<Map<String, String>> named(List<String> names, String keyword) {
        List<Map<String, String>> found = new ArrayList<>();
        for (String name : names) {
            if (!name.contains(keyword)) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", name);
            found.add(item);
        }
        return found;
    }

    static Account account(Store store, String loginName) {
        for (Account account : store.accounts) {
            if (account.loginName.equals(loginName)) return account;
        }
        return null;
    }

    private static Map<String, String> invitation(Store store, String code) {
        for (Map<String, String> invitation : store.invitationCodes) {
            if (invitation.get("code").equals(code)) return invitation;
        }
        return null;
    }
}
