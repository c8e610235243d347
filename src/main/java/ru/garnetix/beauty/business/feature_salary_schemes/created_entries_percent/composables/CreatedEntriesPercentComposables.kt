/*
 * Renders a scrollable form whose values all come from state.createdEntriesData and whose taps all
 * leave as CreatedEntriesPercentIntent values through onIntent. A top switch reveals an animated
 * block holding a user row, a services card, a goods card and an ignore-self-appointments card.
 * The services and goods cards each unfold a percent row and a client-discount row while their
 * switch is on. Switch and dialog flags are seeded from state through
 * rememberSaveableWithVolatileInitialValue. Two edit dialogs keep the typed percent text locally
 * and pass it back only on confirm, so the caller owns every lasting change.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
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
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.common.compose.EditValueDialog
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi.CreatedEntriesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi.CreatedEntriesPercentState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData

/**
 * Stateless screen: it writes nothing back into state itself. Every tap becomes an intent for
 * whoever owns state, and the new state then flows back in through the next recomposition. Only
 * the top switch also flips its own local flag. That lets the block below it expand or collapse at
 * once instead of waiting for the round trip.
 */
@Composable
internal fun CreatedEntriesPercentScreen(
    state: CreatedEntriesPercentState,
    onIntent: (CreatedEntriesPercentIntent) -> Unit
) {
    // Held across recompositions so the scroll position survives when state changes redraw the
    // form.
    val scrollState = rememberScrollState()

    // Like the flags below, this one is derived from state, so a later change to
    // state.createdEntriesData.useAppointmentAuthor moves it. The switch at 119 also sets it
    // locally.
    var useAppointmentAuthor by rememberSaveableWithVolatileInitialValue(
        state.createdEntriesData.useAppointmentAuthor
    )
    // True exactly when a services percent exists. For example, a percent of 15 seeds true and
    // null seeds false. The services card unfolds its extra rows from this flag.
    var servicesPercentSwitchChecked by rememberSaveableWithVolatileInitialValue(
        state.createdEntriesData.appointmentAuthorServicePercent != null
    )
    // Same rule as the services flag, keyed on appointmentAuthorProductPercent being non-null.
    var goodsPercentSwitchChecked by rememberSaveableWithVolatileInitialValue(
        state.createdEntriesData.appointmentAuthorProductPercent != null
    )
    // Seeded straight from the boolean in state. It is only read here, since its switch handler
    // emits an intent and does not assign it.
    var ignoreMasterSwitchChecked by rememberSaveableWithVolatileInitialValue(
        state.createdEntriesData.ignoreMasterSelfAppointments
    )
    // Dialog visibility comes from state and is never set in this composable. Cancel and dismiss
    // only send intents, so the dialog closes only once new state reports false.
    var showServicesEditDialog by rememberSaveableWithVolatileInitialValue(
        state.showServicesPercentSettings
    )
    // Goods dialog counterpart of the services flag: shown while state's showGoodsPercentSettings
    // is true.
    var showGoodsEditDialog by rememberSaveableWithVolatileInitialValue(
        state.showGoodsPercentSettings
    )

    // Modifier order matters here. The background is applied before the navigation-bar inset
    // padding, so the window colour also fills the area under the bar. The padding then keeps the
    // last card above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(color = colorResource(id = R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background so the card colour is cut to the rounded corners.
        // animateContentSize smooths any height change of this card.
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                .background(color = colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row. The weighted title takes all width the switch leaves, pushing the switch
            // to the end.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) is what pins the switch to the right edge; without it the switch
                // would sit right after the text.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.percent_from_created_entries),
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.color_text)
                    )
                )
                // Thumb, track and border colours are the same for checked and unchecked. Only the
                // thumb position shows the on or off state.
                Switch(
                    checked = useAppointmentAuthor,
                    onCheckedChange = remember(onIntent) {
                        { checked ->
                            useAppointmentAuthor = checked
                            // The local flag is set before the intent is sent. The animated block
                            // therefore reacts in this frame even if the intent handler updates
                            // state later.
                            onIntent(CreatedEntriesPercentIntent.OnPercentSwitchChecked(checked))
                        }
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
        // Driven by the local flag rather than state directly, so it follows the top switch
        // instantly. The collapse uses a spring of stiffness 150f, well below Compose's default
        // medium stiffness, so closing runs noticeably slower than the default expand.
        AnimatedVisibility(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .wrapContentHeight(),
            visible = useAppointmentAuthor,
            enter = expandVertically(),
            exit = shrinkVertically(
                animationSpec = spring(stiffness = 150f)
            )
        ) {
            // Everything inside appears and disappears as one unit with the top switch. Turning it
            // off hides the user, services, goods and ignore cards together.
            Column {
                // Leading gap sits inside the animated content, so it expands and shrinks with the
                // cards instead of staying behind when they collapse.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                // Clip precedes rippleClickable and background, so both whatever the click draws
                // and the card colour stay within the rounded corners. Padding comes last, so the
                // tappable area includes it.
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                        .rippleClickable(
                            onClick = remember(onIntent) {
                                {
                                    // Only reports the tap; choosing a user and filling
                                    // appointmentAuthorUserName is left to the intent's handler.
                                    onIntent(CreatedEntriesPercentIntent.OnUserClicked)
                                }
                            }
                        )
                        .background(color = colorResource(id = R.color.color_card))
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Label and value split leftover width 2 to 3. After the spacer and arrow, the
                    // name gets three fifths and the label two fifths.
                    Text(
                        modifier = Modifier.weight(2f),
                        text = stringResource(R.string.user),
                        style = textNormal16().copy(
                            color = colorResource(id = R.color.color_text)
                        )
                    )
                    // Falls back to the not_set string when no author name is present.
                    Text(
                        modifier = Modifier.weight(3f),
                        text = state.createdEntriesData.appointmentAuthorUserName ?: stringResource(R.string.not_set),
                        textAlign = TextAlign.End,
                        style = textNormal16().copy(
                            color = colorResource(id = R.color.gray_2)
                        )
                    )
                    // Gap between the value text and the chevron, matching the other navigable
                    // rows.
                    Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.margin_8dp)))
                    // Decorative chevron with no content description, so accessibility services
                    // skip it.
                    Image(
                        modifier = Modifier.align(alignment = Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }
                // Spacing between the user row and the services card.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                // animateContentSize lets the card grow and shrink smoothly when the percent and
                // discount rows below are added or removed.
                Column(
                    modifier = Modifier.clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                        .background(color = colorResource(id = R.color.color_card))
                        .fillMaxWidth()
                        .animateContentSize()
                ) {
                    // Header row of the services card, laid out like the top switch row.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_4dp)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Bold title marks this as a section header, unlike the plain labels of
                        // the rows it unfolds.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(R.string.services),
                            style = textNormal16().copy(
                                color = colorResource(id = R.color.color_text),
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Unlike the top switch, this handler only emits the intent and leaves
                        // servicesPercentSwitchChecked untouched. The checked look and the extra
                        // rows change only when new state reaches that flag through the helper.
                        Switch(
                            checked = servicesPercentSwitchChecked,
                            onCheckedChange = remember(onIntent) {
                                { checked ->
                                    onIntent(
                                        CreatedEntriesPercentIntent.OnServicesSwitchChecked(
                                            switchChecked = checked
                                        )
                                    )
                                }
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
                    // Plain if, not AnimatedVisibility; the card's animateContentSize supplies the
                    // height animation when these rows come and go.
                    if (servicesPercentSwitchChecked) {
                        // Divider between the header and the first unfolded row.
                        Separator()
                        // rippleClickable precedes padding, so the whole padded row, not just its
                        // text, responds to taps.
                        Row(
                            modifier = Modifier.rippleClickable(
                                onClick = remember(onIntent) {
                                    {
                                        // Opening the services dialog is expected to come back as
                                        // showServicesPercentSettings in state; this line only
                                        // reports the tap.
                                        onIntent(CreatedEntriesPercentIntent.OnServicesPercentClick)
                                    }
                                }
                            ).padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weighted label pushes the percent value and chevron to the row's
                            // end.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.percent),
                                style = textNormal16().copy(
                                    color = colorResource(id = R.color.color_text)
                                )
                            )
                            // Shows the stored number with a space and percent sign, for example
                            // 15 becomes "15 %". A null percent shows "0 %".
                            Text(
                                text = state.createdEntriesData.appointmentAuthorServicePercent?.let {
                                    "$it %"
                                } ?: "0 %",
                                style = textNormal16().copy(
                                    color = colorResource(id = R.color.blue)
                                )
                            )
                            // Same spacer-and-chevron pair as the other navigable rows.
                            Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.margin_8dp)))
                            // Decorative chevron, hidden from accessibility by the null
                            // description.
                            Image(
                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                                contentDescription = null
                            )
                        }
                        // Divider between the percent row and the client-discount row.
                        Separator()
                        // Whole row, padding included, is the tap target for toggling the services
                        // discount option.
                        Row(
                            modifier = Modifier.rippleClickable(
                                onClick = remember(onIntent) {
                                    {
                                        // Only reports the tap; whether the flag flips or a screen
                                        // opens is up to the handler. The row then re-reads
                                        // appointmentAuthorServiceUseDiscount from state.
                                        onIntent(CreatedEntriesPercentIntent.OnUseClientDiscountInServicesClicked)
                                    }
                                }
                            ).padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weighted column so the title and optional maximum line take the free
                            // width and the yes/no value stays at the end.
                            Column(
                                modifier = Modifier.weight(1f)
                            ) {
                                // Always shown; the second line below appears only when a maximum
                                // exists.
                                Text(
                                    text = stringResource(R.string.use_client_discount),
                                    style = textNormal16().copy(
                                        color = colorResource(id = R.color.color_text)
                                    )
                                )
                                // Second line only when a maximum discount is set. A null maximum
                                // leaves just the title, and the row becomes shorter.
                                state.createdEntriesData.appointmentAuthorServiceMaxDiscount?.let {
                                    // The maximum string is followed by " N %", so a maximum of 30
                                    // reads as that string plus " 30 %".
                                    Text(
                                        text = stringResource(R.string.maximum) + " $it %",
                                        style = textNormal14().copy(
                                            color = colorResource(id = R.color.gray_2)
                                        )
                                    )
                                }
                            }
                            // Text and colour are chosen from the same boolean: true gives the yes
                            // string in green, false gives the no string in gray_2.
                            Text(
                                text = if (state.createdEntriesData.appointmentAuthorServiceUseDiscount) stringResource(R.string.yes)
                                else stringResource(R.string.no),
                                style = textNormal16().copy(
                                    color = colorResource(
                                        id = if (state.createdEntriesData.appointmentAuthorServiceUseDiscount) R.color.green
                                        else R.color.gray_2
                                    )
                                )
                            )
                            // Gap before the chevron, matching the percent row above.
                            Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.margin_8dp)))
                            // Decorative chevron with no content description.
                            Image(
                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                                contentDescription = null
                            )
                        }
                    }
                }
                // Spacing between the services card and the goods card.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                // Goods card mirrors the services card field for field, using the product fields
                // of createdEntriesData.
                Column(
                    modifier = Modifier.clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                        .background(color = colorResource(id = R.color.color_card))
                        .fillMaxWidth()
                        .animateContentSize()
                ) {
                    // Header row of the goods card.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_4dp)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Bold section title, as in the services card.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(R.string.goods),
                            style = textNormal16().copy(
                                color = colorResource(id = R.color.color_text),
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Like the services switch, this only emits an intent.
                        // goodsPercentSwitchChecked changes through the helper once state's
                        // appointmentAuthorProductPercent turns null or non-null.
                        Switch(
                            checked = goodsPercentSwitchChecked,
                            onCheckedChange = remember(onIntent) {
                                { checked ->
                                    onIntent(
                                        CreatedEntriesPercentIntent.OnGoodsSwitchChecked(
                                            switchChecked = checked
                                        )
                                    )
                                }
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
                    // Rows are added or removed outright; the card's animateContentSize animates
                    // the height change.
                    if (goodsPercentSwitchChecked) {
                        // Divider between the goods header and its percent row.
                        Separator()
                        // Clickable before padding, so the full padded row is the tap target.
                        Row(
                            modifier = Modifier.rippleClickable(
                                onClick = remember(onIntent) {
                                    {
                                        // Showing the goods dialog is expected to arrive as
                                        // showGoodsPercentSettings in state.
                                        onIntent(CreatedEntriesPercentIntent.OnGoodsPercentClick)
                                    }
                                }
                            ).padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weighted label pushes value and chevron to the end.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.percent),
                                style = textNormal16().copy(
                                    color = colorResource(id = R.color.color_text)
                                )
                            )
                            // Same formatting as services: 20 becomes "20 %", and null becomes "0
                            // %".
                            Text(
                                text = state.createdEntriesData.appointmentAuthorProductPercent?.let {
                                    "$it %"
                                } ?: "0 %",
                                style = textNormal16().copy(
                                    color = colorResource(id = R.color.blue)
                                )
                            )
                            // Gap before the chevron.
                            Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.margin_8dp)))
                            // Decorative chevron, no content description.
                            Image(
                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                                contentDescription = null
                            )
                        }
                        // Divider before the goods discount row.
                        Separator()
                        // Whole padded row toggles the goods discount option via the intent below.
                        Row(
                            modifier = Modifier.rippleClickable(
                                onClick = remember(onIntent) {
                                    {
                                        // Reports the tap only; the shown yes/no comes back from
                                        // appointmentAuthorProductUseDiscount.
                                        onIntent(CreatedEntriesPercentIntent.OnUseClientDiscountInGoodsClicked)
                                    }
                                }
                            ).padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weighted column holding the title and optional maximum line.
                            Column(
                                modifier = Modifier.weight(1f)
                            ) {
                                // Title line, always present.
                                Text(
                                    text = stringResource(R.string.use_client_discount),
                                    style = textNormal16().copy(
                                        color = colorResource(id = R.color.color_text)
                                    )
                                )
                                // Shown only for a non-null product maximum discount.
                                state.createdEntriesData.appointmentAuthorProductMaxDiscount?.let {
                                    // The maximum string plus " N %", for example " 25 %" for 25.
                                    Text(
                                        text = stringResource(R.string.maximum) + " $it %",
                                        style = textNormal14().copy(
                                            color = colorResource(id = R.color.gray_2)
                                        )
                                    )
                                }
                            }
                            // One boolean picks both wording and colour: yes in green, no in
                            // gray_2.
                            Text(
                                text = if (state.createdEntriesData.appointmentAuthorProductUseDiscount) stringResource(R.string.yes)
                                else stringResource(R.string.no),
                                style = textNormal16().copy(
                                    color = colorResource(
                                        id = if (state.createdEntriesData.appointmentAuthorProductUseDiscount) R.color.green
                                        else R.color.gray_2
                                    )
                                )
                            )
                            // Gap before the chevron.
                            Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.margin_8dp)))
                            // Decorative chevron, no content description.
                            Image(
                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                                contentDescription = null
                            )
                        }
                    }
                }
                // Spacing before the last card.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                // Last card holds a single switch row and no expandable rows.
                Column(
                    modifier = Modifier.clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                        .background(color = colorResource(id = R.color.color_card))
                        .fillMaxWidth()
                        .animateContentSize()
                ) {
                    // Header row of the ignore-self-appointments card.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_4dp)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Bold title, as in the other card headers.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(R.string.ignore_self_appointments),
                            style = textNormal16().copy(
                                color = colorResource(id = R.color.color_text),
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Emits the intent only and does not assign ignoreMasterSwitchChecked. The
                        // switch moves once state's ignoreMasterSelfAppointments changes and
                        // reaches the flag.
                        Switch(
                            checked = ignoreMasterSwitchChecked,
                            onCheckedChange = remember(onIntent) {
                                { checked ->
                                    onIntent(
                                        CreatedEntriesPercentIntent.OnIgnoreMasterSwitchChecked(
                                            ignore = checked
                                        )
                                    )
                                }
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
        }
    }
    // Dialogs are emitted outside the scrolling column, so scroll position and column layout do
    // not affect them.
    if (showServicesEditDialog) {
        // Plain remember inside the if block, so the text is reseeded from state each time the
        // dialog appears and dropped when it leaves. A stored 15 starts as "15"; no stored percent
        // starts as null.
        var percent by remember { mutableStateOf(state.createdEntriesData.appointmentAuthorServicePercent?.toString()) }
        // Cancel and dismiss send the same intent, so tapping outside behaves like pressing
        // cancel. The decimal keyboard with a Done action is requested through options.
        EditValueDialog(
            header = stringResource(R.string.percent_for_services),
            headerAlign = TextAlign.Center,
            cancelButtonText = stringResource(R.string.cancel),
            confirmButtonText = stringResource(R.string.ok),
            onCancelClick = remember(onIntent) { { onIntent(CreatedEntriesPercentIntent.OnServicePercentDialogCancel) } },
            onConfirmClick = remember(onIntent) { {
                // The lambda is remembered once per onIntent but reads percent through its state
                // delegate at call time, so it sends the latest typed text. It can send null if
                // nothing was typed and no percent was stored.
                onIntent(CreatedEntriesPercentIntent.OnConfirmEditServicesPercent(percent))
            } },
            onDismissRequest = remember(onIntent) { { onIntent(CreatedEntriesPercentIntent.OnServicePercentDialogCancel) } },
            onTextChange = remember { { value: String -> percent = value } },
            label = stringResource(R.string.enter_percent_for_services),
            options = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            transform = remember { { value: String -> FormatUtils.toIntPercentString(value) } }
        )
    }
    // Goods dialog, built the same way as the services one with the goods intents and strings.
    if (showGoodsEditDialog) {
        // Reseeded from appointmentAuthorProductPercent on each appearance, for example 20 becomes
        // "20". Null stays null.
        var percent by remember { mutableStateOf(state.createdEntriesData.appointmentAuthorProductPercent?.toString()) }
        // Cancel and dismiss both map to OnGoodsPercentDialogCancel.
        EditValueDialog(
            header = stringResource(R.string.goods_percent),
            headerAlign = TextAlign.Center,
            cancelButtonText = stringResource(R.string.cancel),
            confirmButtonText = stringResource(R.string.ok),
            onCancelClick = remember(onIntent) { { onIntent(CreatedEntriesPercentIntent.OnGoodsPercentDialogCancel) } },
            onConfirmClick = remember(onIntent) { {
                // Reads the current typed text at tap time through the delegate, so edits made
                // after this lambda was remembered are still sent.
                onIntent(CreatedEntriesPercentIntent.OnConfirmEditGoodsPercent(percent))
            } },
            onDismissRequest = remember(onIntent) { { onIntent(CreatedEntriesPercentIntent.OnGoodsPercentDialogCancel) } },
            onTextChange = remember { { value: String -> percent = value } },
            label = stringResource(R.string.enter_percent_for_goods),
            options = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            transform = remember { { value: String -> FormatUtils.toIntPercentString(value) } }
        )
    }
}

/**
 * Preview of the screen with one fixed state and a no-op intent handler, so taps do nothing.
 */
@Preview
@Composable
fun CreatedEntriesPercentScreenPreview() {
    // CreatedEntriesData arguments bind by position. Reordering that class's constructor
    // parameters would silently change which values the preview shows. The other
    // CreatedEntriesPercentState fields take their defaults.
    val state = CreatedEntriesPercentState(
        createdEntriesData = CreatedEntriesData(
            true,
            1829L,
            null,
            3969,
            true,
            2819,
            5663,
            true,
            8108
        )
    )
    // The empty lambda discards every intent, so nothing in the preview reaches a handler.
    CreatedEntriesPercentScreen(
        state = state,
        onIntent = {}
    )
}
