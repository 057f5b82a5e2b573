package com.dratevex.ielts;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device's microphone for tests. Robolectric's AudioRecord otherwise returns every read at
 * once, forever, even once stopped, so a recorder's loop would never end: here reads come at the
 * pace of 16 kHz 16-bit mono, give the samples said and then silence, and give nothing once the
 * recording is stopped. Call say(...) before each recording (Robolectric resets the source).
 */
public final class Microphone {
    private static volatile int heard;
    private static volatile short[] said = new short[0];

    /** The next recordings hear these samples, then silence. */
    public static void say(short[]... parts) {
        int length = 0;
        for (short[] p : parts) {
            length += p.length;
        }
        short[] all = new short[length];
        int at = 0;
        for (short[] p : parts) {
            System.arraycopy(p, 0, all, at, p.length);
            at += p.length;
        }
        said = all;
        heard = 0;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    return 0;
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    int k = (heard + i) / 2;
                    short s = k < said.length ? said[k] : 0;
                    buffer[offset + i] = (byte) s;
                    buffer[offset + i + 1] = (byte) (s >> 8);
                }
                heard += size;
                return size;
            }
        });
    }

    /** Whether every sample said has been read. */
    public static boolean saidAll() {
        return heard >= said.length * 2;
    }

    /** A sine of the given pitch for the given time (0 Hz: silence). */
    public static short[] tone(double hz, int ms) {
        short[] s = new short[16 * ms];
        for (int i = 0; i < s.length; i++) {
            s[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000));
        }
        return s;
    }

    /** The bytes the recorder was given, the first n of them. */
    public static byte[] heard(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i + 1 < n; i += 2) {
            short s = i / 2 < said.length ? said[i / 2] : 0;
            b[i] = (byte) s;
            b[i + 1] = (byte) (s >> 8);
        }
        return b;
    }
}
