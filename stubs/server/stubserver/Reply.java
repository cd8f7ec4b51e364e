// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reply envelope the app's beans read: status (the string "200" on success), message, result.
 */
public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "200");
        reply.put("message", "成功");
        reply.put("result", result);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        return of("400", message);
    }

    /** A reply of status and message alone. */
    public static Map<String, Object> of(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}
