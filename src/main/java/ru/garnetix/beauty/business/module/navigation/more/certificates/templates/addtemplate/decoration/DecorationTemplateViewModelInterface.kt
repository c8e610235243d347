/*
 * Lists the user actions the decoration screen forwards to its view model. Taps on the background
 * list arrive by position through the item click listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.certificate.Background

interface DecorationTemplateViewModelInterface : SimpleItemClickListener {

    fun changeVisibilityTemplate(isChecked: Boolean)

    fun onReadyClicked()

    fun updateBackgrounds(list: ArrayList<Background>)

    fun onAddBackgroundCLicked()

}
