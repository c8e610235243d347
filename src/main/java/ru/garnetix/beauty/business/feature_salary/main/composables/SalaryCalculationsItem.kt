package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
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
import ru.garnetix.beauty.business.feature_salary.common.SchemeListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Shows one scrolling list: a single header item, then one animated card per filtered scheme. When
 * onItemClicked is null, taps on schemes other than the zeroing scheme do nothing.
 */
@Composable
internal fun SalaryCalculations(
    state: SalaryState,
    onIntent: (SalaryIntent) -> Unit,
    zeroSalaryScheme: SalarySchemeUi,
    filteredSchemes: List<SalarySchemeUi>,
    onItemClicked: ((SalarySchemeUi) -> Unit)?,
) {
    var showFilterSheet by remember {
        mutableStateOf(false)
    }

    // remember uses zeroSalaryScheme only on first composition, so this is never null before a
    // click, and later changes to that parameter do not reset it.
    var lastClickedScheme by remember {
        mutableStateOf(zeroSalaryScheme)
    }

    var showSchemeAction by remember {
        mutableStateOf(false)
    }

    LazyColumn {
        // The period picker, remainder and worker header share one item, so they scroll away
        // together above the schemes.
        item {
            PeriodPicker(
                period = state.period,
                onNextClick = { onIntent(SalaryIntent.NextClick) },
                onPrevClick = { onIntent(SalaryIntent.PrevClick) },
                onApplyClick = { period -> onIntent(SalaryIntent.ApplyPeriod(period, isCustom = false)) },
                onApplyCustomClick = { period -> onIntent(SalaryIntent.ApplyPeriod(period, isCustom = true)) },
                onShowPeriodPickerClick = { onIntent(SalaryIntent.OnPeriodSelectClicked(true, it)) }
            )

            CalculationView(
                state.remain
            )

            // Worker header and category chips are only shown in the owner's view of all workers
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
                    // weight(1f) takes the free width, pushing the balance-type selector to the
                    // end of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        text = stringResource(R.string.workers).uppercase(),
                        color = colorResource(id = R.color.gray_2).copy(alpha = 0.8f),
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_12sp)
                    )

                    Text(
                        modifier = Modifier
                            .rippleClickable {
                                // Tapping the balance label sets the flag that requests the filter
                                // sheet.
                                showFilterSheet = true
                            },
                        text = buildAnnotatedString {
                            // The label follows the selected balance type and is shown next to a
                            // down-arrow.
                            append(stringResource(id = state.getBalanceLabelByType(state.selectedBalanceType)))
                            // The "imageId" key must match the key in inlineContent below, or the
                            // arrow is not drawn. The 20×12 sp placeholder reserves space that
                            // scales with the font size.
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
                                // The arrow has no content description because the label text
                                // beside it already carries the meaning.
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

                // Category chips appear only when there are schemes to filter. A null category
                // list is shown as no chips.
                if (filteredSchemes.isNotEmpty()) {
                    CategoryChipList(
                        chips = state.workerCategories ?: emptyList(),
                        onItemClick = {
                            onIntent(SalaryIntent.SelectCategory(it))
                        },
                        showCount = false
                    )
                }
            }
        }

        items(filteredSchemes) { scheme ->
            SchemeAnimatedCard(scheme = scheme) {
                SchemeListItem(
                    scheme,
                    {
                        // The zeroing scheme opens the scheme action instead of being selected
                        if (scheme.id == 0) {
                            // The clicked scheme is kept so the scheme action knows which scheme
                            // it is for.
                            lastClickedScheme = scheme
                            showSchemeAction = true
                        } else onItemClicked?.invoke(scheme)
                    },
                    null,
                    state.selectedBalanceType
                )
            }
        }
    }
}
