// Part of the stand-in for the app's servers (see StubServer): the billing stand-in.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payment of the booking orders. There is no balance and no payment channel here: every payment
 * is refused, unless a test's own call marks the order paid (markPaid); then paying it succeeds.
 * Ids, amount and password arrive encrypted (AES with the app's key, Base64) and then written as
 * each char's binary code followed by a space.
 */
public final class PayRoutes {
    private static final byte[] KEY = "oasis-pay-key-16".getBytes(StandardCharsets.UTF_8);

    private PayRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/pay/baobei/getEosBalance", PayRoutes::eosBalance);
        routes.put("/pay/baobei/getPayBalance", PayRoutes::payBalance);
        routes.put("/pay/baobei/goPayByEos", PayRoutes::payByEos);
        routes.put("/pay/baobei/goPayByPay", PayRoutes::payByPay);
        routes.put("/pay/transaction/reborn/eUserPay", PayRoutes::eUserPay);
        routes.put("/pay/transaction/reborn/eUserPage", PayRoutes::eUserPage);
        routes.put("/gcpay/baobeiAppPay/goCMPayWeChatPay", PayRoutes::weChatPay);
    }

    /** The test hook: marks the order paid by the billing provider. */
    public static void markPaid(String dealId) {
        order(StubServer.store(), dealId).paid = true;
    }

    static Object eosBalance(Request request) throws Exception {
        if (order(request) == null) {
            return Reply.fail("订单不存在");
        }
        return Reply.fail("算力余额不足");
    }

    static Object payBalance(Request request) throws Exception {
        if (order(request) == null) {
            return Reply.fail("订单不存在");
        }
        Map<String, Object> reply = Reply.of("200", "成功");
        reply.put("balance", "0");
        return reply;
    }

    static Object payByEos(Request request) throws Exception {
        return pay(request, decrypt(request.param("trandferPass")), null, "算力余额不足，支付失败");
    }

    static Object payByPay(Request request) throws Exception {
        return pay(request, decrypt(request.param("password")), decrypt(request.param("amount")), "余额不足，支付失败");
    }

    /** Refused (result_status "1") while the order is unpaid; else the gateway page to post to. */
    static Object eUserPay(Request request) throws Exception {
        BookingRoutes.Order order = order(request);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (order == null || !order.paid) {
            reply.put("result_status", "1");
            return reply;
        }
        reply.put("result_status", "0");
        reply.put("url", "https://api.payhost.example/pay/transaction/reborn/eUserPage");
        reply.put("jsonRequestData", order.dealId);
        return reply;
    }

    /** The gateway's page for the order named by jsonRequestData. */
    static Object eUserPage(Request request) {
        BookingRoutes.Order order = order(request.store, request.param("jsonRequestData"));
        return "<html><body>" + (order != null && order.paid ? "支付成功" : "支付失败") + "</body></html>";
    }

    /** The WeChat prepay order; refused (numeric status) while the order is unpaid. */
    static Object weChatPay(Request request) throws Exception {
        BookingRoutes.Order order = order(request);
        if (order == null || !order.paid) {
            return BookingRoutes.reply(400, "微信支付暂不可用", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("appid", "");
        result.put("partnerid", "");
        result.put("prepayid", "wx" + order.dealId);
        result.put("noncestr", order.journalCode);
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("packages", "Sign=WXPay");
        result.put("sign", "");
        return BookingRoutes.reply(200, "成功", result);
    }

    /** A six-digit password and (when sent) the order's amount in whole cents, then paid or refused. */
    private static Object pay(Request request, String password, String amount, String refused) throws Exception {
        BookingRoutes.Order order = order(request);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (!password.matches("\\d{6}")) {
            return Reply.fail("支付密码格式有误");
        }
        if (amount != null && !amount.equals(String.valueOf(order.totalAmount))) {
            return Reply.fail("支付金额有误");
        }
        return order.paid ? Reply.of("200", "支付成功") : Reply.fail(refused);
    }

    /** The order named by the request's dealId and cherryId (when sent). */
    private static BookingRoutes.Order order(Request request) throws Exception {
        BookingRoutes.Order order = order(request.store, decrypt(request.param("dealId")));
        if (order != null && !request.param("cherryId").isEmpty() && !order.cherryId.equals(decrypt(request.param("cherryId")))) {
            return null;
        }
        return order;
    }

    private static BookingRoutes.Order order(Store store, String dealId) {
        for (BookingRoutes.Order order : store.orders) {
            if (order.dealId.equals(dealId)) return order;
        }
        return null;
    }

    /** Undoes the binary writing, then the encryption. */
    static String decrypt(String binary) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String code : binary.trim().split(" ")) {
            if (!code.isEmpty()) text.append((char) Integer.parseInt(code, 2));
        }
        return decryptText(text.toString());
    }

    /** Undoes the app's encryption (util.crypto.CryptoUtil: AES, Base64). */
    static String decryptText(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
