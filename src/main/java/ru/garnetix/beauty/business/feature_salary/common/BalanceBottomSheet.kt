/*
 * Shows a modal bottom sheet where the user picks one of eight balance kinds, grouped under three
 * headings: period start, within the selected period, and period end. BalanceBottomSheet lays out
 * the groups and hands the same selectedItem and callbacks to every BalanceTypeItem row. Each row
 * carries a fixed string code. A tap reports that code through onBalanceSelected and then calls
 * onDismiss, so one tap both selects and closes the sheet. Only the row whose code equals
 * selectedItem shows a tinted check mark.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.Title
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary.R

/**
 * The caller owns sheetState and decides when the sheet is shown. selectedItem is compared against
 * the hard-coded row codes below. When onBalanceSelected is left null, tapping a row only
 * dismisses the sheet without reporting anything.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BalanceBottomSheet(
    selectedItem: String,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onBalanceSelected: ((String) -> Unit)? = null
) {
    // Swiping the sheet away or tapping outside it goes through onDismissRequest, which calls
    // onDismiss without any code being reported.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7)
    ) {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The period-start and period-end headings are uppercased here, while the in-period
            // heading below is shown as the resource text.
            Title(
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.on_period_start).uppercase()
            )

            DefaultCard(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                color = colorResource(id = R.color.white_or_black)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Several rows share the label "remain" (codes payroll_balance_begin, balance
                    // and payroll_balance_end), so only the code tells them apart, both for the
                    // check mark and for what onBalanceSelected receives.
                    BalanceTypeItem(
                        selectedItem = selectedItem,
                        itemName = stringResource(id = R.string.remain),
                        itemCode = "payroll_balance_begin",
                        onBalanceSelected = onBalanceSelected,
                        onClick = onDismiss
                    )

                    Separator(modifier = Modifier.fillMaxWidth())

                    BalanceTypeItem(
                        selectedItem = selectedItem,
                        itemName = stringResource(id = R.string.overpayment),
                        itemCode = "overpayment_begin",
                        onBalanceSelected = onBalanceSelected,
                        onClick = onDismiss
                    )
                }
            }

            Title(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.margin_16dp),
                        end = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                text = stringResource(id = R.string.in_selected_period)
            )

            // Unlike the other two cards, these four rows sit directly in DefaultCard without an
            // inner Column, so how they stack follows DefaultCard's own content layout.
            DefaultCard(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                color = colorResource(id = R.color.white_or_black)
            ) {
                BalanceTypeItem(
                    selectedItem = selectedItem,
                    itemName = stringResource(id = R.string.accrued),
                    itemCode = "payroll",
                    onBalanceSelected = onBalanceSelected,
                    onClick = onDismiss
                )

                Separator(modifier = Modifier.fillMaxWidth())

                BalanceTypeItem(
                    selectedItem = selectedItem,
                    itemName = stringResource(id = R.string.held),
                    itemCode = "deduction",
                    onBalanceSelected = onBalanceSelected,
                    onClick = onDismiss
                )

                Separator(modifier = Modifier.fillMaxWidth())

                BalanceTypeItem(
                    selectedItem = selectedItem,
                    itemName = stringResource(id = R.string.payed),
                    itemCode = "paid",
                    onBalanceSelected = onBalanceSelected,
                    onClick = onDismiss
                )

                Separator(modifier = Modifier.fillMaxWidth())

                // Same "remain" label as the start and end groups, but the code "balance" marks
                // the in-period remainder.
                BalanceTypeItem(
                    selectedItem = selectedItem,
                    itemName = stringResource(id = R.string.remain),
                    itemCode = "balance",
                    onBalanceSelected = onBalanceSelected,
                    onClick = onDismiss
                )
            }

            Title(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.margin_16dp),
                        end = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                text = stringResource(id = R.string.on_period_end).uppercase()
            )

            DefaultCard(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                color = colorResource(id = R.color.white_or_black)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BalanceTypeItem(
                        selectedItem = selectedItem,
                        itemName = stringResource(id = R.string.remain),
                        itemCode = "payroll_balance_end",
                        onBalanceSelected = onBalanceSelected,
                        onClick = onDismiss
                    )

                    Separator(modifier = Modifier.fillMaxWidth())

                    BalanceTypeItem(
                        selectedItem = selectedItem,
                        itemName = stringResource(id = R.string.overpayment),
                        itemCode = "overpayment_end",
                        onBalanceSelected = onBalanceSelected,
                        onClick = onDismiss
                    )
                }
            }

            // Keeps a bottom margin under the last card so it does not touch the sheet's lower
            // edge.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
    }
}

/**
 * Draws one selectable row whose label fills the free width, with a check mark at the end when the
 * row is selected. selectedItem may be null; since itemCode is non-null, a null selection never
 * matches, and no row is checked. Both callbacks are optional, so a row with neither does nothing
 * on tap.
 */
@Composable
fun BalanceTypeItem(
    selectedItem: String?,
    itemName: String,
    itemCode: String,
    onBalanceSelected: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take all space left over by the optional check mark, pushing
        // the mark to the end. Because rippleClickable comes before padding in the chain, the
        // padded area is part of the touch target, while the check mark itself is outside it.
        Text(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .rippleClickable {
                    // The code is reported before onClick runs, so in the sheet the caller
                    // receives the selection before onDismiss is called.
                    onBalanceSelected?.invoke(itemCode)
                    onClick?.invoke()
                }
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
            text = itemName,
            style = textNormal16()
        )

        // This is a plain string comparison. For example, with selectedItem "payroll_balance_end",
        // only the "remain" row in the period-end card shows the mark, and the other two "remain"
        // rows do not.
        if (selectedItem == itemCode) {
            // contentDescription is null, so accessibility services treat the check mark as
            // decorative.
            Image(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                painter = painterResource(id = R.drawable.ic_action_done),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = colorResource(id = R.color.blue)
                )
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
fun BalanceSheetPReview() {
    // skipPartiallyExpanded = true makes the sheet open fully instead of stopping at a half-height
    // state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // onBalanceSelected is omitted and stays null, and onDismiss is empty, so tapping rows in the
    // preview has no effect; the period-end "remain" row is shown as checked.
    BalanceBottomSheet(
        selectedItem = "payroll_balance_end",
        sheetState = sheetState,
        onDismiss = {},
    )
}
