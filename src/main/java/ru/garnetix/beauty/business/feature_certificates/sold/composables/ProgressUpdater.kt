/*
 * Sets a progress view's currentProgress to getAmountPercent(stats) converted to Double. The stats
 * are fixed when the updater is constructed.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import ru.garnetix.beauty.business.common.view.circularProgressIndicator.CircularProgressIndicator
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesStats

class ProgressUpdater(private val stats: SoldCertificatesStats): (CircularProgressIndicator) -> Unit {
    override fun invoke(diagramView: CircularProgressIndicator) {
        diagramView.currentProgress = getAmountPercent(stats).toDouble()
    }
}
