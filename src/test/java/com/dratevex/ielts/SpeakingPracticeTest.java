/*
 * Drives speaking practice end to end. The scripted Microphone is heard while recording on the
 * practice screen, and the recording is uploaded and submitted. The local server keeps the answer
 * in its store, where the test inspects it. Scoring depends on the store user's VIP flag and AI
 * card count, which each test sets before the practice screen loads. recordAndSubmit runs the
 * recording popup until scoring is offered, and waitForReport follows the started report screen
 * once its total is drawn.
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity;

import com.dratevex.ielts.ui.practice.view.activity.AnswerDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.PartListActivity;
import com.dratevex.ielts.ui.practice.view.activity.PracticeActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import server.SpeakingRoutes;
import server.Store;

public class SpeakingPracticeTest extends AppTest {

    @Before
    public void setupMicrophoneAndPlayer() {
        // Each test gets a prepared microphone and player before any screen is opened.
        prepareMicrophoneAndPlayer();
    }

    private static Store.User signIn() {
        // The returned store user lets a test change VIP status and card counts on the server
        // side.
        return signIn("136");
    }

    @Test
    public void aRecordedAnswerIsUploadedSubmittedScoredWithAFreeCardAndOpensTheScoreReport() throws Exception {
        Store.User user = signIn();
        // A topic is opened by id and its question is tapped, instead of opening the practice
        // screen directly.
        PartListActivity topic = open(PartListActivity.class, "TOPIC_ID", 1);
        waitUntil(() -> shown(topic.getWindow().getDecorView(), "Where is your hometown?") != null);
        click(shown(topic.getWindow().getDecorView(), "Where is your hometown?"));
        PracticeActivity practice = (PracticeActivity) follow();
        // the question and the user's cards come in separate replies
        waitUntil(() -> "Hometown".equals(text(practice, R.id.tv_topic)) && !text(practice, R.id.tv_score_card).isEmpty());
        assertEquals("Part 1 #101", text(practice, R.id.tv_title));
        // The new user starts with three AI cards.
        assertEquals("口语 AI 卡剩余 3 张", text(practice, R.id.tv_score_card));
        // the card count's popup, closed by back, leaves scoring to the popup the answer opens
        practice.findViewById(R.id.tv_score_card).performClick();
        pressBack(popupView(R.id.tv_start));

        // After recordAndSubmit, the popup's main button offers AI scoring.
        SpeakingRoutes.Answer answer = recordAndSubmit(practice, user);
        File recording = new File(app().getExternalFilesDir("Music"), "com.dratevex.ielts.wav");
        try (InputStream in = new URL(answer.audio).openStream()) {
            // The uploaded audio must equal the local recording byte for byte.
            assertArrayEquals(Files.readAllBytes(recording.toPath()), in.readAllBytes());
        }
        // The scripted hesitation comes back as "um" inside the recognised text stored with the
        // answer.
        assertEquals("really um learn it.", answer.text);
        // The store counts one practice of question 101 for this user.
        assertEquals(1, (int) server.store.practiced(user).get(101));

        popupView(R.id.btn_main).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        // The start button in the scoring popup spends a card.
        popupView(R.id.tv_start).performClick();
        AnswerDetailActivity report = waitForReport();
        // One card was spent, so 3 becomes 2.
        assertEquals(2, user.ai_score_coupons.ai_s_count);
        assertEquals("completed", answer.status);
        // The report shows the overall band as Float.toString would, so a band of 4.5 reads "4.5".
        assertEquals(String.valueOf(answer.bands.get("overall").floatValue()), text(report, R.id.tv_total_score));
    }

    @Test
    public void aVipIsScoredWithoutACardAndTheReportShowsTheScoresPronunciationAndGrammarAndShares() throws Exception {
        Store.User user = signIn();
        user.vip_info.is_vip = true;
        user.vip_info.remaining_days = 30;
        PracticeActivity practice = open(PracticeActivity.class, "SPEAKING_ID", 101);
        // For a VIP the card count is hidden, which the wait checks along with the loaded topic.
        waitUntil(() -> "Hometown".equals(text(practice, R.id.tv_topic)) && !practice.findViewById(R.id.tv_score_card).isShown());
        SpeakingRoutes.Answer answer = recordAndSubmit(practice, user);
        popupView(R.id.btn_main).performClick();
        // A VIP goes straight to the scoring animation, with no card popup to confirm.
        assertNotNull(popupView(R.id.gf_scoring));
        AnswerDetailActivity report = waitForReport();
        // No card is spent, so the count stays at 3.
        assertEquals(3, user.ai_score_coupons.ai_s_count);

        assertEquals("Part 1 #101", text(report, R.id.tv_title));
        assertEquals("4.5", text(report, R.id.tv_total_score));
        assertEquals("总分 4.5", text(report, R.id.tv_all_score));
        View components = report.findViewById(R.id.rvs_content);
        for (String[] row : new String[][] {{"PR 发音", "pr"}, {"FC 流畅度", "fc"}, {"LR 词汇", "lr"}, {"GA 语法", "ga"}}) {
            // Each component's label and score sit in the same row. intValue drops any fraction,
            // so a band of 5.0 must show as "5/9".
            ViewGroup line = (ViewGroup) shown(components, row[0]).getParent();
            assertNotNull(shown(line, answer.bands.get(row[1]).intValue() + "/9"));
        }
        View tabs = report.findViewById(R.id.mslt_content);
        assertNotNull(shown(tabs, "发音"));
        assertNotNull(shown(tabs, "语法"));
        View pronunciation = page(report, 0);
        assertEquals("发音得分 4.5", ((TextView) pronunciation.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("really um learn it.", ((TextView) pronunciation.findViewById(R.id.tv_answer)).getText().toString());
        // The pronunciation page lists the filler with its own score.
        assertNotNull(shown(pronunciation, "um（3.0）：口头禅，尽量少用"));
        ((ViewPager) report.findViewById(R.id.vp_content)).setCurrentItem(1);
        View grammar = page(report, 1);
        assertEquals("语法：发现 1 处问题", ((TextView) grammar.findViewById(R.id.tv_score)).getText().toString());
        // Removing the filler is the only grammar issue, so "really um learn it." is corrected to
        // "really learn it."
        assertNotNull(shown(grammar, "um → ：口头禅，去掉会更流畅"));
        assertNotNull(shown(grammar, "修改后：really learn it."));

        report.findViewById(R.id.iv_more).performClick();
        waitUntil(() -> popupView(R.id.rv_share) != null && shown(popupView(R.id.rv_share), "复制链接") != null);
        click(shown(popupView(R.id.rv_share), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with share/answer/ followed by the answer's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share/answer/" + answer.id));

        // Tapping the issue opens a popup with the user's words and the explanation.
        shown(grammar, "um → ：口头禅，去掉会更流畅").performClick();
        assertEquals("我的句子：um ", ((TextView) popupView(R.id.tv_mine)).getText().toString());
        assertEquals("解释：口头禅，去掉会更流畅", ((TextView) popupView(R.id.tv_explan)).getText().toString());
    }

    @Test
    public void aUserWithoutVipOrCardsIsStoppedByTheCardPopupAndSentToVip() {
        Store.User user = signIn();
        // Zeroing the cards before the screen loads makes it show 0.
        user.ai_score_coupons.ai_s_count = 0;
        PracticeActivity practice = open(PracticeActivity.class, "SPEAKING_ID", 101);
        waitUntil(() -> "口语 AI 卡剩余 0 张".equals(text(practice, R.id.tv_score_card)));
        SpeakingRoutes.Answer answer = recordAndSubmit(practice, user);
        popupView(R.id.btn_main).performClick();
        waitUntil(() -> popupView(R.id.tv_get_more) != null);
        assertEquals("今日评分卡已用完", popupText(R.id.tv_no_title));
        // With no card left there is no way to start scoring, only the way to get more.
        assertNull(popupView(R.id.tv_start));
        popupView(R.id.tv_get_more).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The answer stays unscored on the server.
        assertEquals("unscored", answer.status);
    }

    @Test
    public void prevAndNextMoveBetweenTheQuestionsOfTheTopic() throws Exception {
        PracticeActivity practice = open(PracticeActivity.class, "SPEAKING_ID", 103);
        waitUntil(() -> "Part 1 #103".equals(text(practice, R.id.tv_title)));
        // Question 103 is the third of the topic's four questions.
        assertEquals("3/4", text(practice, R.id.tv_position));
        practice.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> "Part 1 #104".equals(text(practice, R.id.tv_title)));
        // The last question hides the next button.
        assertFalse(practice.findViewById(R.id.tv_next).isShown());
        // These pauses keep the taps more than 600 ms apart, so neither tap is ignored.
        idle(700);
        practice.findViewById(R.id.tv_prev).performClick();
        waitUntil(() -> "Part 1 #103".equals(text(practice, R.id.tv_title)));
        idle(700);
        practice.findViewById(R.id.tv_prev).performClick();
        waitUntil(() -> "Part 1 #102".equals(text(practice, R.id.tv_title)));
        // Two steps back from 104 give 102, the second of four.
        assertEquals("2/4", text(practice, R.id.tv_position));
        assertEquals("What do you like most about your hometown?", text(practice, R.id.tv_question));
    }

    /** Records the said answer on the practice screen and submits it; the answer the server keeps. */
    private static SpeakingRoutes.Answer recordAndSubmit(PracticeActivity practice, Store.User user) {
        // Same script as the recorder test with a shorter opening silence: three words around one
        // short hesitation.
        Microphone.say(tone(0, 300), tone(440, 400), tone(0, 200), tone(300, 120), tone(0, 200),
                tone(600, 400), tone(0, 200), tone(300, 400), tone(0, 300));
        // The record button opens a popup, and its OK button starts recording.
        practice.findViewById(R.id.btn_record).performClick();
        waitUntil(() -> popupView(R.id.btn_ok) != null);
        popupView(R.id.btn_ok).performClick();
        waitUntil(Microphone::saidAll);
        // Once all was said, the main button stops recording.
        popupView(R.id.btn_main).performClick();
        // The wait ends when the button offers submission and the playback bar's max is 3000.
        waitUntil(() -> "提交录音".equals(popupText(R.id.btn_main)) && ((SeekBar) popupView(R.id.sb_redio)).getMax() == 3000);
        popupView(R.id.btn_main).performClick();
        // The label switches to AI scoring once the server has taken the answer.
        waitUntil(() -> "AI 评分".equals(popupText(R.id.btn_main)));
        List<SpeakingRoutes.Answer> answers = server.store.speaking.answers;
        // The newest answer in the store is the one just submitted, and it must belong to this
        // user.
        SpeakingRoutes.Answer answer = answers.get(answers.size() - 1);
        assertEquals(user, answer.user);
        return answer;
    }

    private static AnswerDetailActivity waitForReport() {
        waitUntil(() -> {
            // Peeking leaves the started intent in place so that follow can take it.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && AnswerDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        AnswerDetailActivity report = (AnswerDetailActivity) follow();
        // The score arrives in a later reply, so the report is returned only once its total is
        // drawn.
        waitUntil(() -> !text(report, R.id.tv_total_score).isEmpty());
        return report;
    }

    /** Waits this long (the app refuses taps on prev/next closer than 600 ms apart). */
    private static void idle(long ms) throws InterruptedException {
        // Thread.sleep lets real time pass, which is what the tap throttle measures.
        Thread.sleep(ms);
    }

    private static String popupText(int id) {
        View v = popupView(id);
        // Returns null while the popup is absent, so conditions such as "x".equals(popupText(id))
        // can be polled before it shows.
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
