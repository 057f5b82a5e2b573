// The AI partner chat: partners (the setup's ai_characters), messages, replies streamed over SSE,
// retries, system (opening) messages and complaints. No language model can be had here, so a reply
// is a plain stand-in built from the user's message, and says so; the "improved sentence" and the
// pronunciation score are stand-ins computed from the words too (capitalised and punctuated; a
// word's score from its length), so the app's streaming, scoring and report paths run on real data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoutes {
    private static final Set<String> CATEGORIES = Set.of("ai_harmful", "ai_porn", "ai_illegal", "ai_others");

    /** The chat's memory, kept in Store. */
    public static class State {
        final Map<Store.User, String> partners = new HashMap<>();
        public final List<Message> messages = new ArrayList<>();
        final Map<String, Long> lastRead = new HashMap<>();
        public final List<Map<String, Object>> complaints = new ArrayList<>();
        long nextId = 1;
    }

    /** One message: the user's (owner "user") or the partner's reply (owner "assistant"). */
    public static class Message {
        public long id;
        Store.User user;
        String character;
        String owner;
        public String text;
        public String audio_url;
        String message_type;
        long session_id;
        long timestamp;
        Long reply_id;
        Integer question_id;
        String improved;
        Map<String, Object> pronunciation;
    }

    static void register(Server s, HttpServer http) {
        State st = s.store.chat;
        s.route("ai_partner/bind", req -> {
            Store.User u = req.user();
            st.partners.put(u, character(s, req.need("ai_partner_nameid")).get("nameid").getAsString());
            return null;
        });
        s.route("chat/talks", req -> {
            Store.User u = req.userOrNull();
            List<Object> talks = new ArrayList<>();
            for (JsonElement e : characters(s)) {
                JsonObject c = e.getAsJsonObject();
                String nameid = c.get("nameid").getAsString();
                Message last = null;
                int unread = 0;
                for (Message m : st.messages) {
                    if (m.user == u && u != null && nameid.equals(m.character)) {
                        last = m;
                        if (!"user".equals(m.owner) && m.id > st.lastRead.getOrDefault(u.uuid + nameid, 0L)) {
                            unread++;
                        }
                    }
                }
                Map<String, Object> talk = new LinkedHashMap<>();
                talk.put("ai_character", c);
                talk.put("lastest_message", Map.of("text", last == null || last.text == null ? "" : last.text));
                talk.put("unread_message_count", unread);
                // the bound partner comes first
                talks.add(u != null && nameid.equals(st.partners.get(u)) ? 0 : talks.size(), talk);
            }
            return Map.of("ai_talks", talks);
        });
        s.route("chat/messages/create", req -> {
            Store.User u = req.user();
            String character = character(s, req.need("character")).get("nameid").getAsString();
            String type = req.need("message_type");
            String text = req.str("content");
            String audio = req.str("audio_url");
            if ((text == null || text.trim().isEmpty()) && (audio == null || audio.isEmpty())) {
                throw new Server.ApiError(422, "消息不能为空");
            }
            Message mine = add(st, u, character, "user", text, type, false);
            mine.audio_url = audio;
            mine.improved = improve(text);
            mine.pronunciation = audio == null ? null : pronunciation(text);
            Message reply = add(st, u, character, "assistant", reply(text, type), type, false);
            reply.reply_id = mine.id;
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("id", mine.id);
            created.put("reply_id", reply.id);
            created.put("session_id", mine.session_id);
            created.put("timestamp", mine.timestamp);
            return created;
        });
        s.route("chat/messages", req -> {
            Store.User u = req.user();
            String character = req.need("character");
            long before = req.num("before_id", Integer.MAX_VALUE);
            int size = req.num("batch_size", 20);
            List<Object> page = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0 && page.size() < size; i--) {
                Message m = st.messages.get(i);
                if (m.user == u && character.equals(m.character) && m.id < before) {
                    page.add(json(m));
                    st.lastRead.merge(u.uuid + character, m.id, Math::max);
                }
            }
            return Map.of("messages", page);
        });
        s.route("chat/messages/retry", req -> {
            Message m = mine(st, req.user(), req.num("message_id", -1));
            String type = req.need("score_type");
            if (!Set.of("reply", "optimized", "speaking_score").contains(type)
                    || ("speaking_score".equals(type) && m.pronunciation == null)) {
                throw new Server.ApiError(422, "无法重试：" + type);
            }
            return Map.of("score_status", "waiting");
        });
        s.route("chat/messages/system", req -> {
            Store.User u = req.user();
            String character = character(s, req.need("character")).get("nameid").getAsString();
            String type = req.need("message_type");
            int speaking = req.num("speaking_id", -1);
            String text = "[Stand-in partner, not an AI] Let's start " + ("discuss".equals(type) ? "discussing" : "working on")
                    + (speaking > -1 ? " speaking question #" + speaking + question(s, speaking) : " a new topic") + ". Say something to begin.";
            Message m = add(st, u, character, "assistant", text, type, true);
            if (speaking > -1) {
                m.question_id = speaking;
            }
            return Map.of("message", json(m));
        });
        s.route("complaints", req -> {
            Store.User u = req.user();
            String category = req.need("category");
            if (!CATEGORIES.contains(category)) {
                throw new Server.ApiError(422, "请选择举报类型");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("user", u.uuid);
            c.put("complainable_type", req.need("complainable_type"));
            c.put("complainable_id", req.need("complainable_id_s"));
            c.put("text", req.need("text"));
            c.put("content", req.str("content"));
            c.put("category", category);
            st.complaints.add(c);
            return null;
        });
        http.createContext("/api/chat/pull", ex -> pull(s, ex));
    }

    /**
     * The SSE stream of one message's parts: GET with token, message_id and entities (a JSON list of
     * {type}). Each part is a "data:" event holding a PullMessage; the reply comes word by word.
     */
    private static void pull(Server s, HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        List<Map<String, Object>> events = new ArrayList<>();
        synchronized (s.store) {
            Store.User u = s.store.userByToken(q.get("token"));
            Message mine = null;
            try {
                mine = u == null ? null : mine(s.store.chat, u, Long.parseLong(q.getOrDefault("message_id", "-1")));
            } catch (Server.ApiError | NumberFormatException e) {
                mine = null;
            }
            if (mine == null) {
                Server.send(ex, u == null ? 401 : 404, new byte[0], "text/plain");
                return;
            }
            Message reply = null;
            for (Message m : s.store.chat.messages) {
                if (m.reply_id != null && m.reply_id == mine.id) {
                    reply = m;
                }
            }
            for (JsonElement e : Server.GSON.fromJson(q.getOrDefault("entities", "[]"), JsonArray.class)) {
                String type = e.getAsJsonObject().get("type").getAsString();
                if ("reply_message".equals(type) && reply != null) {
                    events.add(part(reply.id, mine.id, type, "replace", "", "[START]"));
                    for (String word : reply.text.split("(?<= )")) {
                        events.add(part(reply.id, mine.id, type, "append", word, null));
                    }
                    Map<String, Object> done = part(reply.id, mine.id, type, "append", null, "[DONE]");
                    done.put("object_class", "TalkMessage");
                    done.put("object_id", reply.id);
                    events.add(done);
                    s.store.chat.lastRead.merge(u.uuid + mine.character, reply.id, Math::max);
                } else if ("optimized".equals(type)) {
                    Map<String, Object> p = part(mine.id, mine.id, type, "replace",
                            Server.GSON.toJson(Map.of("optimized_text", mine.improved)), "[DONE]");
                    p.put("content_type", "json");
                    p.put("object_class", "TalkMessageScore");
                    p.put("object_id", mine.id);
                    events.add(p);
                } else if ("speaking_score".equals(type) && mine.pronunciation != null) {
                    Map<String, Object> p = part(mine.id, mine.id, type, "replace",
                            Server.GSON.toJson(Map.of("pronunciation", mine.pronunciation)), "[DONE]");
                    p.put("content_type", "json");
                    events.add(p);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (Map<String, Object> event : events) {
                out.write(("data: " + Server.GSON.toJson(event) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Map<String, Object> part(long id, long messageId, String type, String op, String content, String tag) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", String.valueOf(id));
        p.put("message_id", String.valueOf(messageId));
        p.put("type", type);
        p.put("op", op);
        p.put("content", content);
        p.put("content_type", "string");
        p.put("tag", tag);
        return p;
    }

    /** The stand-in reply: what the user said, given back, with a word count and a question. */
    private static String reply(String text, String type) {
        String mode = "character".equals(type) ? "" : " (" + type + " mode)";
        if (text == null || text.trim().isEmpty()) {
            return "[Stand-in reply, not an AI" + mode + "] I got your voice message, but no words were recognised in it. Could you say it again?";
        }
        int words = text.trim().split("\\s+").length;
        return "[Stand-in reply, not an AI" + mode + "] You said: \"" + text.trim() + "\". That is " + words
                + (words == 1 ? " word" : " words") + ". Can you tell me more about it?";
    }

    /** The stand-in "improved sentence": first letter capitalised, a full stop at the end. */
    private static String improve(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "[替身评语，非 AI] 没有识别出文字，无法给出优化建议。";
        }
        String t = text.trim();
        t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
        if (!t.matches(".*[.!?]$")) {
            t += ".";
        }
        return "[替身评语，非 AI] 句首大写，句末加标点。\n优化后的语句：" + t;
    }

    /** The stand-in pronunciation score: each word from its length (5 letters best), the total their mean. */
    private static Map<String, Object> pronunciation(String text) {
        List<Object> details = new ArrayList<>();
        double sum = 0;
        int at = 0;
        String[] words = text == null ? new String[0] : text.trim().split("\\s+");
        for (String w : words) {
            if (w.isEmpty()) {
                continue;
            }
            double score = Math.max(60, 100 - 6 * Math.abs(w.replaceAll("\\W", "").length() - 5));
            sum += score;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("target", w);
            d.put("type", "word");
            d.put("score", score);
            d.put("color", grade(score));
            d.put("comment", grade(score));
            d.put("beg_pos", 0);
            d.put("end_pos", 0);
            d.put("text_beg_pos", at);
            d.put("text_end_pos", at + w.length());
            at += w.length() + 1;
            details.add(d);
        }
        double total = details.isEmpty() ? 0 : Math.round(sum / details.size());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("clickable", true);
        p.put("colors", Map.of("good", "#4CAF50", "fair", "#FF9900", "poor", "#FF6666"));
        p.put("comments", Map.of("good", "发音清晰", "fair", "发音基本准确，可以再练练", "poor", "发音需要注意，听听标准读音"));
        p.put("details", details);
        p.put("illustration", Map.of("normal", "Stand-in score from word lengths, not a speech assessment."));
        p.put("version", 1);
        p.put("total_score", Map.of("score", total, "color", grade(total)));
        return p;
    }

    private static String grade(double score) {
        return score >= 85 ? "good" : score >= 70 ? "fair" : "poor";
    }

    private static Message add(State st, Store.User u, String character, String owner, String text, String type, boolean newSession) {
        Message last = null;
        for (Message m : st.messages) {
            if (m.user == u && character.equals(m.character)) {
                last = m;
            }
        }
        Message m = new Message();
        m.id = st.nextId++;
        m.user = u;
        m.character = character;
        m.owner = owner;
        m.text = text;
        m.message_type = type;
        // a new session starts with an opening message or when the chat mode changes
        m.session_id = last == null || newSession || !type.equals(last.message_type) ? m.id : last.session_id;
        m.timestamp = System.currentTimeMillis();
        st.messages.add(m);
        return m;
    }

    private static Message mine(State st, Store.User u, long id) throws Server.ApiError {
        for (Message m : st.messages) {
            if (m.id == id && m.user == u) {
                return m;
            }
        }
        throw new Server.ApiError(404, "消息不存在");
    }

    /** ' ("<text>")' of the seed's speaking question with this id, or "" when there is none. */
    private static String question(Server s, int id) {
        for (JsonElement t : s.store.seed.getAsJsonObject("practice").getAsJsonObject("speaking").getAsJsonArray("topics")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsInt() == id) {
                    return " (\"" + q.getAsJsonObject().get("text").getAsString() + "\")";
                }
            }
        }
        return "";
    }

    private static JsonArray characters(Server s) {
        JsonObject setup = Server.GSON.fromJson(Server.GSON.toJson(s.store.seed.get("setup"))
                .replace("{base}", "http://127.0.0.1:" + s.port() + "/"), JsonObject.class);
        return setup.getAsJsonObject("options_config").getAsJsonArray("ai_characters");
    }

    private static JsonObject character(Server s, String nameid) throws Server.ApiError {
        for (JsonElement e : characters(s)) {
            if (nameid.equals(e.getAsJsonObject().get("nameid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.ApiError(422, "没有这个 AI 伙伴");
    }

    /** A message as the app's AIMessage reads it, scores included. */
    private static Map<String, Object> json(Message m) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", m.id);
        j.put("owner", m.owner);
        j.put("character", m.character);
        j.put("text", m.text);
        j.put("audio_url", m.audio_url);
        j.put("session_id", m.session_id);
        j.put("timestamp", m.timestamp);
        j.put("reply_id", m.reply_id);
        j.put("question_id", m.question_id);
        if (!"user".equals(m.owner)) {
            j.put("object_class", "TalkMessage");
            j.put("object_id", m.id);
        }
        if (m.improved != null) {
            j.put("optimized_score", Map.of("score_status", "completed", "score_details", Map.of("optimized_text", m.improved),
                    "object_class", "TalkMessageScore", "object_id", m.id));
        }
        if (m.pronunciation != null) {
            j.put("speaking_score", Map.of("score_status", "completed", "score_details", Map.of("pronunciation", m.pronunciation)));
        }
        return j;
    }
}
