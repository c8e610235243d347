/*
 * Wraps a click callback and forwards each invocation to it.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

internal class OnNewLostClick(
    private val onNewLostClick: () -> Unit
) : Function0<Unit> {

    override fun invoke() = onNewLostClick.invoke()
}
