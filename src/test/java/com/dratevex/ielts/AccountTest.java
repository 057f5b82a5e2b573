/*
 * Drives the account screens end to end under Robolectric and checks both what the screens show
 * and what the test server's store holds after each step. Login picks an area code through a
 * started-for-result activity, enters the SMS code the store issued, and passes the privacy popup.
 * Logout and account deletion are reached from the profile screen, and a locally saved user with
 * an unknown token is sent back to login. RxBus events are collected in lists so a test can demand
 * that exactly one event was posted. Requests finish asynchronously, so each outcome is polled
 * with waitUntil rather than asserted at once.
 */
package com.dratevex.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevex.apebase.base.User;
import com.dratevex.apebase.rxbus.RxBus;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.home.entity.DeleteAccountEvent;
import com.dratevex.ielts.ui.home.view.activity.ChoiceAreaCodeActivity;
import com.dratevex.ielts.ui.home.view.activity.DeleteAccountActivity;
import com.dratevex.ielts.ui.home.view.activity.LoginActivity;
import com.dratevex.ielts.ui.home.view.activity.UserInfoActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import event.UserStateEvent;

public class AccountTest extends AppTest {

    @Test
    public void newUserPicksAnAreaCodeAgreesToThePrivacyTermsAndLogsInWithTheSmsCode() {
        // Subscribing before login is built captures every UserStateEvent posted during the flow,
        // so the last assertion can require a single login event.
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable(UserStateEvent.class).subscribe(events::add);
        // The controller is kept rather than only the activity, so login can be paused and resumed
        // around the area-code screen.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        login.findViewById(R.id.tv_head_num).performClick();
        // The area picker is started for result; this one intent both launches the picker and
        // routes its result back to login.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        // Pausing here and resuming after receiveResult reproduces the device order, so login
        // handles the result while it is paused.
        controller.pause();
        ChoiceAreaCodeActivity area = Robolectric.buildActivity(ChoiceAreaCodeActivity.class, pick).setup().get();
        // The area list fills asynchronously, so the row is polled for first; the click goes to
        // the text's parent, the row container, rather than to the text view.
        waitUntil(() -> row(area.findViewById(R.id.rv_content), R.id.tv_area_name, "英国") != null);
        ((View) row(area.findViewById(R.id.rv_content), R.id.tv_area_name, "英国").getParent()).performClick();
        // Passes the picker's result code and data back to login, which is how the chosen
        // country's +44 reaches tv_head_num.
        shadowOf(login).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        controller.resume();
        assertEquals("+44", text(login, R.id.tv_head_num));

        String phone = "7700900123";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // Requesting a code makes the server store issue one keyed by area code and phone; the
        // test reads it back from the store.
        login.findViewById(R.id.tv_code).performClick();
        // 发出验证码后，号码和区号在倒计时内锁定
        waitUntil(() -> !login.findViewById(R.id.et_phone).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.issuedCode("+44", phone));
        // 未勾选协议：先弹出隐私弹窗，同意后继续登录
        login.findViewById(R.id.btn_login).performClick();
        // The terms box is still unchecked, so the login click raises the privacy popup; its
        // confirm button ticks the box, as asserted below, and carries the login through until the
        // activity finishes.
        popupView(R.id.btn_sure).performClick();
        waitUntil(login::isFinishing);

        // The saved user must match the server's record for its token, both the uuid and the push
        // registration id sent at login.
        User user = SPUtils.getUserInfo(app());
        assertTrue(user.isLogin());
        assertEquals(phone, user.getPhone());
        assertEquals(user.getUuid(), server.store.userByToken(user.getToken()).uuid);
        assertEquals(JPushInterface.getRegistrationID(app()), server.store.userByToken(user.getToken()).registration_id);
        assertTrue(((CheckBox) login.findViewById(R.id.checkBox)).isChecked());
        // Equality with a one-element list proves that one event was posted, with login true, and
        // that no other event came.
        assertEquals(Collections.singletonList(new UserStateEvent(true)), events);
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        // Checking the terms box up front skips the privacy popup, so each login click goes
        // straight to the code check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        String phone = "13800000002";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // Waiting for the issued code lets the wrong-code step below pick a value that is sure to
        // differ from it.
        waitUntil(() -> server.store.issuedCode("+86", phone) != null);

        // With et_code still empty, the toast is asserted without waiting, so this refusal comes
        // before any answer from the server.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(app().getString(R.string.tv_plz_input_right_code), ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code that cannot match the issued one: 000000, or 111111 when 000000
        // was issued.
        String wrong = "000000".equals(server.store.issuedCode("+86", phone)) ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // This toast arrives asynchronously, so it is polled for; after it, login must still be
        // open and nothing may have been saved.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SPUtils.getUserInfo(app()));
    }

    @Test
    public void profileShowsTheUserCopiesTheUuidAndLogsOut() {
        // Events are subscribed only after logIn, so its own login event is not counted and only
        // the logout event remains.
        User user = logIn("13800000003");
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable(UserStateEvent.class).subscribe(events::add);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(user.getNickname(), text(info, R.id.tv_user_name));
        assertEquals(user.getPhone(), text(info, R.id.tv_phone_number));

        // Tapping the uuid copies it to the system clipboard; the first item of the primary clip
        // must hold exactly the uuid.
        info.findViewById(R.id.tv_uuid).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals(user.getUuid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app().getString(R.string.tv_copy_uuid_success), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.btn_logout).performClick();
        // btn_left of the shown dialog confirms the logout; afterwards the saved user is cleared,
        // one false event is posted, and the server no longer maps the token.
        shownDialog().findViewById(R.id.btn_left).performClick();
        waitUntil(info::isFinishing);
        assertNull(SPUtils.getUserInfo(app()));
        assertEquals(Collections.singletonList(new UserStateEvent(false)), events);
        assertNull(server.store.userByToken(user.getToken()));
    }

    @Test
    public void deletingTheAccountVerifiesTheCodeWaitsOutTheCountdownAndRemovesIt() throws Exception {
        String phone = "13800000004";
        User user = logIn(phone);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // iv_more opens a popup menu whose rows load asynchronously; the 注销账号 row starts
        // DeleteAccountActivity, which follow() returns.
        info.findViewById(R.id.iv_more).performClick();
        waitUntil(() -> row(popupView(R.id.rv_content), R.id.tv_content, "注销账号") != null);
        row(popupView(R.id.rv_content), R.id.tv_content, "注销账号").performClick();
        Activity delete = follow();
        assertTrue(delete instanceof DeleteAccountActivity);
        assertEquals(phone, text(delete, R.id.tv_acount));

        delete.findViewById(R.id.tv_code).performClick();
        // tv_code turning disabled marks the countdown as started, and by then the store holds the
        // issued code.
        waitUntil(() -> !delete.findViewById(R.id.tv_code).isEnabled());
        ((EditText) delete.findViewById(R.id.et_code)).setText(server.store.issuedCode("+86", phone));
        delete.findViewById(R.id.btn_delete).performClick();
        // A correct code reveals sv_delete, the screen's final confirmation step.
        waitUntil(() -> delete.findViewById(R.id.sv_delete).isShown());

        delete.findViewById(R.id.tv_delete).performClick();
        TextView confirm = (TextView) popupView(R.id.tv_sure);
        // The confirm label counts down from (15s), and the button stays unclickable while the
        // count runs.
        waitUntil(() -> confirm.getText().toString().endsWith("(15s)"));
        assertFalse(confirm.isClickable());
        // 确认按钮 15 秒后才可点（弹窗的计时器按真实时间走）
        Thread.sleep(7000);
        waitUntil(confirm::isClickable);
        confirm.performClick();
        // tv_deleted shows once the server has removed the account; both the local user and the
        // server's token record are gone.
        waitUntil(() -> delete.findViewById(R.id.tv_deleted).isShown());
        assertNull(SPUtils.getUserInfo(app()));
        assertNull(server.store.userByToken(user.getToken()));

        // Subscribed only now, so the single DeleteAccountEvent counted is the one that btn_back
        // posts.
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().toObservable(DeleteAccountEvent.class).subscribe(events::add);
        assertEquals(app().getString(R.string.tv_back_to_home), text(delete, R.id.btn_back));
        delete.findViewById(R.id.btn_back).performClick();
        assertEquals(Collections.singletonList(new DeleteAccountEvent(true)), events);
        // Going back closes both the profile and the delete screen; logging in again with the same
        // phone must then yield a new uuid, which proves the account was removed and not just
        // logged out.
        assertTrue(info.isFinishing() && delete.isFinishing());
        // 同一号码再登录是一个新账号
        assertNotEquals(user.getUuid(), logIn(phone).getUuid());
    }

    @Test
    public void unknownTokenClearsTheUserAndGoesBackToLogin() {
        // A locally saved user whose token the server never issued, so the first authenticated
        // request is refused.
        User stale = new User("", "学员", "13800000005", "uuid-stale", "stale-token", true, null, null);
        SPUtils.saveUserInfo(app(), new Gson().toJson(stale));
        Activity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        delete.findViewById(R.id.tv_code).performClick();
        // Peeking waits without consuming the intent, so the getNextStartedActivity call below
        // still returns it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent next = shadowOf(app()).getNextStartedActivity();
        // Resolving through the package manager finds the activity the intent would launch, which
        // must be login; the stale user must also have been cleared.
        assertEquals(LoginActivity.class.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertNull(SPUtils.getUserInfo(app()));
    }

    /** The text view of the list row showing the text, or null while the list is not laid out. */
    private static View row(View list, int textId, String text) {
        // Casting null is allowed in Java, and the loop's null check then returns null while the
        // list view is not there yet; only direct children are searched.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; list != null && i < group.getChildCount(); i++) {
            TextView tv = group.getChildAt(i).findViewById(textId);
            // contentEquals compares with the CharSequence the view holds, which need not be a
            // String.
            if (tv != null && text.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }
}
