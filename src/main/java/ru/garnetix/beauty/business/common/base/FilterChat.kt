/*
 * Holds the shared state for selectable chat filter chips; each subclass supplies its own
 * drawable, string and color resource ids. The getters choose the selected or unselected
 * background, tint and icon from isSelected, so a chip changes its look only when it is replaced
 * through copySelected.
 */
package ru.garnetix.beauty.business.common.base

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class FilterChat(
    open val key: String,
    open val isSelected: Boolean,
    open @DrawableRes val icon: Int,
    open @DrawableRes val iconPressed: Int,
    open @StringRes val name: Int,
    private @ColorRes val selectedBg: Int,
    private @ColorRes val unselectedBg: Int,
    private @ColorRes val selectedTint: Int,
    private @ColorRes val unselectedTint: Int,
    @ColorRes val borderColor: Int
) {
    /**
     * Returns a new instance instead of mutating, since isSelected is a val.
     */
    abstract fun copySelected(selected: Boolean): FilterChat

    fun getBackground(): Int = if (isSelected) selectedBg else unselectedBg

    fun getTint(): Int = if (isSelected) selectedTint else unselectedTint

    @DrawableRes
    fun getIconRes(): Int = if (isSelected) iconPressed else icon
}
