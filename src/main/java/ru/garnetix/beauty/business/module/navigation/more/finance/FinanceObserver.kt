/*
 * Wraps a lambda as a LiveData Observer and forwards each changed value to it. Equality and hash
 * code follow the wrapped function, so observers built around the same lambda instance count as
 * the same observer.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FinanceObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
