/*
 * Registers listening-mode routes over the seed's speaking topics and returns the handler for
 * /mp3/question/ clips. Topics are narrowed by part_type, by an optional tag and by the filter's
 * category. Topic pages count practice from Store.practiced and work out their own page numbers.
 * The single-question route falls back to the topic's first question when the asked id is not in
 * that topic. The clip handler matches the path's id to a question and sends a 330 Hz, 16-bit, 8
 * kHz tone lasting 333 ms per word of the question, or a 404 with an empty body.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listening mode over the speaking topics of the seed's "practice" block: its menus (parts, tags,
 * topic categories), a part's topics page by page, the queue of a part's questions (each question's
 * clip, then its sample answer's clip) and the question to start from, the one asked when it is in
 * the topic (where the listener stopped), else the topic's first. Topic pages carry the user's practice
 * counts (Store.practiced).
 * register() also returns the handler of /mp3/: a question's clip. Text-to-speech can't be had, so
 * each clip is a plain tone, a third of a second per word of the question.
 */
class Mp3Routes {

    static HttpHandler register(Server s) {
        JsonObject speaking = s.store.seed.getAsJsonObject("practice").getAsJsonObject("speaking");
        String base = "http://127.0.0.1:" + s.port() + "/";

        s.route("practice/mp3/topic_tags", req -> {
            JsonArray categories = new JsonArray();
            for (JsonElement f : speaking.getAsJsonArray("filter")) {
                if (f.getAsJsonObject().has("part")) {
                    categories.add(f);
                }
            }
            return Map.of("part", speaking.get("part"), "tag", speaking.get("tag"), "filter", categories, "sort", List.of());
        });
        s.route("practice/mp3/topics", req -> {
            Store.User u = req.userOrNull();
            Map<Integer, Integer> done = u == null ? Map.of() : s.store.practiced(u);
            List<JsonObject> found = topics(speaking, req);
            int practicedTopics = 0;
            for (JsonObject t : found) {
                practicedTopics += practiced(done, t) > 0 ? 1 : 0;
            }
            int size = Math.max(1, req.num("page_size", 20));
            int pages = Math.max(1, (found.size() + size - 1) / size);
            int page = Math.max(1, req.num("page", 1));
            List<Object> topics = new ArrayList<>();
            for (JsonObject t : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                JsonArray questions = t.getAsJsonArray("questions");
                topics.add(Map.of("e_keys", List.of(), "topic_addition", Map.of("question_practiced_count", practiced(done, t)),
                        "topic", Map.of("topic_id", t.get("id").getAsInt(), "name", t.get("name").getAsString(),
                                "question_text", questions.get(0).getAsJsonObject().get("text").getAsString(),
                                "question_count", questions.size(), "labels", List.of())));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("current_page", page);
            info.put("next_page", page < pages ? page + 1 : null);
            info.put("prev_page", page > 1 ? page - 1 : null);
            info.put("total_count", found.size());
            info.put("total_pages", pages);
            return Map.of("page_info", info, "topic_practiced_count", practicedTopics, "topics", topics);
        });
        s.route("practice/mp3/speakings", req -> {
            List<Integer> ids = new ArrayList<>();
            List<Object> speakings = new ArrayList<>();
            for (JsonObject t : topics(speaking, req)) {
                for (JsonElement q : t.getAsJsonArray("questions")) {
                    ids.add(q.getAsJsonObject().get("id").getAsInt());
                    speakings.add(speaking(base, t, q.getAsJsonObject()));
                }
            }
            return Map.of("speaking_ids", ids, "speakings", speakings);
        });
        s.route("practice/mp3/speaking", req -> {
            int topicId = req.num("speaking_topic_id", 0);
            int id = req.num("speaking_id", 0);
            for (JsonElement e : speaking.getAsJsonArray("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("id").getAsInt() == topicId) {
                    JsonArray questions = t.getAsJsonArray("questions");
                    JsonObject q = questions.get(0).getAsJsonObject();
                    for (JsonElement other : questions) {
                        if (other.getAsJsonObject().get("id").getAsInt() == id) {
                            q = other.getAsJsonObject();
                        }
                    }
                    return Map.of("speaking", speaking(base, t, q));
                }
            }
            throw new Server.ApiError(404, "话题不存在");
        });

        return ex -> {
            String name = ex.getRequestURI().getPath().substring("/mp3/question/".length()).replace(".wav", "");
            for (JsonElement t : speaking.getAsJsonArray("topics")) {
                for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("id").getAsString().equals(name)) {
                        String text = q.getAsJsonObject().get("text").getAsString();
                        Server.send(ex, 200, tone(text.split("\\s+").length * 333), "audio/wav");
                        return;
                    }
                }
            }
            Server.send(ex, 404, new byte[0], "text/plain");
        };
    }

    /** The asked part's topics with the asked tag ("all": any) and topic category. */
    private static List<JsonObject> topics(JsonObject speaking, Req req) throws Server.ApiError {
        String part = req.need("part_type");
        String tag = req.str("tag");
        JsonObject filter = PracticeRoutes.filter(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : speaking.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (part.equals(t.get("part_type").getAsString()) && (tag == null || "all".equals(tag) || tag.equals(t.get("tag").getAsString()))
                    && (!filter.has("category") || filter.get("category").getAsString().equals(t.get("category").getAsString()))) {
                found.add(t);
            }
        }
        return found;
    }

    /** How often the user has practised the topic's questions. */
    private static int practiced(Map<Integer, Integer> done, JsonObject topic) {
        int n = 0;
        for (JsonElement q : topic.getAsJsonArray("questions")) {
            n += done.getOrDefault(q.getAsJsonObject().get("id").getAsInt(), 0);
        }
        return n;
    }

    /** One question as listening mode plays it: its clip, and its sample answer with that clip. */
    private static Map<String, Object> speaking(String base, JsonObject topic, JsonObject q) {
        int id = q.get("id").getAsInt();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("text", q.get("text").getAsString());
        item.put("part_type", topic.get("part_type").getAsString());
        item.put("speaking_topic_id", topic.get("id").getAsInt());
        item.put("speaking_topic_name", topic.get("name").getAsString());
        item.put("audios", List.of(Map.of("url", base + "mp3/question/" + id + ".wav")));
        item.put("speaking_demos", !q.has("demo") ? List.of() : List.of(Map.of("speaking_demo_id", id,
                "text", q.get("demo").getAsString(), "audios", List.of(Map.of("url", base + "media/demo/" + id + ".wav")))));
        return item;
    }

    /** A WAV tone of the given length: 8 kHz, 16-bit mono. */
    private static byte[] tone(int ms) {
        int samples = 8 * ms;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0x46464952, 36 + 2 * samples, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 16000, 0x00100002, 0x61746164, 2 * samples};
        for (int h : header) {
            for (int i = 0; i < 4; i++) {
                out.write(h >>> (8 * i));
            }
        }
        for (int i = 0; i < samples; i++) {
            int v = (int) (3000 * Math.sin(2 * Math.PI * 330 * i / 8000.0));
            out.write(v);
            out.write(v >> 8);
        }
        return out.toByteArray();
    }
}
