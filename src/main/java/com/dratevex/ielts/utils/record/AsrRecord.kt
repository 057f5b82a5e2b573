/*
 * Records 16 kHz mono 16-bit microphone audio, streams it to a speech recognition web socket, and
 * writes it to a local PCM file that stopRecord turns into a WAV file. Creating an instance runs
 * initRecord, which makes the AudioRecord, opens the socket when a device id and app key exist,
 * and prepares the PCM path and an optional AlyOssMultiUtils uploader. startRecord starts a thread
 * that reads chunks, sends them while canSend is true, copies them to the file and uploader, and
 * tears everything down when a read yields nothing. The socket listener appends words from result
 * messages to recognizedText and flips canSend, asrError and asrFinish. Callers construct, call
 * startRecord, then stopRecord or cancel, and afterwards read audioContent, fillerCount and
 * audioPath.
 */
package com.dratevex.ielts.utils.record

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.utils.EncryptUtil
import com.dratevex.ielts.utils.alyoss.AlyOssMultiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit.gson.DefaultInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

// 识别服务地址，可改指本机的替代服务
@JvmField var XF_URL = "wss://rtasr.xfyun.cn/v1/ws"

// 默认连接超时：10 秒
private const val DEFAULT_TIMEOUT = 10L
private const val DEFAULT_READ_TIMEOUT = 0L//不设置读超时

/**
 * At 32000 bytes per second this is 3.2 seconds of audio, exactly 80 full 1280-byte reads.
 */
private const val READ_UP_SIZE = 1024 * 100 //每次上传的音频大小为100K
/**
 * 1280 bytes is 640 16-bit samples, about 40 ms of 16 kHz mono audio; each read and each socket
 * frame is at most this size.
 */
private const val READ_BUFFER_SIZE = 1280

/**
 * fileName names both the .pcm and .wav files and defaults to com.dratevex.ielts; upToAly only
 * uploads when fileName is also non-empty.
 */
open class AsrRecord(val context: Context,val upToAly:Boolean=false,val fileName:String?=null) {
    val tag: String = AsrRecord::class.java.simpleName

    /**
     * Reused for every read; after a read only its first readSize bytes are valid.
     */
    private val data: ByteArray = ByteArray(READ_BUFFER_SIZE)
    /**
     * Fills across reads until READ_UP_SIZE bytes are held, then goes whole to multiUpload and
     * refills from offset 0.
     */
    private val upToAlyData: ByteArray = ByteArray(READ_UP_SIZE)
    private var alyUtils: AlyOssMultiUtils? = null

    /**
     * Grows by one chunk per result message; a socket failure sets it to null.
     */
    private var recognizedText: String? = ""
    private var audioRecord: AudioRecord? = null
    private var minBufferSize = 0
    private var file: File? = null
    private var asrFinish = false
    /**
     * Set by an error action or a socket failure and cleared by each result action, so it follows
     * the latest server message.
     */
    @get:JvmName("isAsrError")
    var asrError = false
        private set
    private var pcmPath:String? = null
    /**
     * Counts recognized words whose wp is "s"; it only ever grows over the instance's life.
     */
    var fillerCount=0
        private set
    /**
     * Null until stopRecord has converted the PCM file, then the absolute WAV path.
     */
    var audioPath:String? = null
        private set
    /**
     * Null until a message with ls true arrives, so a non-null value means the transcript is
     * complete.
     */
    val audioContent:String?
        get() {
            return if (asrFinish) {
                recognizedText
            }else null

        }
    /**
     * Converts the PCM file into <fileName>.wav using the same 16 kHz mono 16-bit format the
     * recorder used, replacing any older WAV, and publishes the path through audioPath.
     */
    private fun coverWar()
    {
        val pcmToWavUtil = PcmToWavUtil(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val pcmFile = File(ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC, pcmPath))
        val wavFile = File(ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC, "${fileName?:"com.dratevex.ielts"}.wav"))
        if (!wavFile.mkdirs()) {
            Log.e(tag, "wavFile Directory not created")
        }
        if(wavFile.exists()){
            wavFile.delete()
        }
        pcmToWavUtil.pcmToWav(pcmFile.absolutePath, wavFile.absolutePath)
        audioPath = wavFile.absolutePath
    }
    /**
     * Runs once from init; every early return leaves audioRecord null, which makes startRecord do
     * nothing. The socket opens here, before recording, so onOpen can set canSend early; chunks
     * read before that are written to the file but not sent.
     */
    @SuppressLint("MissingPermission")
    private fun initRecord() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.e(tag, "initRecord: 请检查录音权限")
            return
        } else {
            minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize)
            // A recorder that failed to initialize is dropped so no later call uses it.
            if (audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
                audioRecord = null
                return
            }
            // Without both values no socket is made: recording still works, but canSend stays
            // false and no text arrives.
            if (!TextUtils.isEmpty(ApeApplication.deviceId) && !TextUtils.isEmpty(ApeApplication.appKey)) {
                initWebSocket()
            }
            pcmPath = "${fileName?:"com.dratevex.ielts"}.pcm"
            val pathStr = ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC, pcmPath)
            file = File(pathStr)
            if (!file!!.mkdirs()) {
                Log.e(tag, "Directory not created")
            }
            // A leftover file from an earlier session is removed so the new recording starts
            // empty.
            if (file!!.exists()) {
                file!!.delete()
            }
            // Otherwise alyUtils stays null and the ?. upload calls in the record loop do nothing.
            if(upToAly && fileName.isNullOrEmpty().not()){
                alyUtils = AlyOssMultiUtils(context = context,fileName!!)
            }
        }

    }

    /**
     * The zero read timeout means OkHttp never drops the connection for being quiet while results
     * are pending.
     */
    private fun initWebSocket() {
        client = OkHttpClient().newBuilder()
                //设置连接超时
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(DefaultInterceptor())
                .build()
        val request = Request.Builder()
                //wss 表示 WebSocket 安全
                .url(XF_URL + getHandShakeParams(ApeApplication.deviceId,ApeApplication.appKey))
                .build()
        // Connects asynchronously; webSocketListener gets onOpen, messages and failures on
        // OkHttp's threads.
        webSocket = client?.newWebSocket(request, webSocketListener)
    }
    // 握手参数
    private fun getHandShakeParams(appId: String,secret:String,lang:String="en"): String {
        // ts is whole seconds: a clock of 1234567890123 ms gives "1234567890". The signature is
        // HmacSHA1 over MD5(appId + ts) keyed by secret and URL-encoded; on any exception the
        // query is empty and the bare XF_URL is used.
        val ts = "" + System.currentTimeMillis() / 1000
        var result: String
        var signa: String
        try {
            signa = URLEncoder.encode(EncryptUtil.HmacSHA1Encrypt(EncryptUtil.MD5(appId + ts), secret), "UTF-8")
            result = "?appid=$appId&ts=$ts&signa=$signa&lang=$lang"
        }catch (e: Exception) {
            e.printStackTrace()
            result = ""
        }

        return result
    }

    /**
     * Cleared only by the record thread itself, in the shutdown pass that ends its loop.
     */
    private var recording=false
    private var recordThread: Thread? = null

    /**
     * Returns at once if initRecord failed. When the thread finishes it closes the socket, shuts
     * down the client, releases the AudioRecord and closes the PCM stream.
     */
    @SuppressLint("MissingPermission")
    fun startRecord() {

        if (audioRecord == null) {
            return
        }
        if(audioRecord!=null){
            audioRecord!!.startRecording()
        }
        recording = true

        val thread = Thread {
            var os: FileOutputStream? = null
            try {
                os = FileOutputStream(file!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            if (os != null) {
                var readyTos = 0
                // A positive read count is forwarded and the loop continues; a null or
                // non-positive count falls through to the shutdown code below.
                while (recording) {
                    val readSize = audioRecord?.read(data, 0, READ_BUFFER_SIZE)
                    if (readSize != null) {
                        if (readSize > 0) {
                            if(upToAly){
                                // The buffer is flushed before copying: 80 reads of 1280 bytes
                                // fill 102400 bytes, and the 81st read uploads them and restarts
                                // at offset 0.
                                if(readyTos>= READ_UP_SIZE){
                                    alyUtils?.multiUpload(upToAlyData)
                                    readyTos = 0
                                }
                                System.arraycopy(data,0,upToAlyData,readyTos,readSize)
                                readyTos += readSize
                            }
                            val bytes = data.toByteString(0, readSize)
                            // Chunks read before onOpen or the started action, or after an error,
                            // skip the socket but still reach the file.
                            if (canSend) {
                                webSocket?.send(bytes)
                            }
                            os.write(data, 0, readSize)
                            continue
                        }
                    }
                    // Uploads the partial tail as a copy of only its valid bytes; for example, 30
                    // reads leave 38400 bytes.
                    if (upToAly && readyTos > 0) {
                        alyUtils?.multiUpload(upToAlyData.copyOf(readyTos))
                        readyTos = 0
                    }
                    // Makes this shutdown pass the loop's last.
                    recording = false
                    // If the socket is usable, the end message marks the end of audio and close
                    // code 1000 closes normally; otherwise the socket is cancelled at once.
                    if(canSend){
                        webSocket?.send("{\"end\": true}")
                        webSocket?.close(1000, "GoodBye")
                    } else {
                        webSocket?.cancel()
                    }
                    webSocket = null
                    if (client != null) {
                        client!!.dispatcher.executorService.shutdown()//关闭
                    }
                    client = null
                    if(audioRecord!=null){
                        audioRecord!!.release()
                    }

                    audioRecord = null
                    os.close()
                }
            }


        }
        recordThread = thread
        thread.start()
    }

    /**
     * Deletes the PCM file and writes no WAV, so audioPath is unchanged. If stop() throws
     * IllegalStateException, it is caught before the delete, so the file stays.
     */
    fun cancel(){
        try {
            if(audioRecord!=null){
                audioRecord!!.stop()

            }
            if(!TextUtils.isEmpty(pcmPath)){
                File(ApiHelper.createExternalFilePath(context, Environment.DIRECTORY_MUSIC, pcmPath)).delete()
                pcmPath = null
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }

    }
    /**
     * Order matters and the caller blocks: stop ends capture, join waits until the thread has left
     * its loop and closed the PCM stream, and only then does coverWar read the file.
     */
    fun stopRecord(){
        if(audioRecord!=null) {
            audioRecord!!.stop()
        }
        recordThread?.join()
        coverWar()
    }

    private var webSocket: WebSocket? = null

    private var client: OkHttpClient? = null

    /**
     * Audio is sent only while this is true: onOpen and the started action set it, and onClosed,
     * error actions and failures clear it. The record thread reads it.
     */
    private var canSend = false

    private val gson by lazy { Gson() }
    /**
     * Collects words only when st.type is "0", walking rt, ws and cw and concatenating each w; if
     * one of two words has wp "s", both are appended and fillerCount rises by 1. Messages of any
     * type still update asrFinish.
     */
    private fun getContent(msg: AsrMsg?) {
        if (msg == null) return
        val sb = StringBuffer("")
        if (msg.cn != null && msg.cn.st != null && msg.cn.st.type == "0"
            && msg.cn.st.rt != null && msg.cn.st.rt.isNotEmpty()) {
            for (rt in msg.cn.st.rt) {
                if (rt.ws == null || rt.ws.isEmpty()) continue
                for (ws in rt.ws) {
                    if (ws.cw == null || ws.cw.isEmpty()) continue
                    ws.cw.forEach {
                        if(it.wp=="s"){
                            fillerCount++
                        }
                        sb.append(it.w)
                    }
                }
            }
        }
        recognizedText += sb
        // Every message overwrites this, so the latest ls decides whether audioContent returns
        // text.
        asrFinish = msg.ls
    }
    private val webSocketListener by lazy {
        object : WebSocketListener() {
            /**
             * A failure discards all text and drops the socket. No result can arrive afterwards,
             * so asrError stays true. Once the last result is in, the text is kept: OkHttp may
             * report the closing socket as a failure after onClosed.
             */
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                if (asrFinish) return
                asrError = true
                canSend = false
                recognizedText = null
                if(this@AsrRecord.webSocket!=null){
                    this@AsrRecord.webSocket!!.cancel()
                }
                this@AsrRecord.webSocket = null
                if (client != null) {
                    client!!.dispatcher.executorService.shutdown()//关闭
                }
                client = null
            }

            /**
             * A normal close only stops sending; the text and asrError stay as they are.
             */
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                canSend=false
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                canSend = true
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)

            }

            /**
             * The data field of the envelope is JSON in its own right and is parsed again as
             * AsrMsg for result actions; unknown actions are ignored.
             */
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                val jsonData: AsrData? =
                    gson.fromJson(text,object : TypeToken<AsrData?>(){}.type)
                if (jsonData != null) {
                    when (jsonData.action) {
                        ASR_STARTED -> {
                            canSend = true
                        }
                        ASR_ERROR -> {
                            asrError = true
                            canSend = false
                        }
                        // Clears any earlier error action once results flow again.
                        ASR_RESULT -> {
                            asrError = false
                            getContent(gson.fromJson(jsonData.data,object :TypeToken<AsrMsg?>(){}.type))
                        }
                    }
                }
            }
        }
    }
    // 在所有属性（含 webSocketListener）初始化之后再开始
    init {
        // Declared last so that initializers such as webSocket = null and client = null run before
        // initRecord; otherwise they would wipe the socket that initWebSocket had just set.
        initRecord()
    }
}
