/*
 * A chat filter with key "support" and fixed icons, name and colors, all passed through to
 * FilterChat.
 */
package ru.garnetix.beauty.business.common.base

import ru.garnetix.beauty.business.common.R

data class Garnetix(
    override val key: String = "support",
    override val isSelected: Boolean = false,
    override val icon: Int = ru.garnetix.beauty.business.common.R.drawable.ic_client_chat,
    override val name: Int = ru.garnetix.beauty.business.common.R.string.clients,
    override val iconPressed: Int = ru.garnetix.beauty.business.common.R.drawable.ic_client_chat_pressed,
) : FilterChat(
    key,
    isSelected,
    icon,
    iconPressed,
    name,
    R.color.color_statistic_indicator_blue,
    R.color.white_or_black,
    R.color.white_or_black,
    R.color.color_statistic_indicator_blue,
    R.color.color_statistic_indicator_blue,
) {

    /**
     * copySelected(true) flips the current selection, so a selected filter becomes unselected.
     * copySelected(false) always clears it.
     */
    override fun copySelected(selected: Boolean): FilterChat =
        if (selected) copy(isSelected = !isSelected) else copy(isSelected = false)
}
