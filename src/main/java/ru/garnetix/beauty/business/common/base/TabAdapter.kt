/*
 * Supplies a tab bar with its page count and per-page titles.
 */
package ru.garnetix.beauty.business.common.base

interface TabAdapter {
    fun getItemCount(): Int
    fun getPageTitle(pos: Int): String
}
