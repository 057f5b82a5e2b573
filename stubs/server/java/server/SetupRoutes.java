package server;

/** App configuration: the seed's setup block, with its links pointing at this server. */
class SetupRoutes {
    static void register(Server s) {
        s.route("setup", req -> Server.GSON.fromJson(
                Server.GSON.toJson(s.store.seed.get("setup")).replace("{base}", "http://127.0.0.1:" + s.port() + "/"),
                Object.class));
    }
}
