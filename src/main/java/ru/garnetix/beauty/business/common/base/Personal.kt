/*
 * A chat filter for workers, built on FilterChat with a fixed key, icons, name and a set of green
 * and white-or-black colors.
 */
package ru.garnetix.beauty.business.common.base

import ru.garnetix.beauty.business.common.R

data class Personal(
    override val key: String = "personal",
    override val isSelected: Boolean = false,
    override val icon: Int = R.drawable.ic_master_chat,
    override val name: Int = R.string.workers,
    override val iconPressed: Int = R.drawable.ic_master_chat_pressed,
) : FilterChat(key, isSelected, icon, iconPressed, name,
    R.color.green,
    R.color.white_or_black,
    R.color.white_or_black,
    R.color.green,
    R.color.green
) {
    /**
     * Passing true flips the current selection and passing false clears it; either way a new copy
     * is returned.
     */
    override fun copySelected(selected: Boolean): FilterChat {
        return when (selected) {
            true -> copy(isSelected = !this.isSelected)
            false -> copy(isSelected = false)
        }
    }
}
