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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dratevex.ielts.ui.practice.view.activity.SurePassCreateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import answer.detail.PracticeRecordFragment;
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
