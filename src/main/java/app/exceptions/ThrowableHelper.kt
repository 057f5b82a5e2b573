/*
 * Looks up Throwable's addSuppressed and getSuppressed methods once by reflection, inside a
 * private object that is initialised on first use, and keeps the results for later calls.
 * addSuppressed invokes the cached method to attach one exception to another. createStrategy
 * returns a new ThreadLocalRandomProvider as the RandomBase. Both methods are open, so subclasses
 * can replace either one.
 */
package app.exceptions

import app.random.RandomBase
import app.random.ThreadLocalRandomProvider
import collections.ArrayHelper
import java.lang.reflect.Method

open class ThrowableHelper {
    /**
     * 通过反射调用 Throwable.addSuppressed，找不到该方法时不做任何处理
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): RandomBase {
        return ThreadLocalRandomProvider()
    }

    private object SuppressedMethods {
        val addSuppressedMethod: Method?

        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var method: Method? = null
            for (m in methods) {
                if (m.name == "addSuppressed") {
                    // A matching name is not enough: the parameter types, read through
                    // ArrayHelper.onlyElement, must come out as Throwable before the method is
                    // kept.
                    if (ArrayHelper.onlyElement(m.parameterTypes) == Throwable::class.java) {
                        method = m
                        break
                    }
                }
            }
            addSuppressedMethod = method

            var getS: Method? = null
            for (m in methods) {
                if (m.name == "getSuppressed") {
                    getS = m
                    break
                }
            }
            getSuppressedMethod = getS
        }
    }
}
