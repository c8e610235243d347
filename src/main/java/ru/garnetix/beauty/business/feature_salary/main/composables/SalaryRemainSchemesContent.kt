package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * A composable function type taking a ColumnScope, so an instance can be passed wherever column
 * content is expected. The MutableState holders belong to the caller; the click handlers below
 * write into them, which is how the list reports which scheme was picked and which dialog flag to
 * raise.
 */
internal class SalaryRemainSchemesContent(
    private val schemes: List<SalarySchemeUi>,
    private val onItemClicked: (SalarySchemeUi) -> Unit,
    private val state: SalaryState,
    private val lastClickedScheme: MutableState<SalarySchemeUi?>,
    private val showSchemeAction: MutableState<Boolean>,
    private val onIntent: (SalaryIntent) -> Unit,
    private val showAccuralType: MutableState<Boolean>,
    private val showSingleAccuralType: MutableState<Boolean>,
    private val lastClickedEmployee: MutableState<Employee?>
) : @Composable (ColumnScope) -> Unit {
    /**
     * Emits one SwipeToRevealContainer per scheme: the first lambda draws the list item and the
     * second holds the action icons. The received columnScope is not used.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The index is ignored, so this is a plain pass over the schemes in list order; an empty
        // list emits nothing.
        schemes.forEachIndexed { _, scheme ->
            SwipeToRevealContainer(
                Modifier,
                {
                    // The item receives the same state, lastClickedScheme and showSchemeAction
                    // holders as the action icons, so the item and the icons share those values.
                    ListItemScheme(scheme = scheme, state, lastClickedScheme, showSchemeAction) {
                        // The trailing lambda binds this iteration's scheme, so each row reports
                        // its own scheme to onItemClicked.
                        onItemClicked(scheme)
                    }
                },
                {
                    // Swipe actions are only available to users allowed to edit salaries
                    if (state.project.canEditSalary()) {
                        // Four icons sit left to right from the start edge, each with the same
                        // action background, 18dp padding and white tint, and none has a content
                        // description.
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // Settings only sends an intent carrying the scheme and writes none of
                            // the local holders.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_salary_settings),
                                contentDescription = null,
                                modifier = Modifier.rippleClickable(
                                    onClick = {
                                        onIntent(SalaryIntent.OnWorkerSchemeSettingsClick(scheme))
                                    },
                                ).background(colorResource(id = R.color.salary_action))
                                    .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                tint = colorResource(id = R.color.white)
                            )
                            // Increase sends no intent; it stores the scheme first and then sets
                            // showAccuralType, so whoever watches that flag can read
                            // lastClickedScheme for the scheme it belongs to.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_salary_increase),
                                contentDescription = null,
                                modifier = Modifier
                                    .rippleClickable(
                                        onClick = {
                                            lastClickedScheme.value = scheme
                                            showAccuralType.value = true
                                        },
                                    )
                                    .background(colorResource(id = R.color.salary_action))
                                    .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                tint = colorResource(id = R.color.white)
                            )
                            // Decrease stores the scheme, writes operationType = 3 and
                            // showOperationDialog = true straight onto the SalaryState object
                            // rather than through onIntent, then sets showSingleAccuralType.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_salary_decrease),
                                contentDescription = null,
                                modifier = Modifier
                                    .rippleClickable(
                                        onClick = {
                                            lastClickedScheme.value = scheme
                                            state.operationType = 3
                                            state.showOperationDialog = true
                                            showSingleAccuralType.value = true
                                        },
                                    )
                                    .background(colorResource(id = R.color.salary_action))
                                    .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                tint = colorResource(id = R.color.white)
                            )
                            // Payout sends an intent with the scheme and the value
                            // lastClickedEmployee holds at the moment of the click, which can be
                            // null because that holder is nullable.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_salary_up),
                                contentDescription = null,
                                modifier = Modifier
                                    .rippleClickable(
                                        onClick = {
                                            onIntent(SalaryIntent.OnWorkerPayoutClick(scheme, lastClickedEmployee.value))
                                        },
                                    )
                                    .background(colorResource(id = R.color.salary_action))
                                    .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                tint = colorResource(id = R.color.white)
                            )
                        }
                    }
                }
            )
        }
    }

}
