/*
 * Renders the edit screen for a referral program from a ReferralEditState and reports user edits
 * to its holder as ReferralEditIntent values through onIntent, while the two reward rows instead
 * navigate straight to their own destinations through navController. Image selection chains two
 * activity-result launchers: the system photo picker passes its URI to a crop contract, and only a
 * non-null crop result becomes an IconSelect intent. Start and end dates are edited in DatePicker
 * dialogs whose visibility lives in local remembered flags, not in ReferralEditState, and the
 * chosen dates go out as intents. A save button is overlaid at the bottom of the scrolling column,
 * above the navigation bar.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.crop.CropContract
import ru.garnetix.beauty.business.common.compose.crop.CropOptions
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.common.utils.toUiDate
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditIntent
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditState
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralNavigation
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralStatus

/**
 * All program data shown here is read from state, and the pane itself changes only its two dialog
 * flags, so an edit becomes visible only after the holder of state applies the intent and
 * recomposes this pane with the new state.
 */
@Composable
internal fun ReferralEditPane(
    state: ReferralEditState,
    onIntent: (ReferralEditIntent) -> Unit,
    navController: NavHostController
) {
    // These flags use remember, not rememberSaveable, so they survive recomposition but not a
    // configuration change such as rotation; an open picker is closed afterwards.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }


    // Declared before pickLauncher because pickLauncher's callback launches it. A null crop result
    // is dropped, so no intent is sent and the current image stays as it is.
    val cropLauncher = rememberLauncherForActivityResult(
        contract = CropContract(),
        onResult = { avatarPath ->
            if (avatarPath != null) {
                onIntent(ReferralEditIntent.IconSelect(avatarPath))
            }
        }
    )


    // PickVisualMedia yields null when the user backs out without choosing; otherwise the URI is
    // not sent on directly but wrapped in CropOptions, so IconSelect only ever carries what the
    // crop step returns.
    val pickLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                cropLauncher.launch(
                    CropOptions(uri)
                )
            }
        }
    )

    // The Box lets the save button be aligned to BottomCenter on top of the scrolling column
    // instead of being part of the scrolled content.
    Box {
        // Only the column scrolls; the dialogs declared after the Box and the save button are
        // outside this scroll state.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {

            // Информация о статусе
            if (state.getCurrentStatus(state.statusId, state.endDate) == ReferralStatus.Finished
            )
                // The banner appears only when getCurrentStatus, given the current statusId and
                // endDate, returns Finished. Modifier order matters: the first padding is the
                // outer margin, clip and background then shape the tinted area, and the last
                // padding is the inner spacing around the text.
                Text(
                    text = stringResource(R.string.referral_program_resume),
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.margin_16dp))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .background(colorResource(R.color.blue).copy(alpha = 0.08f))
                        .padding(dimensionResource(R.dimen.margin_8dp))
                        .fillMaxWidth(),
                    style = textNormal14()
                        .copy(color = colorResource(R.color.color_text).copy(0.85f))
                )

            // Фото реферальной программы
            AsyncImage(
                model = state.image?.big,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .size(96.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )

            // Tapping the label starts the pick-then-crop chain, with the picker limited to images
            // by ImageOnly; the image above it is not clickable itself.
            Text(
                text = stringResource(R.string.change_phot),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .rippleClickable(onClick = {
                        pickLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    })
                    .align(Alignment.CenterHorizontally),
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )


            // Название программы
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)))
                    .background(colorResource(R.color.color_card))
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.margin_12dp)), verticalAlignment = Alignment.Top
            ) {
                // A null state.name falls back to the referral_first_visit string as the field's
                // value, and every change is reported as EditName with the new text.
                EditText(
                    modifier = Modifier.fillMaxWidth(),
                    s = state.name ?: stringResource(R.string.referral_first_visit),
                    onTextChanged = {
                        onIntent(ReferralEditIntent.EditName(it))
                    },
                    hint = stringResource(R.string.enter_name),
                    style = textMedium16()
                )
            }

            // Список вознаграждений
            Text(
                text = stringResource(R.string.referral_rewards),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_24dp),
                    top = dimensionResource(R.dimen.margin_16dp)
                ),
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )

            // Clip is applied before background so the card color is cut to the rounded corners;
            // the horizontal padding before them keeps the card off the screen edges.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_4dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                    .background(colorResource(R.color.color_card))
                    .fillMaxWidth()
            ) {
                // This row does not send an intent; it navigates to the EditRecommender route, and
                // the value on the right only reflects what that destination has put into state.
                Row(modifier = Modifier
                    .height(48.dp)
                    .rippleClickable(
                        onClick = {
                            navController.navigate(ReferralNavigation.EditRecommender.route)
                        }
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.to_recommender),
                        modifier = Modifier.weight(1f),
                        style = textNormal16().copy(color = colorResource(R.color.color_text))
                    )

                    // state.percent picks the format: with percent true and
                    // recommenderPercentValue 15 the row reads "15%", with percent false
                    // recommenderDiscountValue is shown exactly as stored, with no suffix added
                    // here.
                    Text(
                        text = if (state.percent) {
                            "${state.recommenderPercentValue}%"
                        } else {
                            state.recommenderDiscountValue
                        },
                        style = textNormal16().copy(color = colorResource(R.color.gray_2))
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }
                // The separator sits between rows inside the same card, so the card's rounded clip
                // also applies to it.
                Separator()
                // Navigates to the EditInvited route; like the recommender row, it sends no intent
                // from here.
                Row(modifier = Modifier
                    .height(48.dp)
                    .rippleClickable(
                        onClick = {
                            navController.navigate(
                                ReferralNavigation.EditInvited.route
                            )
                        }
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.to_invited),
                        modifier = Modifier.weight(1f),
                        style = textNormal16().copy(color = colorResource(R.color.color_text))
                    )

                    // Unlike the recommender row, this value has no fixed-amount branch:
                    // invitedDiscountPercent is always shown with a percent sign, so 10 reads
                    // "10%".
                    Text(
                        text = "${state.invitedDiscountPercent}%",
                        style = textNormal16().copy(color = colorResource(R.color.gray_2))
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.ic_grey_arrow_right),
                        contentDescription = null
                    )
                }
                Separator()
                // This row has no click handler and no arrow, and its value is the fixed
                // referral_first_visit string rather than anything read from state.
                Row(modifier = Modifier
                    .height(48.dp)
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.referral_action),
                        modifier = Modifier.weight(1f),
                        style = textNormal16().copy(color = colorResource(R.color.color_text))
                    )
                    Text(
                        text = stringResource(R.string.referral_first_visit),
                        style = textNormal16().copy(color = colorResource(R.color.gray_2))
                    )
                }
            }


            // Условия выдачи

            Text(
                text = stringResource(R.string.conditions),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_24dp),
                    top = dimensionResource(R.dimen.margin_16dp)
                ),
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )

            // Same card styling as the rewards card: margins, then rounded clip, then background.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_4dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                    .background(colorResource(R.color.color_card))
                    .fillMaxWidth()
            ) {
                Row(modifier = Modifier
                    .height(48.dp)
                    .rippleClickable(
                        onClick = {

                        }
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.action_bedin),
                        modifier = Modifier.weight(1f),
                        style = textNormal16().copy(color = colorResource(R.color.color_text))
                    )
                    // A null startDate shows the non_checked string. Only this chip, not the whole
                    // row, sets showStartDatePicker, and the dialog that flag opens is declared
                    // after the Box.
                    Text(
                        text = state.startDate?.let { it.toUiDate() }
                            ?: stringResource(R.string.non_checked),
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_16dp)))
                            .rippleClickable(onClick = { showStartDatePicker = true })
                            .background(colorResource(R.color.gray_5))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .wrapContentHeight(),
                        style = textNormal14()
                    )
                }
                Row(modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically) {

                    // The label takes the remaining width through weight so the switch stays at
                    // the row's end.
                    Text(
                        text = stringResource(R.string.validity_period_limited),
                        modifier = Modifier.weight(1f),
                        style = textNormal16()
                    )

                    // checked follows state.endDateEnabled, and a toggle only sends EndDateChange,
                    // so the switch moves once the new state comes back. Checked and unchecked
                    // colors are identical, so only the thumb position tells the two states apart.
                    Switch(
                        checked = state.endDateEnabled,
                        onCheckedChange = { onIntent(ReferralEditIntent.EndDateChange(it)) },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(R.color.blue),
                            checkedTrackColor = colorResource(R.color.gray_7),
                            checkedBorderColor = colorResource(R.color.gray_5),
                            uncheckedThumbColor = colorResource(R.color.blue),
                            uncheckedTrackColor = colorResource(R.color.gray_7),
                            uncheckedBorderColor = colorResource(R.color.gray_5),
                        )
                    )

                }

                // The end-date row is composed only while endDateEnabled is true; turning the
                // switch off removes the row here but this pane does not clear state.endDate.
                if (state.endDateEnabled)
                    Row(modifier = Modifier
                        .animateContentSize()
                        .height(48.dp)
                        .rippleClickable(
                            onClick = {

                            }
                        )
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.action_end),
                            modifier = Modifier.weight(1f),
                            style = textNormal16().copy(color = colorResource(R.color.color_text))
                        )
                        // Mirrors the start chip: a null endDate shows non_checked, and tapping
                        // the chip sets showEndDatePicker for the dialog declared after the Box.
                        Text(
                            text = state.endDate?.let { it.toUiDate() }
                                ?: stringResource(R.string.non_checked),
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_16dp)))
                                .rippleClickable(onClick = { showEndDatePicker = true })
                                .background(colorResource(R.color.gray_5))
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                .wrapContentHeight(),
                            style = textNormal14()
                        )
                    }
            }
            // Trailing space after the last card, plus NavigationBarSpacing given size_48dp, gives
            // the column room below its last card, where the overlaid save button sits.
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
            NavigationBarSpacing(dimensionResource(R.dimen.size_48dp))
        }
        // The button is padded first by the navigation bar insets and then by the horizontal
        // margin, so it sits above the system bar at the bottom of the Box. It only sends
        // SaveProgram; nothing in this pane checks the fields before saving.
        GradientButton(
            modifier = Modifier
                .padding(
                    WindowInsets.navigationBars
                        .asPaddingValues()
                )
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .align(Alignment.BottomCenter),
            text = stringResource(R.string.save),
            onClick = { onIntent(ReferralEditIntent.SaveProgram) },
        )
    }

    // The earliest selectable date is now, or the current start date if that is earlier. A chosen
    // start can be moved earlier or later within that bound. The flag is cleared only in
    // onDismissRequest, not in onDateSelected.
    if (showStartDatePicker) {
        // With no startDate the dialog opens on the current time via createDate. The selected date
        // is converted with createDate and sent as StartDateSelected. For minDate, a start three
        // days ago keeps that past day selectable, while a start next week leaves the current time
        // as the bound.
        DatePicker(
            pickedDate = state.startDate ?: System.currentTimeMillis().createDate(),
            onDateSelected = { selectedLocalDate ->
                val selectedCalendar = selectedLocalDate.createDate()
                onIntent(ReferralEditIntent.StartDateSelected(selectedCalendar))
            },
            onDismissRequest = { showStartDatePicker = false },
            minDate = minOf(
                state.startDate?.toMillis() ?: System.currentTimeMillis(),
                System.currentTimeMillis()
            )
        )
    }


    // Mirrors the start picker: the flag is reset only by onDismissRequest, and the displayed end
    // date changes only once EndDateSelected has been applied to state.
    if (showEndDatePicker) {
        // pickedDate falls back to the current time when endDate is null. minDate is the start
        // date in millis, so dates before the chosen start are bounded out; with no start date,
        // null is passed as minDate.
        DatePicker(
            pickedDate = state.endDate ?: System.currentTimeMillis().createDate(),
            onDateSelected = { selectedLocalDate ->
                val selectedCalendar = selectedLocalDate.createDate()
                onIntent(ReferralEditIntent.EndDateSelected(selectedCalendar))
            },
            onDismissRequest = { showEndDatePicker = false },
            minDate = state.startDate?.toMillis()
        )
    }

}
