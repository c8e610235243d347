package ru.garnetix.beauty.business.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that binds itself: the adapter calls [onBind] with the row's position, and
 * subclasses fill their views after calling super.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The position last bound. */
    var currentPosition: Int = 0
        private set

    open fun onBind(position: Int) {
        currentPosition = position
    }
}
