/*
 * Wraps the deletion of one file as a no-argument callback, so a UI element can trigger it without
 * holding the consent or the file.
 */
package ru.garnetix.beauty.business.feature_client.consents

import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent

internal class DeleteConsentFile(
    private val sendIntent: (ConsentsIntent) -> Unit,
    private val consent: Consent,
    private val item: LocalFile
) : () -> Unit {
    override fun invoke() {
        // A null consent code is sent as an empty string.
        sendIntent(
            ConsentsIntent.DeleteFile(
                consent.code.orEmpty(),
                item
            )
        )
    }
}
