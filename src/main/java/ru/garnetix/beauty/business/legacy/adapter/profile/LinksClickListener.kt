/*
 * Callback for LinksAdapter rows, reporting each tap by adapter position.
 */
package ru.garnetix.beauty.business.legacy.adapter.profile

interface LinksClickListener {
    fun onLinkClick(position: Int)

    fun onRemoveClick(position: Int)
}
