/*
 * Screen state: backgrounds with selection flags and the shown subset, defaulting to empty and
 * ALL.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select.mvi

data class BackgroundSelectState(
    val allBackgroundList: List<CertificateSelectableBackground> =
        emptyList(),
    val showedElements: ShowedElements = ShowedElements.ALL,
)
