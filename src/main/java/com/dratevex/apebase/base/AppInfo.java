/*
 * Mutable data holder with no logic of its own: every member is a private field reached through a
 * getter and a setter that store or return the value unchanged. Besides the flat values, it groups
 * related settings into four nested classes: RecordingTimeLimit for three speaking parts,
 * ApiPolling with a set of float values, and the VoiceOption and AICharacter entries held in
 * lists. Nothing is validated or defaulted. Reference fields stay null, and primitive fields stay
 * false or 0, until a setter runs. Stored lists and arrays are shared with the caller, not copied.
 */
package com.dratevex.apebase.base;

import java.util.List;

public class AppInfo {

    private String path;
    private String type;
    private String m;
    /**
     * Boxed Long, so it is null until set; unboxing the getter's result into a long then throws
     * NullPointerException.
     */
    private Long part_size;
    private String endPoint;
    private String bucket;
    private String region;
    private String appId;
    /**
     * The array is kept by reference: setAseKeys stores the caller's array and getAseKeys hands
     * the same one back, so writes to it by any holder change what this object returns.
     */
    private byte[] aseKeys;
    private String wechat_img;
    /**
     * The four boolean flags default to false when never set, and their getters use the is prefix
     * rather than get.
     */
    private boolean wordCheck;
    private boolean stopAutoPlay;
    private boolean stopShowRecordNotice;
    private boolean dev_newtb;

    /**
     * These three nested objects stay null until their setters run, so callers must check the
     * holder for null before reading a limit or polling value from it.
     */
    private RecordingTimeLimit recording_time_limit;
    private List<VoiceOption> voice_type;
    private ApiPolling apiPolling;

    public boolean isDev_newtb() {
        return dev_newtb;
    }

    public void setDev_newtb(boolean dev_newtb) {
        this.dev_newtb = dev_newtb;
    }

    public boolean isStopShowRecordNotice() {
        return stopShowRecordNotice;
    }

    public void setStopShowRecordNotice(boolean stopShowRecordNotice) {
        this.stopShowRecordNotice = stopShowRecordNotice;
    }

    public boolean isStopAutoPlay() {
        return stopAutoPlay;
    }

    public void setStopAutoPlay(boolean stopAutoPlay) {
        this.stopAutoPlay = stopAutoPlay;
    }

    public boolean isWordCheck() {
        return wordCheck;
    }

    public void setWordCheck(boolean wordCheck) {
        this.wordCheck = wordCheck;
    }

    public String getWechat_img() {
        return wechat_img;
    }

    public void setWechat_img(String wechat_img) {
        this.wechat_img = wechat_img;
    }

    /**
     * Handled like the other list field: null until setAi_characters runs, and the list passed in
     * is stored as is.
     */
    private List<AppInfo.AICharacter> ai_characters;

    /**
     * Non-static inner class, so each instance belongs to an enclosing AppInfo; code outside must
     * create it as outerInstance.new VoiceOption(), and its implicit constructor takes that outer
     * instance as a hidden parameter.
     */
    public class VoiceOption {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Also a non-static inner class; its six String fields are independent, each set and read
     * alone, with no check that any of them is present.
     */
    public class AICharacter {
        private String avatar_url;
        private String avatar_bg;
        private String avatar_with_no_bg;
        private String self_intro;
        private String nameid;
        private String display_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getAvatar_bg() {
            return avatar_bg;
        }

        public String getAvatar_with_no_bg() {
            return avatar_with_no_bg;
        }

        public String getSelf_intro() {
            return self_intro;
        }

        public String getNameid() {
            return nameid;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setAvatar_bg(String avatar_bg) {
            this.avatar_bg = avatar_bg;
        }

        public void setAvatar_with_no_bg(String avatar_with_no_bg) {
            this.avatar_with_no_bg = avatar_with_no_bg;
        }

        public void setSelf_intro(String self_intro) {
            this.self_intro = self_intro;
        }

        public void setNameid(String nameid) {
            this.nameid = nameid;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }
    }

    public Long getPart_size() {
        return part_size;
    }

    public void setPart_size(Long part_size) {
        this.part_size = part_size;
    }

    /**
     * endPoint, bucket and region are kept exactly as set; no trimming, format check or null check
     * is done, so an empty or null string passes straight through.
     */
    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAseKeys(byte[] aseKeys) {
        this.aseKeys = aseKeys;
    }

    public byte[] getAseKeys() {
        return aseKeys;
    }

    /**
     * Three Integer values, one per speaking part; being boxed, any of them can be null, and
     * nothing here checks their range.
     */
    public class RecordingTimeLimit {
        private Integer speaking_part1;
        private Integer speaking_part2;
        private Integer speaking_part3;

        public Integer getSpeaking_part1() {
            return speaking_part1;
        }

        public Integer getSpeaking_part2() {
            return speaking_part2;
        }

        public Integer getSpeaking_part3() {
            return speaking_part3;
        }

        public void setSpeaking_part1(Integer speaking_part1) {
            this.speaking_part1 = speaking_part1;
        }

        public void setSpeaking_part2(Integer speaking_part2) {
            this.speaking_part2 = speaking_part2;
        }

        public void setSpeaking_part3(Integer speaking_part3) {
            this.speaking_part3 = speaking_part3;
        }
    }

    /**
     * Eight float values with primitive defaults: an ApiPolling whose setters were never called
     * reports 0.0f from every getter, so a stored zero cannot be told apart from an unset one.
     */
    public class ApiPolling {
        private float speaking_user_answer_score;
        private float speaking_user_answer_score_grammar;
        private float speaking_ai_answer_optimized_score;
        private float speaking_ai_answer_generated_score;
        private float speaking_ai_answer_expanded_score;
        private float speaking_ai_answer_generate_audio;
        private float writing_user_answer_score;
        private float writing_ai_answer_imporved;

        public float getSpeaking_user_answer_score() {
            return speaking_user_answer_score;
        }

        public float getSpeaking_user_answer_score_grammar() {
            return speaking_user_answer_score_grammar;
        }

        public float getSpeaking_ai_answer_optimized_score() {
            return speaking_ai_answer_optimized_score;
        }

        public float getSpeaking_ai_answer_generated_score() {
            return speaking_ai_answer_generated_score;
        }

        public float getSpeaking_ai_answer_expanded_score() {
            return speaking_ai_answer_expanded_score;
        }

        public float getSpeaking_ai_answer_generate_audio() {
            return speaking_ai_answer_generate_audio;
        }

        public float getWriting_user_answer_score() {
            return writing_user_answer_score;
        }

        public float getWriting_ai_answer_imporved() {
            return writing_ai_answer_imporved;
        }

        public void setSpeaking_user_answer_score(float speaking_user_answer_score) {
            this.speaking_user_answer_score = speaking_user_answer_score;
        }

        public void setSpeaking_user_answer_score_grammar(float speaking_user_answer_score_grammar) {
            this.speaking_user_answer_score_grammar = speaking_user_answer_score_grammar;
        }

        public void setSpeaking_ai_answer_optimized_score(float speaking_ai_answer_optimized_score) {
            this.speaking_ai_answer_optimized_score = speaking_ai_answer_optimized_score;
        }

        public void setSpeaking_ai_answer_generated_score(float speaking_ai_answer_generated_score) {
            this.speaking_ai_answer_generated_score = speaking_ai_answer_generated_score;
        }

        public void setSpeaking_ai_answer_expanded_score(float speaking_ai_answer_expanded_score) {
            this.speaking_ai_answer_expanded_score = speaking_ai_answer_expanded_score;
        }

        public void setSpeaking_ai_answer_generate_audio(float speaking_ai_answer_generate_audio) {
            this.speaking_ai_answer_generate_audio = speaking_ai_answer_generate_audio;
        }

        public void setWriting_user_answer_score(float writing_user_answer_score) {
            this.writing_user_answer_score = writing_user_answer_score;
        }

        public void setWriting_ai_answer_imporved(float writing_ai_answer_imporved) {
            this.writing_ai_answer_imporved = writing_ai_answer_imporved;
        }
    }

    /**
     * Returns the same RecordingTimeLimit instance that was set, so changes made through it are
     * seen by every holder of this AppInfo.
     */
    public RecordingTimeLimit getRecording_time_limit() {
        return recording_time_limit;
    }

    public void setRecording_time_limit(RecordingTimeLimit recording_time_limit) {
        this.recording_time_limit = recording_time_limit;
    }

    public List<VoiceOption> getVoice_type() {
        return voice_type;
    }

    /**
     * Stores the list reference itself; later adds or removes on the caller's list show up in
     * getVoice_type.
     */
    public void setVoice_type(List<VoiceOption> voice_type) {
        this.voice_type = voice_type;
    }

    public ApiPolling getApiPolling() {
        return apiPolling;
    }

    public void setApiPolling(ApiPolling apiPolling) {
        this.apiPolling = apiPolling;
    }

    public List<AICharacter> getAi_characters() {
        return ai_characters;
    }

    /**
     * Same sharing rule as voice_type: the list is stored, not copied.
     */
    public void setAi_characters(List<AICharacter> ai_characters) {
        this.ai_characters = ai_characters;
    }

}
