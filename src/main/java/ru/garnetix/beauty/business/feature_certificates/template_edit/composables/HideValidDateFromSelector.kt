/*
 * Wraps the hide callback as a no-argument function object, and invoking it simply forwards to
 * that callback.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

private class HideValidDateFromSelector(
    private val onHideValidDateFromSelector: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onHideValidDateFromSelector()
    }
}
