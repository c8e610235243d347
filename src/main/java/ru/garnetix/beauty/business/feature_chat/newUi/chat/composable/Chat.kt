/*
 * Draws a chat screen and sends every user action, except going back, out as a ChatIntent through
 * sendIntent. The screen's state comes in as ChatState. The Scaffold's top bar shows the dialog's
 * avatar, name and a subtitle chosen by dialog concept, and it blurs the chat body scrolling
 * beneath it through a shared haze state. The body tiles a background bitmap behind a reversed
 * message list and lays a bottom panel over it; the panel holds pending attachments, the text
 * field and the send button. The only state kept here is whether the attachment picker is open,
 * and a picked file is passed on as a SetFile intent. MessageImagesGrid and ImageBox lay out a
 * message's images, and ItemFile draws one attachment tile with a remove badge.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat.composable

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeChild
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import ru.garnetix.beauty.business.common.compose.ContentType
import ru.garnetix.beauty.business.common.compose.OpenContent
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi.ChatIntent
import ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi.ChatState
import ru.garnetix.beauty.business.feature_client.consents.ConsentsFragment
import ru.garnetix.beauty.business.common.R as CommonR

/**
 * Renders from state alone: the message list, the draft text, pending files, the dialog and its
 * users all come from ChatState. Edits, sends, file picks and removals become ChatIntent calls,
 * while back navigation goes through onBackStack instead.
 */
@Composable
fun Chat(
    state: ChatState,
    sendIntent: (ChatIntent) -> Unit,
    onBackStack: () -> Unit
) {
    // One haze state links the two halves of the Scaffold: the body Box registers as the blur
    // source, and the top bar draws as a haze child that blurs whatever the source shows beneath
    // it.
    val hazeState = rememberHazeState()
    // Tints the top bar blur with the white_or_black colour at 20% alpha, plus a 40dp blur radius
    // and light noise, so messages under the bar stay faintly visible.
    val topBarHazeStyle = HazeStyle(
        tint = HazeTint.Unspecified.copy(
            color = colorResource(R.color.white_or_black).copy(alpha = 0.2f)
        ),
        blurRadius = 40.dp,
        noiseFactor = 0.05f,
    )
    // contentWindowInsets is zero, so the Scaffold adds no system insets of its own. The top bar
    // pads for the status bar itself, and the bottom panel uses imePadding to rise with the
    // keyboard.
    Scaffold(
        modifier = Modifier,
        topBar = {
            Box(
                modifier = Modifier
                    .rippleClickable(onClick = { })
                    .hazeChild(
                        state = hazeState,
                        style = topBarHazeStyle
                    )
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.size_56dp))
            ) {
                // The modifier order puts the circular clip and the ripple on the full 32dp box,
                // and the 4dp padding after them only insets the arrow drawn inside.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_navigation_white),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(dimensionResource(id = R.dimen.size_32dp))
                        .rippleClickable(
                            onClick = {
                                onBackStack()
                            }
                        )
                        .padding(dimensionResource(id = R.dimen.margin_4dp))
                        .align(alignment = Alignment.CenterStart),
                    tint = colorResource(id = R.color.color_text)

                )
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dialogs with concept "garnetix" get a rounded square and the business
                    // placeholder. All others, including a null dialog, get a circle and the
                    // client placeholder.
                    val shape = if (state.dialog?.concept == "garnetix")
                        // The same "garnetix" test also picks the placeholder and error drawables
                        // below, so the shape and the fallback image always change together.
                        RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp))
                    else
                        CircleShape
                    // The model is state.dialog?.icon, so a null dialog or a null icon falls
                    // through to the error drawable. crossfade fades the image in once it loads.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(state.dialog?.icon)
                            .placeholder(if (state.dialog?.concept == "garnetix") R.drawable.ic_garnetix_business else R.drawable.ic_empty_client_image)
                            .error(if (state.dialog?.concept == "garnetix") R.drawable.ic_garnetix_business else R.drawable.ic_empty_client_image)
                            .crossfade(true)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                            .size(
                                dimensionResource(id = R.dimen.size_36dp)
                            )
                            .clip(shape)
                    )
                    Column {
                        // A null dialog or a null name shows an empty title instead of failing.
                        Text(
                            text = state.dialog?.dialogName.orEmpty(),
                            style = textMedium18()
                        )
                        // "garnetix" dialogs show no subtitle line. They get the verified mark after
                        // the name instead.
                        if (state.dialog?.concept != "garnetix") {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Picks the label and colour from the concept. "group" gives
                                // group_chat in salary_color, "personal" gives employee in green,
                                // and "support" gives client in blue. Any other value, including a
                                // null dialog, gives an empty label in blue.
                                Text(
                                    text = when (state.dialog?.concept.orEmpty()) {
                                        "group" -> stringResource(id = R.string.group_chat)
                                        "personal" -> stringResource(id = R.string.employee)
                                        "support" -> stringResource(id = R.string.client)
                                        else -> ""
                                    },
                                    style = textNormal14(),
                                    color = when (state.dialog?.concept.orEmpty()) {
                                        "group" -> colorResource(id = R.color.salary_color)
                                        "personal" -> colorResource(id = R.color.green)
                                        else -> colorResource(id = R.color.blue)
                                    }
                                )
                                // Personal and support dialogs show a 2dp dot and the online
                                // status, but only when isOnline is exactly true, so null counts
                                // as offline. Group dialogs skip this branch whatever their online
                                // flag and go to the participant count instead.
                                if (state.dialog?.isOnline == true && state.dialog?.concept != "group") {
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                                            .size(2.dp)
                                            .clip(CircleShape)
                                            .background(colorResource(id = R.color.gray_2))
                                    )

                                    Text(
                                        text = stringResource(id = R.string.online_status),
                                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                                    )
                                } else if (state.dialog?.concept == "group") {
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                                            .size(2.dp)
                                            .clip(CircleShape)
                                            .background(colorResource(id = R.color.gray_2))
                                    )
                                    // The count is the size of state.users, or 0 when users is
                                    // null, so a group with 5 loaded users formats the string with
                                    // 5.
                                    Text(
                                        text = stringResource(
                                            R.string.participants_count_with_column,
                                            state.users?.size ?: 0
                                        ),
                                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                                    )
                                }
                            }

                        }
                    }
                    // The mark sits after the name column inside the same centred Row, 12dp to its
                    // right.
                    if (state.dialog?.concept == "garnetix") {
                        Image(
                            painter = painterResource(id = R.drawable.ic_blue_mark_support),
                            contentDescription = "",
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_12dp))
                        )
                    }
                }
            }
        },
        contentWindowInsets = WindowInsets(0)
    ) { paddingValues ->
        val items by state.listMessage.collectAsState()
        // The context is passed into SendMessage and is used to load the background drawable.
        val context = LocalContext.current
        // Opens the attachment picker: the plus icon sets this to true, and OpenContent's dismiss
        // callback sets it back to false.
        var showAttachMenu by remember { mutableStateOf(false) }
        val scrollState = rememberLazyListState()
        // remembered with no key, so the drawable loads once for as long as this composable stays
        // in the composition.
        val backgroundDrawable =
            remember { AppCompatResources.getDrawable(context, R.drawable.background_chat) }

        // Renders the chat background drawable into a bitmap so it can be tiled
        val bitmap = remember(backgroundDrawable) {
            // Takes the size from the drawable's intrinsic dimensions. A null drawable yields a
            // blank 1×1 bitmap, so the shader below still has an image to tile.
            Bitmap.createBitmap(
                backgroundDrawable?.intrinsicWidth ?: 1,
                backgroundDrawable?.intrinsicHeight ?: 1,
                Bitmap.Config.ARGB_8888
            ).also { bmp ->
                val canvas = Canvas(bmp)
                // setBounds must come before draw: the bounds fill the whole bitmap, so the
                // drawable is drawn at exactly its intrinsic size.
                backgroundDrawable?.setBounds(0, 0, canvas.width, canvas.height)
                backgroundDrawable?.draw(canvas)
            }
        }

        // True while the last visible item is among the final ten messages
        val showScrollDownState = remember {
            // Recomputes only when the list's layout info or the collected items change. Only a
            // change in the Boolean result triggers recomposition, so ordinary scrolling inside
            // the same range costs nothing.
            derivedStateOf {
                val lastVisibleItemIndex =
                    scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                // With 50 items the range is 40..49, so a last visible index of 45 gives true and
                // 39 gives false. With an empty list, or before anything is laid out, the index is
                // null and the check is false.
                lastVisibleItemIndex in (items.size - 10..items.size - 1)
            }
        }

        // Reading the value here is what lets a change in it restart the effect below.
        val showScrollDown = showScrollDownState.value

        // Keyed on the Boolean, so each flip cancels the running scrollToBottomEffect and starts a
        // new one, which gets sendIntent and the live derived state.
        LaunchedEffect(showScrollDown) {
            scrollToBottomEffect(sendIntent, showScrollDownState)
        }

        // Repeated tile modes on both axes make the bitmap repeat across the whole Box. Keying on
        // the bitmap means the brush is rebuilt only if the bitmap is.
        val imageShaderBrush = remember(bitmap) {
            ShaderBrush(
                ImageShader(
                    image = bitmap.asImageBitmap(),
                    tileModeX = TileMode.Repeated,
                    tileModeY = TileMode.Repeated
                )
            )
        }
        // This Box is the haze source and holds both the list and the bottom panel, so the top bar
        // blurs both of them.
        Box(
            modifier = Modifier
                .hazeSource(hazeState)
                .background(imageShaderBrush)
        ) {

            // reverseLayout puts index 0 at the bottom and starts the list scrolled to it. The top
            // padding is the top bar's height plus 8dp, so the oldest message can scroll clear of
            // the bar. The fixed 90dp bottom padding leaves room beneath the newest message for
            // the panel that overlays it.
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .background(colorResource(id = R.color.transparent)),
                state = scrollState,
                contentPadding = PaddingValues(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = paddingValues.calculateTopPadding() + dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 90.dp
                ),
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp))
            ) {
                // key is null, so items are tracked by position. Each cell gets the whole list and
                // its own index, and MessageItem renders it.
                items(
                    count = items.size,
                    key = null,
                    itemContent = { index ->
                        MessageItem(items, sendIntent, index)
                    }
                )
            }

            // Aligned to the bottom of the same Box as the list rather than stacked under it, so
            // the list stays full-size under the panel. imePadding lifts the panel above the
            // keyboard.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.gray_06_or_gray_07))
            ) {
                val requester = remember { FocusRequester() }
                // With no pending files the row has zero top padding and no items, so it takes no
                // height. animateContentSize animates the height change when the first file is
                // added or the last one is removed.
                LazyRow(
                    modifier = Modifier.animateContentSize(),
                    contentPadding = PaddingValues(
                        start = dimensionResource(id = R.dimen.margin_8dp),
                        top = if (state.localFile.isEmpty()) 0.dp else dimensionResource(id = R.dimen.margin_8dp),
                        end = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp))
                ) {
                    // Keys each thumbnail by the file id, so removing one file keeps the others'
                    // state in place. A null id uses key 0.
                    items(
                        count = state.localFile.size,
                        key = { state.localFile[it].id ?: 0 },
                        itemContent = { index ->
                            LocalFileItem(state.localFile, sendIntent, index)
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.gray_06_or_gray_07))
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_8dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                            bottom = dimensionResource(id = R.dimen.margin_32dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the plus only opens the picker. The file itself arrives later
                    // through OpenContent's onResult.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_plus),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .rippleClickable(
                                onClick = {
                                    showAttachMenu = true
                                }
                            ),
                        tint = colorResource(id = R.color.blue)
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_8dp))
                            .fillMaxWidth()
                            .clip(CircleShape)
                            .background(colorResource(id = R.color.gray_07_or_black))
                            .weight(1f)
                    ) {
                        // The hint Text is drawn first in the Box and the transparent text field
                        // goes over it. It shows only while the draft is empty, so typing the
                        // first character hides it.
                        if (state.currentTextMessage.isEmpty()) {
                            Text(
                                text = stringResource(id = R.string.text_hint_message),
                                modifier = Modifier
                                    .padding(start = dimensionResource(id = R.dimen.margin_12dp))
                                    .align(Alignment.CenterStart),
                                style = textNormal16().copy(color = colorResource(id = R.color.gray_2))
                            )
                        }
                        // The field is controlled: it always shows state.currentTextMessage, and
                        // each edit goes out as ChangeTextMessage. The visible text changes only
                        // once the state comes back with the new value.
                        BasicTextField(
                            value = state.currentTextMessage,
                            onValueChange = { text ->
                                sendIntent(ChatIntent.ChangeTextMessage(text))
                            },
                            modifier = Modifier
                                .focusRequester(requester)
                                .fillMaxWidth()
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                                ),
                            textStyle = textNormal16().copy(
                                color = colorResource(id = R.color.gray_2),
                            )
                        )
                    }
                    // The send button passes the current context along with SendMessage. This code
                    // reads neither the draft nor the files here; the intent's handler works from
                    // the state.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.margin_32dp))
                            .background(colorResource(id = R.color.salary_color))
                            .rippleClickable(
                                onClick = { sendIntent(ChatIntent.SendMessage(context)) }
                            )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.outline_arrow_upward_24),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.Center),
                            tint = colorResource(id = R.color.white_or_gray_02)
                        )
                    }
                }
            }
        }
        // The picker offers images, the camera, and documents limited to three MIME types: PDF,
        // the older Excel format and the XLSX format.
        val taskFormData = listOf(
            ContentType.IMAGE(),
            ContentType.DOCUMENT(
                mimeTypes = arrayListOf(
                    "application/pdf",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            ),
            ContentType.CAMERA()
        )
        // Each picked item becomes a LocalFile with a new random id and is sent as SetFile. The
        // extension is the MIME type after its first '/': "image/jpeg" gives "jpeg" and
        // "application/pdf" gives "pdf". A MIME type with no '/' is kept whole.
        OpenContent(
            open = showAttachMenu,
            contentTypes = taskFormData,
            onDismissRequest = { showAttachMenu = false },
            onResult = { uri, name, mimeType ->
                val file = LocalFile(
                    id = ColorUtils.createRandomID(),
                    name = name,
                    extension = mimeType.substringAfter('/'),
                    localUri = uri
                )
                sendIntent(ChatIntent.SetFile(file))
            }
        )
    }
}
/**
 * Chooses a layout from the image count alone, with 4dp gaps in the Row and Column cases and 2dp
 * padding in the FlowRow cases. The caller's modifier goes only on the outermost element of each
 * case.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MessageImagesGrid(
    images: List<String>,
    modifier: Modifier = Modifier
) {
    // An empty list falls to the else branch and draws an empty FlowRow.
    when (images.size) {
        1 -> {
            ImageBox(
                url = images[0],
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
        }

        2 -> {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                images.forEach { url ->
                    ImageBox(
                        url = url,
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }

        // The first image spans the full width at aspect ratio 1.3, so a 260dp-wide column makes
        // it 200dp tall. The remaining two images share a row below it as equal squares.
        3 -> {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ImageBox(
                    url = images[0],
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.3f)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    images.drop(1).forEach { url ->
                        ImageBox(
                            url = url,
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
        }

        // At most two per row with equal weights gives a 2×2 grid of squares. Each cell is inset
        // by 2dp of padding instead of using arrangement spacing.
        4 -> {
            FlowRow (
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                maxItemsInEachRow = 2,
            ) {
                images.forEach { url ->
                    ImageBox(
                        url = url,
                        modifier = Modifier
                            .padding(2.dp)
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }

        else -> {
            // From five images up, the tiles are a fixed 110dp instead of weighted. Three fit per
            // row, so 7 images wrap as 3, 3 and 1, with the last row left-aligned.
            FlowRow(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                maxItemsInEachRow = 3
            ) {
                images.forEach { url ->
                    ImageBox(
                        url = url,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(110.dp)
                    )
                }
            }
        }
    }
}

/**
 * Crop fills the given bounds and trims whatever overflows, which keeps the grid cells square or
 * at their set ratio. No placeholder is set, so a failed load leaves the cell empty.
 */
@Composable
fun ImageBox(
    url: String,
    modifier: Modifier = Modifier
) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * The rounded clip is on the outer Box, so the photo, the file tile and the delete badge are all
 * cut to the same 8dp corners. The caller's modifier comes first and sets the tile's outer size
 * and placement.
 */
@Composable
fun ItemFile(modifier: Modifier, item: LocalFile, sendIntent: (ChatIntent) -> Unit) {
    Box(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(id = CommonR.dimen.margin_8dp)
                )
            )
            .background(colorResource(id = CommonR.color.white))
    ) {
        // A null extension is passed as an empty string, so the choice between the photo and the
        // file tile depends only on what isPhoto returns for it.
        if (ConsentsFragment.isPhoto(item.extension.orEmpty())) {
            // Prefers localUri, which is set for files picked on this device, and falls back to
            // the remote url once no local uri is present.
            AsyncImage(
                model = if (item.localUri != null) item.localUri else item.url,
                contentDescription = "",
                imageLoader = ImageLoader(LocalContext.current),
                modifier = Modifier
                    .size(100.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Anything that is not a photo shows as a 100dp gray tile with a file icon and the
            // centred file name, or a blank name when it is null.
            Column(
                modifier = Modifier
                    .background(colorResource(id = CommonR.color.gray_4))
                    .size(100.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = CommonR.drawable.ic_file),
                    contentDescription = "",
                    modifier = Modifier
                        .size(dimensionResource(id = CommonR.dimen.margin_32dp))
                        ,
                    tint = colorResource(id = CommonR.color.white)
                        )
                Text(
                    text = item.name.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = CommonR.dimen.margin_8dp),
                            vertical = dimensionResource(id = CommonR.dimen.margin_4dp),
                        ),
                    textAlign = TextAlign.Center,
                    style = textMedium12().copy(color = colorResource(id = CommonR.color.gray_2).copy(alpha = 0.8f))
                )
            }
        }
        // Declared last, so it draws above the content in the top-end corner. Tapping it sends
        // RemoveFile with the item's id, or 0 when the id is null; the same fallback is used for
        // the LazyRow key.
        Image(
            painter = painterResource(id = CommonR.drawable.ic_deleted_photo),
            contentDescription = "",
            modifier = Modifier
                .padding(dimensionResource(id = CommonR.dimen.margin_4dp))
                .align(Alignment.TopEnd)
                .rippleClickable(
                    onClick = {
                        sendIntent(ChatIntent.RemoveFile(item.id ?: 0))
                    }
                )
        )
    }
}
