/*
 * Defines the group chat filter as a FilterChat using salary_color and white_or_black colors. It
 * uses distinct normal and pressed group icons, and its defaults can be overridden through the
 * data class constructor.
 */
package ru.garnetix.beauty.business.common.base

import ru.garnetix.beauty.business.common.R

data class Group(
    override val key: String = "group",
    override val isSelected: Boolean = false,
    override val icon: Int = R.drawable.ic_group_chat,
    override val name: Int = R.string.chat_group,
    override val iconPressed: Int = R.drawable.ic_group_chat_pressed
) : FilterChat(
    key = key,
    isSelected = isSelected,
    icon = icon,
    iconPressed = iconPressed,
    name = name,
    selectedBg = R.color.salary_color,
    unselectedBg = R.color.white_or_black,
    selectedTint = R.color.white_or_black,
    unselectedTint = R.color.salary_color,
    borderColor = R.color.salary_color,
) {
    /**
     * With true the selection toggles, for example a selected Group returns unselected; with false
     * the result is always unselected.
     */
    override fun copySelected(selected: Boolean): FilterChat =
        if (selected) copy(isSelected = !isSelected) else copy(isSelected = false)
}
