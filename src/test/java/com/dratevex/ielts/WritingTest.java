/*
 * Covers writing practice from topic to scoring. It opens a question from the topic list, saves
 * and then deletes an unscored answer, and shows the model essay. It also covers scoring for a
 * VIP, with a band per criterion, an error explanation and an improved text, and two card cases:
 * refusal when the server has no card left, and a card given back after a failed scoring. The
 * tests change card counts and VIP state in the server's user record and then check the screens
 * and the record. Helpers open a practice page by writing id and find fragment views by class.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity;
import com.dratevex.ielts.ui.practice.entity.WritingParam;
import com.dratevex.ielts.ui.practice.view.activity.PartMainActivity;
import com.dratevex.ielts.ui.practice.view.activity.WritingAIArticleActivity;
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerScoredActivity;
import com.dratevex.ielts.ui.practice.view.activity.WritingPracticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import answer.detail.AnswerListFragment2;
import answer.detail.PracticeTopicFragment;
import server.Store;

public class WritingTest extends AppTest {
    /**
     * The essay has a lowercase "i" and a doubled "the". The scoring test taps the first and
     * checks that both are corrected in the improved text; the app counts the essay as 59 words.
     */
    private static final String ESSAY = "Many people now work from home, and i think this is good for most employees. "
            + "It saves the the time that workers spend on long journeys every day.\n"
            + "However, some young workers learn more quickly in an office, because they can ask experienced "
            + "colleagues for help. Therefore a mix of home and office work is probably the best choice.";

    @Test
    public void aQuestionOpensFromTheTopicListAnAnswerIsSavedListedAndDeletedAndTheModelEssayShows() {
        Store.User user = server.store.userByToken(logIn("13900000101").getToken());
        PartMainActivity topics = Robolectric.buildActivity(PartMainActivity.class,
                new Intent(app(), PartMainActivity.class).putExtra("TOPIC_TYPE", "writing")).setup().get();
        // Waits for both the part 2 page and the topic row, since the page's fragment may not
        // exist yet.
        waitUntil(() -> topicPage(topics, "part2") != null && shown(topicPage(topics, "part2"), "Working from home") != null);
        tap(shown(topicPage(topics, "part2"), "Working from home"));
        WritingPracticeActivity practice = (WritingPracticeActivity) follow();
        waitUntil(() -> text(practice, R.id.tv_topic_name).equals("Working from home"));
        assertTrue(text(practice, R.id.tv_content).startsWith("Some people think that working from home"));
        assertEquals(View.INVISIBLE, practice.findViewById(R.id.ll_last).getVisibility());
        // A new user starts with one scoring card.
        assertEquals("写作批改卡剩余 1 张", text(practice, R.id.tv_free_card));

        ((EditText) practice.findViewById(R.id.et_answer)).setText(ESSAY);
        assertEquals("共 59 词", text(practice, R.id.tv_word_count));
        practice.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        // Closing the scoring popup with back starts no scoring. The answer is still saved,
        // unscored, and the editor is cleared.
        pressBack(popupView(R.id.tv_start));
        assertNull(popupView(R.id.tv_start));
        View list = answerList(practice);
        waitUntil(() -> shown(list, "点击获取 AI 评分") != null);
        assertEquals("", text(practice, R.id.et_answer));
        View item = row(shown(list, "点击获取 AI 评分"));
        assertTrue(((TextView) item.findViewById(R.id.tv_content)).getText().toString().startsWith("Many people now work from home"));

        item.findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation in a dialog, and the empty-list text appears once the
        // only answer is gone.
        tap(shown(shownDialog().getWindow().getDecorView(), "删除"));
        waitUntil(() -> shown(list, "还没有答题记录") != null);

        practice.findViewById(R.id.tv_fanw).performClick();
        Activity essay = follow();
        assertTrue(essay instanceof WritingAIArticleActivity);
        waitUntil(() -> text(essay, R.id.tv_answer).startsWith("In recent years, more and more companies"));
        assertTrue(text(essay, R.id.tv_topic).startsWith("Some people think that working from home"));
    }

    @Test
    public void aVipUsersAnswerIsScoredPerCriterionItsErrorsExplainedAndImproved() {
        String phone = "13900000102";
        Store.User user = server.store.userByToken(logIn(phone).getToken());
        // The VIP state is set on the server record, and logging in again makes the app load the
        // changed user.
        user.vip_info.is_vip = true;
        user.vip_info.remaining_days = 30;
        logIn(phone);
        WritingPracticeActivity practice = openPractice(211);
        // VIPs are not shown a card count.
        assertEquals(View.GONE, practice.findViewById(R.id.tv_free_card).getVisibility());
        ((EditText) practice.findViewById(R.id.et_answer)).setText(ESSAY);
        practice.findViewById(R.id.tv_done).performClick();
        // For a VIP the popup offers tv_sure instead of the tv_start seen by card users.
        waitUntil(() -> popupView(R.id.tv_sure) != null);
        popupView(R.id.tv_sure).performClick();

        WritingAnswerDetailActivity detail = (WritingAnswerDetailActivity) follow();
        // The answer page finishes itself once scoring is done and starts the scored page.
        waitUntil(detail::isFinishing);
        WritingAnswerScoredActivity scored = (WritingAnswerScoredActivity) follow();
        waitUntil(() -> !text(scored, R.id.tv_total_score).isEmpty());
        List<String> rows = new ArrayList<>();
        collect(scored.findViewById(R.id.rvs_content), rows);
        // The rows alternate between name and band: names sit at 0, 2, 4 and 6, and bands such as
        // "6/9" at 1, 3, 5 and 7.
        assertEquals("TR 任务回应", rows.get(0));
        assertEquals("CC 连贯衔接", rows.get(2));
        assertEquals("LR 词汇", rows.get(4));
        assertEquals("GA 语法", rows.get(6));
        assertTrue(rows.get(1).matches("\\d/9"));
        // whole bands per criterion; the total is their mean to the nearest half band
        double sum = 0;
        for (int i = 1; i < 8; i += 2) sum += Integer.parseInt(rows.get(i).substring(0, 1));
        // Halving the sum and rounding gives the mean to the nearest half band. Bands 6, 6, 7 and
        // 6 sum to 25; 25 / 2 = 12.5, which rounds to 13, and 13 / 2.0 = 6.5.
        assertEquals(Math.round(sum / 2) / 2.0, Double.parseDouble(text(scored, R.id.tv_total_score)), 0);
        assertEquals("规则估算评分（非 AI）", text(scored, R.id.tv_version));
        // Scoring for a VIP leaves the one card untouched.
        assertEquals(1, user.ai_score_coupons.ai_w_count);

        TextView answer = answerView(scored, R.id.tv_content);
        Spanned marked = (Spanned) answer.getText();
        // The +1 skips the space, so the offset lands on the lowercase i, whose first span opens
        // the explanation.
        int at = answer.getText().toString().indexOf(" i ") + 1;
        marked.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(answer);
        waitUntil(() -> popupView(R.id.tv_explan) != null);
        assertEquals("第一人称代词 I 任何时候都要大写。", ((TextView) popupView(R.id.tv_explan)).getText().toString());
        popupView(R.id.tv_close).performClick();

        answerView(scored, R.id.btn_improve).performClick();
        waitUntil(() -> answerView(scored, R.id.cl_detail).isShown()
                && ((TextView) answerView(scored, R.id.tv_answer)).getText().length() > 0);
        String improved = ((TextView) answerView(scored, R.id.tv_answer)).getText().toString();
        assertTrue(improved.startsWith("Many people now work from home, and I think"));
        // The improved text capitalises the i and drops the doubled "the".
        assertTrue(improved.contains("It saves the time"));
    }

    @Test
    public void aUserWithNoCardLeftIsRefusedAndGetsTheCardPopup() {
        Store.User user = server.store.userByToken(logIn("13900000103").getToken());
        WritingPracticeActivity practice = openPractice(213);
        ((EditText) practice.findViewById(R.id.et_answer)).setText(ESSAY);
        // The card was used on another device: the app still counts one.
        user.ai_score_coupons.ai_w_count = 0;
        practice.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        popupView(R.id.tv_start).performClick();

        WritingAnswerDetailActivity detail = (WritingAnswerDetailActivity) follow();
        // The server refuses and says so in a toast. The page then shows the failure and refreshes
        // its count to 0.
        waitUntil(() -> "今日免费写作批改卡已用完，开通会员可无限批改".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> "评分失败，点击重新评分".equals(text(detail, R.id.btn_scoring))
                && "写作批改卡剩余 0 张".equals(text(detail, R.id.tv_free_card)));

        detail.findViewById(R.id.btn_scoring).performClick();
        waitUntil(() -> popupView(R.id.tv_no_title) != null);
        assertEquals("今日批改卡已用完", ((TextView) popupView(R.id.tv_no_title)).getText().toString());
        // With no card left, the popup offers more cards instead of a start button, and that
        // choice opens the VIP centre.
        assertNull(popupView(R.id.tv_start));
        popupView(R.id.tv_get_more).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedScoringGivesTheCardBackAndCanBeAskedAgain() {
        Store.User user = server.store.userByToken(logIn("13900000104").getToken());
        WritingPracticeActivity practice = openPractice(201);
        ((EditText) practice.findViewById(R.id.et_answer)).setText("i like the chart.");
        practice.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        popupView(R.id.tv_start).performClick();

        WritingAnswerDetailActivity detail = (WritingAnswerDetailActivity) follow();
        waitUntil(() -> "评分失败，点击重新评分".equals(text(detail, R.id.btn_scoring)));
        // The failed attempt leaves the user with the card.
        assertEquals(1, user.ai_score_coupons.ai_w_count);
        waitUntil(() -> "写作批改卡剩余 1 张".equals(text(detail, R.id.tv_free_card)));

        // the card count opens the popup only to look: closed by back, it starts nothing
        detail.findViewById(R.id.tv_free_card).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        pressBack(popupView(R.id.tv_start));
        detail.findViewById(R.id.btn_scoring).performClick();
        waitUntil(() -> popupView(R.id.tv_start) != null);
        popupView(R.id.tv_start).performClick();
        waitUntil(() -> "AI 评分中…".equals(text(detail, R.id.btn_scoring)));
        // The card is taken while scoring runs and is given back once it fails.
        assertEquals(0, user.ai_score_coupons.ai_w_count);
        waitUntil(() -> "评分失败，点击重新评分".equals(text(detail, R.id.btn_scoring)));
        assertEquals(1, user.ai_score_coupons.ai_w_count);
    }

    private static WritingPracticeActivity openPractice(int writingId) {
        Intent intent = new Intent(app(), WritingPracticeActivity.class)
                .putExtra("INTENT_PARAM", new WritingParam(writingId, writingId < 210 ? "part1" : "part2", "all", null));
        WritingPracticeActivity practice = Robolectric.buildActivity(WritingPracticeActivity.class, intent).setup().get();
        // Returns only after the question text has loaded.
        waitUntil(() -> !text(practice, R.id.tv_content).isEmpty());
        return practice;
    }

    private static View topicPage(FragmentActivity activity, String part) {
        // Returns the view of the first fragment for the part, which is null while that view is
        // not yet created; callers wait on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PracticeTopicFragment && part.equals(((PracticeTopicFragment) f).getPartType())) {
                return f.getView();
            }
        }
        return null;
    }

    private static View answerList(FragmentActivity activity) {
        waitUntil(() -> fragmentView(activity, AnswerListFragment2.class) != null);
        return fragmentView(activity, AnswerListFragment2.class);
    }

    /** A view of the scored answer's page (WritingAnswerFragment). */
    private static <T extends View> T answerView(FragmentActivity activity, int id) {
        // Waits for the answer fragment, which the scored page adds after it loads.
        waitUntil(() -> fragmentView(activity, answer.detail.WritingAnswerFragment.class) != null);
        return fragmentView(activity, answer.detail.WritingAnswerFragment.class).findViewById(id);
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class that has a view, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
