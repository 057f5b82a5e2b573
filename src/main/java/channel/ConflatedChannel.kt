package channel

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.d
import kotlinx.coroutines.internal.j0_2

/**
 * Channel that keeps only the latest element; a new element replaces one that was not received yet.
 */
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()
    /**
     * Holds at most one element; EMPTY marks that nothing is buffered.
     */
    private var value: Any? = EMPTY

    override val bufferDebugString: String get() = "(value=$value)"

    // result is `OFFER_SUCCESS | Closed` or the offer result of the receiver that took the element
    protected override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            // Once closed, the element is neither stored nor handed to a receiver.
            closedForSend?.let { return it }
            // if there is no value yet, then offer either goes to receiver or replaces value
            // note: receivers can be waiting only when the buffer is empty, so we check buffer
            // emptiness only here.
            if (value === EMPTY) {
                loop@ while (true) {
                    // Loops past receivers whose resume attempt returns null.
                    receive = takeFirstReceiveOrPeekClosed() ?: break // break when no receivers queued
                    if (receive is Closed<*>) return receive as Closed<*>
                    // Leaves the lock with receive set; completion runs after unlocking.
                    if (receive!!.tryResumeReceive(element, null) != null) return@withLock
                }
            }
            // update value & do onUndeliveredElement
            updateValueLocked(element)?.let { throw it }
            return OFFER_SUCCESS
        }
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    /**
     * Uses the same lock so a receiver cannot queue between an offer's emptiness check and its
     * store.
     */
    override fun enqueueReceive(receive: Receive<E>): Boolean = lock.withLock {
        super.enqueueReceive(receive)
    }

    /**
     * Stores the new value; returns the exception from handing the replaced value to onUndeliveredElement, or null.
     */
    private fun updateValueLocked(element: E): j0_2? {
        var old = value
        var undeliveredElementException: j0_2? = null
        if (old !== EMPTY) {
            @Suppress("UNCHECKED_CAST")
            undeliveredElementException = onUndeliveredElement?.d(old as E)
        }
        value = element
        return undeliveredElementException
    }

    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = value === EMPTY

    // result is E | POLL_FAILED | Closed
    protected override fun pollInternal(): Any? = lock.withLock {
        val result = value
        if (result === EMPTY) return closedForSend ?: POLL_FAILED
        // Emptying the slot lets the next offer go to a waiting receiver.
        value = EMPTY
        result
    }
}
