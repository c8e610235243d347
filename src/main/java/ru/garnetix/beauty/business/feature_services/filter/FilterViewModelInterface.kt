/*
 * Declares the filter model's reset and argument-reading entry points.
 */
package ru.garnetix.beauty.business.feature_services.filter

interface FilterViewModelInterface {
    fun resetFilter()
    fun readArguments()
}
