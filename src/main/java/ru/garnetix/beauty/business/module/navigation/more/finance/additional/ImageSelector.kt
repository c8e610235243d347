/*
 * Contract for turning an item id into a drawable for display.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.graphics.drawable.Drawable

interface ImageSelector {
    fun getImageById(id: Int): Drawable
}
