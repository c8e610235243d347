package ru.garnetix.beauty.business.feature_services.resources.list

/** Prepare paging view before loading data. */
internal fun ResourcesViewModel.resetPagingView() {
    (view as ResourcesFragment).resetPaging()
}
