/*
 * Unbuffered AbstractChannel whose buffer is always reported empty; offer and poll keep their
 * inherited behavior.
 */
package channel

/**
 * Simple channel without a buffer.
 */
internal open class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?)
    : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
}
