/*
 * Lists the three filter choices carried by the OnFilterSelect intent.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.mvi

enum class FilterSalarySchemes {
   ALL, CURRENT, FUTURE
}
