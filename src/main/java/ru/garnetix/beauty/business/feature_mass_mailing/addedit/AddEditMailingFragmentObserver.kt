/*
 * Adapts a one-argument function into a LiveData Observer that forwards each emitted value to it,
 * with equality and hashing based on the wrapped function.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class AddEditMailingFragmentObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal, and only when it
        // wraps an equal function.
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate() = function

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

}
