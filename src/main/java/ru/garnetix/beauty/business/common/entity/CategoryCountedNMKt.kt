/*
 * Maps a parsed counted category to its UI form and turns null names into empty strings.
 */
package ru.garnetix.beauty.business.common.entity

fun CategoryCountedNM.toUiModel() = CategoryCountedUi(
    id = id,
    title = title.orEmpty(),
    titleForMany = singleName.orEmpty(),
    count = count,
    isSelected = isSelected
)
