/*
 * Registers the practice routes and returns the /media/ handler. Lists are narrowed by select,
 * then page builds page_info with a temporary "size" entry that slice removes, so each response
 * calls slice once after page. Word and sentence collections are de-duplicated by category and
 * content. Answer collections are keyed by "type:id", and the time each is created is kept in
 * answerCollectedAt. The media handler maps question/, demo/ and word/ paths to text and sends an
 * 8-bit, 440 Hz tone sized by the text's word count, capped at 60 words; paths it cannot map get a
 * 404.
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
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import server.Store.Collection;

/**
 * Practice content from the seed's "practice" block: speaking parts, topics, their tags and
 * questions, explanations and sample answers, writing questions, search over both, word lookup,
 * and the user's collected words, sentences and sample answers (kept in Store).
 * register() also returns the handler of /media/: the audio the content links to. Text-to-speech
 * can't be had, so each clip is a plain tone whose length follows the text it stands for.
 */
class PracticeRoutes {

    static HttpHandler register(Server s) {
        Store st = s.store;
        JsonObject seed = st.seed.getAsJsonObject("practice");
        JsonObject speaking = seed.getAsJsonObject("speaking");
        JsonObject writing = seed.getAsJsonObject("writing");
        String media = "http://127.0.0.1:" + s.port() + "/media/";

        s.route("practice/topic_tags", req -> {
            Map<String, Object> tags = new LinkedHashMap<>();
            tags.put("speaking", menu(speaking));
            tags.put("writing", menu(writing));
            tags.put("reading", ReadingRoutes.menu(st));
            return tags;
        });
        s.route("practice/topics", req -> {
            Store.User u = req.userOrNull();
            List<JsonObject> found = select(speaking.getAsJsonArray("topics"), req,
                    t -> practiceFilter(req, practiced(st, u, t) > 0));
            int done = 0;
            for (JsonObject t : found) {
                done += practiced(st, u, t) > 0 ? 1 : 0;
            }
            Map<String, Object> page = page(req, found.size());
            List<Object> topics = new ArrayList<>();
            for (JsonObject t : slice(found, page)) {
                JsonArray questions = t.getAsJsonArray("questions");
                topics.add(Map.of("e_keys", List.of(),
                        "topic", Map.of("topic_id", t.get("id").getAsInt(), "name", str(t, "name"),
                                "question_text", str(questions.get(0).getAsJsonObject(), "text"),
                                "question_count", questions.size(), "labels", labels(speaking, t)),
                        "topic_addition", Map.of("question_practiced_count", practiced(st, u, t))));
            }
            return Map.of("page_info", page, "topic_practiced_count", done, "topics", topics);
        });
        s.route("practice/writings", req -> {
            Store.User u = req.userOrNull();
            List<JsonObject> found = select(writing.getAsJsonArray("questions"), req, t -> true);
            int done = 0;
            for (JsonObject w : found) {
                done += count(st, u, w.get("id").getAsInt()) > 0 ? 1 : 0;
            }
            Map<String, Object> page = page(req, found.size());
            List<Object> writings = new ArrayList<>();
            for (JsonObject w : slice(found, page)) {
                writings.add(Map.of("e_keys", List.of(),
                        "writing", Map.of("writing_id", w.get("id").getAsInt(), "title", str(w, "title"),
                                "labels", labels(writing, w)),
                        "writing_addition", Map.of("question_practiced_count", count(st, u, w.get("id").getAsInt()))));
            }
            return Map.of("page_info", page, "practiced_question_count", done, "writings", writings);
        });
        s.route("practice/topic/tags", req -> {
            JsonObject topic = topic(speaking, req.num("topic_id", 0));
            List<Object> tags = new ArrayList<>();
            tags.add(Map.of("key", "all", "label", "全部"));
            JsonObject names = speaking.getAsJsonObject("question_tags");
            for (String key : names.keySet()) {
                for (JsonElement q : topic.getAsJsonArray("questions")) {
                    if (key.equals(str(q.getAsJsonObject(), "tag"))) {
                        tags.add(Map.of("key", key, "label", str(names, key)));
                        break;
                    }
                }
            }
            return Map.of("tags", tags);
        });
        s.route("practice/topic/questions", req -> {
            Store.User u = req.userOrNull();
            JsonObject topic = topic(speaking, req.num("topic_id", 0));
            String tag = req.str("speaking_tag");
            Map<String, List<Object>> parts = new LinkedHashMap<>();
            List<Object> records = new ArrayList<>();
            int done = 0;
            for (JsonElement e : topic.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                int id = q.get("id").getAsInt();
                done += count(st, u, id) > 0 ? 1 : 0;
                if (tag == null || "all".equals(tag) || tag.equals(str(q, "tag"))) {
                    String part = q.has("part") ? str(q, "part") : label(speaking, str(topic, "part_type"));
                    parts.computeIfAbsent(part, k -> new ArrayList<>())
                            .add(Map.of("id", id, "text", str(q, "text"), "practiced_count", count(st, u, id)));
                    records.add(Map.of("speaking_id", id, "practiced_count", count(st, u, id)));
                }
            }
            List<Object> partList = new ArrayList<>();
            parts.forEach((name, questions) -> partList.add(Map.of("name", name, "questions", questions)));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("topic_id", topic.get("id").getAsInt());
            t.put("name", str(topic, "name"));
            t.put("part_type", str(topic, "part_type"));
            t.put("part_name", label(speaking, str(topic, "part_type")));
            t.put("parts", partList);
            t.put("question_count", topic.getAsJsonArray("questions").size());
            t.put("recall_count", 0);
            return Map.of("e_keys", List.of(), "topic", t,
                    "topic_addition", Map.of("practiced_count", done, "questions", records));
        });
        s.route("practice/question/explanation", req -> {
            int id = req.num("speaking_id", 0);
            JsonObject q = question(speaking, id);
            Store.User u = req.userOrNull();
            List<Object> demos = new ArrayList<>();
            if (q.has("demo")) {
                Map<String, Object> demo = new LinkedHashMap<>();
                demo.put("demo_id", id);
                demo.put("text", str(q, "demo"));
                demo.put("audios", List.of(Map.of("label", "UK", "url", media + "demo/" + id + ".wav")));
                demo.put("speaking_answer_collection_id",
                        u == null ? null : st.answerCollections(u).get("SpeakingDemo:" + id));
                demos.add(demo);
            }
            Map<String, Object> explan = new LinkedHashMap<>();
            explan.put("question_text", str(q, "text"));
            explan.put("explanation", q.has("explanation") ? str(q, "explanation") : "");
            explan.put("explanation_id", q.has("explanation") ? id : null);
            explan.put("demos", demos);
            return explan;
        });
        s.route("practice/answer_collection/create", req -> {
            Map<String, Integer> mine = st.answerCollections(req.user());
            String key = req.need("collectable_type") + ":" + req.need("collectable_id");
            return Map.of("speaking_answer_collection_id", mine.computeIfAbsent(key, k -> {
                int id = (int) st.nextId();
                st.answerCollectedAt.put(id, System.currentTimeMillis() / 1000);
                return id;
            }));
        });
        s.route("practice/answer_collection/delete", req -> {
            int id = req.num("speaking_answer_collection_id", 0);
            if (!st.answerCollections(req.user()).values().remove(id)) {
                throw new Server.ApiError(404, "收藏不存在");
            }
            return null;
        });
        s.route("practice/search/config", req -> Map.of("filters", seed.get("search")));
        s.route("practice/search", req -> {
            String model = req.need("model_name");
            String part = req.need("part_type");
            String[] words = req.need("search_text").toLowerCase(Locale.ROOT).trim().split("\\s+");
            boolean topics = "speaking_topic".equals(model);
            JsonObject area = topics ? speaking : writing;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : area.getAsJsonArray(topics ? "topics" : "questions")) {
                JsonObject item = e.getAsJsonObject();
                String text = (str(item, topics ? "name" : "title") + " " + (topics
                        ? item.getAsJsonArray("questions").toString() : str(item, "text"))).toLowerCase(Locale.ROOT);
                boolean all = part.equals(str(item, "part_type"));
                for (String w : words) {
                    all &= text.contains(w);
                }
                if (all) {
                    found.add(item);
                }
            }
            Map<String, Object> page = page(req, found.size());
            List<Object> items = new ArrayList<>();
            for (JsonObject item : slice(found, page)) {
                items.add(Map.of("id", item.get("id").getAsInt(), "resource_type", model, "part_type", part,
                        "title", str(item, topics ? "name" : "title"),
                        "description", topics ? str(item.getAsJsonArray("questions").get(0).getAsJsonObject(), "text")
                                : str(item, "text"),
                        "labels", labels(area, item)));
            }
            return Map.of("e_keys", List.of(words), "items", items, "page_info", page);
        });
        s.route("practice/word", req -> {
            String word = req.need("word").toLowerCase(Locale.ROOT).replaceAll("[^a-z'-]", "");
            for (JsonElement e : seed.getAsJsonArray("words")) {
                JsonObject info = e.getAsJsonObject().deepCopy();
                if (!word.equals(str(info, "word"))) {
                    continue;
                }
                for (JsonElement p : info.getAsJsonArray("prons")) {
                    JsonObject pron = p.getAsJsonObject();
                    pron.addProperty("sound", media + "word/" + word + "_" + str(pron, "dialect").toLowerCase(Locale.ROOT) + ".wav");
                }
                Store.User u = req.userOrNull();
                Collection c = u == null ? null : find(st, u, x -> "word".equals(x.category) && word.equals(x.content));
                info.addProperty("collection_id", c == null ? null : c.collection_id);
                return info;
            }
            throw new Server.ApiError(404, "没有查到这个单词");
        });
        s.route("practice/collection/create", req -> {
            Store.User u = req.user();
            String category = req.need("category");
            String content = req.need("content");
            Collection c = find(st, u, x -> x.category.equals(category) && x.content.equals(content));
            if (c == null) {
                c = new Collection();
                c.collection_id = st.nextId();
                c.category = category;
                c.content = content;
                c.sentence = req.str("sentence");
                c.word_id = req.str("word_id") == null ? null : req.num("word_id", 0);
                st.collections(u).add(c);
            }
            return collectInfo(c);
        });
        s.route("practice/collection/sentence", req -> {
            Store.User u = req.userOrNull();
            String content = req.need("content");
            return collectInfo(u == null ? null : find(st, u, x -> x.category.equals(req.str("category")) && x.content.equals(content)));
        });
        s.route("practice/collection/delete", req -> {
            long id = Long.parseLong(req.need("collection_id"));
            if (!st.collections(req.user()).removeIf(c -> c.collection_id == id)) {
                throw new Server.ApiError(404, "收藏不存在");
            }
            return null;
        });

        return ex -> {
            String path = ex.getRequestURI().getPath().substring("/media/".length());
            String text = null;
            if (path.startsWith("question/")) {
                JsonObject q = question(speaking, Integer.parseInt(path.replaceAll("\\D", "")));
                text = q != null ? str(q, "text") : null;
            } else if (path.startsWith("demo/")) {
                JsonObject q = question(speaking, Integer.parseInt(path.replaceAll("\\D", "")));
                text = q != null && q.has("demo") ? str(q, "demo") : null;
            } else if (path.startsWith("word/")) {
                text = path.substring(5, path.lastIndexOf('_'));
            }
            if (text == null) {
                Server.send(ex, 404, new byte[0], "text/plain");
            } else {
                Server.send(ex, 200, tone(text.split("\\s+").length), "audio/wav");
            }
        };
    }

    /** The part, tag and filter menus of the speaking or writing block. */
    private static Map<String, Object> menu(JsonObject area) {
        return Map.of("part", area.get("part"), "tag", area.get("tag"), "filter", area.get("filter"), "sort", List.of());
    }

    /** Items of the asked part with the asked tag ("all": any) and every asked filter value. */
    static List<JsonObject> select(JsonArray items, Req req, Predicate<JsonObject> more) throws Server.ApiError {
        String part = req.need("part");
        String tag = req.str("tag");
        JsonObject filter = filter(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean ok = part.equals(str(item, "part_type")) && (tag == null || "all".equals(tag) || tag.equals(str(item, "tag")))
                    && (!filter.has("category") || filter.get("category").getAsString().equals(str(item, "category")));
            if (ok && more.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The call's filter object (JSON in a string), empty when there is none. */
    static JsonObject filter(Req req) {
        return req.str("filter") == null ? new JsonObject() : Server.GSON.fromJson(req.str("filter"), JsonObject.class);
    }

    private static boolean practiceFilter(Req req, boolean done) {
        JsonObject f = filter(req);
        return !f.has("practice") || f.get("practice").getAsString().equals(done ? "done" : "todo");
    }

    /** Page numbers of a list of total items, for the asked page and page_size. */
    static Map<String, Object> page(Req req, int total) {
        int size = Math.max(1, req.num("page_size", 20));
        int pages = Math.max(1, (total + size - 1) / size);
        int current = Math.max(1, req.num("page", 1));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current_page", current);
        page.put("next_page", current < pages ? current + 1 : null);
        page.put("prev_page", current > 1 ? current - 1 : null);
        page.put("total_count", total);
        page.put("total_pages", pages);
        page.put("size", size);
        return page;
    }

    static <T> List<T> slice(List<T> all, Map<String, Object> page) {
        int size = (Integer) page.remove("size");
        int from = Math.min(all.size(), ((Integer) page.get("current_page") - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The chip of an item's tag, as the menu labels it. */
    private static List<Object> labels(JsonObject area, JsonObject item) {
        String tag = str(item, "tag");
        for (JsonElement e : area.getAsJsonArray("tag")) {
            if (tag.equals(str(e.getAsJsonObject(), "key"))) {
                return List.of(Map.of("key", tag, "label", str(e.getAsJsonObject(), "label"), "color", "new".equals(tag) ? "FF6666" : "648CFF"));
            }
        }
        return List.of();
    }

    static String label(JsonObject area, String part) {
        for (JsonElement e : area.getAsJsonArray("part")) {
            if (part.equals(str(e.getAsJsonObject(), "key"))) {
                return str(e.getAsJsonObject(), "label");
            }
        }
        return part;
    }

    static JsonObject topic(JsonObject speaking, int id) throws Server.ApiError {
        for (JsonElement e : speaking.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.ApiError(404, "话题不存在");
    }

    static JsonObject question(JsonObject speaking, int id) {
        for (JsonElement t : speaking.getAsJsonArray("topics")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsInt() == id) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** How often the user has practised this question. */
    private static int count(Store st, Store.User u, int id) {
        return u == null ? 0 : st.practiced(u).getOrDefault(id, 0);
    }

    private static int practiced(Store st, Store.User u, JsonObject topic) {
        int n = 0;
        for (JsonElement q : topic.getAsJsonArray("questions")) {
            n += count(st, u, q.getAsJsonObject().get("id").getAsInt()) > 0 ? 1 : 0;
        }
        return n;
    }

    private static Collection find(Store st, Store.User u, Predicate<Collection> test) {
        for (Collection c : st.collections(u)) {
            if (test.test(c)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> collectInfo(Collection c) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("collection_id", c == null ? null : c.collection_id);
        info.put("collected", c != null);
        return info;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A WAV tone standing for spoken text: a third of a second per word, 8 kHz, 8-bit mono. */
    static byte[] tone(int words) {
        int samples = 8000 * Math.min(60, words) / 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, samples};
        for (int h : header) {
            for (int i = 0; i < 4; i++) {
                out.write(h >>> (8 * i));
            }
        }
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }
}
