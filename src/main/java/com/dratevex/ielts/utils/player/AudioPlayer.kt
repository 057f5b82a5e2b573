/*
 * Plays 16-bit PCM chunks pushed by the caller through a streaming AudioTrack while writing the
 * same bytes to a .pcm file in the app's music directory. Construction starts playback and opens
 * the file, so playAudioTrack can be called straight away. release stops the track, closes the
 * file, converts it to a .wav of the same name and hands that path to the optional
 * PlayFinishListener.
 */
package com.dratevex.ielts.utils.player

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Environment
import android.util.Log
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.ielts.utils.record.PcmToWavUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AudioPlayer(
    private val context: Context,
    private val sampleRate: Int = 16000,
    private val channel: Int = AudioFormat.CHANNEL_OUT_MONO,
    private val encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
    private var fileName: String,
    private val listener: PlayFinishListener? = null
){
    private var bufferSizeInBytes: Int
    private var audioTrack: AudioTrack
    private var isPlaying: Boolean
    var audioPath: String? = null
        private set
    private var filePath: String? = null
    private var fileOutputStream: FileOutputStream? = null

    init {
        // 计算缓冲区大小
        bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRate, channel, encoding) * 2

        // 初始化 AudioTrack
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRate,
            channel,
            encoding,
            bufferSizeInBytes,
            AudioTrack.MODE_STREAM
        )

        // 开始播放
        isPlaying = true
        // Playback begins in the constructor; bytes written later play as soon as they are queued.
        audioTrack.play()


        try {
            // An existing PCM file of the same name is deleted so each player records from empty.
            filePath = ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC,"$fileName.pcm")
            val audioFile = File(filePath)
            if (audioFile.exists()) {
                audioFile.delete()
            }
            fileOutputStream = FileOutputStream(audioFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Converts the recorded PCM into a WAV with the same base name, replacing any old WAV, and
     * stores its path in audioPath.
     */
    private fun coverWar(){
        val mPcmToWavUtil = PcmToWavUtil(sampleRate, 16, encoding)

        val pcmFile = File(ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC,"$fileName.pcm"))
        val wavFile = File(ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC,"$fileName.wav"))
        if (!wavFile.mkdirs()) {
            Log.e("tag", "wavFile Directory not created")
        }

        if (wavFile.exists()) {
            wavFile.delete()
        }

        mPcmToWavUtil.pcmToWav(pcmFile.absolutePath, wavFile.absolutePath)

        audioPath = wavFile.absolutePath
    }

    private fun monitorBuffer() {
        Thread {
            while (isPlaying) {
                // 检查当前播放的位置
                if (audioTrack.playbackHeadPosition >= bufferSizeInBytes) {
                     //播放完成，处理结束事件
                    break
                }

                // 可选择性地等待一段时间再检查
                try {
                    Thread.sleep(100) // 每100毫秒检查一次
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            // 释放资源
            release()
        }.start()
    }

    //播放 PCM 数组
    fun playAudioTrack(audioData: ByteArray) {
        try {
            // Each chunk goes to the file first, then to the track; write on a streaming track
            // blocks until the data is queued.
            fileOutputStream!!.write(audioData)
            audioTrack?.write(audioData, 0, audioData.size)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    // 释放资源
    fun release() {
        isPlaying = false
        audioTrack?.stop()
        audioTrack?.release()

        // Closing the stream before conversion puts every written byte in the PCM file; if either
        // step throws an IOException, audioPath keeps its previous value, null for a fresh player,
        // and the listener receives that.
        try{
            fileOutputStream?.close()
            coverWar()
        }catch (e: IOException){
            e.printStackTrace()
        }


        listener?.finishPlay(audioPath)
    }
}
