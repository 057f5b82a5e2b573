/*
 * Audio capture settings as compile-time constants: 16-bit PCM, one mono input channel, 16000 Hz.
 */
package com.dratevex.ielts.utils.record

import android.media.AudioFormat

object RecordConfig {

    const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT

    const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO

    const val SAMPLE_RATE_INHZ = 16000
}
