/*
 * Parcelable salary scheme service entry: nullable id, percent and money, with required group and
 * name.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalarySchemeService(
    val id: Int?,
    val percent: Int?,
    val money: Float?,
    val group: String,
    val name: String
) : Parcelable
