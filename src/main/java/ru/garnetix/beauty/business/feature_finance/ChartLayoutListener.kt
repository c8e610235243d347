/*
 * Sizes the debt and credit bars inside a RelativeLayout once it has been laid out. The larger
 * amount fills the layout's height, the smaller one is scaled by the ratio of the two, and a zero
 * amount shows as a 2 dp stub. The listener removes itself on its first call, so each registration
 * with the ViewTreeObserver runs once.
 */
package ru.garnetix.beauty.business.feature_finance

import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.RelativeLayout

import ru.garnetix.beauty.business.common.App

internal class ChartLayoutListener(
    private val view: RelativeLayout,
    private val debt: Float,
    private val cred: Float
) :
    OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // It is removed first so that the layout pass set off by the new params below does not
        // call it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val debtIndicator = view.findViewById<View>(R.id.debtIndicator)
        val credIndicator = view.findViewById<View>(R.id.credIndicator)

        val credLayoutParams = credIndicator.layoutParams
        val debtLayoutParams = debtIndicator.layoutParams

        val maxHeight = view.height

        when {
            debt == 0f && cred == 0f -> {
                // 2 * density turns 2 dp into pixels; at a density of 3 that is 6 px.
                credLayoutParams.height = (2 * App.density).toInt()
                debtLayoutParams.height = (2 * App.density).toInt()
                debtIndicator.layoutParams = debtLayoutParams
                credIndicator.layoutParams = credLayoutParams
            }

            debt == 0f && cred > 0f -> {
                debtLayoutParams.height = (2 * App.density).toInt()
                debtIndicator.layoutParams = debtLayoutParams
                credLayoutParams.height = maxHeight
                credIndicator.layoutParams = credLayoutParams
            }

            cred == 0f && debt > 0f -> {
                credLayoutParams.height = (2 * App.density).toInt()
                credIndicator.layoutParams = credLayoutParams
                debtLayoutParams.height = maxHeight
                debtIndicator.layoutParams = debtLayoutParams
            }

            // Example: debt 200, cred 50 and height 300 give debt 300 px and cred 50 / 200 * 300 =
            // 75 px.
            debt > cred -> {
                debtLayoutParams.height = maxHeight
                credLayoutParams.height = (cred / debt * maxHeight).toInt()
                credIndicator.layoutParams = credLayoutParams
                debtIndicator.layoutParams = debtLayoutParams
            }

            else -> {
                // This is reached when cred is at least debt and no earlier case matched; equal
                // amounts give both bars the full height.
                debtLayoutParams.height = (debt / cred * maxHeight).toInt()
                credLayoutParams.height = maxHeight
                credIndicator.layoutParams = credLayoutParams
                debtIndicator.layoutParams = debtLayoutParams
            }
        }
    }
}
