package ru.garnetix.beauty.business.feature_salary.z_others.all_operations.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import java.util.Calendar
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.OperationListItem
import ru.garnetix.beauty.business.feature_salary.common.PeriodPicker
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi.AllOperationsState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

@Composable
internal fun AllOperations(
    state: AllOperationsState,
    onOperationClicked: ((operation: SalaryOperationsResponse.Operation) -> Unit)? = null
) {
    // Precondition: state.operations must be non-null. A null value throws here instead of
    // rendering an empty list.
    val operations = state.operations?.collectAsLazyPagingItems()!!
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The period is built from the current time on every composition of this function.
        PeriodPicker(
            period = NowPeriod(Calendar.getInstance()),
            currentPeriodColor = colorResource(id = R.color.white_or_gray_06),
            arrowColor = colorResource(id = R.color.blue),
        )

        SelectTypeOperations()

        Card(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.white_or_gray_06)),
            content = {
                operations.let { items ->
                    items.let {
                        // Every index up to itemCount is read during composition, not lazily. Each
                        // items[i] access also tells Paging which position was viewed, so
                        // rendering the whole list can trigger loading of further pages.
                        for (i in 0 until items.itemCount) {
                            // An item not yet loaded is null in LazyPagingItems, so this throws if
                            // the loop reaches an unloaded position.
                            OperationListItem(items[i]!!, onOperationClicked)
                            val item = items[i]
                            item?.date
                        }
                    }
                }
            }
        )
    }
}

@Composable
internal fun SelectTypeOperations() {

    // Holds the one expanded filter card; null means every card is collapsed. A single value means
    // selecting a card collapses the previous one.
    var fullVisibilityFilter by remember {
        mutableStateOf<Pair<String, String>?>(null)
    }

    val list = listOf(
        "Начисление" to "11 000.00",
        "Выплата" to "11 000.00",
        "Удержание" to "11 000.00",
    )
    LazyRow(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Selection is compared by Pair value equality, so the name and amount strings together
        // identify a card. Entries with identical pairs would expand together.
        items(list) { schemeSingle ->
            Card(
                onClick = { fullVisibilityFilter = schemeSingle },
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(
                        id = R.color.white_or_gray_06
                    )
                ),
            ) {
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .height(32.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // animateContentSize animates the card's size as the amount line below appears
                    // or disappears.
                    Column(
                        modifier = Modifier
                            .animateContentSize()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = schemeSingle.first,
                            color = colorResource(id = R.color.gray_2),
                            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                            fontFamily = googleSansFamily
                        )
                        // The amount is shown only on the selected card.
                        AnimatedVisibility(
                            fullVisibilityFilter == schemeSingle, content = {
                                Text(
                                    text = "11 000.00",
                                    color = colorResource(id = R.color.black_or_white_00),
                                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                                    fontFamily = googleSansFamily
                                )
                            }
                        )
                    }

                    // The close icon shows only on the selected card. Tapping it resets the
                    // selection to null, collapsing that card without selecting another.
                    AnimatedVisibility(visible = fullVisibilityFilter == schemeSingle) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_secondary),
                            modifier = Modifier
                                .rippleClickable { fullVisibilityFilter = null }
                                .padding(8.dp),
                            contentDescription = "",
                            tint = colorResource(id = R.color.gray_2)
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
fun PreviewAllOperations() {
    AllOperations(
        state = AllOperationsState(
            currentScheme = 0,
            scheme = DummyData.schemes,
            categories = DummySchemes.categories
        )
    )
}

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
 * AnimatedVisibility content block.
 */
@Composable
private fun AnimatedVisibilityScope.SalaryAmountText() {
    Text(
        text = "11 000.00",
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(R.dimen.text_size_14sp),
        fontFamily = googleSansFamily
    )
}
