/*
 * Draws a three-row filter list for salary schemes inside a column: all, current and future. Each
 * row index is mapped to a filter value and a title through matching `when` blocks. Tapping a row
 * reports that filter through the intent callback. A check icon marks the row whose filter equals
 * the selected filter in the state held by the class.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.FilterSalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

/**
 * Holds the intent callback and the state snapshot that `Content` reads, so the check mark can
 * only move when a new state is supplied.
 */
class SalarySchemesFilterContent(
    private val onIntent: (SalarySchemesIntent) -> Unit,
    private val state: SalarySchemesState,
) {
    @Composable
    fun ColumnScope.Content() {
        // Rows in order: 0 = all, 1 = current, 2 = future
        repeat(3) { index ->
            if (index != 0) Separator()
            // Index 0 falls to the else branch and means ALL. This mapping must stay in step with
            // the title mapping and the check conditions below.
            val filter = when (index) {
                1 -> FilterSalarySchemes.CURRENT
                2 -> FilterSalarySchemes.FUTURE
                else -> FilterSalarySchemes.ALL
            }
            // A click only sends `OnFilterSelect`. The highlight changes only after the caller
            // rebuilds this content with a state whose `selectedFilter` has changed.
            Row(
                modifier = Modifier
                    .rippleClickable { onIntent(SalarySchemesIntent.OnFilterSelect(filter)) }
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_8dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_8dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same index order as the filter mapping above, so changing one without
                // the other would label a row with the wrong filter.
                val title = when (index) {
                    1 -> stringResource(R.string.salary_schemes_type_current)
                    2 -> stringResource(R.string.salary_schemes_type_future)
                    else -> stringResource(R.string.salary_schemes_type_all)
                }
                // `weight(1f)` gives the title the remaining width, which pushes the check icon to
                // the row's end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = textNormal14()
                )
                // Each check compares both the index and the selected filter. For example, with
                // FUTURE selected, only the row at index 2 shows the icon.
                if (index == 0 && state.selectedFilter == FilterSalarySchemes.ALL)
                    Image(
                        painter = painterResource(R.drawable.ic_check_blue),
                        contentDescription = null
                    )
                if (index == 1 && state.selectedFilter == FilterSalarySchemes.CURRENT)
                    Image(
                        painter = painterResource(R.drawable.ic_check_blue),
                        contentDescription = null
                    )
                if (index == 2 && state.selectedFilter == FilterSalarySchemes.FUTURE)
                    Image(
                        painter = painterResource(R.drawable.ic_check_blue),
                        contentDescription = null
                    )
            }
        }
    }
}
