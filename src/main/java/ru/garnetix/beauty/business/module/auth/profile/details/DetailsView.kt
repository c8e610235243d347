/*
 * Calls DetailsViewModel makes on its screen: show loaded groups and continue with chosen ones.
 */
package ru.garnetix.beauty.business.module.auth.profile.details

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.DetailItem

interface DetailsView : BaseView {

    fun setUpList(list: ArrayList<DetailItem>)

    fun openCreateProjectFragment(detailsItem: ArrayList<DetailItem>)

}
