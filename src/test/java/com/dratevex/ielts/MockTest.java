/*
 * Exercises the speaking mock exam against the server's mock store: the exam list, the three-part
 * test with recorded answers, the score page for a user without and with VIP, resuming or redoing
 * an unfinished record, and the VIP-only gate. Tests take the newest entry of
 * server.store.mock.records as the record the last click created, so nothing else may add a record
 * in between. Before each recording step Microphone.say sets the tone the recorder will hear, and
 * answer() waits until all of it has been read before stopping and submitting. startedNext only
 * peeks at the next started screen, leaving the intent queued for follow() or
 * getNextStartedActivity().
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity;
import com.dratevex.ielts.ui.mock.view.activity.MockAnswerDetailActivity;
import com.dratevex.ielts.ui.mock.view.activity.MockListActivity;
import com.dratevex.ielts.ui.mock.view.activity.MockScoreActivity;
import com.dratevex.ielts.ui.mock.view.activity.MockTestActivity;
import com.dratevex.ielts.ui.practice.view.activity.AnswerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.MockRoutes;
import server.SpeakingRoutes;
import server.Store;

public class MockTest extends AppTest {
    /**
     * Titles of the free exam and the VIP-only exam as the list shows them; the tests find rows by
     * these exact texts.
     */
    private static final String FREE = "雅思口语模考 · 难忘的旅行";
    private static final String VIP_ONLY = "雅思口语模考 · 会员专享";

    @Before
    public void setupMicrophoneAndPlayer() {
        // Runs before every test so each test starts with a fresh microphone and player.
        prepareMicrophoneAndPlayer();
    }

    /**
     * Every test of this class signs in through the inherited helper with the same argument.
     */
    private static Store.User signIn() {
        return signIn("137");
    }

    private static MockListActivity openList() {
        MockListActivity list = Robolectric.buildActivity(MockListActivity.class).setup().get();
        // The list loads asynchronously; the free exam's row appearing means the exam list has
        // arrived.
        waitUntil(() -> shown(list.findViewById(R.id.rv_mock), FREE) != null);
        return list;
    }

    @Test
    public void theListShowsTheExamsAndTheUsersRecordsAndDeleteRemovesARecord() {
        Store.User user = signIn();
        MockListActivity list = openList();
        assertNotNull(shown(list.findViewById(R.id.rv_mock), VIP_ONLY));
        // Before any attempt the records area shows its empty message.
        waitUntil(() -> shown(list.findViewById(R.id.ll_null), "还没有模考记录") != null);

        click(shown(list.findViewById(R.id.rv_mock), FREE));
        waitUntil(() -> startedNext(MockTestActivity.class));
        // Clicking the exam creates a record on the server; being the newest, it is the last one
        // in the list.
        MockRoutes.Record record = server.store.mock.records.get(server.store.mock.records.size() - 1);
        assertEquals(user, record.user);
        // getNextStartedActivity consumes the intent that startedNext only peeked at, and its
        // record id must be the one just created.
        assertEquals(record.id, shadowOf(app()).getNextStartedActivity().getLongExtra("INTENT_MOCK_RECORD_ID", 0));
        View mine = list.findViewById(R.id.rv_mine);
        waitUntil(() -> shown(mine, FREE) != null);
        assertNotNull(shown(mine, "继续模考"));

        // row() climbs from the title to its list row, where the delete icon sits.
        row(shown(mine, FREE)).findViewById(R.id.iv_delete).performClick();
        shown(shownDialog().getWindow().getDecorView(), "删除").performClick();
        waitUntil(() -> list.findViewById(R.id.ll_null).isShown());
        // After the confirmed delete, no record of this user is left in the store.
        assertTrue(server.store.mock.records.stream().noneMatch(r -> r.user == user));
    }

    @Test
    public void aFreeMockRunsStepByStepIsScoredForAVipAndEachAnswerOpens() throws Exception {
        Store.User user = signIn();
        click(shown(openList().findViewById(R.id.rv_mock), FREE));
        waitUntil(() -> startedNext(MockTestActivity.class));
        MockTestActivity test = (MockTestActivity) follow();
        // The start label appears once the test screen has loaded its exam.
        waitUntil(() -> "开始模考".equals(text(test, R.id.tv_start)));
        assertTrue(text(test, R.id.tv_notice).startsWith("模考共三部分"));
        MockRoutes.Record record = server.store.mock.records.get(server.store.mock.records.size() - 1);

        // Part 1: the question plays, then the answer is recorded and submitted
        Microphone.say(tone(440, 600));
        // Starting plays the Part 1 question; the answer popup opens after it, and answer() waits
        // for that popup.
        test.findViewById(R.id.ll_start).performClick();
        answer(record, 1);
        // Part 2: the cue card with its minute of preparation, which the user may cut short
        waitUntil(() -> test.findViewById(R.id.tv_time).isShown());
        assertTrue(text(test, R.id.tv_content).startsWith("Describe a trip that you remember well."));
        assertTrue(text(test, R.id.tv_time).startsWith("准备时间 0"));
        // During preparation the answer popup is not open yet.
        assertNull(popupView(R.id.btn_mock));
        assertEquals("开始回答", text(test, R.id.tv_start));
        Microphone.say(tone(300, 600));
        // Clicking start during preparation cuts it short and moves on to answering.
        test.findViewById(R.id.ll_start).performClick();
        answer(record, 2);
        // Part 3, then the score page
        Microphone.say(tone(600, 600));
        // Part 3 needs no click: its answer popup opens by itself after Part 2 is submitted.
        answer(record, 3);
        waitUntil(() -> startedNext(MockScoreActivity.class));
        assertEquals("finished", record.status);
        // Answers are keyed as the server stores them; 12, 21 and 31 are the keys used below.
        SpeakingRoutes.Answer first = record.answers.get(12);
        // The last recording's wav file must equal the audio the server serves for answer 31, so
        // the upload is compared byte for byte with the file on the device.
        File recording = new File(app().getExternalFilesDir("Music"), "com.dratevex.ielts.wav");
        try (InputStream in = new URL(record.answers.get(31).audio).openStream()) {
            assertArrayEquals(Files.readAllBytes(recording.toPath()), in.readAllBytes());
        }

        // not VIP: the result is offered with VIP, nothing is scored
        MockScoreActivity score = (MockScoreActivity) follow();
        waitUntil(() -> "升级会员".equals(text(score, R.id.btn_operate)));
        assertEquals("升级会员即可查看本次模考的 AI 评分", text(score, R.id.tv_content));
        // Without VIP, the score page asks for nothing to be scored.
        assertEquals("unscored", record.scoring);
        score.findViewById(R.id.btn_operate).performClick();
        assertTrue(startedNext(VipCenterActivity.class));

        // a VIP's score page asks for scoring and shows the result
        user.vip_info.is_vip = true;
        // A fresh score page for the same record, built after the user becomes VIP, makes the
        // request for scoring.
        MockScoreActivity scored = Robolectric.buildActivity(MockScoreActivity.class,
                new Intent(app(), MockScoreActivity.class).putExtra("INTENT_MOCK_RECORD_ID", record.id)).setup().get();
        waitUntil(() -> scored.findViewById(R.id.tv_score).isShown());
        assertEquals("scored", record.scoring);
        // The shown score is the mean of the three part bands rounded to the nearest half. For
        // example 6.0, 6.0 and 6.5 average 6.1667, doubled 12.33, rounded to 12, halved to 6.0;
        // Math.round returns a long, so dividing by 2.0 gives the double whose String.valueOf is
        // compared.
        double overall = (first.bands.get("overall") + record.answers.get(21).bands.get("overall") + record.answers.get(31).bands.get("overall")) / 3;
        assertEquals(String.valueOf(Math.round(overall * 2) / 2.0), text(scored, R.id.tv_score));
        View parts = scored.findViewById(R.id.rv_content);
        String firstScore = "得分 " + first.bands.get("overall") + "/9.0";
        waitUntil(() -> shown(parts, firstScore) != null);
        assertNotNull(shown(parts, "Part 2"));
        assertNotNull(shown(parts, "Part 3 #132"));
        TextView row = shown(parts, "Part 1 #101");
        // The score of a part sits in the same row as its title, so it is read from the title's
        // parent.
        assertEquals(firstScore, ((TextView) ((View) row.getParent()).findViewById(R.id.tv_score)).getText().toString());

        row(row).performClick();
        // The detail screen is built from the intent the row click started, so it gets the same
        // extras.
        ActivityController<MockAnswerDetailActivity> opened = Robolectric.buildActivity(MockAnswerDetailActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        MockAnswerDetailActivity detail = opened.get();
        assertEquals("Part 1 #101", text(detail, R.id.tv_topic_name));
        assertEquals("Where is your hometown?", text(detail, R.id.tv_content));
        assertEquals(firstScore, text(detail, R.id.tv_score));
        assertEquals(FREE, text(detail, R.id.tv_title));
        detail.findViewById(R.id.cl_answer).performClick();
        // The detail screen is destroyed before the report it started is followed.
        opened.destroy();
        AnswerDetailActivity report = (AnswerDetailActivity) follow();
        waitUntil(() -> !text(report, R.id.tv_total_score).isEmpty());
        // The report prints the band as a float, so the expected text goes through floatValue().
        assertEquals(String.valueOf(first.bands.get("overall").floatValue()), text(report, R.id.tv_total_score));
    }

    @Test
    public void anUnfinishedMockContinuesAfterItsLastAnswerOrIsRedoneAsANewRecord() {
        signIn();
        MockListActivity list = openList();
        click(shown(list.findViewById(R.id.rv_mock), FREE));
        waitUntil(() -> startedNext(MockTestActivity.class));
        MockTestActivity test = (MockTestActivity) follow();
        waitUntil(() -> "开始模考".equals(text(test, R.id.tv_start)));
        MockRoutes.Record record = server.store.mock.records.get(server.store.mock.records.size() - 1);
        Microphone.say(tone(440, 600));
        test.findViewById(R.id.ll_start).performClick();
        answer(record, 1);

        // A second click on an exam with an unfinished record offers to continue or redo it
        // instead of creating a record at once.
        click(shown(list.findViewById(R.id.rv_mock), FREE));
        waitUntil(() -> popupView(R.id.btn_continue) != null);
        popupView(R.id.btn_continue).performClick();
        waitUntil(() -> startedNext(MockTestActivity.class));
        MockTestActivity resumed = (MockTestActivity) follow();
        // The resumed test starts after the last submitted answer, which here is Part 2 with its
        // preparation countdown.
        waitUntil(() -> resumed.findViewById(R.id.tv_time).isShown());
        assertTrue(text(resumed, R.id.tv_content).startsWith("Describe a trip that you remember well."));

        click(shown(list.findViewById(R.id.rv_mock), FREE));
        waitUntil(() -> popupView(R.id.btn_redo) != null);
        popupView(R.id.btn_redo).performClick();
        waitUntil(() -> startedNext(MockTestActivity.class));
        MockRoutes.Record redone = server.store.mock.records.get(server.store.mock.records.size() - 1);
        assertEquals(redone.id, shadowOf(app()).getNextStartedActivity().getLongExtra("INTENT_MOCK_RECORD_ID", 0));
        // Redo creates a new record with no answers and leaves the old record with its single Part
        // 1 answer.
        assertTrue(redone != record && redone.answers.isEmpty());
        assertEquals(1, record.answers.size());
    }

    @Test
    public void aVipOnlyExamStopsAUserWhoIsNotVip() {
        signIn();
        MockListActivity list = openList();
        // The record count is taken before the click so the end of the test can show that no
        // record was created.
        int records = server.store.mock.records.size();
        click(shown(list.findViewById(R.id.rv_mock), VIP_ONLY));
        assertEquals("这套模考仅对会员开放，升级会员即可参加", ((TextView) shownDialog().findViewById(R.id.tv_msg)).getText().toString());
        shown(shownDialog().getWindow().getDecorView(), "升级会员").performClick();
        assertTrue(startedNext(VipCenterActivity.class));
        assertEquals(records, server.store.mock.records.size());
    }

    /** Records the answer of the task on screen once its popup opens, and waits for it to be submitted. */
    private static void answer(MockRoutes.Record record, int answers) {
        // Waits for the popup, then for the whole tone to be read, so stopping never cuts the
        // recording short.
        waitUntil(() -> popupView(R.id.btn_mock) != null);
        waitUntil(Microphone::saidAll);
        popupView(R.id.btn_mock).performClick();
        // Done once the store holds the expected number of answers and the popup has closed.
        waitUntil(() -> record.answers.size() == answers && popupView(R.id.btn_mock) == null);
    }

    private static boolean startedNext(Class<? extends Activity> cls) {
        // peek leaves the intent queued, so this can be polled in waitUntil and the intent still
        // read afterwards.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        return next != null && cls.getName().equals(next.getComponent().getClassName());
    }
}
