/*
 * Menu block with Partition entries, kept as its own type so it can be told apart from the other
 * blocks.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

data class Squarable4MenuUi(
    val items: List<Partition>
) : MenuBlock
