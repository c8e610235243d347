/*
 * Renders the top of a client screen in two layouts. One is for a client without a photo: a gray
 * gradient with initials in a circle. The other is for a client with a photo: a screen-width
 * square with the image and a darkened, blurred strip laid over its bottom. Both layouts read
 * everything from one ClientState and end in the same row of action cards for booking, writing,
 * calling, email and more. The write, call and more cards each open a dropdown whose visibility is
 * a local remembered flag, set true by the card's click and false by the menu's onDismissRequest.
 * Actions go out through ClientClickListener or, from the more menu, MenuMoreClickListener, and
 * the shared HazeState links the blur sources to the blur effect.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.animation.core.EaseOutCubic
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import dev.chrisbanes.haze.HazeProgressive
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Header for a client without a photo. The top inset from paddingValues is added only to the
 * initials circle's padding, not to the column, so the column's gradient background starts at the
 * very top and also fills the inset area.
 */
@Composable
fun TopBarAvatarIsEmpty(
    state: ClientState,
    menuMoreClickListener: MenuMoreClickListener,
    clickListener: ClientClickListener,
    hazeState: HazeState,
    roleId: String?,
    paddingValues: PaddingValues
) {
    // Each dropdown has its own flag, and the matching card's click is the only thing here that
    // sets it true. The menus themselves never receive these flags, so closing happens through
    // onDismissRequest. The remembered values survive recomposition but start again as false when
    // this composable re-enters the composition.
    var callMenu by remember { mutableStateOf(false) }
    var writeMenu by remember { mutableStateOf(false) }
    var moreMenu by remember { mutableStateOf(false) }
    // Corner radius and width passed to every action card in the row below, so all five cards
    // share the same shape.
    val radius = 8.dp
    val width = 56.dp
    // The whole column is a haze source at zIndex 1, so an effect drawn with the same HazeState
    // can blur what lies under it. The vertical gradient runs from gray_8 at the top to gray_4 at
    // the bottom.
    Column(
        modifier
            = Modifier
            .hazeSource(hazeState, zIndex = 1f)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.gray_8),
                        colorResource(R.color.gray_4),
                    )
                )
            )
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Initials circle of the standard_100 size, filled with 40%-alpha green. Its top padding
        // is the 16dp margin plus calculateTopPadding(), e.g. 16dp plus a 24dp inset gives 40dp
        // above the circle.
        Box (
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_16dp)
                            + paddingValues.calculateTopPadding()
                )
                .size(dimensionResource(R.dimen.standard_100))
                .background(
                    color = colorResource(R.color.green).copy(0.4f),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center
        ) {
            // Takes the first character of name and of surname, skipping each one that is null or
            // blank. For name "Anna" and surname "Ivanova" it shows "AI". For a null name and
            // surname "Petrov" it shows only "P". When both are blank the circle is left empty.
            Text(
                text = "${ if (state.name.isNullOrBlank()) "" else state.name?.first()
                }${if (state.surname.isNullOrBlank()) "" else state.surname?.first()
                }",
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_12dp),
                        vertical = dimensionResource(R.dimen.margin_12dp),
                    ),
                color = colorResource(R.color.white),
                fontSize = textSizeResource(R.dimen.text_size_34sp),
                fontFamily = googleSansFamily,
            )
        }
        // A null name renders as an empty line of the same height. A long name is cut to one line
        // with an ellipsis, because maxLines is 1.
        Text(
            text = state.name ?: "",
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_12dp)),
            color = colorResource(R.color.white),
            fontSize = textSizeResource(R.dimen.text_size_22sp),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The surname line appears only when the surname is non-empty. This is an emptiness check,
        // not a blankness check, so a surname made of spaces is shown here even though the
        // initials above skip it.
        if (!state.surname.isNullOrEmpty())
            Text(
                text = state.surname ?: "",
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_4dp)),
                color = colorResource(R.color.white),
                fontSize = textSizeResource(R.dimen.text_size_22sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        // isBlocked is compared as a string. Only the exact value "1" shows the badge, so null,
        // "0" or any other text hides it.
        if (state.isBlocked == "1") {
            Row (
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_12dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // Icon sized by the 14dp margin dimension and tinted white, matching the white
                // text on the gray gradient.
                Icon(
                    painter = painterResource(R.drawable.baseline_block_24),
                    contentDescription = "",
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.margin_14dp)),
                    tint = colorResource(R.color.white),
                )
                Text(
                    text = stringResource(R.string.blocking_client),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_4dp)),
                    color = colorResource(R.color.white),
                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                    fontFamily = googleSansFamily,
                )
            }
        }
        // Every card takes weight(1f) with 8dp between cards, so they split the row's width
        // equally. When the booking card is left out, the four remaining cards each grow to fill
        // its share.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_12dp),
                    top = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_12dp),
                    bottom = dimensionResource(R.dimen.margin_16dp),
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Запись
            if (roleId != "3") {
                // Booking card. It is left out when roleId is exactly "3", while a null roleId
                // still shows it. The click lambda is remembered with state and clickListener as
                // keys, so it is rebuilt when either changes and the isDelete check reads the
                // current state. When isDelete is true the tap does nothing.
                BlackCardClientTopBar(
                    text = stringResource(R.string.book),
                    icon = painterResource(R.drawable.ic_record_a_client),
                    modifier = Modifier
                        .rippleClickable(onClick = remember(state, clickListener) {
                            { if (!state.isDelete) {clickListener.createEntryDialog() } }
                        })
                        .weight(1f)
                        .width(width)
                        .background(
                            colorResource(R.color.green).copy(0.3f),
                            RoundedCornerShape(radius)
                        ),
                )
            }


            // Write card. Its color argument follows phoneAvailable, but the click shown here
            // opens the menu without checking that flag.
            BlackCardClientTopBar(
                text = stringResource(R.string.write),
                icon = painterResource(R.drawable.ic_chat),
                modifier = Modifier
                    .rippleClickable(onClick = remember { {
                        // Remembered without keys because the lambda only writes the local
                        // writeMenu state through its delegate; it captures no state or listener
                        // values that could go stale.
                        writeMenu = true
                    } })
                    .weight(1f)
                    .width(width)
                    .background(
                        colorResource(R.color.black).copy(0.3f),
                        RoundedCornerShape(radius)
                    ),
                color = state.phoneAvailable,




            ) {
                // The dropdown is passed as the card's trailing content. All three dropdowns in
                // both layouts use the same styling: cropped by 4dp at the bottom, on a
                // white_or_black background.
                DropdownMenu(
                    expanded = writeMenu,
                    onDismissRequest = { writeMenu = false },
                    modifier = Modifier
                        .crop(bottom = 4.dp)
                        .background(colorResource(R.color.white_or_black)),
                ) {
                    // Chat entries receive the current state as well as the listener. writeMenu is
                    // not passed in, so the entries cannot clear it directly.
                    chatMenuItems(
                        clickListener = clickListener,
                        state = state,
                    )
                }
            }
            // Call card. Like the write card, it passes phoneAvailable as its color and sets its
            // flag on every tap. Here the click lambda is written inline rather than wrapped in
            // remember.
            BlackCardClientTopBar(
                text = stringResource(R.string.call),
                icon = painterResource(R.drawable.call_the_number),
                modifier = Modifier
                    .rippleClickable { callMenu = true }
                    .weight(1f)
                    .width(width)
                    .background(
                        colorResource(R.color.black).copy(0.3f),
                        RoundedCornerShape(radius)
                    ),
                color = state.phoneAvailable,
            ) {
                // Call entries receive only the listener, so nothing from ClientState reaches them
                // from this call site.
                DropdownMenu(
                    expanded = callMenu,
                    onDismissRequest = { callMenu = false },
                    modifier = Modifier
                        .crop(bottom = 4.dp)
                        .background(colorResource(R.color.white_or_black)),
                ) {
                    callMenuItems(
                        clickListener = clickListener
                    )
                }
            }
            // The click is ignored when email is null or empty. The same check is passed as
            // color, so this card's availability follows the email, not the phone. The
            // remember keys make the lambda pick up a changed email.
            BlackCardClientTopBar(
                text = stringResource(R.string.email),
                icon = painterResource(R.drawable.ic_email_in_client),
                modifier = Modifier
                    .rippleClickable(onClick = remember(state, clickListener) {
                        { if (!state.email.isNullOrEmpty()) {clickListener.openMail(state.email.orEmpty()) } }
                    })
                    .weight(1f)
                    .width(width)
                    .background(
                        colorResource(R.color.black).copy(0.3f),
                        RoundedCornerShape(radius)
                    ),
                color = !state.email.isNullOrEmpty(),
            )
            // More card. No color is passed, so the card's default applies, and every tap opens
            // its menu.
            BlackCardClientTopBar(
                text = stringResource(R.string.more),
                icon = painterResource(R.drawable.ic_menu_more_in_client),
                modifier = Modifier
                    .rippleClickable(onClick = remember { { moreMenu = true} })
                    .weight(1f)
                    .width(width)
                    .background(
                        colorResource(R.color.black).copy(0.3f),
                        RoundedCornerShape(radius)
                    ),
            ) {
                // The more menu follows the same open/dismiss pattern as the others, driven by
                // moreMenu.
                DropdownMenu(
                    expanded = moreMenu,
                    onDismissRequest = { moreMenu = false },
                    modifier = Modifier
                        .crop(bottom = 4.dp)
                        .background(colorResource(R.color.white_or_black)),
                ) {
                    // roleId is forwarded here too; it is the same value that decides above
                    // whether the booking card appears.
                    moreMenuItems(
                        state = state,
                        menuMoreClickListener = menuMoreClickListener,
                        roleId = roleId,
                    )
                }
            }
        }
    }
}
/**
 * Header for a client with a photo. It takes no paddingValues, so no inset padding is added
 * anywhere in this layout, unlike the photo-less header.
 */
@Composable
fun TopBarAvatarIsNotEmpty(
    state: ClientState,
    menuMoreClickListener: MenuMoreClickListener,
    clickListener: ClientClickListener,
    hazeState: HazeState,
    roleId: String?,
) {
    // Same three menu flags as the other layout, held separately for each call of this composable.
    var callMenu by remember { mutableStateOf(false) }
    var writeMenu by remember { mutableStateOf(false) }
    var moreMenu by remember { mutableStateOf(false) }
    val radius = 8.dp
    val width = 56.dp
    // The height is screenWidthDp converted to dp and the width fills the parent, so on a
    // full-width screen the header is a square. For example, a 360dp-wide screen gives a 360dp by
    // 360dp area.
    Box (
        modifier = Modifier
            .height(LocalConfiguration.current.screenWidthDp.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Coil loads state.icon with a crossfade and crops it to fill the width. The image is a
        // haze source passed without a zIndex, so the strip's effect below can blur it.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(state.icon)
                .crossfade(true)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .hazeSource(hazeState)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Crop,
        )
        // Overlay strip anchored to the bottom and drawn above the image through zIndex(2f). Its
        // gradient goes from transparent through 50% to 70% black, darkening the photo behind the
        // white text. The strip is both a haze effect and, at zIndex 1, a haze source itself.
        Box (
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(2f)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.transparent),
                            colorResource(R.color.black).copy(0.5f),
                            colorResource(R.color.black).copy(0.7f),
                        )
                    )
                )
                .hazeEffect(hazeState) {
                    // Turns on an 8dp blur that is applied progressively. EaseOutCubic ramps the
                    // intensity from 0 at the strip's top to 1 at its bottom, so the photo is
                    // sharp where the strip begins and fully blurred behind the action row.
                    blurEnabled = true
                    blurRadius = 8.dp
                    progressive = HazeProgressive.verticalGradient(easing = EaseOutCubic,
                        startIntensity = 0f,
                        endIntensity = 1f,
                    )
                }
                .hazeSource(hazeState, zIndex = 1f)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            // The 28dp top padding leaves space in the transparent part of the gradient above the
            // name. The 8dp side padding is the only horizontal inset the action row gets in this
            // layout.
            Column (
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_8dp),
                        top = dimensionResource(R.dimen.margin_28dp),
                        end = dimensionResource(R.dimen.margin_8dp),
                        bottom = dimensionResource(R.dimen.margin_8dp),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Name and surname here are 16sp with no line limit or ellipsis, unlike the 22sp
                // single-line text of the photo-less header.
                Text(
                    text = state.name ?: "",
                    color = colorResource(R.color.white),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                )
                // Same non-empty check as the other layout, so a surname of spaces still gets its
                // own line.
                if (!state.surname.isNullOrEmpty())
                    Text(
                        text = state.surname ?: "",
                        color = colorResource(R.color.white),
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                    )
                // Same "1" check as the other layout. Here the icon and text are red instead of
                // white.
                if (state.isBlocked == "1") {
                    Row (
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_12dp),
                                vertical = dimensionResource(R.dimen.margin_4dp)
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        Icon(
                            painter = painterResource(R.drawable.baseline_block_24),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_14dp)),
                            tint = colorResource(R.color.red),
                        )
                        Text(
                            text = stringResource(R.string.blocking_client),
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.margin_4dp)),
                            color = colorResource(R.color.red),
                            fontSize = textSizeResource(R.dimen.text_size_12sp),
                            fontFamily = googleSansFamily,
                        )
                    }
                }
                // This row adds only top and bottom padding; its width comes from the column, with
                // the same equal weights and 8dp spacing as the other layout.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_12dp),
                            bottom = dimensionResource(R.dimen.margin_4dp),
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Запись
                    if (roleId != "3") {
                        // Same booking rules as in the photo-less header: hidden for roleId "3",
                        // and ignored while isDelete is true, with keyed remember keeping the
                        // check on the current state.
                        BlackCardClientTopBar(
                            text = stringResource(R.string.book),
                            icon = painterResource(R.drawable.ic_record_a_client),
                            modifier = Modifier
                                .rippleClickable(onClick = remember(state, clickListener) {
                                    { if (!state.isDelete) {clickListener.createEntryDialog() } }
                                })
                                .weight(1f)
                                .width(width)
                                .background(
                                    colorResource(R.color.green).copy(0.3f),
                                    RoundedCornerShape(radius)
                                ),
                        )
                    }


                    // Same write card as the other layout: colored by phoneAvailable, with its
                    // menu opened on every tap.
                    BlackCardClientTopBar(
                        text = stringResource(R.string.write),
                        icon = painterResource(R.drawable.ic_chat),
                        modifier = Modifier
                            .rippleClickable(onClick = remember { {
                                writeMenu = true
                            } })
                            .weight(1f)
                            .width(width)
                            .background(
                                colorResource(R.color.black).copy(0.3f),
                                RoundedCornerShape(radius)
                            ),
                        color = state.phoneAvailable,




                        ) {
                        // Opened by writeMenu and closed by onDismissRequest, using the shared
                        // dropdown styling.
                        DropdownMenu(
                            expanded = writeMenu,
                            onDismissRequest = { writeMenu = false },
                            modifier = Modifier
                                .crop(bottom = 4.dp)
                                .background(colorResource(R.color.white_or_black)),
                        ) {
                            chatMenuItems(
                                clickListener = clickListener,
                                state = state,
                            )
                        }
                    }
                    // Call card mirroring the other layout: colored by phoneAvailable, with an
                    // inline lambda that sets callMenu.
                    BlackCardClientTopBar(
                        text = stringResource(R.string.call),
                        icon = painterResource(R.drawable.call_the_number),
                        modifier = Modifier
                            .rippleClickable { callMenu = true }
                            .weight(1f)
                            .width(width)
                            .background(
                                colorResource(R.color.black).copy(0.3f),
                                RoundedCornerShape(radius)
                            ),
                        color = state.phoneAvailable,
                    ) {
                        // Call entries get only the listener here as well.
                        DropdownMenu(
                            expanded = callMenu,
                            onDismissRequest = { callMenu = false },
                            modifier = Modifier
                                .crop(bottom = 4.dp)
                                .background(colorResource(R.color.white_or_black)),
                        ) {
                            callMenuItems(
                                clickListener = clickListener
                            )
                        }
                    }
                    // Email card with the same behavior as in the photo-less header: the tap is
                    // ignored and the color turns off when the email is null or empty, and the
                    // keyed remember picks up a changed email.
                    BlackCardClientTopBar(
                        text = stringResource(R.string.email),
                        icon = painterResource(R.drawable.ic_email_in_client),
                        modifier = Modifier
                            .rippleClickable(onClick = remember(state, clickListener) {
                                { if (!state.email.isNullOrEmpty()) {clickListener.openMail(state.email.orEmpty()) } }
                            })
                            .weight(1f)
                            .width(width)
                            .background(
                                colorResource(R.color.black).copy(0.3f),
                                RoundedCornerShape(radius)
                            ),
                        color = !state.email.isNullOrEmpty(),
                    )
                    // More card with the default color, opening its menu on every tap.
                    BlackCardClientTopBar(
                        text = stringResource(R.string.more),
                        icon = painterResource(R.drawable.ic_menu_more_in_client),
                        modifier = Modifier
                            .rippleClickable(onClick = remember { { moreMenu = true} })
                            .weight(1f)
                            .width(width)
                            .background(
                                colorResource(R.color.black).copy(0.3f),
                                RoundedCornerShape(radius)
                            ),
                    ) {
                        DropdownMenu(
                            expanded = moreMenu,
                            onDismissRequest = { moreMenu = false },
                            modifier = Modifier
                                .crop(bottom = 4.dp)
                                .background(colorResource(R.color.white_or_black)),
                        ) {
                            // Same state, listener and roleId are forwarded as in the photo-less
                            // header, so both layouts feed the more menu identical inputs.
                            moreMenuItems(
                                state = state,
                                menuMoreClickListener = menuMoreClickListener,
                                roleId = roleId,
                            )
                        }
                    }
                }
            }
        }
    }
}
