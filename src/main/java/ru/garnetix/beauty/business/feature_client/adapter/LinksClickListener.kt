/*
 * Receives the adapter position of a tapped link row or of its remove button.
 */
package ru.garnetix.beauty.business.feature_client.adapter

interface LinksClickListener {
    fun onLinkClick(position: Int)
    fun onRemoveClick(position: Int)
}
