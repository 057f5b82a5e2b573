package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's memory: users and what they create, and the seed of practice content. */
public class Store {
    public final JsonObject seed;
    final Map<String, User> usersByToken = new HashMap<>();
    /** Orders and invitation bonuses (VipRoutes). */
    final VipRoutes.State vip = new VipRoutes.State();
    /** AI reference answers by id (AiAnswerRoutes). */
    final Map<String, AiAnswerRoutes.AiAnswer> aiAnswers = new HashMap<>();
    /** Recorded speaking answers and their scores (SpeakingRoutes). */
    public final SpeakingRoutes.State speaking = new SpeakingRoutes.State();
    public final ChatRoutes.State chat = new ChatRoutes.State();
    /** Writing answers, their scores and AI-improved versions (WritingRoutes). */
    final WritingRoutes.State writing = new WritingRoutes.State();
    /** Mock exam records and their answers (MockRoutes). */
    public final MockRoutes.State mock = new MockRoutes.State();
    /** Users' series of bundled questions and their AI answers (SeriesRoutes). */
    final SeriesRoutes.State series = new SeriesRoutes.State();
    /** Exam recalls, user-added topics and test centres, feed comments (ExamRecallRoutes). */
    public final ExamRecallRoutes.State examRecall = new ExamRecallRoutes.State();

    Store(Server server) {
        String file = System.getProperty("server.seed", "stubs/server/seed.json");
        try {
            seed = Server.GSON.fromJson(Files.readString(Path.of(file), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    // Accounts: users by "area code + phone", and the SMS codes issued to those numbers.
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, String> codesByPhone = new HashMap<>();

    /** The last code sent to this number and not yet used (what the user reads off the SMS). */
    public synchronized String issuedCode(String areaCode, String phone) {
        return codesByPhone.get(areaCode + phone);
    }

    // Practice: each user's collected words and sentences, collected sample answers ("type:id" to
    // collection id) and practised questions (id to times), by uuid; ids of new collections.
    private final Map<String, List<Collection>> collections = new HashMap<>();
    private final Map<String, Map<String, Integer>> answerCollections = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> practiced = new HashMap<>();
    /** When each answer collection was made (seconds), by collection id. */
    final Map<Integer, Long> answerCollectedAt = new HashMap<>();
    final List<ReadingRoutes.Answer> readingAnswers = new ArrayList<>();
    private long lastId;

    public synchronized List<Collection> collections(User u) {
        return collections.computeIfAbsent(u.uuid, k -> new ArrayList<>());
    }

    synchronized Map<String, Integer> answerCollections(User u) {
        return answerCollections.computeIfAbsent(u.uuid, k -> new HashMap<>());
    }

    public synchronized Map<Integer, Integer> practiced(User u) {
        return practiced.computeIfAbsent(u.uuid, k -> new HashMap<>());
    }

    synchronized long nextId() {
        return ++lastId;
    }

    /** A new account for the number, as a first login makes it: not VIP, with the daily free cards. */
    public synchronized User newUser(String areaCode, String phone) {
        User u = new User();
        u.uuid = UUID.randomUUID().toString();
        u.phone = phone;
        u.areaCode = areaCode;
        u.nickname = "雅思学员" + phone.substring(phone.length() - 4);
        u.ai_score_coupons = Server.GSON.fromJson(seed.getAsJsonObject("vip").get("free_daily_cards"), Coupons.class);
        usersByPhone.put(areaCode + phone, u);
        return u;
    }

    /** One account, as the app's User entity reads it. */
    public static class User {
        public String uuid;
        public String phone;
        public String nickname;
        public String image = "";
        transient String areaCode;
        transient boolean deleteVerified;
        public transient String registration_id;
        /** A new user is not VIP; only a paid order (or a test's own call) changes that. */
        public VipInfo vip_info = new VipInfo();
        public Coupons ai_score_coupons;

        /** The user as the answers, series and comments of others show it. */
        public Map<String, Object> shown() {
            return Map.of("uuid", uuid, "nickname", nickname, "image", image, "vip_info", vip_info);
        }
    }

    public static class VipInfo {
        public boolean free_trial;
        public boolean is_vip;
        public Integer remaining_days;
        public String status = "none";
    }

    /** Free AI cards left today. */
    public static class Coupons {
        public int ai_s_count;
        public int ai_w_count;
        public int ai_t_count;
        public String coupon_type;
    }

    /** One collected word or sentence of a user. */
    public static class Collection {
        public long collection_id;
        public String category;
        public String content;
        public String sentence;
        public Integer word_id;
        /** The day it was collected. */
        public String date = java.time.LocalDate.now().toString();
    }
}
