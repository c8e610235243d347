/*
 * Draws the scrollable account settings screen: avatar, name, phone, email, linked accounts,
 * password, language, help, theme, start of week, logout, account deletion and policy. Values come
 * from UserViewModel flows read with collectAsState, so the screen recomposes whenever one of them
 * emits. Most taps are passed straight to viewModel methods. Name and email are edited in local
 * bottom sheets, shown while remembered flags are true and saved through the view model. A new
 * avatar goes from the system photo picker to CropUtil, and the start day of week is changed
 * through the caller's callback rather than the view model.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.composable

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.profile.UserViewModel

/**
 * The user may be null. Every read of it uses safe calls, so a null user shows an empty name, the
 * placeholder avatar and the "not chosen" text for phone and email, and the edit sheets start
 * empty. setStartDayOfWeek receives 0, 1 or 2 from the switch and picker below. The displayed
 * value still comes from viewModel.providerStartOfWeek, so the callback has to cause that flow to
 * emit for the switch to move.
 */
@Composable
fun Profile(viewModel: UserViewModel,
            user: User?,
            setStartDayOfWeek: (Int) -> Unit) {
    // The scroll state is remembered, so the scroll position survives recomposition. It drives
    // verticalScroll on the root Column.
    val scrollState = rememberScrollState()

    // startDayOfWeek is tested against 0 for the switch and against 1 or 2 for the day picker. Any
    // other value leaves the switch off and hides the picker.
    val startDayOfWeek by viewModel.providerStartOfWeek.collectAsState()
    // A themeState of -1 turns the "use system theme" switch on and hides the explicit theme
    // choices. Any other value turns the switch off and shows those choices.
    val themeState by viewModel.providerTheme.collectAsState()
    val language by viewModel.providerLanguage.collectAsState()
    // A non-blank message shows AttentionDialog at the bottom of the column. A blank one shows
    // nothing.
    val attentionMessage by viewModel.showAttentionDialog.collectAsState()

    // The sheet state is remembered outside the if block that shows the sheet, so it exists before
    // the name sheet is first opened and is reused every time it opens.
    val nameSheetState = rememberModalBottomSheetState()
    // The name sheet is in composition only while this flag is true. The name row sets it, and the
    // close button, save button and dismissal clear it.
    var showNameSheet by remember {
        mutableStateOf(false)
    }

    // Works like the name sheet state and flag, but for the email sheet.
    val emailSheetState = rememberModalBottomSheetState()
    var showEmailSheet by remember {
        mutableStateOf(false)
    }

    // The context is used to build the avatar ImageRequest and is also cast to BaseActivity for
    // cropping. The screen must therefore be hosted in a BaseActivity, or the cast fails when a
    // photo is picked.
    val context = LocalContext.current
    // The picker returns a null Uri when the user cancels, so nothing happens in that case. A
    // non-null Uri goes to CropUtil.startCrop, which receives the hosting activity. This screen
    // does not read the cropped result.
    val pickMedia = rememberLauncherForActivityResult(PickVisualMedia()) { uri ->
        uri?.let {
            CropUtil.startCrop(it, context as BaseActivity)
        }
    }

    // Modifier order matters here. The side margins are applied before verticalScroll, so they
    // stay fixed outside the scrolling area. The navigation bar inset padding is applied inside
    // the scrolled content, so the last card can scroll clear of the system navigation bar.
    Column(modifier = Modifier
        .padding(start = dimensionResource(id = R.dimen.margin_16dp), end = dimensionResource(id = R.dimen.margin_16dp))
        .fillMaxWidth()
        .verticalScroll(scrollState)
        .background(colorResource(id = R.color.gray_07_or_black))
        .padding(WindowInsets.navigationBars.asPaddingValues())) {
        // The avatar frame is a 96dp circle. The clip makes the "change" overlay strip drawn
        // inside it follow the circular edge as well.
        Box(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .size(96.dp)
            .background(colorResource(id = R.color.transparent), shape = CircleShape)
            .clip(
                shape = CircleShape
            )) {
            // user?.icon?.link is null when there is no user or no icon. The same empty-client
            // drawable is used as placeholder and as error image, so loading, missing and failed
            // avatars all look the same.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(user?.icon?.link)
                    .crossfade(true)
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(96.dp)
                    .clip(shape = CircleShape),
                placeholder = painterResource(id = R.drawable.ic_empty_client_image),
                error = painterResource(id = R.drawable.ic_empty_client_image),
                contentScale = ContentScale.Crop
            )
            // Only this bottom strip is clickable, not the whole avatar. It covers 30% of the 96dp
            // height, about 29dp, and has a translucent gray background. Tapping it opens the
            // photo picker limited to images.
            Box(
                modifier = Modifier
                    .rippleClickable {
                        pickMedia.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
                    }
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.3f)
                    .background(colorResource(id = R.color.gray_2).copy(alpha = 0.6f))) {
                // The label is pinned to the top of the strip, so it sits in the visible part
                // above the rounded bottom of the circle.
                Text(
                    text = stringResource(id = R.string.change),
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                    fontFamily = googleSansFamily,
                    style = textNormal12().copy(color = colorResource(id = R.color.white))
                )
            }
        }
        // The first card groups the account rows: name, phone, email, linked accounts and
        // password. Separators sit between the rows.
        Card(modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_07)
            )) {
            // Tapping the name row only opens the name sheet. Editing happens there, and nothing
            // is saved from here.
            Box(modifier = Modifier.rippleClickable {
                showNameSheet = true
            }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.name),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    // A null user or null name shows an empty string, so the row keeps its layout
                    // with just the label.
                    Text(text = user?.name ?: "",
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                }
            }
            Separator()
            // The phone row has no click handler and is read-only on this screen.
            Box {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.profile_phone_number),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    // FormatUtils.getUIPhone runs only when a number exists. Otherwise the "not
                    // chosen" string is shown.
                    Text(text = user?.number?.let { FormatUtils.getUIPhone(it) }
                        ?: stringResource(id = R.string.text_source_not_choosed),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                }
            }
            Separator()
            // Tapping the email row opens the email sheet, where the address can be edited and
            // verification resent.
            Box(modifier = Modifier.rippleClickable {
                showEmailSheet = true
            }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.email),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    // This inner row takes the width left after the label because of weight(1f).
                    // The email Text inside also has weight(1f), so a long address shrinks and
                    // wraps while the warning and arrow icons keep their size at the right edge.
                    Row(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(text = user?.email?.value
                            ?: stringResource(id = R.string.text_source_not_choosed),
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                                .weight(1f),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.End,
                            style = textNormal16())
                        // The warning icon appears only when confirmed equals exactly 0. A missing
                        // email or any other value hides it.
                        if (user?.email?.confirmed == 0) {
                            Image(painter = painterResource(id = R.drawable.warning_orange_18dp_x_18dp),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = dimensionResource(id = R.dimen.margin_8dp)))
                        }
                        Image(painter = painterResource(id = R.drawable.ic_action_arrow_right),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.margin_8dp)))
                    }
                }
            }
            Separator()
            // Linked social accounts are handled entirely by viewModel.onSocialClicked. This row
            // only forwards the tap.
            Box(modifier = Modifier.rippleClickable { viewModel.onSocialClicked() }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.connected_accounts),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    Image(painter = painterResource(id = R.drawable.ic_action_arrow_right),
                        contentDescription = "")
                }
            }
            Separator()
            // Password changes go through a dialog that the view model shows. The screen keeps no
            // password state.
            Box(modifier = Modifier.rippleClickable { viewModel.showPasswordDialog() }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.password),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    Image(painter = painterResource(id = R.drawable.ic_action_arrow_right),
                        contentDescription = "")
                }
            }
        }
        // The second card holds the language and help rows, which both forward taps to the view
        // model.
        Card(modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_07)
            )) {
            Box(modifier = Modifier.rippleClickable {
                // The row never changes the language shown. It updates only when providerLanguage
                // emits a new value.
                viewModel.changeLanguage()
            }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.language),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    Row(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically) {
                        // Only the first character is uppercased, for example "english" becomes
                        // "English". An empty string stays empty.
                        Text(text = language.replaceFirstChar { it.uppercaseChar() },
                            fontFamily = googleSansFamily,
                            style = textNormal16().copy(color = colorResource(id = R.color.gray_2)))
                        Image(painter = painterResource(id = R.drawable.ic_action_arrow_right),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.margin_8dp)))
                    }
                }
            }
            Separator()
            // Help has no local UI. The tap is forwarded to viewModel.help.
            Box(modifier = Modifier.rippleClickable { viewModel.help() }) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.help),
                        fontFamily = googleSansFamily,
                        style = textNormal16())
                    Image(painter = painterResource(id = R.drawable.ic_action_arrow_right),
                        contentDescription = "")
                }
            }
        }
        // The third card holds the theme switch, plus the explicit theme choices when the system
        // theme is not used.
        Card(modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_07)
            )) {
            Box {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) lets the label take all the width the switch does not need, so a
                    // long translation wraps instead of pushing the switch off the row.
                    Text(
                        text = stringResource(id = R.string.use_system_theme),
                        modifier = Modifier.weight(1f)
                            .padding(
                                top = dimensionResource(id = R.dimen.margin_12dp),
                                end = dimensionResource(id = R.dimen.margin_12dp),
                                bottom = dimensionResource(id = R.dimen.margin_12dp)
                            ),

                        fontFamily = googleSansFamily,
                        style = textNormal16()
                    )
                    // The switch shows on exactly when themeState is -1. Its new checked value
                    // goes to viewModel.onSwitchClicked, and the switch moves only after
                    // providerTheme emits the resulting state.
                    SwitchView(
                        Modifier,
                        themeState == -1,
                    ) {
                        viewModel.onSwitchClicked(it)
                    }
                }
            }
            // The explicit theme options slide in and out together with the switch. They are shown
            // for every themeState except -1, and themeSwitchContent receives the current value so
            // it can mark the active theme.
            AnimatedVisibility(themeState != -1) {
                themeSwitchContent(viewModel, themeState)
            }
        }
        // A Spacer with vertical padding of 4dp has a height of 8dp, the padding on both sides.
        // The spacers at 380 and 397 work the same way.
        Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_4dp)))
        Text(
            text = stringResource(id = R.string.use_theme_description),
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_12dp)),
            fontFamily = googleSansFamily,
            style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
        )
        // The fourth card holds the start-of-week switch and the day picker shown when that switch
        // is off.
        Card(modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_07)
            )) {
            Box {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.start_day_of_week_dialog_title),
                        modifier = Modifier.weight(1f)
                            .padding(
                                top = dimensionResource(id = R.dimen.margin_12dp),
                                end = dimensionResource(id = R.dimen.margin_12dp),
                                bottom = dimensionResource(id = R.dimen.margin_12dp)
                            ),
                        fontFamily = googleSansFamily,
                        style = textNormal16()
                    )
                    // The switch is on only when startDayOfWeek is 0. Turning it on sends 0 and
                    // turning it off sends 1. For example, starting from 0 and switching off sends
                    // 1; once the flow emits 1, the picker at 376 appears with 1 selected, and the
                    // user can choose 2 there.
                    SwitchView(
                        Modifier,
                        startDayOfWeek == 0,
                    ) { toMonday ->
                        if (toMonday)
                            setStartDayOfWeek(0)
                        else
                            setStartDayOfWeek(1)
                    }
                }
            }
            // The picker is shown only for 1 or 2, the values chosen while the switch is off.
            // startOfWeekContent reports the choice through the same callback.
            AnimatedVisibility(startDayOfWeek == 1 || startDayOfWeek == 2) {
                startOfWeekContent(setStartDayOfWeek = setStartDayOfWeek, startDayOfWeek = startDayOfWeek)
            }
        }
        Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_4dp)))
        Text(
            text = stringResource(id = R.string.default_region_setting),
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_12dp)),
            fontFamily = googleSansFamily,
            style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
        )
        // Vertical padding of 8dp gives this spacer a height of 16dp, separating the settings
        // above from the logout and deletion actions.
        Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_8dp)))
        // The whole logout card is the tap target. The screen calls viewModel.logout directly and
        // shows no confirmation of its own.
        Card(modifier = Modifier
            .rippleClickable { viewModel.logout() }
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.white_or_gray_07),
            )) {
            logoutContent()
        }
        Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_4dp)))
        // The transparent background makes this card look like plain text. The tap goes to
        // viewModel.onDeleteAccountClicked, and any confirmation is handled past this point.
        Card(modifier = Modifier
            .rippleClickable { viewModel.onDeleteAccountClicked() }
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.transparent),
            )) {
            deleteAccountContent()
        }
        // The policy link uses the same transparent card style. Opening it is left to
        // viewModel.onPolicyClicked.
        Card(modifier = Modifier
            .rippleClickable { viewModel.onPolicyClicked() }
            .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.transparent),
            )) {
            policyContent()
        }
        // The sheet is drawn after the column content but is a modal, so it appears on top of the
        // screen. onDismissRequest covers swipe-down and outside taps by clearing the flag.
        if (showEmailSheet) {
            ModalBottomSheet(onDismissRequest = { showEmailSheet = false },
                sheetState = emailSheetState,
                containerColor = colorResource(id = R.color.gray_07_or_gray_06)) {
                // The field state lives inside the sheet content, so it is created again from the
                // current user email each time the sheet opens. Edits stay local until saved, and
                // a change to user while the sheet is open does not reset them.
                val emailField = remember { mutableStateOf(user?.email?.value ?: "") }
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                        .fillMaxWidth()) {
                        Text(text = stringResource(id = R.string.email),
                            modifier = Modifier.align(Alignment.Center),
                            fontFamily = googleSansFamily,
                            style = textMedium16())
                        // The close button clears the same flag that onDismissRequest clears,
                        // dropping the sheet without saving the text that was typed.
                        Box(Modifier
                            .rippleClickable {
                                showEmailSheet = false
                            }
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.margin_20dp))
                            .align(Alignment.CenterEnd)
                            .background(
                                colorResource(id = R.color.gray_2).copy(alpha = 0.2f),
                            )) {
                            Icon(painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_12dp))
                                    .align(Alignment.Center),
                                tint = colorResource(id = R.color.gray_2))
                        }
                    }
                    Card(modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                            bottom = dimensionResource(id = R.dimen.margin_4dp)
                        )
                        .fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.white_or_gray_07)
                        )) {
                        // The MutableState itself is passed, not its value, so the text field
                        // writes straight into emailField and the save button reads the latest
                        // text.
                        emailField(emailField)
                    }
                    // The text is built in three parts: a red "not verified" notice, the
                    // instructions, and a blue resend link. pushStringAnnotation and pop wrap only
                    // the link text, so only that span carries the RESEND tag.
                    val email = buildAnnotatedString {
                        val style = SpanStyle(color = colorResource(id = R.color.red))
                        withStyle(style) {
                            append(stringResource(id = R.string.email_not_verified) + " ")
                        }
                        append(stringResource(id = R.string.email_verify_instruction) + " ")
                        pushStringAnnotation(tag = "RESEND", annotation = "resend")
                        withStyle(SpanStyle(color = colorResource(id = R.color.blue))) {
                            append(stringResource(id = R.string.resend_email))
                        }
                        pop()
                    }
                    // The verification notice appears only when confirmed is exactly 0, the same
                    // rule as the warning icon in the email row.
                    if (user?.email?.confirmed == 0) {
                        // Querying annotations with start and end both equal to the tapped offset
                        // returns only tags covering that character. A tap on the red notice or
                        // the instructions finds none, so firstOrNull is null and reminderEmail is
                        // not called. Only a tap on the blue link resends.
                        ClickableText(text = email,
                            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_32dp)),
                            style = textNormal12(),
                            onClick = { offset ->
                                email.getStringAnnotations(tag = "RESEND", start = offset, end = offset)
                                    .firstOrNull()?.also { _ ->
                                        viewModel.reminderEmail()
                                    }
                            })
                    }
                    // rippleClickable comes before padding, so the 16dp margin around the blue
                    // card is also clickable. The sheet closes first and then saveEmail receives
                    // the text as typed. The screen does not validate it, and an empty or
                    // unchanged value is passed as it is.
                    Card(modifier = Modifier
                        .rippleClickable { showEmailSheet = false; viewModel.saveEmail(emailField.value) }
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                        .fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.blue)
                        )) {
                        // The button content shows the save label and holds no state of its own.
                        saveEmailContent()
                    }
                }
            }
        }
        // The name sheet mirrors the email sheet's layout, close button and save flow, but has no
        // verification notice.
        if (showNameSheet) {
            ModalBottomSheet(onDismissRequest = { showNameSheet = false },
                sheetState = nameSheetState,
                containerColor = colorResource(id = R.color.gray_07_or_gray_06)) {
                // Like the email field, this state is created again from the current name, or an
                // empty string, each time the sheet opens, and edits are discarded if the sheet is
                // closed without saving.
                val nameField = remember { mutableStateOf(user?.name ?: "") }
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                        .fillMaxWidth()) {
                        Text(text = stringResource(id = R.string.name),
                            modifier = Modifier.align(Alignment.Center),
                            fontFamily = googleSansFamily,
                            style = textMedium16())
                        Box(Modifier
                            .rippleClickable {
                                showNameSheet = false
                            }
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.margin_20dp))
                            .align(Alignment.CenterEnd)
                            .background(
                                colorResource(id = R.color.gray_2).copy(alpha = 0.2f),
                            )) {
                            Icon(painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_12dp))
                                    .align(Alignment.Center),
                                tint = colorResource(id = R.color.gray_2))
                        }
                    }
                    Card(modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                            bottom = dimensionResource(id = R.dimen.margin_4dp)
                        )
                        .fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.white_or_gray_07)
                        )) {
                        // Passing the MutableState lets nameField write the typed text directly,
                        // where the save button reads it.
                        nameField(nameField)
                    }
                    // The save action closes the sheet and passes the typed text to
                    // viewModel.saveName without any checks. The name row updates only once the
                    // user parameter changes.
                    Card(modifier = Modifier
                        .rippleClickable { showNameSheet = false; viewModel.saveName(nameField.value) }
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                        .fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.blue)
                        )) {
                        saveNameContent()
                    }
                }
            }
        }
        // The dialog stays in composition while the message is non-blank. Its dismiss callback
        // calls viewModel.clearAttentionDialog, and the dialog disappears only after
        // showAttentionDialog emits a blank string.
        if (attentionMessage.isNotBlank()) {
            AttentionDialog(attentionMessage) { viewModel.clearAttentionDialog() }
        }
    }
}
