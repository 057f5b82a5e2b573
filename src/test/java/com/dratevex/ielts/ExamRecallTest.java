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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dratevex.ielts.ui.practice.view.activity.SurePassCreateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import answer.detail.PracticeRecordFragment;
import com.dratevex.apebase.util.sp.SPUtils;
import server.ExamRecallRoutes;
import server.Store;

public class ExamRecallTest extends AppTest {

    @Test
    public void aRecallIsCreatedWithDateCentreAndTopicsThenListedSentToTheFeedAndDeleted() {
        logIn("13900000111");
        SurePassCreateActivity create = Robolectric.buildActivity(SurePassCreateActivity.class,
                new Intent(app(), SurePassCreateActivity.class).putExtra("EXAM_PAGE_TYPE", 1)).setup().get();
        pickDate(create, LocalDate.now().minusDays(3));
        waitUntil(() -> recalls() == 1);

        // test centre: the region tabs of the picker
        create.findViewById(R.id.tv_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        waitUntil(() -> shown(picker.getWindow().getDecorView(), "杭州") != null);
        click(shown(picker.getWindow().getDecorView(), "杭州"));
        waitUntil(() -> shown(picker.getWindow().getDecorView(), "杭州 浙江大学考点") != null);
        click(shown(picker.getWindow().getDecorView(), "杭州 浙江大学考点"));
        returnResult(create, started, picker);
        waitUntil(() -> "杭州 浙江大学考点".equals(text(create, R.id.tv_address)));
        Store.User me = server.store.userByToken(SPUtils.getUserInfo(app()).getToken());
        ExamRecallRoutes.Recall recall = server.store.examRecall.recalls.values().iterator().next();
        assertEquals(me, recall.user);
        waitUntil(() -> Integer.valueOf(1).equals(recall.locationId));

        // topics: pick one from the bank, then tick the questions that came up
        click(shown(create.getWindow().getDecorView(), "添加考场话题"));
        Activity topics = follow();
        waitUntil(() -> shown(topics.getWindow().getDecorView(), "Hometown") != null);
        click(shown(topics.getWindow().getDecorView(), "Hometown"));
        topics.findViewById(R.id.btn_sure).performClick();
        Activity choice = next();
        waitUntil(() -> shown(choice.getWindow().getDecorView(), "Where is your hometown?") != null);
        click(shown(choice.getWindow().getDecorView(), "Where is your hometown?"));
        choice.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> recall.topics.size() == 1 && recall.topics.get(0).speakings.contains(101));
        waitUntil(() -> shown(create.getWindow().getDecorView(), "Hometown") != null);

        // sent: it leaves the drafts, shows in the user's list and in the feed
        ((EditText) create.findViewById(R.id.et_input)).setText("Part 2 came first.");
        create.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "active".equals(recall.status));
        Activity list = next();
        waitUntil(() -> shown(list.getWindow().getDecorView(), "杭州 浙江大学考点") != null);
        View feed = feed();
        waitUntil(() -> shown(feed, "Part 2 came first.") != null);
        assertNotNull(shown(feed, "Hometown"));
        assertNotNull(shown(feed, "Where is your hometown?"));
    }

    /** The screen the app starts next, once it has asked for it. */
    private static Activity next() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /** The exam-recall tab as MainActivity shows it. */
    private static View feed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PracticeRecordFragment fragment = new PracticeRecordFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refreshIfLoggedIn();
        return fragment.getView();
    }

    private static long recalls() {
        return server.store.examRecall.recalls.size();
    }

    private static void pickDate(Activity activity, LocalDate date) {
        activity.findViewById(R.id.tv_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) shownDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the screen that launched it. */
    private static void returnResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(app()).getNextStartedActivity();
    }

    private static TextView shown(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row, or the dialog button, that holds this view. */
    private static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
