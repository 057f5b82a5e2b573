package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * AI reference answers to speaking questions, written from the ideas the user typed.
 * The AI model that writes them can't be had, so this is a plain stand-in: generate() turns each
 * of the user's own ideas into one sentence joined by linking phrases, between an opening and a
 * closing line, and adds nothing the ideas don't hold. An answer is "waiting" when made and
 * "completed" once the app has polled its status twice; asking again ("caller" user) writes it anew.
 * Its audio is a plain tone under /media/ai_answer/ (text-to-speech can't be had) whose length
 * follows the text, for a voice of setup options_config.voice_type, ready after one poll.
 * Making, regenerating and voicing an answer each use one of a non-VIP user's free speaking cards
 * (ai_s_count); with none left the call is refused.
 */
class AiAnswerRoutes {
    private static final int POLLS = 2;
    private static final String[] LINKS = {"To begin with, ", "Also, ", "On top of that, ", "What's more, ", "Besides, "};

    /** One AI answer of a user. */
    static class AiAnswer {
        String id;
        Store.User user;
        int speakingId;
        String question;
        String part;
        String userText;
        String status = "waiting";
        int polls;
        int generation;
        String text;
        String error;
        long createdAt = System.currentTimeMillis() / 1000;
        String voice;
        String audioStatus;
    }

    static HttpHandler register(Server s) {
        Store st = s.store;
        String media = "http://127.0.0.1:" + s.port() + "/media/ai_answer/";

        s.route("practice/ai_answer/create", req -> {
            Store.User u = req.user();
            String ideas = req.str("user_text");
            if (ideas == null || ideas.trim().isEmpty()) {
                throw new Server.ApiError(422, "请先写下你的思路");
            }
            AiAnswer a = new AiAnswer();
            a.speakingId = req.num("speaking_id", 0);
            findQuestion(st, a);
            useCard(u);
            a.id = String.valueOf(st.nextId());
            a.user = u;
            a.userText = ideas.trim();
            st.aiAnswers.put(a.id, a);
            return answerC(a);
        });
        s.route("practice/answer/score", req -> {
            AiAnswer a = mine(st, req);
            if ("user".equals(req.str("caller")) && !"waiting".equals(a.status)) {
                useCard(a.user);
                a.status = "waiting";
                a.polls = 0;
                a.generation++;
                a.text = null;
                a.voice = null;
                a.audioStatus = null;
            } else if ("waiting".equals(a.status) && ++a.polls >= POLLS) {
                generate(a);
            }
            return answerC(a);
        });
        s.route("practice/answer/detail", req -> {
            AiAnswer a = mine(st, req);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ai_answer_id", a.id);
            d.put("answer_type", "ai");
            d.put("created_at", a.createdAt);
            d.put("score_status", a.status);
            d.put("user_text", a.userText);
            d.put("text", a.text);
            d.put("question", Map.of("speaking_id", a.speakingId, "text", a.question));
            d.put("user", a.user);
            d.put("display_expanded_hints", false);
            if (a.text != null) {
                int words = a.text.split("\\s+").length;
                int least = "part2".equals(a.part) ? 150 : "part3".equals(a.part) ? 60 : 40;
                d.put("word_count", words);
                d.put("timetaken", Math.max(1, words * 60 / 130));
                d.put("word_limit", words < least ? String.format("这段回答约 %d 词，%s 的回答一般在 %d 词以上，可以补充更多思路后重新生成",
                        words, a.part.replace("part", "Part "), least) : null);
            }
            d.put("audio_status", a.audioStatus);
            d.put("audio_url", "completed".equals(a.audioStatus) ? media + a.id + "_" + a.voice + ".wav" : null);
            d.put("speaking_answer_collection_id", st.answerCollections(a.user).get("SpeakingAiAnswer:" + a.id));
            return d;
        });
        s.route("practice/ai_answer/audio", req -> {
            AiAnswer a = mine(st, req);
            String voice = req.str("voice_type");
            if (voice != null) {
                if (a.text == null) {
                    throw new Server.ApiError(422, "答案还没有生成");
                }
                boolean known = false;
                for (JsonElement v : st.seed.getAsJsonObject("setup").getAsJsonObject("options_config").getAsJsonArray("voice_type")) {
                    known |= voice.equals(PracticeRoutes.str(v.getAsJsonObject(), "id"));
                }
                if (!known) {
                    throw new Server.ApiError(422, "没有这个音色");
                }
                useCard(a.user);
                a.voice = voice;
                a.audioStatus = "waiting";
            } else if ("waiting".equals(a.audioStatus)) {
                a.audioStatus = "completed";
            } else if (a.audioStatus == null) {
                throw new Server.ApiError(422, "请先选择音色");
            }
            return answerC(a);
        });

        return ex -> {
            String name = ex.getRequestURI().getPath().substring("/media/ai_answer/".length());
            AiAnswer a = st.aiAnswers.get(name.substring(0, Math.max(0, name.indexOf('_'))));
            if (a == null || !"completed".equals(a.audioStatus) || !name.equals(a.id + "_" + a.voice + ".wav")) {
                Server.send(ex, 404, new byte[0], "text/plain");
            } else {
                Server.send(ex, 200, PracticeRoutes.tone(a.text.split("\\s+").length), "audio/wav");
            }
        };
    }

    /** The stand-in writer: one sentence per idea of the user, linked, with an opening and a close. */
    private static void generate(AiAnswer a) {
        List<String> ideas = new ArrayList<>();
        for (String idea : a.userText.split("[.;!?,，。；！？、\\n]+")) {
            idea = idea.trim();
            if (idea.replaceAll("\\p{P}", "").isEmpty()) {
                continue;
            }
            // "My hometown ..." continues a sentence as "my hometown ...", "I ..." stays as it is
            boolean lower = idea.length() > 1 && Character.isUpperCase(idea.charAt(0)) && Character.isLowerCase(idea.charAt(1));
            ideas.add(lower ? idea.substring(0, 1).toLowerCase(Locale.ROOT) + idea.substring(1) : idea);
        }
        if (ideas.isEmpty()) {
            a.status = "failed";
            a.error = "没有从你的思路里读出要点，请写几句完整的想法";
            return;
        }
        StringBuilder text = new StringBuilder("part2".equals(a.part) ? "I'd like to talk about this."
                : "part3".equals(a.part) ? "That's an interesting question." : "Let me answer that briefly.");
        for (int i = 0; i < ideas.size(); i++) {
            text.append(' ').append(LINKS[(i + a.generation) % LINKS.length]).append(ideas.get(i)).append('.');
        }
        text.append("part2".equals(a.part) ? " That's why it means a lot to me."
                : "part3".equals(a.part) ? " So, all in all, that's how I see it." : " That's about it.");
        a.text = text.toString();
        a.status = "completed";
        a.error = null;
    }

    /** Sets the question's text and part ("part1", "part2", "part3") of the answer, or refuses. */
    private static void findQuestion(Store st, AiAnswer a) throws Server.ApiError {
        for (JsonElement t : st.seed.getAsJsonObject("practice").getAsJsonObject("speaking").getAsJsonArray("topics")) {
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("id").getAsInt() == a.speakingId) {
                    a.question = PracticeRoutes.str(q, "text");
                    a.part = q.has("part") ? PracticeRoutes.str(q, "part").replace(" ", "").toLowerCase(Locale.ROOT)
                            : PracticeRoutes.str(t.getAsJsonObject(), "part_type");
                    return;
                }
            }
        }
        throw new Server.ApiError(404, "题目不存在");
    }

    /** The signed-in user's AI answer named by ai_answer_id. */
    private static AiAnswer mine(Store st, Req req) throws Server.ApiError {
        if (req.str("ai_answer_id") == null) {
            throw new Server.Pass();
        }
        Store.User u = req.user();
        AiAnswer a = st.aiAnswers.get(req.str("ai_answer_id"));
        if (a == null || a.user != u) {
            throw new Server.ApiError(404, "答案不存在");
        }
        return a;
    }

    /** A VIP uses no card; anyone else uses one of today's free speaking cards, or is refused. */
    private static void useCard(Store.User u) throws Server.ApiError {
        if (u.vip_info.is_vip) {
            return;
        }
        if (u.ai_score_coupons == null || u.ai_score_coupons.ai_s_count <= 0) {
            throw new Server.ApiError(403, "今日免费 AI 卡已用完，开通会员可无限使用");
        }
        u.ai_score_coupons.ai_s_count--;
    }

    private static Map<String, Object> answerC(AiAnswer a) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("ai_answer_id", a.id);
        c.put("score_status", a.status);
        c.put("error_msg", a.error);
        c.put("audio_status", a.audioStatus);
        c.put("ai_score_coupons", a.user.ai_score_coupons);
        return c;
    }
}
