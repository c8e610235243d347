/*
 * Renders the reviews screen: a lazy list of an awards header, filter chips with sort, and review
 * cards, or an empty placeholder when nothing is loaded and no filter is selected. Review rows
 * come from paging items collected from the state, and from the cached list in the state while
 * paging holds no items. Row callbacks store the tapped review in local state, which the answer
 * sheet then reads to prefill and save a reply. Other actions go out as intents through onIntent
 * or straight to the navigation callbacks.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_filter.composables.FilterChipsWithSort
import ru.garnetix.beauty.business.feature_reviews.R
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

/**
 * State and intents drive the content, while navigation goes through the callbacks; the selected
 * review and the sheet flag are held locally across recompositions.
 */
@Composable
internal fun Reviews(
	state: ReviewsState,
	onIntent: (ReviewsIntent) -> Unit,
	onRatingClicked: () -> Unit,
	onAwardsClicked: (ReviewsResponse.Awards) -> Unit,
	onHintClicked: () -> Unit,
	onAwardsPresentationClicked: (companyId: String) -> Unit,
	onClientClicked: (clientId: Int) -> Unit,
	onImageClicked: (List<PhotoUi>, Int) -> Unit,
) {
	val scope = rememberCoroutineScope()
	val listState = rememberLazyListState()
	val review = remember {
		mutableStateOf<Review?>(null)
	}
	// Requires state.reviews to be non-null whenever this runs, since the forced unwrap throws
	// otherwise.
	val pagingItems = state.reviews?.collectAsLazyPagingItems()!!
	val showAnswer = remember {
		mutableStateOf(false)
	}
	val answerSheetState = rememberModalBottomSheetState()
	// Copy of the list position, recreated whenever the item count changes; used while the list is empty
	val listStateForCount = remember(pagingItems.itemCount) {
		LazyListState(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
	}
	// Example: with no paging items and five cached reviews, size is 5 and the rows read the
	// cache; once paging holds twelve items, size becomes 12 and the cache is ignored.
	val size = if (pagingItems.itemCount == 0) state.reviewsCache.size else pagingItems.itemCount
	// The remembered listState is attached only while there are rows, and the copy holding its
	// last position is attached while the list is empty.
	val lazyListState = if (size == 0) listStateForCount else listState

	val selectedFilters = state.filterList?.filter { it.isSelected() }
	// The placeholder needs no rows, idle loading and no selected filter. When a filter is
	// selected, the list stays so the chips remain reachable to change it.
	if (size == 0 && pagingItems.loadState.isIdle && selectedFilters.isNullOrEmpty()) {
		EmptyReviews(onHintClicked = onHintClicked)
	} else {
		LazyColumn(
			modifier = Modifier.fillMaxWidth().animateContentSize(),
			state = lazyListState,
		) {
			item {
				AwardsButtons(
					state = state,
					onRatingClicked = onRatingClicked,
					onAwardsClicked = { awards -> awards?.let(onAwardsClicked) },
					onAwardsPresentationClicked = onAwardsPresentationClicked,
				)
			}
			item {
				FilterChipsWithSort(
					title = stringResource(id = R.string.marks_and_reviews),
					filterItems = state.filterList,
					sortValues = state.sorts,
					onSortClick = { filter -> onIntent(ReviewsIntent.LoadSortIfNeeded(filter)) },
					onSortSelected = { sort -> onIntent(ReviewsIntent.SelectSort(sort)) },
					onItemClick = { filter -> onIntent(ReviewsIntent.CheckFilter(filter)) },
					onAllClick = { onIntent(ReviewsIntent.Reset) },
				)
			}
			if (size == 0 && pagingItems.loadState.isIdle) {
				val selectedFilters = state.filterList?.map { it.isSelected() }
				if (!selectedFilters.isNullOrEmpty()) {
					// With no results under the current filters, a card with a Reset button is
					// shown instead of review rows.
					item {
						Card(
							modifier = Modifier
								.padding(start = 16.dp, end = 16.dp, top = 16.dp)
								.fillMaxWidth(),
							colors = CardDefaults.cardColors(
								containerColor = colorResource(R.color.white_or_gray_06),
							),
						) {
							Column(
								modifier = Modifier
									.padding(vertical = dimensionResource(id = R.dimen.margin_16dp))
									.fillMaxWidth(),
								verticalArrangement = Arrangement.Center,
								horizontalAlignment = Alignment.CenterHorizontally,
							) {
								Text(
									text = stringResource(R.string.service_search_empty),
									style = textMedium16(),
								)
								Text(
									text = stringResource(R.string.text_change_search),
									modifier = Modifier
										.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
									style = textNormal14(),
								)
								Box(
									modifier = Modifier
										.padding(top = dimensionResource(id = R.dimen.margin_8dp))
										.clip(RoundedCornerShape(8.dp))
										.rippleClickable(
											onClick = { onIntent.invoke(ReviewsIntent.Reset) },
										)
										.background(
											color = colorResource(id = R.color.red).copy(alpha = 0.15f),
										),
									contentAlignment = Alignment.Center,
								) {
									Text(
										text = stringResource(R.string.reset),
										modifier = Modifier
											.padding(
												horizontal = dimensionResource(id = R.dimen.margin_12dp),
												vertical = dimensionResource(id = R.dimen.margin_4dp),
											),
										style = textNormal14().copy(
											color = colorResource(id = R.color.red),
										),
									)
								}
							}
						}
					}
					// Ends the list builder here, so neither the review rows nor the bottom spacer
					// are added.
					return@LazyColumn
				}
			}
			// Reading pagingItems by index also tells paging which positions are in view, which
			// drives loading of further pages.
			items(size) { index ->
				val reviewItem = if (pagingItems.itemCount == 0) {
					// Returns null for an index past the end of the cache, and ReviewItem receives
					// that null.
					state.reviewsCache.getOrNull(index)
				} else {
					pagingItems[index]
				}
				// Each callback first stores this row's review, so the share and delete intents
				// and the answer sheet act on the tapped review.
				ReviewItem(
					review = reviewItem,
					onClientClicked = onClientClicked,
					onShareClicked = {
						review.value = reviewItem
						review.value?.let { onIntent(ReviewsIntent.Share(it)) }
					},
					onReplyClicked = {
						review.value = reviewItem
						showAnswer.value = true
					},
					onDeleteReplyClicked = {
						review.value = reviewItem
						review.value?.let { onIntent(ReviewsIntent.DeleteAnswer(it)) }
					},
					onImageClicked = onImageClicked,
				)
			}
			item {
				Spacer(modifier = Modifier.height(16.dp))
			}
		}
	}
	// The sheet is prefilled with the stored review's existing answer, or empty text when it has
	// none. Save sends the text together with that review.
	if (showAnswer.value) {
		AnswerSheet(
			answer = review.value?.answer?.answerText ?: "",
			onSave = { text ->
				review.value?.let { onIntent(ReviewsIntent.SaveAnswer(text, it)) }
			},
			onDismiss = {
				scope.launch {
					// hide suspends until the sheet's animation ends, and only then is the flag
					// cleared so the sheet leaves composition.
					answerSheetState.hide()
					showAnswer.value = false
				}
			},
			sheetState = answerSheetState,
		)
	}
}
