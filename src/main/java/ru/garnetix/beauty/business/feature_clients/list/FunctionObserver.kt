/*
 * Wraps a function as a LiveData Observer and passes each new value straight to it.
 */
package ru.garnetix.beauty.business.feature_clients.list

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val thisFun = functionDelegate
        return if (other is Observer<*> && other is FunctionAdapter) {
            thisFun == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
