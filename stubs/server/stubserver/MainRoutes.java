// Part of the stand-in for the app's servers (see StubServer): the disease grid and the app-version check.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/oasisdoctor/api/disease/diseaseIndex", MainRoutes::diseaseIndex);
        routes.put("/app/api/appversion/appVersion", MainRoutes::appVersion);
        routes.put("/oasisdoctor/api/appversion/appVersion", MainRoutes::appVersion);
    }

    /** Every disease with its open state ("0" = open) and its two icon names. */
    static Object diseaseIndex(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Disease disease : request.store.diseases) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", disease.diseaseId);
            item.put("cnName", disease.cnName);
            item.put("status", disease.status);
            item.put("imgsrcJh", disease.imgsrcJh);
            item.put("imgsrcJz", disease.imgsrcJz);
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** "Yes" with the newest version's details when the store holds a newer one than the one sent. */
    static Object appVersion(Request request) {
        Store.AppVersion newest = null;
        for (Store.AppVersion version : request.store.appVersions) {
            if (version.appType.equals(request.param("appType")) && version.systemType.equals(request.param("systemType"))
                    && (newest == null || compare(version.version, newest.version) > 0)) {
                newest = version;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (newest != null && compare(newest.version, request.param("version")) > 0) {
            result.put("update", "Yes");
            result.put("new_version", newest.version);
            result.put("apk_file_url", newest.apkFileUrl);
            result.put("update_log", newest.updateLog);
            result.put("target_size", newest.targetSize);
        } else {
            result.put("update", "No");
        }
        return Reply.ok(result);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int aPart = i < aParts.length && !aParts[i].isEmpty() ? Integer.parseInt(aParts[i]) : 0;
            int bPart = i < bParts.length && !bParts[i].isEmpty() ? Integer.parseInt(bParts[i]) : 0;
            if (aPart != bPart) return Integer.compare(aPart, bPart);
        }
        return 0;
    }
}
