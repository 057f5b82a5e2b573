package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.PracticeRoutes.page;
import static server.PracticeRoutes.slice;
import static server.PracticeRoutes.str;

/**
 * Reading practice from the seed's "reading" block: the catalogue (categories, tags, filters), the
 * passages with their question groups ("readings"), and the users' submitted answers (kept in
 * Store.readingAnswers). A submission is scored against the right answers each reading keeps under
 * "answers" (question number, or a range such as "15-16", to the accepted values; "a|b" accepts
 * either); every question number counts one mark.
 */
class ReadingRoutes {

    /** One submitted attempt. */
    static class Answer {
        String id;
        Store.User user;
        int passageId;
        String readingId;
        long createdAt;
        int timetaken;
        int score;
        int max;
        List<Map<String, Object>> answers;
    }

    static void register(Server s) {
        Store st = s.store;
        JsonObject seed = st.seed.getAsJsonObject("reading");

        s.route("practice/readings", req -> {
            String category = req.need("category");
            JsonObject filter = PracticeRoutes.filter(req);
            List<Object> found = new ArrayList<>();
            boolean grouped = "cambridge".equals(category);
            for (JsonElement pe : seed.getAsJsonArray("passages")) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject paper = find(seed.getAsJsonArray("papers"), str(p, "paper"));
                if (!matches(filter, "catalog", str(paper, "book")) || !matches(filter, "passage", str(p, "passage_type"))) {
                    continue;
                }
                if (!grouped) {
                    String tag = req.str("tag");
                    if (tag == null || "all".equals(tag) || tag.equals(str(p, "topic"))) {
                        found.add(passageRow(seed, p));
                    }
                    continue;
                }
                // 真题：按套题分组；选了题型时列出该题型的题组，否则列出文章
                String title = str(find(seed.getAsJsonArray("books"), str(paper, "book")), "name") + " " + str(paper, "name");
                List<Object> subs = group(found, title);
                for (JsonElement re : p.getAsJsonArray("readings")) {
                    JsonObject r = re.getAsJsonObject();
                    if (filter.has("reading_type") && filter.get("reading_type").getAsString().equals(str(r, "reading_type"))) {
                        subs.add(Map.of("passage_id", String.valueOf(p.get("id").getAsInt()), "reading_id", str(r, "reading_id"),
                                "title", "Passage " + str(p, "passage_type") + "  Q" + r.get("num_min").getAsInt() + "-" + r.get("num_max").getAsInt(),
                                "tags_list", List.of(typeTag(seed, str(r, "reading_type")))));
                    }
                }
                if (!filter.has("reading_type")) {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    sub.put("passage_id", String.valueOf(p.get("id").getAsInt()));
                    sub.put("reading_id", null);
                    sub.put("title", "Passage " + str(p, "passage_type") + "  " + str(p, "title"));
                    sub.put("tags_list", typeTags(seed, p));
                    subs.add(sub);
                }
            }
            found.removeIf(g -> grouped && ((List<?>) ((Map<?, ?>) g).get("sub_list")).isEmpty());
            Map<String, Object> page = page(req, found.size());
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("page_info", page);
            reply.put(grouped ? "list" : "passages", slice(found, page));
            return reply;
        });

        s.route("practice/reading/detail", req -> {
            JsonObject p = passage(seed, req.need("passage_id"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("passage", passageOf(seed, p));
            reply.put("readings", readings(p, req.str("reading_id")));
            JsonObject paper = find(seed.getAsJsonArray("papers"), str(p, "paper"));
            reply.put("question_paper", paper);
            reply.put("question_topic", find(seed.getAsJsonArray("books"), str(paper, "book")));
            return reply;
        });

        s.route("practice/reading/submit", req -> {
            Store.User u = req.user();
            JsonObject p = passage(seed, req.need("passage_id"));
            String readingId = req.str("reading_id");
            // 用户的作答：题号 -> 答案
            Map<String, List<String>> given = new LinkedHashMap<>();
            for (JsonElement e : Server.GSON.fromJson(req.need("answers"), JsonArray.class)) {
                List<String> values = new ArrayList<>();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("answer")) {
                    values.add(v.getAsString());
                }
                given.put(e.getAsJsonObject().get("question_num").getAsString(), values);
            }
            Answer a = new Answer();
            a.id = String.valueOf(st.nextId());
            a.user = u;
            a.passageId = p.get("id").getAsInt();
            a.readingId = readingId;
            a.createdAt = System.currentTimeMillis() / 1000;
            a.timetaken = req.num("timetaken", 0);
            a.answers = new ArrayList<>();
            for (JsonElement re : p.getAsJsonArray("readings")) {
                JsonObject r = re.getAsJsonObject();
                if (readingId != null && !readingId.equals(str(r, "reading_id"))) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> key : r.getAsJsonObject("answers").entrySet()) {
                    score(a, key.getKey(), key.getValue().getAsJsonArray(), given.getOrDefault(key.getKey(), List.of()));
                }
            }
            st.readingAnswers.add(a);
            return answerOf(st, seed, a);
        });

        s.route("practice/reading/answer", req -> answerOf(st, seed, answer(st, req.need("answer_id"))));

        s.route("practice/reading/answers", req -> {
            String passageId = req.need("passage_id");
            String readingId = req.str("reading_id");
            Store.User u = "user".equals(req.str("tag")) ? req.user() : null;
            List<Object> found = new ArrayList<>();
            for (int i = st.readingAnswers.size() - 1; i >= 0; i--) {
                Answer a = st.readingAnswers.get(i);
                if (passageId.equals(String.valueOf(a.passageId)) && (readingId == null || readingId.equals(a.readingId))
                        && (u == null || a.user == u)) {
                    found.add(answerOf(st, seed, a));
                }
            }
            Map<String, Object> page = page(req, found.size());
            return Map.of("page_info", page, "answers", slice(found, page));
        });

        s.route("practice/answer/delete", req -> {
            Store.User u = req.user();
            if (!"reading".equals(req.str("answer_type"))) {
                throw new Server.Pass();
            }
            Answer a = answer(st, req.need("answer_id"));
            if (a.user != u) {
                throw new Server.ApiError(403, "只能删除自己的答题记录");
            }
            st.readingAnswers.remove(a);
            return null;
        });
    }

    /** The "reading" entry of practice/topic_tags: the catalogue's categories. */
    static Map<String, Object> menu(Store st) {
        return Map.of("categories", st.seed.getAsJsonObject("reading").get("categories"));
    }

    /**
     * Scores one question key against its right answers. A range "15-16" holds one mark per
     * number: each right value given earns one, in number order.
     */
    private static void score(Answer a, String key, JsonArray right, List<String> given) {
        List<String> correct = new ArrayList<>();
        for (JsonElement e : right) {
            correct.add(e.getAsString());
        }
        String[] range = key.split("-");
        int from = Integer.parseInt(range[0].trim());
        int to = Integer.parseInt(range[range.length - 1].trim());
        int hits = 0;
        if (from == to) {
            // 同一题号的多个空按顺序对应各自的正确答案
            hits = given.isEmpty() ? 0 : 1;
            for (int i = 0; i < given.size(); i++) {
                if (!accepts(correct.get(Math.min(i, correct.size() - 1)), given.get(i))) {
                    hits = 0;
                }
            }
        } else {
            List<String> picked = new ArrayList<>();
            for (String g : given) {
                for (String c : correct) {
                    if (accepts(c, g) && !picked.contains(c)) {
                        picked.add(c);
                    }
                }
            }
            hits = picked.size();
        }
        for (int n = from; n <= to; n++) {
            Map<String, Object> inner = new LinkedHashMap<>();
            inner.put("answer", given);
            inner.put("correct_answer", correct);
            inner.put("is_correct", n - from < hits);
            inner.put("question_num", String.valueOf(n));
            a.answers.add(inner);
            a.score += n - from < hits ? 1 : 0;
            a.max++;
        }
    }

    private static boolean accepts(String right, String given) {
        for (String r : right.split("\\|")) {
            if (r.trim().toLowerCase(Locale.ROOT).equals(given.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> answerOf(Store st, JsonObject seed, Answer a) throws Server.ApiError {
        JsonObject p = passage(seed, String.valueOf(a.passageId));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("answers", a.answers);
        reply.put("created_at", a.createdAt);
        reply.put("id", a.id);
        reply.put("max_score", a.max);
        reply.put("score_status", "completed");
        reply.put("scores", Map.of("overall", Map.of("key", "overall", "max", a.max, "score", a.score)));
        reply.put("timetaken", a.timetaken);
        // a deleted account's answers show no user
        reply.put("user", st.usersByPhone.containsValue(a.user) ? a.user.shown() : null);
        reply.put("readings", readings(p, a.readingId));
        reply.put("reading_passage", passageOf(seed, p));
        return reply;
    }

    private static Answer answer(Store st, String id) throws Server.ApiError {
        for (Answer a : st.readingAnswers) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Server.ApiError(404, "答题记录不存在");
    }

    /** The passage's question groups as the app reads them (right answers left out), or the one asked for. */
    private static List<Object> readings(JsonObject p, String readingId) {
        List<Object> list = new ArrayList<>();
        int sequence = 0;
        for (JsonElement e : p.getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("passage_id", String.valueOf(p.get("id").getAsInt()));
            r.addProperty("sequence", ++sequence);
            r.addProperty("status", "active");
            r.remove("answers");
            if (readingId == null || readingId.equals(str(r, "reading_id"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static JsonObject passageOf(JsonObject seed, JsonObject p) {
        JsonObject passage = new JsonObject();
        passage.add("content", p.get("content"));
        passage.add("difficulty", p.get("difficulty"));
        passage.add("id", p.get("id"));
        passage.add("introduction", p.get("introduction"));
        passage.add("passage_id", p.get("id"));
        passage.add("tags_list", Server.GSON.toJsonTree(typeTags(seed, p)));
        passage.add("title", p.get("title"));
        String type = str(p, "passage_type");
        passage.add("passage_type_info", Server.GSON.toJsonTree(Map.of("short_name", "P" + type, "full_name", "Passage " + type, "name", "Passage " + type)));
        return passage;
    }

    private static Map<String, Object> passageRow(JsonObject seed, JsonObject p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("passage_id", String.valueOf(p.get("id").getAsInt()));
        row.put("difficulty", str(p, "difficulty"));
        row.put("id", String.valueOf(p.get("id").getAsInt()));
        row.put("introduction", str(p, "introduction"));
        row.put("tags_list", typeTags(seed, p));
        row.put("title", str(p, "title"));
        return row;
    }

    private static List<Object> typeTags(JsonObject seed, JsonObject p) {
        List<Object> tags = new ArrayList<>();
        for (JsonElement r : p.getAsJsonArray("readings")) {
            tags.add(typeTag(seed, str(r.getAsJsonObject(), "reading_type")));
        }
        return tags;
    }

    private static Map<String, Object> typeTag(JsonObject seed, String type) {
        return Map.of("key", type, "label", str(seed.getAsJsonObject("type_labels"), type), "color", "648CFF");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> group(List<Object> groups, String title) {
        for (Object g : groups) {
            if (title.equals(((Map<String, Object>) g).get("title"))) {
                return (List<Object>) ((Map<String, Object>) g).get("sub_list");
            }
        }
        List<Object> subs = new ArrayList<>();
        groups.add(Map.of("title", title, "sub_list", subs));
        return subs;
    }

    private static boolean matches(JsonObject filter, String key, String value) {
        return !filter.has(key) || filter.get(key).isJsonNull() || filter.get(key).getAsString().equals(value);
    }

    private static JsonObject passage(JsonObject seed, String id) throws Server.ApiError {
        for (JsonElement e : seed.getAsJsonArray("passages")) {
            if (id.equals(String.valueOf(e.getAsJsonObject().get("id").getAsInt()))) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.ApiError(404, "文章不存在");
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
