/*
 * Supplies sticky section headers: each position maps to a header id, and header holders are
 * created and bound separately.
 */
package ru.garnetix.beauty.business.common.base.recycler.sticky

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyRecyclerHeadersAdapter<VH : RecyclerView.ViewHolder?> {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): VH
    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
    fun getItemCount(): Int
}
