/*
 * Lays out an accrued-salary screen as one vertically scrolling column: a filter card, a stats
 * table card, a two-page swipeable chart carousel with its indicator, and a card for the
 * operations list. The carousel and the indicator share one pager state. Chart labels come from
 * the dummy category list, and the paged operations are read from AccruedWorkerState.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import ru.garnetix.beauty.business.common.compose.PagerIndicator
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi.AccruedWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

/**
 * Column is both the layout and the return value. verticalScroll lets the stacked cards and pager
 * grow past the screen height, and horizontal centring places the pager indicator under the
 * carousel.
 */
@Composable
fun AccruedSalary(
    state: AccruedWorkerState,
    operation: SalaryOperationsResponse.Operation,
) = Column(
    modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The filter and stats cards use the same start, top and end margins but no bottom margin, so
    // the top padding of the following card sets the 16dp gap between them.
    Card(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.white_or_gray_06)),
    )
    {
        SalaryFilterView()
    }

    Card(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.white_or_gray_06)),
    ) {
        StatsTableAccrued()
    }


    // каруселька
    val pagerState = rememberPagerState(pageCount = {
        2
    })
    // The page lambda receives index 0 or 1 from the page count of 2. Labels are rebuilt for each
    // page with type = index, so each page asks for labels of its own chart type from the same
    // category list.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(12.dp),
    ) { index ->
        val labels = getLabelsForWorkerChart(
            type = index,
            workerCategories = DummySchemes.categories
        )
        // Index 0 shows the services chart and index 1 the categories chart. With two pages no
        // other index occurs, so the when has no else branch. Both pages pass
        // currentSegmentAccrued = 0.
        when (index) {
            0 -> ServicesStatsChart(
                currentSegmentAccrued = 0,
                labels = labels,
                imageRes = StatsChartType.SERVICES.image,
                headerTitle = stringResource(R.string.orders_services_title)
            )

            1 -> ServicesStatsChart(
                currentSegmentAccrued = 0,
                labels = labels,
                imageRes = StatsChartType.CATEGORIES.image,
                headerTitle = stringResource(R.string.categories)
            )
        }
    }
    // It takes the same pagerState as the carousel, so it follows the page the user swiped to.
    PagerIndicator(pagerState = pagerState)

    // лист начисленных операций
    Spacer(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth()
    )


    // Because of the safe call, paging items are collected only when the state holds an operations
    // flow; with the default null, nothing is collected.
    state.operations?.collectAsLazyPagingItems()

    Card(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_16dp),
        ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.white_or_gray_06),
        )
    ) {
        AccruedOperationsList(operations = null) {

        }
    }
}


/**
 * The preview state leaves operations null, so the screen renders without a paging flow. The
 * operation argument names one employee with a salary sum of 3000.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
fun PreviewAccruedSalaryScreen(
) {
    AccruedSalary(
        state = AccruedWorkerState(
            currentSegment = 0,
            schemes = DummyData.schemes,
            workerCategories = DummySchemes.categories
        ),
        operation =
        SalaryOperationsResponse.Operation(
            sumSalary = 3000f,
            employee = Employee(
                name = "Aнжелика"
            )
        )
    )
}
