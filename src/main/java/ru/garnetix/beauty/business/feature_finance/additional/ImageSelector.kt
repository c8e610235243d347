/*
 * Contract for turning a numeric id into a non-null icon drawable.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.graphics.drawable.Drawable

interface ImageSelector {
    fun getImageById(id: Int): Drawable
}
