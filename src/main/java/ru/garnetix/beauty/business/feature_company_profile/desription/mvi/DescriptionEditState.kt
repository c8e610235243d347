/*
 * Screen state that holds the edited description text, which starts empty.
 */
package ru.garnetix.beauty.business.feature_company_profile.desription.mvi

data class DescriptionEditState(
    val description: String = ""
)
