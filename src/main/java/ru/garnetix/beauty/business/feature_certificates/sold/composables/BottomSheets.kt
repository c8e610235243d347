/*
 * Builds the two modal bottom sheets used to filter sold certificates: one lists certificate
 * templates as selectable rows, and the other picks a start and end date for a period. Each sheet
 * remembers its own SheetState, a coroutine scope and a boolean flag. Closing launches a coroutine
 * that hides the sheet and then clears the flag, while the caller's onDismiss runs at once without
 * waiting for the animation. Selection and dates are not stored here: the sheets render what the
 * caller passes in and report clicks and picked dates through callbacks, so the caller must supply
 * new values for changes to appear.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R as BR
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.CertificateForFilter
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

/**
 * Hosts the template list in a ModalBottomSheet and passes the sheet state, scope and flag created
 * here down to the TemplateFilterBottomSheet overload that renders the content, along with the
 * caller's callbacks.
 */
@Composable
fun TemplateFilterBottomSheet(
    templates: List<CertificateForFilter>,
    onCertificateClick: (CertificateForFilter) -> Unit,
    onResetClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The dismiss helper sets this flag to false once hide() has finished; it is also passed to
    // the content overload.
    val isSheetOpened = remember { mutableStateOf(false) }
    // The scope is tied to this composable, so a pending hide coroutine is cancelled if the sheet
    // leaves composition.
    val scope = rememberCoroutineScope()

    // onDismissRequest fires on a swipe down or an outside tap; onDismiss is called right after
    // the hide is launched, so the caller hears of it before the animation ends.
    ModalBottomSheet(
        onDismissRequest = {
            scope.dismissTemplateFilterSheet(state, isSheetOpened)
            onDismiss()
        },
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding()
            .imePadding(),
        sheetState = state,
        containerColor = colorResource(id = BR.color.gray_7),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        TemplateFilterBottomSheet(
            onResetClick = onResetClick,
            templates = templates,
            onCertificateClick = onCertificateClick,
            coroutineScope = scope,
            modalBottomSheetState = state,
            onDismiss = onDismiss,
            isSheetOpenedDelegate = isSheetOpened
        )
    }
}

// Hides the sheet, then marks it as closed.
internal fun CoroutineScope.dismissTemplateFilterSheet(
    state: SheetState,
    isSheetOpened: MutableState<Boolean>
) {
    // hide() suspends until the sheet is off screen, so the flag flips only afterwards; if the
    // scope is cancelled during the animation, the flag is left as it was.
    launch {
        state.hide()
        isSheetOpened.value = false
    }
}

/**
 * One selectable row made of a radio button, a card thumbnail and a title. The whole row and the
 * radio button both call onCertificateClick with the same filter. The checked state comes only
 * from filter.isSelected, so the radio changes only when the caller emits an updated item.
 */
@Composable
fun TemplateFilterItem(
    filter: CertificateForFilter,
    onCertificateClick: (CertificateForFilter) -> Unit
) {
    Row(
        modifier = Modifier
            .rippleClickable { onCertificateClick(filter) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = filter.isSelected,
            onClick = {
                onCertificateClick(filter)
            }
        )
        // An empty backgroundLink falls back to a gradient box of the same 64dp height and 1.58
        // ratio, about 101dp wide (64 × 1.58), so rows line up whether or not a picture exists.
        if (filter.backgroundLink.isNotEmpty()) {
            // ContentScale.Crop fills the rounded 64dp-tall frame, trimming image edges that don't
            // match the 1.58 ratio.
            AsyncImage(
                model = filter.backgroundLink,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    )
                    .height(64.dp)
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .wrapContentSize(Alignment.CenterStart)
                    .aspectRatio(1.58f),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    )
                    .height(64.dp)
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF83C5FF),
                                Color(0xFF98A9DE),
                            )
                        )
                    )
                    .aspectRatio(1.58f)
            )
        }
        // weight(1f) gives the title all the width left after the radio button and thumbnail, so a
        // long title wraps instead of pushing the thumbnail aside.
        Text(
            text = filter.title,
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(id = R.dimen.margin_8dp),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp,
                ),
            style = textNormal16()
        )
    }
}

@Preview
@Composable
fun TemplateFilterItemPreview() {
    val filter = CertificateForFilter(
        9890,
        "morbi",
        "",
        false
    )
    TemplateFilterItem(filter) {}
}

@Preview
@Composable
fun TemplateFilterBottomSheetPreview() {
    // Renders the outer sheet with an empty template list and no-op reset, click and dismiss
    // callbacks.
    TemplateFilterBottomSheet(emptyList<CertificateForFilter>(), {}, {}, {})
}

/**
 * Shows a period picker: a close icon, a two-column table of begin and end labels with their
 * current dates, and a confirm button. Tapping a date sets a flag that composes a DatePicker. A
 * picked date goes to onStartDateChanged or onEndDateChanged as millis from DateUtil.getMillis,
 * and it is displayed only once the caller passes a new period.
 */
@Composable
fun PeriodSelectSheet(
    period: FilterPeriod,
    onStartDateChanged: (Long) -> Unit,
    onEndDateChanged: (Long) -> Unit,
    onConfirmClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // Unlike the template sheet, this sheet keeps the partially expanded stop.
    val state = rememberModalBottomSheetState()
    val isSheetOpened = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The start and end pickers have separate flags; each flag is cleared only by its own picker's
    // onDismissRequest.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }

    ModalBottomSheet(
        onDismissRequest = {
            scope.dismissPeriodSheet(state, isSheetOpened)
            onDismiss()
        },
        modifier = Modifier
            .statusBarsPadding()
            .imePadding(),
        sheetState = state,
        containerColor = colorResource(id = BR.color.gray_7),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = 0.dp,
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(id = R.dimen.margin_12dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = 0.dp,
                    )
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The close icon runs the same steps as a swipe dismissal: launch the hide, then
                // notify the caller.
                Image(
                    modifier = Modifier
                        .rippleClickable {
                            scope.dismissPeriodSheet(state, isSheetOpened)
                            onDismiss()
                        }
                        .size(dimensionResource(id = R.dimen.margin_16dp))
                        .align(Alignment.TopEnd),
                    alignment = Alignment.TopEnd,
                    painter = painterResource(id = R.drawable.ic_close_secondary),
                    contentDescription = null,
                )
            }

            Text(
                text = stringResource(id = R.string.choose_period),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.margin_16dp),
                ),
                textAlign = TextAlign.Center,
                style = textNormal16()
            )
            Separator()
            // The left column holds the labels and the right column the matching dates, each
            // weighted 1 so the halves are equal; the 24dp text heights and the matching
            // separators keep begin and end on the same rows across both columns.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.margin_24dp)),
                        text = stringResource(id = R.string.begin),
                        style = textNormal18(),
                    )

                    Separator()

                    Text(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.margin_24dp)),
                        text = stringResource(id = R.string.end),
                        style = textNormal18(),
                    )
                }

                VerticalSeparator(
                    modifier = Modifier.height(height = dimensionResource(id = R.dimen.min_height_48dp))
                )

                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // Shows the start date formatted by DateUtil.createDottedDate in blue,
                    // right-aligned; tapping it opens the start picker.
                    Text(
                        modifier = Modifier
                            .rippleClickable { showStartDatePicker.value = true }
                            .height(dimensionResource(id = R.dimen.margin_24dp))
                            .align(Alignment.End),
                        text = DateUtil.createDottedDate(period.startMillis),
                        style = textNormal18().copy(color = colorResource(id = R.color.blue)),
                    )

                    Separator()

                    // Same as the start date, but reads period.endMillis and opens the end picker.
                    Text(
                        modifier = Modifier
                            .rippleClickable { showEndDatePicker.value = true }
                            .height(dimensionResource(id = R.dimen.margin_24dp))
                            .align(Alignment.End),
                        text = DateUtil.createDottedDate(period.endMillis),
                        style = textNormal18().copy(color = colorResource(id = R.color.blue)),
                    )
                }
            }
            Separator()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
            // onConfirmClicked runs before the hide is launched and before onDismiss, so the
            // caller can apply the period while the sheet is still composed.
            GradientButton(
                text = stringResource(id = R.string.ready_text_button),
                onClick = {
                    onConfirmClicked()
                    scope.dismissPeriodSheet(state, isSheetOpened)
                    onDismiss()
                }
            )
            // The pickers sit inside the sheet's column, so they can appear only while the sheet
            // content is composed.
            if (showStartDatePicker.value) {
                DatePicker(
                    onDateSelected = {
                        with(it) {
                            // The day, the zero-based month ordinal and the year of the picked
                            // date are turned into millis by DateUtil.getMillis before being
                            // reported.
                            onStartDateChanged(
                                DateUtil.getMillis(
                                    dayOfMonth,
                                    month.ordinal,
                                    year
                                )
                            )
                        }
                    },
                    onDismissRequest = { showStartDatePicker.value = false },
                    minDate = DateUtil.getMillis(1, 1, 2020),
                    maxDate = System.currentTimeMillis(),
                )
            }
            if (showEndDatePicker.value) {
                // The end picker gets the current start as its lower bound, and both pickers get
                // the current time as their upper bound, read again at each recomposition.
                DatePicker(
                    onDateSelected = {
                        with(it) {
                            onEndDateChanged(
                                DateUtil.getMillis(
                                    dayOfMonth,
                                    month.ordinal,
                                    year
                                )
                            )
                        }
                    },
                    onDismissRequest = { showEndDatePicker.value = false },
                    minDate = period.startMillis,
                    maxDate = System.currentTimeMillis(),
                )
            }
        }
    }
}

// Hides the sheet, then marks it as closed.
private fun CoroutineScope.dismissPeriodSheet(
    state: SheetState,
    isSheetOpened: MutableState<Boolean>
) {
    // Same steps as dismissTemplateFilterSheet, but private to the period sheet.
    launch {
        state.hide()
        isSheetOpened.value = false
    }
}

@Preview
@Composable
fun PeriodSelectSheetPreview() {
    val period = FilterPeriod(startMillis = 9455L, endMillis = 9613L)
    // The trailing lambda fills onDismiss; the three positional lambdas are the start, end and
    // confirm callbacks.
    PeriodSelectSheet(period = period, {}, {}, {}) {}
}
