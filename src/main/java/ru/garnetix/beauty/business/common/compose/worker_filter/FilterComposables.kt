/*
 * Shows a modal bottom sheet with a two-page pager for the list and categories views, filled with
 * content that FilterSheetContent builds from the filter state and callbacks. The label toggle and
 * search term are created here and handed down with the pager state, so the content shares that
 * state. Missing tab and item callbacks become no-op lambdas, while the apply and change callbacks
 * stay nullable.
 */
package ru.garnetix.beauty.business.common.compose.worker_filter

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue

@Composable
fun FilterSheet(
    state: FilterState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onTabSelected: ((Int) -> Unit)? = null,
    onItemSelected: ((Int) -> Unit)? = null,
    onApply: ((Boolean, Boolean) -> Unit)?,
    onWorkersChange: ((Boolean, Boolean) -> Unit)? = null,
    onCategoriesChange: ((Boolean, Boolean) -> Unit)? = null,
) {
    // Plain remember keeps the toggle across recompositions but resets it to false after a
    // configuration change.
    val enableLabels = remember { mutableStateOf(false) }
    val searchTerm = rememberSaveableWithVolatileInitialValue("")


    val pages = listOf(
        stringResource(R.string.list),
        stringResource(R.string.categories),
    )
    // The count lambda reads the pages list, so there are two pages, one for each title.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    ModalBottomSheet(
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding()
            .imePadding(),
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_07_or_gray_06),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The arguments are positional, so their order must match FilterSheetContent's parameters;
        // the returned value is then invoked to emit the content inside the sheet.
        FilterSheetContent(
            onDismiss,
            pagerState,
            state,
            onCategoriesChange,
            onWorkersChange,
            pages,
            onItemSelected ?: {},
            searchTerm,
            enableLabels,
            onTabSelected ?: {},
            onApply
        ).run { invoke() }
    }
}
