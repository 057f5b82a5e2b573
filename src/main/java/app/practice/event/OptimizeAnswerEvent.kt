/*
 * Serializable holder for one required ExpandedAIAnswer, the same type that ExpandAnswerEvent
 * carries.
 */
package app.practice.event

import com.dratevex.ielts.ui.practice.entity.ExpandedAIAnswer
import java.io.Serializable

class OptimizeAnswerEvent(val optimizeAnswer: ExpandedAIAnswer):Serializable
