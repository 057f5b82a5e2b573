package com.dratevex.ielts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.api.RetrofitFactory;
import com.dratevex.apebase.rxbus.RxBus;
import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.home.view.activity.LoginActivity;
import com.dratevex.ielts.utils.record.AsrRecordKt;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.viewmodel.SetupViewModel;
import okhttp3.OkHttpClient;
import server.AsrSocket;
import server.Server;
import server.Store;

/** Runs the app under Robolectric against the replacement server, started once in-process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static Server server;
    /** The accounts signIn made, by phone prefix. */
    private static final Map<String, Integer> phones = new HashMap<>();

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new Server(0).start();
        }
        ApiHelper.customBaseUrl = server.apiBase();
        AsrRecordKt.XF_URL = AsrSocket.url(server);
    }

    /**
     * Lets the calls the test's screens started come back and run while the app is still up, so
     * their replies don't land in the next test's start (a user-info reply stored the user in it).
     */
    @After
    public void settle() throws Exception {
        try {
            waitUntilQuiet();
        } catch (AssertionError stillOpen) {
            // a call that stays open (a stream) has no screen left to answer
        }
        // windows go away with the test, so a late reply to one of its views lays nothing out
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
        // a new event bus, so the test's screens don't answer the next test's events
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** No call the app made is still waiting for its reply. */
    protected static boolean answered() {
        try {
            Field field = RetrofitFactory.ClientFactory.class.getDeclaredField("sharedClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null || client.dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until no call the app made has been in flight for half a second: a call
     * starts on an io thread a moment after it is made, and its reply is posted a moment after it
     * is read, so one look at the running calls can miss it.
     */
    protected static void waitUntilQuiet() {
        long[] quiet = {System.currentTimeMillis()};
        waitUntil(() -> {
            if (!answered()) {
                quiet[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quiet[0] > 500;
        });
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, as the app's network replies arrive; the
     * app's clock moves on with the real one, so its delayed messages run too.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the login screen, agreement box ticked; returns the stored user. */
    protected static User logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server.store.issuedCode("+86", phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.issuedCode("+86", phone));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        return SPUtils.getUserInfo(app());
    }

    /** A new account, its phone starting with the prefix, signed in through the login screen. */
    protected static Store.User signIn(String prefix) {
        int n = phones.merge(prefix, 1, Integer::sum) - 1;
        return server.store.userByToken(logIn(prefix + (10000000 + n)).getToken());
    }

    /**
     * Loads the setup and lets the app record; every clip the app plays (question audio, the
     * recording) lasts 3 s.
     */
    protected static void prepareMicrophoneAndPlayer() {
        loadAppInfo();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Loads the setup as the start does, keeping the app info the screens read. */
    protected static void loadAppInfo() {
        SetupViewModel setup = new SetupViewModel();
        setup.loadSetup();
        waitUntil(() -> setup.getSetupInfo().getValue() != null);
    }

    /** Starts the activity as another screen would, with these extras (name, String or Integer value, ...). */
    protected static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(app(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the app asked for last, taken from the started ones; null when none. */
    protected static Intent nextScreen() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts, as the system would, the activity the app asked for last; null when none. */
    protected static Activity follow() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // an intent that names no screen (e.g. the action that sends a 13005 reply to login) goes where the manifest says
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in the build: " + name);
        }
    }

    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts a user sees, in screen order: the activity's, then a dialog's over it. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog d = shownDialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Adds the shown texts under v, in screen order. */
    protected static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown text view with exactly this text under root, or null. */
    protected static TextView shown(View root, String text) {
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

    /** The back key, pressed while the popup window holding this view is shown. */
    protected static void pressBack(View inPopup) {
        View root = inPopup.getRootView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A shown view of the popup window shown last. */
    protected static View popupView(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row that holds this view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that holds this view. */
    protected static void click(View view) {
        row(view).performClick();
    }

    /** Taps the list row, or the dialog button, that holds this view: the nearest clickable one. */
    protected static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The page of the view pager at this position, once it is made. */
    protected static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_content);
        waitUntil(() -> pageAt(pager, position) != null);
        return pageAt(pager, position);
    }

    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (pager.getWidth() > 0 && page.getLeft() == position * pager.getWidth()) {
                return page;
            }
        }
        return null;
    }
}
