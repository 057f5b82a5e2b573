/*
 * EmptyContext is a coroutine context with no elements. fold returns the initial value, get always
 * returns null, plus returns the other context, and minusKey returns itself. readResolve makes
 * deserialization return the same single instance.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * An empty coroutine context.
 */
object EmptyContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    /**
     * Returns the same instance.
     */
    @Suppress("UNUSED_PARAMETER", "RedundantNullableReturnType")
    private fun readResolve(): Any = EmptyContext

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
