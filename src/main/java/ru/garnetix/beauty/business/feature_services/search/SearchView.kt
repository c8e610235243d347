/*
 * Callbacks SearchViewModel uses to drive the search screen: navigation, showing results, toggling
 * the empty message and clearing the query.
 */
package ru.garnetix.beauty.business.feature_services.search

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Service

interface SearchView : BaseView {
    fun showServicesFragment()
    fun openAddEditServiceFragment(service: Service)
    fun updateView(services: ArrayList<Service>)
    fun showEmptyTextView(show: Boolean)
    fun clearSearchField()
}
