/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each onChanged value to it.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

internal class InvalidationFragmentObserverAdapter(private val function: (kotlin.Any?) -> kotlin.Unit) : androidx.lifecycle.Observer<kotlin.Any?>, kotlin.jvm.internal.FunctionAdapter {
    override val functionDelegate: kotlin.Function<*>
        get() = function

    override fun onChanged(value: kotlin.Any?) { function(value) }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * match, as when removeObserver looks one up.
     */
    override fun equals(other: kotlin.Any?) = other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
