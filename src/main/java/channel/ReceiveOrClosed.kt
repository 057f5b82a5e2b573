package channel

import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.o_2

/**
 * A queued receiver, or the closed marker, that an offered element can be handed to.
 */
internal interface ReceiveOrClosed<E> {

    /**
     * @return null when this receiver could not be resumed, otherwise a token; [completeResumeReceive] follows then
     */
    fun tryResumeReceive(element: E, otherOp: o_2.b_2?) : b0_2?

    fun completeResumeReceive(element: E)

    /**
     * Result of the offer that handed its element to this receiver.
     */
    val offerResult: Any

}
