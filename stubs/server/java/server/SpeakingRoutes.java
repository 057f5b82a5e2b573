package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Speaking practice: one question with its neighbours, the recorded answers users submit (the audio
 * is the file the app uploaded to /files/), AI scoring and the score report, answer lists, deleting
 * an answer and the collected answers of a question.
 * Scoring stand-in (no AI scorer can be had): IELTS-style band scores (1-9, in halves) computed from
 * the answer alone: its length in seconds (read from the uploaded WAV), the recognised text (words,
 * distinct words, word length, sentences), its fillers ("um", "uh", "er") and the grammar slips found
 * by three plain rules (fillers, a word said twice in a row, a lower-case "i"). Each word's
 * pronunciation score is the answer's pronunciation band, less for fillers and long words.
 * Scoring takes one polling round: a user's request (caller "user") starts it, using one free card
 * of a non-VIP user; the app's next poll (caller "auto") finds it completed.
 */
public class SpeakingRoutes {
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z']+|[^A-Za-z']+");
    private static final List<String> FILLERS = List.of("um", "uh", "er", "erm");
    private static final String GOOD = "12D38C";
    private static final String FAIR = "FFB100";
    private static final String POOR = "FF6666";

    /** The answers users submitted, kept in the Store. */
    public static class State {
        public final List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        public String id;
        public Store.User user;
        public int speakingId;
        public String audio;
        int timetaken;
        double seconds;
        public String text;
        int fillers;
        long created;
        public String status = "unscored";
        public Map<String, Double> bands;
    }

    static void register(Server s) {
        Store st = s.store;
        JsonObject speaking = st.seed.getAsJsonObject("practice").getAsJsonObject("speaking");
        String media = "http://127.0.0.1:" + s.port() + "/media/question/";

        s.route("practice/question", req -> Map.of("question", question(speaking, req.num("speaking_id", 0), media)));
        s.route("practice/speaking/submit", req -> {
            Store.User u = req.user();
            Answer a = new Answer();
            a.speakingId = req.num("speaking_id", 0);
            a.audio = req.need("audio_url");
            a.seconds = wavSeconds(a.audio);
            a.timetaken = req.num("timetaken", 0);
            a.text = req.str("text");
            a.fillers = fillers(a.text);
            if (req.str("extra_info") != null) {
                JsonObject asr = Server.GSON.fromJson(req.str("extra_info"), JsonObject.class).getAsJsonObject("asr_info");
                a.fillers = asr == null ? a.fillers : asr.get("filler_count").getAsInt();
            }
            a.user = u;
            a.id = String.valueOf(st.nextId());
            a.created = System.currentTimeMillis() / 1000;
            st.speaking.answers.add(a);
            st.practiced(u).merge(a.speakingId, 1, Integer::sum);
            return answerC(a);
        });
        s.route("practice/answer/score", req -> {
            Store.User u = req.user();
            Answer a = find(st, req.str("answer_id"));
            if (a.user != u) {
                throw new Server.ApiError(403, "只能为自己的回答评分");
            }
            boolean byUser = "user".equals(req.str("caller"));
            if (byUser && ("unscored".equals(a.status) || "failed".equals(a.status))) {
                if (!u.vip_info.is_vip) {
                    if (u.ai_score_coupons == null || u.ai_score_coupons.ai_s_count <= 0) {
                        throw new Server.ApiError(403, "今日免费评分卡已用完，升级会员可无限次评分");
                    }
                    u.ai_score_coupons.ai_s_count--;
                }
                a.status = "waiting";
            } else if (!byUser && "waiting".equals(a.status)) {
                a.bands = bands(a);
                a.status = "completed";
            }
            Map<String, Object> c = answerC(a);
            c.put("ai_score_coupons", u.ai_score_coupons);
            return c;
        });
        s.route("practice/answer/detail", req -> detail(find(st, req.str("answer_id"))));
        s.route("practice/speaking/answers", req -> {
            int id = req.num("speaking_id", 0);
            String tag = req.need("tag");
            Store.User u = req.userOrNull();
            List<Answer> found = new ArrayList<>();
            for (Answer a : st.speaking.answers) {
                if (a.speakingId == id && ("all".equals(tag) ? "completed".equals(a.status) : "user".equals(tag) && u != null && a.user == u)) {
                    found.add(a);
                }
            }
            found.sort("all".equals(tag) ? Comparator.comparing((Answer a) -> -a.bands.get("overall"))
                    : Comparator.comparing((Answer a) -> -a.created).thenComparing(a -> -Long.parseLong(a.id)));
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            List<Object> answers = new ArrayList<>();
            for (Answer a : PracticeRoutes.slice(found, page)) {
                answers.add(listed(a));
            }
            return Map.of("answers", answers, "page_info", page);
        });
        s.route("practice/answer/delete", req -> {
            if (!"speaking".equals(req.need("answer_type"))) {
                throw new Server.ApiError(404, "回答不存在");
            }
            Answer a = find(st, req.str("answer_id"));
            if (a.user != req.user()) {
                throw new Server.ApiError(403, "只能删除自己的回答");
            }
            st.speaking.answers.remove(a);
            return null;
        });
        s.route("practice/answer_collections", req -> {
            int id = req.num("speaking_id", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            Store.User u = req.userOrNull();
            (u == null ? Map.<String, Integer>of() : st.answerCollections(u)).forEach((key, collectionId) -> {
                String[] k = key.split(":", 2);
                String content = null;
                if ("SpeakingDemo".equals(k[0]) && Integer.parseInt(k[1]) == id) {
                    JsonObject q = PracticeRoutes.question(speaking, id);
                    content = q == null ? null : PracticeRoutes.str(q, "demo");
                } else if ("SpeakingUserAnswer".equals(k[0])) {
                    Answer a = st.speaking.answers.stream().filter(x -> x.id.equals(k[1])).findFirst().orElse(null);
                    content = a != null && a.speakingId == id ? String.valueOf(a.text) : null;
                }
                if (content != null) {
                    found.add(Map.of("content", content, "speaking_answer_collection_id", collectionId,
                            "collection_time", st.answerCollectedAt.getOrDefault(collectionId, 0L)));
                }
            });
            found.sort(Comparator.comparing(c -> -(Long) c.get("collection_time")));
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            return Map.of("page_info", page, "collections", PracticeRoutes.slice(found, page));
        });
    }

    /** The speaking answer with this id; another kind of answer (or none) is left to the other routes. */
    private static Answer find(Store st, String id) {
        for (Answer a : st.speaking.answers) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Server.Pass();
    }

    /** The seed's speaking question as the practice screen reads it (the app's question info), with its neighbours in its topic. */
    static Map<String, Object> question(JsonObject speaking, int id, String media) throws Server.ApiError {
        for (JsonElement t : speaking.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            List<JsonObject> questions = new ArrayList<>();
            topic.getAsJsonArray("questions").forEach(q -> questions.add(q.getAsJsonObject()));
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i);
                if (q.get("id").getAsInt() != id) {
                    continue;
                }
                String part = q.has("part") ? q.get("part").getAsString() : "Part 1";
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("speaking_id", id);
                info.put("text", q.get("text").getAsString());
                info.put("part_type", part.replace(" ", "").toLowerCase(Locale.ROOT));
                info.put("part_name", part);
                info.put("position", i + 1);
                info.put("prev_id", i > 0 ? questions.get(i - 1).get("id").getAsInt() : null);
                info.put("next_id", i + 1 < questions.size() ? questions.get(i + 1).get("id").getAsInt() : null);
                info.put("audios", List.of(Map.of("label", "UK", "url", media + id + ".wav")));
                info.put("recall_count", 0);
                info.put("topic", Map.of("topic_id", topic.get("id").getAsInt(), "name", topic.get("name").getAsString(),
                        "part_type", topic.get("part_type").getAsString(), "part_name", part, "parts", List.of(),
                        "question_count", questions.size(), "recall_count", 0));
                return info;
            }
        }
        throw new Server.ApiError(404, "题目不存在");
    }

    /** Seconds of the uploaded WAV (its data size over its byte rate); refuses what was never uploaded. */
    static double wavSeconds(String url) throws Server.ApiError {
        byte[] wav;
        try (InputStream in = new URL(url).openStream()) {
            wav = in.readAllBytes();
        } catch (Exception e) {
            throw new Server.ApiError(404, "没有找到上传的录音，请重新提交");
        }
        if (wav.length < 44 || wav[0] != 'R' || wav[8] != 'W') {
            throw new Server.ApiError(422, "录音不是 WAV 文件");
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        return b.getInt(40) / (double) Math.max(1, b.getInt(28));
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher m = TOKEN.matcher(text == null ? "" : text);
        while (m.find()) {
            if (Character.isLetter(m.group().charAt(0)) || m.group().charAt(0) == '\'') {
                words.add(m.group());
            }
        }
        return words;
    }

    private static int fillers(String text) {
        return (int) words(text).stream().filter(w -> FILLERS.contains(w.toLowerCase(Locale.ROOT))).count();
    }

    /** Band scores of the answer: pr, fc, lr, ga and overall. */
    static Map<String, Double> bands(Answer a) {
        List<String> words = new ArrayList<>();
        for (String w : words(a.text)) {
            if (!FILLERS.contains(w.toLowerCase(Locale.ROOT))) {
                words.add(w.toLowerCase(Locale.ROOT));
            }
        }
        int n = words.size();
        double wpm = n / Math.max(a.seconds, 1) * 60;
        long distinct = words.stream().distinct().count();
        double avgLen = words.stream().mapToInt(String::length).average().orElse(0);
        int sentences = a.text == null ? 0 : a.text.split("[.!?]+").length;
        Map<String, Double> b = new LinkedHashMap<>();
        b.put("pr", band(4 + Math.min(3, a.seconds / 20) + (n > 0 ? 1 : 0) - Math.min(2, a.fillers * 0.5)));
        b.put("fc", band(3 + Math.min(3, n / 20.0) + (wpm >= 80 && wpm <= 180 ? 2 : n > 0 ? 1 : 0) - Math.min(2, a.fillers * 0.5)));
        b.put("lr", band(3 + Math.min(3, distinct / 15.0) + Math.min(2, Math.max(0, avgLen - 3))));
        b.put("ga", band(4 + Math.min(3, sentences) + (n >= 30 ? 1 : 0) - Math.min(3, errors(a.text).size() * 0.5)));
        b.put("overall", band((b.get("pr") + b.get("fc") + b.get("lr") + b.get("ga")) / 4));
        return b;
    }

    private static double band(double x) {
        return Math.max(1, Math.min(9, Math.round(x * 2) / 2.0));
    }

    /** Grammar slips: {start, end, correction, reason} over the text. */
    private static List<Object[]> errors(String text) {
        List<Object[]> errors = new ArrayList<>();
        Matcher m = TOKEN.matcher(text == null ? "" : text);
        String last = null;
        while (m.find()) {
            String t = m.group();
            if (!Character.isLetter(t.charAt(0))) {
                continue;
            }
            if (FILLERS.contains(t.toLowerCase(Locale.ROOT))) {
                errors.add(new Object[] {m.start(), m.end(), "", "口头禅，去掉会更流畅"});
            } else if (t.equalsIgnoreCase(last)) {
                errors.add(new Object[] {m.start(), m.end(), "", "同一个词连说了两遍"});
            } else if (t.equals("i")) {
                errors.add(new Object[] {m.start(), m.end(), "I", "代词 I 要大写"});
            }
            last = t;
        }
        return errors;
    }

    private static Map<String, Object> answerC(Answer a) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("answer_id", a.id);
        c.put("score_status", a.status);
        c.put("pronunciation_score_status", a.status);
        c.put("grammar_score_status", a.status);
        return c;
    }

    /** A row of an answer list (the app's Answer). */
    static Map<String, Object> listed(Answer a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_id", a.id);
        m.put("answer_type", "speaking");
        m.put("audio", a.audio);
        m.put("created_at", a.created);
        m.put("score_status", a.status);
        m.put("text", a.text);
        m.put("timetaken", a.timetaken);
        m.put("max_score", 9);
        m.put("total_score", a.bands == null ? null : a.bands.get("overall"));
        m.put("user", a.user.shown());
        m.put("is_vip", a.user.vip_info.is_vip);
        m.put("tags", List.of());
        return m;
    }

    /** The score report (the app's AnswerDetail). */
    private static Map<String, Object> detail(Answer a) {
        Map<String, Object> d = listed(a);
        d.put("display_expanded_hints", false);
        d.put("grammar_score_status", a.status);
        if (a.bands == null) {
            return d;
        }
        List<Object> components = new ArrayList<>();
        for (String key : List.of("pr", "fc", "lr", "ga")) {
            components.add(Map.of("key", key, "max", 9, "score", a.bands.get(key)));
        }
        d.put("scores", Map.of("components", components, "overall", Map.of("key", "overall", "max", 9, "score", a.bands.get("overall"))));
        d.put("score_details", Map.of(
                "annotations", List.of(Map.of("key", "pronunciation", "label", "发音"), Map.of("key", "grammar", "label", "语法")),
                "pronunciation", pronunciation(a), "grammar", grammar(a)));
        return d;
    }

    /** Each token of the text with its time and, for words, a score, colour and comment. */
    private static Map<String, Object> pronunciation(Answer a) {
        double pr = a.bands.get("pr");
        List<Object> details = new ArrayList<>();
        String text = a.text == null ? "" : a.text;
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            String t = m.group();
            Map<String, Object> d = new LinkedHashMap<>();
            boolean word = Character.isLetter(t.charAt(0)) || t.charAt(0) == '\'';
            double score = !word ? pr : FILLERS.contains(t.toLowerCase(Locale.ROOT)) ? 3 : t.length() >= 8 ? Math.max(1, pr - 1) : pr;
            d.put("type", word ? "word" : "text");
            d.put("target", t);
            d.put("text_beg_pos", m.start());
            d.put("text_end_pos", m.end());
            d.put("beg_pos", (int) (a.seconds * 1000 * m.start() / text.length()));
            d.put("end_pos", (int) (a.seconds * 1000 * m.end() / text.length()));
            d.put("score", score);
            d.put("color", word ? (score >= 6 ? GOOD : score >= 5 ? FAIR : POOR) : null);
            d.put("comment", !word || score == pr ? "" : score == 3 ? "口头禅，尽量少用" : "多音节词，注意重音");
            details.add(d);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("clickable", true);
        p.put("colors", Map.of("good", GOOD, "fair", FAIR, "poor", POOR));
        p.put("details", details);
        p.put("illustration", Map.of("normal", "绿色发音好，橙色一般，红色需要注意"));
        p.put("version", 1);
        p.put("total_score", Map.of("color", pr >= 6 ? GOOD : pr >= 5 ? FAIR : POOR, "score", pr));
        return p;
    }

    /** The text cut at the slips found, each slip with its correction and reason, and the revised text. */
    private static Map<String, Object> grammar(Answer a) {
        String text = a.text == null ? "" : a.text;
        List<Object> details = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        Map<String, String> colors = new LinkedHashMap<>();
        StringBuilder revised = new StringBuilder();
        int at = 0;
        for (Object[] e : errors(text)) {
            int start = (Integer) e[0];
            int end = (Integer) e[1];
            String key = "e" + (errors.size() + 1);
            details.add(Map.of("content", text.substring(at, start), "type", "text"));
            details.add(Map.of("content", text.substring(start, end), "type", "error", "error_key", key, "color", POOR));
            errors.add(Map.of("error_key", key, "reason", e[3],
                    "user", List.of(Map.of("content", text.substring(start, end), "type", "text")),
                    "correct", List.of(Map.of("content", e[2], "type", "text"))));
            colors.put(key, POOR);
            revised.append(text, at, start).append(e[2]);
            at = end;
        }
        details.add(Map.of("content", text.substring(at), "type", "text"));
        revised.append(text.substring(at));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("clickable", true);
        g.put("colors", colors);
        g.put("details", details);
        g.put("errors", errors);
        g.put("illustration", Map.of("normal", "红色为需要修改的地方"));
        g.put("illustration_popup", Map.of("normal", "点击查看修改建议"));
        g.put("revised", Map.of("text", revised.toString().replaceAll(" {2,}", " ").replaceAll(" ([.,!?])", "$1")));
        g.put("version", 1);
        g.put("grammar_score_status", a.status);
        return g;
    }
}
