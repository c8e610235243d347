/*
 * Menu block holding an ordered list of Partition entries.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

data class ListableMenuUi(
    val items: List<Partition>
) : MenuBlock
