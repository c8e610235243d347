/*
 * Renders the self-sales salary settings as a scrolling column of two rounded cards, one for
 * services and one for goods. Each card is headed by a switch that reveals its detail rows when
 * on. Every value shown is read from state.selfSalesData, and every tap goes out through a
 * callback, so the caller owns the data and must supply a new SelfSalesState for changes to
 * appear. Three switch flags and the goods-percent dialog flag are kept in local saveable state
 * seeded from that data. The goods percent is edited in a dialog whose typed text is held locally
 * until confirm sends it to onGoodsPercentChange.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.self_sales.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.EditValueDialog
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi.SelfSalesState

/**
 * Never changes selfSalesData itself, so each click lambda must lead the caller to update state.
 * The services rows call onDefaultPercentClick, onClientLinkClick and onRepeatVisitClick with no
 * arguments. The goods percent row asks for the dialog through onShowGoodsDialog(true), and the
 * dialog ends with onShowGoodsDialog(false) on cancel or onGoodsPercentChange on confirm.
 */
@Composable
fun SelfSalesScreen(
    state: SelfSalesState,
    onDefaultPercentClick: () -> Unit,
    onClientLinkClick: () -> Unit,
    onRepeatVisitClick: () -> Unit,
    onServicesSwitchChecked: (Boolean) -> Unit,
    onGoodsSwitchChecked: (Boolean) -> Unit,
    onMaterialCostSwitchChecked: (Boolean) -> Unit,
    onShowGoodsDialog: (Boolean) -> Unit,
    onGoodsClientDiscountUseClick: () -> Unit,
    onGoodsPercentChange: (String) -> Unit
) {
    // Kept across recompositions so the scroll position is not lost when state updates redraw the
    // screen.
    val scrollState = rememberScrollState()
    // The services card counts as enabled whenever a service percent exists, so a null percent
    // maps to off. This is a read-only delegate and nothing in this composable assigns it, so the
    // switch below moves only through what the helper yields for a new state.
    val servicesSwitchState by rememberSaveableWithVolatileInitialValue(
        state.selfSalesData.masterServicePercent != null
    )

    // Seeded from the stored flag and then written directly by its switch, so the toggle moves at
    // once, before the caller answers.
    var materialCostSwitchState by rememberSaveableWithVolatileInitialValue(
        state.selfSalesData.masterServiceUseProductCost
    )

    // Goods count as enabled when a product percent exists; a null percent starts the switch off
    // and keeps the goods rows hidden.
    var goodsSwitchState by rememberSaveableWithVolatileInitialValue(
        state.selfSalesData.masterProductPercent != null
    )

    // Whether the goods percent dialog shows starts from the state flag. The confirm button clears
    // it locally, while cancel only reports through onShowGoodsDialog(false) and leaves the local
    // flag to follow the caller's state.
    var openEditGoodsPercentDialog by
    rememberSaveableWithVolatileInitialValue(state.showEditGoodsPercentDialog)

    // Background is applied before the navigation-bar padding, so the window color also fills the
    // area under the system bar while the padding keeps the last card above it. Scrolling is the
    // outermost modifier, so the padded content scrolls as one piece.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorResource(id = R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        // Hint text above the cards, indented further on the start side than the cards themselves.
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_32dp),
                top = dimensionResource(id = R.dimen.margin_8dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            ),
            text = stringResource(id = R.string.salary_schemes_self_sales_specify_percent),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )

        // Vertical gap between the hint and the services card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        // Padding comes before clip and background, which gives the card its side margins, and the
        // rounded clip bounds the card color. animateContentSize lets the height animate when the
        // services rows appear or vanish with the switch.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .animateContentSize()
        ) {
            // Header row of the card: a bold title that takes all free width, with the services
            // switch at the end.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.services),
                    style = textNormal16()
                        .copy(
                            color = colorResource(id = R.color.color_text),
                            fontWeight = FontWeight.Bold
                        )
                )
                // Only reports the new value and does not write servicesSwitchState, unlike the
                // materials and goods switches. Checked and unchecked colors are identical, so
                // only the thumb position shows the value.
                Switch(
                    checked = servicesSwitchState,
                    onCheckedChange = {
                        onServicesSwitchChecked(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.blue),
                        checkedTrackColor = colorResource(id = R.color.gray_7),
                        checkedBorderColor = colorResource(id = R.color.gray_5),
                        uncheckedThumbColor = colorResource(id = R.color.blue),
                        uncheckedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedBorderColor = colorResource(id = R.color.gray_5)
                    )
                )
            }

            // The detail rows exist only while the switch is on. Turning it off removes them from
            // composition, and the card's animateContentSize animates the shrink.
            if (servicesSwitchState) {
                Separator()

                // rippleClickable comes before padding, so the whole padded row is the touch
                // target and shows the ripple.
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = { onDefaultPercentClick() })
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 lets the label column take the space left after the value text and
                    // arrow, which pushes those to the end of the row.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.default_percent),
                            style = textNormal16()
                                .copy(color = colorResource(id = R.color.color_text))
                        )

                        // The subtitle appears only when the data reports exceptions to the
                        // default percent.
                        if (state.selfSalesData.hasMasterServiceExceptions) {
                            Text(
                                text = stringResource(id = R.string.exceptions_exist),
                                style = textNormal14()
                                    .copy(color = colorResource(id = R.color.gray_2))
                            )
                        }
                    }
                    // A null percent is shown as "0 %"; a value of 12 becomes "12 %".
                    Text(
                        text = if (state.selfSalesData.masterServicePercent != null) {
                            "${state.selfSalesData.masterServicePercent} %"
                        } else {
                            "0 %"
                        },
                        style = textNormal16()
                            .copy(color = colorResource(id = R.color.gray_2))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    // Decorative arrow with no content description, so accessibility services pass
                    // over it.
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }

                // Separators sit only between rows of the expanded section, not above the header
                // or below the last row.
                Separator()

                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = { onClientLinkClick() })
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.use_client_discount),
                            style = textNormal16()
                                .copy(color = colorResource(id = R.color.color_text))
                        )

                        // The same value is read again below for the trailing label; this read
                        // only decides whether the subtitle appears.
                        val maxDiscount = state.selfSalesData.masterServiceMaxDiscount
                        // Any non-null maximum shows the subtitle, even 0. In that case the
                        // maximum string is followed by "0 %" while the trailing label reads no.
                        if (maxDiscount != null) {
                            Text(
                                text = "${stringResource(id = R.string.maximum)} $maxDiscount %",
                                style = textNormal14()
                                    .copy(color = colorResource(id = R.color.gray_2))
                            )
                        }
                    }
                    val maxDiscount = state.selfSalesData.masterServiceMaxDiscount
                    // Null counts as 0, so the label reads yes only for a positive maximum. For
                    // example, 20 gives yes, while null, 0 or a negative value give no.
                    Text(
                        text = if ((maxDiscount ?: 0) > 0) {
                            stringResource(id = R.string.yes)
                        } else {
                            stringResource(id = R.string.no)
                        },
                        style = textNormal16()
                            .copy(
                                color = colorResource(
                                    id =
                                    if ((maxDiscount ?: 0) > 0) {
                                        // The color uses the same positive-maximum test as the
                                        // text, so yes is green and no is gray.
                                        R.color.green
                                    } else {
                                        R.color.gray_2
                                    }
                                )
                            )
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }

                Separator()

                // The repeat-visit row hands every tap to onRepeatVisitClick.
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = { onRepeatVisitClick() })
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.reward_repeat_visits),
                            style = textNormal16()
                                .copy(color = colorResource(id = R.color.color_text))
                        )

                        // The subtitle is built only when a repeat percent is set. It passes the
                        // percent and the minimum visit count, as strings and in that order, into
                        // the resource's placeholders.
                        state.selfSalesData.masterServiceClientRepeatPercent?.let {
                            Text(
                                text = stringResource(
                                    id = R.string.repeat_visit_description,
                                    it.toString(),
                                    state.selfSalesData.masterServiceClientRepeatMinCount.toString()
                                ),
                                style = textNormal14()
                                    .copy(color = colorResource(id = R.color.gray_2))
                            )
                        }
                    }
                    val repeatPercent = state.selfSalesData.masterServiceClientRepeatPercent
                    // Same rule as the client discount row: yes in green only when the repeat
                    // percent is above 0, with null treated as 0.
                    Text(
                        text = if ((repeatPercent ?: 0) > 0) {
                            stringResource(id = R.string.yes)
                        } else {
                            stringResource(id = R.string.no)
                        },
                        style = textNormal16()
                            .copy(
                                color = colorResource(
                                    id =
                                    if ((repeatPercent ?: 0) > 0) {
                                        R.color.green
                                    } else {
                                        R.color.gray_2
                                    }
                                )
                            )
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }

                Separator()

                // The materials cost row has no click handler or arrow; its only control is its
                // switch.
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.use_materials_cost),
                        style = textNormal16().copy(color = colorResource(id = R.color.color_text))
                    )

                    // Writes the local flag first so the switch flips on this tap, then reports to
                    // the caller.
                    Switch(
                        checked = materialCostSwitchState,
                        onCheckedChange = {
                            materialCostSwitchState = it
                            onMaterialCostSwitchChecked(it)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(id = R.color.blue),
                            checkedTrackColor = colorResource(id = R.color.gray_7),
                            checkedBorderColor = colorResource(id = R.color.gray_5),
                            uncheckedThumbColor = colorResource(id = R.color.blue),
                            uncheckedTrackColor = colorResource(id = R.color.gray_7),
                            uncheckedBorderColor = colorResource(id = R.color.gray_5)
                        )
                    )
                }
            }
        }

        // Gap between the services card and the goods card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        // Goods card, built like the services card with the same margins, clip, background and
        // animated height.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp)
                )
                .clip(
                    RoundedCornerShape(
                        CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .animateContentSize()
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.goods),
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.color_text),
                        fontWeight = FontWeight.Bold
                    )
                )
                // Writes goodsSwitchState before reporting, so the goods rows show or hide on the
                // same tap, ahead of any change in the caller's state.
                Switch(
                    checked = goodsSwitchState,
                    onCheckedChange = {
                        goodsSwitchState = it
                        onGoodsSwitchChecked(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.blue),
                        checkedTrackColor = colorResource(id = R.color.gray_7),
                        checkedBorderColor = colorResource(id = R.color.gray_5),
                        uncheckedThumbColor = colorResource(id = R.color.blue),
                        uncheckedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedBorderColor = colorResource(id = R.color.gray_5)
                    )
                )
            }

            // The goods detail rows follow the local switch flag, not the product percent
            // directly.
            if (goodsSwitchState) {
                Separator()

                // Tapping the percent row does not open the dialog itself. It asks the caller
                // through onShowGoodsDialog(true), and the dialog appears only once the flag
                // seeded from showEditGoodsPercentDialog becomes true.
                Row(
                    modifier = Modifier
                        .rippleClickable(
                            onClick = { onShowGoodsDialog(true) }
                        )
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.percent),
                        style = textNormal16()
                            .copy(color = colorResource(id = R.color.color_text))
                    )
                    // Unlike the services percent, this value is drawn in blue; null shows as "0
                    // %".
                    Text(
                        text = if (state.selfSalesData.masterProductPercent != null) {
                            "${state.selfSalesData.masterProductPercent} %"
                        } else {
                            "0 %"
                        },
                        style = textNormal16()
                            .copy(color = colorResource(id = R.color.blue))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }

                Separator()

                // Goods client-discount row, driven by the goods maximum rather than the services
                // one.
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = { onGoodsClientDiscountUseClick() })
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.use_client_discount),
                            style = textNormal16()
                                .copy(color = colorResource(id = R.color.color_text))
                        )

                        val maxDiscount = state.selfSalesData.masterProductMaxDiscount
                        if (maxDiscount != null) {
                            Text(
                                text = "${stringResource(id = R.string.maximum)} $maxDiscount %",
                                style = textNormal14()
                                    .copy(color = colorResource(id = R.color.gray_2))
                            )
                        }
                    }
                    // Read again for the trailing label with the same positive test as services; a
                    // goods maximum of 5 gives yes in green, and null gives no in gray.
                    val maxDiscount = state.selfSalesData.masterProductMaxDiscount
                    Text(
                        text = if ((maxDiscount ?: 0) > 0) {
                            stringResource(id = R.string.yes)
                        } else {
                            stringResource(id = R.string.no)
                        },
                        style = textNormal16()
                            .copy(
                                color = colorResource(
                                    id =
                                    if ((maxDiscount ?: 0) > 0) {
                                        R.color.green
                                    } else {
                                        R.color.gray_2
                                    }
                                )
                            )
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }

            }
        }
    }

    // The dialog is composed after the scrolling column, and only while the local flag is true.
    if (openEditGoodsPercentDialog) {
        // Remembered inside the if, so it is created fresh each time the dialog enters
        // composition. It starts from the current product percent as text, or null when none is
        // set.
        val goodsPercentValue = remember {
            mutableStateOf(state.selfSalesData.masterProductPercent?.toString())
        }

        // Each typed input goes through FormatUtils.toIntPercentString as the transform, and
        // onTextChange stores the text in goodsPercentValue. Confirm sends the held text, or an
        // empty string if nothing was set or typed, and then clears the local flag so the dialog
        // leaves composition. Cancel leaves the held text unsent.
        EditValueDialog(
            header = stringResource(id = R.string.goods_percent),
            placeholder = stringResource(id = R.string.enter_percent_for_goods),
            cancelButtonText = stringResource(id = R.string.cancel),
            confirmButtonText = stringResource(id = R.string.ok),
            onTextChange = {
                goodsPercentValue.value = it
            },
            onCancelClick = {
                onShowGoodsDialog(false)
            },
            onConfirmClick = {
                onGoodsPercentChange(goodsPercentValue.value ?: "")
                openEditGoodsPercentDialog = false
            },
            transform = { FormatUtils.toIntPercentString(it) },
            options = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
        )
    }
}

/**
 * Renders the screen in the IDE preview with a background drawn behind it.
 */
@Preview(
    showBackground = true,
)
@Composable
fun SelfSalesScreenPreview() {
    // Fixed sample data passed positionally to SelfSalesData, so the order must match that type's
    // constructor.
    val state = SelfSalesState(
        SelfSalesData(
            true,
            8598,
            false,
            9955,
            false,
            3368,
            4366,
            false,
            true,
            3227,
            3510,
        )
    )
    // All callbacks are no-ops. In the preview, only the switches that write local state,
    // materials cost and goods, move when tapped.
    SelfSalesScreen(
        state = state,
        onDefaultPercentClick = { },
        onClientLinkClick = { },
        onRepeatVisitClick = { },
        onServicesSwitchChecked = { },
        onGoodsSwitchChecked = { },
        onMaterialCostSwitchChecked = { },
        onShowGoodsDialog = { },
        onGoodsClientDiscountUseClick = { },
        onGoodsPercentChange = { }
    )
}
