/*
 * Callbacks on the backgrounds screen: opening the image picker, preselecting ids, passing on the
 * chosen backgrounds and returning the final list.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.Background

interface BackgroundsTemplateView : BaseView {

    fun openImageStorage()

    fun setAdapterSelectedBackgrounds(ids: ArrayList<String>)

    fun showChosenBackgrounds(showAll: Boolean)

    fun saveBackgroundsCertificate(backgrounds: ArrayList<Background>)
}
