/*
 * Drives the topic screens against the local server, for speaking and for writing. It covers the
 * topic list of each part, the season and category filters, the handover to search and to a
 * topic's question list, the tags inside one topic, the detail page's audio, word lookup and
 * collecting, collecting a phrase picked by two taps, and keyword search. Each test opens an
 * activity with extras, waits for server data to appear in its views, and acts on them. It then
 * checks the views, the next started intent, or the server store's collections for a freshly
 * signed-in user.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.ui.practice.view.activity.PartListActivity;
import com.dratevex.ielts.ui.practice.view.activity.PartMainActivity;
import com.dratevex.ielts.ui.practice.view.activity.QuesSearchActivity;
import com.dratevex.ielts.ui.practice.view.activity.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import answer.detail.PracticeTopicFragment;
import server.Store;

public class SpeakingTopicsTest extends AppTest {

    @Test
    public void speakingTopicsListByPartAndFilterAndOpenTheirQuestionsAndSearch() {
        // The speaking list opens on its first page, whose fragment reports the part type "part1".
        PartMainActivity main = open(PartMainActivity.class, "TOPIC_TYPE", "speaking");
        View part1 = page(main, "part1");
        waitUntil(() -> shown(part1, "Weather") != null);
        assertNotNull(shown(part1, "Hometown"));
        // This topic belongs to the Part 2&3 page, so the part 1 list must not show it.
        assertNull(shown(part1, "A memorable trip"));

        // The season filter narrows the list. The test waits for Hometown to disappear rather than
        // for Reading to appear, because Reading may already be on screen before the filtered
        // reply arrives.
        click(shown(part1, "本季新题"));
        waitUntil(() -> shown(part1, "Hometown") == null);
        assertNotNull(shown(part1, "Reading"));
        // Choosing the unfiltered entry brings the full list back, and the test waits on that
        // before it opens the category filter.
        click(shown(part1, "全部"));
        waitUntil(() -> shown(part1, "Hometown") != null);

        shown(part1, "筛选").performClick();
        // The filter panel is looked up from the window's decor view, not from the page, because
        // the test does not find its entries inside the page.
        waitUntil(() -> shown(main.getWindow().getDecorView(), "自然环境") != null);
        click(shown(main.getWindow().getDecorView(), "自然环境"));
        waitUntil(() -> shown(part1, "Hometown") == null);
        assertNotNull(shown(part1, "Weather"));
        // Resetting clears the category, so the topic removed by the filter comes back.
        main.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> shown(part1, "Hometown") != null);

        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(1);
        // The pager has just been moved to its second page, whose fragment carries the part type
        // "part23".
        View part23 = page(main, "part23");
        waitUntil(() -> shown(part23, "A person who helped you") != null);
        main.findViewById(R.id.iv_more).performClick();
        // getNextStartedActivity takes the intent off the queue, so the tap that follows is
        // checked against its own intent and not this one.
        Intent search = shadowOf(app()).getNextStartedActivity();
        assertEquals(QuesSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives "speaking_topic" as its type, not the "speaking" this screen
        // was opened with, together with the page's current part.
        assertEquals("speaking_topic", search.getStringExtra("TOPIC_TYPE"));
        assertEquals("part23", search.getStringExtra("PART_TYPE"));

        click(shown(part23, "A memorable trip"));
        Intent topic = shadowOf(app()).getNextStartedActivity();
        assertEquals(PartListActivity.class.getName(), topic.getComponent().getClassName());
        // Topic id 4 is the same topic that the next test opens directly.
        assertEquals(4, topic.getIntExtra("TOPIC_ID", 0));

        // The writing topics reuse the same activity; their "part2" page must not list this topic.
        PartMainActivity writing = open(PartMainActivity.class, "TOPIC_TYPE", "writing");
        View task2 = page(writing, "part2");
        waitUntil(() -> shown(task2, "Traffic in big cities") != null);
        assertNull(shown(task2, "How paper is recycled"));
    }

    @Test
    public void aTopicShowsItsQuestionsByTag() {
        // Opens topic 4 directly, with no sign-in step.
        PartListActivity topic = open(PartListActivity.class, "TOPIC_ID", 4);
        waitUntil(() -> "A memorable trip".contentEquals(text(topic, R.id.tv_part_name)));
        assertEquals("Part 2&3", text(topic, R.id.tv_title));
        // The practice count starts at zero of the topic's four questions.
        assertEquals("已练习 0 / 4 题", text(topic, R.id.tv_loading));
        View tabs = topic.findViewById(R.id.mslt_content);
        assertNotNull(shown(tabs, "全部"));
        assertNotNull(shown(tabs, "新题"));
        assertNotNull(shown(tabs, "老题"));

        // The first tab lists every question, the Part 2 cue card included.
        View all = page(topic, 0);
        waitUntil(() -> shown(all, "Why do people like to travel?") != null);
        assertNotNull(shown(all, "Part 2"));
        assertNotNull(shown(all, "How has tourism changed in your country?"));

        ((ViewPager) topic.findViewById(R.id.vp_content)).setCurrentItem(2);
        // The third tab keeps only the older question, so both the newer question and the Part 2
        // cue are absent.
        View classic = page(topic, 2);
        waitUntil(() -> shown(classic, "How has tourism changed in your country?") != null);
        assertNull(shown(classic, "Why do people like to travel?"));
        assertNull(shown(classic, "Part 2"));
    }

    @Test
    public void explanationAndSampleAnswerShowTheAudioPlaysAndWordsAndTheAnswerAreCollected() {
        // A fresh phone number gives a user with no collections, so the first collection read back
        // later is the one this test makes.
        Store.User user = server.store.userByToken(logIn("13800000005").getToken());
        String audio = "https://127.0.0.1:" + server.port() + "/media/demo/131.wav";
        // Robolectric's media player shadow needs media info for a data source before it can
        // prepare it. The 20000 ms duration registered here is what the page later shows as
        // "00:20".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(audio)), new ShadowMediaPlayer.MediaInfo(20000, 0));
        TopicDetailActivity detail = open(TopicDetailActivity.class, "SPEAKING_ID", 131);
        waitUntil(() -> text(detail, R.id.tv_answer).startsWith("I would like to talk about a trip to Yunnan"));
        assertTrue(text(detail, R.id.tv_topic).startsWith("Describe a trip that you remember well."));
        assertTrue(text(detail, R.id.tv_explan).startsWith("按提示的四个要点依次展开"));

        waitUntil(() -> "00:20".equals(text(detail, R.id.tv_audio_times)));
        detail.findViewById(R.id.iv_play).performClick();
        // Progress above zero shows that playback started and the seek bar is being updated.
        waitUntil(() -> ((SeekBar) detail.findViewById(R.id.sb_redio)).getProgress() > 0);

        // Tapping a word opens the dictionary popup for it; tv_result holds the definition.
        clickWord(detail.findViewById(R.id.tv_answer), "memorable");
        waitUntil(() -> popupView(R.id.tv_result) != null && "adj. 值得纪念的，难忘的".contentEquals(((TextView) popupView(R.id.tv_result)).getText()));
        // The collect icon toggles. This first tap adds the word, and the second tap further down
        // removes it again.
        popupView(R.id.iv_coll).performClick();
        waitUntil(() -> !server.store.collections(user).isEmpty());
        Store.Collection word = server.store.collections(user).get(0);
        assertEquals("memorable", word.content);
        assertEquals("word", word.category);
        // The collected word carries the answer sentence it was tapped in, as well as the word
        // itself.
        assertTrue(word.sentence.startsWith("It was memorable because"));
        waitUntil(() -> "单词已收藏".equals(ShadowToast.getTextOfLatestToast()));
        popupView(R.id.iv_coll).performClick();
        waitUntil(() -> server.store.collections(user).isEmpty());
        popupView(R.id.iv_close).performClick();
        // Once the popup is closed, its views can no longer be found.
        assertNull(popupView(R.id.tv_result));

        // The answer's own collect button also toggles.
        detail.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "已收藏".equals(text(detail, R.id.tv_collect)));
        // A second copy of the page reads the collected state from the server, which shows the
        // state is kept there and not only in the first page.
        TopicDetailActivity again = open(TopicDetailActivity.class, "SPEAKING_ID", 131);
        waitUntil(() -> "已收藏".equals(text(again, R.id.tv_collect)));
        again.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏答案".equals(text(again, R.id.tv_collect)));
    }

    @Test
    public void aSentenceSelectedInTheAnswerIsCollected() {
        // A fresh user, so the only collection afterwards is the phrase.
        Store.User user = server.store.userByToken(logIn("13800000006").getToken());
        TopicDetailActivity detail = open(TopicDetailActivity.class, "SPEAKING_ID", 101);
        waitUntil(() -> text(detail, R.id.tv_answer).startsWith("My hometown is Hangzhou"));
        TextView answer = detail.findViewById(R.id.tv_answer);
        clickWord(answer, "famous");
        // The second tap marks the end of the phrase. The token is passed with its comma because
        // clickWord matches whole space-separated tokens; the comma is kept in the collected text.
        clickWord(answer, "Lake,");
        waitUntil(() -> popupView(R.id.tv_coll) != null);
        // tv_coll collects the selection from the first tapped word to the second under the
        // category "phrase", along with the full sentence holding it.
        popupView(R.id.tv_coll).performClick();
        waitUntil(() -> !server.store.collections(user).isEmpty());
        Store.Collection sentence = server.store.collections(user).get(0);
        assertEquals("phrase", sentence.category);
        assertEquals("famous for the West Lake,", sentence.content);
        assertEquals("It is famous for the West Lake, and the scenery there is beautiful in every season.", sentence.sentence);
    }

    @Test
    public void searchFindsTopicsByAWordAndSaysSoWhenNothingMatches() {
        // Opens search directly with the same extras the topic screen passed, speaking topics of
        // part 2&3.
        QuesSearchActivity search = open(QuesSearchActivity.class, "TOPIC_TYPE", "speaking_topic", "PART_TYPE", "part23");
        View list = search.findViewById(R.id.rv_content);
        // The category label in the list shows that the screen has loaded before typing starts.
        waitUntil(() -> shown(list, "口语话题") != null);
        ((EditText) search.findViewById(R.id.et_search)).setText("travel");
        // "travel" finds the trip topic and not the other part 2&3 topic.
        search.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> shown(list, "A memorable trip") != null);
        assertNull(shown(list, "A person who helped you"));
        click(shown(list, "A memorable trip"));
        // A search hit opens the same question list, with topic id 4, as a tap in the topic list
        // does.
        Intent topic = shadowOf(app()).getNextStartedActivity();
        assertEquals(PartListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(4, topic.getIntExtra("TOPIC_ID", 0));

        ((EditText) search.findViewById(R.id.et_search)).setText("zebra");
        // A search with no match shows a toast and clears the earlier result from the list.
        search.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> "没有找到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(list, "A memorable trip"));

        // with no text, choosing the filters searches nothing, so the search below is the only one
        // in flight (a later reply replaces an earlier one still waiting to be shown)
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        // Switching the category to writing replaces the part filters with Task 1 and Task 2.
        click(shown(list, "写作题目"));
        waitUntil(() -> shown(list, "Task 1") != null);
        click(shown(list, "Task 2"));
        ((EditText) search.findViewById(R.id.et_search)).setText("traffic");
        search.findViewById(R.id.iv_search).performClick();
        // With Task 2 chosen, "traffic" finds the writing topic.
        waitUntil(() -> shown(list, "Traffic in big cities") != null);
    }

    /** The topic list page of a part in the topics screen. */
    private static View page(FragmentActivity activity, String part) {
        // The part's fragment may not be attached yet. partFragment only returns a fragment once
        // its view exists, so the getView below is not null.
        waitUntil(() -> partFragment(activity, part) != null);
        return partFragment(activity, part).getView();
    }

    /**
     * Returns the first PracticeTopicFragment whose part type equals part and whose view has been
     * created, or null when there is none yet.
     */
    private static Fragment partFragment(FragmentActivity activity, String part) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PracticeTopicFragment && part.equals(((PracticeTopicFragment) f).getPartType()) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps a word of a text made clickable word by word. */
    private static void clickWord(TextView view, String word) {
        // The view's text must be a Spanned, because every word carries its own ClickableSpan.
        Spanned text = (Spanned) view.getText();
        // Padding with spaces lets the first and last words match as whole tokens. The padding
        // shifts indices by one, so the index of the leading space is the word's start in the real
        // text. For "It was memorable because", the padded text finds " memorable " at 7, and
        // "memorable" starts at 7 in the original.
        int at = (" " + text + " ").indexOf(" " + word + " ");
        // Reads the spans that cover the word's first character.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        // When several spans cover that character, the last one in the array from getSpans is
        // clicked.
        spans[spans.length - 1].onClick(view);
    }
}
