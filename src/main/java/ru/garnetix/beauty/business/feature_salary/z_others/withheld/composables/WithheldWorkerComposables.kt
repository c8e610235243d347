/*
 * Renders a worker's withheld-salary screen as a column of three blocks: a card with the "Дата"
 * label and the date of the first loaded paging item, a retention item view, and a card with a
 * page indicator above a three-page horizontal pager. The paging flow from WithheldWorkerState is
 * collected into lazy paging items, and only the first item's date is read from it. PagerIndicator
 * and HorizontalPager share one pager state, so both show the same current page.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.withheld.composables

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

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables.PagerIndicator
import ru.garnetix.beauty.business.feature_salary.z_others.retention.composables.ItemViewRetention
import ru.garnetix.beauty.business.feature_salary.z_others.withheld.mvi.WithheldWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

@Composable
fun WithheldWorker(
    state: WithheldWorkerState, operation: SalaryOperationsResponse.Operation
) {
    // Indexed by pager page, so its size must match the page count given to rememberPagerState.
    // With 3 pages, page 2 maps to "Месяц". A fourth page would make titles[page] throw
    // IndexOutOfBoundsException.
    val titles = listOf(
        "День",
        "Неделя",
        "Месяц"
    )
    // Null while state.operations is null; the date text then stays empty.
    val lazyPagingSalaryWorkerItems = state.operations?.collectAsLazyPagingItems()
    // The lambda supplies the page count. The state is remembered, so the current page survives
    // recomposition while this composable stays in the composition.
    val pagerState = rememberPagerState { 3 }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                )
                .fillMaxWidth(), colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Дата",
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
                // Shows the first paging item's date, or an empty string when there is no flow or
                // nothing has loaded yet.
                Text(
                    text = if (lazyPagingSalaryWorkerItems != null && lazyPagingSalaryWorkerItems.itemCount > 0) {
                        // Indexing LazyPagingItems returns null for an item that has not loaded
                        // yet, and it also tells Paging which position was accessed, which can
                        // trigger further loads. orEmpty turns a null item or a null date into "".
                        lazyPagingSalaryWorkerItems[0]?.date.orEmpty()
                    } else {
                        ""
                    },
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
            }
        }
        ItemViewRetention(
            modifier = Modifier
                .crop()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp)
                )
        ) {
        }
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                )
                .fillMaxWidth(), colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {
            // Gets the same pagerState as the pager below, plus a lambda that maps each page index
            // to its label.
            PagerIndicator(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                pagerState = pagerState,
                titles = { page -> titles[page] }
            )
            // With userScrollEnabled set to false, swiping does not change pages. The page changes
            // only through calls on pagerState, such as scrollToPage or animateScrollToPage.
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = false
            ) {
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewWithheldSalaryScreen() {
    // Builds the state with scheme type 0 and dummy schemes and categories, plus an operation of
    // amount 3000f for one employee.
    WithheldWorker(
        state = WithheldWorkerState(
            selectedSchemesType = 0,
            dummySchemes = DummyData.schemes,
            categoriesList = DummySchemes.categories
        ),
        operation = SalaryOperationsResponse.Operation(amount = 3000f, employee = Employee(
            fullName = "Aнжелика"
        )
        )
    )
}
