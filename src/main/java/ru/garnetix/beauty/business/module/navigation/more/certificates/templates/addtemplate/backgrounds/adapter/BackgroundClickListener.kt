/*
 * Callback fired when the grid's add cell is tapped.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds.adapter

interface BackgroundClickListener {

    fun onAddBackgroundFromFiles()
}
