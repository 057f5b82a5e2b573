/*
 * When a voice is chosen, posts a CountEvent carrying flag, then asks the SpeakingFragment's view
 * model to fetch an AI answer for pendingText with that voice's id.
 */
package answer.detail

import app.practice.event.CountEvent
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.weight.popupwindow.adapter.AudioSelectAdapter

internal class VoiceSelectListener(
    private val flag: Boolean,
    private val fragment: SpeakingFragment,
    private val pendingText: String,
) : AudioSelectAdapter.AudioSelectListener {

    override fun selectAudio(voice: AppInfo.VoiceOption) {
        RxBus.getDefault().post(CountEvent(flag))
        fragment.getViewModel()?.fetchAiAnswer(pendingText, voice.id, flag)
    }
}
