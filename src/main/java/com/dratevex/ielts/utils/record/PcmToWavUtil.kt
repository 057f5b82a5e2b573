/*
 * Wraps a raw PCM file into a WAV file by writing a 44-byte little-endian header followed by the
 * unchanged samples.
 */
package com.dratevex.ielts.utils.record

import android.media.AudioFormat
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * PCM 转 WAV：在原始 PCM 数据前加 44 字节的 WAV 头，头中的采样率、声道与位深取自录音参数。
 */
class PcmToWavUtil(private val sampleRate: Int, channelConfig: Int, encoding: Int) {
    /**
     * Any channel setting other than stereo is written as mono, and any encoding other than 8-bit
     * as 16-bit.
     */
    private val channels = if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
    private val bits = if (encoding == AudioFormat.ENCODING_PCM_8BIT) 8 else 16

    fun pcmToWav(inFilename: String, outFilename: String) {
        // The whole input is read into memory.
        val data = File(inFilename).readBytes()
        // E.g. 16000 Hz, mono and 16-bit give 32000 bytes per second and a block size of 2.
        val byteRate = sampleRate * channels * bits / 8
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            .putInt(sampleRate).putInt(byteRate).putShort((channels * bits / 8).toShort()).putShort(bits.toShort())
            .put("data".toByteArray()).putInt(data.size)
        FileOutputStream(outFilename).use {
            it.write(header.array())
            it.write(data)
        }
    }
}
