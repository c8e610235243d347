/*
 * Renders the referral offers screen from a ReferralListState and sends each user action back
 * through onIntent as a ReferralListIntent. When the list is empty, or loading has finished and
 * the feature is unavailable, it shows a placeholder. Otherwise it shows a scrolling column with a
 * month chip, a horizontal row of three analytics cards and one card per offer. Each offer card
 * gets its status from the state and keeps its own menu, program-sheet and resume-sheet flags
 * locally, so opening a dialog never goes through onIntent, while dialog results do. The month
 * picker dialog sits after both branches and is driven by one local flag that the month chip sets.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.MonthPicker
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium22
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.common.utils.createDottedDate
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListIntent
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListState
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralStatus

/**
 * Stateless apart from the local dialog flags: everything shown comes from state, and every change
 * the screen requests leaves as an intent, so the caller must feed back a new state for anything
 * to change.
 */
@Composable
internal fun ReferralListPane(state: ReferralListState, onIntent: (ReferralListIntent) -> Unit) {
    // Shows the MonthPicker; only the month chip sets it, and only the picker's confirm or cancel
    // callbacks clear it. The state never changes it.
    val isMonthPickerVisible = remember { mutableStateOf(false) }
    // The list branch needs a non-empty list and either isLoading or isAvailable. For example,
    // isLoading false, isAvailable false and three offers still gives the placeholder, and any
    // empty list gives the placeholder even while loading.
    if ((!state.isLoading && !state.isAvailable) || state.list.isEmpty()) {
        // The main button's lambda is remembered with state and onIntent as keys, so it is rebuilt
        // whenever the state changes. The isAvailable check inside it therefore reads the current
        // state, not a stale one. The second lambda depends only on onIntent.
        PlaceholderPane(
            Modifier, state.isAvailable, remember(state, onIntent) {
                {
                    // An available feature leads to OnStartClick and an unavailable one to
                    // OnConnectClick, so one placeholder button serves both cases.
                    if (state.isAvailable) {
                        onIntent(ReferralListIntent.OnStartClick)
                    } else {
                        onIntent(ReferralListIntent.OnConnectClick)
                    }
                }
            }, remember(onIntent) {
                { onIntent(ReferralListIntent.OnMoreClick) }
            }
        )
    } else {
        // The top padding comes before verticalScroll, so the gap stays fixed above the scrolling
        // content and does not scroll with it.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // Header row: the bold title on the left and the clickable month chip on the right.
            Row(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the title all the width the chip does not use, which pushes the
                // chip to the end of the row.
                Text(
                    text = stringResource(id = R.string.analytics),
                    modifier = Modifier.weight(1f),
                    style = textMedium22().copy(fontWeight = FontWeight.Bold)
                )
                // Modifier order matters here: clip comes before background and rippleClickable,
                // so both the fill and the ripple get the rounded shape. Padding comes last, so
                // the padded area is part of the click target.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_22dp)))
                        .background(colorResource(id = R.color.white_or_gray_07))
                        .rippleClickable(onClick = {
                            isMonthPickerVisible.value = true
                        })
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_12dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The state's month is passed to getFullMonth minus one. For example,
                    // currentMonth 1 becomes index 0. The MonthPicker below gets the same
                    // minus-one offset as its initial month.
                    var month: String = DateUtil.getFullMonth(state.currentMonth - 1)
                    // Indexing month[0] on an empty string would throw, so capitalisation runs
                    // only when getFullMonth returns text. Only the first character is uppercased,
                    // and the rest is kept as returned.
                    if (month.isNotEmpty()) {
                        month = "${month[0].uppercase()}${month.substring(1)}"
                    }
                    // The chip label is the capitalised month name, a space, then the year from
                    // the state.
                    Text(text = "$month ${state.currentYear}", style = textNormal14())
                    Icon(
                        painter = painterResource(id = R.drawable.ic_gray_arrow),
                        contentDescription = null,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_12dp)),
                        tint = colorResource(id = R.color.gray_3),
                    )
                }
            }
            // The analytics cards scroll sideways inside the vertical scroll. The content padding
            // insets the first and last card, and the items are spaced evenly.
            LazyRow(
                contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp)),
            ) {
                // EngagementsItem and RecommendersItem are called with the state and onIntent.
                // Their result is then invoked with this item's scope, so the card content is
                // composed inside that item.
                item { EngagementsItem(state, onIntent)(this) }
                item { RecommendersItem(state, onIntent)(this) }
                // The cost card gets only the state and so cannot send intents.
                item { CostItem(state)(this) }
            }
            // Section title above the offer cards, with extra top padding on top of the column's
            // 16dp spacing.
            Text(
                text = stringResource(id = R.string.referral_proposal),
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_12dp)
                ),
                style = textMedium22().copy(fontWeight = FontWeight.Bold)
            )
            // Inner column that holds one card per offer, inset horizontally and spaced 16dp
            // apart.
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(
                        id = R.dimen.margin_16dp
                    )
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // The remember calls in this loop are keyed on each card's offer. If offers are
                // removed or reordered, an open menu or sheet closes instead of moving to another
                // offer.
                state.list.forEach { offer: ReferralOffer ->
                    val currentStatus = state.getCurrentStatus(offer.statusId, offer.endDate)
                    val isProgramSheetVisible = remember(offer) { mutableStateOf(false) }
                    val isResumeSheetVisible = remember(offer) { mutableStateOf(false) }
                    val isMenuVisible = remember(offer) { mutableStateOf(false) }
                    // Editing is allowed for every status except Inactive and Paused, including a
                    // null status. The same value picks the program sheet's mode and the
                    // dropdown's options.
                    val canEdit =
                        currentStatus != ReferralStatus.Inactive && currentStatus != ReferralStatus.Paused
                    // Tapping anywhere on the card sends OpenReferral for this offer. Clip comes
                    // before the ripple and background so both stay rounded, and the padding comes
                    // last so the whole card is the click target.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                            .rippleClickable(onClick = {
                                onIntent(ReferralListIntent.OpenReferral(offer))
                            })
                            .background(colorResource(id = R.color.color_card))
                            .padding(dimensionResource(id = R.dimen.margin_12dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Card header: the offer icon, a text column that takes the remaining
                        // width, and the menu button at the end.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The big icon URL is loaded asynchronously and cropped into a fixed
                            // 52dp rounded square, so the header height does not depend on the
                            // image. A missing icon gives a null model.
                            AsyncImage(
                                model = offer.icon?.big,
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(
                                                id = R.dimen.card_corner_radius_8dp
                                            )
                                        )
                                    )
                                    .size(52.dp),
                                contentScale = ContentScale.Crop
                            )
                            // The weight makes this column fill the space between the icon and the
                            // menu dots.
                            Column(
                                modifier = Modifier
                                    .padding(start = dimensionResource(id = R.dimen.margin_16dp))
                                    .weight(1f),
                                verticalArrangement = Arrangement.spacedBy(
                                    dimensionResource(
                                        id = R.dimen.margin_2dp
                                    )
                                ),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // A null title shows as empty text instead of being left out, so
                                // the line spacing stays the same.
                                Text(
                                    text = offer.title.orEmpty(),
                                    style = textMedium18().copy(fontWeight = FontWeight.SemiBold)
                                )
                                // Status line: a 12dp status icon and the status title tinted with
                                // the status colour. All three values come from the status that
                                // getCurrentStatus returns for this offer.
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The drawable comes from the computed status, not from the
                                    // offer's raw statusId.
                                    Image(
                                        painter = painterResource(id = currentStatus?.drawableId ?: 0),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp)
                                    )
                                    // A null status gives an empty title.
                                    Text(
                                        text = currentStatus?.title.orEmpty(),
                                        modifier = Modifier.padding(
                                            start = dimensionResource(
                                                id = R.dimen.margin_4dp
                                            )
                                        ),
                                        style = textNormal12().copy(
                                            color = colorResource(
                                                id = currentStatus?.color ?: 0
                                            )
                                        )
                                    )
                                }
                                // An open-ended offer shows only its start, through the date_from
                                // string. For example, endDate null shows "from <start>". With an
                                // end date, date_from_to gets both dates. Each date is formatted
                                // by createDottedDate, and a missing date becomes empty text.
                                Text(
                                    text = if (offer.endDate == null) {
                                        stringResource(
                                            id = R.string.date_from,
                                            offer.startDate?.createDottedDate().orEmpty()
                                        )
                                    } else {
                                        stringResource(
                                            id = R.string.date_from_to,
                                            offer.startDate?.createDottedDate().orEmpty(),
                                            offer.endDate?.createDottedDate().orEmpty()
                                        )
                                    },
                                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                                )
                            }
                            // The Box anchors the dropdown menu to the three-dots icon, so the
                            // menu opens next to it.
                            Box(contentAlignment = Alignment.TopStart) {
                                // The ripple is clipped to a rounded shape, and the 4dp padding
                                // sits outside the 16dp size, so the tap area is larger than the
                                // drawn icon.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_three_dots_horizontal),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clip(
                                            RoundedCornerShape(
                                                dimensionResource(
                                                    id = R.dimen.margin_8dp
                                                )
                                            )
                                        )
                                        .rippleClickable(onClick = {
                                            isMenuVisible.value = true
                                        })
                                        .padding(4.dp)
                                        .size(16.dp)
                                )
                                // The arguments are passed by position: the edit flag, menu
                                // visibility, dismiss, open-the-offer, and two callbacks that both
                                // open the program sheet. That sheet then chooses between start
                                // and stop through canEdit.
                                ReferralProgramDropDown(
                                    canEdit,
                                    isMenuVisible.value,
                                    { isMenuVisible.value = false },
                                    { onIntent(ReferralListIntent.OpenReferral(offer)) },
                                    { isProgramSheetVisible.value = true },
                                    { isProgramSheetVisible.value = true }
                                )
                            }
                        }
                        // Reward rows. Each row appears only when its part of offer.rewards is
                        // non-null, so a card can show zero to three rows.
                        Column(
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_4dp)),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The row is shown when recommender is present, even if its value is
                            // null. In that case the text below builds on the string "null".
                            if (offer.rewards?.recommender != null) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.to_recommender),
                                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                                    )
                                    // The reward value is compared as text. Only the exact string
                                    // "0" shows the no-benefit label, so "0.0" is printed as a
                                    // value. For example, value "10" with type "percent" gives
                                    // "10% " plus the lowercased bonuses word. Any other type
                                    // drops the percent sign and gives "10 ".
                                    Text(
                                        text = if (offer.rewards?.recommender?.value == "0") {
                                            stringResource(id = R.string.without_benefit)
                                        } else {
                                            "${offer.rewards?.recommender?.value}" +
                                                    "${if (offer.rewards?.recommender?.type == "percent") "%" else ""} " +
                                                    stringResource(id = R.string.of_bonues).lowercase()
                                        },
                                        modifier = Modifier.weight(1f),
                                        textAlign = TextAlign.End,
                                        style = textNormal14()
                                    )
                                }
                            }
                            // The invited row uses discount, not value. It is checked in the same
                            // way as the recommender row, against the exact string "0".
                            if (offer.rewards?.invited != null) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.to_invited),
                                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                                    )
                                    // The percent sign is always added here, with no check on
                                    // type. For example, discount "15" gives "15% " followed by
                                    // the lowercased discount word.
                                    Text(
                                        text = if (offer.rewards?.invited?.discount == "0") {
                                            stringResource(id = R.string.without_benefit)
                                        } else {
                                            "${offer.rewards?.invited?.discount}%" +
                                                    " ${stringResource(id = R.string.discount).lowercase()}"
                                        },
                                        modifier = Modifier.weight(1f),
                                        textAlign = TextAlign.End,
                                        style = textNormal14()
                                    )
                                }
                            }
                            // Only the presence of the action is checked. Whatever it contains,
                            // the row always shows the fixed first-visit label.
                            if (offer.rewards?.action != null) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.referral_action),
                                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                                    )
                                    Text(
                                        text = stringResource(R.string.referral_first_visit),
                                        modifier = Modifier.weight(1f),
                                        textAlign = TextAlign.End,
                                        style = textNormal14()
                                    )
                                }
                            }
                        }
                        // Inactive and Paused offers get a start button that opens the program
                        // sheet. Because canEdit is false for these statuses, the sheet opens in
                        // its not-started mode.
                        if (currentStatus == ReferralStatus.Inactive || currentStatus == ReferralStatus.Paused) {
                            GradientButton(
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                                    .height(36.dp),
                                text = stringResource(id = R.string.deal_action_start),
                                onClick = { isProgramSheetVisible.value = true },
                                startColor = colorResource(id = R.color.blue),
                                endColor = colorResource(id = R.color.blue),
                                textStyle = textMedium18().copy(
                                    color = colorResource(id = R.color.white)
                                )
                            )
                        }
                        // Finished offers get a resume button that opens the resume sheet. Because
                        // it needs a different status, at most one of the two buttons appears on a
                        // card.
                        if (currentStatus == ReferralStatus.Finished) {
                            GradientButton(
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                                    .height(36.dp),
                                text = stringResource(id = R.string.resume),
                                onClick = {
                                    isResumeSheetVisible.value = true
                                },
                                startColor = colorResource(id = R.color.blue),
                                endColor = colorResource(id = R.color.blue),
                                textStyle = textMedium18().copy(
                                    color = colorResource(id = R.color.white)
                                )
                            )
                        }
                        if (isResumeSheetVisible.value) {
                            // The sheet starts from the offer's current start date, with null for
                            // the second argument. The chosen end date goes out as a copy of the
                            // offer; the listed offer is left as it is. Only the dismiss callback
                            // clears the flag here.
                            ResumeBottomSheet(
                                offer.startDate.orEmpty(),
                                null,
                                {
                                    onIntent(
                                        ReferralListIntent.Resume(
                                            offer.copy(endDate = it)
                                        )
                                    )
                                },
                                { isResumeSheetVisible.value = false }
                            )
                        }
                        // The sheet is composed only while its flag is set. Start and stop send
                        // intents for this offer, and only onDismiss clears the flag, so the sheet
                        // must dismiss itself to close.
                        if (isProgramSheetVisible.value) {
                            ReferralProgramBottomSheet(
                                isStarted = canEdit,
                                onStart = { onIntent(ReferralListIntent.StartProgram(offer)) },
                                onStop = { onIntent(ReferralListIntent.StopProgram(offer)) },
                                onDismiss = { isProgramSheetVisible.value = false }
                            )
                        }
                    }
                }
            }
            // Placed last inside the scrolling column, so this spacing scrolls with the cards and
            // sits after the last one.
            NavigationBarSpacing()
        }
    }
    // The picker is composed after the if/else, so it exists in both branches, and only the flag
    // decides whether it shows. The picker's month and year are forwarded unchanged in
    // MonthSelected before the flag is cleared. Cancel only clears the flag.
    MonthPicker(
        showDialog = isMonthPickerVisible.value,
        initialMonth = state.currentMonth - 1,
        initialYear = state.currentYear,
        confirmButtonClicked = { month: Int, year: Int ->
            onIntent(ReferralListIntent.MonthSelected(month, year))
            isMonthPickerVisible.value = false
        },
        cancelClicked = { isMonthPickerVisible.value = false }
    )
}
