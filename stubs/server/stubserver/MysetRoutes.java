// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.Map;

/**
 * The paths of the doctor's own settings (page/ui appointment settings, myset/).
 */
final class MysetRoutes {
    private MysetRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
