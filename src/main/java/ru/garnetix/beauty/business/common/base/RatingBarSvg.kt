/*
 * Keeps five image views in a horizontal row and switches each between a filled and an empty star
 * drawable.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import ru.garnetix.beauty.business.common.R

/**
 * A row of five star icons (vector drawables), the first [setRating] of them filled.
 */
class RatingBarSvg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val stars = List(STARS) { ImageView(context) }

    init {
        orientation = HORIZONTAL
        stars.forEach { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
        setRating(0)
    }

    fun setRating(rating: Int) {
        // Star i is filled when i is below the rating, so 3 fills the first three; 0 or less
        // leaves all empty, and anything above 5 fills all five.
        stars.forEachIndexed { index, star ->
            star.setImageResource(if (index < rating) R.drawable.ic_star_32 else R.drawable.ic_star_32_empty)
        }
    }

    private companion object {
        const val STARS = 5
    }
}
