/*
 * Contract for clearing the filter and loading its starting arguments.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter

interface FilterViewModelInterface {
    fun resetFilter()
    fun readArguments()
}
