package com.dratevex.ielts.utils.record

import android.content.Context

/**
 * 跟读、模考录音：与 AsrRecord 同一录音器（startRecord、stopRecord、cancel、audioPath）。
 */
class AudioUtils(context: Context) : AsrRecord(context)
