package app.random

import app.platform.PlatformSupport
import java.io.Serializable

/**
 * Base of the random generators. The companion delegates to the platform's default instance.
 */
internal abstract class RandomBase {
    abstract fun nextBits(): Int

    /**
     * The companion is itself a RandomBase, so RandomBase can be used directly as a generator.
     */
    companion object Default : RandomBase(), Serializable {
        /**
         * Obtained once, when the companion is initialised.
         */
        private val defaultRandom: RandomBase = PlatformSupport.instance.defaultRandom()

        // Serialized form that resolves back to the companion singleton
        private object SerialHolder : Serializable {
            private const val serialVersionUID: Long = 0
            // Deserialising SerialHolder yields the companion, so only one Default instance
            // exists.
            private fun readResolve(): Any = RandomBase
        }

        /**
         * The stored form is SerialHolder rather than the companion and its defaultRandom field.
         */
        private fun writeReplace(): Any = SerialHolder

        override fun nextBits(): Int =
            defaultRandom.nextBits()
    }
}
