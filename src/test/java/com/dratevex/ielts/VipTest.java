/*
 * Exercises the membership screens against the local server. It covers the product list and an
 * order left unpaid, the login redirect for a logged-out buyer, the free-trial popup, the invite
 * page, the gift centre's paging, and the upload of the push registration id. Each test makes its
 * own accounts from a shared counter and changes their server records directly, through vip_info
 * or invitations. It then reads what the screens show. Small helpers find views by exact text,
 * click the nearest clickable ancestor, count RecyclerView rows and read the popup window
 * currently shown.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity;
import com.dratevex.ielts.ui.home.view.activity.VipHistoryActivity;
import com.dratevex.ielts.ui.home.view.activity.VipShareActivity;
import com.dratevex.ielts.ui.home.view.activity.VipShareListActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import server.Store;
import server.VipRoutes;

public class VipTest extends AppTest {
    /**
     * Counts the numbers handed out across all tests, so every account gets a distinct phone. The
     * 139, 137 and 136 prefixes keep signed-in users, invited friends and inviters apart.
     */
    private static int phones;

    /** A new account, signed in through the login screen. */
    private static Store.User signIn() {
        // Adding the counter to 10000000 gives eight digits, so the first number is "13910000000".
        return server.store.userByToken(logIn("139" + (10000000 + phones++)).getToken());
    }

    private static Store.User invitedBy(Store.User inviter) throws Exception {
        // The friend is created straight in the store without ever logging in; acceptInvitation
        // then records the invitation from the inviter's uuid.
        Store.User friend = server.store.newUser("+86", "137" + (10000000 + phones++));
        VipRoutes.acceptInvitation(server.store, inviter.uuid, friend);
        return friend;
    }

    private static boolean shows(Activity a, String text) {
        // Matches a whole visible text, not a part of one.
        return visibleTexts(a).contains(text);
    }

    private static View popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        // Gives only the most recent popup window, and only while it is still showing.
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /** Clicks the text, or the nearest clickable view holding it. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // Climbs from the text to its first clickable ancestor, so a label inside a clickable row
        // clicks the row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first in child order, returning the first TextView whose whole text equals the given
     * one.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        // Counts zero until an adapter is set, so a wait on a row count can be polled before the
        // list is built.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // J10, J11: products and FAQ, an order the payment stand-in does not pay, the user still not VIP, the order in history
    @Test
    public void orderLeftUnpaidKeepsTheUserNonVipAndShowsInHistory() {
        Store.User u = signIn();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // Waits for both the product list and the FAQ before acting.
        waitUntil(() -> shows(centre, "季度会员") && shows(centre, "会员包含哪些权益？"));
        assertTrue(shows(centre, centre.getString(R.string.tv_you_have_not_vip)));

        // Picking a product makes an order that is never paid, so a payment-failed dialog follows.
        click(centre.getWindow().getDecorView(), "季度会员");
        waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.tv_title) != null);
        assertEquals(centre.getString(R.string.tv_pay_error), ((TextView) shownDialog().findViewById(R.id.tv_title)).getText().toString());
        Dialog result = shownDialog();
        assertEquals(centre.getString(R.string.tv_pay_failed), ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        result.findViewById(R.id.btn_main).performClick();
        assertFalse(result.isShowing());
        // The server record stays non-VIP, and so does the text on screen.
        assertFalse(u.vip_info.is_vip);
        assertTrue(shows(centre, centre.getString(R.string.tv_you_have_not_vip)));

        centre.findViewById(R.id.iv_more).performClick();
        Activity history = follow();
        assertTrue(history instanceof VipHistoryActivity);
        waitUntil(() -> shows(history, "季度会员"));
        assertTrue(shows(history, "¥ 99"));
        // The unpaid order is the single row in the history.
        assertEquals(1, rows(history, R.id.rv_his));
    }

    // J10: a logged-out user who picks a product is sent to login and no order is made
    @Test
    public void choosingAProductLoggedOutOpensLogin() {
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitUntil(() -> shows(centre, "月度会员"));
        assertTrue(shows(centre, centre.getString(R.string.tv_not_login)));
        click(centre.getWindow().getDecorView(), "月度会员");
        assertEquals("com.dratevex.ielts.ui.home.view.activity.LoginActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Lets pending work run, then checks that no order dialog appeared along with the login
        // screen.
        waitUntil(() -> true);
        assertNull(shownDialog());
    }

    // J10: the free-trial offer opens the customer-service code popup, unless this user had the trial
    @Test
    public void freeTrialOfferOpensTheCodePopupOnlyOnce() throws Exception {
        Store.User u = signIn();
        loadAppInfo();
        // Uploads a picture to the server's static files with an HTTP PUT, so the popup's code
        // image has something to load. The bytes come from one of the app's own drawables.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/files/static/wechat.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(Files.readAllBytes(Paths.get("src/main/res/drawable-xxhdpi/bg_648c_circle_24.png")));
        assertEquals(200, put.getResponseCode());
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitUntil(() -> shows(centre, "月度会员"));
        centre.findViewById(R.id.rl_free).performClick();
        waitUntil(() -> popup() != null && find(popup(), "免费领 7 天会员") != null);
        assertNotNull(find(popup(), centre.getString(R.string.tv_to_get_free_vip)));
        click(popup(), "免费领 7 天会员");
        waitUntil(() -> popup() != null && popup().findViewById(R.id.iv_wechat) != null);
        // the code's picture is saved, and that is said once
        int toasts = ShadowToast.shownToastCount();
        popup().findViewById(R.id.btn_copy).performClick();
        waitUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        waitUntilQuiet();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Marking the trial as used on the server makes a new centre show the already-claimed
        // text. Tapping the offer then closes the popup instead of showing the code.
        u.vip_info.free_trial = true;
        VipCenterActivity again = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitUntil(() -> shows(again, "月度会员"));
        again.findViewById(R.id.rl_free).performClick();
        waitUntil(() -> popup() != null && find(popup(), again.getString(R.string.tv_got_free_vip)) != null);
        click(popup(), "免费领 7 天会员");
        waitUntil(() -> true);
        assertNull(popup());
    }

    // J12: from the free-VIP popup to the invite page: totals, my bonus, everyone's ranking, rules, share popup
    @Test
    public void invitePageShowsTotalsRulesAndShares() throws Exception {
        Store.User u = signIn();
        // The invitation is made before the centre opens, so the totals already include this
        // friend.
        Store.User friend = invitedBy(u);
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitUntil(() -> shows(centre, "月度会员"));
        centre.findViewById(R.id.rl_free).performClick();
        waitUntil(() -> popup() != null && find(popup(), "邀请好友得会员") != null);
        click(popup(), "邀请好友得会员");
        Activity share = follow();
        assertTrue(share instanceof VipShareActivity);
        waitUntil(() -> shows(share, "如何邀请") && rows(share, R.id.rvs_all) > 0);
        // One invitation is worth 72 hours, and there is one invited friend.
        assertEquals("72", ((TextView) share.findViewById(R.id.tv_get_times)).getText().toString());
        assertEquals("1", ((TextView) share.findViewById(R.id.tv_get_man)).getText().toString());
        assertTrue(shows(share, "邀请 · " + friend.nickname + "　+72 小时"));
        assertTrue(shows(share, u.nickname + " 邀请了 1 位好友，获得 72 小时会员"));

        share.findViewById(R.id.btn_share).performClick();
        waitUntil(() -> popup() != null && find(popup(), "复制链接") != null);
        click(popup(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the inviter's uuid as its code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("code=" + u.uuid));
        assertEquals(share.getString(R.string.tv_copied_new), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.cl_earn).performClick();
        assertTrue(follow() instanceof VipShareListActivity);
    }

    // J13: the gift centre pages through my invitations 20 at a time, and the other tab lists who invited me
    @Test
    public void giftCentrePagesThroughBonuses() throws Exception {
        Store.User u = signIn();
        // 25 invitations, more than one page of 20.
        for (int i = 0; i < 25; i++) {
            invitedBy(u);
        }
        Store.User inviter = server.store.newUser("+86", "136" + (10000000 + phones++));
        // One invitation the other way, so the second tab has exactly one row.
        VipRoutes.acceptInvitation(server.store, inviter.uuid, u);

        VipShareListActivity list = Robolectric.buildActivity(VipShareListActivity.class).setup().get();
        waitUntil(() -> rows(list, R.id.rv_content) == 20);
        assertTrue(shows(list, "邀请 25 人 · 受邀 1 次"));
        // 25 invitations × 72 hours = 1800 hours.
        assertTrue(shows(list, "1800 小时"));
        ((SmartRefreshLayout) list.findViewById(R.id.srl_content)).autoLoadMore();
        waitUntil(() -> rows(list, R.id.rv_content) == 25);

        list.findViewById(R.id.rb_invite_right).performClick();
        waitUntil(() -> rows(list, R.id.rv_content) == 1);
        // Being invited earns 24 hours, against 72 for inviting.
        assertTrue(shows(list, inviter.nickname + "　+24 小时"));
        assertTrue(shows(list, list.getString(R.string.tv_accept_persons)));
    }

    // J9: the push stand-in hands the install's registration id over; it is uploaded for the signed-in user
    @Test
    public void pushRegistrationIdIsUploadedForTheSignedInUser() {
        Store.User u = signIn();
        // Registration delivers an id, which the app uploads for the signed-in user; the test
        // waits until the server record has it.
        JPushInterface.init(app());
        waitUntil(() -> u.registration_id != null);
        assertEquals(JPushInterface.getRegistrationID(app()), u.registration_id);
    }
}
