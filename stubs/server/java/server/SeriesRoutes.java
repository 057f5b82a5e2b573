/*
 * Registers the series routes on the Server, all sharing the single list in st.series, and returns
 * the export handler that Server mounts on its own context; that handler locks the Store itself
 * because it runs outside serve's lock. Each route finds its series through series(), which
 * matches the id against the caller's token user and answers 404 otherwise, and then finds a
 * question through question() or questionOrSpeaking(), which appends a new question when the
 * speaking is not yet in the series. setQuestions rebuilds the list in the order of speaking_ids
 * and reuses existing questions by speaking id, so their synopsis, details and answer survive.
 * newQuestion splits the cue card's text after "You should say:" at commas into detail prompts. An
 * answer exists only after answer/create: until then status reports failed and retry refuses.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Series ("speaking fusion"): a user bundles Part 2&3 questions of the seed into one series, gives
 * it a title and a story, writes a synopsis per question and gets an AI answer with a translation.
 * No model can be had, so the answer is a plain stand-in built from the bundled questions: the
 * question's first line, the user's synopsis and detail answers, and the series' story tying it to
 * the other questions of the bundle; the "translation" lists, in Chinese, what the answer is made
 * of. Both are ready at once. The answer text is given to VIP users only: for the others the
 * answer comes "locked", without its text, and is_vip false. register() also returns the handler of
 * the "share my series" download, a text file of the user's active series.
 */
class SeriesRoutes {

    static class State {
        final List<Series> series = new ArrayList<>();
    }

    static class Series {
        int id;
        Store.User user;
        String title;
        String content;
        String status = "draft";
        long updatedAt = System.currentTimeMillis();
        final List<Question> questions = new ArrayList<>();
    }

    static class Question {
        int id;
        JsonObject speaking;
        JsonObject topic;
        String synopsis;
        JsonArray details;
        Answer answer;
    }

    static class Answer {
        int id;
        String text;
        String translation;
        int timetaken;
    }

    static HttpHandler register(Server s) {
        Store st = s.store;
        JsonObject speaking = st.seed.getAsJsonObject("practice").getAsJsonObject("speaking");

        s.route("practice/speaking_fusions", req -> {
            Store.User u = req.user();
            String status = req.str("status");
            List<Object> list = new ArrayList<>();
            for (Series f : st.series.series) {
                if (f.user == u && (status == null || status.equals(f.status))) {
                    list.add(info(f));
                }
            }
            return Map.of("speaking_fusions", list);
        });
        s.route("practice/speaking_fusion", req -> Map.of("speaking_fusion", info(series(st, req))));
        s.route("practice/speaking_fusion/create", req -> {
            Store.User u = req.user();
            Series f = new Series();
            f.id = (int) st.nextId();
            f.user = u;
            f.title = "串题 " + (st.series.series.stream().filter(x -> x.user == u).count() + 1);
            setQuestions(st, speaking, f, req);
            st.series.series.add(f);
            return Map.of("speaking_fusion", info(f));
        });
        s.route("practice/speaking_fusion/update", req -> {
            Series f = series(st, req);
            if (req.body.has("speaking_ids")) {
                setQuestions(st, speaking, f, req);
            }
            if (req.str("title") != null) {
                f.title = req.need("title");
                f.content = req.need("content");
                f.status = "active";
            }
            f.updatedAt = System.currentTimeMillis();
            return Map.of("speaking_fusion", info(f));
        });
        s.route("practice/speaking_fusion/delete", req -> {
            st.series.series.remove(series(st, req));
            return null;
        });
        s.route("practice/speaking_fusion/questions", req -> {
            Series f = series(st, req);
            List<Object> list = new ArrayList<>();
            for (Question q : f.questions) {
                list.add(question(f, q));
            }
            return Map.of("questions", list);
        });
        s.route("practice/speaking_fusion/question/delete", req -> {
            Series f = series(st, req);
            if (f.questions.size() <= 1 && !"draft".equals(f.status)) {
                throw new Server.ApiError(422, "串题至少保留一道题");
            }
            f.questions.remove(question(f, req));
            return null;
        });
        s.route("practice/speaking_fusion/speakings", req -> {
            Store.User u = req.user();
            String tag = req.str("tag");
            JsonObject filter = PracticeRoutes.filter(req);
            List<Object> found = new ArrayList<>();
            for (JsonElement t : speaking.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject();
                if (!"part23".equals(PracticeRoutes.str(topic, "part_type"))
                        || filter.has("category") && !filter.get("category").getAsString().equals(PracticeRoutes.str(topic, "category"))) {
                    continue;
                }
                for (JsonElement e : topic.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    boolean fused = inSeries(st, u, q.get("id").getAsInt());
                    String fusion = filter.has("fusion_status") ? filter.get("fusion_status").getAsString() : null;
                    if ((tag == null || "all".equals(tag) || tag.equals(PracticeRoutes.str(q, "tag")))
                            && (fusion == null || fusion.equals(fused ? "in_fusion" : "no_fusion"))) {
                        found.add(Map.of("id", q.get("id").getAsInt(), "text", PracticeRoutes.str(q, "text"), "topic", topic(topic)));
                    }
                }
            }
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            return Map.of("speakings", PracticeRoutes.slice(found, page), "page_info", page);
        });
        s.route("practice/speaking_fusion/question", req -> {
            Series f = series(st, req);
            return Map.of("question", question(f, questionOrSpeaking(st, speaking, f, req)));
        });
        s.route("practice/speaking_fusion/answer/create", req -> {
            Series f = series(st, req);
            Question q = questionOrSpeaking(st, speaking, f, req);
            q.synopsis = req.need("synopsis");
            q.details = req.str("details") == null ? q.details : Server.GSON.fromJson(req.str("details"), JsonArray.class);
            if (q.answer == null) {
                q.answer = new Answer();
                q.answer.id = (int) st.nextId();
            }
            generate(f, q);
            f.updatedAt = System.currentTimeMillis();
            return answer(st, f, q, req.user().vip_info.is_vip);
        });
        s.route("practice/speaking_fusion/answer", req -> {
            Series f = series(st, req);
            Question q = question(f, req);
            boolean vip = req.user().vip_info.is_vip;
            Map<String, Object> detail = new LinkedHashMap<>();
            Map<String, Object> answer = q.answer == null ? null : answer(st, f, q, vip);
            detail.put("answer", answer);
            detail.put("is_vip", vip);
            detail.put("question", question(f, q));
            Map<String, Object> fusion = new LinkedHashMap<>(info(f));
            fusion.put("questions", List.of());
            fusion.put("updated_at", java.time.Instant.ofEpochMilli(f.updatedAt).toString());
            fusion.put("user", f.user.shown());
            detail.put("speaking_fusion", fusion);
            return detail;
        });
        s.route("practice/speaking_fusion/status", req -> {
            Question q = question(series(st, req), req);
            return Map.of("status", q.answer == null ? "failed" : "completed", "type", req.need("type"));
        });
        s.route("practice/speaking_fusion/retry", req -> {
            Series f = series(st, req);
            Question q = question(f, req);
            if (q.answer == null || q.synopsis == null) {
                throw new Server.ApiError(422, "请先写思路");
            }
            generate(f, q);
            return null;
        });
        // "My series" as a text file to share (GET ?token=): each active series, its story, its
        // questions and, for a VIP user, their answers
        return ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String token = query == null ? null : java.net.URLDecoder.decode(query.replaceFirst("^.*token=([^&]*).*$", "$1"), StandardCharsets.UTF_8);
            Store.User u;
            synchronized (st) {
                u = st.userByToken(token);
            }
            if (u == null) {
                Server.send(ex, 401, new byte[0], "text/plain");
                return;
            }
            StringBuilder out = new StringBuilder();
            synchronized (st) {
                for (Series f : st.series.series) {
                    if (f.user == u && "active".equals(f.status)) {
                        out.append(f.title).append("\n").append(f.content).append("\n");
                        for (Question q : f.questions) {
                            out.append("\n").append(PracticeRoutes.str(q.speaking, "text")).append("\n");
                            if (q.answer != null && u.vip_info.is_vip) {
                                out.append(q.answer.text).append("\n");
                            }
                        }
                        out.append("\n");
                    }
                }
            }
            Server.send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        };
    }

    /** The series of the id asked for, if it is the user's. */
    private static Series series(Store st, Req req) throws Server.ApiError {
        Store.User u = req.user();
        int id = req.num("id", 0);
        for (Series f : st.series.series) {
            if (f.id == id && f.user == u) {
                return f;
            }
        }
        throw new Server.ApiError(404, "串题不存在");
    }

    private static Question question(Series f, Req req) throws Server.ApiError {
        int id = req.num("question_id", 0);
        for (Question q : f.questions) {
            if (q.id == id) {
                return q;
            }
        }
        throw new Server.ApiError(404, "题目不在串题里");
    }

    /** By question_id, or by speaking_id: the question of that speaking, added to the series if it is not in it. */
    private static Question questionOrSpeaking(Store st, JsonObject speaking, Series f, Req req) throws Server.ApiError {
        if (req.str("question_id") != null) {
            return question(f, req);
        }
        int speakingId = req.num("speaking_id", 0);
        for (Question q : f.questions) {
            if (q.speaking.get("id").getAsInt() == speakingId) {
                return q;
            }
        }
        Question q = newQuestion(st, speaking, speakingId);
        f.questions.add(q);
        return q;
    }

    /** The series' questions become the speakings asked for, in that order; those already in it keep their work. */
    private static void setQuestions(Store st, JsonObject speaking, Series f, Req req) throws Server.ApiError {
        JsonArray ids = req.body.getAsJsonArray("speaking_ids");
        if (ids == null || ids.size() == 0) {
            throw new Server.ApiError(422, "请至少选择一道题");
        }
        List<Question> next = new ArrayList<>();
        for (JsonElement e : ids) {
            Question kept = null;
            for (Question q : f.questions) {
                if (q.speaking.get("id").getAsInt() == e.getAsInt()) {
                    kept = q;
                }
            }
            next.add(kept != null ? kept : newQuestion(st, speaking, e.getAsInt()));
        }
        f.questions.clear();
        f.questions.addAll(next);
    }

    private static Question newQuestion(Store st, JsonObject speaking, int speakingId) throws Server.ApiError {
        for (JsonElement t : speaking.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            for (JsonElement e : topic.getAsJsonArray("questions")) {
                if (e.getAsJsonObject().get("id").getAsInt() == speakingId && "part23".equals(PracticeRoutes.str(topic, "part_type"))) {
                    Question q = new Question();
                    q.id = (int) st.nextId();
                    q.speaking = e.getAsJsonObject();
                    q.topic = topic;
                    // A cue card's points ("You should say: where..., who..., and explain why...") are its details
                    q.details = new JsonArray();
                    String text = PracticeRoutes.str(q.speaking, "text");
                    int say = text.indexOf("You should say:");
                    for (String point : say < 0 ? new String[0] : text.substring(say + 15).split(",")) {
                        JsonObject d = new JsonObject();
                        d.addProperty("question", point.trim().replaceFirst("^and ", "").replaceFirst("\\.$", ""));
                        q.details.add(d);
                    }
                    return q;
                }
            }
        }
        throw new Server.ApiError(404, "只能串 Part 2&3 的题");
    }

    private static boolean inSeries(Store st, Store.User u, int speakingId) {
        for (Series f : st.series.series) {
            for (Question q : f.questions) {
                if (f.user == u && q.speaking.get("id").getAsInt() == speakingId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stand-in answer and translation, from the question, the user's synopsis and details and the series' other questions. */
    private static void generate(Series f, Question q) {
        StringBuilder text = new StringBuilder(q.synopsis.trim());
        if (!text.toString().matches(".*[.!?]$")) {
            text.append('.');
        }
        int answered = 0;
        for (JsonElement e : q.details) {
            String a = PracticeRoutes.str(e.getAsJsonObject(), "answer");
            if (a != null && !a.isBlank()) {
                text.append(' ').append(a.trim()).append(a.trim().matches(".*[.!?]$") ? "" : ".");
                answered++;
            }
        }
        List<String> others = new ArrayList<>();
        for (Question o : f.questions) {
            if (o != q) {
                others.add(PracticeRoutes.str(o.topic, "name").toLowerCase());
            }
        }
        if (f.content != null && !f.content.isBlank()) {
            text.append(" This is part of a story I often tell: ").append(f.content.trim());
            text.append(f.content.trim().matches(".*[.!?]$") ? "" : ".");
        }
        if (!others.isEmpty()) {
            text.append(" The same experience also helps me talk about ").append(String.join(", ", others)).append('.');
        }
        q.answer.text = text.toString();
        q.answer.timetaken = Math.max(30, q.answer.text.split("\\s+").length * 60 / 140);
        q.answer.translation = "【参考翻译】这段回答围绕“" + PracticeRoutes.str(q.topic, "name") + "”展开：先用你的思路作答，"
                + (answered > 0 ? "再补充 " + answered + " 个细节，" : "")
                + (others.isEmpty() ? "" : "最后把同一段经历连到串题里的另外 " + others.size() + " 个话题。");
    }

    private static Map<String, Object> info(Series f) {
        int answered = 0;
        for (Question q : f.questions) {
            answered += q.answer != null ? 1 : 0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("title", f.title);
        m.put("content", f.content);
        m.put("status", f.status);
        m.put("question_count", f.questions.size());
        m.put("answered_count", answered);
        return m;
    }

    private static Map<String, Object> topic(JsonObject topic) {
        return Map.of("labels", List.of(), "name", PracticeRoutes.str(topic, "name"),
                "question_count", topic.getAsJsonArray("questions").size(), "topic_id", topic.get("id").getAsInt());
    }

    private static Map<String, Object> question(Series f, Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_status", q.answer == null ? null : "completed");
        m.put("id", q.id);
        m.put("speaking_id", q.speaking.get("id").getAsInt());
        m.put("speaking_topic_id", q.topic.get("id").getAsInt());
        m.put("text", PracticeRoutes.str(q.speaking, "text"));
        m.put("title", PracticeRoutes.str(q.topic, "name"));
        m.put("labels", List.of());
        m.put("prediction", "new".equals(PracticeRoutes.str(q.speaking, "tag")));
        m.put("details", q.details);
        m.put("synopsis", q.synopsis);
        int at = f.questions.indexOf(q);
        Question next = at + 1 < f.questions.size() ? f.questions.get(at + 1) : null;
        m.put("next_question", next == null ? null : Map.of("id", next.id, "generated_answer", next.answer != null));
        return m;
    }

    private static Map<String, Object> answer(Store st, Series f, Question q, boolean vip) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_status", "completed");
        m.put("answer_text", q.answer.text);
        m.put("id", q.answer.id);
        m.put("question_id", q.id);
        m.put("speaking_fusion_id", f.id);
        m.put("speaking_id", q.speaking.get("id").getAsInt());
        m.put("speaking_topic_id", q.topic.get("id").getAsInt());
        m.put("translate_status", "completed");
        m.put("translation", q.answer.translation);
        m.put("speaking_answer_collection_id", st.answerCollections(f.user).get("SpeakingFusion::Answer:" + q.answer.id));
        m.put("word_limit", null);
        m.put("timetaken", q.answer.timetaken);
        m.put("word_count", q.answer.text.split("\\s+").length);
        if (!vip) {
            // the answer is there but locked: the app shows the upgrade prompt for it
            m.put("answer_status", "locked");
            m.put("translate_status", "locked");
            m.put("answer_text", null);
            m.put("translation", null);
        }
        return m;
    }
}
