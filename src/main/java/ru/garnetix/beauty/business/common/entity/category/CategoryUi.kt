/*
 * A parcelable UI model of one category; isSelected is a var, so selection can change after
 * creation.
 */
package ru.garnetix.beauty.business.common.entity.category

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryUi(
    val id: Int = 0,
    val name: String? = null,
    val groupId: Int = 0,
    var isSelected: Boolean = false
) : Parcelable
