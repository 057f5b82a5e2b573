package server;

import com.google.gson.JsonObject;

/**
 * App configuration: the seed's setup block with the home screen's banners, events and popup (seed
 * "home"), its links pointing at this server. update_info asks for an update only when the app's
 * version (device_type "and-<version>-...") is older than latest_version.
 */
class SetupRoutes {
    static void register(Server s) {
        s.route("setup", req -> {
            JsonObject setup = s.store.seed.getAsJsonObject("setup").deepCopy();
            s.store.seed.getAsJsonObject("home").entrySet().forEach(e -> setup.add(e.getKey(), e.getValue()));
            JsonObject update = setup.getAsJsonObject("update_info");
            String[] device = String.valueOf(req.str("device_type")).split("-");
            if (device.length > 1 && !older(device[1], update.get("latest_version").getAsString())) {
                update.addProperty("version_status", "");
            }
            return Server.GSON.fromJson(Server.GSON.toJson(setup).replace("{base}", "http://127.0.0.1:" + s.port() + "/"),
                    Object.class);
        });
    }

    private static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }
}
