/*
 * Builds the salary screen's scrollable list. A header item holds the period picker and the view
 * for state.remain. In the all-workers view it also shows a workers heading, a balance-type
 * selector and category chips. One animated card follows for each filtered scheme. User actions
 * leave the list either as SalaryIntent values passed to onIntent or as writes to Compose state:
 * flags remembered locally in SalaryCalculations, and MutableState holders owned by the caller in
 * SalaryCalculationsItem. SalaryCalculationsItem draws every scheme inside a single card, each in
 * a swipe container whose revealed row carries the editing actions when the project allows salary
 * editing.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import ru.garnetix.beauty.business.common.compose.DefaultCard

import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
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
 * Draws the list from state and filteredSchemes without filtering them itself. Period, category
 * and balance changes go out through onIntent. A scheme click goes to onItemClicked, except for
 * the scheme with id 0.
 */
@Composable
internal fun SalaryCalculations(
    state: SalaryState,
    onIntent: (SalaryIntent) -> Unit,
    zeroSalaryScheme: SalarySchemeUi,
    filteredSchemes: List<SalarySchemeUi>,
    onItemClicked: ((SalarySchemeUi) -> Unit)?,
) {
    // Set to true by tapping the balance-type label in the workers heading.
    var showFilterSheet by remember {
        mutableStateOf(false)
    }

    // Starts at zeroSalaryScheme, so it is never null. remember has no keys, so a different
    // zeroSalaryScheme passed on recomposition does not reset the value once it exists.
    var lastClickedScheme by remember {
        mutableStateOf(zeroSalaryScheme)
    }

    // Raised together with lastClickedScheme when the scheme with id 0 is clicked.
    var showSchemeAction by remember {
        mutableStateOf(false)
    }

    // Everything above the schemes sits in one item, so the picker and headings scroll away with
    // the list instead of staying pinned.
    LazyColumn {
        item {
            // Choosing a preset period type sends ApplyPeriod with show = false. Choosing a custom
            // period sends it with show = true, so the two paths differ only in that flag.
            PeriodPicker(
                period = state.period,
                onNextClicked = { onIntent(SalaryIntent.NextClick) },
                onPrevClicked = { onIntent(SalaryIntent.PrevClick) },
                onPeriodTypeClicked = { period -> onIntent(SalaryIntent.ApplyPeriod(period, show = false)) },
                onCustomPeriodClicked = { period -> onIntent(SalaryIntent.ApplyPeriod(period, show = true)) },
                onPeriodSelectClicked = { onIntent(SalaryIntent.OnPeriodSelectClicked(true, it)) }
            )

            // Rendered whenever the header item is, in both employee and owner modes.
            CalculationView(
                state.remain
            )

            // Worker header and category chips are only shown in the owner's view of all workers
            if (!state.employeeMode && state.employeeId == 0) {
                // The start inset of 32dp is twice the end inset of 16dp. This lines the heading
                // up with content indented further than the right edge.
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
                    // weight(1f) takes all the width left in the row, which pushes the
                    // balance-type label to the end edge.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        text = stringResource(R.string.workers).uppercase(),
                        color = colorResource(id = R.color.gray_2).copy(alpha = 0.8f),
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_12sp)
                    )

                    // The whole label, text and arrow together, is one click target.
                    Text(
                        modifier = Modifier
                            .rippleClickable {
                                showFilterSheet = true
                            },
                        text = buildAnnotatedString {
                            // getBalanceLabelByType returns a string resource id for the selected
                            // balance type, which stringResource then resolves.
                            append(stringResource(id = state.getBalanceLabelByType(state.selectedBalanceType)))
                            // This key must equal the key in the inlineContent map below. With a
                            // different key the placeholder gets no content and the arrow does not
                            // appear.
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
                                // The placeholder reserves a 20sp by 12sp slot, centred on the
                                // text line, and the arrow is drawn inside it in the same blue as
                                // the label.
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

                // The chips appear only when at least one scheme passes the current filter. A null
                // workerCategories list renders as no chips rather than failing.
                if (filteredSchemes.isNotEmpty()) {
                    CategoryChipList(
                        chipList = state.workerCategories ?: emptyList(),
                        onChipClicked = {
                            onIntent(SalaryIntent.SelectCategory(it))
                        },
                        showNumber = false
                    )
                }
            }
        }

        // Each scheme gets its own lazy item, so only visible schemes are composed.
        items(filteredSchemes) { scheme ->
            SchemeAnimatedCard(scheme = scheme) {
                // The third argument is passed as null, and the current balance type is passed on
                // so each row can show the matching figure.
                SchemeListItem(
                    scheme,
                    {
                        // The zeroing scheme opens the scheme action instead of being selected
                        if (scheme.id == 0) {
                            // The clicked scheme is stored before the action flag is raised, so
                            // lastClickedScheme names the scheme the action is for.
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

/**
 * Renders a whole list of schemes as a single lazy item. It reads and writes the caller's
 * MutableState holders directly, so the caller sees which scheme was chosen and which dialog flag
 * was raised.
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
     * Declared as an operator extension on LazyItemScope, so an instance can be called like a
     * function inside an item { } block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // All schemes share one DefaultCard and are composed eagerly with forEach, unlike the
        // per-item layout in SalaryCalculations.
        DefaultCard(modifier = Modifier) {
            // A new SalaryCalculationsSwipeContent is built for each scheme on every composition.
            // It receives the same lastClickedScheme and showSchemeAction holders the action icons
            // below write to.
            filteredSchemes.forEach { scheme ->
                val swipeContent = SalaryCalculationsSwipeContent(
                    scheme = scheme,
                    onItemClicked = onItemClicked,
                    state = state,
                    lastClickedSchemeMutable = lastClickedScheme,
                    showSchemeActionMutable = showSchemeAction,
                )
                // The revealed content is empty when canEditSalary() is false, so swiping then
                // exposes no actions.
                SwipeToRevealContainer(
                    draggableContent = { swipeContent() },
                    content = {
                        if (state.project.canEditSalary()) {
                            // The icons are laid out from the start edge in the order settings,
                            // increase, decrease, payout.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // rippleClickable comes before background and the 18dp padding, so
                                // the tappable area and the ripple cover the whole padded,
                                // coloured square.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_settings),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onClick = {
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

                                // Unlike settings and payout, this action sends no intent. It only
                                // records the scheme and raises the caller's showAccuralType flag.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_increase),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onClick = {
                                                lastClickedScheme.value = scheme
                                                showAccuralType.value = true
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )

                                // Besides recording the scheme and raising showSingleAccuralType,
                                // this writes operationType = 3 and showOperationDialog = true
                                // straight onto the state object instead of sending an intent.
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
                                            }
                                        )
                                        .background(colorResource(id = R.color.salary_action))
                                        .padding(dimensionResource(id = R.dimen.margin_18dp)),
                                    tint = colorResource(R.color.white)
                                )

                                // The payout intent is sent with null as its second argument.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_salary_up),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .rippleClickable(
                                            onClick = {
                                                onIntent(
                                                    SalaryIntent.OnWorkerPayoutClick(
                                                        scheme,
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
