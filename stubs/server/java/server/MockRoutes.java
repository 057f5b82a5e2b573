/*
 * Registers the mock-exam routes: exams come from the seed's "mock" object and their questions
 * from "practice"/"speaking". Records live in the Store's shared list and are found by id together
 * with the calling user. Submitting an answer replaces any earlier answer to that task, both in
 * the record and in the Store's speaking answers. A record turns "finished" when its answer count
 * equals the exam's question tasks. Scoring takes two steps: score/request only sets the status to
 * "scoring", and the next score or score/list call computes the bands and the overall score
 * rounded to halves.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Speaking mock exams: the exams of the seed ("mock": parts of tasks, each a notice page or one of
 * the seed's speaking questions, whose audio is /media/question/<id>.wav), the users' records of
 * them (create, continue, redo, delete), the recorded answer of each task (the WAV the app uploaded
 * to /files/, kept as a speaking answer) and the record's scoring and score lists. VIP-only exams
 * and mock scoring are for VIP users only.
 * Scoring stand-in (no AI scorer can be had): each answer gets the band scores of SpeakingRoutes'
 * stand-in, computed from the answer alone; the record's overall score is their mean, in halves.
 * A request starts scoring; the app's next look at the score finds it done.
 */
public class MockRoutes {
    /** The users' mock records, kept in the Store. */
    public static class State {
        public final List<Record> records = new ArrayList<>();
    }

    public static class Record {
        public long id;
        public JsonObject exam;
        public Store.User user;
        public String status = "doing";
        public String scoring = "unscored";
        public Integer latestTaskId;
        long lastSubmission;
        Double overall;
        /** The answer of each task, by task id. */
        public final Map<Integer, SpeakingRoutes.Answer> answers = new LinkedHashMap<>();
    }

    static void register(Server s) {
        Store st = s.store;
        JsonObject mock = st.seed.getAsJsonObject("mock");
        JsonObject speaking = st.seed.getAsJsonObject("practice").getAsJsonObject("speaking");
        String media = "http://127.0.0.1:" + s.port() + "/media/question/";

        s.route("mock/exams", req -> {
            Store.User u = req.userOrNull();
            List<Object> found = new ArrayList<>();
            for (JsonElement e : mock.getAsJsonArray("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (req.str("filter") != null && !req.str("filter").equals(exam.get("division").getAsString())) {
                    continue;
                }
                Record latest = null;
                for (Record r : st.mock.records) {
                    latest = r.user == u && r.exam == exam ? r : latest;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mock_exam_id", exam.get("id").getAsLong());
                m.put("mock_exam_title", exam.get("title").getAsString());
                m.put("permission", permission(exam));
                m.put("latest_record_id", latest == null ? null : latest.id);
                m.put("latest_record_status", latest == null ? null : latest.status);
                found.add(m);
            }
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            return Map.of("page_info", page, "mock_exam_list", PracticeRoutes.slice(found, page));
        });
        s.route("mock/exam", req -> {
            JsonObject exam = allowedExam(mock, req.user(), req.num("mock_exam_id", 0));
            List<Object> parts = new ArrayList<>();
            for (JsonElement p : exam.getAsJsonArray("parts")) {
                JsonObject part = p.getAsJsonObject();
                List<Object> tasks = new ArrayList<>();
                for (JsonElement t : part.getAsJsonArray("tasks")) {
                    JsonObject task = t.getAsJsonObject();
                    boolean question = task.has("question");
                    Map<String, Object> item = new LinkedHashMap<>();
                    if (question) {
                        item.putAll(question(speaking, task.get("question").getAsInt(), media));
                    } else {
                        item.put("type", "text");
                        item.put("content", task.get("text").getAsString());
                    }
                    item.put("isEable", true);
                    tasks.add(Map.of("mock_exam_task_id", task.get("id").getAsInt(), "model", question ? "speakings" : "mock_exam_custom_contents",
                            "need_submission", question, "sequence", tasks.size() + 1, "item", item));
                }
                parts.add(Map.of("mock_exam_part_id", part.get("id").getAsInt(), "mock_exam_part_title", part.get("title").getAsString(),
                        "mock_exam_tasks", tasks));
            }
            return Map.of("display_title", exam.get("title").getAsString(), "mock_exam_specification", parts);
        });
        s.route("mock/records", req -> {
            Store.User u = req.user();
            List<Object> found = new ArrayList<>();
            for (int i = st.mock.records.size() - 1; i >= 0; i--) {
                Record r = st.mock.records.get(i);
                if (r.user == u) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("mock_exam_record_id", r.id);
                    m.put("mock_exam_id", r.exam.get("id").getAsLong());
                    m.put("mock_exam_title", r.exam.get("title").getAsString());
                    m.put("status", r.status);
                    m.put("last_submission_at", r.lastSubmission);
                    m.put("permission", permission(r.exam));
                    found.add(m);
                }
            }
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            return Map.of("page_info", page, "mock_exam_record_list", PracticeRoutes.slice(found, page));
        });
        s.route("mock/records/create", req -> {
            Record r = new Record();
            r.user = req.user();
            r.exam = allowedExam(mock, r.user, req.num("mock_exam_id", 0));
            r.id = st.nextId();
            r.lastSubmission = System.currentTimeMillis() / 1000;
            st.mock.records.add(r);
            return Map.of("mock_exam_record_id", r.id);
        });
        s.route("mock/record", req -> {
            Record r = record(st, req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("elapsed_time", 0);
            m.put("is_timesup", false);
            m.put("latest_task_id", r.latestTaskId);
            m.put("mock_exam_id", r.exam.get("id").getAsLong());
            m.put("scoring_status", r.scoring);
            m.put("status", r.status);
            return m;
        });
        s.route("mock/records/delete", req -> {
            Record r = record(st, req);
            st.mock.records.remove(r);
            st.speaking.answers.removeAll(r.answers.values());
            return null;
        });
        s.route("mock/answers/submit", req -> {
            Record r = record(st, req);
            int taskId = req.num("mock_exam_task_id", 0);
            JsonObject task = null;
            int tasks = 0;
            for (JsonElement p : r.exam.getAsJsonArray("parts")) {
                for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tasks")) {
                    tasks += t.getAsJsonObject().has("question") ? 1 : 0;
                    task = t.getAsJsonObject().get("id").getAsInt() == taskId ? t.getAsJsonObject() : task;
                }
            }
            if (task == null || !task.has("question") || task.get("question").getAsInt() != req.num("model_id", 0)) {
                throw new Server.ApiError(404, "题目不在这套模考里");
            }
            SpeakingRoutes.Answer a = new SpeakingRoutes.Answer();
            a.audio = req.need("audio_url");
            a.seconds = SpeakingRoutes.wavSeconds(a.audio);
            a.timetaken = (int) Math.round(a.seconds);
            a.user = r.user;
            a.speakingId = req.num("model_id", 0);
            a.id = String.valueOf(st.nextId());
            a.created = System.currentTimeMillis() / 1000;
            SpeakingRoutes.Answer earlier = r.answers.put(taskId, a);
            st.speaking.answers.remove(earlier);
            st.speaking.answers.add(a);
            r.latestTaskId = taskId;
            r.lastSubmission = a.created;
            r.status = r.answers.size() == tasks ? "finished" : "doing";
            return null;
        });
        s.route("mock/score/request", req -> {
            Record r = record(st, req);
            if (!r.user.vip_info.is_vip) {
                throw new Server.ApiError(403, "升级会员后可查看模考的 AI 评分");
            }
            if (!"scoring".equals(r.scoring)) {
                r.scoring = "scoring";
            }
            return null;
        });
        s.route("mock/score", req -> {
            Record r = scored(record(st, req));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", r.exam.get("division").getAsString());
            m.put("is_vip", r.user.vip_info.is_vip);
            m.put("last_submission_at", r.lastSubmission);
            m.put("mock_exam_title", r.exam.get("title").getAsString());
            m.put("scoring_details", r.overall == null ? null : Map.of("overall_score", r.overall, "max_score", 9));
            m.put("scoring_status", r.scoring);
            return m;
        });
        s.route("mock/score/list", req -> {
            Record r = scored(record(st, req));
            List<Object> details = new ArrayList<>();
            for (JsonElement p : r.exam.getAsJsonArray("parts")) {
                List<Object> submissions = new ArrayList<>();
                for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tasks")) {
                    SpeakingRoutes.Answer a = r.answers.get(t.getAsJsonObject().get("id").getAsInt());
                    if (a != null) {
                        submissions.add(Map.of("mock_exam_submission_id", Long.parseLong(a.id),
                                "question", question(speaking, a.speakingId, media), "answer", answer(a)));
                    }
                }
                if (!submissions.isEmpty()) {
                    details.add(Map.of("part_type", p.getAsJsonObject().get("title").getAsString(), "submissions", submissions));
                }
            }
            Map<String, Object> page = PracticeRoutes.page(req, 0);
            PracticeRoutes.slice(List.of(), page);
            return Map.of("page_info", page,
                    "record_details", Map.of("mock_exam_title", r.exam.get("title").getAsString(), "details", details));
        });
    }

    private static Object permission(JsonObject exam) {
        return exam.has("permission") ? exam.get("permission").getAsString() : null;
    }

    /** The exam with this id; a VIP-only exam is refused to a user who is not VIP. */
    private static JsonObject allowedExam(JsonObject mock, Store.User u, int id) throws Server.ApiError {
        for (JsonElement e : mock.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (exam.get("id").getAsInt() == id) {
                if ("vip".equals(permission(exam)) && !u.vip_info.is_vip) {
                    throw new Server.ApiError(403, "这套模考仅对会员开放");
                }
                return exam;
            }
        }
        throw new Server.ApiError(404, "模考不存在");
    }

    /** The caller's record named in the call. */
    private static Record record(Store st, Req req) throws Server.ApiError {
        Store.User u = req.user();
        long id = req.num("mock_exam_record_id", 0);
        for (Record r : st.mock.records) {
            if (r.id == id && r.user == u) {
                return r;
            }
        }
        throw new Server.ApiError(404, "模考记录不存在");
    }

    /** Finishes the scoring a request started: each answer's bands, the mean of their overall bands. */
    private static Record scored(Record r) {
        if ("scoring".equals(r.scoring)) {
            double sum = 0;
            for (SpeakingRoutes.Answer a : r.answers.values()) {
                a.bands = SpeakingRoutes.bands(a);
                a.status = "completed";
                sum += a.bands.get("overall");
            }
            r.overall = Math.round(sum / Math.max(1, r.answers.size()) * 2) / 2.0;
            r.scoring = "scored";
        }
        return r;
    }

    /**
     * A speaking question of the seed as the mock's task item and submission question read it: the
     * practice screen's, without its neighbours and recall counts.
     */
    private static Map<String, Object> question(JsonObject speaking, int id, String media) throws Server.ApiError {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.putAll(SpeakingRoutes.question(speaking, id, media));
        m.keySet().removeAll(List.of("prev_id", "next_id", "recall_count"));
        Map<?, ?> topic = (Map<?, ?>) m.get("topic");
        m.put("topic", Map.of("topic_id", topic.get("topic_id"), "name", topic.get("name"), "question_count", topic.get("question_count")));
        m.put("model_class", "Speaking");
        return m;
    }

    private static Map<String, Object> answer(SpeakingRoutes.Answer a) {
        Map<String, Object> m = SpeakingRoutes.listed(a);
        m.put("algo", Map.of("name", "speaking"));
        return m;
    }
}
