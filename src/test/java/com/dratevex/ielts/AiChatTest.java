/*
 * Covers the AI partner feature from its tab through AIChatActivity. It checks choosing and
 * rebinding partners, the guide and discuss modes reached from topic and question lists, typed and
 * recorded messages whose replies and improved sentences stream in from the test server, word
 * lookup and collection, reporting a reply, resending failed streams, and paging back through
 * older history. Each screen change is followed by taking the next started activity. Chat contents
 * are read back as the texts of the visible views and polled with waitUntil, because sends,
 * streams and list loads finish asynchronously. The server's chat store is compared with what the
 * screens show.
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.base.User;
import com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity;
import com.dratevex.ielts.ui.aichat.view.activity.AIFriendSelectActivity;
import com.dratevex.ielts.ui.aichat.view.activity.AIIeltsModelActivity;
import com.dratevex.ielts.ui.aichat.view.activity.AIReportActivity;
import com.dratevex.ielts.ui.application.ApeApplication;
import com.dratevex.ielts.ui.practice.view.activity.PartListActivity;
import com.dratevex.ielts.ui.practice.view.activity.PartMainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import aichat.AIChatViewModel;
import aichatview.AIChatFragment;
import server.ChatRoutes;

/** The AI partner: its tab, the chat (typed and recorded messages, streamed replies), mode and partner choice, reports. */
public class AiChatTest extends AppTest {

    @Before
    public void loadSetup() {
        // pushKey is static and outlives a test, so it is reset here; the guide test sets it to
        // the partner the user already has.
        ApeApplication.pushKey = null;
        // as the home page does at start: upload settings and partners into the stored app info
        loadAppInfo();
    }

    @Test
    public void partnerChosenOnTheAiTabOpensItsChatAndBindingAnotherPutsItFirst() {
        logIn("13700000001");
        // The tab is hosted in a bare activity, so it can be tested without the main screen.
        AIChatFragment tab = hostTab();
        RecyclerView friends = tab.getView().findViewById(R.id.rv_friends);
        waitUntil(() -> row(friends, "Leo") != null);
        // Once Leo shows, the partner list must hold exactly three items.
        assertEquals(3, friends.getAdapter().getItemCount());

        // The click goes to the enclosing row found by rowOf, since the name text is not the item
        // view.
        rowOf(row(friends, "Leo")).performClick();
        AIChatActivity chat = (AIChatActivity) follow();
        assertEquals("Leo", text(chat, R.id.tv_title));

        // 换伙伴：选中后绑定，聊天以新伙伴重开
        chat.findViewById(R.id.iv_more).performClick();
        // Choosing Grace binds her and closes both the picker and the old chat, then a new chat
        // titled Grace opens.
        AIFriendSelectActivity select = (AIFriendSelectActivity) follow();
        RecyclerView characters = select.findViewById(R.id.rv_content);
        waitUntil(() -> row(characters, "Grace") != null);
        rowOf(row(characters, "Grace")).performClick();
        waitUntil(select::isFinishing);
        assertTrue(chat.isFinishing());
        AIChatActivity regrouped = (AIChatActivity) follow();
        assertEquals("Grace", text(regrouped, R.id.tv_title));

        // After a refresh the tab must list the newly bound partner first.
        tab.refresh();
        waitUntil(() -> "Grace".contentEquals(((TextView) friends.getChildAt(0).findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void guideCardLeadsThroughAQuestionToAGuideChatThatSwitchesToDiscussion() {
        logIn("13700000002");
        // 已有的伙伴（首页从当前对话取得）
        ApeApplication.pushKey = "emma";
        AIChatFragment tab = hostTab();
        // The guide card leads to the topic list and then to a question list; both load
        // asynchronously, so their rows are polled for before each click.
        tab.getView().findViewById(R.id.cv_ai_guide).performClick();
        PartMainActivity topics = (PartMainActivity) follow();
        waitUntil(() -> row(topics.getWindow().getDecorView(), "Hometown") != null);
        rowOf(row(topics.getWindow().getDecorView(), "Hometown")).performClick();
        PartListActivity questions = (PartListActivity) follow();
        waitUntil(() -> row(questions.getWindow().getDecorView(), "Where is your hometown?") != null);
        rowOf(row(questions.getWindow().getDecorView(), "Where is your hometown?")).performClick();

        // The guide chat opens with a server-sent opening that names the question id and text.
        AIChatActivity guide = (AIChatActivity) follow();
        assertEquals(app().getString(R.string.tv_ai_model_guide), text(guide, R.id.tv_title));
        waitUntil(() -> texts(guide).contains("[Stand-in partner, not an AI] Let's start working on speaking question #101 "
                + "(\"Where is your hometown?\"). Say something to begin."));

        // iv_more opens the mode picker; choosing discuss closes both the guide chat and the
        // picker and opens a discuss chat on the same question.
        guide.findViewById(R.id.iv_more).performClick();
        AIIeltsModelActivity model = (AIIeltsModelActivity) follow();
        model.findViewById(R.id.cv_discuss).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(model.isFinishing());
        AIChatActivity discuss = (AIChatActivity) follow();
        assertEquals(app().getString(R.string.tv_ai_model_discuss), text(discuss, R.id.tv_title));
        waitUntil(() -> texts(discuss).contains("[Stand-in partner, not an AI] Let's start discussing speaking question #101 "
                + "(\"Where is your hometown?\"). Say something to begin."));
    }

    @Test
    public void typedMessageGetsAStreamedReplyAndAnImprovedSentenceAndAnEmptyOneIsNotSent() {
        User user = logIn("13700000003");
        AIChatActivity chat = openChat("character", -1, "emma");
        EditText input = chat.findViewById(R.id.et_input);

        // Whitespace-only input must not be sent, so the message list is still empty after the
        // wait; the store size is read only afterwards, so that the real send can be counted.
        input.setText("   ");
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> true);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
        int stored = server.store.chat.messages.size();

        input.setText("i like travelling to the seaside");
        chat.findViewById(R.id.tv_send).performClick();
        String reply = "[Stand-in reply, not an AI] You said: \"i like travelling to the seaside\". That is 6 words. Can you tell me more about it?";
        waitUntil(() -> texts(chat).contains(reply));
        // The improved sentence arrives separately under 优化后的语句, capitalised and ending in a full
        // stop.
        waitUntil(() -> texts(chat).stream().anyMatch(t -> t.endsWith("优化后的语句：I like travelling to the seaside.")));
        assertTrue(texts(chat).contains("i like travelling to the seaside"));
        assertEquals("", input.getText().toString());
        // One send stores two messages on the server, the user's and the reply.
        assertEquals(stored + 2, server.store.chat.messages.size());

        // 再进聊天：历史消息从服务端来
        AIChatActivity again = openChat("character", -1, "emma");
        waitUntil(() -> texts(again).contains(reply));
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
    }

    @Test
    public void recordedMessageIsUploadedSentWithItsWordsAndScored() throws Exception {
        logIn("13700000004");
        // Granted before opening the chat, so recording can start.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AIChatActivity chat = openChat("character", -1, "leo");
        // iv_input_way switches to voice input, which makes tv_speak visible.
        chat.findViewById(R.id.iv_input_way).performClick();
        View speak = chat.findViewById(R.id.tv_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // two words, about 2.6 s in all
        Microphone.say(tone(0, 400), tone(440, 600), tone(0, 300), tone(600, 600), tone(0, 700));
        // Holding tv_speak down records; it is released only after every queued tone has been
        // read.
        touch(speak, MotionEvent.ACTION_DOWN, 2000);
        waitUntil(Microphone::saidAll);
        touch(speak, MotionEvent.ACTION_UP, 2000);

        waitUntil(() -> texts(chat).stream().anyMatch(t -> t.contains("[Stand-in reply, not an AI] You said:")));
        // The reply is stored last, so the user's message is second to last; its audio must have
        // been uploaded under talk_msg, and its recognised text must be two words.
        ChatRoutes.Message sent = server.store.chat.messages.get(server.store.chat.messages.size() - 2);
        assertTrue(sent.audio_url, sent.audio_url.startsWith("http://127.0.0.1:" + server.port() + "/files/audio/talk_msg/"));
        assertEquals(2, sent.text.split(" ").length);
        // A score row in the form 发音 N 分 appears once the pronunciation has been scored.
        waitUntil(() -> texts(chat).stream().anyMatch(t -> t.matches("发音 \\d+ 分")));

        // The user's text is shown with a trailing space; the span on its first character stands
        // for the first word and opens a popup with that word and a comment view.
        TextView said = (TextView) row(chat.findViewById(R.id.rv_msg), sent.text + " ");
        ((Spanned) said.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(said);
        assertEquals(sent.text.split(" ")[0], ((TextView) popupView(R.id.target_text)).getText().toString());
        assertTrue(popupView(R.id.comment_view).isShown());
    }

    @Test
    public void wordInAReplyOpensItsLookupAndIsCollected() {
        User user = logIn("13700000007");
        AIChatActivity chat = openChat("character", -1, "emma");
        ((EditText) chat.findViewById(R.id.et_input)).setText("we travel to relax");
        chat.findViewById(R.id.tv_send).performClick();
        String reply = "[Stand-in reply, not an AI] You said: \"we travel to relax\". That is 4 words. Can you tell me more about it?";
        waitUntil(() -> texts(chat).contains(reply));
        TextView replyText = (TextView) row(chat.findViewById(R.id.rv_msg), reply);
        Spanned spans = (Spanned) replyText.getText();
        // The span over the first letter of travel is clicked, as a tap on that word would be.
        int at = reply.indexOf("travel");
        spans.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(replyText);

        TextView result = (TextView) popupView(R.id.tv_result);
        assertEquals("travel", ((TextView) popupView(R.id.tv_word)).getText().toString());
        // The lookup result arrives asynchronously, with the two senses on separate lines.
        waitUntil(() -> "v. 旅行，出行\nn. 旅行".contentEquals(result.getText()));
        popupView(R.id.iv_coll).performClick();
        // iv_coll collects the word, and the server's collection list for this user must then
        // start with it.
        waitUntil(() -> !server.store.collections(server.store.userByToken(user.getToken())).isEmpty());
        assertEquals("travel", server.store.collections(server.store.userByToken(user.getToken())).get(0).content);
    }

    @Test
    public void replyIsReportedThroughTheReportScreen() {
        User user = logIn("13700000005");
        AIChatActivity chat = openChat("character", -1, "emma");
        ((EditText) chat.findViewById(R.id.et_input)).setText("tell me a joke");
        chat.findViewById(R.id.tv_send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_msg);
        // reportIcon returns the last visible report icon in a row that also has tv_msg_failed;
        // the reply behind it is the last stored message.
        waitUntil(() -> reportIcon(list) != null);
        ChatRoutes.Message reply = server.store.chat.messages.get(server.store.chat.messages.size() - 1);
        reportIcon(list).performClick();
        AIReportActivity report = (AIReportActivity) follow();

        // The report form checks the text first and the reason second, and each failed check only
        // toasts.
        report.findViewById(R.id.btn_sure).performClick();
        assertEquals(app().getString(R.string.tv_report_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("not a real answer");
        report.findViewById(R.id.btn_sure).performClick();
        assertEquals(app().getString(R.string.tv_report_select_reson), ShadowToast.getTextOfLatestToast());
        // fgl_content holds the reason choices; the others choice is stored as category ai_others.
        row(report.findViewById(R.id.fgl_content), app().getString(R.string.tv_report_others)).performClick();
        report.findViewById(R.id.btn_sure).performClick();
        waitUntil(report::isFinishing);

        // The single complaint ties the reply's id and text to the user's uuid, with type
        // TalkMessage.
        assertEquals(1, server.store.chat.complaints.size());
        Map<String, Object> c = server.store.chat.complaints.get(0);
        assertEquals(user.getUuid(), c.get("user"));
        assertEquals("TalkMessage", c.get("complainable_type"));
        assertEquals(String.valueOf(reply.id), c.get("complainable_id"));
        assertEquals(reply.text, c.get("content"));
        assertEquals("not a real answer", c.get("text"));
        assertEquals("ai_others", c.get("category"));
    }

    @Test
    public void replyAndImprovementThatFailedToStreamAreResentOnTap() {
        logIn("13700000006");
        AIChatActivity chat = openChat("character", -1, "emma");
        // Fetching through the activity gives the same ViewModel it uses, so the send below starts
        // only after the setup info has arrived.
        AIChatViewModel chatModel = new ViewModelProvider(chat).get(AIChatViewModel.class);
        waitUntil(() -> chatModel.getSetupInfoLiveData().getValue() != null);
        // The saved value is restored before the retry; while signingKey points at chat/nowhere on
        // the test server, both streams fail, as the failed labels show.
        String pullUrl = ApiHelper.signingKey;
        ApiHelper.signingKey = server.apiBase() + "chat/nowhere";
        ((EditText) chat.findViewById(R.id.et_input)).setText("hello there");
        chat.findViewById(R.id.tv_send).performClick();
        String failed = app().getString(R.string.tv_chat_reply_failed);
        waitUntil(() -> texts(chat).contains(failed));

        ApiHelper.signingKey = pullUrl;
        // Tapping the failed reply row resends the message with the restored signingKey.
        row(chat.findViewById(R.id.rv_msg), failed).performClick();
        // the improvement is asked for again while the reply's stream is still open
        tap(row(chat.findViewById(R.id.rv_msg), app().getString(R.string.tv_chat_improve_failed)));
        waitUntil(() -> texts(chat).contains("[Stand-in reply, not an AI] You said: \"hello there\". That is 2 words. Can you tell me more about it?"));
        // Once the reply has been resent, the failed label must be gone.
        assertTrue(!texts(chat).contains(failed));
        waitUntil(() -> texts(chat).stream().anyMatch(t -> t.endsWith("优化后的语句：Hello there.")));
    }

    @Test
    public void pullingDownAfterTheOpeningMessageShowsOlderHistory() {
        logIn("13700000008");
        // more than the 20 messages a history page holds: the oldest pair goes first
        AIChatViewModel seed = new AIChatViewModel();
        // The first message is sent alone and its pair waited for, so it stays older than the ten
        // sent next without waiting.
        int stored = server.store.chat.messages.size();
        seed.sendMessage("emma", "an old message", "character", null, null, false);
        waitUntil(() -> server.store.chat.messages.size() == stored + 2);
        for (int i = 1; i <= 10; i++) {
            seed.sendMessage("emma", "message " + i, "character", null, null, false);
        }
        // Eleven sends give 22 new stored messages, since each send stores the message and its
        // reply.
        waitUntil(() -> server.store.chat.messages.size() == stored + 22);

        AIChatActivity guide = openChat("guide", 101, "emma");
        waitUntil(() -> texts(guide).contains("[Stand-in partner, not an AI] Let's start working on speaking question #101 "
                + "(\"Where is your hometown?\"). Say something to begin."));
        RecyclerView list = guide.findViewById(R.id.rv_msg);
        // Older history loads on a pull from the top, hence the scroll to position 0 before
        // autoRefresh.
        list.scrollToPosition(0);
        ((SmartRefreshLayout) guide.findViewById(R.id.srl_content)).autoRefresh();
        waitUntil(() -> row(list, "an old message") != null);
    }

    /** The AI partner tab, hosted as the main screen will host it. */
    private static AIChatFragment hostTab() {
        // commitNow adds the tab synchronously, so getView works as soon as this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AIChatFragment tab = new AIChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs the parents up to the RecyclerView's direct child, which is the item view that
        // clicks go to.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static AIChatActivity openChat(String model, int speakingId, String character) {
        // speakingId -1 opens a chat without a question, as the character-mode tests use; the
        // partner extra is left out when character is null.
        Intent intent = new Intent(app(), AIChatActivity.class).putExtra("AI_MODEL", model).putExtra("SPEAKING_ID", speakingId);
        if (character != null) {
            intent.putExtra("AI_CHARACTER_ID", character);
        }
        return Robolectric.buildActivity(AIChatActivity.class, intent).setup().get();
    }

    private static List<String> texts(AIChatActivity chat) {
        return visibleTexts(chat);
    }

    /** The report icon of the AI reply shown last, or null while it has none. */
    private static View reportIcon(RecyclerView list) {
        // Scans from the last child upward, so the newest matching row is returned.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View icon = list.getChildAt(i).findViewById(R.id.iv_report);
            if (icon != null && icon.isShown() && list.getChildAt(i).findViewById(R.id.tv_msg_failed) != null) {
                return icon;
            }
        }
        return null;
    }

    /** The text view showing the text among the list's rows (or the layout's children), or null. */
    private static View row(View list, String text) {
        // Searches depth first and returns the first shown text view whose text matches, so hidden
        // copies are skipped.
        if (list instanceof TextView && text.contentEquals(((TextView) list).getText()) && list.isShown()) {
            return list;
        }
        if (list instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View found = row(((ViewGroup) list).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action, float y) {
        // One timestamp serves as both down time and event time; x is fixed at 10, and the event
        // is recycled after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

}
