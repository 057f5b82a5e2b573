/*
 * Receives the saved WAV path, possibly null, when an AudioPlayer is released.
 */
package com.dratevex.ielts.utils.player

interface PlayFinishListener {

    fun finishPlay(path: String?)

}
