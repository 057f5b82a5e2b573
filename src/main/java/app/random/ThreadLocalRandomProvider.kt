/*
 * Supplies a Random read from implStorage each time random is accessed.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomProvider : RandomProvider() {
    private val implStorage = ImplStorage()

    override val random: Random
        get() = implStorage.get()
}
