package ru.garnetix.beauty.business.feature_clients.list

import android.view.View

/**
 * Positions are adapter positions. onItemChecked receives the selected client ids.
 */
interface ClientClickCallback {
    fun onItemClicked(position: Int)
    fun onPopupClicked(position: Int, v: View)
    fun onItemChecked(selectedItems: ArrayList<Long>)
}
