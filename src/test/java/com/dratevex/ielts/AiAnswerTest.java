/*
 * Tests the AI reference-answer flow. AIAnswerCreateActivity takes the user's ideas and, once they
 * are accepted, finishes and starts AIAnswerCreatingActivity, which shows the answer from the test
 * server, plays a chosen voice, collects, regenerates and reopens creation. A VIP goes straight
 * through, while a non-VIP passes a card popup that spends one of the ai_s_count cards on the
 * server's user record. Empty input is refused before anything reaches the server. Each test seeds
 * its user in the store before logIn, and loadAppInfo runs before every test.
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.CollectionsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.practice.view.activity.AIAnswerCreateActivity;
import com.dratevex.ielts.ui.practice.view.activity.AIAnswerCreatingActivity;
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Store;

/** J23: an AI reference answer written from the user's ideas, its voice audio, collect, regenerate; VIP and cards. */
public class AiAnswerTest extends AppTest {
    /**
     * The asserted answer shows these ideas split at commas and full stops, with each piece led by
     * a linking phrase.
     */
    private static final String IDEAS = "My hometown is Hangzhou, a city in the east of China. It is famous for the West Lake. I like the food there.";

    @Before
    public void loadSetup() {
        loadAppInfo();
    }

    // J23: a VIP's ideas become an answer the creating page polls for; a voice is chosen and plays; collect; regenerate
    @Test
    public void anAnswerIsWrittenFromTheIdeasGetsAChosenVoiceAndIsRegenerated() {
        // A VIP with days left skips the card popup; the card count is still 3 afterwards, so a
        // VIP's answer spends no card.
        Store.User u = server.store.newUser("+86", "13800000811");
        u.vip_info.is_vip = true;
        u.vip_info.remaining_days = 30;
        logIn("13800000811");
        AIAnswerCreateActivity create = openCreate();
        ((EditText) create.findViewById(R.id.et_content)).setText(IDEAS);
        create.findViewById(R.id.btn_create).performClick();
        // Create finishes itself and hands off by intent; the creating screen is then built from
        // that recorded intent.
        waitUntil(create::isFinishing);

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AIAnswerCreatingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AIAnswerCreatingActivity> controller = Robolectric.buildActivity(AIAnswerCreatingActivity.class, next).setup();
        AIAnswerCreatingActivity creating = controller.get();
        // The answer is polled for because the creating page fetches it asynchronously.
        waitUntil(() -> text(creating, R.id.tv_answer).length() > 0);
        assertEquals("Let me answer that briefly. To begin with, my hometown is Hangzhou. Also, a city in the east of China. "
                + "On top of that, it is famous for the West Lake. What's more, I like the food there. That's about it.", text(creating, R.id.tv_answer));
        assertEquals(IDEAS, text(creating, R.id.tv_my_input));
        assertEquals("Where is your hometown?", text(creating, R.id.tv_topic));
        assertEquals(3, u.ai_score_coupons.ai_s_count);

        // The voice file URL is built from the answer id carried in the intent and the chosen
        // voice; registering it with ShadowMediaPlayer as 13000 ms long makes playback show 00:13.
        String audio = "https://127.0.0.1:" + server.port() + "/media/ai_answer/" + next.getStringExtra("AI_ANSWER_ID") + "_us_male.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(audio)), new ShadowMediaPlayer.MediaInfo(13000, 0));
        creating.findViewById(R.id.btn_audio).performClick();
        // btn_audio opens a voice-picker popup, and picking 美音男声 loads that voice's file.
        waitUntil(() -> popup() != null && find(popup(), "美音男声") != null);
        tap(find(popup(), "美音男声"));
        waitUntil(() -> "00:13".equals(text(creating, R.id.tv_audio_times)));
        creating.findViewById(R.id.ll_follow).performClick();
        Intent follow = shadowOf(app()).getNextStartedActivity();
        assertEquals(FollowRecordActivity.class.getName(), follow.getComponent().getClassName());
        // The follow-along screen gets the same file over http, plus the answer text to read
        // aloud.
        assertEquals(audio.replace("https:", "http:"), follow.getStringExtra("FOLLOW_AUDIO_URL"));
        assertEquals(text(creating, R.id.tv_answer), follow.getStringExtra("FOLLOW_CONTENT"));

        // Collect toggles: the first tap shows 已收藏, and the second tap restores the not-collected
        // label.
        creating.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "已收藏".equals(text(creating, R.id.tv_collect)));
        creating.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> creating.getString(R.string.tv_collect_not).equals(text(creating, R.id.tv_collect)));

        // btn_sure regenerates the answer in place; the new text starts with a different linking
        // phrase, and the audio button is shown again.
        creating.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> text(creating, R.id.tv_answer).startsWith("Let me answer that briefly. Also, my hometown is Hangzhou."));
        assertTrue(creating.findViewById(R.id.btn_audio).isShown());

        // btn_recreate reopens creation with the same ideas and speaking id, so the user can edit
        // them.
        creating.findViewById(R.id.btn_recreate).performClick();
        Intent again = shadowOf(app()).getNextStartedActivity();
        assertEquals(AIAnswerCreateActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(IDEAS, again.getStringExtra("USER_TEXT"));
        assertEquals(101, again.getIntExtra("SPEAKING_ID", 0));
        // Destroys the creating page so its lifecycle ends within this test.
        controller.destroy();
    }

    // J23: an empty ideas field is refused with the app's message, and nothing is asked of the server
    @Test
    public void emptyIdeasAreRefused() {
        Store.User u = server.store.newUser("+86", "13800000812");
        logIn("13800000812");
        AIAnswerCreateActivity create = openCreate();
        create.findViewById(R.id.btn_create).performClick();
        // The toast is checked at once, and no activity, no popup and an unchanged card count show
        // that nothing was submitted.
        assertEquals(create.getString(R.string.tv_imput_content_too_little), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(popup());
        assertEquals(3, u.ai_score_coupons.ai_s_count);
    }

    // J23: ideas typed and then cleared count as empty: refused like an empty field, nothing is submitted
    @Test
    public void clearedIdeasAreRefused() {
        Store.User u = server.store.newUser("+86", "13800000814");
        logIn("13800000814");
        AIAnswerCreateActivity create = openCreate();
        EditText ideas = create.findViewById(R.id.et_content);
        // Text that is typed and then cleared must be treated the same as a field that was never
        // filled.
        ideas.setText(IDEAS);
        ideas.setText("");
        create.findViewById(R.id.btn_create).performClick();
        assertEquals(create.getString(R.string.tv_imput_content_too_little), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(popup());
        assertEquals(3, u.ai_score_coupons.ai_s_count);
    }

    // J23: a non-VIP starts from the card popup and uses a card; with none left the popup has no start
    @Test
    public void aNonVipUsesAFreeCardAndIsStoppedWhenNoneAreLeft() {
        Store.User u = server.store.newUser("+86", "13800000813");
        // A non-VIP with one card, so creation shows the card popup with 1 left.
        u.ai_score_coupons.ai_s_count = 1;
        logIn("13800000813");
        AIAnswerCreateActivity create = openCreate();
        ((EditText) create.findViewById(R.id.et_content)).setText(IDEAS);
        create.findViewById(R.id.btn_create).performClick();
        waitUntil(() -> popup() != null && find(popup(), "今日剩余 1 张") != null);
        // tv_start spends the card: the server count drops to 0 and create finishes.
        popup().findViewById(R.id.tv_start).performClick();
        waitUntil(create::isFinishing);
        assertEquals(0, u.ai_score_coupons.ai_s_count);
        ActivityController<AIAnswerCreatingActivity> controller =
                Robolectric.buildActivity(AIAnswerCreatingActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // The creating page refreshes the locally saved user, whose card count must also reach 0.
        waitUntil(() -> SPUtils.getUserInfo(app()).getAi_score_coupons().getAi_s_count() == 0);
        controller.destroy();

        AIAnswerCreateActivity again = openCreate();
        // A fresh create screen shows the count in its label, now 0.
        assertEquals("口语 AI 卡剩余 0 张", text(again, R.id.tv_free_card));
        ((EditText) again.findViewById(R.id.et_content)).setText(IDEAS);
        again.findViewById(R.id.btn_create).performClick();
        waitUntil(() -> popup() != null && find(popup(), "今日评分卡已用完") != null);
        // With no cards left, the popup says the cards are used up and hides tv_start, so create
        // stays open.
        assertFalse(popup().findViewById(R.id.tv_start).isShown());
        assertFalse(again.isFinishing());
    }

    /**
     * Opens create with the extras the page reads; SPEAKING_ID 101 is what btn_recreate is later
     * checked to pass on.
     */
    private static AIAnswerCreateActivity openCreate() {
        Intent intent = new Intent(app(), AIAnswerCreateActivity.class).putExtra("PART_TYPE", "part1").putExtra("SPEAKING_ID", 101)
                .putExtra("QUESTION_TITLE", "Where is your hometown?").putExtra("TITLE_P", "Hometown");
        return Robolectric.buildActivity(AIAnswerCreateActivity.class, intent).setup().get();
    }

    private static View popup() {
        // Only a popup that is still showing counts, so assertNull(popup()) means no popup is
        // open.
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }
}
