package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file store the app's cloud-storage clients (the OSS and S3 stand-ins) upload to: a PUT to
 * /files/<path> keeps the body in memory, a GET of the same URL serves it back.
 */
class FileRoutes implements HttpHandler {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("PUT".equals(ex.getRequestMethod())) {
            files.put(path, ex.getRequestBody().readAllBytes());
            Server.send(ex, 200, new byte[0], "text/plain");
        } else if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
            Server.send(ex, 200, files.get(path), path.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        } else {
            Server.send(ex, 404, new byte[0], "text/plain");
        }
    }
}
