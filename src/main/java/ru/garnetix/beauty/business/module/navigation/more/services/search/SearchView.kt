/*
 * Callbacks the view model uses to drive the search screen: show results or the empty message,
 * navigate away and clear the query.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.search

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Service

interface SearchView : BaseView {

    fun updateView(services: List<Service>)

    fun openAddEditServiceFragment(service: Service)

    fun showServicesFragment()

    fun showEmptyTextView(show: Boolean)

    fun clearSearchField()

}
