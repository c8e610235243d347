/*
 * Sizes the debt and credit indicator bars once the root layout has a height. The larger amount
 * fills the root height and the smaller one is scaled in proportion. A zero amount gets a thin bar
 * of 2 × Beauty.density pixels.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty

class ChartIndicatorLayoutListener(private val root: RelativeLayout,
                                   private val debt: Float,
                                   private val cred: Float) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the sizing runs only once, since assigning layoutParams starts another
        // layout pass.
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val debtIndicator = root.findViewById<View>(R.id.debtIndicator)
        val credIndicator = root.findViewById<View>(R.id.credIndicator)
        val credParams = credIndicator.layoutParams
        val debtParams = debtIndicator.layoutParams
        // The height is only known after layout, which is why this runs from the global layout
        // callback.
        val height = root.height
        when {
            debt == 0f && cred == 0f -> {
                credParams.height = (2 * Beauty.density).toInt()
                debtParams.height = (2 * Beauty.density).toInt()
                debtIndicator.layoutParams = debtParams
                credIndicator.layoutParams = credParams
            }
            debt == 0f && cred > 0 -> {
                debtParams.height = (2 * Beauty.density).toInt()
                debtIndicator.layoutParams = debtParams
                credParams.height = height
                credIndicator.layoutParams = credParams
            }
            cred == 0f && debt > 0 -> {
                credParams.height = (2 * Beauty.density).toInt()
                credIndicator.layoutParams = credParams
                debtParams.height = height
                debtIndicator.layoutParams = debtParams
            }
            // Example: debt 200, cred 50 and height 400 give debt 400 and cred 50 / 200 × 400 =
            // 100.
            debt > cred -> {
                debtParams.height = height
                credParams.height = (cred / debt * height).toInt()
                credIndicator.layoutParams = credParams
                debtIndicator.layoutParams = debtParams
            }
            else -> {
                // Reached when cred is at least debt and both are nonzero; equal amounts give both
                // bars the full height.
                debtParams.height = (debt / cred * height).toInt()
                credParams.height = height
                credIndicator.layoutParams = credParams
                debtIndicator.layoutParams = debtParams
            }
        }
    }

}
