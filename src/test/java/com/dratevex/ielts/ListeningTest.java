/*
 * Drives the follow-reading and listening screens under Robolectric, with audio durations supplied
 * through ShadowMediaPlayer, the test Microphone and a real PlayerService. playable and
 * setMediaInfoProvider give each source a duration, so the players can reach the playing state.
 * playerService builds the service and registers its binder, so a screen that binds PlayerService
 * gets the same instance the test holds. The @After hook destroys each such service. Player state
 * is read through the service, or, for the follow screens, through their private player field by
 * reflection. Rows are found by their text, and popups are taken as the latest one shown.
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.ui.practice.view.activity.FollowPlayActivity;
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity;
import com.dratevex.ielts.ui.practice.view.activity.Mp3ListActivity;
import com.dratevex.ielts.ui.practice.view.activity.Mp3LockActivity;
import com.dratevex.ielts.ui.practice.view.activity.Mp3PlayActivity;
import com.dratevex.ielts.ui.service.PlayerService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.lang.reflect.Field;

/** Follow reading (J20) and listening mode (J21). */
public class ListeningTest extends AppTest {

    /** Lets MediaPlayer play the URL or file for the given time, as a device would. */
    private static void playable(String uri, int durationMs) {
        // The data source is built from the same Uri the app plays, so the shadow recognises it
        // and plays it for the given duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so the
        // field must be declared on the screen class itself.
        Field f = owner.getClass().getDeclaredField(name);
        // The field is private, so access must be opened before reading it.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The service ends with its test, so its player stops playing into the next test. */
    @After
    public void stopPlayerServices() {
        // Each controller made by playerService is destroyed, and the list is then emptied for the
        // next test.
        services.forEach(ServiceController::destroy);
        services.clear();
    }

    private static PopupWindow popup() {
        // The speed menu, the notices and the recorder are all popup windows, and each step reads
        // whichever was shown last.
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static final List<ServiceController<PlayerService>> services = new ArrayList<>();

    /** The player service, as the system hands it to the screen that binds it. */
    private static PlayerService playerService() {
        // The service is only created, not started, so it does not run until a screen binds it.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class).create();
        services.add(controller);
        PlayerService service = controller.get();
        // Any bindService call for this component now receives this binder, so the screen and the
        // test share one service.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.onBind(null));
        return service;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(View root, String text) {
        View v = find(root, text);
        // Climbs from the text view to the direct child of the RecyclerView, which is the row that
        // takes the click.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Matches the exact text only, and does not check visibility.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match, or null if there is
            // none.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the player on a part 1 topic, at a question when given. */
    private static Mp3PlayActivity player(int topicId, Integer speakingId) {
        Intent open = new Intent(app(), Mp3PlayActivity.class).putExtra("PART_TYPE", "part1")
                .putExtra("TOPIC_TAG", "all").putExtra("TOPIC_ID", topicId);
        // Without a question id the player starts the topic from its first question.
        if (speakingId != null) {
            open.putExtra("SPEAKING_ID", speakingId);
        }
        return Robolectric.buildActivity(Mp3PlayActivity.class, open).setup().get();
    }

    @Test
    public void followReadingPlaysAtChosenSpeedRecordsAndPlaysTheRecordingBack() throws Exception {
        // Recording needs the microphone permission, which is granted up front.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The reference lives on the local test server. Only its https form is registered below,
        // so the screen is expected to play that form.
        String reference = "http://127.0.0.1:" + server.port() + "/files/audio/ai/answer1.mp3";
        playable(reference.replace("http:", "https:"), 8000);
        Intent open = new Intent(app(), FollowRecordActivity.class)
                .putExtra("FOLLOW_CONTENT", "I usually read before bed.").putExtra("FOLLOW_AUDIO_URL", reference);
        FollowRecordActivity follow = Robolectric.buildActivity(FollowRecordActivity.class, open).setup().get();
        SimpleExoPlayer player = (SimpleExoPlayer) field(follow, "player");
        waitUntil(player::isPlaying);
        // The seek bar's maximum is the reference's duration, 8000 ms.
        assertEquals(8000, ((SeekBar) follow.findViewById(R.id.sb_redio)).getMax());
        // The screen shows the text with three newlines added at the end.
        assertTrue(visibleTexts(follow).contains("I usually read before bed.\n\n\n"));

        // speed menu: 1.5
        follow.findViewById(R.id.tv_speed).performClick();
        RecyclerView speeds = popup().getContentView().findViewById(R.id.rl_point);
        // The speed menu holds six entries. Index 4 is 1.5X, as the label check confirms.
        waitUntil(() -> speeds.getChildCount() == 6);
        speeds.getChildAt(4).performClick();
        assertEquals("1.5X", ((TextView) follow.findViewById(R.id.tv_speed)).getText().toString());
        // A delta of 0 requires the exact speed.
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertTrue(player.isPlaying());
        assertTrue(!popup().isShowing());

        // with headphones on, recording is refused with a notice; closing it resumes the reference
        AudioManager audio = app().getSystemService(AudioManager.class);
        // With a wired headset reported, the record button shows a notice instead of recording.
        audio.setWiredHeadsetOn(true);
        follow.findViewById(R.id.iv_record).performClick();
        assertTrue(!player.isPlaying());
        // Closing the notice resumes the reference where it paused.
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitUntil(player::isPlaying);
        audio.setWiredHeadsetOn(false);

        // record: the help page, then its "start recording" button opens the recorder
        follow.findViewById(R.id.iv_record).performClick();
        // The help page replaces playback, so the reference pauses.
        assertTrue(!player.isPlaying());
        waitUntil(() -> follow.findViewById(R.id.tv_sure) != null);
        // Queues a 1500 ms tone for the recorder before it opens.
        Microphone.say(tone(440, 1500));
        follow.findViewById(R.id.tv_sure).performClick();
        View recorder = popup().getContentView();
        TextView state = recorder.findViewById(R.id.tv_time);
        // Recording is preceded by a three-second countdown, during which the finish button stays
        // disabled.
        assertEquals("3 秒后开始录音", state.getText().toString());
        assertTrue(!recorder.findViewById(R.id.btn_finish).isEnabled());
        waitUntil(() -> state.getText().toString().startsWith("录音中"));
        // the reference starts again from the top, at the chosen speed, while recording
        assertTrue(player.isPlaying());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        // The whole tone must be consumed before finishing, or the file would be shorter than the
        // size checked below.
        waitUntil(Microphone::saidAll);
        recorder.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent result = shadowOf(app()).peekNextStartedActivity();
        String wav = result.getStringExtra("FOLLOW_AUDIO_URL");
        // 44 is the size of a standard WAV header, so what remains is sample data.
        long bytes = new File(wav).length() - 44;
        // The check reads the data as 16-bit samples at 16 per millisecond, which is 32 bytes a
        // millisecond. 1500 ms therefore needs at least 2 × 16 × 1500 = 48000 bytes.
        assertTrue(bytes >= 2 * 16 * 1500);
        // The recording is registered with its length in milliseconds: 48000 bytes give 1500.
        playable(wav, (int) (bytes / 32));
        // Finishing opens the playback screen with the recording's path in FOLLOW_AUDIO_URL.
        FollowPlayActivity play = (FollowPlayActivity) follow();
        // Leaving the reading screen stops the reference.
        assertTrue(!player.isPlaying());
        SimpleExoPlayer playback = (SimpleExoPlayer) field(play, "player");
        waitUntil(playback::isPlaying);
        // The seek bar's maximum is the same derived duration in milliseconds.
        assertEquals((int) (bytes / 32), ((SeekBar) play.findViewById(R.id.sb_content)).getMax());
        assertEquals("I usually read before bed.\n\n\n", ((TextView) play.findViewById(R.id.tv_content)).getText().toString());
        // The play button toggles playback, so a click while playing pauses it.
        play.findViewById(R.id.iv_bf).performClick();
        assertTrue(!playback.isPlaying());
        // "follow again" goes back to the reading screen
        play.findViewById(R.id.btn_cancel).performClick();
        // Follow again only finishes this screen, which returns the user to the reading screen
        // still on the stack.
        assertTrue(play.isFinishing());
    }

    @Test
    public void listeningModeListsTopicsPlaysTheQueueWithItsNotificationAndLockScreen() {
        logIn("13900000071");
        // Every source gets 400 ms, so clips end quickly and the queue keeps moving.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Created before the list, so the screens bind this instance.
        PlayerService service = playerService();
        Mp3ListActivity list = Robolectric.buildActivity(Mp3ListActivity.class).setup().get();
        // The list shows both parts' tabs and topics once the server's reply is in.
        waitUntil(() -> visibleTexts(list).containsAll(java.util.List.of("Hometown", "Part 1", "Part 2&3", "Reading", "A memorable trip")));
        tapRow(list.getWindow().getDecorView(), "Hometown");

        Mp3PlayActivity play = (Mp3PlayActivity) follow();
        waitUntil(() -> service.getPlayer().isPlaying());
        // The topic starts at its first question, 101.
        assertEquals(101, service.getCurrentQuestion().getId());
        assertEquals("Hometown", text(play, R.id.tv_topic));
        assertEquals("Where is your hometown?", text(play, R.id.tv_content));
        assertTrue(text(play, R.id.tv_answer).startsWith("My hometown is Hangzhou"));
        // the question and its sample answer, queued
        assertEquals(2, service.getCurrentQuestion().getMediaSources().size());
        // Notification id 2 is the player's. It shows the topic as title and the question as text.
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals("Hometown", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Where is your hometown?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The service runs in the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        play.findViewById(R.id.tv_speed).performClick();
        RecyclerView speeds = popup().getContentView().findViewById(R.id.rl_point);
        waitUntil(() -> speeds.getChildCount() == 6);
        speeds.getChildAt(4).performClick();
        assertEquals("1.5X", text(play, R.id.tv_speed));
        // The speed is set on the service's player, not only on the label.
        assertEquals(1.5f, service.getPlayer().getPlaybackParameters().speed, 0f);

        play.findViewById(R.id.iv_next).performClick();
        // The next button moves the service's queue, and the screen follows it.
        assertEquals(102, service.getCurrentQuestion().getId());
        assertEquals("What do you like most about your hometown?", text(play, R.id.tv_content));
        // the rate stays for the next question
        assertEquals(1.5f, service.getPlayer().getPlaybackParameters().speed, 0f);

        // screen off: the lock screen, whose buttons drive the queue
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A screen-off broadcast makes the app start its lock screen.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Mp3LockActivity lock = (Mp3LockActivity) follow();
        assertEquals("Hometown", text(lock, R.id.lock_music_name));
        assertEquals("What do you like most about your hometown?", text(lock, R.id.lock_music_lrc));
        // Question 102 has a sample answer, so the lock screen shows it.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tv_answer).getVisibility());
        lock.findViewById(R.id.lock_music_next).performClick();
        assertEquals(103, service.getCurrentQuestion().getId());
        assertEquals("Has your hometown changed much in recent years?", text(lock, R.id.lock_music_lrc));
        // Question 103 has no sample answer, so the view is hidden.
        assertEquals(View.GONE, lock.findViewById(R.id.tv_answer).getVisibility());
        waitUntil(() -> service.getPlayer().isPlaying());
        lock.findViewById(R.id.lock_music_play).performClick();
        // The lock screen's play button pauses a playing queue.
        assertTrue(!service.getPlayer().getPlayWhenReady());
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Unlocking closes the lock screen.
        waitUntil(lock::isFinishing);

        // the list offers to go on where the listener stopped
        Mp3ListActivity again = Robolectric.buildActivity(Mp3ListActivity.class).setup().get();
        // A new list offers the question where the listener stopped, together with its topic.
        waitUntil(() -> visibleTexts(again).contains("Has your hometown changed much in recent years?"));
        assertTrue(visibleTexts(again).contains("话题：Hometown"));

        // the filter a topic was opened under goes with its history entry, also from a list with none chosen
        View root = again.getWindow().getDecorView();
        // the Part 1 page's own 筛选: the Part 2&3 page beside it has one too, for its own filters
        View part1 = page(again, 0);
        // page(again, 0) is the Part 1 page, so only its own filter button is clicked.
        waitUntil(() -> shown(part1, "筛选") != null);
        shown(part1, "筛选").performClick();
        waitUntil(() -> shown(root, "自然环境") != null);
        click(shown(root, "自然环境"));
        // The nature filter hides Hometown and leaves Weather in the list.
        waitUntil(() -> !visibleTexts(again).contains("Hometown") && visibleTexts(again).contains("Weather"));
        tapRow(root, "Weather");
        Mp3PlayActivity weather = (Mp3PlayActivity) follow();
        waitUntil(() -> "Weather".equals(text(weather, R.id.tv_topic)));
        // A later list shows Weather as the last topic heard.
        Mp3ListActivity later = Robolectric.buildActivity(Mp3ListActivity.class).setup().get();
        waitUntil(() -> visibleTexts(later).contains("话题：Weather"));
        page(later, 0).findViewById(R.id.cl_history).performClick();
        // The history entry reopens the topic with the filter JSON it was opened under.
        assertEquals("{\"category\":\"nature\"}", nextScreen().getStringExtra("TOPIC_FILTER"));
    }

    @Test
    public void loopModesDecideWhatFollowsAQuestion() {
        logIn("13900000072");
        // Every clip lasts 100 ms, so each loop mode shows its effect within a few ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        PlayerService service = playerService();
        // resumes at the question the listener stopped at (103: no sample answer, one clip)
        Mp3PlayActivity play = player(1, 103);
        // Question 103 has a single clip, so each STATE_ENDED marks one full play.
        waitUntil(() -> service.getPlayer().isPlaying());
        assertEquals(103, service.getCurrentQuestion().getId());
        // A one-element array lets the anonymous listener increment the count of ends.
        int[] ends = {0};
        service.getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                ends[0] += state == Player.STATE_ENDED ? 1 : 0;
            }
        });

        // The first click on the mode button switches to single-question loop.
        play.findViewById(R.id.tv_model).performClick();
        assertEquals("单曲循环", text(play, R.id.tv_model));
        // After two ends the queue is still on 103, so the question replays instead of moving on.
        waitUntil(() -> ends[0] == 2);
        assertEquals(103, service.getCurrentQuestion().getId());

        // three times, then the next question
        play.findViewById(R.id.tv_model).performClick();
        assertEquals("单曲三遍", text(play, R.id.tv_model));
        // The three-plays mode moves on only after its repeats are done.
        waitUntil(() -> service.getCurrentQuestion().getId() != 103);
        assertEquals(104, service.getCurrentQuestion().getId());
        // By the move to 104 the counter reads 4, two more ends than when the mode changed.
        assertEquals(4, ends[0]);

        play.findViewById(R.id.tv_model).performClick();
        assertEquals("列表循环", text(play, R.id.tv_model));
        waitUntil(() -> service.getCurrentQuestion().getId() != 104);
        // In list loop a single end moves the queue from 104 to 111, the next question in this
        // queue.
        assertEquals(111, service.getCurrentQuestion().getId());
        // One more end led to that move.
        assertEquals(5, ends[0]);
    }

    @Test
    public void sleepTimerStopsTheQueue() {
        logIn("13900000073");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        PlayerService service = playerService();
        // Without a question id, topic 2 plays from its first question.
        Mp3PlayActivity play = player(2, null);
        waitUntil(() -> service.getPlayer().isPlaying());

        // the setting's bar: one step is ten minutes
        play.findViewById(R.id.iv_setting).performClick();
        // The sleep setting is a bar inside the settings popup.
        View bar = popup().getContentView().findViewById(R.id.id_seekB);
        // Touch coordinates need the bar's laid-out width, so the test waits for layout.
        waitUntil(() -> bar.getWidth() > 0);
        // x lies one sixth of the track in from the left padding, which is one step. For example,
        // width 700 with 50 px padding on each side gives 50 + 600 / 6 = 150.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 6f;
        // A down and an up at the same point make a tap on the first step, ten minutes.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The label switches to a countdown that ends in "close after".
        waitUntil(() -> text(play, R.id.tv_sleep).endsWith("后关闭"));

        // idleFor advances the main looper's clock. At nine minutes the queue is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        waitUntil(() -> service.getPlayer().isPlaying());
        // The tenth minute fires the timer, and the player is left paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(!service.getPlayer().getPlayWhenReady());
        // The label returns to its unset text once the timer has fired.
        assertEquals("定时关闭", text(play, R.id.tv_sleep));
        // nothing starts it again: the pause between questions was cancelled too
        int at = service.getCurrentQuestion().getId();
        // Waits three wall-clock seconds so that any queued restart has the chance to run.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(!service.getPlayer().getPlayWhenReady());
        // The queue has not advanced past the question it stopped on.
        assertEquals(at, service.getCurrentQuestion().getId());
    }
}
