/*
 * The container's view model calls this once the startup data is saved.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.container

import ru.garnetix.beauty.business.common.core.BaseView

interface MassMailingContainerView : BaseView {
    fun showMassMailingFragment()
}
