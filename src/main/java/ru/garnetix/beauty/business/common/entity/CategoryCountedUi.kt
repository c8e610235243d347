/*
 * This is the non-null display form of a counted category, and only its selection flag stays
 * mutable.
 */
package ru.garnetix.beauty.business.common.entity

data class CategoryCountedUi(
    val id: Int,
    val title: String,
    val titleForMany: String,
    val count: Int,
    var isSelected: Boolean = false
)
