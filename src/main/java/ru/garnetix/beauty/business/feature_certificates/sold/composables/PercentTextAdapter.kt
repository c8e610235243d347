/*
 * Formats progress as a whole-number percent by rounding to the nearest integer and appending a
 * percent sign.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.common.view.circularProgressIndicator.CircularProgressIndicator

class PercentTextAdapter(): CircularProgressIndicator.ProgressTextAdapter {
    override fun formatText(currentProgress: Double): String {
        // roundToInt throws for NaN, so a NaN progress fails here rather than showing text.
        return currentProgress.roundToInt().toString() + '%'
    }
}
