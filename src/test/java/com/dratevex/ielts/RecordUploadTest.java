/*
 * Records audio through AsrRecord from a scripted Microphone and checks the WAV file and the
 * recognised text, then uploads a file through AliyOssUtils and fetches it back. Every test runs
 * against the local test server. The setup method points recognition at that server and loads the
 * stored setup info before any recorder or uploader is built. Microphone.say queues tones and
 * Microphone.saidAll reports when all of them have been played. Because waitUntil polls until a
 * condition holds, recording is stopped only after the whole script was heard.
 */
package com.dratevex.ielts;

import static com.dratevex.ielts.Microphone.tone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.application.ApeApplication;
import com.dratevex.ielts.utils.alyoss.AliyOssUtils;
import com.dratevex.ielts.utils.alyoss.listener.AliyunListener;
import com.dratevex.ielts.utils.record.AsrRecord;
import com.dratevex.ielts.utils.record.AsrRecordKt;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import server.AsrSocket;

/** Recording (AsrRecord: WAV file and recognition) and upload (AliyOssUtils) over the setup info. */
public class RecordUploadTest extends AppTest {

    @Before
    public void loadSetupAndMicrophone() throws Exception {
        // Must be set before any AsrRecord starts, so that recognition connects to the local
        // socket server.
        AsrRecordKt.XF_URL = AsrSocket.url(server);
        // Recording needs this permission, and granting it on the shadow application lets the
        // recorder start.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The upload test reads its part size from this stored setup info.
        loadAppInfo();
    }

    @Test
    public void recordingGivesWavOfWhatWasSaidAndTheRecognisedWordsAndFillers() throws Exception {
        // three words and, between them, one short hesitation
        Microphone.say(tone(0, 800), tone(440, 400), tone(0, 200), tone(300, 120), tone(0, 200),
                tone(600, 400), tone(0, 200), tone(300, 400), tone(0, 300));
        AsrRecord record = new AsrRecord(app(), false, null);
        record.startRecord();
        // Stopping only after the whole script was played keeps every queued tone in the file,
        // which the length and content checks below rely on.
        waitUntil(Microphone::saidAll);
        record.stopRecord();

        byte[] wav = Files.readAllBytes(new File(record.getAudioPath()).toPath());
        ByteBuffer head = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The header is read little-endian: the RIFF size counts everything after the first 8
        // bytes.
        assertEquals(wav.length - 8, head.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        // The fmt chunk is 16 bytes long and declares PCM (format 1), mono, at 16000 Hz.
        assertEquals(16, head.getInt(16));
        assertEquals(1, head.getShort(20));
        assertEquals(1, head.getShort(22));
        assertEquals(16000, head.getInt(24));
        // The byte rate is 32000, which is 16000 samples per second × 1 channel × 2 bytes; block
        // align 2 and 16 bits per sample agree with that.
        assertEquals(32000, head.getInt(28));
        assertEquals(2, head.getShort(32));
        assertEquals(16, head.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        // The data chunk starts at byte 44 and runs to the end of the file, so its size must be
        // the file length minus the 44-byte header.
        int size = head.getInt(40);
        assertEquals(wav.length - 44, size);
        // 2 bytes × 16 samples per millisecond × 2800 ms = 89600 bytes, so at least 2.8 s of audio
        // must have been kept.
        assertTrue(size >= 2 * 16 * 2800);
        // The data must be byte for byte what the microphone handed out, in the same order, with
        // nothing dropped or added.
        assertArrayEquals(Microphone.heard(size), Arrays.copyOfRange(wav, 44, wav.length));

        // Recognition finishes after stopRecord returns, so the test polls for the text.
        waitUntil(() -> record.getAudioContent() != null);
        String[] words = record.getAudioContent().split(" ");
        // The hesitation comes back as the second word, "um", and is counted as one filler; the
        // last word carries the sentence's full stop.
        assertEquals(4, words.length);
        assertEquals("um", words[1]);
        assertTrue(words[3].endsWith("."));
        assertEquals(1, record.getFillerCount());
        assertEquals(false, record.isAsrError());
    }

    @Test
    public void refusedRecognitionIsReportedAsAsrError() {
        // A wrong key makes the server refuse recognition, so the recorder must flag isAsrError
        // and leave the audio content null.
        ApeApplication.appKey = "not the stt secret";
        Microphone.say(tone(0, 200), tone(440, 400));
        AsrRecord record = new AsrRecord(app(), false, null);
        record.startRecord();
        waitUntil(record::isAsrError);
        // The recording still runs to the end of the script before it is stopped.
        waitUntil(Microphone::saidAll);
        record.stopRecord();
        assertNull(record.getAudioContent());
    }

    @Test
    public void uploadedFileIsServedAtTheUrlTheUploaderReports() throws Exception {
        // 150 × 1024 = 153600 bytes, and the fixed seed gives the same content on every run.
        byte[] bytes = new byte[150 * 1024];
        new Random(7).nextBytes(bytes);
        File file = new File(app().getExternalFilesDir("Music"), "answer.wav");
        Files.write(file.toPath(), bytes);
        List<long[]> progress = new ArrayList<>();
        // A one-element array and a list let the anonymous listener hand results back, since it
        // can only capture effectively final locals.
        String[] url = new String[1];
        AliyOssUtils oss = new AliyOssUtils(app(), 1, new AliyunListener() {
            @Override
            public void initFailed() {
                // Both initFailed and failed end in an AssertionError that carries the reason.
                throw new AssertionError("no uploader");
            }

            @Override
            public void getProcess(long sent, long total) {
                progress.add(new long[] {sent, total});
            }

            @Override
            public void success(String u) {
                url[0] = u;
            }

            @Override
            public void failed(PutObjectRequest request, ClientException c, ServiceException s) {
                throw new AssertionError("upload failed: " + c + " " + s);
            }
        });
        // The object key becomes the tail of the URL checked below, and the part size comes from
        // the loaded setup info.
        oss.upLoadFile(file.getPath(), "u1/part1/answer.wav", SPUtils.getApeInfo(app()).getPart_size());
        waitUntil(() -> url[0] != null);

        assertEquals("http://127.0.0.1:" + server.port() + "/files/audio/u1/part1/answer.wav", url[0]);
        // parts of the configured size; an attempt whose connection failed is made again, so the
        // progress may start over once
        assertArrayEquals(new long[] {102400, bytes.length}, progress.get(0));
        assertArrayEquals(new long[] {bytes.length, bytes.length}, progress.get(progress.size() - 1));
        // Reading the reported URL back proves that the server stores exactly these bytes under
        // that key.
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
