/*
 * Receives the position of a tapped online-pay row from OnlineListAdapterNew.
 */
package ru.garnetix.beauty.business.adapter.online

interface OnlineListClickListener {
    fun onClick(position: Int)
}
