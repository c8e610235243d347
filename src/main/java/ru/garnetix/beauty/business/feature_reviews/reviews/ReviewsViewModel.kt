/*
 * Backs a paged reviews screen: each intent is handled in its own IO coroutine, and filter, sort
 * and toggle changes edit the state and then pass ReviewsIntent.Init, which builds a new Pager
 * from the current filterList. Network calls go through safeApiCall with a request, a success
 * handler and an error handler. Saving or deleting a reply records the edited review in
 * updatedItems, then wraps the current reviews flow in a combine with removedItems and
 * updatedItems. Rows are then hidden or replaced locally without reloading pages. A Pager built
 * later by Init is stored without that wrapper.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.entity.filter.toFilterItems
import ru.garnetix.beauty.business.common.entity.filter.toFilterValue
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_filter.bottom_selection.FilterValuesBottomSheet
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState
import ru.garnetix.beauty.business.feature_share.ShareReviewFragment

class ReviewsViewModel : BaseMVIViewModel<ReviewsState, ReviewsIntent>() {

    /**
     * Ids of reviews to hide; a Set, so removing the same review twice has no extra effect.
     */
    private val removedItems = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Locally edited reviews keyed by id, so a later edit of the same review replaces the earlier
     * one.
     */
    private val updatedItems = MutableStateFlow(mapOf<Int, Review>())

    /**
     * Only changes the visible list once a reply save or delete has wrapped the reviews flow in
     * the combine that reads this set.
     */
    fun removeItem(item: Review) = removedItems.update { it + item.id }

    private fun updateItem(item: Review) = updatedItems.update { it + (item.id to item) }

    override fun getInitialState(): ReviewsState {
        // Gives the screen an empty, cached paging flow to collect before the first Init builds
        // the real Pager.
        return ReviewsState(
            reviews = flowOf(PagingData.from(emptyList<Review>())).cachedIn(viewModelScope)
        )
    }

    override fun processIntents(intent: ReviewsIntent) {
        // Each intent starts a separate coroutine on the IO dispatcher, so two intents sent back
        // to back are not guaranteed to finish in order; unmatched intents do nothing.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is ReviewsIntent.Init -> processInit()
                is ReviewsIntent.DeleteAnswer -> processDeleteAnswer(intent.review)
                is ReviewsIntent.SaveAnswer -> processSaveAnswer(intent.answer, intent.review)
                is ReviewsIntent.LoadFilters -> processLoadFilters()
                is ReviewsIntent.FilterReceived -> processFilter(
                    intent.filterId.orEmpty(),
                    intent.filterValues ?: emptyList()
                )

                is ReviewsIntent.SelectSort -> processSort(intent.filterValue)
                is ReviewsIntent.Reset -> processReset()
                is ReviewsIntent.LoadSortIfNeeded -> processLoadSort(intent.sort)
                is ReviewsIntent.CheckFilter -> processCheck(intent.filter)
                is ReviewsIntent.Share -> processShare(intent.review)
                else -> {}
            }
        }
    }

    internal fun processLoadFilters() {
        // Filters are fetched only while the list is null or empty, so repeated LoadFilters
        // intents reuse the loaded list.
        if (state.value?.filterList?.isNotEmpty() == true) return
        // The success handler hops into viewModelScope, on the main dispatcher by default, to
        // change the state.
        safeApiCall(
            { repository.getFiltersByPlace(FilterRequest(FilterEntries.REVIEWS.controller, "1")) },
            { viewModelScope.launch { updateState { state -> state.copy(filterList = it.data.toFilterItems()) } } },
            {
                onError(it)
            }
        )
    }

    internal suspend fun processSort(filterValue: FilterValue) {
        // The new sort is written into the state first, and Init is then requested so paging uses
        // it.
        updateStateAndExecuteIntent({ state -> state.sortReviewsState(filterValue) }, ReviewsIntent.Init)
    }

    /**
     * Reset always selects the first sort.
     */
    internal suspend fun processReset() {
        // With no sorts loaded the state is returned unchanged, but Init is still requested.
        updateStateAndExecuteIntent({ state ->
            state.sorts?.firstOrNull()?.let { state.sortReviewsState(it) } ?: state
        }, ReviewsIntent.Init)
    }

    internal fun processLoadSort(sort: FilterItem) {
        // A missing apiName is sent as an empty string; the response is read as a
        // FilterItemsObject list and stored as the sort options.
        safeApiCall(
            {
                repository.getFilterItems(
                    FilterItemsRequest(
                        sort.apiName ?: "",
                        sort.type
                    )
                )
            },
            { viewModelScope.launch { updateState { state -> state.copy(sorts = (it.data as FilterItemsResponse.FilterItemsObject).list.toFilterValue()) } } },
            {
                onError(it)
            }
        )
    }

    internal suspend fun processCheck(filter: FilterItem) {
        // Boolean filters are toggled at once, for example value true becomes false, and the list
        // is reloaded; any other filter type opens a selection sheet instead.
        if (filter is FilterBool) {
            updateStateAndExecuteIntent({ state ->
                val index = state.filterList?.indexOf(filter)
                when {
                    index != null -> state.copy(
                        filterList = state.filterList?.update(index, filter.copy(value = !filter.value))
                    )
                    else -> state
                }
            }, ReviewsIntent.Init)
        } else {
            // This runs inside an IO coroutine, so the dialog is shown through runOnUi.
            runOnUi {
                view?.showDialog(
                    FilterValuesBottomSheet.newInstance(filter)
                )
            }
        }
    }

    internal fun processShare(review: Review) {
        view?.mviForward(
            ShareReviewFragment.newInstance(review),
            true
        )
    }

    internal fun processDeleteAnswer(review: Review) {

        safeApiCall(
            { repository.apiReviewRemoveReply(review.id) },
            {
                // The success payload is read as SuccessResponse.Success to get the server
                // message.
                view?.showMessage((it.data as SuccessResponse.Success).message)
                // The answer is cleared on the same object and a copy is recorded in updatedItems,
                // so the row (drawn again for a new instance) changes without reloading the list.
                review.answer = null
                // Stored under review.id, replacing any earlier local edit of this review.
                updateItem(review.copy())

                // Hide removed reviews and substitute locally edited ones
                val items = combine(
                    state.value?.reviews!!,
                    removedItems,
                    updatedItems
                ) { paging, d, u ->
                    paging.filter { !d.contains(it.id) }.map {
                        // Example: with removedItems {5} and updatedItems {7 to an edited copy},
                        // loaded rows 5, 6, 7 become 6 and the edited 7.
                        when (val item = u.values.find { u -> u.id == it.id }) {
                            null -> it
                            else -> item
                        }
                    }
                }

                // The state change runs in a viewModelScope coroutine after the wrapped flow has
                // been built.
                viewModelScope.launch {
                    updateState { state ->
                        state.copy(
                            reviews = items
                        )
                    }
                }
            },
            {
                onError(it)
            }
        )
    }

    internal fun processSaveAnswer(reply: String, review: Review) {

        safeApiCall({
            // The reply is trimmed before it is sent.
            repository.apiReviewReply(review.id, reply.trim())
        }, {
            // The answer's date is built locally from the current time rather than taken from the
            // response.
            review.answer = Review.ReviewAnswer(reply, DateUtil.createDate(System.currentTimeMillis()))
            updateItem(review.copy())

            // Hide removed reviews and substitute locally edited ones
            val items = combine(
                state.value?.reviews!!,
                removedItems,
                updatedItems
            ) { paging, d, u ->
                paging.filter { !d.contains(it.id) }.map {
                    when (val item = u.values.find { u -> u.id == it.id }) {
                        null -> it
                        else -> item
                    }
                }
            }

            viewModelScope.launch {
                updateState { state ->
                    state.copy(
                        reviews = items
                    )
                }
            }

            // The toast is shown after the state update has been launched, so it may appear before
            // the list changes.
            App.showToast(it.data.message)
        }, {
            onError(it)
        })
    }

    internal suspend fun processFilter(filterId: String, filterValues: List<FilterValue>) {
        // filterId arrives already defaulted to an empty string when the intent had none, and the
        // values to an empty list.
        updateStateAndExecuteIntent({ state -> applyFilterValues(state, filterValues, filterId) }, ReviewsIntent.Init)
    }

    internal suspend fun processInit() {
        // Each call replaces reviews with a fresh paged flow; the previous pager's cached pages
        // and any local combine wrapper are dropped.
        updateState { state ->
            state.copy(
                reviews = Pager(
                    PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 6,
                        enablePlaceholders = false,
                        initialLoadSize = 20
                    ),
                    pagingSourceFactory = {
                        ReviewsPagingSource(
                            this@ReviewsViewModel,
                            state.filterList
                        ) { page, list, response ->
                            viewModelScope.launch(Dispatchers.IO) {
                                // Runs after each page load: the first page sets the statistics,
                                // every page adds its reviews to the cache, then filters load.
                                loadFiltersWithPage(page, response, list)
                            }
                        }
                    }
                ).flow
                    .cachedIn(viewModelScope)
            )
        }
    }
}
