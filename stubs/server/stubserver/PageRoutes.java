// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.Map;

/**
 * The paths of the expert reading, its payment and the drug search (page/).
 */
final class PageRoutes {
    private PageRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
