/*
 * Closed set of events for background settings: InitValues seeds the backgrounds plus the title,
 * used-for, price, amount and hide-text values, other classes carry one changed value each, and
 * three data objects signal actions with no payload.
 */
package ru.garnetix.beauty.business.feature_certificates.background_settings.mvi

import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.CertificateSelectableBackground
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

sealed class BackgroundSettingsIntent {

    data class InitValues(
        val backgroundList: List<CertificateBackground>,
        val certificateTitle: String,
        val usedFor: String,
        val price: String,
        val amount: String,
        val hideText: Boolean
    ): BackgroundSettingsIntent()

    /**
     * Carries selectable backgrounds as a mutable ArrayList, a different element type from the
     * CertificateBackground list in InitValues.
     */
    data class UpdateBackgroundList(
        val backgroundList: ArrayList<CertificateSelectableBackground>
    ) : BackgroundSettingsIntent()

    data class OnBackgroundInListClick(
        val background: CertificateBackground
    ) : BackgroundSettingsIntent()

    data class OnHideTextChanged(
        val isHide: Boolean
    ) : BackgroundSettingsIntent()

    data object OnBackgroundAddClick : BackgroundSettingsIntent()
    data object OnEditClick : BackgroundSettingsIntent()
    data object OnDoneClick : BackgroundSettingsIntent()
}
