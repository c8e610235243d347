/*
 * Wraps a one-argument function as a lifecycle Observer, so each value given to onChanged is
 * passed straight to that function.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) = function.invoke(value)

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function, so observers that compare equal also hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
