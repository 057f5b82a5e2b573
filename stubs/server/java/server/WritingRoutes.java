package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writing: a question with its neighbours in the list, the model essay (seed "demo" beside each
 * writing question), the answers users write, AI scoring, rescoring and the AI-improved essay.
 * AI scoring can't be had: it is a plain stand-in computed from the text by fixed rules, one band
 * (1-9, whole) per criterion - task achievement (ta, Task 1) or task response (tr, Task 2),
 * coherence (cc), vocabulary (lr) and grammar (ga) - from length, paragraphs, linking words, word
 * variety and a few mechanical errors (lower-case "i", a sentence starting in lower case, a word
 * written twice, "a" before a vowel), which are also marked in the text. The "improved" essay is
 * the text with those errors mended and a few plain words replaced. Scoring runs in two calls, as
 * the app polls: the request puts the answer in "waiting", the next call gives the result.
 * A user who is not VIP pays one free writing card (ai_w_count) per scoring or improvement asked
 * for, and gets it back when the scoring fails (texts of fewer than 20 English words).
 * The answer paths practice/answer/score and /delete are shared with the speaking and AI answers:
 * this class answers for the ids of writing answers ("w...", improved ones "wa...") and passes on
 * the others (Server.Pass).
 */
class WritingRoutes {
    static final int MIN_WORDS = 20;
    private static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z'-]*");
    private static final Set<String> LINKERS = Set.of("however", "therefore", "moreover", "furthermore", "firstly",
            "secondly", "finally", "although", "because", "while", "whereas", "overall", "addition", "conclusion",
            "example", "instance", "nevertheless", "consequently", "similarly", "then", "next");
    private static final Set<String> CLAUSES = Set.of("which", "who", "that", "although", "because", "if", "when",
            "while", "whereas", "unless");
    private static final Map<String, String> PLAIN = Map.of("a lot of", "a great deal of", "very big", "enormous",
            "very important", "crucial", "very bad", "harmful", "good for", "beneficial for");

    /** Writing answers by id, in the order they were written. */
    static class State {
        final Map<String, Answer> answers = new LinkedHashMap<>();
    }

    static class Answer {
        String id;
        int writingId;
        String partType;
        Store.User user;
        String text;
        int createdAt;
        String status = "unscored";
        boolean charged;
        Map<String, Object> scores;
        Map<String, Object> details;
        Float total;
        String improvedId;
        String improvedStatus;
    }

    static void register(Server s) {
        Store st = s.store;
        JsonObject writing = st.seed.getAsJsonObject("practice").getAsJsonObject("writing");

        s.route("practice/writing/detail", req -> {
            List<JsonObject> list = PracticeRoutes.select(writing.getAsJsonArray("questions"), req, q -> true);
            int id = req.num("writing_id", 0);
            JsonObject q = question(writing, id);
            int at = list.indexOf(q);
            Map<String, Object> ques = new LinkedHashMap<>();
            ques.put("writing_id", id);
            ques.put("title", PracticeRoutes.str(q, "title"));
            ques.put("text", PracticeRoutes.str(q, "text"));
            ques.put("image", PracticeRoutes.str(q, "image"));
            ques.put("part_type", PracticeRoutes.str(q, "part_type"));
            ques.put("part_name", PracticeRoutes.label(writing, PracticeRoutes.str(q, "part_type")));
            ques.put("prev_id", at > 0 ? list.get(at - 1).get("id").getAsInt() : null);
            ques.put("next_id", at >= 0 && at < list.size() - 1 ? list.get(at + 1).get("id").getAsInt() : null);
            return Map.of("question", ques);
        });
        s.route("practice/writing/demo", req -> {
            JsonObject q = question(writing, req.num("writing_id", 0));
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("writing_id", q.get("id").getAsInt());
            w.put("title", PracticeRoutes.str(q, "title"));
            w.put("text", PracticeRoutes.str(q, "text"));
            w.put("image", PracticeRoutes.str(q, "image"));
            List<Object> demos = new ArrayList<>();
            String demo = PracticeRoutes.str(q, "demo");
            if (demo != null) {
                demos.add(Map.of("writing_demo_id", q.get("id").getAsInt(), "text", demo, "word_count", words(demo).size()));
            }
            return Map.of("writing", w, "writing_demos", demos);
        });
        s.route("practice/writing/submit", req -> {
            Store.User u = req.user();
            JsonObject q = question(writing, req.num("writing_id", 0));
            Answer a = new Answer();
            a.id = "w" + st.nextId();
            a.writingId = q.get("id").getAsInt();
            a.partType = PracticeRoutes.str(q, "part_type");
            a.user = u;
            a.text = req.need("text").trim();
            a.createdAt = (int) (System.currentTimeMillis() / 1000);
            st.writing.answers.put(a.id, a);
            st.practiced(u).merge(a.writingId, 1, Integer::sum);
            return result(a, a.status, null, u);
        });
        s.route("practice/writing/answers", req -> {
            Store.User u = req.userOrNull();
            int writingId = req.num("writing_id", 0);
            String tag = req.str("tag");
            List<Object> found = new ArrayList<>();
            List<Answer> all = new ArrayList<>(st.writing.answers.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Answer a = all.get(i);
                boolean mine = u != null && a.user == u;
                if (a.writingId != writingId || (!"all".equals(tag) && !mine)) {
                    continue;
                }
                if ("user_ai".equals(tag)) {
                    if (a.improvedId != null) {
                        Map<String, Object> ai = answer(a);
                        putImproved(ai, a);
                        ai.put("category", "improved");
                        found.add(ai);
                    }
                } else {
                    found.add(answer(a));
                }
            }
            Map<String, Object> page = PracticeRoutes.page(req, found.size());
            return Map.of("answers", PracticeRoutes.slice(found, page), "page_info", page);
        });
        s.route("practice/writing/answer", req -> answer(find(st, req.need("answer_id"))));
        s.route("practice/answer/score", req -> {
            Store.User u = req.user();
            boolean asked = "user".equals(req.str("caller"));
            if (req.str("ai_answer_id") != null) {
                Answer a = improved(st, req.str("ai_answer_id"));
                if ("waiting".equals(a.improvedStatus)) {
                    a.improvedStatus = "completed";
                }
                return result(a, a.improvedStatus, a.improvedId, u);
            }
            Answer a = shared(st, req.str("answer_id"));
            if (a.user != u) {
                throw new Server.ApiError(403, "只能给自己的作文评分");
            }
            if (asked && !"waiting".equals(a.status)) {
                // A new scoring, or a rescoring of a failed or scored answer.
                a.charged = charge(st, u);
                a.status = "waiting";
            } else if ("waiting".equals(a.status)) {
                score(a);
                if ("failed".equals(a.status) && a.charged) {
                    u.ai_score_coupons.ai_w_count++;
                    a.charged = false;
                }
            }
            return result(a, a.status, null, u);
        });
        s.route("practice/answer/improve", req -> {
            Store.User u = req.user();
            Answer a = find(st, req.need("answer_id"));
            if (a.user != u || !"completed".equals(a.status)) {
                throw new Server.ApiError(403, "评分完成后才能优化自己的作文");
            }
            if (a.improvedId == null) {
                charge(st, u);
                a.improvedId = "wa" + st.nextId();
                a.improvedStatus = "waiting";
            }
            return result(a, a.improvedStatus, a.improvedId, u);
        });
        s.route("practice/answer/delete", req -> {
            String type = req.str("answer_type");
            if (type != null && !"writing".equals(type)) {
                throw new Server.Pass();
            }
            Answer a = shared(st, req.str("answer_id"));
            if (a.user != req.user()) {
                throw new Server.ApiError(403, "只能删除自己的作答");
            }
            st.writing.answers.remove(a.id);
            return null;
        });
    }

    /** Takes one free writing card from a user who is not VIP; none left is refused. */
    private static boolean charge(Store st, Store.User u) throws Server.ApiError {
        if (u.vip_info.is_vip) {
            return false;
        }
        if (u.ai_score_coupons == null || u.ai_score_coupons.ai_w_count <= 0) {
            throw new Server.ApiError(4001, "今日免费写作批改卡已用完，开通会员可无限批改");
        }
        u.ai_score_coupons.ai_w_count--;
        return true;
    }

    private static Map<String, Object> result(Answer a, String status, String aiId, Store.User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("answer_id", a.id);
        r.put("ai_answer_id", aiId);
        r.put("score_status", status);
        r.put("error_msg", "failed".equals(status) ? "作文太短（少于 " + MIN_WORDS + " 个英文单词），无法评分" : null);
        r.put("ai_score_coupons", u.ai_score_coupons);
        return r;
    }

    /** The answer as the app's Answer entity reads it. */
    private static Map<String, Object> answer(Answer a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_id", a.id);
        m.put("ai_answer_id", null);
        m.put("answer_type", "writing");
        m.put("created_at", a.createdAt);
        m.put("max_score", 9.0);
        m.put("score_status", a.status);
        m.put("word_count", words(a.text).size());
        m.put("text", a.text);
        m.put("category", "user");
        m.put("total_score", a.total);
        m.put("user", a.user.shown());
        m.put("is_vip", a.user.vip_info.is_vip);
        m.put("scores", a.scores);
        m.put("score_details", a.details);
        if (a.improvedId != null) {
            Map<String, Object> imp = new LinkedHashMap<>();
            String text = putImproved(imp, a);
            int min = "part1".equals(a.partType) ? 150 : 250;
            imp.put("word_limit", text != null && words(text).size() < min ? "字数不足 " + min + " 词，建议补充论证和细节" : null);
            m.put("improved_ai_answer", imp);
        }
        m.put("algo", Map.of("nema", "rules-1", "label", "规则估算评分（非 AI）"));
        return m;
    }

    /** Puts the AI-improved essay's id, status, text and word count (no text before it is done) in m; its text. */
    private static String putImproved(Map<String, Object> m, Answer a) {
        String text = "completed".equals(a.improvedStatus) ? improve(a.text) : null;
        m.put("ai_answer_id", a.improvedId);
        m.put("score_status", a.improvedStatus);
        m.put("text", text);
        m.put("word_count", text == null ? null : words(text).size());
        return text;
    }

    /** The stand-in scorer: fills scores and marked errors, or fails a text too short to judge. */
    private static void score(Answer a) {
        List<String> words = words(a.text);
        if (words.size() < MIN_WORDS) {
            a.status = "failed";
            return;
        }
        boolean task1 = "part1".equals(a.partType);
        List<Map<String, Object>> errors = errors(a.text);
        Set<String> distinct = new HashSet<>();
        int linkers = 0;
        int clauses = 0;
        int longWords = 0;
        for (String w : words) {
            String lower = w.toLowerCase(Locale.ROOT);
            distinct.add(lower);
            linkers += LINKERS.contains(lower) ? 1 : 0;
            clauses += CLAUSES.contains(lower) ? 1 : 0;
            longWords += w.length() >= 7 ? 1 : 0;
        }
        int paragraphs = a.text.trim().split("\\n\\s*").length;
        int sentences = Math.max(1, a.text.split("[.!?]+").length);
        double perSentence = (double) words.size() / sentences;
        // A text shorter than the task asks for can't show much of any criterion: each is capped.
        double length = Math.min(1, words.size() / (task1 ? 150.0 : 250.0));
        double cap = 4 + 5 * length;
        double task = 3 + 6 * length;
        double cc = Math.min(cap, 4 + Math.min(2.5, (paragraphs - 1) * 0.8) + Math.min(2.5, linkers * 0.5));
        double lr = Math.min(cap, 3 + 3 * Math.min(1, distinct.size() / (words.size() * 0.6)) + 3 * Math.min(1, longWords / (words.size() * 0.2)));
        double ga = Math.min(cap, 5 + Math.min(2, clauses * 0.4) + (perSentence >= 8 && perSentence <= 28 ? 2 : 0) - Math.min(4, errors.size() * 0.5));
        String[] keys = {task1 ? "ta" : "tr", "cc", "lr", "ga"};
        double[] bands = {Math.round(task), Math.round(cc), Math.round(lr), Math.round(ga)};
        List<Object> components = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < keys.length; i++) {
            components.add(Map.of("key", keys[i], "max", 9.0, "score", bands[i]));
            sum += bands[i];
        }
        a.total = (float) band(sum / keys.length);
        a.scores = Map.of("components", components, "overall", Map.of("key", "overall", "max", 9.0, "score", a.total));
        a.details = Map.of("details", errors, "error_color", "FF5A5A");
        a.status = "completed";
    }

    /** A band: 1 to 9, to the nearest half. */
    private static double band(double v) {
        return Math.max(1, Math.min(9, Math.round(v * 2) / 2.0));
    }

    /** Mechanical errors, with their place in the text (beg_pos, word) and an explanation. */
    private static List<Map<String, Object>> errors(String text) {
        List<Map<String, Object>> out = new ArrayList<>();
        mark(out, text, "(?<![A-Za-z'])i(?![A-Za-z'])", "大小写", "第一人称代词 I 任何时候都要大写。");
        mark(out, text, "(?:^|[.!?]\\s+)([a-z][A-Za-z']*)", "句首大写", "句子的第一个单词首字母要大写。");
        mark(out, text, "(?i)\\b([a-z]+)\\s+\\1\\b", "重复用词", "同一个词连着写了两次，删去一个。");
        mark(out, text, "(?i)\\b(a)\\s+[aeiou]", "冠词", "以元音音素开头的单词前用 an，不用 a。");
        out.sort((x, y) -> (Integer) x.get("beg_pos") - (Integer) y.get("beg_pos"));
        return out;
    }

    private static void mark(List<Map<String, Object>> out, String text, String regex, String title, String content) {
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            int g = m.groupCount() > 0 ? 1 : 0;
            String word = m.group(g);
            for (Map<String, Object> e : out) {
                if (e.get("beg_pos").equals(m.start(g))) {
                    word = null;
                }
            }
            if (word != null) {
                out.add(Map.of("beg_pos", m.start(g), "end_pos", m.end(g), "word", word, "title", title, "content", content));
            }
        }
    }

    /** The improved essay: the marked errors mended and a few plain phrases replaced. */
    static String improve(String text) {
        String t = text.replaceAll("(?<![A-Za-z'])i(?![A-Za-z'])", "I")
                .replaceAll("(?i)\\b([a-z]+)(\\s+\\1)+\\b", "$1")
                .replaceAll("\\b([Aa])(\\s+[aeiouAEIOU])", "$1n$2");
        for (Map.Entry<String, String> e : PLAIN.entrySet()) {
            t = t.replaceAll("\\b" + e.getKey() + "\\b", e.getValue());
        }
        Matcher m = Pattern.compile("(^|[.!?]\\s+)([a-z])").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2).toUpperCase(Locale.ROOT)));
        }
        return m.appendTail(sb).toString();
    }

    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    private static Answer find(Store st, String id) throws Server.ApiError {
        Answer a = st.writing.answers.get(id);
        if (a == null) {
            throw new Server.ApiError(404, "作答不存在");
        }
        return a;
    }

    /** The writing answer with this id; another kind of answer is left to the other routes of the path. */
    private static Answer shared(Store st, String id) {
        Answer a = id == null ? null : st.writing.answers.get(id);
        if (a == null) {
            throw new Server.Pass();
        }
        return a;
    }

    private static Answer improved(Store st, String aiId) {
        for (Answer a : st.writing.answers.values()) {
            if (aiId.equals(a.improvedId)) {
                return a;
            }
        }
        throw new Server.Pass();
    }

    private static JsonObject question(JsonObject writing, int id) throws Server.ApiError {
        for (JsonElement e : writing.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.ApiError(404, "题目不存在");
    }
}
