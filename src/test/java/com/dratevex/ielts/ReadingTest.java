/*
 * Exercises reading practice: the catalogue's two pages with their question-type, passage and tag
 * filters; answering a passage with each question kind, submitting for a score and redoing it; the
 * review colours and right answers; and the answers tab with deletion, together with the login a
 * guest needs to submit. Blanks and matching questions are ClickableSpans inside a question's
 * text, so the helpers find the span at a given text position and call its onClick directly, then
 * fill the answer box or pick from the popup that opens. The search helpers only walk shown views,
 * so text on hidden pages or in closed popups is never matched.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.ui.home.view.activity.LoginActivity;
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.ReadingListActivity;
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ReadingTest extends AppTest {

    @Test
    public void catalogueListsPassagesByTagAndFilter() {
        // The TOPIC_TYPE extra tells the list screen to show the reading catalogue.
        ReadingListActivity list = open(ReadingListActivity.class, "TOPIC_TYPE", "reading");
        // Page 0 of the list's pager holds the exams, page 1 the topics.
        View exams = page(list, 0);
        waitUntil(() -> shown(exams, "Passage 1  Bees and the Language of Dance") != null);
        assertNotNull(shown(exams, "Passage 2  Urban Trees and City Heat"));

        click(shown(exams, "按题型"));
        waitUntil(() -> shown(exams, "Passage 1  Q1-3") != null);
        // Grouped by question type, the first filter shows only the first passage's groups;
        // choosing single choice below swaps them for passage 2's.
        assertNull(shown(exams, "Passage 2  Q13-14"));
        click(shown(exams, "单选题"));
        waitUntil(() -> shown(exams, "Passage 2  Q13-14") != null);
        assertNull(shown(exams, "Passage 1  Q1-3"));
        click(shown(exams, "Passage 2  Q13-14"));
        // The practice screen gets the passage, the question group and the way it was reached as
        // string extras.
        Intent practice = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadingPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("102", practice.getStringExtra("PASSAGE_ID"));
        assertEquals("1005", practice.getStringExtra("READING_ID"));
        assertEquals("reading_type", practice.getStringExtra("FROM_TYPE"));

        click(shown(exams, "按套题"));
        waitUntil(() -> shown(exams, "Passage 1  Bees and the Language of Dance") != null);
        // The filter button opens a drawer whose choices sit in rv_choice on the activity rather
        // than on the page.
        shown(exams, "筛选").performClick();
        View drawer = list.findViewById(R.id.rv_choice);
        waitUntil(() -> shown(drawer, "Passage 2") != null);
        click(shown(drawer, "Passage 2"));
        waitUntil(() -> shown(exams, "Passage 1  Bees and the Language of Dance") == null);
        assertNotNull(shown(exams, "Passage 2  Urban Trees and City Heat"));
        // Reset clears the passage filter, so passage 1 comes back.
        list.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> shown(exams, "Passage 1  Bees and the Language of Dance") != null);

        ((ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(1);
        View topics = page(list, 1);
        waitUntil(() -> shown(topics, "Urban Trees and City Heat") != null);
        // Choosing a tag hides passages that lack it.
        click(shown(topics, "科学"));
        waitUntil(() -> shown(topics, "Urban Trees and City Heat") == null);
        click(shown(topics, "Bees and the Language of Dance"));
        assertEquals("101", shadowOf(app()).getNextStartedActivity().getStringExtra("PASSAGE_ID"));
    }

    @Test
    public void aPassageTakesAnswersOfEachKindSubmitScoresThemAndRedoClearsThem() {
        logIn("13800000091");
        // Reached from the catalogue, the title shows the book, test and passage; opened without
        // FROM_TYPE, the next test shows "#102 Passage 2" instead.
        ReadingPracticeActivity practice = open(ReadingPracticeActivity.class, "PASSAGE_ID", "101", "FROM_TYPE", "catalog");
        View questions = page(practice, 0);
        waitUntil(() -> contains(questions, "7. Paragraph A") != null);
        assertEquals("真题集 1 Test 1 Passage 1", text(practice, R.id.tv_title));
        // The passage has 9 questions; the count goes up as each is answered.
        assertEquals("已答 0/9", text(practice, R.id.tv_score));
        // The timer runs from opening, so one second later it shows 00:01.
        waitUntil(() -> "用时 00:01".equals(text(practice, R.id.tv_time)));

        // 判断题：1 对，2 错，3 不答
        click(all(questions, "TRUE").get(0));
        click(all(questions, "TRUE").get(1));
        assertEquals("已答 2/9", text(practice, R.id.tv_score));
        // 摘要填空：4 对，5 对，6 不答
        fillBlank(practice, contains(questions, "4. _"), "4. ", "waggle");
        // Answered with a capital letter on purpose: the score below counts it right, so blanks
        // are compared without regard to case.
        fillBlank(practice, contains(questions, "5. _"), "5. ", "Distance");
        // The filled word also appears in the passage summary next to its number.
        assertTrue(contains(questions, "the 4.").getText().toString().contains("waggle"));
        // 标题配对：7 对，8 错
        pickOption(contains(questions, "7. Paragraph A"), "iii");
        pickOption(contains(questions, "8. Paragraph B"), "i");
        // Six answered: 1, 2, 4, 5, 7 and 8.
        assertEquals("已答 6/9", text(practice, R.id.tv_score));

        practice.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "重新做题".equals(text(practice, R.id.btn_submit)));
        assertTrue(text(practice, R.id.tv_time).startsWith("完成用时 00:0"));
        ReadingAnswerDetailActivity result = (ReadingAnswerDetailActivity) follow();
        // 4 of 9: questions 1, 4, 5 and 7 are right; 2 and 8 are wrong and 3, 6 and 9 are empty.
        waitUntil(() -> "得分 4/9".equals(text(result, R.id.tv_score)));

        // After a submit the button reads redo, and clicking it clears every answer.
        practice.findViewById(R.id.btn_submit).performClick();
        View again = page(practice, 0);
        waitUntil(() -> "已答 0/9".equals(text(practice, R.id.tv_score)) && contains(again, "4. _") != null);
        assertEquals("提交答案", text(practice, R.id.btn_submit));
        // A cleared choice is back in the default text colour.
        assertEquals(practice.getColor(R.color.color_3333), all(again, "TRUE").get(0).getCurrentTextColor());
        // The matching blank shows its underscore again.
        assertNotNull(contains(again, "7. Paragraph A _"));
        practice.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "重新做题".equals(text(practice, R.id.btn_submit)));
        ReadingAnswerDetailActivity cleared = (ReadingAnswerDetailActivity) follow();
        // Submitting with nothing answered scores 0 of 9.
        waitUntil(() -> "得分 0/9".equals(text(cleared, R.id.tv_score)));
    }

    @Test
    public void choicesMatchingAndShortAnswersAreScoredFromTheRightAnswersAndReviewed() {
        logIn("13800000092");
        ReadingPracticeActivity practice = open(ReadingPracticeActivity.class, "PASSAGE_ID", "102");
        View questions = page(practice, 0);
        waitUntil(() -> contains(questions, "18. What do some councils") != null);
        assertEquals("#102 Passage 2", text(practice, R.id.tv_title));

        pickOption(contains(questions, "10. a way of choosing"), "D");
        pickOption(contains(questions, "11. an explanation"), "B");
        click(all(questions, "five degrees").get(0));
        click(all(questions, "two years").get(0));
        // 多选题最多选两项：第三项点不上
        click(all(questions, "They shade the ground.").get(0));
        click(all(questions, "They block the wind.").get(0));
        click(all(questions, "They release water vapour.").get(0));
        // With "_" as the text before, the blank is looked for just past the first underscore in
        // the question.
        fillBlank(practice, contains(questions, "17. What do dark roofs"), "_", "SUNLIGHT");
        fillBlank(practice, contains(questions, "18. What do some councils"), "_", "sponsor it");
        // Eight answered: 10, 11, 13, 14, the two multiple-choice options, 17 and 18; 12 stays
        // empty.
        assertEquals("已答 8/9", text(practice, R.id.tv_score));

        practice.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "重新做题".equals(text(practice, R.id.btn_submit)));
        ReadingAnswerDetailActivity result = (ReadingAnswerDetailActivity) follow();
        // 10 对 11 错 12 空，13 对 14 错，15-16 选对一项，17 18 对
        waitUntil(() -> "得分 5/9".equals(text(result, R.id.tv_score)));
        View review = page(result, 0);
        waitUntil(() -> contains(review, "18. What do some councils") != null);
        int right = result.getColor(R.color.color_12D3);
        int wrong = result.getColor(R.color.color_FF66);
        // The review colours a right choice with one colour, a wrong choice with another, and an
        // option the user did not choose with a third.
        assertEquals(right, all(review, "five degrees").get(0).getCurrentTextColor());
        assertEquals(wrong, all(review, "two years").get(0).getCurrentTextColor());
        assertEquals(result.getColor(R.color.color_b2b2), all(review, "three years").get(0).getCurrentTextColor());
        assertEquals(right, all(review, "They shade the ground.").get(0).getCurrentTextColor());
        assertEquals(wrong, all(review, "They block the wind.").get(0).getCurrentTextColor());
        // The review prints the right option in brackets, A for question 11 where the user chose
        // B, and C for the unanswered question 12.
        assertTrue(contains(review, "11. an explanation").getText().toString().contains("【 A 】"));
        assertTrue(contains(review, "12. problems caused by roots").getText().toString().contains("【 C 】"));
        assertTrue(contains(review, "17. What do dark roofs").getText().toString().contains("SUNLIGHT"));

        ((ViewPager) result.findViewById(R.id.vp_content)).setCurrentItem(1);
        // The result's second page holds the passage text.
        View article = page(result, 1);
        waitUntil(() -> contains(article, "Cities are often several degrees warmer") != null);
    }

    @Test
    public void answersTabListsMyAttemptsWhichICanDeleteAndSubmittingNeedsALogin() {
        ReadingPracticeActivity guest = open(ReadingPracticeActivity.class, "PASSAGE_ID", "101");
        waitUntil(() -> contains(page(guest, 0), "1. The straight run") != null);
        guest.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            // The login screen is recognised by the intent's action here, not by its component.
            return next != null && ".ui.home.view.activity.LoginActivity".equals(next.getAction());
        });
        assertEquals("提交答案", text(guest, R.id.btn_submit));
        // Consumes the login intent so later reads of the started-screen queue see only this
        // test's next screens.
        shadowOf(app()).getNextStartedActivity();

        logIn("13800000093");
        ReadingPracticeActivity practice = open(ReadingPracticeActivity.class, "PASSAGE_ID", "101");
        View questions = page(practice, 0);
        waitUntil(() -> contains(questions, "1. The straight run") != null);
        click(all(questions, "TRUE").get(0));
        practice.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "重新做题".equals(text(practice, R.id.btn_submit)));
        // The result screen the submit starts carries the id of the new answer, which the answers
        // list must link back to.
        String answerId = shadowOf(app()).getNextStartedActivity().getStringExtra("ANSWER_ID");
        // Page 2 of the practice screen is the answers tab.
        View answers = page(practice, 2);
        // the list switches to my answers (rows with a delete button) and settles, as a user waits for it
        SmartRefreshLayout refresh = answers.findViewById(R.id.srl_content);
        waitUntil(() -> shown(answers, "得分 1/9") != null && refresh.getState() == RefreshState.None
                && row(shown(answers, "得分 1/9")).findViewById(R.id.iv_share_b).isShown());

        click(shown(answers, "得分 1/9"));
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadingAnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(answerId, detail.getStringExtra("ANSWER_ID"));

        // In a row of the user's own answers iv_share_b is the delete button, which first asks for
        // confirmation.
        row(shown(answers, "得分 1/9")).findViewById(R.id.iv_share_b).performClick();
        assertNotNull(shownDialog());
        shownDialog().findViewById(R.id.btn_left).performClick();
        // With its only answer gone, the tab shows its empty message.
        waitUntil(() -> shown(answers, "得分 1/9") == null && shown(answers, "还没有答题记录") != null);
    }

    private void fillBlank(ReadingPracticeActivity practice, TextView text, String before, String answer) {
        Spanned spanned = (Spanned) text.getText();
        // at is the index just past the given text, where the blank's span is expected to begin.
        int at = spanned.toString().indexOf(before) + before.length();
        // Spans overlapping one character at that position; when several match, the last one
        // returned is clicked.
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[spans.length - 1].onClick(text);
        waitUntil(() -> true);
        ((EditText) practice.findViewById(R.id.et_answer)).setText(answer);
        practice.findViewById(R.id.btn_fill_blank).performClick();
        waitUntil(() -> true);
    }

    /** Taps the blank of a matching question and picks the option in the popup. */
    private void pickOption(TextView question, String label) {
        Spanned spanned = (Spanned) question.getText();
        // A matching question's blank starts at its first underscore.
        int at = spanned.toString().indexOf("_");
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[spans.length - 1].onClick(question);
        // The option popup opens asynchronously, so the option is clicked only once it is found.
        waitUntil(() -> popupText(label) != null);
        popupText(label).performClick();
        waitUntil(() -> true);
    }

    private static TextView popupText(String text) {
        // Window roots are searched from the last one added back to the first, so the newest popup
        // wins.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = shown(windows.get(i), text);
            // Only a window that also has a tv_cancel view counts as the option popup, which keeps
            // matching labels elsewhere on screen from being picked.
            if (found != null && windows.get(i).findViewById(R.id.tv_cancel) != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view whose text holds this, or null. */
    private static TextView contains(View root, String part) {
        for (TextView t : texts(root, new ArrayList<>())) {
            if (t.getText().toString().contains(part)) {
                return t;
            }
        }
        return null;
    }

    private static List<TextView> all(View root, String text) {
        List<TextView> found = new ArrayList<>();
        for (TextView t : texts(root, new ArrayList<>())) {
            // An exact match, unlike contains(); contentEquals compares the CharSequence without
            // converting spans.
            if (text.contentEquals(t.getText())) {
                found.add(t);
            }
        }
        return found;
    }

    /**
     * Collects text views depth first in view-tree order, skipping a null root and any subtree
     * that is not shown.
     */
    private static List<TextView> texts(View root, List<TextView> out) {
        if (root == null || !root.isShown()) {
            return out;
        }
        if (root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }
}
