/*
 * Builds a circular progress view for a given Context and fixes only its look: colors, stroke
 * widths, text size, gradients and animation. Text comes from PercentTextAdapter. ProgressUpdater
 * is the separate function that sets currentProgress on such a view.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import android.content.Context

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.common.view.circularProgressIndicator.CircularProgressIndicator

object CircularIndicatorFactory: (Context) -> CircularProgressIndicator {
    override fun invoke(context: Context): CircularProgressIndicator {
        return CircularProgressIndicator(context).apply {
            // The adapter rounds the progress to a whole number and appends a percent sign, so
            // 42.6 is shown as 43%.
            progressTextAdapter = PercentTextAdapter()
            setProgressStrokeWidthDp(BusinessUtils.dpToPx(context, 2))
            textColor = App.getClr(R.color.blue)
            setTextSizePx(App.getDimen(R.dimen.text_size_16sp))
            setDirection(0)
            shouldDrawDot = false
            setAnimationEnabled(true)
            setFillBackgroundEnabled(false)
            formattingPattern = "%s%%"


            progressBackgroundColor = App.getClr(R.color.green)
            setProgressBackgroundGradient(
                1,
                App.getClr(R.color.green)
            )
            setProgressBackgroundStrokeWidthDp(BusinessUtils.dpToPx(context, 4))
            titleText = ""
            setProgressStrokeCap(0)

            progressColor = App.getClr(R.color.indigo)
            setProgressGradient(1, App.getClr(R.color.blue))
        }

    }
}
