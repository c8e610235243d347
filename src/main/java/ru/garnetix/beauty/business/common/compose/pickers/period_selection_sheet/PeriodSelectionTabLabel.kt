/*
 * Renders one tab title for the period selection tabs. The period type picks a localized string,
 * and the text turns blue while the pager's current page equals this tab's index.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textNormal16

internal class PeriodSelectionTabLabel(
    private val type: PeriodType,
    private val pagerState: PagerState,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The when has no else branch, so adding a new PeriodType value stops compilation until
        // that value gets a label.
        val text = when (type) {
            PeriodType.DAY -> stringResource(R.string.day)
            PeriodType.WEEK -> stringResource(R.string.week)
            PeriodType.MONTH -> stringResource(R.string.month)
            PeriodType.CUSTOM -> stringResource(R.string.custom_period)
        }
        // Long labels wrap to at most two lines and end with an ellipsis.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = textNormal16().copy(
                color = if (pagerState.currentPage == index) colorResource(R.color.blue) else colorResource(R.color.color_text)
            )
        )
    }
}
