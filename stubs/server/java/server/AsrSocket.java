// Stand-in for the real-time speech recogniser that the app's AsrRecord streams to (the vendor's
// service can't be had). It speaks the protocol AsrRecord speaks, on a websocket (MockWebServer):
// the handshake's appid/ts/signa query must match the stt keys of the seed's setup block
// (signa = Base64 HmacSHA1 of the hex MD5 of appid+ts, keyed by the secret), else it sends an
// "error" frame. Then binary frames of 16 kHz 16-bit mono PCM come in until the text {"end": true}.
// Replies are {action, code, data, desc, sid} frames, data being the recognised text as JSON
// (cn.st.rt[].ws[].cw[] words, type "1" interim or "0" final, ls on the last one).
// How it "recognises", from the audio alone: the PCM is cut into 40 ms windows, a window being
// voiced when its RMS is above 500. Each run of voiced windows is one token: a run of at most
// 160 ms is a filler, "um" (wp "s"); a longer one is a word from WORDS picked by its pitch (zero
// crossings per second / 100, modulo the list's length). While a run lasts, interim results carry
// the token so far; when it ends, the final one. After the end marker a last result (ls true)
// closes the text with a full stop.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class AsrSocket extends Dispatcher {
    private static final String[] WORDS = {"I", "think", "people", "travel", "because", "it", "is", "really",
            "important", "to", "learn", "new", "things", "and", "meet", "friends"};
    private static final int WINDOW = 1280;
    private static MockWebServer web;
    private final String appId;
    private final String secret;

    private AsrSocket(Server server) {
        JsonObject stt = server.store.seed.getAsJsonObject("setup").getAsJsonObject("services").getAsJsonObject("stt");
        appId = stt.get("app_id").getAsString();
        secret = stt.get("secret_key").getAsString();
    }

    /** Starts the stand-in once, beside the server, and gives the URL for the app's AsrRecordKt.XF_URL. */
    public static synchronized String url(Server server) throws IOException {
        if (web == null) {
            Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
            web = new MockWebServer();
            web.setDispatcher(new AsrSocket(server));
            web.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        return "ws://127.0.0.1:" + web.getPort() + "/v1/ws";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String ts = url.queryParameter("ts");
        boolean signed = appId.equals(url.queryParameter("appid")) && ts != null
                && sign(appId + ts).equals(url.queryParameter("signa"));
        return new MockResponse().withWebSocketUpgrade(new Session(signed));
    }

    private String sign(String base) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(base.getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(md5.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One recognition: the audio heard so far and the tokens given out. */
    private static class Session extends WebSocketListener {
        private final boolean signed;
        private final String sid = "rta" + System.nanoTime();
        private final byte[] window = new byte[WINDOW];
        private int filled;
        private int windows;
        private int runStart;
        private int runWindows;
        private int runCrossings;
        private int tokens;

        Session(boolean signed) {
            this.signed = signed;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            if (signed) {
                send(ws, "started", "0", "", "success");
            } else {
                send(ws, "error", "10105", "", "illegal access: signa does not match");
                ws.close(1000, "bad signature");
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            byte[] data = bytes.toByteArray();
            for (int i = 0; i < data.length; ) {
                int n = Math.min(WINDOW - filled, data.length - i);
                System.arraycopy(data, i, window, filled, n);
                filled += n;
                i += n;
                if (filled == WINDOW) {
                    hear(ws);
                    filled = 0;
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (json.has("end") && json.get("end").getAsBoolean()) {
                if (runWindows > 0) {
                    result(ws, token(), "0", false);
                }
                result(ws, tokens > 0 ? "." : null, "0", true);
                ws.close(1000, "done");
            }
        }

        /** One full window: extends, or ends, a run of voiced windows. */
        private void hear(WebSocket ws) {
            long energy = 0;
            int crossings = 0;
            short last = 0;
            for (int i = 0; i < WINDOW; i += 2) {
                short s = (short) ((window[i] & 0xff) | (window[i + 1] << 8));
                energy += (long) s * s;
                if (i > 0 && (s >= 0) != (last >= 0)) {
                    crossings++;
                }
                last = s;
            }
            boolean voiced = Math.sqrt(energy / (WINDOW / 2.0)) > 500;
            if (voiced) {
                if (runWindows == 0) {
                    runStart = windows;
                }
                runWindows++;
                runCrossings += crossings;
                result(ws, token(), "1", false);
            } else if (runWindows > 0) {
                result(ws, token(), "0", false);
            }
            windows++;
        }

        /** The token the current run stands for: a filler when short, else a word by its pitch. */
        private String token() {
            String word = runWindows <= 4 ? "um" : WORDS[(int) (runCrossings / (runWindows * 0.04) / 100) % WORDS.length];
            return (tokens > 0 ? " " : "") + word;
        }

        private void result(WebSocket ws, String w, String type, boolean last) {
            List<Object> rt = List.of();
            if (w != null) {
                Map<String, Object> cw = Map.of("w", w, "wp", w.equals(".") ? "p" : w.trim().equals("um") ? "s" : "n",
                        "rl", "0", "sc", 0, "wc", 1, "wb", runStart * 4, "we", (runStart + runWindows) * 4);
                rt = List.of(Map.of("ws", List.of(Map.of("cw", List.of(cw), "wb", runStart * 4, "we", (runStart + runWindows) * 4))));
            }
            Map<String, Object> st = Map.of("bg", String.valueOf(runStart * 40), "ed", String.valueOf((runStart + runWindows) * 40),
                    "type", type, "rt", rt);
            String data = Server.GSON.toJson(Map.of("cn", Map.of("st", st), "ls", last, "seg_id", tokens));
            send(ws, "result", "0", data, "success");
            if (type.equals("0") && w != null) {
                tokens++;
                runWindows = 0;
                runCrossings = 0;
            }
        }

        private void send(WebSocket ws, String action, String code, String data, String desc) {
            ws.send(Server.GSON.toJson(Map.of("action", action, "code", code, "data", data, "desc", desc, "sid", sid)));
        }
    }
}
