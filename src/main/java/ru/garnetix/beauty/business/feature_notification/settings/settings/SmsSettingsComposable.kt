/*
 * Draws the SMS notification settings screen as one vertically scrolling column, built entirely
 * from a StateNotificationSettings snapshot plus two callbacks. A help card at the top explains
 * notification types and sends its "more" link to openMore. Four titled sections follow. Each
 * filters state.smsListType by fixed code strings and draws one clickable card per matching entry,
 * handing that entry's code to clickItem. Every card ends with an on/off indicator: its text comes
 * from state.smsSettings.getIndicatorText, and it is green when the matching setting is active and
 * gray otherwise. One shared ImageRequest builder loads all row icons, and each row sets its own
 * data just before building.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Stateless screen body that only reads state and reports taps. clickItem receives the tapped
 * entry's code exactly as stored, so it can be null. openMore fires from the help card link. Rows
 * exist only for codes found in state.smsListType, so a null list leaves just the help card and
 * the section headers. Indicator text is empty whenever state.smsSettings is null, because every
 * getIndicatorText call goes through a safe call followed by orEmpty.
 */
@Composable
fun SmsSettingsComposable(
    state: StateNotificationSettings,
    clickItem: (String?) -> Unit,
    openMore: () -> Unit,
) {
    // The context is used only to create the Coil image request builder below.
    val context = LocalContext.current
    // One builder is shared by every row icon. Each row calls data with its own icon immediately
    // before build, so each built request carries that row's icon together with the SVG decoder
    // factory.
    val imageRequestBuilder = ImageRequest.Builder(context)

    // rememberScrollState keeps the scroll position across recompositions of this screen.
    val scrollState = rememberScrollState()

    // The modifier order matters here. The 16dp side padding sits outside the scroll container.
    // The navigation-bar inset padding comes after verticalScroll, so it pads the scrolled content
    // itself, which lets the last cards scroll up clear of the system navigation bar instead of
    // staying hidden under it.
    Column(
        Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
            )
            .verticalScroll(scrollState)
            .padding(
                WindowInsets
                    .navigationBars
                    .asPaddingValues()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //help
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card)
            ),
        ) {
            // Centered stack inside the help card holding the icon, the title, the description and
            // the link, with 12dp padding on every side.
            Column(
                modifier = Modifier
                    .padding(
                        all = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Decorative 48dp picture with 12dp above and below, which separates it from the
                // title text.
                Image(
                    painter = painterResource(id = R.drawable.ic_notifications_list),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                        .size(dimensionResource(id = R.dimen.size_48dp))
                )

                // Section title of the help card, styled medium 16 with 8dp vertical padding.
                Text(
                    text = stringResource(id = R.string.notification_type),
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
                    fontFamily = googleSansFamily,
                    style = textMedium16(),
                )
                // TextAlign.Center is needed because the description can wrap. CenterHorizontally
                // on the parent column only centers the text block as a whole, not each wrapped
                // line inside it.
                Text(
                    text = stringResource(id = R.string.notification_appointment_settings_title),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textNormal14()
                        .copy(color = colorResource(id = R.color.gray_2))
                )
                // The only interactive element in the help card. It is tinted blue to read as a
                // link, and rippleClickable gives it tap feedback.
                Text(
                    text = stringResource(id = R.string.notification_text_more),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_8dp)
                        )
                        .rippleClickable {
                            // The screen does no navigation itself; the caller decides what "more"
                            // opens.
                            openMore()
                        },
                    fontFamily = googleSansFamily,
                    style = textNormal14()
                        .copy(color = colorResource(id = R.color.blue))
                )
            }
        }

        // Container for all four sections. The 30dp top padding separates it from the help card,
        // and each later section header adds its own 30dp top gap.
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.margin_30dp),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //запись
            Text(
                text = stringResource(id = R.string.sms_title_booking).uppercase(),
                modifier = Modifier.padding(
                    bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                fontFamily = googleSansFamily,
                style = textNormal16()
                    .copy(color = colorResource(id = R.color.gray_2)),
            )

            // Booking section. Only entries with code "record_create" get a card, drawn in the
            // order they appear in smsListType. With no such entry the header stands alone; a
            // duplicated entry draws a second identical card.
            state.smsListType.orEmpty().filter { it.code == "record_create" }.forEach {
                // No shape is passed, so this card keeps the default Material3 card shape, unlike
                // the grouped corner shapes used in the later sections.
                Card(
                    onClick = { clickItem.invoke(it.code) },
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.color_card)
                    ),
                ) {
                    // SpaceBetween pushes the icon-and-name group to the start and the
                    // indicator-and-arrow group to the end of the full-width row.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Left group holding the icon and the name, spaced 8dp apart and centered
                        // vertically.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A 30dp icon is loaded asynchronously from the entry's icon value
                            // through the shared builder. SvgDecoder.Factory lets SVG sources
                            // decode as well as bitmaps.
                            AsyncImage(
                                model = imageRequestBuilder
                                    .data(it.icon)
                                    .decoderFactory(
                                        SvgDecoder.Factory(),
                                    )
                                    .build(),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_30dp))
                            )

                            // A null name shows as empty text, not the word null.
                            Text(
                                text = it.name.orEmpty(),
                                fontFamily = googleSansFamily,
                                style = textNormal16(),
                            )
                        }

                        // Right group holding the indicator text and the trailing arrow.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(
                                dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Booking counts as on when either the online-record or the
                            // owner-record setting has clientNotify set. Null settings or null
                            // flags count as off because of the == true comparisons. Example:
                            // online clientNotify null and owner clientNotify true gives
                            // getIndicatorText(true) and green text. The same condition is written
                            // again for the colour just below, so any change must be made in both
                            // places.
                            Text(
                                text = state.smsSettings?.getIndicatorText(
                                    state.smsSettings?.onlineRecordSetting?.clientNotify == true ||
                                            state.smsSettings?.ownerRecordSetting?.clientNotify == true,
                                ).orEmpty(),
                                fontFamily = googleSansFamily,
                                style = textNormal16()
                                    .copy(
                                        color = if (
                                            state.smsSettings?.onlineRecordSetting?.clientNotify == true ||
                                            state.smsSettings?.ownerRecordSetting?.clientNotify == true
                                        ) {
                                            // Green marks an active setting; the other branch
                                            // falls back to the muted gray used for headers.
                                            colorResource(id = R.color.green)
                                        } else {
                                            colorResource(id = R.color.gray_2)
                                        }
                                    ),
                            )

                            // Trailing arrow, always tinted gray regardless of state, drawn at the
                            // end of every card on this screen.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_action_arrow_right),
                                contentDescription = "",
                                tint = colorResource(id = R.color.gray_2),
                            )
                        }
                    }
                }
            }

            // Before-visit header. Kotlin's uppercase() is locale-invariant, so the header casing
            // does not depend on the device language.
            Text(
                text = stringResource(id = R.string.sms_before_visit).uppercase(),
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_30dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                fontFamily = googleSansFamily,
                style = textNormal16()
                    .copy(color = colorResource(id = R.color.gray_2)),
            )

            // The reminder row is on if either record setting has isEnabled true. It reads
            // isEnabled, not clientNotify as the booking row does, so the two rows can show
            // different states.
            val isRecordReminderApproveActive =
                state.smsSettings?.onlineRecordSetting?.isEnabled == true ||
                        state.smsSettings?.ownerRecordSetting?.isEnabled == true
            // The update and cancel rows depend only on the owner-record setting; the
            // online-record setting plays no part in them.
            val isRecordUpdateActive =
                state.smsSettings?.ownerRecordSetting?.clientNotifyUpdate == true
            // Cancel notifications map to clientNotifyCancel; null anywhere along the chain gives
            // false.
            val isRecordRemoveActive =
                state.smsSettings?.ownerRecordSetting?.clientNotifyCancel == true


            // Entries are drawn in smsListType order, not sorted, so which card gets rounded
            // corners depends on where each code sits in that list.
            state
                .smsListType
                .orEmpty()
                .filter {
                    // These three codes are expected to form one visually joined block of cards
                    // with no spacing between them.
                    it.code == "record_reminder"
                        || it.code == "record_update"
                        || it.code == "record_remove"
                }
                .onEachIndexed { index, smsListTypeResponse ->
                    val shape = when (index) {
                        // The first card rounds only its top corners, so stacked cards read as one
                        // panel.
                        0 -> RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.margin_12dp),
                            topEnd = dimensionResource(id = R.dimen.margin_12dp),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )

                        // The third card rounds only its bottom corners. Index 1 and any index
                        // above 2 fall to the square else branch. For example, if only two entries
                        // match, the second sits at index 1 and keeps square bottom corners.
                        2 -> RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = dimensionResource(id = R.dimen.margin_12dp),
                            bottomStart = dimensionResource(id = R.dimen.margin_12dp)
                        )

                        else -> RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    }

                    // The text is picked by code from the three flags above. Each branch uses a
                    // safe call and orEmpty, so a null smsSettings gives empty text.
                    val indicatorText = when (smsListTypeResponse.code) {
                        "record_reminder" -> state.smsSettings?.getIndicatorText(isRecordReminderApproveActive).orEmpty()
                        "record_update" -> state.smsSettings?.getIndicatorText(isRecordUpdateActive).orEmpty()
                        "record_remove" -> state.smsSettings?.getIndicatorText(isRecordRemoveActive).orEmpty()
                        else -> ""
                    }

                    // The colour follows the same flags as the text, so the two always agree for a
                    // given code.
                    val indicatorColor = when (smsListTypeResponse.code) {
                        "record_reminder" -> if (isRecordReminderApproveActive) colorResource(id = R.color.green) else colorResource(id = R.color.gray_2)
                        "record_update" -> if (isRecordUpdateActive) colorResource(id = R.color.green) else colorResource(id = R.color.gray_2)
                        "record_remove" -> if (isRecordRemoveActive) colorResource(id = R.color.green) else colorResource(id = R.color.gray_2)
                        else -> colorResource(id = R.color.gray_2)
                    }

                    // A tap reports this entry's own code. The computed shape replaces the default
                    // card shape so that neighbouring cards join.
                    Card(
                        onClick = { clickItem.invoke(smsListTypeResponse.code) },
                        modifier = Modifier
                            .fillMaxWidth(),
                        shape = shape,
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.color_card)
                        ),
                    ) {
                        // Same inner layout as the booking card: 12dp horizontal and 8dp vertical
                        // padding, with the two groups pushed apart.
                        Row(
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                                )
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The icon is loaded through the shared builder, which is
                                // re-pointed at this entry's icon just before build.
                                AsyncImage(
                                    model = imageRequestBuilder
                                        .data(smsListTypeResponse.icon)
                                        .decoderFactory(
                                            SvgDecoder.Factory(),
                                        )
                                        .build(),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(dimensionResource(id = R.dimen.margin_30dp))
                                )
                                // A null name is rendered as empty text.
                                Text(
                                    text = smsListTypeResponse.name.orEmpty(),
                                    fontFamily = googleSansFamily,
                                    style = textNormal16(),
                                )
                            }
                            // Right group with the precomputed indicator text and colour, followed
                            // by the arrow.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    dimensionResource(
                                        id = R.dimen.margin_8dp
                                    )
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // indicator
                                Text(
                                    text = indicatorText,
                                    fontFamily = googleSansFamily,
                                    style = textNormal16()
                                        .copy(color = indicatorColor),
                                )
                                // Arrow tint stays gray even when the indicator is green.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_action_arrow_right),
                                    contentDescription = "",
                                    tint = colorResource(id = R.color.gray_2),
                                )
                            }
                        }
                    }
                }

            //after visit
            Text(
                text = stringResource(id = R.string.sms_after_visit).uppercase(),
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_30dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                fontFamily = googleSansFamily,
                style = textNormal16()
                    .copy(color = colorResource(id = R.color.gray_2)),
            )
            // Both flags default to false when smsSettings or the nested setting is null.
            val isRepeatVisitActive = state.smsSettings?.repeatVisitSetting?.isEnabled ?: false
            val isRecordReviewSettingEnabled =
                state.smsSettings?.isRecordReviewSettingEnabled ?: false

            // The after-visit section draws only "review_request" entries. Each one is a
            // standalone card, so all four corners are rounded with 12dp.
            state.smsListType.orEmpty().filter {
                it.code == "review_request"
            }.onEachIndexed { _, smsListTypeResponse ->
                val shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.margin_12dp),
                )
                // "review_request" reads as on when smsSettings.isRecordReviewSettingEnabled is
                // true, and gives empty text when smsSettings is null.
                val indicatorText = when (smsListTypeResponse.code) {
                    "repeat_visit" -> state.smsSettings?.getIndicatorText(
                        isRepeatVisitActive
                    ).orEmpty()

                    "review_request" -> state.smsSettings?.getIndicatorText(
                        isRecordReviewSettingEnabled
                    ).orEmpty()

                    else -> ""
                }
                // Green only for an enabled review request; every other outcome is gray.
                val indicatorColor = when (smsListTypeResponse.code) {
                    "repeat_visit" -> if (isRepeatVisitActive) colorResource(id = R.color.green) else colorResource(id = R.color.gray_2)
                    "review_request" -> if (isRecordReviewSettingEnabled) colorResource(id = R.color.green) else colorResource(id = R.color.gray_2)
                    else -> colorResource(id = R.color.gray_2)
                }
                // A tap reports "review_request" as the code to the caller.
                Card(
                    onClick = { clickItem.invoke(smsListTypeResponse.code) },
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = shape,
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.color_card)
                    ),
                ) {
                    // Row layout matches the other sections so that all the cards line up.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Icon for the review request entry, loaded through the shared
                            // builder.
                            AsyncImage(
                                model = imageRequestBuilder
                                    .data(smsListTypeResponse.icon)
                                    .decoderFactory(
                                        SvgDecoder.Factory(),
                                    )
                                    .build(),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_30dp))
                            )
                            Text(
                                text = smsListTypeResponse.name.orEmpty(),
                                fontFamily = googleSansFamily,
                                style = textNormal16(),
                            )
                        }
                        // Indicator text and arrow, placed at the end of the row by SpaceBetween.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(
                                dimensionResource(
                                    id = R.dimen.margin_8dp
                                )
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // indicator
                            Text(
                                text = indicatorText,
                                fontFamily = googleSansFamily,
                                style = textNormal16()
                                    .copy(color = indicatorColor),
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_action_arrow_right),
                                contentDescription = "",
                                tint = colorResource(id = R.color.gray_2),
                            )
                        }
                    }
                }
            }


            //восстановление/возврат клиентов
            Text(
                text = stringResource(id = R.string.recoverability).uppercase(),
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_30dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                fontFamily = googleSansFamily,
                style = textNormal16()
                    .copy(color = colorResource(id = R.color.gray_2)),
            )

            // Recoverability section. The three codes are sorted by id descending before indexing,
            // so the card order and the rounded corners follow id, not list position. Example: ids
            // 3, 7 and 5 are drawn as 7, 5, 3; id 7 gets the top corners and id 3 the bottom ones.
            state.smsListType.orEmpty()
                .filter {
                    // Any entry with another code is left out of this section, whatever its id.
                    it.code == "repeat_visit" || it.code == "birthday_greetings" || it.code == "cancelled_visit"
                }
                .sortedByDescending { it.id }.onEachIndexed { index, smsListTypeResponse ->
                    val shape = when (index) {
                        // The highest id comes first and takes the rounded top corners.
                        0 -> RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.margin_12dp),
                            topEnd = dimensionResource(id = R.dimen.margin_12dp),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )

                        // The third card by id takes the rounded bottom corners. The middle card,
                        // and any card past the third, is square.
                        2 -> RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = dimensionResource(id = R.dimen.margin_12dp),
                            bottomStart = dimensionResource(id = R.dimen.margin_12dp)
                        )

                        else -> RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    }
                    // cancelled_visit counts as on unless groupReminder and simpleReminder are
                    // both 0. Example: group 0 and simple 2 gives true; both 0 gives false. A null
                    // cancelledVisit makes both comparisons false, so the row reads as on.
                    // Birthday and repeat-visit fall back to false when their setting or flag is
                    // null.
                    val indicatorText = when (smsListTypeResponse.code) {
                        "cancelled_visit" -> state.smsSettings?.getIndicatorText(
                            (state.smsSettings?.cancelledVisit?.groupReminder == 0
                                    && state.smsSettings?.cancelledVisit?.simpleReminder == 0)
                                .not()
                        ).orEmpty()

                        "birthday_greetings" -> state.smsSettings?.getIndicatorText(
                            state.smsSettings?.birthdayGreetings?.status ?: false
                        ).orEmpty()

                        "repeat_visit" -> state.smsSettings?.getIndicatorText(
                            state.smsSettings?.repeatVisitSetting?.isEnabled ?: false
                        ).orEmpty()

                        else -> ""
                    }
                    // The colour repeats the text tests, so each code shows green exactly when its
                    // text was asked for with true.
                    val indicatorColor = when (smsListTypeResponse.code) {
                        "cancelled_visit" -> {
                            // isOff is the inverse of the text condition above. With a null
                            // cancelledVisit it is false, so the colour is green, matching the
                            // text.
                            val isOff = state.smsSettings?.cancelledVisit?.groupReminder == 0
                                    && state.smsSettings?.cancelledVisit?.simpleReminder == 0

                            // Off means both reminder counts are exactly zero; any nonzero count
                            // turns the row green.
                            if (isOff) {
                                colorResource(id = R.color.gray_2)
                            } else {
                                colorResource(id = R.color.green)
                            }
                        }

                        "birthday_greetings" -> if (state.smsSettings?.birthdayGreetings?.status == true) colorResource(
                            id = R.color.green
                        ) else colorResource(id = R.color.gray_2)

                        "repeat_visit" -> if (state.smsSettings?.repeatVisitSetting?.isEnabled == true) colorResource(
                            id = R.color.green
                        ) else colorResource(id = R.color.gray_2)

                        else -> colorResource(id = R.color.gray_2)
                    }
                    // A tap reports this entry's code; the shape groups the three cards into one
                    // panel.
                    Card(
                        onClick = { clickItem.invoke(smsListTypeResponse.code) },
                        modifier = Modifier
                            .fillMaxWidth(),
                        shape = shape,
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.color_card)
                        ),
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                                )
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f, fill = false) makes Row measure the indicator group
                            // first, so the icon-and-name group only gets the width left over.
                            // With fill false, a short name keeps its natural width instead of
                            // stretching.
                            Row(
                                modifier = Modifier.weight(1f, fill = false),
                                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Icon for this recoverability entry, loaded through the shared
                                // builder with SVG support.
                                AsyncImage(
                                    model = imageRequestBuilder
                                        .data(smsListTypeResponse.icon)
                                        .decoderFactory(
                                            SvgDecoder.Factory(),
                                        )
                                        .build(),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(dimensionResource(id = R.dimen.margin_30dp))
                                )
                                // A null name shows as empty; a long name is limited to the
                                // weighted width set above.
                                Text(
                                    text = smsListTypeResponse.name.orEmpty(),
                                    fontFamily = googleSansFamily,
                                    style = textNormal16(),
                                )
                            }
                            // Indicator group: text in the precomputed colour, then the arrow.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    dimensionResource(
                                        id = R.dimen.margin_8dp
                                    )
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // indicator
                                Text(
                                    text = indicatorText,
                                    fontFamily = googleSansFamily,
                                    style = textNormal16()
                                        .copy(color = indicatorColor),
                                )
                                // Gray arrow, the same as in every other section.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_action_arrow_right),
                                    contentDescription = "",
                                    tint = colorResource(id = R.color.gray_2),
                                )
                            }
                        }
                    }
                }

            // Leaves empty space below the last card, added on top of the navigation-bar inset
            // padding applied to the scrolled content.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_48dp)))

            // A further 16dp gap, bringing the trailing space after the final section to 48dp plus
            // 16dp.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        }
    }
}
