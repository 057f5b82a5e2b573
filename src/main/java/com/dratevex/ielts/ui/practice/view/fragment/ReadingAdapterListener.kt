/*
 * Forwards a clicked reading question to the default RxBus as an InputEvent carrying its answer
 * and number.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import app.practice.adapter.ReadingQuestionAdapter2
import app.practice.event.InputEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.ui.practice.entity.ReadQuestion

class ReadingAdapterListener internal constructor() : ReadingQuestionAdapter2.QuestionListener {

    override fun onQuestionClicked(ques: ReadQuestion) {
        // num!! throws if the question has no number.
        RxBus.getDefault().post(InputEvent(ques.answer, ques.num!!))
    }

}
