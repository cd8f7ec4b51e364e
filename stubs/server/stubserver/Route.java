// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

/**
 * Answers one path. The returned object is sent as JSON (a String is sent as it is).
 */
public interface Route {
    Object handle(Request request) throws Exception;
}
