/*
 * Declares a suspending handle step and a plain dispose step for any item.
 */
package app.callbacks

interface ItemHandler {
    suspend fun handle(item: Any)
    fun dispose(item: Any)
}
