/*
 * Defines a contract that turns an input into an Intent and a result back into an output;
 * getSynchronousResult returns null unless overridden, and ContractResult wraps an immediate
 * value.
 */
package app.activityresult

import android.content.Context
import android.content.Intent

internal abstract class ActivityContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): ContractResult<O>? {
        return null
    }

    class ContractResult<T>(
        private val value: T
    ) {
        fun getValue(): T = value
    }
}
