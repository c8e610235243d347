/*
 * Builds the scrollable edit form for one client from a ClientState and sends every user action
 * back out, either through the plain callbacks or as EditClientIntent values through onIntent. The
 * screen never changes ClientState itself: the name, discount, links, birthday, sex, source,
 * notes, gallery and notification total are read from state on each recomposition. The surname,
 * phone and email fields also keep remembered local text, so what they show or report can briefly
 * differ from state. The open flags for the avatar, phone-code and sex menus live here, and the
 * last two are passed as MutableState holders to helper menu content, so that content and this
 * screen share one flag.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.EditTextPhone
import ru.garnetix.beauty.business.common.compose.GenericMaskVisualTransformation
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Lays the form out as one vertically scrolling column of cards, in this order: avatar, name and
 * surname, phone, email and links, birthday and sex, discount, source, notes, gallery,
 * notifications and, for a client whose id is not 0, delete. Text changes that go through
 * changeName, changePercent and ChangePhone only show up in the fields that read from state once
 * the caller writes the new value back into state and this function recomposes.
 */
@Composable
fun EditClientCompose(
    state: ClientState,
    padding: PaddingValues,
    hazeState: HazeState,
    clickLinks: () -> Unit,
    clickDate: () -> Unit,
    openSources: () -> Unit,
    changeNotes: () -> Unit,
    deletedClient: () -> Unit,
    photoClickListener: PhotoClickListener,
    addPhoto: () -> Unit,
    addAvatar: () -> Unit,
    deleteAvatar: () -> Unit,
    changeSex: (sex: String) -> Unit,
    changePercent: (percent: String) -> Unit,
    changeEmail: (email: String) -> Unit,
    changeName: (name: String) -> Unit,
    changeSurname: (surname: String) -> Unit,
    clearBirthDay: () -> Unit,
    onIntent: (EditClientIntent) -> Unit,
    openNotification: () -> Unit,
) {
    // Scroll position for the country-code menu's content, kept apart from the page scroll so the
    // two lists scroll on their own.
    val scrollStateMenu = rememberScrollState()
    val scrollState = rememberScrollState()
    // Held as the MutableState object, not only through the delegate below, because
    // EditClientCountryMenuContent receives this holder and so reads and writes the same open flag
    // as the phone-code label that sets it to true.
    val showSelectPhoneCodeState = remember { mutableStateOf(false) }
    var showSelectPhoneCode by showSelectPhoneCodeState
    // Held as a MutableState object for the same reason as the phone-code flag:
    // EditClientSexMenuContent gets this holder while the sex row sets it to true.
    val showSelectSexState = remember { mutableStateOf(false) }
    var showSelectSex by showSelectSexState
    // Used only inside this function, so a plain delegated var is enough; the Change label opens
    // the avatar menu and dismissing the menu closes it.
    var showAvatarMenu by remember { mutableStateOf(false) }
    // Local text for the phone field, seeded from state.phone?.number, or "" when there is no
    // phone. After that only digit-only edits update it (see the phone field), so whatever the
    // field shows comes from here and not straight from state.
    var phoneText by rememberSaveableWithVolatileInitialValue(state.phone?.number ?: "")

    // Modifier order matters here. The scaffold's top padding comes before verticalScroll, so it
    // sits outside the scrolling area and content scrolls beneath it. The navigation-bar insets
    // come after it, so they pad the scrolled content and the last card can scroll clear of the
    // system bar. Only the top of the passed padding is used.
    Column(
        modifier = Modifier
            .padding(top = padding.calculateTopPadding())
            .verticalScroll(scrollState)
            .hazeSource(hazeState, zIndex = 1f)
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A non-blank icon URL or path is loaded with Coil. Null, empty or whitespace-only values
        // fall through to the bundled placeholder drawable.
        if (!state.icon.isNullOrBlank()) {
            val context = LocalContext.current
            // Creates an ImageLoader from the current context inside composition and passes it
            // straight to AsyncImage; the image is clipped to a 130dp circle and cropped to fill
            // it.
            AsyncImage(
                model = state.icon,
                contentDescription = "",
                imageLoader = ImageLoader(context),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(CircleShape)
                    .size(130.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            // Uses the same padding, circle clip and 130dp size as the loaded avatar, so the
            // layout below does not shift when an avatar is added or removed.
            Image(
                painter = painterResource(id = R.drawable.empty_avatar_for_edit_client),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(CircleShape)
                    .size(130.dp),
                contentScale = ContentScale.Crop
            )
        }

        // The Box is the anchor for the avatar DropdownMenu, so the menu opens next to the
        // Add/Change label and not at the top of the column.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The label and its click follow the same test. With no avatar it shows the add-photo
            // text and calls addAvatar directly. With an avatar it shows Change and only opens the
            // menu, from which the user picks replace or delete.
            Text(
                text = if (state.icon.isNullOrBlank()) stringResource(id = R.string.profile_add_photo_btn_text) else stringResource(
                    id = R.string.change
                ),
                modifier = Modifier
                    .rippleClickable(
                        onClick = {
                            if (state.icon.isNullOrBlank()) addAvatar()
                            else showAvatarMenu = true
                        },
                    ),
                color = colorResource(id = R.color.blue),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Shown while showAvatarMenu is true; a tap outside or back press sets it to false.
            // The item clicks below call addAvatar and deleteAvatar and do not touch
            // showAvatarMenu themselves.
            DropdownMenu(
                expanded = showAvatarMenu,
                onDismissRequest = { showAvatarMenu = false },
                modifier = Modifier
                    .background(colorResource(R.color.white_or_gray_06))
                    .crop(vertical = dimensionResource(id = R.dimen.margin_8dp))
            ) {
                Text(
                    text = stringResource(R.string.change_profile_photo),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_8dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        )
                        .rippleClickable(
                            onClick = { addAvatar() },
                        ),
                    color = colorResource(id = R.color.blue),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
                HorizontalDivider(
                    thickness = 0.5.dp
                )
                Text(
                    text = stringResource(R.string.delete_avatar_costomer),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_8dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        )
                        .rippleClickable(
                            onClick = { deleteAvatar() },
                        ),
                    color = colorResource(id = R.color.red),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
            }
        }

        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                ),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The name field is fully driven by state: it shows state.name, or "" when
                    // that is null, and forwards each change unfiltered to changeName, so typed
                    // text appears only after the caller puts it back into state.
                    EditText(
                        modifier = Modifier
                            .padding(
                                vertical = 10.dp
                            )
                            .fillMaxWidth(),
                        s = state.name ?: "",
                        onTextChanged = {
                            changeName.invoke(it)
                        },
                        hint = stringResource(id = R.string.name),
                        style = textNormal16()
                    )
                }

                HorizontalDivider(thickness = 0.5.dp)

                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Remembers the last surname this field reported, seeded from state.surname.
                    // It acts as a duplicate filter for the change callback.
                    var surnameVal by rememberSaveableWithVolatileInitialValue(state.surname ?: "")
                    // Displays state.surname but reports through the surnameVal filter, so the
                    // same string never reaches changeSurname twice in a row. For example, typing
                    // "Iva" after "Iv" reports once, and a repeated "Iva" with no real change is
                    // dropped.
                    EditText(
                        modifier = Modifier
                            .padding(
                                vertical = 10.dp
                            )
                            .fillMaxWidth(),
                        s = state.surname ?: "",
                        onTextChanged = {
                            if (it != surnameVal) {
                                surnameVal = it
                                changeSurname.invoke(it)
                            }
                        },
                        hint = stringResource(id = R.string.second_name),
                        style = textNormal16()
                    )
                }
            }
        }

        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            // Lays out the phone card as one row: a tappable country-code label, its dropdown, a
            // vertical divider, then the number field taking the remaining width.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Normalises the code for display: "7" becomes "+7", "+7" stays as it is, and a
                // missing phone or code shows a bare "+". Tapping the label sets
                // showSelectPhoneCode, which opens the menu below.
                Text(
                    text = state.phone?.code?.let { if (it.contains("+")) it else "+$it" } ?: "+",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_12dp),
                            end = dimensionResource(id = R.dimen.margin_12dp),
                            bottom = dimensionResource(id = R.dimen.margin_12dp)
                        )
                        .rippleClickable(
                            colorResource(R.color.white_or_gray_06),
                            onClick = { showSelectPhoneCode = true }
                        ),
                    color = colorResource(id = R.color.blue),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Shown while the shared phone-code flag is true; dismissing it resets that same
                // flag.
                DropdownMenu(
                    expanded = showSelectPhoneCode,
                    onDismissRequest = { showSelectPhoneCode = false },
                    modifier = Modifier
                        .background(colorResource(R.color.white_or_black))
                ) {
                    // EditClientCountryMenuContent returns a lambda with a ColumnScope receiver,
                    // and the DropdownMenu's own scope is passed to it as this. It gets the menu
                    // scroll state, the current state, onIntent for sending the chosen code, and
                    // the open-flag holder.
                    EditClientCountryMenuContent(scrollStateMenu, state, onIntent, showSelectPhoneCodeState).invoke(this)
                }

                VerticalDivider(
                    modifier = Modifier
                        .padding(0.dp)
                        .height(38.dp)
                )

                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_12dp)
                        )
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Shows phoneText, not state.phone directly, so the field keeps the user's
                    // digits between recompositions regardless of when state catches up.
                    EditTextPhone(
                        modifier = Modifier
                            .padding(
                                vertical = 10.dp
                            )
                            .fillMaxWidth(),
                        value = phoneText,
                        onTextChanged = { value, phoneUi ->
                            if (phoneUi != null) {
                                onIntent.invoke(EditClientIntent.SetPhoneUi(phoneUi))
                            } else {
                                val numbers = value.filter { it.isDigit() }
                                phoneText = numbers
                                onIntent.invoke(EditClientIntent.ChangePhone(numbers))
                            }
                        },
                        hint = stringResource(id = R.string.phone),
                        visualTransformation = state.phone?.mask?.let {
                            GenericMaskVisualTransformation(
                                it
                            )
                        } ?: VisualTransformation.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        textStyle = textNormal16(),
                        maxLines = 1,
                        maxLength = state.phone?.mask?.count { it == 'X' } ?: 16
                    )
                }
            }
        }

        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                ),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.email),
                        color = colorResource(id = R.color.color_text),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // Pushes the email field to the right end of the row, after the Email label,
                    // so input lines up with the end padding.
                    Box(
                        modifier = Modifier
                            .padding(end = dimensionResource(id = R.dimen.margin_16dp))
                            .fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // Unlike the name field, the email field shows and edits this local value
                        // and not state.email. A keystroke only updates emailVal; the
                        // recomposition that follows passes the new text to changeEmail on the
                        // line below.
                        var emailVal by rememberSaveableWithVolatileInitialValue(state.email ?: "")
                        // Reports the current value on every composition
                        changeEmail(emailVal)
                        EditText(
                            modifier = Modifier
                                .padding(vertical = 12.dp)
                                .fillMaxWidth(),
                            s = emailVal,
                            onTextChanged = {
                                emailVal = it
                            },
                            hint = stringResource(id = R.string.email),
                            options = KeyboardOptions(keyboardType = KeyboardType.Email),
                            textAlign = TextAlign.End,
                            style = textNormal16()
                        )
                    }
                }

                HorizontalDivider(thickness = 0.5.dp)

                // The whole links row, padding included, is one click target that opens the links
                // editor through clickLinks; the links shown inside it cannot be edited here.
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_12dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                            bottom = dimensionResource(id = R.dimen.margin_12dp)
                        )
                        .rippleClickable(onClick = { clickLinks() })
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.links),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Shows a horizontal list of the client's links when there is at least
                        // one. A null or empty list shows the not-entered placeholder instead.
                        if (!state.links.isNullOrEmpty()) {
                            LazyRow(
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                                horizontalArrangement = Arrangement.spacedBy(
                                    dimensionResource(
                                        id = R.dimen.margin_12dp
                                    )
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The !! on links relies on the isNullOrEmpty check above, which
                                // has already ruled out null within this branch.
                                // EditClientLinkItemContent(state) returns an item lambda that is
                                // called with the LazyItemScope and the index.
                                items(state.links!!.size) { index ->
                                    EditClientLinkItemContent(state).invoke(this, index)
                                }
                            }
                        } else {
                            Text(
                                text = stringResource(R.string.not_enters),
                                modifier = Modifier
                                    .padding(top = dimensionResource(id = R.dimen.margin_2dp)),
                                color = colorResource(id = R.color.gray_2),
                                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                                fontFamily = googleSansFamily,
                                textAlign = TextAlign.End,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }

                    // A chevron marking the row as a way into another screen, not something to
                    // edit in place.
                    Icon(
                        painter = painterResource(R.drawable.ic_grey_arrow_right),
                        contentDescription = "",
                        tint = colorResource(id = R.color.gray_3)
                    )
                }
            }
        }

        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            // rippleClickable comes before padding, so the padded area around the birthday text
            // also responds to taps and opens the date picker through clickDate.
            Row(
                modifier = Modifier
                    .rippleClickable(onClick = { clickDate() })
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label and the value equal shares of the width, with the
                // clear icon taking only what it needs at the end.
                Text(
                    text = stringResource(id = R.string.birthday),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_2dp))
                        .weight(1f),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // There are two separate fallbacks. A null or blank birthday shows the not-entered
                // text. A non-blank value that DateUtil.createUiDateWithoutTime cannot turn into a
                // display date (it returns null) shows the non-specified text instead.
                Text(
                    text = state.birthDay?.takeIf { it.isNotBlank() }
                        ?.let {
                            DateUtil.createUiDateWithoutTime(it)
                                ?: stringResource(R.string.non_specified)
                        } ?: stringResource(id = R.string.not_enters),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_2dp),
                            end = dimensionResource(id = R.dimen.margin_8dp)
                        )
                        .weight(1f),
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The clear icon sits inside the clickable birthday row and has its own click
                // handler, which calls clearBirthDay.
                Icon(
                    painter = painterResource(R.drawable.close_icon_20dp_x_20dp),
                    contentDescription = "",
                    modifier = Modifier
                        .rippleClickable(
                            onClick = { clearBirthDay() }
                        )
                )
            }

            HorizontalDivider(thickness = 0.5.dp)

            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Text(
                    text = stringResource(R.string.sex),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_2dp)),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The current sex value, its up-down icon and the menu are grouped in one
                // clickable Row, so a tap anywhere on it opens the sex menu and the menu is
                // anchored to it.
                Row(
                    modifier = Modifier
                        .rippleClickable(
                            onClick = { showSelectSex = true },
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Maps the stored code to a label: "1" is male, "2" is female, and "0" or any
                    // other string is not-entered. A null sex becomes the Int 0, which matches
                    // none of the string branches and lands in else, so it also shows not-entered.
                    Text(
                        text = when (state.sex ?: 0) {
                            "0" -> stringResource(R.string.not_enters)
                            "1" -> stringResource(R.string.male)
                            "2" -> stringResource(R.string.female)
                            else -> stringResource(R.string.not_enters)
                        },
                        modifier = Modifier
                            .weight(1f, fill = false),
                        color = colorResource(id = R.color.blue),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                        tint = colorResource(id = R.color.blue)
                    )

                    // Shown while the shared sex flag is true; dismissing it resets the flag.
                    DropdownMenu(
                        expanded = showSelectSex,
                        onDismissRequest = { showSelectSex = false },
                        modifier = Modifier
                            .crop(vertical = dimensionResource(id = R.dimen.margin_8dp))
                            .background(colorResource(R.color.white_or_gray_06))
                    ) {
                        // EditClientSexMenuContent gets changeSex to report the chosen value and
                        // the same MutableState holder that opened the menu.
                        EditClientSexMenuContent(changeSex, showSelectSexState)
                    }
                }
            }
        }

        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_12dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.discount_size),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Overlays a gray "0" hint, the input and a "%" suffix in one Box aligned to the
                // end.
                Box(contentAlignment = Alignment.CenterEnd) {
                    // Updated by onFocusEvent on the input below and used only to hide the "0"
                    // hint while the field has focus.
                    var isFocused by remember { mutableStateOf(false) }
                    // Placeholder shown while the field is empty and not focused
                    if (!isFocused && state.discount == 0) {
                        Text(
                            text = "0",
                            modifier = Modifier.padding(end = 16.dp),
                            color = colorResource(id = R.color.gray_2),
                            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                            textAlign = TextAlign.End
                        )
                    }
                    // Reads the discount from state each time and passes the raw typed text to
                    // changePercent. Any parsing or range check of the percent is left to that
                    // callback.
                    EditText(modifier = Modifier
                        .padding(end = 16.dp)
                        .onFocusEvent { isFocused = it.isFocused }
                        .fillMaxWidth(),
                        s = if (state.discount != 0) state.discount.toString() else "",
                        onTextChanged = {
                            changePercent(it)
                        },
                        textAlign = TextAlign.End,
                        style = textNormal16(),
                        maxLines = 1
                    )
                    Text(
                        text = "%",
                        color = colorResource(id = R.color.gray_2),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily
                    )
                }
            }
        }

        // Material3's clickable Card overload makes the whole card a tap target that calls
        // openSources.
        Card(
            onClick = { openSources() },
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(colorResource(R.color.white_or_gray_06))
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.text_source_title),
                        color = colorResource(id = R.color.color_text),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Shows the selected source's name, or the not-entered text when no source is
                    // set.
                    Text(
                        text = state.source?.name ?: stringResource(id = R.string.not_enters),
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.margin_2dp)),
                        color = colorResource(id = R.color.gray_2),
                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                }
                Icon(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = "",
                    tint = colorResource(id = R.color.gray_2)
                )
            }
        }

        Card(
            onClick = { changeNotes() },
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06))
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.notes),
                        color = colorResource(id = R.color.gray_2),
                        fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // A blank or missing comment shows the add-notes prompt in gray_4. A real
                    // comment is shown in the normal text colour and cut to three lines with an
                    // ellipsis. Both the text and its colour use the same blank test, so they
                    // always switch together.
                    Text(
                        text = state.comment?.takeIf { it.isNotBlank() }
                            ?: stringResource(R.string.add_notes_customer),
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.margin_2dp)),
                        color = colorResource(
                            id = if (state.comment.isNullOrBlank()) R.color.gray_4
                            else R.color.color_text
                        ),
                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = "",
                    tint = colorResource(id = R.color.gray_3)
                )
            }
        }

        // This card alone keeps a 16dp bottom margin, and the notifications and delete cards below
        // have no top margin, so 16dp gaps separate all three.
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_16dp)
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The add-photo tile is always the first item, so the row is never empty. Gallery
                // images follow, one per index, and a null gallery counts as 0 so only the add
                // tile shows.
                LazyRow(
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        AddPhotoItem(addPhoto)
                    }
                    // GalleryItem gets the whole state, onIntent and the index, and is left to
                    // find its own image and report actions such as opening or removing it.
                    items(state.gallery?.size ?: 0) { index ->
                        GalleryItem(state, onIntent, index)
                    }
                }
            }
        }

        // The whole card is clickable through rippleClickable, which opens the notification
        // settings via openNotification.
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_16dp)
                )
                .rippleClickable(onClick = { openNotification() })
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.notifications),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_12dp)
                        ),
                    fontFamily = googleSansFamily,
                    style = textNormal16()
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the total across six notification counters, each null counted as 0.
                    // For example, values 2, null, 1, 0, null and 3 add up to "6".
                    Text(
                        text = listOf(
                            state.notificationAppointment ?: 0,
                            state.repeatVisitAppointment ?: 0,
                            state.askReviewAppointment ?: 0,
                            state.remindAppointment ?: 0,
                            state.cancelledVisit ?: 0,
                            state.birthdayGreetings ?: 0
                        ).sum().toString(),
                        fontFamily = googleSansFamily,
                        style = textNormal16().copy(color = colorResource(id = R.color.gray_2))
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_grey_arrow_right),
                        contentDescription = "",
                        tint = colorResource(id = R.color.gray_2)
                    )
                }
            }
        }

        // The delete card is left out when state.id is 0.
        if (state.id != 0) {
            Card(
                onClick = { deletedClient() },
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = dimensionResource(id = R.dimen.margin_16dp)
                    )
                    .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06))
            ) {
                // DeleteCustomerText draws the card's content; the tap itself is handled by the
                // Card's onClick, which calls deletedClient.
                DeleteCustomerText()
            }
        }
    }
}
