/*
 * Holds a click callback and passes every invocation straight to it.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

internal class OnTotalLostClick(
    private val onTotalLostClick: () -> Unit
) : Function0<Unit> {

    override fun invoke() = onTotalLostClick.invoke()
}
