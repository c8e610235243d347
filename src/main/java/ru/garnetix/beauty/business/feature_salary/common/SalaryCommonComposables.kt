/*
 * Builds the Compose pieces for the salary screens: a row for one salary operation, a row for one
 * worker's salary scheme, a summary card with the period, two header names and a final sum, a
 * three-card breakdown of the balance at period start, within the period and at period end, a
 * payment result block, and previews. Data arrives only as parameters, and taps leave only through
 * optional callbacks, which do nothing when null. Most money values go through
 * toDecimalCostString, with "0.00" or an empty string shown when the value is missing.
 * OverviewWidget keeps its own remembered layout and expand state. CalculationView holds a popup
 * flag and hands it to CalculationCardContent.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.Title
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium28
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

/**
 * Draws one operation as a full-width tappable row: a type icon, a label block, the amount, and a
 * trailing arrow. operation.type picks the icon, the label and the amount color through three
 * separate when blocks, so a new type code must be added to all three. For example, type 3 gives
 * the penalty icon, the penalty label and a red amount. An unknown type 7 falls to the else
 * branches: the charge icon and accrual label, but a red amount.
 */
@Composable
fun OperationListItem(
    operation: SalaryOperationsResponse.Operation,
    goToOperation: ((SalaryOperationsResponse.Operation) -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable {
                // Taps on type 4 rows are dropped, and a null goToOperation also makes the tap do
                // nothing. The row still ripples and still shows the arrow in both cases.
                if (operation.type != 4) {
                    goToOperation?.invoke(operation)
                }
            }
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Types 1 and 2 share the charge icon and types 3 and 4 share the penalty icon, so the
        // icon alone cannot tell the codes in each pair apart.
        Image(
            painter = painterResource(
                id = when (operation.type) {
                    1 -> R.drawable.ic_operation_charge //Начисление
                    2 -> R.drawable.ic_operation_charge
                    3 -> R.drawable.ic_operation_penalty //Штраф
                    4 -> R.drawable.ic_operation_penalty
                    5 -> R.drawable.ic_operation_payment //Выплата
                    else -> R.drawable.ic_operation_charge
                }
            ),
            contentDescription = "",
            modifier = Modifier.size(36.dp).align(CenterVertically)
        )

        // The weight with fill = true lets this column take all the width the amount and arrow
        // leave, so long names wrap or ellipsize here instead of pushing the amount off the row.
        Column(
            modifier = Modifier
                .align(CenterVertically)
                .weight(1f, true)
                .padding(start = dimensionResource(R.dimen.margin_16dp))
        ) {
            // The label uses the same type grouping as the icon, so types 1 and 2 both read as
            // accrual.
            Text(
                text = stringResource(
                    id = when (operation.type) {
                        1 -> R.string.accrual //Начисление
                        2 -> R.string.accrual
                        3 -> R.string.penalty_operation //Штраф
                        4 -> R.string.penalty_operation
                        5 -> R.string.payment_operation //Выплата
                        else -> R.string.accrual
                    }
                ),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontFamily = googleSansFamily
            )
            // With no employee, an empty line is still laid out, so the row keeps its height. Long
            // names stop at two lines with an ellipsis.
            Text(
                text = operation.employee?.name ?: "",
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                fontFamily = googleSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The third line is left out of composition entirely when typeTitle is null.
            operation.typeTitle?.let {
                Text(
                    text = it,
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                    fontFamily = googleSansFamily,
                )
            }
        }

        Column(
            modifier = Modifier
                .align(CenterVertically)
                .padding(start = dimensionResource(R.dimen.margin_8dp)),
            horizontalAlignment = Alignment.End
        ) {
            // The amount is turned into a string by template before formatting. Its color follows
            // a different grouping than the icon: only 1 and 2 use the normal text color, 5 is
            // green, and every other code, known or not, is red.
            Text(
                text = "${operation.amount}".toDecimalCostString(),
                color = colorResource(
                    id = when (operation.type) {
                        1 -> R.color.color_text //Начисление
                        2 -> R.color.color_text
                        5 -> R.color.green //Выплата
                        else -> R.color.red
                    }
                ),
                fontFamily = googleSansFamily
            )
        }

        // The arrow ignores the type, so it shows even on type 4 rows, whose taps do nothing.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
            contentDescription = null,
            modifier = Modifier
                .align(CenterVertically)
                .padding(start = dimensionResource(R.dimen.margin_8dp)),
            tint = colorResource(id = R.color.gray_3)
        )
    }
}

/**
 * Draws one worker's scheme as a card-colored row: an icon loaded from a URL or model, the name
 * and category, the balance picked by selectedBalanceType, and an arrow. backgroundShape lets a
 * list round only some corners of a grouped block; null gives a plain rectangle. Tapping calls
 * goToSchemeEditor with the same SalarySchemeUi, or does nothing when it is null.
 */
@Composable
fun SchemeListItem(
    salarySchemeUi: SalarySchemeUi,
    goToSchemeEditor: ((SalarySchemeUi) -> Unit)? = null,
    backgroundShape: Shape? = null,
    selectedBalanceType: String,
) {
    // The same shape is used to paint the background and to clip, so they must stay in sync.
    val background = backgroundShape ?: RectangleShape
    // The clip comes after the background and before the ripple, so the tap ripple stays inside
    // the rounded shape instead of spilling into its rectangle.
    Box(
        modifier = Modifier.background(colorResource(id = R.color.color_card), background)
            .clip(background)
            .rippleClickable {
                goToSchemeEditor?.invoke(salarySchemeUi)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // AsyncImage loads salarySchemeUi.icon in the background, so the 36dp box can be empty
            // until loading ends.
            AsyncImage(
                model = salarySchemeUi.icon,
                contentDescription = "",
                modifier = Modifier.size(36.dp)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
            )

            // The middle column takes the leftover width, so the balance column and arrow always
            // keep their natural size.
            Column(
                modifier = Modifier
                    .align(CenterVertically)
                    .weight(1f, true)
                    .padding(start = dimensionResource(R.dimen.margin_8dp))
            ) {
                Text(
                    text = salarySchemeUi.workerName ?: "",
                    color = colorResource(id = R.color.color_text),
                    fontFamily = googleSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The status chip and the category sit on one line. The category ellipsizes at one
                // line when the chip takes space.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The fired chip appears only for fired workers and comes before the category
                    // text.
                    if (salarySchemeUi.fired) {
                        // The first padding adds an outer gap after the chip. The second padding
                        // sits inside the tinted rounded background, so the red text has a margin
                        // within its pill.
                        Text(
                            text = stringResource(id = R.string.fired),
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.margin_2dp))
                                .background(
                                    colorResource(id = R.color.red).copy(alpha = 0.12f),
                                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                                )
                                .padding(
                                    horizontal = dimensionResource(R.dimen.margin_4dp),
                                    vertical = 1.dp
                                ),
                            color = colorResource(id = R.color.red),
                            fontSize = textSizeResource(id = R.dimen.text_size_10sp),
                            fontFamily = googleSansFamily
                        )
                    }
                    Text(
                        text = salarySchemeUi.category ?: "",
                        color = colorResource(id = R.color.gray_2),
                        fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The balance column is end-aligned so amounts of different lengths line up on the
            // right edge of the list.
            Column(
                modifier = Modifier
                    .align(CenterVertically)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                horizontalAlignment = Alignment.End
            ) {
                // selectedBalanceType is a key passed straight to getNeededValue. The same keys
                // are used as literals below, so the caller must pass matching strings.
                val neededValue = salarySchemeUi.getNeededValue(type = selectedBalanceType)
                // A null value shows "0.00", while a value that formats to null shows an empty
                // string. The color is red only for values below zero; for example, "-150.5" turns
                // red and "0" keeps the salary color.
                Text(
                    text = if (neededValue != null) neededValue.toDecimalCostString() ?: "" else "0.00",
                    modifier = Modifier.wrapContentWidth(),
                    textAlign = TextAlign.End,
                    color = colorResource(if ((neededValue?.toFloat() ?: 0f) < 0f) R.color.red else R.color.salary_color),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily,
                    maxLines = 1
                )

                // An overpayment line is considered only for the two payroll balance keys. Each
                // key looks up its matching overpayment: begin with begin, end with end.
                if (selectedBalanceType == "payroll_balance_end" || selectedBalanceType == "payroll_balance_begin") {
                    val overpayment = when (selectedBalanceType) {
                        "payroll_balance_begin" -> salarySchemeUi.getNeededValue(type = "overpayment_begin")

                        "payroll_balance_end" -> salarySchemeUi.getNeededValue(type = "overpayment_end")

                        else -> null
                    }
                    // The overpayment line needs both a non-null value and a non-zero id. A row
                    // with id 0 shows the without-scheme label instead.
                    overpayment?.let {
                        if (salarySchemeUi.id != 0) {
                            Text(
                                text = "${stringResource(id = R.string.overpayment)} ${overpayment.toDecimalCostString()}",
                                modifier = Modifier.wrapContentWidth(),
                                textAlign = TextAlign.End,
                                color = colorResource(R.color.gray_2),
                                fontSize = textSizeResource(id = R.dimen.text_size_10sp),
                                fontFamily = googleSansFamily,
                                maxLines = 1
                            )
                        }
                    }
                }

                // id 0 marks a worker without a scheme. The red label is shown under the amount
                // whatever balance type is selected.
                if (salarySchemeUi.id == 0) {
                    Text(
                        text = stringResource(id = R.string.without_scheme),
                        modifier = Modifier.wrapContentWidth(),
                        textAlign = TextAlign.End,
                        color = colorResource(R.color.red),
                        fontSize = textSizeResource(id = R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily,
                        maxLines = 1
                    )
                }
            }

            // The arrow shows even when goToSchemeEditor is null.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                contentDescription = null,
                modifier = Modifier
                    .align(CenterVertically)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                tint = colorResource(id = R.color.gray_3)
            )
        }
    }
}

/**
 * Shows the summary card: a caption, a collapsible period block that opens the date picker, the
 * two header names laid out by measuring, the final-sum caption, and the formatted remains.
 * isVisible only moves the caption above or below the period block. goToSchemeChooser is wired
 * only to the stacked top name.
 */
@Composable
fun OverviewWidget(
    isVisible: Boolean = true,
    goToDatePicker: (() -> Unit)? = null,
    goToSchemeChooser: (() -> Unit)? = null,
    top: String? = null,
    bottom: String? = null,
    remains: String? = null,
    selectedPeriod: String? = null,
) {

    // The last text layout reported for the top name and for the bottom name. Both the stacked
    // texts and the side-by-side texts write into these same variables, so whichever laid out last
    // decides the next choice of layout.
    var topInOneLine by remember { mutableStateOf<TextLayoutResult?>(null) }
    var bottomInOneLine by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Each stays false until the first layout of its name arrives. While false, the visibility
    // checks below keep the matching blocks shown, so there is something to measure.
    var topReady by remember { mutableStateOf(false) }
    var bottomReady by remember { mutableStateOf(false) }
    // Whether the period block is expanded. It starts collapsed, and the toggle icon flips it.
    var showMore by remember { mutableStateOf(false) }


    // The card uses the same color for background and content, so every child sets its own text
    // color.
    Card(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .padding(dimensionResource(R.dimen.margin_16dp)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.white_or_black),
            contentColor = colorResource(id = R.color.white_or_black)
        )
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))
                .rippleClickable { }
        ) {
            // With isVisible true the caption goes above the toggle icon. With false, the same
            // caption is drawn further down, after the period block.
            if (isVisible) {
                Text(
                    text = stringResource(id = R.string.top_master),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp))
                        .alpha(0.6f)
                        .align(CenterHorizontally)
                        .fillMaxWidth(),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    color = colorResource(id = R.color.color_text),
                    fontFamily = googleSansFamily
                )
            }

            // The toggle icon shows while the block is expanded or when selectedPeriod is
            // non-empty. It points the other way when expanded.
            AnimatedVisibility (
                modifier = Modifier.align(CenterHorizontally),
                visible = showMore || !selectedPeriod.isNullOrEmpty()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_top),
                    contentDescription = "",
                    modifier = Modifier.clip(CircleShape)
                        .rippleClickable { showMore = !showMore }
                        .padding(horizontal = dimensionResource(R.dimen.margin_8dp))
                        .rotate(if (showMore) 180f else 0f)
                )
            }

            // The period block fades in over 10 ms and out over 100 ms, so opening it looks close
            // to instant while closing it is visibly smoothed.
            AnimatedVisibility(
                visible = showMore,
                exit = fadeOut(animationSpec = tween(durationMillis = 100)),
                enter = fadeIn(animationSpec = tween(durationMillis = 10))
            ) {

                // The whole period block is one clipped tap target that calls goToDatePicker.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.margin_4dp))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .rippleClickable { goToDatePicker?.invoke() }
                ) {
                    Text(
                        text = stringResource(id = R.string.selected_period),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp))
                            .alpha(0.6f)
                            .align(CenterHorizontally)
                            .fillMaxWidth(),
                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                        color = colorResource(id = R.color.color_text),
                        fontFamily = googleSansFamily
                    )
                    Text(
                        text = selectedPeriod ?: "Сентябрь 2023",
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp))
                            .align(CenterHorizontally),
                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                        color = colorResource(id = R.color.color_text),
                        fontFamily = googleSansFamily
                    )
                }
            }

            // This mirrors the caption above, so it appears exactly once for either value of
            // isVisible.
            if (!isVisible) {
                Text(
                    text = stringResource(id = R.string.top_master),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp))
                        .alpha(0.6f)
                        .align(CenterHorizontally)
                        .fillMaxWidth(),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    color = colorResource(id = R.color.color_text),
                    fontFamily = googleSansFamily
                )
            }

            AnimatedVisibility(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .align(CenterHorizontally)
                    .rippleClickable { goToSchemeChooser?.invoke() },
                visible = !topReady || topInOneLine?.isLineEllipsized(0) == false
            ) {
                Text(
                    text = top ?: "Анна",
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(
                        id = R.dimen.title_text_size
                    ),
                    color = colorResource(id = R.color.color_text),
                    fontWeight = FontWeight.Bold,
                    onTextLayout = {
                        topInOneLine = it
                        topReady = true
                    },
                    softWrap = false

                )
            }

            // Operator precedence reads this as: not yet measured, or (top ellipsized and bottom
            // not yet measured), or bottom's last layout not ellipsized. So the stacked bottom
            // name stays while measuring is still in progress.
            AnimatedVisibility(
                visible = !topReady || (topInOneLine?.isLineEllipsized(0)
                    ?: false && !bottomReady) || bottomInOneLine?.isLineEllipsized(0) == false
            ) {
                Text(
                    text = bottom ?: "Prea",
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(
                        id = R.dimen.title_text_size
                    ),
                    color = colorResource(id = R.color.color_text),
                    fontWeight = FontWeight.Bold,
                    onTextLayout = {
                        bottomInOneLine = it
                        bottomReady = true
                    },
                    softWrap = false
                )
            }

            AnimatedVisibility(
                visible = !bottomReady || topInOneLine?.isLineEllipsized(0)
                    ?: false || bottomInOneLine?.isLineEllipsized(0) ?: false
            ) {
                // Each name gets half the width and one ellipsized line. The bottom name is
                // aligned to the end so the pair reads left and right.
                Row {
                    Text(
                        text = top ?: "Анна",
                        modifier = Modifier.weight(1f),
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(
                            id = R.dimen.title_text_size
                        ),
                        color = colorResource(id = R.color.color_text),
                        fontWeight = FontWeight.Bold,
                        onTextLayout = {
                            topInOneLine = it
                            topReady = true
                        },
                        softWrap = true,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis

                    )
                    Text(
                        text = bottom ?: "Prea",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(
                            id = R.dimen.title_text_size
                        ),
                        color = colorResource(id = R.color.color_text),
                        fontWeight = FontWeight.Bold,
                        onTextLayout = {
                            bottomInOneLine = it
                            bottomReady = true

                        },
                        softWrap = true,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }


            // The final-sum caption is always shown, whatever state the period and name blocks are
            // in.
            Text(
                text = stringResource(id = R.string.final_sum),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp))
                    .align(CenterHorizontally)
                    .fillMaxWidth(),
                fontSize = textSizeResource(id = R.dimen.title_text_size),
                color = colorResource(id = R.color.color_text),
                fontFamily = googleSansFamily,
                fontWeight = FontWeight.Bold
            )
            // A null remains shows "0.00". A value that formats to null shows an empty string.
            Text(
                text = if (remains != null) remains.toDecimalCostString() ?: "" else "0.00",
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.margin_4dp),
                    bottom = dimensionResource(R.dimen.margin_10dp)
                ).align(CenterHorizontally).fillMaxWidth(),
                fontSize = textSizeResource(id = R.dimen.text_size_28sp),
                color = colorResource(id = R.color.color_text),
                fontFamily = googleSansFamily,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Lays out three titled cards from one SalaryDashboardResponse.Data: the remain at period start,
 * the breakdown for the selected period, and the remain at period end. The start and end cards are
 * tappable through their own callbacks and show an arrow only when that callback is given. The
 * middle card passes the four navigation callbacks and the popup flag to CalculationCardContent.
 * With remain null, the start card shows "0.00" and the end card shows an empty amount.
 */
@Composable
fun CalculationView(
    remain: SalaryDashboardResponse.Data? = null,
    goToOperations: (() -> Unit)? = null,
    goToSinglePass: (() -> Unit)? = null,
    goToInitialBalance: (() -> Unit)? = null,
    goToPenalty: (() -> Unit)? = null,
    clickRemainAtEndPeriod: (() -> Unit)? = null,
    clickRemainAtStartPeriod: (() -> Unit)? = null,
) {
    // The breakdown's payment popup state lives here; CalculationCardContent opens and closes it.
    val detailsIsOpen = remember {
        mutableStateOf(false)
    }

    // The start and end titles are uppercased in code, while the middle title keeps the string
    // resource's own casing.
    Title(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_16dp),
            end = dimensionResource(R.dimen.margin_16dp)
        ),
        text = stringResource(id = R.string.on_period_start).uppercase()
    )

    // The card is always tappable. A null clickRemainAtStartPeriod makes the tap do nothing,
    // though the ripple still plays.
    DefaultCard(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp))
            .rippleClickable {
                clickRemainAtStartPeriod?.invoke()
            },
    ) {
        // Vertical padding drops from 12dp to 8dp when an overpayment line is present, so the
        // card's height stays close to the one-line case.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(
                        id = if (remain?.overpaymentBegin == null) {
                            R.dimen.margin_12dp
                        } else {
                            R.dimen.margin_8dp
                        }
                    )
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.align(CenterVertically)
            ) {
                Text(
                    text = stringResource(id = R.string.remain),
                    color = colorResource(
                        id = R.color.color_text
                    ),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
                // The red overpayment line is shown only when overpaymentBegin is non-null.
                remain?.overpaymentBegin?.let {
                    Text(
                        text = "${stringResource(id = R.string.overpayment)} ${
                            remain.overpaymentBegin?.toDecimalCostString()
                        }",
                        color = colorResource(
                            id = R.color.red
                        ),
                        fontSize = textSizeResource(id = R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily
                    )
                }
            }
            // A missing remain or missing payrollBalanceBegin shows "0.00". A value that formats
            // to null shows an empty string. The weight pushes the amount to the right edge.
            Text(
                text = if (remain?.payrollBalanceBegin == null) "0.00" else remain.payrollBalanceBegin?.toDecimalCostString()
                    ?: "",
                modifier = Modifier.weight(1f)
                    .align(CenterVertically),
                color = colorResource(
                    id = R.color.color_text
                ),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
            // The arrow is drawn only when there is a callback, signalling whether the card leads
            // anywhere.
            clickRemainAtStartPeriod?.let {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_arrow_right_7_x_12
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_8dp)
                    ).align(CenterVertically),
                    tint = colorResource(id = R.color.gray_2)
                )
            }
        }
    }


    Title(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_16dp),
            end = dimensionResource(R.dimen.margin_16dp)
        ),
        text = stringResource(id = R.string.in_selected_period),
    )
    // The middle card has no tap of its own. Navigation goes through the callbacks handed to the
    // breakdown, with goToInitialBalance passed for the accrued row.
    DefaultCard(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_4dp)
        )
    ) {
        // CalculationCardContent is called with the callbacks and state and returns a function,
        // which is then invoked with this card's content scope as its receiver. goToOperations
        // serves the balance-and-overpayment entry.
        CalculationCardContent(
            clickAccrued = goToInitialBalance,
            clickWithheld = goToPenalty,
            clickPaid = goToSinglePass,
            clickBalanceAndOverpayment = goToOperations,
            remain = remain,
            showPaymentPopup = detailsIsOpen
        )(this)
    }


    Title(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_16dp),
            end = dimensionResource(R.dimen.margin_16dp)
        ),
        text = stringResource(id = R.string.on_period_end).uppercase()
    )
    // Mirrors the start card, but reads overpaymentEnd and payrollBalanceEnd and taps into
    // clickRemainAtEndPeriod.
    DefaultCard(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp))
            .rippleClickable {
                clickRemainAtEndPeriod?.invoke()
            },
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(
                        id = if (remain?.overpaymentEnd == null) {
                            R.dimen.margin_12dp
                        } else {
                            R.dimen.margin_8dp
                        }
                    )
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.align(CenterVertically)
            ) {
                Text(
                    text = stringResource(id = R.string.remain),
                    color = colorResource(
                        id = R.color.color_text
                    ),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )

                remain?.overpaymentEnd?.let {
                    Text(
                        text = "${stringResource(id = R.string.overpayment)} ${
                            remain.overpaymentEnd?.toDecimalCostString()
                        }",
                        color = colorResource(
                            id = R.color.red
                        ),
                        fontSize = textSizeResource(id = R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily
                    )
                }
            }
            // The end amount follows different rules from the start amount. remain null gives an
            // empty string. Any overpaymentEnd forces "0.00", so the red line carries the overpaid
            // sum. Otherwise payrollBalanceEnd is formatted, or an empty string if it is missing.
            // For example, overpaymentEnd "300" with payrollBalanceEnd "-300" shows "0.00" and
            // "overpayment 300".
            Text(
                text = if (remain == null) {
                    ""
                } else {
                    if (remain.overpaymentEnd != null) {
                        "0.00"
                    } else {
                        remain.payrollBalanceEnd?.toDecimalCostString() ?: ""
                    }
                },
                modifier = Modifier.weight(1f)
                    .align(CenterVertically),
                color = colorResource(
                    id = R.color.color_text
                ),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
            // As on the start card, the arrow depends only on the callback being non-null.
            clickRemainAtEndPeriod?.let {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_arrow_right_7_x_12
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_8dp)
                    ).align(CenterVertically),
                    tint = colorResource(id = R.color.gray_2)
                )
            }
        }
    }
}

/**
 * Shows the result of a payment for one worker as a centered column: a status picture, an optional
 * date line, the sum, the name and the category. paymentSum is shown exactly as passed, with no
 * cost formatting applied here.
 */
@Composable
fun PaymentStatus(
    isPayment: Boolean = true,
    workerName: String,
    workerCategory: String,
    paymentSum: String,
    dateOfPayment: String = "",
) {
    Column {
        // isPayment switches between the success and the inactive picture. The picture stretches
        // to the full width with 16dp above and below.
        Image(
            painter = painterResource(
                id = if (isPayment) {
                    R.drawable.ic_payment_success
                } else {
                    R.drawable.ic_payment_inactive
                }
            ),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().padding(
                vertical = dimensionResource(R.dimen.margin_16dp)
            )
        )
        // The date line needs both a completed payment and a non-empty date. With the default
        // empty dateOfPayment it never appears.
        if (isPayment && dateOfPayment.isNotEmpty()) {
            Text(
                text = stringResource(id = R.string.date_payment_2) + " " + dateOfPayment,
                modifier = Modifier.align(CenterHorizontally),
                style = textNormal14(),
                color = colorResource(
                    R.color.gray_2
                )
            )
        }
        // The sum uses the large medium-weight style and is centered by its own alignment.
        Text(
            text = paymentSum,
            modifier = Modifier.align(CenterHorizontally),
            style = textMedium28(),
            color = colorResource(
                R.color.color_text
            )
        )
        // The name is padded on both sides and centered over two lines at most, ending in an
        // ellipsis when it is longer.
        Text(
            text = workerName,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .padding(top = dimensionResource(R.dimen.margin_8dp)).align(CenterHorizontally),
            style = textNormal18().copy(
                color = colorResource(id = R.color.color_text),
                fontWeight = FontWeight.SemiBold
            ),
            maxLines = 2,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        // The category has no line limit, unlike the name above it.
        Text(
            text = workerCategory,
            modifier = Modifier.align(CenterHorizontally),
            style = textNormal14().copy(
                color = colorResource(id = R.color.gray_2)
            )
        )
    }
}

/**
 * Renders the shared PeriodPicker with a NowPeriod built from the device's current calendar, so
 * the preview changes with the system date.
 */
@Preview(showBackground = true)
@Composable
fun PickerPreview() {
    PeriodPicker(
        period = NowPeriod(
            now = Calendar.getInstance()
        )
    )
}

/**
 * Passing false positionally sets isVisible, so this preview shows the caption below the period
 * block. It also leaves every text at its fallback value.
 */
@Preview(showBackground = true)
@Composable
fun OverviewWidgetPreview() {
    OverviewWidget(false)
}

/**
 * CalculationView emits its titles and cards as siblings, so it is wrapped in a Column here to
 * stack them as the screens do.
 */
@Preview(showBackground = true)
@Composable
fun CalculationViewPreview() {
    Column {
        CalculationView()
    }
}

/**
 * The first argument sets isPayment to false, so the preview shows the inactive picture and no
 * date line.
 */
@Preview(showBackground = true)
@Composable
fun PaymentStatusPreview() {
    PaymentStatus(false, "Jane Doe", "electram", "constituto")
}
