/*
 * Renders the company sales percent settings screen as a scrolling column of three rounded cards
 * (Services, Goods and Exceptions), plus an optional dialog for editing the goods percent. Every
 * value shown is read from state.companySalesData, and every user action is reported through
 * onIntent as a CompanySalesPercentIntent instead of changing that data here. Five local holders,
 * seeded from the state, decide which card sections are expanded, the positions of two switches
 * and whether the dialog is shown. Two of these holders are also written directly when their
 * switches flip. Every other change reaches the screen only through the next state passed in.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.EditValueDialog
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi.CompanySalesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi.CompanySalesPercentState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

/**
 * Holds no data of its own beyond the local holders: the caller supplies state and handles
 * intents. Each holder is created by rememberSaveableWithVolatileInitialValue from a value in
 * state. The UI reads each holder's .value, and two switch handlers also assign it.
 */
@Composable
fun CompanySalesPercentScreen(
    state: CompanySalesPercentState,
    onIntent: (CompanySalesPercentIntent) -> Unit
) {
    // Scroll position is remembered across recompositions so the long form can scroll inside the
    // full-size column.
    val scrollState = rememberScrollState()
    // The Services section counts as enabled exactly when a service percent exists. A null
    // companyServicePercent turns the switch off and collapses the section. Any number, including
    // 0, turns it on.
    val servicesChecked = rememberSaveableWithVolatileInitialValue(
        state.companySalesData.companyServicePercent != null
    )
    // Holds the materials-cost switch position. It is seeded from the state and also written
    // directly by that switch's handler.
    val serviceUseProductCost = rememberSaveableWithVolatileInitialValue(
        state.companySalesData.companyServiceUseProductCost
    )
    // Same rule as services: the Goods section is enabled exactly when companyProductPercent is
    // non-null.
    val goodsChecked = rememberSaveableWithVolatileInitialValue(
        state.companySalesData.companyProductPercent != null
    )
    // Holds the position of the switch on the exceptions card. Like serviceUseProductCost, it is
    // written locally when that switch flips.
    val useIgnoreCurrentMaster = rememberSaveableWithVolatileInitialValue(
        state.companySalesData.companyUseIgnoreCurrentMaster
    )
    // Dialog visibility is seeded from the state flag. This composable never writes it, so the
    // dialog opens and closes only through OnShowGoodsPercentDialog intents.
    val showEditGoodsPercentDialog = rememberSaveableWithVolatileInitialValue(
        state.showEditGoodsPercentDialog
    )

    // Modifier order matters here. Background comes after verticalScroll and before the
    // navigation-bar padding, so the window color covers the whole scrolled content, including the
    // strip behind the system navigation bar. The content itself is inset by that bar's height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorResource(R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The description starts at 32dp, which equals the card's 16dp outer padding plus the
        // rows' 16dp inner padding, so it lines up with the text inside the cards.
        Text(
            text = stringResource(R.string.salary_schemes_sales_percent_description),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_32dp),
                top = dimensionResource(R.dimen.margin_8dp),
                end = dimensionResource(R.dimen.margin_16dp),
                bottom = 0.dp
            ),
            style = textNormal14().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        // Services card. Padding comes before clip, so the card is inset from the screen edges.
        // Clip comes before background, so the card color is drawn with rounded corners.
        // animateContentSize smooths the height change when the detail rows appear or disappear.
        Column(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header row is always composed, so a collapsed card still shows its title and
            // switch.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1F) lets the title take all free width, which pushes the switch to the
                // end of the row.
                Text(
                    text = stringResource(R.string.services),
                    modifier = Modifier.weight(1F),
                    style = textNormal16().copy(
                        color = colorResource(R.color.color_text),
                        fontWeight = FontWeight.Bold
                    )
                )
                // This handler only sends OnServicesSwitchChecked and never writes
                // servicesChecked. The switch position therefore follows whatever servicesChecked
                // holds once the next state arrives. remember(onIntent) keeps one lambda instance
                // until onIntent changes.
                Switch(
                    checked = servicesChecked.value,
                    onCheckedChange = remember(onIntent) {
                        {
                            onIntent(CompanySalesPercentIntent.OnServicesSwitchChecked(it))
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        checkedBorderColor = colorResource(R.color.gray_5),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5)
                    )
                )
            }

            // The detail rows are composed only while servicesChecked is true. When it turns false
            // they leave composition and the card shrinks through animateContentSize.
            if (servicesChecked.value) {
                Separator()

                // The callback is remembered with onIntent as its key, so the clickable row gets a
                // stable lambda instead of a new one on every recomposition.
                val onDefaultPercentClick = remember(onIntent) {
                    {
                        onIntent(CompanySalesPercentIntent.OnDefaultPercentClick)
                    }
                }
                // rippleClickable comes before padding, so taps anywhere in the padded row count,
                // not only taps on its content.
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = onDefaultPercentClick)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted column holds the title and an optional second line, leaving the
                    // value and arrow at the row's end.
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.default_percent),
                            style = textNormal16().copy(color = colorResource(R.color.color_text))
                        )
                        // The second line appears only when hasCompanyServiceExceptions is true.
                        // Otherwise the column holds just the title.
                        if (state.companySalesData.hasCompanyServiceExceptions) {
                            Text(
                                text = stringResource(R.string.exceptions_exist),
                                style = textNormal14().copy(color = colorResource(R.color.gray_2))
                            )
                        }
                    }

                    // A null percent is shown as "0 %", and any number is followed by " %", so 15
                    // becomes "15 %". This value is drawn in gray, unlike the goods percent, which
                    // is drawn in blue.
                    Text(
                        text = if (state.companySalesData.companyServicePercent != null)
                            "${state.companySalesData.companyServicePercent} %" else "0 %",
                        style = textNormal16().copy(color = colorResource(R.color.gray_2))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    // Decorative arrow. contentDescription is null, so accessibility services skip
                    // it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }


                Separator()

                // The row only reports the tap with OnClientDiscountServicesClick. Any screen or
                // dialog that follows is driven by the state.
                val onClientDiscountServicesClick = remember(onIntent) {
                    {
                        onIntent(CompanySalesPercentIntent.OnClientDiscountServicesClick)
                    }
                }
                // Same layout as the default percent row: a weighted text column, a trailing value
                // and an arrow.
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = onClientDiscountServicesClick)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.use_client_discount),
                            style = textNormal16().copy(
                                color = colorResource(R.color.color_text)
                            )
                        )
                        // The maximum line is shown for any non-null value, 0 included. With a
                        // maximum of 0, the row shows that line with 0 % next to a No.
                        if (state.companySalesData.companyServiceMaxDiscount != null) {
                            Text(
                                text = stringResource(R.string.maximum) + " " +
                                        state.companySalesData.companyServiceMaxDiscount + " %",
                                style = textNormal14().copy(color = colorResource(R.color.gray_2))
                            )
                        }
                    }

                    // Yes or No is derived from the maximum discount, not from a separate flag.
                    // Null counts as 0, and only a value above 0 gives a green Yes. For example,
                    // null or 0 gives a gray No, while 10 gives Yes. The goods card uses
                    // companyProductUseDiscount instead.
                    Text(
                        text = if ((state.companySalesData.companyServiceMaxDiscount
                                ?: 0) > 0
                        ) stringResource(R.string.yes) else stringResource(R.string.no),
                        style = textNormal16().copy(
                            color = if ((state.companySalesData.companyServiceMaxDiscount
                                    ?: 0) > 0
                            ) colorResource(R.color.green) else colorResource(R.color.gray_2)
                        ),
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    Image(
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }

                Separator()

                // This row has no click handler, so only the switch itself toggles the
                // materials-cost setting.
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.use_materials_cost),
                        modifier = Modifier.weight(1F),
                        style = textNormal16().copy(
                            color = colorResource(R.color.color_text)
                        ),
                    )
                    // Unlike the Services and Goods switches, this handler first writes the new
                    // value into serviceUseProductCost and then sends OnMaterialCostSwitchChecked.
                    // The switch therefore moves at once, using the local holder. Both the holder
                    // and onIntent are remember keys, so the lambda is rebuilt if either one
                    // changes.
                    Switch(
                        checked = serviceUseProductCost.value,
                        onCheckedChange = remember(serviceUseProductCost, onIntent) {
                            {
                                serviceUseProductCost.value = it
                                onIntent(CompanySalesPercentIntent.OnMaterialCostSwitchChecked(it))
                            }
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(R.color.blue),
                            checkedTrackColor = colorResource(R.color.gray_7),
                            checkedBorderColor = colorResource(R.color.gray_5),
                            uncheckedThumbColor = colorResource(R.color.blue),
                            uncheckedTrackColor = colorResource(R.color.gray_7),
                            uncheckedBorderColor = colorResource(R.color.gray_5)
                        )
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        // Goods card, built with the same modifier chain as the Services card so it also clips,
        // colors and animates its height.
        Column(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.goods),
                    modifier = Modifier.weight(1F),
                    style = textNormal16().copy(
                        color = colorResource(R.color.color_text),
                        fontWeight = FontWeight.Bold
                    )
                )
                // Like the Services switch, this handler only sends OnGoodsSwitchChecked and
                // leaves goodsChecked untouched.
                Switch(
                    checked = goodsChecked.value,
                    onCheckedChange = remember(onIntent) {
                        {
                            onIntent(CompanySalesPercentIntent.OnGoodsSwitchChecked(it))
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        checkedBorderColor = colorResource(R.color.gray_5),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5)
                    )
                )
            }

            // The percent and client discount rows exist only while goodsChecked is true.
            if (goodsChecked.value) {
                Separator()

                // Tapping the percent row asks for the dialog by sending
                // OnShowGoodsPercentDialog(true). Whether the dialog appears depends on
                // showEditGoodsPercentDialog, which comes from the state.
                val onShowGoodsPercentDialogClick = remember(onIntent) {
                    {
                        onIntent(CompanySalesPercentIntent.OnShowGoodsPercentDialog(true))
                    }
                }
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = onShowGoodsPercentDialogClick)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(R.string.percent),
                        modifier = Modifier.weight(1F),
                        style = textNormal16().copy(color = colorResource(R.color.color_text))
                    )

                    // Same rule as the service percent: null shows "0 %", and 20 shows "20 %".
                    // This value is drawn in blue.
                    Text(
                        text = if (state.companySalesData.companyProductPercent != null)
                            "${state.companySalesData.companyProductPercent} %" else "0 %",
                        style = textNormal16().copy(color = colorResource(R.color.blue))
                    )

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    Image(
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                Separator()

                // Only reports the tap with OnClientGoodsDiscountClick. Any change to the goods
                // discount reaches the screen through the state.
                val onClientGoodsDiscountClick = remember(onIntent) {
                    {
                        onIntent(CompanySalesPercentIntent.OnClientGoodsDiscountClick)
                    }
                }
                Row(
                    modifier = Modifier
                        .rippleClickable(onClick = onClientGoodsDiscountClick)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.use_client_discount),
                            style = textNormal16().copy(color = colorResource(R.color.color_text))
                        )
                        // Same rule as for services: any non-null maximum, 0 included, shows the
                        // maximum line.
                        if (state.companySalesData.companyProductMaxDiscount != null) {
                            Text(
                                text = stringResource(R.string.maximum) + " " +
                                        state.companySalesData.companyProductMaxDiscount + " %",
                                style = textNormal14().copy(color = colorResource(R.color.gray_2))
                            )
                        }
                    }

                    // Yes or No here comes straight from companyProductUseDiscount. It can
                    // therefore read Yes even when companyProductMaxDiscount is null or 0.
                    Text(
                        text = if (state.companySalesData.companyProductUseDiscount) stringResource(
                            R.string.yes
                        ) else stringResource(R.string.no),
                        style = textNormal16().copy(
                            color = if (state.companySalesData.companyProductUseDiscount)
                                colorResource(R.color.green) else colorResource(R.color.gray_2)
                        )
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    Image(
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        // Header for the exceptions card, inset to 32dp to align with the text inside the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.margin_32dp)),
            verticalAlignment = Alignment.Top
        ) {
            // Kotlin's uppercase() uses locale-invariant rules, so this header's casing does not
            // depend on the device locale.
            Text(
                text = stringResource(R.string.exceptions).uppercase(),
                modifier = Modifier.weight(1F),
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        // Exceptions card. It has no collapsible section, so both of its rows are always composed.
        // animateContentSize is kept as on the other cards.
        Column(
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.not_use_master_self_sales),
                    modifier = Modifier.weight(1F),
                    style = textNormal16().copy(color = colorResource(R.color.color_text))
                )
                // The spacer keeps the label from touching the switch when the label text wraps.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                // Like the materials-cost switch, this handler writes useIgnoreCurrentMaster
                // locally before sending OnWorkerSelfSalesSwitchChecked, so the switch follows the
                // tap at once.
                Switch(
                    checked = useIgnoreCurrentMaster.value,
                    onCheckedChange = remember(useIgnoreCurrentMaster, onIntent) {
                        {
                            useIgnoreCurrentMaster.value = it
                            onIntent(CompanySalesPercentIntent.OnWorkerSelfSalesSwitchChecked(it))
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        checkedBorderColor = colorResource(R.color.gray_5),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5)
                    )
                )
            }

            Separator()

            // The work-time row only reports the tap. The Yes or No beside it reflects
            // companyUseMasterSchedule.
            val onWorkTimeClick = remember(onIntent) {
                {
                    onIntent(CompanySalesPercentIntent.OnWorkTimeClick)
                }
            }
            Row(
                modifier = Modifier
                    .rippleClickable(onClick = onWorkTimeClick)
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.only_in_work_time),
                    modifier = Modifier.weight(1F),
                    style = textNormal16().copy(color = colorResource(R.color.color_text))
                )

                // Shows a green Yes when companyUseMasterSchedule is true and a gray No otherwise.
                Text(
                    text = if (state.companySalesData.companyUseMasterSchedule) stringResource(
                        R.string.yes
                    ) else stringResource(R.string.no),
                    style = textNormal16().copy(
                        color = if (state.companySalesData.companyUseMasterSchedule)
                            colorResource(R.color.green) else colorResource(R.color.gray_2)
                    )
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                Image(
                    painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        // The dialog is composed only while showEditGoodsPercentDialog is true. The values
        // remembered below live inside this block, so closing the dialog discards them, and the
        // next opening starts again from the state.
        if (showEditGoodsPercentDialog.value) {
            // The editable text starts from the current goods percent: 12 becomes "12", and null
            // stays null. This remember has no key, so state changes while the dialog is open do
            // not overwrite what the user has typed.
            val goodsPercent = remember {
                mutableStateOf(state.companySalesData.companyProductPercent?.toString())
            }

            // goodsPercent.value is read when confirm is pressed, not when the lambda is built, so
            // the latest text is sent. If nothing was typed and the percent was null, null is
            // sent. This lambda only sends GoodsPercentConfirm and does not change dialog
            // visibility itself.
            val onConfirm = remember(onIntent) { {
                onIntent(
                    CompanySalesPercentIntent.GoodsPercentConfirm(
                        goodsPercent.value
                    )
                )
            } }
            // A cancel or dismiss request hides the dialog through the same intent that opens it,
            // passing false.
            val onDismiss = remember(onIntent) {
                {
                    onIntent(CompanySalesPercentIntent.OnShowGoodsPercentDialog(false))
                }
            }
            // Stores each new text in goodsPercent. The lambda captures the same state object for
            // the whole time the dialog is open, so no key is needed.
            val onTextChange = remember {
                { text: String ->
                    goodsPercent.value = text
                }
            }
            // Passed to EditValueDialog as its transform. The formatting rule itself belongs to
            // FormatUtils.toIntPercentString.
            val formatText = remember {
                { value: String -> FormatUtils.toIntPercentString(value) }
            }
            // Asks for a decimal keyboard with a Done action for entering the percent.
            val keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            )
            EditValueDialog(
                header = stringResource(R.string.goods_percent),
                confirmButtonText = stringResource(R.string.ok),
                cancelButtonText = stringResource(R.string.cancel),
                onDismissRequest = onDismiss,
                onTextChange = onTextChange,
                onConfirmClick = onConfirm,
                transform = formatText,
                label = stringResource(R.string.enter_percent_for_goods),
                options = keyboardOptions
            )
        }
    }
}

/**
 * PreviewLightDark renders this screen in both light and dark themes from fixed data.
 */
@Composable
@PreviewLightDark
fun CompanySalesPercentScreenPreview() {
    // The arguments are passed by position, so each one maps to a CompanySalesData parameter in
    // declaration order.
    val state = CompanySalesPercentState(
        CompanySalesData(
            true,
            4623,
            true,
            6480,
            true,
            4765,
            true,
            9773,
            true,
            true,
            true
        )
    )
    // No-op intent handler, remembered so the same lambda is reused. Taps in the preview have no
    // effect.
    CompanySalesPercentScreen(state, remember {
        {}
    })
}
