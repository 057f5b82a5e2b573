/*
 * Base for queued receivers: an offer that hands an element to one yields OFFER_SUCCESS, and
 * subclasses must implement resumeWithClosed.
 */
package channel

import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.o_2

internal abstract class Receive<E> : o_2(), ReceiveOrClosed<E> {
    override val offerResult: b0_2 get() = OFFER_SUCCESS
    abstract fun resumeWithClosed(closed: Closed<*>)
}
