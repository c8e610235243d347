/*
 * Defines the favorite chat filter as a FilterChat variant with fixed yellow and white_or_black
 * color resources. Key, selection state, icons and label stay overridable through the data class
 * constructor.
 */
package ru.garnetix.beauty.business.common.base

import ru.garnetix.beauty.business.common.R

data class Favorite(
    override val key: String = "favorite",
    override val isSelected: Boolean = false,
    override val icon: Int = R.drawable.favorite_chat_unpressed,
    override val name: Int = R.string.text_favourite,
    override val iconPressed: Int = R.drawable.favorite_chat_unpressed,
) : FilterChat(
    key = key,
    isSelected = isSelected,
    icon = icon,
    iconPressed = iconPressed,
    name = name,
    selectedBg = R.color.yellow,
    unselectedBg = R.color.white_or_black,
    selectedTint = R.color.white_or_black,
    unselectedTint = R.color.yellow,
    borderColor = R.color.yellow,
) {
    /**
     * Passing true flips the current state, so a selected Favorite becomes unselected; passing
     * false always clears it.
     */
    override fun copySelected(selected: Boolean): FilterChat =
        if (selected) copy(isSelected = !isSelected) else copy(isSelected = false)
}
