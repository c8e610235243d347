/*
 * Sets the current title, given either as an Int or a String.
 */
package ru.garnetix.beauty.business.common.core

interface BasicInterface {
    fun setCurrentTitle(title: Int)
    fun setCurrentTitle(title: String)
}
