package app.practice.event

import com.dratevex.ielts.ui.practice.entity.ExamTopicItem

/** A topic ticked or unticked on the topic-select screen, so the part tabs show the same choice. */
data class TopicSelectedEvent(val item: ExamTopicItem)
