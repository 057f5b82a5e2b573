/*
 * Carries only whether an answer generation succeeded.
 */
package app.practice.event

/**
 * 答案生成的结果，成功时串题答案页重新加载详情
 */
class AnswerResultEvent(private val success: Boolean) {
    fun isSuccess() = success
}
