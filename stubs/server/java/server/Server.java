// Replacement for the app's backend, which can't be had: a small HTTP server (the JDK's) that serves
// the paths of the app's Retrofit interfaces. Every call is a POST with a JSON body; the reply is
// {code, message, data} with code 0 on success. Refusals are HTTP 400 with the code and message,
// as the app's BaseSubscriber reads them; code 13005 means the token is unknown or expired.
// All data lives in memory (Store), seeded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One call: the JSON body the app sent, and the server's data. */
    public interface Route {
        Object handle(Req req) throws ApiError;
    }

    /** A refusal, sent as HTTP 400 with the app's envelope. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    public final Store store;

    public Server(int port) throws IOException {
        store = new Store(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api/", this::serve);
        http.createContext("/files/", new FileRoutes());
        SetupRoutes.register(this);
        AccountRoutes.register(this);
        http.createContext("/media/", PracticeRoutes.register(this));
        http.createContext("/mp3/", Mp3Routes.register(this));
        VipRoutes.register(this);
        CollectionRoutes.register(this);
        http.createContext("/media/ai_answer/", AiAnswerRoutes.register(this));
        SpeakingRoutes.register(this);
        ChatRoutes.register(this, http);
        ReadingRoutes.register(this);
        WritingRoutes.register(this);
        MockRoutes.register(this);
        http.createContext("/api/practice/speaking_fusions/export", SeriesRoutes.register(this));
        ExamRecallRoutes.register(this);
    }

    /** Thrown by a route when the call is for another area's route of the same path (e.g. another id). */
    public static class Pass extends RuntimeException {
    }

    /** A path two areas serve (answers of different kinds) is tried newest first; Pass goes to the other. */
    public void route(String path, Route route) {
        Route earlier = routes.get(path);
        routes.put(path, earlier == null ? route : req -> {
            try {
                return route.handle(req);
            } catch (Pass pass) {
                return earlier.handle(req);
            }
        });
    }

    public Server start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL the app's ApiHelper.customBaseUrl takes. */
    public String apiBase() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Route route = routes.get(path);
        int status = 200;
        Map<String, Object> reply = new LinkedHashMap<>();
        if (route == null) {
            status = 404;
            reply.put("code", 404);
            reply.put("message", "no such path: " + path);
        } else {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject json = body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
                Object data;
                synchronized (store) {
                    data = route.handle(new Req(this, json == null ? new JsonObject() : json));
                }
                reply.put("code", 0);
                reply.put("message", "ok");
                reply.put("data", data);
            } catch (Pass e) {
                status = 404;
                reply.put("code", 404);
                reply.put("message", "not found");
            } catch (ApiError e) {
                status = 400;
                reply.put("code", e.code);
                reply.put("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply.put("code", 500);
                reply.put("message", String.valueOf(e));
            }
        }
        send(ex, status, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on 127.0.0.1 at the given port (0 picks a free one) until killed. */
    public static void main(String[] args) throws IOException {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("server on " + s.apiBase());
    }
}
