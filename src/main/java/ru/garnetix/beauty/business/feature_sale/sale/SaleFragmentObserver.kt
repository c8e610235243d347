/*
 * Lets a plain one-argument function act as an androidx Observer, forwarding each emitted value to
 * it unchanged.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function.
internal class SaleFragmentObserver(
    private val function: Function1<Any?, Unit>
): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Any observer that also exposes a function delegate compares equal when the delegates match,
     * so two wrappers around one function count as the same observer.
     */
    override fun equals(otherObject: Any?): Boolean {
        return if (otherObject is Observer<*> && otherObject is FunctionAdapter) {
            functionDelegate == otherObject.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
