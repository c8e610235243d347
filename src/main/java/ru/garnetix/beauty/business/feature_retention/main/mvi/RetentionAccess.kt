/*
 * Three retention access states: GRANTED, RESTRICTED and UNKNOWN.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

enum class RetentionAccess {
    GRANTED,
    RESTRICTED,
    UNKNOWN,
    ;
}
