/*
 * Wraps a lambda as a LiveData Observer, passes each new value to it, and bases equality on the
 * wrapped function.
 */
package ru.garnetix.beauty.business.feature_client.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ClientFragmentObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Two adapters are equal when their wrapped functions are equal. Anything that is not both an
     * Observer and a FunctionAdapter is unequal. hashCode uses the same function so that it stays
     * consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFun = other.functionDelegate
            return thisFun == otherFun
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
