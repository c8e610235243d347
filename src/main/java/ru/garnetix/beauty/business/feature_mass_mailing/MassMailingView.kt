/*
 * Screen actions the view model triggers: navigation, paging resets, clearing search and
 * confirming removal.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

import ru.garnetix.beauty.business.common.core.BaseView

interface MassMailingView : BaseView {

    fun createMailing()
    fun openMailing(id: Int)
    fun resetPaging()
    fun updatePaging(size: Int)
    fun clearSearch()
    fun openInfoMailing(link: String)
    fun openRemoveMailingConfirm(id: Int)

}
