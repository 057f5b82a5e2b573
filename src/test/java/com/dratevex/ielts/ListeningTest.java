package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.ui.practice.view.activity.FollowPlayActivity;
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** Follow reading (J20) and listening mode (J21). */
public class ListeningTest extends AppTest {

    /** Lets MediaPlayer play the URL or file for the given time, as a device would. */
    private static void playable(String uri, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void followReadingPlaysAtChosenSpeedRecordsAndPlaysTheRecordingBack() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String reference = "http://127.0.0.1:" + server.port() + "/files/audio/ai/answer1.mp3";
        playable(reference.replace("http:", "https:"), 8000);
        Intent open = new Intent(app(), FollowRecordActivity.class)
                .putExtra("FOLLOW_CONTENT", "I usually read before bed.").putExtra("FOLLOW_AUDIO_URL", reference);
        FollowRecordActivity follow = Robolectric.buildActivity(FollowRecordActivity.class, open).setup().get();
        SimpleExoPlayer player = (SimpleExoPlayer) field(follow, "player");
        waitUntil(player::isPlaying);
        assertEquals(8000, ((SeekBar) follow.findViewById(R.id.sb_redio)).getMax());
        assertTrue(visibleTexts(follow).contains("I usually read before bed.\n\n\n"));

        // speed menu: 1.5
        follow.findViewById(R.id.tv_speed).performClick();
        RecyclerView speeds = popup().getContentView().findViewById(R.id.rl_point);
        waitUntil(() -> speeds.getChildCount() == 6);
        speeds.getChildAt(4).performClick();
        assertEquals("1.5X", ((TextView) follow.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertTrue(player.isPlaying());
        assertTrue(!popup().isShowing());

        // record: the help page, then its "start recording" button opens the recorder
        follow.findViewById(R.id.iv_record).performClick();
        assertTrue(!player.isPlaying());
        waitUntil(() -> follow.findViewById(R.id.tv_sure) != null);
        Microphone.say(tone(440, 1500));
        follow.findViewById(R.id.tv_sure).performClick();
        View recorder = popup().getContentView();
        TextView state = recorder.findViewById(R.id.tv_time);
        assertEquals("3 秒后开始录音", state.getText().toString());
        assertTrue(!recorder.findViewById(R.id.btn_finish).isEnabled());
        waitUntil(() -> state.getText().toString().startsWith("录音中"));
        // the reference starts again from the top, at the chosen speed, while recording
        assertTrue(player.isPlaying());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        waitUntil(Microphone::saidAll);
        recorder.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent result = shadowOf(app()).peekNextStartedActivity();
        String wav = result.getStringExtra("FOLLOW_AUDIO_URL");
        long bytes = new File(wav).length() - 44;
        assertTrue(bytes >= 2 * 16 * 1500);
        playable(wav, (int) (bytes / 32));
        FollowPlayActivity play = (FollowPlayActivity) follow();
        assertTrue(!player.isPlaying());
        SimpleExoPlayer playback = (SimpleExoPlayer) field(play, "player");
        waitUntil(playback::isPlaying);
        assertEquals((int) (bytes / 32), ((SeekBar) play.findViewById(R.id.sb_content)).getMax());
        assertEquals("I usually read before bed.\n\n\n", ((TextView) play.findViewById(R.id.tv_content)).getText().toString());
        play.findViewById(R.id.iv_bf).performClick();
        assertTrue(!playback.isPlaying());
        // "follow again" goes back to the reading screen
        play.findViewById(R.id.btn_cancel).performClick();
        assertTrue(play.isFinishing());
    }
}
