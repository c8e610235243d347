package ru.garnetix.beauty.business.feature_services.service

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) =
        function(value)

    /**
     * Any FunctionAdapter observer wrapping the same function counts as equal, so a fresh wrapper
     * can match one added earlier.
     */
    override fun equals(other: Any?) =
        (other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate())

    override fun hashCode() =
        getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
