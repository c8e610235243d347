/*
 * Shows a modal bottom sheet for choosing a reporting period and reports the choice through
 * onPeriodSelected. The selected period and a flag for the range picker are remembered inside the
 * sheet's content, and the same holders are passed to DateBottomSheetCardContent and the range
 * picker, so both can read and change them. Nothing is reported while the user edits: the ready
 * action sends the current selection, the for-all-time action sends null, and cancel only
 * dismisses. Each reporting action calls the callback before onDismiss.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Calendar
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.R

/**
 * onPeriodSelected may be null, in which case the ready and for-all-time actions only dismiss;
 * onDismiss is also what a swipe or outside tap triggers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateBottomSheet(
    sheetState: SheetState,
    onPeriodSelected: ((MainPeriod?) -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // dragHandle is an empty lambda, so no handle is drawn and the custom header row is the
    // sheet's top edge.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7),
        dragHandle = {}
    ) {
        // Both holders are remembered inside the sheet content, so they last only while that
        // content stays in composition; a sheet composed again starts over with the picker closed.
        val showRangePicker = remember { mutableStateOf(false) }
        // The default selection is a NowPeriod built from the calendar at first composition, and
        // it is what ready reports if the user changes nothing.
        val selectedPeriod = remember { mutableStateOf<MainPeriod>(NowPeriod(Calendar.getInstance())) }

        // The order of these titles is the page order of the pager.
        val tabTitles = listOf(
            stringResource(R.string.day),
            stringResource(R.string.week),
            stringResource(R.string.month),
            stringResource(R.string.period)
        )
        // The page count is read through a lambda from the title list, so it stays equal to the
        // number of titles, four here.
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })

        Column {
            // The two paddings stack: the first adds 24dp top and 16dp bottom with zero sides, and
            // the second adds 16dp on each side inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.margin_24dp),
                        end = 0.dp,
                        bottom = dimensionResource(R.dimen.margin_16dp)
                    )
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .rippleClickable(onClick = { onDismiss() }),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(colorResource(R.color.blue))
                )
                Text(
                    text = stringResource(R.string.period),
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = textMedium16().copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // The selection is handed to the callback before onDismiss, so the caller has the
                // period before the sheet is asked to close.
                Text(
                    text = stringResource(R.string.ready),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .rippleClickable(
                            onClick = {
                                onPeriodSelected?.invoke(selectedPeriod.value)
                                onDismiss()
                            }
                        ),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(colorResource(R.color.blue))
                )
            }
            Card(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_8dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    )
                    .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06))
            ) {
                // The mutable holders themselves are passed, not their values, so any change made
                // in the card is what ready reports and what the range picker is seeded from.
                DateBottomSheetCardContent(
                    pagerState = pagerState,
                    tabTitles = tabTitles,
                    selectedPeriod = selectedPeriod,
                    showRangePicker = showRangePicker
                )
            }
            // The click handler sits before the background and inner padding in the chain, so the
            // whole tinted pill is tappable while the 16dp top gap outside it is not; a tap
            // reports null and then dismisses.
            Text(
                text = stringResource(R.string.for_all_time),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .rippleClickable(
                        onClick = {
                            onPeriodSelected?.invoke(null)
                            onDismiss()
                        }
                    )
                    .background(
                        color = colorResource(R.color.red).copy(alpha = .15f),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_24dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                color = colorResource(R.color.red),
                fontSize = textSizeResource(R.dimen.text_size_14sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        }
        // The picker is drawn after the column, only while the flag is true, and is removed as
        // soon as either of its callbacks clears the flag.
        if (showRangePicker.value) {
            // The picker is seeded from the current selection, converted to milliseconds on each
            // recomposition while it is open.
            val millisStartDate = DateUtil.getMillis(selectedPeriod.value.start)
            val millisEndDate = DateUtil.getMillis(selectedPeriod.value.end)
            // Cancelling leaves the selection unchanged. A confirmed range replaces it with a
            // CustomPeriod, and any missing end falls back to the current time. For example, if
            // only a start arrives, the end becomes now. The result is still only reported when
            // ready is pressed.
            DateRangePicker(
                startDateMillis = millisStartDate,
                endDateMillis = millisEndDate,
                onRangeCancel = { showRangePicker.value = false },
                onRangeSelected = { start, end ->
                    selectedPeriod.value = CustomPeriod(
                        start = DateUtil.createDate(start ?: System.currentTimeMillis()),
                        end = DateUtil.createDate(end ?: System.currentTimeMillis())
                    )
                    showRangePicker.value = false
                }
            )
        }
    }
}
