/*
 * Base holder whose subclasses must fill their view for a given position through render.
 */
package ru.garnetix.beauty.business.common.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView) {
    abstract fun render(pos: Int)
}
