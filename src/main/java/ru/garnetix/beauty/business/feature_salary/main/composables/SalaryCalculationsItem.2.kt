package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Renders all filtered schemes inside one card as a single lazy list item. The chosen scheme and
 * the dialog flags live in MutableState holders passed in by the caller, which owns and observes
 * them.
 */
internal class SalaryCalculationsItem(
    private val filteredSchemes: List<SalarySchemeUi>,
    private val onItemClicked: (SalarySchemeUi) -> Unit,
    private val state: SalaryState,
    private val lastClickedScheme: MutableState<SalarySchemeUi?>,
    private val showSchemeAction: MutableState<Boolean>,
    private val onIntent: (SalaryIntent) -> Unit,
    private val showAccuralType: MutableState<Boolean>,
    private val showSingleAccuralType: MutableState<Boolean>,
) {

    /**
     * Declared on LazyItemScope so it can serve as an item body inside a lazy list. When
     * filteredSchemes is empty, only the empty card is drawn.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        DefaultCard(modifier = Modifier) {
            // Each scheme gets its own swipe container, so swiping one row does not move the
            // others. The swipe content object is rebuilt on every recomposition.
            filteredSchemes.forEach { scheme ->
                val swipeContent = SalaryCalculationsSwipeContent(
                    scheme = scheme,
                    onItemClicked = onItemClicked,
                    state = state,
                    lastClickedSchemeMutable = lastClickedScheme,
                    showSchemeActionMutable = showSchemeAction,
                )
                // Without salary edit permission the secondary content is empty, so swiping a row
                // reveals no actions.
                SwipeToRevealContainer(
                    mainContent = { swipeContent() },
                    secondaryContent = {
                        if (state.project.canEditSalary()) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The settings action sends this row's scheme straight in the
                                // intent and leaves lastClickedScheme unchanged.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_settings),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onItemClicked = {
                                                onIntent(
                                                    SalaryIntent.OnWorkerSchemeSettingsClick(
                                                        scheme = scheme
                                                    )
                                                )
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )

                                // This row's scheme is stored before the accrual type picker
                                // opens, so the picker applies to the row that was swiped.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_increase),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onItemClicked = {
                                                lastClickedScheme.value = scheme
                                                showAccuralType.value = true
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )

                                // All four writes happen in the same click, and lastClickedScheme
                                // is set before any flag. Anything reacting to the flags therefore
                                // already sees this row's scheme and operation type.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_decrease),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onItemClicked = {
                                                lastClickedScheme.value = scheme
                                                state.operationType = 3
                                                state.showOperationDialog = true
                                                showSingleAccuralType.value = true
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )

                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_up),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onItemClicked = {
                                                onIntent(
                                                    SalaryIntent.OnWorkerPayoutClick(
                                                        lastClickedScheme.value,
                                                        null
                                                    )
                                                )
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )
                            }
                        }
                    },
                    modifier = Modifier,
                )
            }
        }
    }
}
