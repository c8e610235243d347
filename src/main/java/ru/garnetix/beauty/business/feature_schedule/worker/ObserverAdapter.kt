/*
 * Adapts a lambda to a LiveData Observer and passes every changed value to it. Exposing the lambda
 * as the function delegate makes two adapters around the same lambda equal, so either one can
 * stand for the other.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are treated as equal
    final override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * The hash is taken from the same delegate that equals compares, so equal adapters always have
     * equal hashes.
     */
    final override fun hashCode() = functionDelegate.hashCode()
}
