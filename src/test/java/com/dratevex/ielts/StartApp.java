/*
 * Starts the app from its launcher page under Robolectric's native graphics mode. It then
 * optionally agrees to the consent dialog, signs in and moves to a named activity with typed
 * extras, and finally prints the visible texts and saves a picture. The order matters: first
 * agree, then empty the queue of activities the start page launched, then log in, then start the
 * requested intent. After that it follows every activity that intent starts, waits three seconds
 * for server data, and follows again, so the last activity reached is the one printed and drawn.
 */
package com.dratevex.ielts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dratevex.ielts.ui.home.view.activity.StartPageActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the replacement server and the app from its launcher,
 * prints the texts on screen and writes target/screen.png. -Dopen=ActivityName opens that screen
 * next (after agreeing to the terms), with -Dextras=KEY=value,KEY=i:12 (i: int, l: long, b: boolean);
 * -Dlogin=PHONE signs that number in through the login screen first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Waiting on a condition that already holds only lets the start page's queued work run.
        waitUntil(() -> true);
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            Dialog consent = shownDialog();
            if (consent != null) {
                consent.findViewById(R.id.btn_main).performClick();
            }
            waitUntil(() -> true);
            // the named screen is shown instead of the one the start page opened
            while (shadowOf(app()).getNextStartedActivity() != null) {
            }
            String phone = System.getProperty("login", "");
            if (!phone.isEmpty()) {
                logIn(phone);
            }
            Intent intent = new Intent();
            intent.setClassName(app(), activityClass(open));
            // Pairs without '=' are skipped. The value is everything after the first '=', so
            // "ID=i:12" gives the key ID and the int 12.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            screen.startActivity(intent);
            Activity next;
            // Follows each activity the previous one started, keeping the last one as the screen
            // to report.
            while ((next = follow()) != null) {
                screen = next;
            }
            // the screen's data arrives from the server
            long settled = System.currentTimeMillis() + 3000;
            // A fixed three-second wall-clock pause, after which any screens started by late
            // replies are followed as well.
            waitUntil(() -> System.currentTimeMillis() > settled);
            while ((next = follow()) != null) {
                screen = next;
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        writePng(screen, "target/screen.png");
    }

    /**
     * Fully qualified names are used as they are. A short name is tried in the home, practice,
     * mock and aichat activity packages in that order, the first class that loads wins, and an
     * AssertionError is thrown when none loads.
     */
    private static String activityClass(String name) {
        if (name.contains(".")) {
            return name;
        }
        for (String pkg : new String[]{"home", "practice", "mock", "aichat"}) {
            String cls = "com.dratevex.ielts.ui." + pkg + ".view.activity." + name;
            try {
                Class.forName(cls);
                return cls;
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new AssertionError("no such activity in the build: " + name);
    }

    /**
     * The prefix picks the type: "i:12" gives an int, "l:" a long and "b:" a boolean.
     * Boolean.parseBoolean gives false for anything but "true" in any case. A value with no
     * prefix, such as "12", stays a String.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("i:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(2)));
        } else if (value.startsWith("l:")) {
            intent.putExtra(key, Long.parseLong(value.substring(2)));
        } else if (value.startsWith("b:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static void writePng(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // A dialog sits in its own window, so it is drawn on top by hand. The screen is
            // darkened with black at alpha 0x66 (102 of 255) first.
            canvas.drawARGB(0x66, 0, 0, 0);
            // Centres the dialog: with a root 1080 wide and a dialog 900 wide, the shift is (1080
            // − 900) / 2 = 90.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
