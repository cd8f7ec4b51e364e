// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request as a route sees it: the form and query params and the shared store.
 */
public final class Request {
    public final Map<String, String> params;
    public final Store store;

    Request(Map<String, String> params, Store store) {
        this.params = params;
        this.store = store;
    }

    /** The named param, or "" when the request has none. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The named param as a number, or otherwise when the request has none. */
    public int intParam(String name, int otherwise) {
        return param(name).isEmpty() ? otherwise : Integer.parseInt(param(name));
    }

    /** The items of page pageNo (from 1) when pages hold pageSize items each. */
    static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
        List<T> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < items.size() && i < pageNo * pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** How many pages of pageSize the items fill. */
    static int pages(List<?> items, int pageSize) {
        return (items.size() + pageSize - 1) / pageSize;
    }
}
