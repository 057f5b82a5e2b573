package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The JSON body of one call, with typed reads of its keys. */
public class Req {
    public final Server server;
    public final JsonObject body;

    Req(Server server, JsonObject body) {
        this.server = server;
        this.body = body;
    }

    public String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String need(String key) throws Server.ApiError {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Server.ApiError(422, "missing " + key);
        }
        return v;
    }

    public int num(String key, int fallback) {
        String v = str(key);
        try {
            return v == null ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user, or a 13005 refusal when the token is missing, unknown or expired. */
    public Store.User user() throws Server.ApiError {
        Store.User u = server.store.userByToken(str("token"));
        if (u == null) {
            throw new Server.ApiError(13005, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The signed-in user, or null for a guest. */
    public Store.User userOrNull() {
        return server.store.userByToken(str("token"));
    }
}
