package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Exam recalls: a user writes down the real exam's type (human/computer), date, test centre, the
 * bank's speaking topics that came up (with the questions ticked) and topics not in the bank. A new
 * recall is a draft; sending it makes it active and puts it in the feed as a comment, which its
 * author may delete. Test centres come from the seed ("exam_recall"), grouped by region, initial
 * and city; a centre the user can't find is added as a feedback and used by its id.
 */
public class ExamRecallRoutes {
    public static class State {
        public final Map<Long, Recall> recalls = new LinkedHashMap<>();
        /** User-added topics and test centres, by id. */
        public final Map<Integer, Feedback> feedbacks = new LinkedHashMap<>();
        /** Feed comments: comment id to recall id, in the order they were posted. */
        public final Map<Long, Long> comments = new LinkedHashMap<>();
    }

    public static class Recall {
        public long id;
        public Store.User user;
        public String examType;
        public String examDate;
        public String locationType;
        public Integer locationId;
        public String comment;
        public String status = "draft";
        public final List<Topic> topics = new ArrayList<>();
    }

    /** A topic of a recall: a bank topic ("speaking_topic") or a user-added one ("feedback"). */
    public static class Topic {
        public int id;
        public String type;
        public int topicableId;
        public String partType;
        public final Set<Integer> speakings = new HashSet<>();
        public Integer newFeedbackId;
    }

    public static class Feedback {
        public int id;
        public String category;
        public final Map<String, Object> content = new LinkedHashMap<>();
    }

    static void register(Server s) {
        Store st = s.store;
        State state = st.examRecall;
        JsonObject speaking = st.seed.getAsJsonObject("practice").getAsJsonObject("speaking");
        JsonArray centres = st.seed.getAsJsonObject("exam_recall").getAsJsonArray("centres");

        s.route("practice/exam_recall/create", req -> {
            Store.User u = req.user();
            Recall r = new Recall();
            r.examType = examType(req.need("exam_type"));
            r.examDate = date(req.need("exam_date"));
            r.id = st.nextId();
            r.user = u;
            place(r, req, centres, state);
            r.comment = req.str("comment");
            state.recalls.put(r.id, r);
            return detail(r, state, speaking, centres);
        });
        s.route("practice/exam_recall", req -> detail(mine(state, req, "id"), state, speaking, centres));
        s.route("practice/exam_recall/update", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            if (req.str("exam_type") != null) {
                r.examType = examType(req.str("exam_type"));
            }
            if (req.str("exam_date") != null) {
                r.examDate = date(req.str("exam_date"));
            }
            place(r, req, centres, state);
            if (req.str("comment") != null) {
                r.comment = req.str("comment");
            }
            if (req.str("exam_recall_speaking_topics") != null) {
                for (JsonElement e : Server.GSON.fromJson(req.str("exam_recall_speaking_topics"), JsonArray.class)) {
                    JsonObject p = e.getAsJsonObject();
                    Topic t = attach(r, p.get("speaking_topicable_type").getAsString(),
                            p.get("speaking_topicable_id").getAsInt(), speaking, state, st);
                    choose(t, p.get("exam_recall_speakings"), p.get("new_speaking_feedback"), state, st);
                }
            }
            return detail(r, state, speaking, centres);
        });
        s.route("practice/exam_recall/speaking_feedback", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            Topic t = topicOf(r, req.num("exam_recall_speaking_topic_id", 0));
            JsonElement fb = req.str("new_speaking_feedback") == null ? null
                    : Server.GSON.fromJson(req.str("new_speaking_feedback"), JsonElement.class);
            JsonElement saves = req.str("exam_recall_speakings") == null ? null
                    : Server.GSON.fromJson(req.str("exam_recall_speakings"), JsonElement.class);
            t.speakings.clear();
            choose(t, saves, fb, state, st);
            return Map.of("exam_recall_speaking_topics", topics(r, state, speaking));
        });
        s.route("practice/exam_recall/topic/delete", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            r.topics.remove(topicOf(r, req.num("exam_recall_speaking_topic_id", 0)));
            return Map.of();
        });
        s.route("practice/exam_recall/delete", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            state.recalls.remove(r.id);
            state.comments.values().removeIf(id -> id == r.id);
            return Map.of();
        });
        s.route("practice/exam_recall/submit", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            if (r.locationId == null || r.topics.isEmpty()) {
                throw new Server.ApiError(422, "请填写考点和考场题目后再提交");
            }
            if (!"active".equals(r.status)) {
                r.status = "active";
                state.comments.put(st.nextId(), r.id);
            }
            return Map.of();
        });
        s.route("practice/exam_recalls", req -> {
            Store.User u = req.user();
            List<Object> mine = new ArrayList<>();
            for (Recall r : state.recalls.values()) {
                if (r.user == u) {
                    mine.add(0, recall(r, state, speaking, centres));
                }
            }
            Map<String, Object> page = PracticeRoutes.page(req, mine.size());
            return Map.of("exam_recalls", PracticeRoutes.slice(mine, page), "page_info", page);
        });
        s.route("practice/exam_recall/lookup", req -> {
            Store.User u = req.user();
            int count = 0;
            Long latest = null;
            for (Recall r : state.recalls.values()) {
                if (r.user == u && "draft".equals(r.status)) {
                    count++;
                    latest = r.id;
                }
            }
            Map<String, Object> drafts = new LinkedHashMap<>();
            drafts.put("count", count);
            drafts.put("lastest_updated_id", latest);
            return Map.of("draft_exam_recalls", drafts);
        });
        s.route("practice/comments", req -> {
            List<Object> all = new ArrayList<>();
            for (Map.Entry<Long, Long> c : state.comments.entrySet()) {
                Recall r = state.recalls.get(c.getValue());
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", c.getKey());
                comment.put("sourceable", recall(r, state, speaking, centres));
                comment.put("user", r.user.shown());
                all.add(0, comment);
            }
            Map<String, Object> page = PracticeRoutes.page(req, all.size());
            return Map.of("comments", PracticeRoutes.slice(all, page), "page_info", page);
        });
        s.route("practice/comment/delete", req -> {
            Store.User u = req.user();
            long id = Long.parseLong(req.need("comment_id"));
            Long recallId = state.comments.get(id);
            if (recallId == null || state.recalls.get(recallId).user != u) {
                throw new Server.ApiError(404, "评论不存在");
            }
            state.comments.remove(id);
            return Map.of();
        });
        s.route("practice/exam_recall/tags", req -> Map.of("speaking",
                Map.of("part", speaking.get("part"), "tag", speaking.get("tag"))));
        s.route("practice/exam_recall/topics", req -> {
            Map<String, List<Object>> byCatalog = new TreeMap<>();
            for (JsonObject t : PracticeRoutes.select(speaking.getAsJsonArray("topics"), req, x -> true)) {
                byCatalog.computeIfAbsent(PracticeRoutes.str(t, "category"), k -> new ArrayList<>())
                        .add(Map.of("name", PracticeRoutes.str(t, "name"), "topic_id", t.get("id").getAsInt()));
            }
            List<Object> list = new ArrayList<>();
            byCatalog.forEach((catalog, items) -> list.add(Map.of("catalog", catalog, "items", items)));
            return Map.of("speaking_topics", list);
        });
        s.route("practice/feedback/speaking_topic", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            Feedback f = newTopic(req, st, state);
            Topic t = attach(r, "feedback", f.id, speaking, state, st);
            t.partType = req.need("part_type");
            return Map.of("feedback", feedback(f));
        });
        s.route("practice/feedback/speaking_topic/update", req -> {
            Recall r = mine(state, req, "exam_recall_id");
            // the app names the topic by its feedback's id, as feedbacks_speaking_topics lists it
            Topic t = addedTopic(r, req.num("id", 0));
            Feedback f = newTopic(req, st, state);
            state.feedbacks.remove(f.id);
            f.id = t.topicableId;
            state.feedbacks.put(f.id, f);
            if (f.content.isEmpty()) {
                r.topics.remove(t);
            }
            return Map.of("feedback", feedback(f));
        });
        s.route("practice/exam_locations", req -> {
            String type = examType(req.need("exam_type"));
            Map<String, Map<String, Map<String, List<Object>>>> regions = new LinkedHashMap<>();
            for (JsonElement e : centres) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("exam_types").toString().contains('"' + type + '"')) {
                    regions.computeIfAbsent(PracticeRoutes.str(c, "region"), k -> new TreeMap<>())
                            .computeIfAbsent(PracticeRoutes.str(c, "initial"), k -> new LinkedHashMap<>())
                            .computeIfAbsent(PracticeRoutes.str(c, "city"), k -> new ArrayList<>())
                            .add(location(c));
                }
            }
            List<Object> list = new ArrayList<>();
            int[] division = {0};
            regions.forEach((region, initials) -> {
                List<Object> ini = new ArrayList<>();
                initials.forEach((initial, cities) -> {
                    List<Object> divisions = new ArrayList<>();
                    cities.forEach((city, locs) -> divisions.add(Map.of("division_id", ++division[0], "name", city,
                            "initial", initial, "locations", locs)));
                    ini.add(Map.of("initial", initial, "divisions", divisions));
                });
                list.add(Map.of("label", region, "value", region, "initials", ini));
            });
            return Map.of("exam_locations", list);
        });
        s.route("practice/exam_locations/search", req -> {
            String type = examType(req.need("exam_type"));
            String text = req.need("search_text").trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (JsonElement e : centres) {
                JsonObject c = e.getAsJsonObject();
                String where = (PracticeRoutes.str(c, "city") + " " + PracticeRoutes.str(c, "name")).toLowerCase(Locale.ROOT);
                if (!text.isEmpty() && where.contains(text) && c.getAsJsonArray("exam_types").toString().contains('"' + type + '"')) {
                    found.add(location(c));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("division_id", 0);
            d.put("name", text);
            d.put("initial", null);
            d.put("locations", found);
            return d;
        });
        s.route("practice/feedback/exam_location", req -> {
            req.user();
            Feedback f = new Feedback();
            f.id = (int) st.nextId();
            f.category = req.need("category");
            f.content.put("exam_type", examType(req.need("exam_type")));
            f.content.put("city", req.need("city").trim());
            f.content.put("name", req.need("name").trim());
            state.feedbacks.put(f.id, f);
            return Map.of("feedback", feedback(f));
        });
    }

    private static String examType(String type) throws Server.ApiError {
        if (!"human".equals(type) && !"computer".equals(type)) {
            throw new Server.ApiError(422, "请选择考试类型");
        }
        return type;
    }

    /** An exam date yyyy-MM-dd (or yyyy-M-d), no later than today. */
    private static String date(String date) throws Server.ApiError {
        try {
            String[] p = date.trim().split("-");
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            if (d.isAfter(LocalDate.now())) {
                throw new Server.ApiError(422, "考试日期不能晚于今天");
            }
            return d.toString();
        } catch (RuntimeException e) {
            throw new Server.ApiError(422, "请选择考试日期");
        }
    }

    /** Sets the test centre when the call names one: a seed centre or a user-added one. */
    private static void place(Recall r, Req req, JsonArray centres, State state) throws Server.ApiError {
        String type = req.str("exam_locationable_type");
        if (type == null) {
            return;
        }
        int id = req.num("exam_locationable_id", 0);
        if (!("exam_location".equals(type) && centre(centres, id) != null
                || "feedback".equals(type) && state.feedbacks.containsKey(id))) {
            throw new Server.ApiError(422, "考点不存在");
        }
        r.locationType = type;
        r.locationId = id;
    }

    private static JsonObject centre(JsonArray centres, int id) {
        for (JsonElement e : centres) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> location(JsonObject c) {
        return Map.of("location_id", c.get("id").getAsInt(), "name", PracticeRoutes.str(c, "name"));
    }

    private static Recall mine(State state, Req req, String key) throws Server.ApiError {
        Store.User u = req.user();
        Recall r = state.recalls.get((long) req.num(key, 0));
        if (r == null || r.user != u) {
            throw new Server.ApiError(404, "回忆不存在");
        }
        return r;
    }

    private static Topic topicOf(Recall r, int id) throws Server.ApiError {
        for (Topic t : r.topics) {
            if (t.id == id) {
                return t;
            }
        }
        throw new Server.ApiError(404, "题目不存在");
    }

    /** The recall's user-added topic made of this feedback. */
    private static Topic addedTopic(Recall r, int feedbackId) throws Server.ApiError {
        for (Topic t : r.topics) {
            if ("feedback".equals(t.type) && t.topicableId == feedbackId) {
                return t;
            }
        }
        throw new Server.ApiError(404, "题目不存在");
    }

    /** The recall's topic for a bank topic or user-added one, added when it isn't there yet. */
    private static Topic attach(Recall r, String type, int id, JsonObject speaking, State state, Store st)
            throws Server.ApiError {
        for (Topic t : r.topics) {
            if (t.type.equals(type) && t.topicableId == id) {
                return t;
            }
        }
        Topic t = new Topic();
        t.type = type;
        t.topicableId = id;
        if ("speaking_topic".equals(type)) {
            t.partType = PracticeRoutes.str(PracticeRoutes.topic(speaking, id), "part_type");
        } else if (!state.feedbacks.containsKey(id)) {
            throw new Server.ApiError(404, "话题不存在");
        } else {
            t.partType = String.valueOf(state.feedbacks.get(id).content.get("part_type"));
        }
        t.id = (int) st.nextId();
        r.topics.add(t);
        return t;
    }

    /** Ticks the questions of [{speaking_id}] and keeps the typed question {content} as a feedback. */
    private static void choose(Topic t, JsonElement saves, JsonElement fb, State state, Store st) {
        if (saves != null && saves.isJsonArray()) {
            for (JsonElement e : saves.getAsJsonArray()) {
                t.speakings.add(e.getAsJsonObject().get("speaking_id").getAsInt());
            }
        }
        if (fb != null && fb.isJsonObject()) {
            JsonObject o = fb.getAsJsonObject();
            String text = o.has("content") ? o.get("content").getAsString() : "";
            if (text.trim().isEmpty()) {
                t.newFeedbackId = null;
            } else {
                Feedback f = new Feedback();
                f.id = (int) st.nextId();
                f.category = "new_speaking";
                f.content.put("speaking_content", text.trim());
                f.content.put("speaking_topic_id", t.topicableId);
                state.feedbacks.put(f.id, f);
                t.newFeedbackId = f.id;
            }
        }
    }

    private static Feedback newTopic(Req req, Store st, State state) throws Server.ApiError {
        Feedback f = new Feedback();
        f.id = (int) st.nextId();
        f.category = req.need("category");
        String part = req.need("part_type");
        for (String k : List.of("part1_content", "part2_content", "part3_content")) {
            String v = req.str(k);
            if (v != null && !v.trim().isEmpty()) {
                f.content.put(k, v.trim());
            }
        }
        if (!f.content.isEmpty()) {
            f.content.put("part_type", part);
        }
        state.feedbacks.put(f.id, f);
        return f;
    }

    private static Map<String, Object> feedback(Feedback f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("category", f.category);
        m.put("model_name", "feedback");
        m.put("content", f.content);
        return m;
    }

    private static Map<String, Object> detail(Recall r, State state, JsonObject speaking, JsonArray centres) throws Server.ApiError {
        return Map.of("exam_recall", recall(r, state, speaking, centres));
    }

    static Map<String, Object> recall(Recall r, State state, JsonObject speaking, JsonArray centres) throws Server.ApiError {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("exam_type", r.examType);
        m.put("exam_date", r.examDate);
        m.put("comment", r.comment);
        m.put("status", r.status);
        Object place = null;
        if ("exam_location".equals(r.locationType)) {
            place = Map.of("id", r.locationId, "model_name", "exam_location",
                    "name", PracticeRoutes.str(centre(centres, r.locationId), "name"));
        } else if ("feedback".equals(r.locationType)) {
            Feedback f = state.feedbacks.get(r.locationId);
            place = Map.of("id", r.locationId, "model_name", "feedback", "name", f.content.get("city") + " " + f.content.get("name"));
        }
        m.put("exam_locationable", place);
        m.put("exam_recall_speaking_topics", topics(r, state, speaking));
        return m;
    }

    private static Map<String, Object> topics(Recall r, State state, JsonObject speaking) throws Server.ApiError {
        List<Object> bank = new ArrayList<>();
        List<Object> added = new ArrayList<>();
        for (Topic t : r.topics) {
            if ("feedback".equals(t.type)) {
                added.add(Map.of("exam_recall_speaking_topic_id", t.id, "part_type", t.partType,
                        "feedback", feedback(state.feedbacks.get(t.topicableId))));
                continue;
            }
            JsonObject topic = PracticeRoutes.topic(speaking, t.topicableId);
            List<Object> speakings = new ArrayList<>();
            JsonArray questions = topic.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                int id = q.get("id").getAsInt();
                String part = "part1".equals(t.partType) ? "part1" : i == 0 ? "part2" : "part3";
                Map<String, Object> sp = new LinkedHashMap<>();
                sp.put("exam_recall_speaking_id", id);
                sp.put("selected", t.speakings.contains(id));
                sp.put("speaking_id", id);
                sp.put("text", PracticeRoutes.str(q, "text"));
                sp.put("part_type", part);
                sp.put("speaking_topic_id", t.topicableId);
                speakings.add(sp);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("exam_recall_speaking_topic_id", t.id);
            m.put("part_type", t.partType);
            m.put("speaking_topic", Map.of("topic_id", t.topicableId, "name", PracticeRoutes.str(topic, "name")));
            m.put("exam_recall_speakings", speakings);
            m.put("new_speaking_feedback", t.newFeedbackId == null ? null : feedback(state.feedbacks.get(t.newFeedbackId)));
            bank.add(m);
        }
        return Map.of("speaking_topics", bank, "feedbacks_speaking_topics", added);
    }
}
