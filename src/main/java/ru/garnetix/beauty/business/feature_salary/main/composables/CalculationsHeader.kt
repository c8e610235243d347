/*
 * Stacks the period picker, the period's remaining balance and, for the owner's all-workers view,
 * a workers row and category chips. Every picker callback becomes a SalaryIntent through onIntent.
 * The header never changes SalaryState itself. showBalanceSheet is a MutableState owned by the
 * caller: this code only sets it to true, and the caller decides when the sheet closes. The list
 * parameter only decides whether chips appear; the chips themselves come from
 * state.workerCategories.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipList
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.CalculationView
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Header of the calculations list: the period picker and the period's balance, then, in the
 * owner's view of all workers, the workers title with the balance type (a tap opens the balance
 * sheet) and, when there are schemes, the category chips.
 */
@Composable
internal fun calculationsHeader(
    state: SalaryState,
    onIntent: (SalaryIntent) -> Unit,
    list: List<SalarySchemeUi>,
    showBalanceSheet: MutableState<Boolean>,
) {
    Column {
        // Tapping a period type and tapping a custom period both send ApplyPeriod. They differ
        // only in the show flag: false for a type, true for a custom period.
        PeriodPicker(
            period = state.period,
            onNextClicked = { onIntent(SalaryIntent.NextClick) },
            onPrevClicked = { onIntent(SalaryIntent.PrevClick) },
            onPeriodTypeClicked = { period -> onIntent(SalaryIntent.ApplyPeriod(period, show = false)) },
            onCustomPeriodClicked = { period -> onIntent(SalaryIntent.ApplyPeriod(period, show = true)) },
            onPeriodSelectClicked = { onIntent(SalaryIntent.OnPeriodSelectClicked(true, it)) }
        )

        // The remaining balance in state.remain is passed to CalculationView as it is.
        CalculationView(state.remain)

        // Both conditions must hold. For example, employeeId 12 hides the row even when
        // employeeMode is false.
        if (!state.employeeMode && state.employeeId == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_32dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = dimensionResource(id = R.dimen.margin_8dp)
                    )
            ) {
                // weight(1f) gives the title all the width left over, which pushes the balance
                // label to the row's end.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    text = stringResource(R.string.workers).uppercase(),
                    color = colorResource(id = R.color.gray_2).copy(alpha = 0.8f),
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_12sp)
                )
                // The tap only sets the caller's flag to true; nothing in this header sets it
                // back.
                Text(
                    modifier = Modifier.rippleClickable { showBalanceSheet.value = true },
                    text = buildAnnotatedString {
                        // The id passed to appendInlineContent has to match the key in the
                        // inlineContent map, or the arrow icon is not placed after the label.
                        append(stringResource(id = state.getBalanceLabelByType(state.selectedBalanceType)))
                        appendInlineContent("imageId")
                    },
                    inlineContent = mapOf(
                        "imageId" to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 12.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            // The 20 by 12 sp placeholder reserves room in the text line, and the
                            // tinted arrow is drawn inside it.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = colorResource(id = R.color.blue),
                            )
                        }
                    ),
                    color = colorResource(id = R.color.blue),
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_12sp)
                )
            }
            // Chips are shown only if the scheme list is non-empty. A null workerCategories then
            // gives an empty chip row.
            if (list.isNotEmpty()) {
                CategoryChipList(
                    chipList = state.workerCategories ?: emptyList(),
                    onChipClicked = { onIntent(SalaryIntent.SelectCategory(it)) },
                    showNumber = false
                )
            }
        }
    }
}
