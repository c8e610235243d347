/*
 * Tells whether a scheme is current or upcoming.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.mvi

enum class SchemeType {
    /**
     * This is the default type in SchemeUi.
     */
    PRESENT,
    FUTURE
}
