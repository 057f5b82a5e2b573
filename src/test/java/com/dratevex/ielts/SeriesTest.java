/*
 * Walks through the series screens as a user would, with each screen built by Robolectric and fed
 * by the local test server's store. A click that starts a screen is followed with follow(), and
 * the new activity is polled with waitUntil until its replies are drawn; nextScreen() only checks
 * which screen a click started. One test makes a series, answers a question and checks the AI
 * answer against the store user's VIP flag. The other saves a series' title and story and checks
 * the rules on saving and removing questions.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesAnswerCreateActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesAnswerDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesCreateActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesDetailActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesQuesListActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesQuesMainActivity;
import com.dratevex.ielts.ui.practice.view.activity.SeriesSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

public class SeriesTest extends AppTest {
    /**
     * Rows are matched by prefix, so these prompts find the rows on the hub and on the choosing
     * list alike.
     */
    private static final String TRIP = "Describe a trip that you remember well.";
    private static final String PERSON = "Describe a person who has helped you a lot.";

    // J33: questions chosen on the series hub become a series that is listed and opened; the AI
    // answer to one of them shows the upgrade prompt to a user who is not VIP, the answer to a VIP
    @Test
    public void aSeriesIsMadeFromChosenQuestionsListedOpenedAndItsAnswerShowsToVipsOnly() {
        // The store's user, found by the login token, lets the test switch VIP on later so that
        // the next reply reflects it.
        Store.User user = server.store.userByToken(logIn("13800001201").getToken());
        // The controller is kept so the hub can be paused and resumed at the end to reload its
        // lists.
        ActivityController<SeriesQuesMainActivity> hubController = Robolectric.buildActivity(SeriesQuesMainActivity.class,
                new Intent(app(), SeriesQuesMainActivity.class)).setup();
        SeriesQuesMainActivity hub = hubController.get();
        waitUntil(() -> row(hub, TRIP) != null);
        // Seven Part 2&3 questions are not yet in any series; after the two chosen below it should
        // be 7 − 2 = 5.
        assertEquals("还有 7 道 Part 2&3 题未串", text(hub, R.id.tv_not_fusion_count));
        row(hub, TRIP).performClick();

        SeriesSelectActivity select = (SeriesSelectActivity) follow();
        // The select screen is ready once its empty-state button shows, and that button leads to
        // the question list.
        waitUntil(() -> select.findViewById(R.id.empty_open_button).isShown());
        // Only the leading part is compared, since the shown text may run on after the prompt.
        assertEquals(TRIP, text(select, R.id.tv_question_text).substring(0, TRIP.length()));
        select.findViewById(R.id.empty_open_button).performClick();
        SeriesQuesListActivity choose = (SeriesQuesListActivity) follow();
        waitUntil(() -> row(choose, PERSON) != null);
        row(choose, TRIP).performClick();
        row(choose, PERSON).performClick();
        // Each tap selects a question, so the counter reads 2.
        assertEquals("已选 2 题", text(choose, R.id.tv_selected_count));
        choose.findViewById(R.id.tv_complete).performClick();
        // The list closes itself after saving, and the detail screen it started is followed only
        // once it is finishing.
        waitUntil(choose::isFinishing);

        SeriesDetailActivity detail = (SeriesDetailActivity) follow();
        // the series' title and its questions come in two replies, in no fixed order
        waitUntil(() -> row(detail, TRIP) != null && text(detail, R.id.tv_title).equals("串题：串题 1"));
        row(detail, TRIP).performClick();
        SeriesAnswerCreateActivity write = (SeriesAnswerCreateActivity) follow();
        // The answer screen shows the question's own title, not its prompt.
        waitUntil(() -> text(write, R.id.question_title).equals("A memorable trip"));
        ((EditText) write.findViewById(R.id.content_input)).setText("I went to Yunnan with my cousin last summer");
        // The question has 4 sub-question rows, and only the first gets an answer.
        waitUntil(() -> write.findViewById(R.id.detail_list).isShown() && ((ViewGroup) write.findViewById(R.id.detail_list)).getChildCount() == 4);
        ((EditText) ((ViewGroup) write.findViewById(R.id.detail_list)).getChildAt(0).findViewById(R.id.et_answer)).setText("We went to Dali");
        write.findViewById(R.id.submit_button).performClick();
        waitUntil(write::isFinishing);

        SeriesAnswerDetailActivity answer = (SeriesAnswerDetailActivity) follow();
        // The user is not VIP, so the upgrade prompt shows and the AI answer stays hidden.
        waitUntil(() -> answer.findViewById(R.id.sl_upgrade_vip).isShown());
        assertEquals("开通 VIP 即可查看 AI 串题答案", text(answer, R.id.tv_status_msg));
        assertTrue(!answer.findViewById(R.id.tv_ai_answer).isShown());
        answer.findViewById(R.id.sl_upgrade_vip).performClick();
        // Tapping the prompt starts the VIP centre, and the started intent is only inspected.
        assertEquals(VipCenterActivity.class.getName(), nextScreen().getComponent().getClassName());

        // After the store's user is changed, the next reply treats this user as VIP. Rebuilding
        // the answer screen from the same intent fetches that reply.
        user.vip_info.is_vip = true;
        SeriesAnswerDetailActivity vip = Robolectric.buildActivity(SeriesAnswerDetailActivity.class, answer.getIntent()).setup().get();
        waitUntil(() -> vip.findViewById(R.id.tv_ai_answer).isShown());
        // The AI answer opens with the story and the first sub-answer joined as sentences, so "...
        // last summer" and "We went to Dali" give "... last summer. We went to Dali.", and it also
        // covers the other chosen question.
        assertTrue(text(vip, R.id.tv_ai_answer).startsWith("I went to Yunnan with my cousin last summer. We went to Dali."));
        assertTrue(text(vip, R.id.tv_ai_answer).contains("a person who helped you"));
        assertTrue(text(vip, R.id.tv_translation).contains("A memorable trip"));
        // a report menu closed with 取消 gives way to the next, which reports the text it was opened on
        vip.findViewById(R.id.tv_report_answer).performClick();
        // The first menu is closed without use.
        popupView(R.id.btn_cancel).performClick();
        vip.findViewById(R.id.tv_report_translate).performClick();
        // The menu's entries arrive after it opens, so the report entry is polled for.
        waitUntil(() -> popupView(R.id.rv_content) != null && shown(popupView(R.id.rv_content), "举报") != null);
        shown(popupView(R.id.rv_content), "举报").performClick();
        // The report screen receives the translation's text in its REPORT_CONTENT extra.
        assertEquals(text(vip, R.id.tv_translation), nextScreen().getStringExtra("REPORT_CONTENT"));

        // back on the hub the new series is listed and its questions have left the unbundled list
        hubController.pause().resume();
        waitUntil(() -> row(hub, "串题 1（草稿）") != null && text(hub, R.id.tv_not_fusion_count).equals("还有 5 道 Part 2&3 题未串"));
        // The count shows two questions with one answered: the trip was answered above, the person
        // question was not.
        assertEquals("2 题 · 已答 1 题", ((TextView) row(hub, "串题 1（草稿）").findViewById(R.id.tv_count)).getText().toString());
        row(hub, "串题 1（草稿）").performClick();
        // Opening the listed series leads to its detail screen.
        assertEquals(SeriesDetailActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    // a draft becomes active when it gets a title and a story, then it can take questions; an active series keeps one question
    @Test
    public void aSavedSeriesIsActiveJoinsTheSeriesToChooseFromAndKeepsItsLastQuestion() {
        logIn("13800001202");
        // Built without an extra, the choosing list loads the questions on its own.
        SeriesQuesListActivity choose = Robolectric.buildActivity(SeriesQuesListActivity.class).setup().get();
        waitUntil(() -> row(choose, TRIP) != null);
        row(choose, TRIP).performClick();
        // A single chosen question is enough to make a series.
        choose.findViewById(R.id.tv_complete).performClick();
        waitUntil(choose::isFinishing);
        SeriesDetailActivity detail = (SeriesDetailActivity) follow();
        waitUntil(() -> row(detail, TRIP) != null);
        // The series list entry opens the editing screen for this series.
        detail.findViewById(R.id.series_list_entry).performClick();

        SeriesCreateActivity edit = (SeriesCreateActivity) follow();
        // A new series gets the default numbered title, which fills the title field.
        waitUntil(() -> row(edit, TRIP) != null && text(edit, R.id.title_input).equals("串题 1"));
        ((EditText) edit.findViewById(R.id.title_input)).setText("My travels");
        edit.findViewById(R.id.submit_button).performClick();
        // With a title but no story the save is refused with a toast and the screen stays open.
        assertEquals("请填写标题和故事", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.content_input)).setText("Travelling with my cousin changed how I see the world.");
        edit.findViewById(R.id.submit_button).performClick();
        // With both fields filled the save goes through and the screen closes itself.
        waitUntil(edit::isFinishing);
        SeriesDetailActivity saved = (SeriesDetailActivity) follow();
        waitUntil(() -> text(saved, R.id.content_text).startsWith("Travelling with my cousin"));
        // The detail title now shows the new title after the series prefix.
        assertEquals("串题：My travels", text(saved, R.id.tv_title));

        // Once saved, the series is active and is offered among the series to choose from, with
        // its one question and no answers yet.
        SeriesSelectActivity select = Robolectric.buildActivity(SeriesSelectActivity.class).setup().get();
        waitUntil(() -> row(select, "My travels") != null);
        assertEquals("1 题 · 已答 0 题", ((TextView) row(select, "My travels").findViewById(R.id.tv_count)).getText().toString());

        saved.findViewById(R.id.series_list_entry).performClick();
        SeriesCreateActivity again = (SeriesCreateActivity) follow();
        waitUntil(() -> row(again, TRIP) != null && text(again, R.id.title_input).equals("My travels"));
        // The row's action would remove the series' only question, so it is refused with a toast.
        row(again, TRIP).findViewById(R.id.tv_action).performClick();
        assertEquals("串题至少保留一道题", ShadowToast.getTextOfLatestToast());
    }

    /** The shown list row whose text starts with this. */
    private static View row(Activity activity, String start) {
        // Searching from the decor view covers every view in the window.
        return row(activity.getWindow().getDecorView(), start);
    }

    /**
     * Depth-first search in child order. A view that is not shown, including one under a hidden
     * ancestor, ends its whole branch, so hidden rows never match. An empty start matches the
     * first shown TextView.
     */
    private static View row(View v, String start) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
            // Climbs from the matching text to the child placed directly in a RecyclerView, which
            // is the row itself; for example, a title inside a layout inside the list returns that
            // layout. With no RecyclerView above it, the climb stops at the topmost view.
            View item = v;
            while (item.getParent() instanceof View && !(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                item = (View) item.getParent();
            }
            return item;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match in child order wins, so of two rows with the same prefix the
                // earlier one is returned.
                View found = row(((ViewGroup) v).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
