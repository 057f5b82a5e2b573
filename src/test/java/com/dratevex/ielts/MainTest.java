/*
 * Drives the main screen and the screens that lead into it under Robolectric, against the shared
 * test server held in the inherited server field. Each test seeds or changes the server's store,
 * builds an activity, and then polls its views with waitUntil until they show what the store
 * holds. A test that changes store state other tests also read, such as the recall feed or the
 * seed's update version, puts it back in a finally block. The private helpers at the end find a
 * fragment by class, read a view's text, check which screen a click starts, run NullActivity with
 * given extras, and post raw JSON to the server's API.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dratevex.ielts.ui.home.view.activity.MainActivity;
import com.dratevex.ielts.ui.home.view.activity.NullActivity;
import com.dratevex.ielts.ui.home.view.activity.StartPageActivity;
import com.dratevex.ielts.ui.home.view.fragments.HomeFragment;
import com.dratevex.ielts.ui.home.view.fragments.MineFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import aichatview.AIChatFragment;
import answer.detail.PracticeRecordFragment;
import server.ExamRecallRoutes;
import server.Store;

public class MainTest extends AppTest {

    @Test
    public void agreeOpensTheMainScreenWhoseTabsShowWhatTheServerReturned() throws Exception {
        // Each test in this class logs in with its own phone number, so the users they set up do
        // not share state.
        String token = logIn("13900000501").getToken();
        // an opening message from the partner is unread
        post("chat/messages/system", "{\"token\":\"" + token + "\",\"character\":\"emma\",\"message_type\":\"character\"}");
        // and a recall of this user's is in the exam-recall feed
        ExamRecallRoutes.Recall recall = new ExamRecallRoutes.Recall();
        // The recall goes straight into the store's maps rather than through an API call. The
        // comments map holds a comment id mapped to its recall id, and the feed check further down
        // compares the list's item count with that map's size.
        recall.id = 150001;
        recall.user = server.store.userByToken(token);
        recall.examType = "human";
        recall.examDate = "2026-12-01";
        recall.status = "active";
        server.store.examRecall.recalls.put(recall.id, recall);
        server.store.examRecall.comments.put(150002L, recall.id);
        // setup() takes StartPageActivity through create, start and resume, which brings up the
        // dialog whose btn_main is clicked next.
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shownDialog().findViewById(R.id.btn_main).performClick();
        // The start page's click only queues the next screen; follow() turns that queued start
        // into a running activity, cast here to the main screen.
        MainActivity main = (MainActivity) follow();
        assertNotNull(main);
        // Home: the partner's last message and unread count, the banners and events of the setup
        View home = fragment(main, HomeFragment.class).getView();
        // The count is "1" because exactly one system message was posted for this user above.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tv_unread)).getText().toString().equals("1"));
        assertTrue(text(home, R.id.tv_msg).startsWith("[Stand-in partner, not an AI]"));
        ConvenientBanner banner = home.findViewById(R.id.cb_banner);
        // The banner's first child is its ViewPager; its adapter is expected to hold the setup's 2
        // banners once the banner is visible.
        waitUntil(() -> banner.isShown() && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);
        // Checked without its own wait: by the time the banner has loaded, the events list is
        // expected to be filled as well.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvs_content)).getAdapter().getItemCount());
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.ai_chat).isVisible());
        // the unread dot shows once the AI tab is visible and the count is refreshed
        nav.setSelectedItemId(R.id.ai_chat);
        // The unread dot lives on the activity rather than on the fragment, so it is looked up on
        // main.
        waitUntil(() -> main.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE);
        RecyclerView partners = fragment(main, AIChatFragment.class).getView().findViewById(R.id.rv_friends);
        // The partner list may get its adapter before the data arrives, so the wait checks for
        // both the adapter and the item count of 3.
        waitUntil(() -> partners.getAdapter() != null && partners.getAdapter().getItemCount() == 3);
        nav.setSelectedItemId(R.id.ielts_circle);
        View recalls = fragment(main, PracticeRecordFragment.class).getView();
        RecyclerView feed = recalls.findViewById(R.id.rv_content);
        // The cleanup sits in finally so the recall is removed even when the feed never reaches
        // the expected count and the wait fails.
        try {
            waitUntil(() -> recalls.isShown() && feed.getAdapter() != null
                    && feed.getAdapter().getItemCount() == server.store.examRecall.comments.size());
        } finally {
            // the server is shared by the tests: the recall goes with this test
            server.store.examRecall.comments.remove(150002L);
            server.store.examRecall.recalls.remove(recall.id);
        }
        // Signed in, the tab's signed-out panel stays hidden.
        assertEquals(View.GONE, recalls.findViewById(R.id.con_unlogin).getVisibility());
        nav.setSelectedItemId(R.id.navigation_mine);
        View mine = fragment(main, MineFragment.class).getView();
        waitUntil(mine::isShown);
        // The Mine tab shows the nickname the store holds for this token's user.
        waitUntil(() -> text(mine, R.id.tv_name).equals(server.store.userByToken(token).nickname));
    }

    @Test
    public void eachHomeCardOpensItsAreaAndTheBannerAndPopupOpenTheVipPage() {
        // The controller is kept so the activity can be paused and resumed after the login below,
        // which makes it read the login state again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = fragment(main, HomeFragment.class).getView();
        // signed out, a card asks for login; back from it signed in, the cards open their areas
        home.findViewById(R.id.ctl_speaking).performClick();
        // Signed out, the speaking card leads to the login screen instead of its area.
        assertEquals("com.dratevex.ielts.ui.home.view.activity.LoginActivity", nextScreen().getComponent().getClassName());
        logIn("13900000502");
        // Without this pause and resume the screen would still treat the user as a guest.
        controller.pause().resume();
        String practice = "com.dratevex.ielts.ui.practice.view.activity.";
        // Speaking and writing open the same activity; only the TOPIC_TYPE extra tells them apart.
        assertEquals("speaking", opens(home, R.id.ctl_speaking, practice + "PartMainActivity").getStringExtra("TOPIC_TYPE"));
        assertEquals("writing", opens(home, R.id.ctl_writing, practice + "PartMainActivity").getStringExtra("TOPIC_TYPE"));
        opens(home, R.id.ctl_reading, practice + "ReadingListActivity");
        opens(home, R.id.rl_search, practice + "QuesSearchActivity");
        opens(home, R.id.cv_coll, practice + "MyCollectActivity");
        opens(home, R.id.cv_mp3, practice + "Mp3ListActivity");
        opens(home, R.id.cv_mock, "com.dratevex.ielts.ui.mock.view.activity.MockListActivity");
        opens(home, R.id.tv_change_head, "com.dratevex.ielts.ui.aichat.view.activity.AIFriendSelectActivity");
        assertEquals("character", opens(home, R.id.tv_msg, "com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity")
                .getStringExtra("AI_MODEL"));
        // the setup's banner (VIP_PAGE) and popup open the VIP page
        ConvenientBanner banner = home.findViewById(R.id.cb_banner);
        // The banner pages are added asynchronously, so the click on the first page waits until
        // the ViewPager has a child.
        waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("com.dratevex.ielts.ui.home.view.activity.VipCenterActivity", nextScreen().getComponent().getClassName());
        View ad = popupView(R.id.iv_ad);
        assertNotNull(ad);
        ad.performClick();
        // Clicking the ad closes the popup as well as starting the VIP page.
        assertNull(popupView(R.id.iv_ad));
        assertEquals("com.dratevex.ielts.ui.home.view.activity.VipCenterActivity", follow().getClass().getName());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogTheCurrentOneDoesNot() {
        // With the seed's version as it stands, no update dialog appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> fragment(main, HomeFragment.class).getView().findViewById(R.id.cb_banner).isShown());
        assertNull(shownDialog());
        // This is the seed object the server answers setup requests from, so a screen built after
        // the change below sees the new version.
        JsonObject update = server.store.seed.getAsJsonObject("setup").getAsJsonObject("update_info");
        update.addProperty("latest_version", "1.1");
        try {
            MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
            // a loading dialog may show first
            waitUntil(() -> visibleTexts(later).contains("发现新版本"));
        } finally {
            // Put back to 1.0, which is also the version the Mine tab is expected to show in
            // another test.
            update.addProperty("latest_version", "1.0");
        }
    }

    @Test
    public void mineShowsTheUserAndVipStateAndItsLinksOpen() {
        Store.User user = server.store.userByToken(logIn("13900000503").getToken());
        // The VIP state is set in the store before the screen is built, so its first load already
        // returns it.
        user.vip_info.is_vip = true;
        user.vip_info.remaining_days = 12;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        View mine = fragment(main, MineFragment.class).getView();
        // The status text is built from remaining_days, so 12 gives "会员剩余 12 天".
        waitUntil(() -> text(mine, R.id.tv_vip_status).equals("会员剩余 12 天"));
        assertEquals(user.nickname, text(mine, R.id.tv_name));
        assertEquals("查看权益", text(mine, R.id.tv_open_vip));
        assertEquals("版本 1.0", text(mine, R.id.tv_version));
        opens(mine, R.id.tv_name, "com.dratevex.ielts.ui.home.view.activity.UserInfoActivity");
        opens(mine, R.id.con_vip, "com.dratevex.ielts.ui.home.view.activity.VipCenterActivity");
        mine.findViewById(R.id.tv_privacy_policy).performClick();
        // The privacy link starts a screen whose intent carries the policy page address as its
        // data.
        assertEquals("https://www.exam-prep.example/blogs/privacy_policy", nextScreen().getDataString());
        // logout: confirmed in the dialog, the user is gone from the screen (once the user's
        // loads are answered: the screen and the tab each load it, and a late reply stores it again)
        waitUntilQuiet();
        mine.findViewById(R.id.btn_logout).performClick();
        // In the logout dialog btn_left is the confirming button.
        shownDialog().findViewById(R.id.btn_left).performClick();
        // After logout the name field falls back to the login prompt text.
        waitUntil(() -> text(mine, R.id.tv_name).equals("登录 / 注册"));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
        // Signed out, tapping the avatar leads to login.
        opens(mine, R.id.iv_head, "com.dratevex.ielts.ui.home.view.activity.LoginActivity");
    }

    @Test
    public void nullActivityForwardsToTheChatOrToLogin() {
        // signed out: login, directly or through the main screen when the app comes back
        trampoline(new Intent());
        assertEquals("com.dratevex.ielts.ui.home.view.activity.LoginActivity", nextScreen().getComponent().getClassName());
        // With IS_APP_BACK the signed-out path goes through MainActivity, which gets TO_LOGIN and
        // then opens login itself.
        trampoline(new Intent().putExtra("IS_APP_BACK", true));
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("TO_LOGIN", false));
        assertEquals("com.dratevex.ielts.ui.home.view.activity.LoginActivity", nextScreen().getComponent().getClassName());
        // signed in: the chat with the partner named in the extras
        logIn("13900000504");
        // Signed in, the partner id in the extras is passed on unchanged to the chat screen.
        trampoline(new Intent().putExtra("AI_MODEL", "character").putExtra("AI_CHARACTER_ID", "leo"));
        Intent chat = nextScreen();
        assertEquals("com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity", chat.getComponent().getClassName());
        assertEquals("leo", chat.getStringExtra("AI_CHARACTER_ID"));
        // When the app comes back, the main screen opens first and then starts the chat with the
        // same AI_MODEL.
        trampoline(new Intent().putExtra("AI_MODEL", "character").putExtra("IS_APP_BACK", true));
        assertTrue(follow() instanceof MainActivity);
        assertEquals("character", nextScreen().getStringExtra("AI_MODEL"));
    }

    @Test
    public void signingInFromTheAiPartnerTabLetsItsPartnersBeOpened() {
        // A controller is kept so the activity can be paused before the login and resumed after
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.ai_chat);
        View tab = fragment(controller.get(), AIChatFragment.class).getView();
        RecyclerView partners = tab.findViewById(R.id.rv_friends);
        waitUntil(() -> partners.getAdapter() != null);
        // the tab loads its list more than once, and each reply makes a new list for the guest
        waitUntilQuiet();
        // The guest's adapter is remembered by identity; the wait below tells that a new list
        // arrived after login because the adapter object changed.
        RecyclerView.Adapter<?> guest = partners.getAdapter();
        opens(tab, R.id.cv_ai_guide, "com.dratevex.ielts.ui.home.view.activity.LoginActivity");
        // Pausing before logIn and resuming after it makes the tab reload its partners as a
        // signed-in user.
        controller.pause();
        logIn("13900000505");
        controller.resume();
        waitUntil(() -> partners.getAdapter() != guest && partners.getChildCount() > 0);
        // Drains every queued screen start, including the login one, so the next nextScreen() is
        // the one the partner click causes.
        while (nextScreen() != null) {
        }
        partners.getChildAt(0).performClick();
        assertEquals("com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity", nextScreen().getComponent().getClassName());
    }

    private static void trampoline(Intent extras) {
        // setClass changes the given intent in place and targets NullActivity; setup() runs its
        // forwarding logic at once.
        Activity nul = Robolectric.buildActivity(NullActivity.class, extras.setClass(app(), NullActivity.class)).setup().get();
        // NullActivity only forwards, so it must have finished itself by the end of setup.
        assertTrue(nul.isFinishing());
    }

    /**
     * Clicks the view and returns the intent it started, so a caller can also check extras such as
     * TOPIC_TYPE or AI_MODEL.
     */
    private static Intent opens(View parent, int id, String screen) {
        parent.findViewById(id).performClick();
        Intent next = nextScreen();
        assertEquals(screen, next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the first fragment in the support fragment manager that is an instance of cls, and
     * fails the test when none is there. Child fragments are not searched.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void post(String path, String json) throws Exception {
        // The path is appended to the server's API base, so it must not start with a slash if the
        // base already ends with one.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the server; any code other
        // than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
