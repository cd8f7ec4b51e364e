// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.Map;

/**
 * The paths of the account screens (login/, login/perfect/).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
