/*
 * Lays ViewPager2 pages out as a stack of cards. With pos >= 0, the translationX of -width*pos
 * cancels the pager's own offset so that later pages sit under the current one. For example, the
 * page at pos 1 gets scaleX 0.88, translationY 20 and alpha 0.7, and the page at pos 2 gets 0.86,
 * 40 and 0.4. Pages at pos < 0 shift by -0.08*width*pos, so at pos -0.5 the shift is +0.04*width.
 */
package ru.garnetix.beauty.business.common.base

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CardStackPagerTransformer : ViewPager2.PageTransformer {
    
    var currentX = 0f

    override fun transformPage(page: View, pos: Float) {

        if (pos >= 0) {
            page.scaleX = 0.9f - pos * 0.02f
            page.scaleY = 0.9f
            page.translationX = -page.width * pos
            page.translationY = pos * 20
        }

        if (pos < 0) {
            page.translationX = -(page.width * 0.08f * pos)
        }

        when {
            pos <= -1f -> {
                page.alpha = 1f
            }
            pos < 0 -> {
                page.alpha = 1f
            }
            pos >= 0 -> {
                page.alpha = 1 - 0.3f * pos
            }
            pos > 1 -> {
                page.alpha = 1f
            }
        }

        // Keeps the position of the page transformed most recently.
        currentX = pos
    }

}
