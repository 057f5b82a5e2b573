package channel

/**
 * Channel whose offer queues the element through [enqueueSend] when no receiver takes it directly.
 */
internal open class RetryingRendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?)
    : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    protected override fun offerInternal(element: E): Any {
        // First, fast attempt to transfer & rendezvous with receiver.
        // we need to fast try to rendezvous with a waiting receiver here.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return result
                // When no receiver takes it, the element is queued. A null result counts as
                // success, and any other non-Closed result retries the offer.
                result === OFFER_FAILED -> {
                    val send = enqueueSend(element)
                    if (send == null) return OFFER_SUCCESS
                    if (send is Closed<*>) return send
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
