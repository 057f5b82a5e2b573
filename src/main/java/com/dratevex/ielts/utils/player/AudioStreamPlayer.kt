/*
 * Plays PCM chunks that arrive over time: addAudioChunk appends each chunk to a .pcm file and a
 * shared queue, and startPlaying launches an IO coroutine that drains the queue into a streaming
 * AudioTrack, checking every 10 ms. pause and resume gate both the track and the loop. The loop
 * ends when stop is called or, after setAudioDone(true), once the queue has stayed empty long
 * enough, then passes msgId to the completion callback. getAudioUrl closes the file and converts
 * it to a .wav.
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
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioStreamPlayer(
    private val context: Context,
    private val sampleRate: Int = 16000,
    private val channel: Int = AudioFormat.CHANNEL_OUT_MONO,
    private val encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
    private var fileName: String, //保存pcm文件的文件名
    private var msgId: String,
    private var isPaused: Boolean = false // 控制播放器是否暂停
){

    private var audioTrack: AudioTrack? = null
    private var fileOutputStream: FileOutputStream? = null
    /**
     * Synchronized because callers add chunks from their own thread while the coroutine removes
     * them.
     */
    private val audioBuffer: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())
    private var isPlaying: Boolean = false
    private var filePath: String? = null
    private var audioPath: String? = null
    private var audioDone: Boolean = false
    /**
     * Counts consecutive empty, unpaused 10 ms ticks after audioDone; reset whenever a chunk is
     * played.
     */
    private var noDataTime: Int = 0

    private fun coverWar(){
        try{
            fileOutputStream?.close()
        }catch (e: IOException){
            e.printStackTrace()
        }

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

    fun addAudioChunk(audioChunk: ByteArray) {
        // fileOutputStream is null until startPlaying runs, so earlier chunks are queued for
        // playback but not saved.
        fileOutputStream?.write(audioChunk)
        audioBuffer.add(audioChunk)
    }

    /**
     * Closes the PCM stream and rebuilds the WAV on every call, so call it once all chunks have
     * arrived.
     */
    fun getAudioUrl():String?{
        coverWar()

        return audioPath
    }

    // 暂停播放
    fun pause() {
        isPaused = true
        audioTrack?.pause() // 暂停播放
    }

    // 继续播放
    fun resume() {
        if (isPaused) {
            isPaused = false
            audioTrack?.play() // 恢复播放
        }
    }

    fun setAudioDone(audioDone: Boolean) {
        this.audioDone = audioDone
    }

    fun startPlaying(onCompletion: (String) -> Unit) {
        val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, encoding)

        // 初始化 AudioTrack
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,  // 流类型
            sampleRate,                 // 音频采样率
            channel,  // 声道
            encoding,  // 编码格式
            bufferSize,                 // 缓冲区大小
            AudioTrack.MODE_STREAM      // 播放模式
        )

        // 录音的原始 PCM 数据
        try {
            // The PCM file is recreated on each startPlaying call.
            filePath = ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC,"$fileName.pcm")
            val audioFile = File(filePath)
            if (audioFile.exists()) {
                audioFile.delete()
            }
            fileOutputStream = FileOutputStream(audioFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        audioTrack?.play() // 开始播放

        isPlaying = true
        // 启动协程，在收到音频后立即播放
        CoroutineScope(Dispatchers.IO).launch(block = {
            while (isPlaying) {
                // 如果暂停了，或播放队列为空，则不处理
                if (isPaused || audioBuffer.isEmpty()) {
                    // 没有新的音频数据时，等待
                    // 如果音频数据已全部接收完成，播放完剩余数据后退出
                    if (audioDone && !isPaused) {
                        // Example: with audioDone set and nothing queued, ticks see noDataTime 0
                        // to 100 without stopping; the 102nd tick sees 101 and ends the loop, so
                        // about a second of silence, longer if paused since paused ticks are not
                        // counted.
                        if(noDataTime > 100){
                            isPlaying = false
                        }
                        noDataTime++
                    }
                } else {
                    noDataTime = 0 // 如果还有数据，就重置计时器
                    // 如果有数据且未暂停，就继续播放
                    val audioChunk = audioBuffer.removeAt(0)
                    // Blocks once the track's buffer is full, so with plenty of queued data the
                    // loop runs at playback speed.
                    audioTrack?.write(audioChunk, 0, audioChunk.size)
                }
                delay(10) // 每 10 毫秒检查一次，避免过度计算
            }
            onCompletion(msgId)
        })
    }

    // 停止并释放资源
    fun stop() {
        // Clearing isPlaying lets the coroutine leave its loop at the next check; the PCM file
        // stays open until getAudioUrl.
        if (isPlaying || audioTrack != null) {
            isPlaying = false
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null

        }
    }
}
