/*
 * One settings row with a title and shown value; the API value defaults to null and the colour
 * resource to gray_2.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.R

data class SalarySchemeSettingUi(
    val title: String,
    val displayedValue: String,
    val apiValue: String? = null,
    val valueColorId: Int = R.color.gray_2,
    val settingType: String,
)
