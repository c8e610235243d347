/*
 * Contract the background grid screen calls for selection, clearing, show-all toggling and image
 * uploads, plus the add-from-files click inherited from BackgroundClickListener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds

import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds.adapter.BackgroundClickListener

interface BackgroundsTemplateViewModelInterface: BackgroundClickListener {

    fun onReadyClicked(ids: ArrayList<Long>)
    fun onClearSelectionClicked(hasSelectedItems: Boolean)
    fun onShowButtonClicked()
    fun setChosenBackgrounds(ids: ArrayList<Long>)
    fun onImageReceived(id: String, link: String?)
}
