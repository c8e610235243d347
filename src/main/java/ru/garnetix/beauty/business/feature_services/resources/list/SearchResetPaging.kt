/*
 * Forwards a paging reset to the view, which must be a ResourcesFragment.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

internal fun ResourcesViewModel.resetPagingOnSearch() {
    (view as ResourcesFragment).resetPaging()
}
