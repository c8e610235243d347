/*
 * When invoked, this picks how to open a consent file: photos go to the photo viewer together with
 * their consent, and other files go to a uri opener.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.net.Uri
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile

internal class OpenConsentFile(
    private val item: LocalFile,
    private val openPhoto: (Consent, LocalFile) -> Unit,
    private val consent: Consent,
    private val openFile: (Uri) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (ConsentsFragment.isPhoto(item.extension.orEmpty())) {
            openPhoto(consent, item)
        } else {
            // A missing url gives Uri.EMPTY, so openFile is still called.
            openFile(item.url?.let { url -> Uri.parse(url) } ?: Uri.EMPTY)
        }
    }
}
