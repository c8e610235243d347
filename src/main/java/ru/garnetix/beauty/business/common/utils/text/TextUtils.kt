/*
 * Puts a drawable resource on the left side of a TextView, with no drawables on the other sides.
 */
package ru.garnetix.beauty.business.common.utils.text

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.setStartDrawable(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}
