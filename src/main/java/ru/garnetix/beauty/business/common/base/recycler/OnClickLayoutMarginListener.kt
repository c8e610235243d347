/*
 * Callback for a click that passes context, view, position, span index and RecyclerView state.
 */
package ru.garnetix.beauty.business.common.base.recycler

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface OnClickLayoutMarginListener {
    fun onClick(context: Context, v: View, position: Int, spanIndex: Int, state: RecyclerView.State)
}
