/*
 * Renders one worker's salary accrual details as a vertical stack of Material3 cards: a date
 * header, a tappable salary scheme card and a sale card. AccrualsWorkerSalary takes its data from
 * two separate inputs. The paged operations flow in the state is read only for the header date.
 * The explicit operation parameter supplies the sale card's employee name and amount. The
 * openSchemes callback is the only click handler passed in. The preview builds a state without an
 * operations flow, so it shows the empty-date path.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accruals.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.emptyFlow
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.accruals.mvi.AccrualsWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

/**
 * Keeps no data of its own apart from the paging collection, so callers own every value shown.
 * Each recomposition rereads state.operations and the operation parameter.
 */
@Composable
fun AccrualsWorkerSalary(
    state: AccrualsWorkerState,
    operation: SalaryOperationsResponse.Operation,
    openSchemes: () -> Unit
) {
    // A null state.operations is treated as an empty flow. collectAsLazyPagingItems collects
    // the paging flow inside composition, so this screen recomposes as pages load.
    val items = (state.operations ?: emptyFlow()).collectAsLazyPagingItems()
    // Padding is set on start, top and end only, so the last card has no bottom gap from whatever
    // follows this column.
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.margin_16dp),
            top = dimensionResource(id = R.dimen.margin_8dp),
            end = dimensionResource(id = R.dimen.margin_16dp)
        )
    ) {
        // Unlike the schemes card below, this header card has no onClick and is display only.
        Card(
            modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {
            // SpaceBetween pushes the label to the start edge and the date to the end edge of the
            // same row.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Дата", color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
                // The date comes from the first paged operation, not from the operation parameter.
                // The itemCount check keeps an empty list from being indexed. items[0] itself may
                // be null while that slot is still unloaded, and orEmpty turns both cases into "".
                // With the preview's null operations, itemCount is 0 and the text is empty.
                // Reading items[0] also counts as a paging access near index 0.
                Text(
                    text = (if (items.itemCount > 0) items[0]?.date else null).orEmpty(),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
            }
        }
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_8dp)
            ), text = "СХЕМА ЗАРПЛАТЫ", color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
            fontFamily = googleSansFamily
        )
        // Passing onClick makes the whole card a clickable surface, and every tap on it calls
        // openSchemes.
        Card(
            onClick = openSchemes,
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {
            Column(
                Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(
                        id = R.dimen.margin_12dp
                    )
                )
            ) {
                // The list comes from DummyData.schemes rather than state.schemes. take(1) passes
                // at most one scheme, and an empty source gives an empty list instead of throwing.
                SalarySchemes(DummyData.schemes.take(1))
            }
        }
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_8dp)
            ), text = "ПРОДАЖА", color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
            fontFamily = googleSansFamily
        )
        // Sale card laid out as two groups: an icon with the name on the left, and the amount with
        // an arrow on the right.
        Card(
            modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_06)
            )
        ) {
            // SpaceBetween sets the two inner rows apart, so a long name and the amount sit at
            // opposite edges.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // A fixed 36dp square, clipped so its corners round with the margin_8dp
                    // dimension as the radius.
                    Image(
                        painter = painterResource(id = R.drawable.sale_icon_2),
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)))
                    )
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_8dp)
                        )
                    ) {
                        // A null employee or a null name both resolve to an empty string, so the
                        // row keeps its height either way.
                        Text(
                            text = operation.employee?.name.orEmpty(),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                            fontFamily = googleSansFamily
                        )
                        // Fixed text, not read from the operation or the employee.
                        Text(
                            text = "+7 (900) 000-00-00", color = colorResource(id = R.color.gray_2),
                            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                            fontFamily = googleSansFamily
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // End alignment right-aligns the amount and the line below it, so they line up
                    // against the arrow.
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Plain toString adds no grouping or currency. With the preview's 3000f
                        // this renders as "3000.0".
                        Text(
                            text = operation.amount.toString(),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.End
                        )
                        // Fixed text, not derived from the operation or its date.
                        Text(
                            text = "5 января", color = colorResource(id = R.color.gray_2),
                            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                            fontFamily = googleSansFamily
                        )
                    }
                    // The arrow is tinted gray_2 to match the secondary text and is not clickable
                    // itself.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = "",
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        tint = colorResource(id = R.color.gray_2)
                    )
                }
            }
        }
    }
}

/**
 * Preview entry that renders the screen with category and scheme data from the dummy objects.
 */
@Preview
@Composable
fun PreviewAccrualsSalaryScreen() {
    // Setting operations to null sends the composable down its emptyFlow path, so the header date
    // shows as empty.
    val state = AccrualsWorkerState(
        categories = DummySchemes.categories,
        schemes = DummyData.schemes,
        operations = null
    )
    // Only name is given. The remaining constructor parameters fall back to their defaults.
    val employee = Employee(
        name = "Ирина"
    )
    // The trailing empty lambda fills openSchemes, so tapping the schemes card in the preview does
    // nothing.
    AccrualsWorkerSalary(
        state = state,
        operation = SalaryOperationsResponse.Operation(
            employee = employee,
            amount = 3000f
        )
    ) {

    }
}
