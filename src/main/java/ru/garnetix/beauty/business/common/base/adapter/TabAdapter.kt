/*
 * Supplies a tab count and a title for each tab position.
 */
package ru.garnetix.beauty.business.common.base.adapter

interface TabAdapter {

    fun getItemCount(): Int

    fun getPageTitle(pos: Int) : String
}
