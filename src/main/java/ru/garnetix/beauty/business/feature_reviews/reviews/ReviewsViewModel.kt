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
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_filter.bottom_selection.FilterValuesBottomSheet
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState
import ru.garnetix.beauty.business.feature_share.ShareReviewFragment

class ReviewsViewModel : BaseMVIViewModel<ReviewsState, ReviewsIntent>() {

    /**
     * Ids of reviews hidden from the list. As a set, removing the same review twice has no extra
     * effect.
     */
    private val removedItems = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Local copies of edited reviews keyed by id, so a later edit of the same review replaces the
     * earlier copy.
     */
    private val updatedItems = MutableStateFlow(mapOf<Int, Review>())

    fun removeItem(item: Review) = removedItems.update { it + item.id }

    private fun updateItem(item: Review) = updatedItems.update { it + (item.id to item) }

    /**
     * Starts with an empty cached paging flow so that reviews is never null before Init runs; the
     * answer handlers rely on that with !!.
     */
    override fun getInitialState(): ReviewsState {
        return ReviewsState(
            reviews = flowOf(PagingData.from(emptyList<Review>())).cachedIn(viewModelScope)
        )
    }

    /**
     * Each intent gets its own coroutine on IO, so two intents sent close together have no
     * guaranteed order.
     */
    override fun processIntents(intent: ReviewsIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is ReviewsIntent.Init -> processInit()
                is ReviewsIntent.RemoveAnswer -> processDeleteAnswer(intent.item)
                is ReviewsIntent.SaveAnswer -> processSaveAnswer(intent.reply, intent.item)
                is ReviewsIntent.LoadFilters -> processLoadFilters()
                is ReviewsIntent.UpdateFilters -> processFilter(
                    intent.itemsId,
                    intent.list?.flatMap { it.values } ?: emptyList()
                )

                is ReviewsIntent.UpdateSort -> processSort(intent.item)
                is ReviewsIntent.Reset -> processReset()
                is ReviewsIntent.LoadSort -> processLoadSort(intent.item)
                is ReviewsIntent.CheckFilter -> processCheck(intent.item)
                is ReviewsIntent.ReviewShare -> processShare(intent.item)
                else -> {}
            }
        }
    }

    internal fun processLoadFilters() {
        // Filters are fetched only once; a null or empty list triggers a new request.
        if (state.value?.filterList?.isNotEmpty() == true) return
        safeApiCall(
            { repository.getFiltersByPlace(FilterRequest(FilterEntries.REVIEWS.controller, "1")) },
            { viewModelScope.launch { updateState { state -> state.copy(filterList = it) } } },
            {
                onError(it)
            }
        )
    }

    internal suspend fun processSort(filterValue: FilterValue) {
        // Every state change here is paired with ReviewsIntent.Init, which rebuilds the pager with
        // the new settings.
        updateStateAndExecuteIntent({ state ->
            val list = state.sortList?.update(state.sortList.indexOf(filterValue.parent as FilterItem), (filterValue.parent as FilterItem)).apply {
                this?.map {
                    when (it) {
                        is FilterChoice -> it.copy(currentValue = it.values.indexOfFirst { it.id == filterValue.id })
                        else -> it
                    }
                }
            }
            // A point of -1 means no saved sort position; the index of the first selected item in
            // the list is used instead.
            val sortId = UserSettings.getSelectedSortPosition().let {
                if (it.point == -1) {
                    list?.indexOfFirst { it.isSelected() } ?: 0
                }else it.group
            }
            include(FilterSettingsModel(sortId, FilterTypeConst.REVIEW, UserSettings.getReviewsFilter()?.map { it.copy(isChecked = true) }, list))

            state.copy(
                sortList = list,
                sortItem = list?.get(sortId)
            )
        }, ReviewsIntent.Init)
    }

    /**
     * Reset always stores sort position 0.
     */
    internal suspend fun processReset() {
        updateStateAndExecuteIntent({ state ->

            val list = FilterChoiceBuilder.resetFilters(state.sortList!!) as List<FilterItem>?
            include(FilterSettingsModel(0, FilterTypeConst.REVIEW, UserSettings.getReviewsFilter()?.map { it.copy(isChecked = true) }, list))

            state.copy(
                sortList = list
            )
        }, ReviewsIntent.Init)
    }

    internal fun processLoadSort(sort: FilterItem) {
        safeApiCall(
            {
                // A null apiName is sent as an empty string.
                repository.getFilterItems(
                    FilterItemsRequest(
                        sort.apiName ?: "",
                        sort.type
                    )
                )
            },
            { viewModelScope.launch { updateState { state -> state.copy(sortList = it) } } },
            {
                onError(it)
            }
        )
    }

    internal suspend fun processCheck(filter: FilterItem) {
        // Boolean filters are toggled in place and trigger a reload; every other filter type opens
        // a value picker instead.
        if (filter is FilterBool) {
            updateStateAndExecuteIntent({ state ->
                val index = state.filterList?.indexOf(filter)
                when {
                    // Only a null filter list leaves the state unchanged.
                    index != null -> state.copy(
                        filterList = state.filterList?.update(index, filter.copy(value = !filter.value))
                    )
                    else -> state
                }
            }, ReviewsIntent.Init)
        } else {
            // processIntents runs on IO, so the dialog has to be shown from the UI thread.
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
                view?.showMessage((it.data as SuccessResponse.Success).message)
                // The answer is cleared on the same object and recorded in updatedItems, so the
                // row changes without reloading the list.
                review.answer = null
                updateItem(review)

                // Hide removed reviews and substitute locally edited ones
                val items = combine(
                    state.value?.reviews!!,
                    removedItems,
                    updatedItems
                ) { paging, d, u ->
                    paging.filter { !d.contains(it.id) }.map {
                        // An edited copy replaces the paged review with the same id.
                        when (val item = u.values.find { u -> u.id == it.id }) {
                            null -> it
                            else -> item
                        }
                    }
                }

                // updateState suspends, so it is started in a coroutine from this callback.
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
            // The server gets the trimmed reply, while the local answer below keeps the text as
            // typed.
            repository.apiReviewReply(review.id, reply.trim())
        }, {
            // The answer date comes from the device clock, not from the server.
            review.answer = Review.ReviewAnswer(reply, DateUtil.createDate(System.currentTimeMillis()))
            updateItem(review)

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

            App.showToast(it.data.message)
        }, {
            onError(it)
        })
    }

    internal suspend fun processFilter(filterId: String, filterValues: List<FilterValue>) {
        updateStateAndExecuteIntent({ state ->

            include(FilterSettingsModel(FilterTypeConst.REVIEWS, filterValues, filterId))

            state.copy(
                appliedFilterCount = filterValues.takeIf { it.isNotEmpty() }?.size ?: 0
            )
        }, ReviewsIntent.Init)
    }

    /**
     * The paging source captures filterList as it is now, so later filter changes apply only after
     * another Init.
     */
    internal suspend fun processInit() {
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
                        ) { _, list, response ->
                            viewModelScope.launch(Dispatchers.IO) {
                                // Runs after each page load. On success, it counts checked values
                                // across all FilterGroups (e.g. groups with 2 and 1 checked give
                                // 3). On failure, only the error is stored and the counts stay as
                                // they were.
                                updateState { current ->
                                    response.fold(
                                        onSuccess = { success ->
                                            val count = list?.filterIsInstance<FilterGroup>()?.flatMap { it.values }?.count { it.isChecked }
                                            current.copy(
                                                appliedFilterCount = count ?: 0,
                                                reviewsCount = success.reviewsCount,
                                                averageMark = success.mark
                                            )
                                        },
                                        onFailure = { error ->
                                            current.copy(error = error)
                                        }
                                    )
                                }
                            }
                        }
                    }
                ).flow
                    .cachedIn(viewModelScope)
            )
        }
    }
}
