/*
 * Draws a worker's paid-salary screen as three stacked sections: a date card, a retention item and
 * a card holding a period selector above a pager. PaidWorker collects paging data from
 * PaidWorkerState, and only the date card reads it. A single pager state is shared by
 * PagerIndicator and HorizontalPager, so the highlighted title and the shown page follow each
 * other. A preview function renders the screen from dummy state and operation values.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.paid.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.emptyFlow
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi.PaidWorkerState
import ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables.PagerIndicator
import ru.garnetix.beauty.business.feature_salary.z_others.retention.composables.ItemViewRetention
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

/**
 * Lays out its sections in a Column in a fixed order. Each card and the retention item take 16dp
 * start, end and top padding, so neighbouring sections sit 16dp apart.
 */
@Composable
fun PaidWorker(
    state: PaidWorkerState,
    operation: SalaryOperationsResponse.Operation,
) {

    // The pager looks up tab titles here by position. The list size has to match the page count of
    // 3 set below, or dateList[position] throws for an index past its end. For example, position 2
    // gives the third title.
    val dateList = listOf("День", "Неделя", "Месяц")

    // A null `state.operations` falls back to an empty flow, so no items are shown until it is
    // set. The paging items are collected once here and read
    // by the date row below.
    val itemsOperation = (state.operations ?: emptyFlow()).collectAsLazyPagingItems()
    // The pager starts on page 0, so the first title is selected at first. The page count is given
    // as a lambda returning 3, and rememberPagerState keeps the current page across
    // recompositions.
    val pagerState = rememberPagerState(pageCount = { 3 }, initialPage = 0)

    Column(
        Modifier
    ) {

        // The first card shows a label and the date of the first loaded operation on one row.
        Card(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp)
            ).fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ){

            // SpaceBetween puts the label at the start edge and the date at the end edge, and both
            // are centred vertically.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){

                Text(
                    text = "Дата",
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )

                // The list is empty until the first page has loaded
                Text(
                    text = (if (itemsOperation.itemCount > 0) itemsOperation[0]?.date else null) ?: "",
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
            }

        }

        // The amount is passed as a lambda that returns the fixed text "3000", not a value read
        // from state.
        ItemViewRetention(
            modifier = Modifier.crop().padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp)
            ),
            amount = { "3000" }
        )

        // The second card groups the period indicator with the pager it controls.
        Card(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp)
            ).fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {

            // The indicator gets the same pagerState as the pager below it and a title lambda that
            // maps each position into dateList.
            PagerIndicator(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ), state = pagerState,
                title = { position -> dateList[position] }
            )

            // Because it shares pagerState with the indicator, swiping here changes the selected
            // title.
            HorizontalPager(state = pagerState) {
            }
        }

    }

}


/**
 * Preview entry point, rendered with a background by the Compose tooling.
 */
@Composable
@Preview(showBackground = true)
fun PreviewAccruedSalaryScreen() {
    // State and operation are built from DummyData, DummySchemes and literal constructor values,
    // so the preview needs no network or repository.
    PaidWorker(
        state = PaidWorkerState(
            employeeId = 0,
            formulaCalculation = DummyData.schemes,
            categories = DummySchemes.categories
        ),
        operation = SalaryOperationsResponse.Operation(
            0,
            0, null, null, 3000f, null, null, null,
            Employee(0, null, "Aнжелика", 0, null, 0, null, null)
        )
    )
}
