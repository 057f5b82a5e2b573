/*
 * Checks the start page's consent dialog, which offers two outcomes. Agreeing stores a flag in
 * shared preferences and opens the main screen, and every later start skips the dialog. Declining
 * twice finishes the page without starting anything and without storing the flag.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.home.view.activity.StartPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartPageTest extends AppTest {

    private static final String MAIN = "com.dratevex.ielts.ui.home.view.activity.MainActivity";

    @Test
    public void firstStartAsksConsentThenLaterStartsGoStraightToMain() {
        StartPageActivity page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        waitUntil(() -> shownDialog() != null);
        Dialog dialog = shownDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Each bracketed title is six characters long, brackets included, and exactly one
        // ClickableSpan must cover it.
        assertEquals(1, text.getSpans(text.toString().indexOf("《用户协议》"), text.toString().indexOf("《用户协议》") + 6, ClickableSpan.class).length);
        assertEquals(1, text.getSpans(text.toString().indexOf("《隐私政策》"), text.toString().indexOf("《隐私政策》") + 6, ClickableSpan.class).length);

        dialog.findViewById(R.id.btn_main).performClick();
        // Agreeing writes a non-empty "first_pup" value to "other_file". That value is what makes
        // the second start further down skip the dialog.
        assertTrue(SPUtils.getDatas(app(), "other_file", 0, "first_pup").length() > 0);
        assertEquals(MAIN, shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        ActivityController<StartPageActivity> later = Robolectric.buildActivity(StartPageActivity.class).setup();
        // peekNextStartedActivity leaves the intent on the queue, so the getNextStartedActivity
        // call below can still take it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertNull(shownDialog());
        assertTrue(later.get().isFinishing());
    }

    @Test
    public void disagreeingTwiceClosesTheApp() {
        StartPageActivity page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        waitUntil(() -> shownDialog() != null);
        Dialog first = shownDialog();
        first.findViewById(R.id.btn_secondary).performClick();

        // The first refusal does not close the page; it replaces the dialog with a second message.
        Dialog second = shownDialog();
        assertNotNull(second);
        assertEquals(app().getString(R.string.tv_second_message), ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        second.findViewById(R.id.btn_secondary).performClick();

        assertTrue(page.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // With no agreement, the flag stays the empty string.
        assertEquals("", SPUtils.getDatas(app(), "other_file", 0, "first_pup"));
    }
}
