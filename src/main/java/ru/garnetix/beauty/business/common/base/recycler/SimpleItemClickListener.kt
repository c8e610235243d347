/*
 * Click callback taking the view and its position, usable as a lambda.
 */
package ru.garnetix.beauty.business.common.base.recycler

import android.view.View

fun interface SimpleItemClickListener {
    fun onItemClick(view: View, position: Int)
}
