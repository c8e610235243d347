/*
 * Holds five parts of salary scheme data in one parcelable value; each part defaults to its type's
 * no-argument instance.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so each nested data type must also be parcelable.
 */
@Parcelize
data class SchemeDataUi(
    val selfSalesData: SelfSalesData = SelfSalesData(),
    val companySalesData: CompanySalesData = CompanySalesData(),
    val createdEntriesData: CreatedEntriesData = CreatedEntriesData(),
    val fixedData: FixedData = FixedData(),
    val guaranteedPayData: GuaranteedPayData = GuaranteedPayData()
) : Parcelable
