/*
 * Renders the salary operations screen: a horizontal row of filter chips above a card holding the
 * paged list of operations, plus the bottom sheets and the delete dialog those chips and list
 * items open. Each sheet is shown while its remembered Boolean flag is true. Each sheet's
 * onDismiss launches a hide helper in the remembered coroutine scope. User choices are not applied
 * here; they are turned into SalaryIntent values and passed to onIntent, so the chips and the list
 * only change when a new SalaryState comes back. The selected operation and the sheet flags are
 * shared with the card content, which can change them.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.worker_filter.FilterSheet
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.common.DateBottomSheet
import ru.garnetix.beauty.business.feature_salary.common.OperationBottomSheet
import ru.garnetix.beauty.business.feature_salary.common.RemoveOperationAlert
import ru.garnetix.beauty.business.feature_salary.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Shows the list only after paging settles. Before that, only the chip row is drawn. An empty
 * result gets one of two empty states, depending on whether any filter is active.
 */
@Composable
internal fun SalaryOperations(
    state: SalaryState,
    showOperation: ((Int) -> Unit)? = null,
    onIntent: (SalaryIntent) -> Unit,
) {

    // Scope outlives single callbacks, so hiding a sheet can keep running after the lambda that
    // started it returns.
    val coroutineScope = rememberCoroutineScope()

    // Each show flag is paired with a sheet state that skips the half-open position. The flag
    // decides whether the sheet is composed at all.
    val showFilter = remember { mutableStateOf(false) }
    val filterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both the filter and date dismiss handlers write to this object. Empty-state logic reads
    // filterApplied from it.
    val filterState = state.filterState

    val showDate = remember { mutableStateOf(false) }
    val dateSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showType = remember { mutableStateOf(false) }
    val typeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showOperationSheet = remember { mutableStateOf(false) }
    val operationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val showDeleteDialog = remember { mutableStateOf(false) }
    val deleteDialogState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Set from outside this function. Feeds the operation sheet and the delete branch, and is null
    // until an item is chosen.
    val selectedOperation = remember { mutableStateOf<SalaryOperationsResponse.Operation?>(null) }

    // Assigned on every recomposition, so the operation sheet's visibility follows the state flag.
    // A local change to showOperationSheet lasts only until the next recomposition.
    showOperationSheet.value = state.showSchemeOperationItemDialog

    val listState = rememberLazyListState()
    val operations: Flow<PagingData<SalaryOperationsResponse.Operation>>? = state.operations
    // state.operations must be non-null here; a null flow throws at the !! operator.
    val lazyPagingOperations = operations?.collectAsLazyPagingItems()!!
    // Recreated whenever the item count changes, starting at the current scroll position
    val scrollUpState = remember(lazyPagingOperations.itemCount) {
        LazyListState(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Separate scroll state for the chip row only, so scrolling the chips never moves the
        // operations list.
        val scrollState = rememberLazyListState()
        LazyRow(
            state = scrollState
        ) {
            // Chip with an empty click handler; it only shows the label.
            item {
                OperationFilter(
                    text = stringResource(ru.garnetix.beauty.business.feature_salary.R.string.operation_scheme),
                    onClick = {}
                )
            }
            // The worker filter chip appears only outside employee mode and when no single
            // employee is set (employeeId 0). In that case filterAlias must be non-null.
            if (!state.employeeMode && state.employeeId == 0) {
                item {
                    OperationFilter(
                        text = state.filterAlias!!,
                        onClick = {
                            showFilter.value = true
                        }
                    )
                }
            }
            // Label is the name of the first selected type, or the generic label when none is
            // selected.
            item {
                OperationFilter(
                    text = state.operationTypes.find { it.selected }?.name
                        ?: stringResource(ru.garnetix.beauty.business.feature_salary.R.string.operation_type),
                    onClick = {
                        showType.value = true
                    }
                )
            }
            // Shows the chosen period's title, or the generic period label while operationPeriod
            // is null.
            item {
                OperationFilter(
                    text = state.operationPeriod?.title
                        ?: stringResource(ru.garnetix.beauty.business.feature_salary.R.string.period),
                    onClick = {
                        showDate.value = true
                    }
                )
            }
            item {
                OperationFilter(
                    text = stringResource(ru.garnetix.beauty.business.feature_salary.R.string.more),
                    onClick = {}
                )
            }
        }
        lazyPagingOperations.apply {
            // Only one branch exists, so while the first load is in progress or has failed
            // (refresh Loading or Error, end of data not reached) nothing is drawn under the
            // chips.
            when {
                // Either condition is enough. Example: refresh Loading but append already at end
                // of pagination still shows the list.
                loadState.refresh is LoadState.NotLoading ||
                        loadState.append.endOfPaginationReached -> {
                    if (lazyPagingOperations.itemCount == 0) {
                        // Counts as filtered when any type is selected, a period is set, or the
                        // worker filter was applied. Only then is the reset-filters variant
                        // offered.
                        if (state.operationTypes.find { true == it.selected } != null
                            || state.operationPeriod != null
                            || filterState.filterApplied
                        ) {
                            SalaryEmptyFilter(onClick = { onIntent(SalaryIntent.ResetFilters) })
                        } else {
                            SalaryEmpty()
                        }
                    } else {
                        // Content and container colors both use color_card. Child texts therefore
                        // need their own colors to stay readable.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                    horizontal = dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.margin_16dp)
                                ),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(id = ru.garnetix.beauty.business.feature_salary.R.color.color_card),
                                contentColor = colorResource(id = ru.garnetix.beauty.business.feature_salary.R.color.color_card),
                            ),
                            shape = RoundedCornerShape(dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.card_corner_radius_12dp)),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 0.dp
                            )
                        ) {
                            // Receives the same selectedOperation and the operation and delete
                            // flags read further down. Whatever it writes to them decides which
                            // operation the sheet and the delete dialog act on.
                            SalaryOperationsCardContent(
                                lazyPagingOperations,
                                scrollUpState,
                                listState,
                                { showOperation?.invoke(it) },
                                onIntent,
                                state,
                                selectedOperation,
                                showOperationSheet,
                                showDeleteDialog
                            )
                        }
                    }
                }
            }
        }
    }

    // Dismissing goes through hideRemoveSheet in a coroutine. Confirming only clears the flag
    // after sending the intent.
    if (showDeleteDialog.value) {
        RemoveOperationAlert(
            state = deleteDialogState,
            onDismiss = { coroutineScope.launch { hideRemoveSheet(deleteDialogState, showDeleteDialog) } },
            onClear = {
                if (selectedOperation.value?.type != 5) {
                    // Operations of type 5 are deleted as payments, all others as operations. With
                    // no selection the id falls back to 0.
                    onIntent(SalaryIntent.DeleteOperation(selectedOperation.value?.id ?: 0))
                } else {
                    onIntent(SalaryIntent.DeletePayment(selectedOperation.value?.id ?: 0))
                }
                showDeleteDialog.value = false
            }
        )
    }

    // Filter sheet callbacks only map to intents. Worker and category selection state lives in
    // filterState and the reducer.
    if (showFilter.value) {
        FilterSheet(
            state = filterState,
            sheetState = filterSheetState,
            onDismiss = {
                filterState.showFilter = false
                coroutineScope.launch { hideFilterSheet(filterSheetState, showFilter) }
            },
            onTabSelected = { id -> onIntent(SalaryIntent.CheckWorker(id)) },
            onItemSelected = { id -> onIntent(SalaryIntent.CheckCategory(id)) },
            onApply = { checked, isWorker ->
                onIntent(SalaryIntent.CheckAll(checked, isWorker))
            },
            onWorkersChange = { applied, isWorker ->
                onIntent(SalaryIntent.FilterApply(applied, isWorker))
            },
            onCategoriesChange = null
        )
    }
    // Its dismiss handler also resets filterState.showFilter, the same as the worker filter sheet.
    if (showDate.value) {
        DateBottomSheet(
            sheetState = dateSheetState,
            onPeriodSelected = { period -> onIntent(SalaryIntent.OperationPeriod(period)) },
            onDismiss = {
                filterState.showFilter = false
                coroutineScope.launch { hideDateFilterSheet(dateSheetState, showDate) }
            }
        )
    }
    // Dismissal hands onIntent and the current state to the hide helper, along with the flag.
    if (showType.value) {
        TypeBottomSheet(
            items = state.operationTypes,
            sheetState = typeSheetState,
            onTypeItemClicked = { type -> onIntent(SalaryIntent.OnTypeClick(type)) },
            onAllTypesSelected = { listOfTypes -> onIntent(SalaryIntent.OnChangeOperationTypes(listOfTypes)) },
            onDismiss = { coroutineScope.launch { hideTypesFilterSheet(typeSheetState, onIntent, state, showType) } }
        )
    }
    // Every field except type comes from selectedOperation. With nothing selected, amount becomes
    // the text "null" because toString is called on a nullable value. Edit and delete rights come
    // from the project's salary permissions.
    if (showOperationSheet.value) {
        OperationBottomSheet(
            position = selectedOperation.value?.id ?: 0,
            date = selectedOperation.value?.date,
            comment = selectedOperation.value?.comment,
            amount = selectedOperation.value?.amount.toString(),
            type = state.operationType,
            employee = selectedOperation.value?.employee,
            isEnabled = state.project.canEditSalary(),
            isDeletable = state.project.canDeleteSalary(),
            sheetState = operationSheetState,
            onDismiss = {
                coroutineScope.launch {
                    hideAccuralItemSheet(
                        operationSheetState,
                        state,
                        showOperationSheet
                    )
                }
            },
            onSave = { sendRequest, sendFRequest ->
                onIntent(SalaryIntent.SaveOperation(sendRequest, sendFRequest))
            },
            onRemove = { id -> onIntent(SalaryIntent.DeleteOperation(id)) }
        )
    }
}

/**
 * Clickable chip showing a label followed by a down chevron. Unselected chips use white_or_black
 * at 30% alpha and selected chips use opaque blue. Every call in this function uses the default
 * selected = false, and the label text is white in both cases.
 */
@Composable
fun OperationFilter(text: String, selected: Boolean = false, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .padding(end = dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.margin_8dp))
            .wrapContentWidth()
            .wrapContentHeight(),
        onClick = onClick,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = if (selected) ru.garnetix.beauty.business.feature_salary.R.color.blue
            else ru.garnetix.beauty.business.feature_salary.R.color.white_or_black).copy(alpha = if (selected) 1f else 0.3f),
            contentColor = colorResource(id = if (selected) ru.garnetix.beauty.business.feature_salary.R.color.blue
            else ru.garnetix.beauty.business.feature_salary.R.color.white_or_black).copy(alpha = if (selected) 1f else 0.3f)
        ),
        shape = RoundedCornerShape(dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.card_corner_radius_8dp))
    ) {
        // Label and chevron share one Text through inline content. This keeps the icon on the text
        // baseline flow instead of sizing it as a separate Row child.
        Row(verticalAlignment = Alignment.Top) {
            val annotatedText = buildAnnotatedString {
                append(text)
                // This key must match the key in the inlineContent map below; otherwise the
                // chevron is not drawn.
                appendInlineContent("imageId")
            }
            // Placeholder reserves a 20sp by 12sp box centered on the text line. The chevron icon
            // is drawn inside that box.
            val inlineContent = mapOf(
                "imageId" to InlineTextContent(
                    Placeholder(
                        20.sp,
                        12.sp,
                        PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    // contentDescription is null, so accessibility services read only the chip
                    // label.
                    Icon(
                        painter = painterResource(id = ru.garnetix.beauty.business.feature_salary.R.drawable.ic_chevron_down),
                        tint = colorResource(id = ru.garnetix.beauty.business.feature_salary.R.color.black_or_white),
                        contentDescription = null
                    )
                }
            )
            // Right padding is 8dp, half the 16dp on the left, because the chevron placeholder
            // already adds width after the label.
            Text(
                text = annotatedText,
                inlineContent = inlineContent,
                style = textNormal14().copy(color = colorResource(id = ru.garnetix.beauty.business.feature_salary.R.color.white)),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.margin_16dp),
                        end = dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.margin_8dp)
                    )
                    .padding(
                        vertical = dimensionResource(id = ru.garnetix.beauty.business.feature_salary.R.dimen.margin_8dp)
                    )
            )
        }
    }
}
