/*
 * Runs the exam-recall screens end to end under Robolectric against the in-process test server,
 * and checks both the widgets and the server's store. Each test signs in with its own phone
 * number, so mine() can find that user's recall by matching the store's user object. drafting() is
 * the shared start: it opens the create screen and saves a draft by picking a date. Screens
 * started for a result are built by hand from the recorded intent through classOf, and their
 * outcome is fed back with returnResult. Plain starts are taken with next(). The store is shared
 * by the tests, so a test that seeds rows removes them itself.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.ui.home.view.activity.MainActivity;
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressActivity;
import com.dratevex.ielts.ui.practice.view.activity.SurePassCreateActivity;
import com.dratevex.ielts.ui.practice.view.activity.SurePassListActivity;
import com.dratevex.ielts.ui.practice.view.activity.SurePassRecordActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import answer.detail.PracticeRecordFragment;
import com.dratevex.apebase.util.sp.SPUtils;
import server.ExamRecallRoutes;
import server.Store;

/**
 * The unqualified helpers used below, such as waitUntil, shown, tap, text, logIn, follow and the
 * server field, come from AppTest.
 */
public class ExamRecallTest extends AppTest {

    @Test
    public void aRecallIsCreatedWithDateCentreAndTopicsThenSentListedAndShownInTheFeed() {
        // Signs in and leaves a saved draft on the server, so mine() below has a recall to watch.
        SurePassCreateActivity create = drafting("13900000111");

        // test centre: the region tabs of the picker
        create.findViewById(R.id.tv_address).performClick();
        // Robolectric only records an activity started for a result. The picker is therefore built
        // from that intent here, and its result is handed back by hand.
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        // The region tab appears only after the picker's list has loaded, so the test waits before
        // tapping it.
        waitUntil(() -> shown(picker.getWindow().getDecorView(), "杭州") != null);
        tap(shown(picker.getWindow().getDecorView(), "杭州"));
        waitUntil(() -> shown(picker.getWindow().getDecorView(), "杭州 浙江大学考点") != null);
        tap(shown(picker.getWindow().getDecorView(), "杭州 浙江大学考点"));
        // Without this step the create screen never receives the picked centre.
        returnResult(create, started, picker);
        waitUntil(() -> "杭州 浙江大学考点".equals(text(create, R.id.tv_address)));
        ExamRecallRoutes.Recall recall = mine();
        // The pick must reach the server as location id 1, not only show on screen.
        waitUntil(() -> Integer.valueOf(1).equals(recall.locationId));

        // topics: find one by the search entry, then tick the questions that came up
        Activity topics = topicSearch(create, "Hometown");
        // The search is fired in topicSearch, so the matching row may come later.
        waitUntil(() -> shown(topics.findViewById(R.id.rv_ques), "Hometown") != null);
        tap(shown(topics.findViewById(R.id.rv_ques), "Hometown"));
        topics.findViewById(R.id.btn_sure).performClick();
        // Confirming the topic starts the question chooser as a plain start, which next() takes.
        Activity choice = next();
        waitUntil(() -> shown(choice.getWindow().getDecorView(), "Where is your hometown?") != null);
        tap(shown(choice.getWindow().getDecorView(), "Where is your hometown?"));
        choice.findViewById(R.id.btn_sure).performClick();
        // The topic is saved with question 101 only after the chooser's confirm. Exactly one topic
        // is expected on the recall.
        waitUntil(() -> recall.topics.size() == 1 && recall.topics.get(0).speakings.contains(101));
        waitUntil(() -> shown(create.getWindow().getDecorView(), "Hometown") != null);

        // sent: it leaves the drafts, shows in the user's list and in the feed
        ((EditText) create.findViewById(R.id.et_input)).setText("Part 2 came first.");
        // Sending needs the centre and a topic. Both are set above, unlike in the refused-send
        // test.
        create.findViewById(R.id.btn_send).performClick();
        // Sending changes the server-side status from draft to active.
        waitUntil(() -> "active".equals(recall.status));
        // After the send the app opens the user's list, which shows the recall by its centre.
        Activity list = next();
        waitUntil(() -> shown(list.getWindow().getDecorView(), "杭州 浙江大学考点") != null);
        // A fresh main screen loads the feed from the server, so the sent recall can appear there
        // with its comment, topic and question.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View feed = feed(main.get());
        waitUntil(() -> shown(feed, "Part 2 came first.") != null);
        assertNotNull(shown(feed, "Hometown"));
        assertNotNull(shown(feed, "Where is your hometown?"));
        // Destroying the controller keeps this main screen from running on into later tests.
        main.destroy();
    }

    /** The screen the app starts next, once it has asked for it. */
    private static Activity next() {
        // Peeking leaves the intent queued, so follow() still gets it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /** The exam-recall tab of the main screen, opened from its bottom navigation. */
    private static View feed(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.ielts_circle);
        // The tab's fragment is looked up by type among those the manager holds once the selection
        // has attached it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PracticeRecordFragment) {
                return f.getView();
            }
        }
        // Fails the test, rather than returning null, when the tab did not attach the fragment.
        throw new AssertionError("no PracticeRecordFragment");
    }

    // the feed comes 20 to a page: the oldest of 21 new recalls is on page 2 and shows after a load-more
    @Test
    public void theFeedLoadsItsNextPage() {
        // Seeds recalls straight into the store instead of going through the UI. All of them
        // belong to this user.
        Store.User me = server.store.userByToken(logIn("13900000118").getToken());
        // i runs from 0 to 20 inclusive, so 21 recalls are created. At 20 a page, that leaves one,
        // Recall number 0, for page 2.
        for (int i = 0; i <= 20; i++) {
            ExamRecallRoutes.Recall r = new ExamRecallRoutes.Recall();
            r.id = 160000 + i;
            r.user = me;
            r.examType = "human";
            r.examDate = "2026-12-01";
            r.status = "active";
            r.comment = "Recall number " + i;
            server.store.examRecall.recalls.put(r.id, r);
            // Mirrors what a send leaves behind: a comments entry, id 161000 + i, that points at
            // the recall. The refused-send test checks that a refused send adds no such entry.
            server.store.examRecall.comments.put(161000L + i, r.id);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The finally block removes the seeded rows even when a wait or an assertion fails.
        try {
            View feed = feed(main.get());
            SmartRefreshLayout refresh = feed.findViewById(R.id.srl_content);
            RecyclerView list = feed.findViewById(R.id.rv_content);
            // a pull-up starts only once the refresh has finished
            waitUntil(() -> shown(feed, "Recall number 20") != null && refresh.getState() == RefreshState.None);
            // Triggers the load-more from code instead of a drag gesture.
            refresh.autoLoadMore();
            // More than 20 items means page 2 arrived. State None means the load has finished.
            waitUntil(() -> list.getAdapter().getItemCount() > 20 && refresh.getState() == RefreshState.None);
            // RecyclerView only lays out rows near the viewport, so row 20 must be scrolled in
            // before its text can be found.
            list.scrollToPosition(20);
            waitUntil(() -> shown(feed, "Recall number 0") != null);
        } finally {
            // the server is shared by the tests: the recalls go with this test
            server.store.examRecall.comments.keySet().removeIf(id -> id >= 161000L && id <= 161020L);
            server.store.examRecall.recalls.keySet().removeIf(id -> id >= 160000L && id <= 160020L);
            main.destroy();
        }
    }

    @Test
    public void aRecallIsEditedFromTheUsersList() {
        // The draft has only its date set. Its exam type is what the editor shows below.
        ExamRecallRoutes.Recall recall = draft("13900000112");
        Activity list = Robolectric.buildActivity(SurePassRecordActivity.class).setup().get();
        // The user's record list labels an unsent recall as a draft. Tapping that label opens the
        // editor.
        waitUntil(() -> shown(list.getWindow().getDecorView(), "草稿") != null);
        tap(shown(list.getWindow().getDecorView(), "草稿"));
        Activity edit = next();
        // The editor has loaded the draft once its human button shows checked.
        waitUntil(() -> ((RadioButton) edit.findViewById(R.id.rb_human)).isChecked());
        ((RadioButton) edit.findViewById(R.id.rb_com)).setChecked(true);
        // Choosing the computer button is saved to the server straight away, without any send.
        waitUntil(() -> "computer".equals(recall.examType));
    }

    @Test
    public void aRecallIsDeletedFromTheUsersList() {
        ExamRecallRoutes.Recall recall = draft("13900000113");
        Activity list = Robolectric.buildActivity(SurePassRecordActivity.class).setup().get();
        waitUntil(() -> shown(list.getWindow().getDecorView(), "草稿") != null);
        ImageView delete = list.findViewById(R.id.iv_delete);
        // The delete icon must be visible and carry an image before the click.
        assertTrue(delete.isShown() && delete.getDrawable() != null);
        delete.performClick();
        // The click raises a confirmation dialog. Only its delete button removes the recall.
        tap(shown(shownDialog().getWindow().getDecorView(), "删除"));
        // The recall is gone from the store, not merely hidden.
        waitUntil(() -> !server.store.examRecall.recalls.containsKey(recall.id));
        // The draft label disappears once the list refreshes.
        waitUntil(() -> shown(list.getWindow().getDecorView(), "草稿") == null);
    }

    @Test
    public void aTopicIsAttachedFromTheQuestionBeingPractised() {
        // Each test uses its own phone number, so this user's only recall is this draft.
        ExamRecallRoutes.Recall recall = draft("13900000114");
        // as PracticeActivity's recall button starts it for question 102 of topic 1
        Activity pick = Robolectric.buildActivity(SurePassListActivity.class, new Intent(app(), SurePassListActivity.class)
                .putExtra("TOPIC_ID", 1).putExtra("SPEAKING_ID", 102).putExtra("PART_TYPE", "part1")).setup().get();
        // The list shows the user's recalls by exam date, and the draft's date is the row to pick.
        waitUntil(() -> shown(pick.getWindow().getDecorView(), recall.examDate) != null);
        tap(shown(pick.getWindow().getDecorView(), recall.examDate));
        // Choosing the recall attaches topic 1 before the question chooser opens.
        waitUntil(() -> recall.topics.size() == 1 && recall.topics.get(0).topicableId == 1);
        Activity choice = next();
        // The test never taps a question here. Question 102 is preselected from SPEAKING_ID, so
        // confirming alone must attach it.
        waitUntil(() -> shown(choice.getWindow().getDecorView(), "What do you like most about your hometown?") != null);
        choice.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> recall.topics.get(0).speakings.contains(102));
    }

    @Test
    public void aTopicThatIsNotInTheBankIsAdded() {
        // Pets is searched because the bank has no such topic, so the picker offers to add one.
        Activity topics = topicSearch(drafting("13900000115"), "Pets");
        ExamRecallRoutes.Recall recall = mine();
        // The offer to add a topic from outside the bank shows as a row among the results.
        waitUntil(() -> shown(topics.findViewById(R.id.rv_ques), "添加题库外的话题") != null);
        tap(shown(topics.findViewById(R.id.rv_ques), "添加题库外的话题"));
        Activity add = next();
        // An empty confirm is refused with a toast asking for at least 10 characters, and the
        // screen stays open.
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals("请至少输入 10 个字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_part1)).setText("Keeping pets in a flat");
        // The 22-character text passes the 10-character minimum.
        add.findViewById(R.id.btn_sure).performClick();
        waitUntil(add::isFinishing);
        // The added topic is of type feedback. Its topicableId keys the store's feedbacks map,
        // where the text is kept under part1_content.
        assertEquals(1, recall.topics.size());
        assertEquals("feedback", recall.topics.get(0).type);
        assertEquals("Keeping pets in a flat",
                server.store.examRecall.feedbacks.get(recall.topics.get(0).topicableId).content.get("part1_content"));
    }

    @Test
    public void aTestCentreIsSearchedAndOneThatIsMissingIsAdded() {
        // Only a sign-in is needed here. No recall is drafted.
        logIn("13900000116");
        // The picker is opened directly with the exam type that the create screen would pass.
        Activity picker = Robolectric.buildActivity(SurePassAddressActivity.class,
                new Intent(app(), SurePassAddressActivity.class).putExtra("SP_EXAM_TYPE", "human")).setup().get();
        tap(shown(picker.getWindow().getDecorView(), "搜索考点"));
        Activity search = next();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("南京");
        // The search runs only on the icon's click, not as the text changes.
        search.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> shown(search.getWindow().getDecorView(), "南京 南京大学考点") != null);
        // A city with no centre must clear the earlier results and offer adding one.
        box.setText("无锡");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> shown(search.getWindow().getDecorView(), "南京 南京大学考点") == null
                && shown(search.getWindow().getDecorView(), "添加考点") != null);
        tap(shown(search.getWindow().getDecorView(), "添加考点"));
        // The add screen is started for a result, so it is built by hand like the picker in the
        // first test.
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_city)).setText("无锡");
        ((EditText) add.findViewById(R.id.et_name)).setText("江南大学考点");
        add.findViewById(R.id.btn_sure).performClick();
        waitUntil(add::isFinishing);
        // The add screen's result goes to the search screen, which then finishes with its own
        // result.
        returnResult(search, started, add);
        assertTrue(search.isFinishing());
        // The search screen's result marks the picked centre as a user-added feedback entry.
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("feedback", picked.getStringExtra("SP_ADDRESS_TYPE"));
        ExamRecallRoutes.Feedback centre = server.store.examRecall.feedbacks.values().iterator().next();
        // The new centre's name is stored in the feedback's content map under name.
        assertEquals("江南大学考点", centre.content.get("name"));
    }

    @Test
    public void aRecallSentWithoutCentreAndTopicsIsRefused() {
        ExamRecallRoutes.Recall recall = draft("13900000117");
        // EXAM_PAGE_TYPE 2 with EXAM_ID opens an existing recall for editing. drafting() passes 1
        // to start a new one.
        Activity edit = Robolectric.buildActivity(SurePassCreateActivity.class, new Intent(app(), SurePassCreateActivity.class)
                .putExtra("EXAM_PAGE_TYPE", 2).putExtra("EXAM_ID", recall.id)).setup().get();
        // The screen has loaded the recall once its date label matches the stored date.
        waitUntil(() -> recall.examDate.equals(text(edit, R.id.tv_date)));
        edit.findViewById(R.id.btn_send).performClick();
        // With no centre and no topic, the send is refused with a toast asking for both.
        waitUntil(() -> "请填写考点和考场题目后再提交".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the status nor the comments change on a refused send.
        assertEquals("draft", recall.status);
        assertTrue(!server.store.examRecall.comments.containsValue(recall.id));
    }

    /** The topic picker opened from the create screen, searching for this text by its search entry. */
    private static Activity topicSearch(SurePassCreateActivity create, String text) {
        // This row on the create screen opens the topic picker as a plain start, which follow()
        // takes.
        tap(shown(create.getWindow().getDecorView(), "添加考场话题"));
        Activity topics = follow();
        // The search entry shows only after the picker has loaded.
        waitUntil(() -> shown(topics.getWindow().getDecorView(), "搜索话题") != null);
        tap(shown(topics.getWindow().getDecorView(), "搜索话题"));
        ((EditText) topics.findViewById(R.id.et_search)).setText(text);
        // The search runs on the icon's click. Callers wait for the results themselves.
        topics.findViewById(R.id.iv_search).performClick();
        return topics;
    }

    /** A signed-in user's new recall with only its date picked (a draft). */
    private static ExamRecallRoutes.Recall draft(String phone) {
        // Goes through the create screen so the draft is made exactly as a user would make it.
        drafting(phone);
        return mine();
    }

    /** The create screen of a signed-in user's new recall, once its date is picked and the draft is saved. */
    private static SurePassCreateActivity drafting(String phone) {
        // The sign-in token is saved to preferences, where mine() reads it back.
        logIn(phone);
        SurePassCreateActivity create = Robolectric.buildActivity(SurePassCreateActivity.class,
                new Intent(app(), SurePassCreateActivity.class).putExtra("EXAM_PAGE_TYPE", 1)).setup().get();
        // EXAM_PAGE_TYPE 1 opens a new recall. A date five days back is picked, and picking it is
        // what saves the draft.
        pickDate(create, LocalDate.now().minusDays(5));
        // mine() turns non-null once the server has stored the draft.
        waitUntil(() -> mine() != null);
        // the screen has the draft once the save's reply is in
        waitUntilQuiet();
        return create;
    }

    /** The signed-in user's recall, or null while there is none. */
    private static ExamRecallRoutes.Recall mine() {
        // Resolves the signed-in user from the token saved in SPUtils, then takes the first recall
        // whose owner is that same user object.
        Store.User me = server.store.userByToken(SPUtils.getUserInfo(app()).getToken());
        return server.store.examRecall.recalls.values().stream().filter(r -> r.user == me).findFirst().orElse(null);
    }

    private static void pickDate(Activity activity, LocalDate date) {
        activity.findViewById(R.id.tv_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) shownDialog();
        // DatePickerDialog counts months from 0, while LocalDate counts them from 1. December, 12,
        // is therefore passed as 11.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button delivers the date to the screen's listener, which the dialog's
        // update alone does not do.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Intents here name their target by component, and the class is loaded from that name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion rather than as a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the screen that launched it. */
    private static void returnResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        // The child must have called finish before its result can be read.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the parent's onActivityResult.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Drops the recorded start from the queue, so a later next() or follow() does not pick up
        // this screen, which was already built by hand.
        shadowOf(app()).getNextStartedActivity();
    }
}
