/*
 * Two-state enum: each value is either CLOSED or EXPANDED.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

enum class EmployeeMode {
    CLOSED, EXPANDED
}
