/*
 * Screen contract the details view model drives: showing the loaded list and moving on with the
 * chosen details.
 */
package ru.garnetix.beauty.business.feature_company_create.details

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.DetailItem

interface DetailsView : BaseView {
    
    fun setUpList(list: ArrayList<DetailItem>)
    
    fun openCreateProjectFragment(detailsItem: ArrayList<DetailItem>)
    
}
