// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.Map;

/**
 * The paths of the patient records (patient/).
 */
final class PatientRoutes {
    private PatientRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
