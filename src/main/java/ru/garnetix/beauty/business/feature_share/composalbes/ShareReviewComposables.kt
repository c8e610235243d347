/*
 * Builds the share-review editor: a story canvas with a background, pageable blurred windows, a
 * review card, an optional logo and a text sticker, along with tool overlays, a top bar and a
 * bottom navigation. ShareReview owns the remembered gesture, size and hint state and passes it by
 * position to ShareReviewStoryContent, which reads and writes that state from layout callbacks and
 * gestures. Changes to the story go out as ShareIntent values through onIntent, and the next
 * ShareState drives what is drawn, while text color and size, element positions and hint flags
 * stay local. The canvas records itself into a GraphicsLayer, and the Share action turns that same
 * layer into a bitmap, so only what is drawn inside the canvas reaches the shared image.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import dev.chrisbanes.haze.ExperimentalHazeApi
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.ExperimentalHazeMaterialsApi
import dev.chrisbanes.haze.materials.HazeMaterials
import java.io.IOException
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.dpToPx
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_share.R
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState
import unnamed.AnimatedVerticalGradeSelector

/**
 * Hosts the whole editor screen. The canvas, its top bar and the tool panels share one Box that
 * takes the space above BottomNavigation. The close alert and color picker sheets are composed
 * after the Column, and only while their flags are set. Most buttons emit intents; the Color
 * button, the size selector and the color sheet change only local state.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class, ExperimentalHazeMaterialsApi::class)
@Composable
fun ShareReview(
    state: ShareState,
    onIntent: (ShareIntent) -> Unit,
    onClose: () -> Unit
) {

    // Passed to ShareReviewStoryContent in the maxX slot, so it holds the canvas width in pixels,
    // rewritten on every layout pass. It is read only as a bound for the review card.
    val toolSelected = remember { mutableIntStateOf(0) }
    // Passed in the maxY slot, so it holds the canvas height in pixels, which is the vertical
    // bound for the review card.
    val sizeIndex = remember { mutableIntStateOf(0) }
    // Font sizes for the editor's size selector, largest first. The selector's callback index
    // picks from this list, so index 0 gives 56.sp and index 5 gives 16.sp. dynamicSize starts at
    // 40.sp, which equals sizes[2].
    val sizes = listOf(56.sp, 48.sp, 40.sp, 32.sp, 24.sp, 16.sp)

    // One haze state links every hazeSource to every hazeEffect on the screen. The blurred chips,
    // panels and windows all sample through it.
    val hazeState = remember { HazeState() }

    val context = LocalContext.current
    // Display metrics are in physical pixels. graphicsLayer translations use the same unit, so the
    // start offsets below come straight from these values.
    val metrics = context.resources.displayMetrics
    val screenWidth = metrics.widthPixels
    val screenHeight = metrics.heightPixels

    val photoScale = remember { mutableFloatStateOf(1f) }
    val photoOffsetY = remember { mutableFloatStateOf(0f) }
    // Start translation of the review card, passed as reviewOffset. The x value is the 15% margin
    // that centers a card 70% of the screen wide: with a 1080 px width, (1080 - 756) / 2 = 162.
    // The y value is height / 2.5, so 960 on a 2400 px screen.
    val photoOffset = remember { mutableStateOf(Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 2.5f)) }

    // Vertical drag offsets for the window pager, one per page, passed as windowsOffsets. Only the
    // y of each entry is used.
    val photoList = remember { mutableStateListOf<Offset>() }
    if (state.windowsPages != null) {
        // Grows the list during composition so each page has a zero offset. With 3 pages and an
        // empty list it adds 3 entries, and the next recomposition adds none. The list never
        // shrinks, so if the page count drops, the extra entries are simply not read.
        for (i in photoList.size until (state.windowsPages?.size ?: 0)) photoList.add(Offset(0f, 0f))
    }

    // Passed in the pageLabel slot, so it holds the pager's "current/total" label, which the small
    // counter box shows. The typed text itself lives in state.reviewText.
    val reviewText = remember { mutableStateOf("") }
    // Passed in the cardWidth slot. It receives the review card's layout width in pixels, used by
    // the bounds clamp.
    val reviewTextIndex = remember { mutableIntStateOf(0) }
    // Passed in the cardHeight slot. It receives the review card's layout height in pixels.
    val textPos = remember { mutableIntStateOf(0) }
    // Scale of the finished text sticker. Gestures stop further growth at or above 2.5 and further
    // shrinking at or below 0.8.
    val textScale = remember { mutableFloatStateOf(1f) }
    val textRotation = remember { mutableFloatStateOf(0f) }
    // Recomputed on every recomposition, but remember only uses the first value. With a 2400 px
    // height the text sticker starts at y = 600, above the review card.
    val textStickerStart = Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 4f)
    val textStickerOffset = remember { mutableStateOf(textStickerStart) }
    // Text size shared by the editor field and the finished sticker, so the sticker keeps the size
    // chosen while editing.
    val dynamicSize = remember { mutableStateOf(40.sp) }
    // Text color, set only by the color picker sheet and read by both the editor and the sticker.
    // It is not part of ShareState.
    val dynamicColor = remember { mutableStateOf(Color.White) }
    // Attached to the editor field so the editor branch can focus it when it opens.
    val focusRequester = remember { FocusRequester() }


    // Logo gesture state. It works like the text sticker's state, applying the same zoom limits.
    val logoScale = remember { mutableFloatStateOf(1f) }
    val logoRotation = remember { mutableFloatStateOf(0f) }
    // The logo starts below the card, at height / 1.8, which is about 1333 px on a 2400 px screen.
    val logoStickerStart = Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 1.8f)
    val logoStickerOffset = remember { mutableStateOf(logoStickerStart) }


    // Scope for the suspend work started from click handlers: capturing the layer and hiding the
    // sheets.
    val coroutineScope = rememberCoroutineScope()
    // Passing true skips the partially expanded state, so the color sheet opens fully.
    val bottomSheetState = rememberModalBottomSheetState(true)
    // Local flag that keeps ColorPickerSheet in the composition. The Color button sets it, and it
    // is cleared only after the hide animation ends.
    val isCreateColorShow = remember { mutableStateOf(false) }

    // A separate sheet state for the close alert, so hiding one sheet never affects the other.
    val closeBottomSheetState = rememberModalBottomSheetState(true)
    val isCloseAlertShow = remember { mutableStateOf(false) }
    // Overwritten from state.showClose on every recomposition. This lets the state decide when the
    // alert opens, and it is why the dismiss handler must clear both values.
    isCloseAlertShow.value = state.showClose

    // The layer the canvas records itself into. Share converts this same layer to a bitmap, so it
    // must be the instance passed to ShareReviewStoryContent.
    val backgroundState = rememberGraphicsLayer()

    // These three start true and are passed as showReviewHint1, showReviewHint2 and showPagerHint
    // (the last one is logoToolVisible). Each hint popup therefore shows at first and stays hidden
    // once its dismiss sets the flag to false.
    val backgroundToolVisible = remember { mutableStateOf(true) }
    val textToolVisible = remember { mutableStateOf(true) }
    val logoToolVisible = remember { mutableStateOf(true) }



    // The page count is a lambda over state.windowsPages, so the pager follows the current state
    // and has zero pages while the list is null.
    val pagerState: PagerState = rememberPagerState(
        initialPage = 0,
        pageCount = {
            state.windowsPages?.size ?: 0
        }
    )

    // Below API 35 keyboard visibility comes from keyboardAsState. From API 35 the IME inset check
    // is used directly.
    val isKeyboardVisible = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) keyboardAsState().value else WindowInsets.isImeVisible


    // Navigation bar padding keeps BottomNavigation above the system navigation bar.
    Column(
        Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),

        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ){

        // While the keyboard is up, this box fills the screen and pads for the IME so the editor
        // controls sit above it. Otherwise weight(1f) gives it the height left after
        // BottomNavigation.
        Box (
            if (isKeyboardVisible) Modifier.imePadding().fillMaxSize() else Modifier.weight(1f)
        ) {

            // Arguments go by position, so their order must match the parameter list exactly. The
            // names differ, and the parameter slot each value lands in decides how it is used.
            ShareReviewStoryContent(
                backgroundState,
                toolSelected,
                sizeIndex,
                hazeState,
                state,
                pagerState,
                onIntent,
                reviewText,
                logoToolVisible,
                photoList,
                reviewTextIndex,
                textPos,
                photoScale,
                photoOffsetY,
                photoOffset,
                backgroundToolVisible,
                logoScale,
                logoRotation,
                logoStickerOffset,
                textToolVisible,
                textScale,
                textRotation,
                textStickerOffset,
                dynamicColor,
                dynamicSize,
            )


            //BUTTON


                if (!state.showText || state.textDone){

                    // Top bar over a black-to-transparent gradient. It shows while text editing is
                    // off or finished, because the editor overlay has its own Cancel and Ready
                    // bar.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        colorResource(R.color.black).copy(alpha = 0.6f),
                                        colorResource(R.color.transparent)
                                    )
                                )
                            )
                            .statusBarsPadding()
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                            .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                            .align(Alignment.TopCenter),
                        contentAlignment = Alignment.TopStart
                    ) {

                            // This bar sits outside the recorded layer, so neither button appears
                            // in the shared image.
                            Text(
                                text = stringResource(R.string.cancel),
                                style = textNormal16().copy(color = colorResource(R.color.white)),
                                modifier = Modifier
                                    .rippleClickable {
                                        // Cancel only sends Back. Any close alert comes later
                                        // through state.showClose.
                                        onIntent(ShareIntent.Back)
                                    }
                                    .align(Alignment.CenterStart)
                            )

                            Text(
                                text = stringResource(R.string.share),
                                style = textNormal16().copy(color = colorResource(R.color.white)),
                                modifier = Modifier
                                    .rippleClickable {
                                        // Captures the story layer and hands it to the share intent
                                        coroutineScope.launch {
                                            // toImageBitmap suspends while the layer is rendered,
                                            // which is why the capture runs in a coroutine. The
                                            // bitmap shows whatever the canvas last recorded.
                                            val bitmap = backgroundState.toImageBitmap().asAndroidBitmap()
                                            // A failed media store insert shares nothing.
                                            val uri = try { bitmap.saveBitmap(context, "review") } catch (e: IOException) { return@launch }
                                            // The intent receives the uri that saveBitmap
                                            // returned, and only when the save did not throw.
                                            onIntent(ShareIntent.Share(uri))
                                        }
                                    }
                                    .align(Alignment.CenterEnd)
                            )
                    }
                }

        // Tool panels stack at the bottom of the canvas box. Only the panels whose state flags are
        // set are composed.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

          Box(Modifier) {

            // The whole condition holds exactly when state.showLogo is true, so the remove-logo
            // chip follows that flag alone.
            if ((state.showLogo || state.logoType != 0) && state.showLogo){

                // A tap anywhere on the chip sends DeleteLogo.
                Row(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                        .rippleClickable { onIntent(ShareIntent.DeleteLogo) }
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp)))
                        .background(colorResource(R.color.black).copy(alpha = 0.3f))
                        .hazeEffect(hazeState, HazeMaterials.ultraThin(colorResource(R.color.black).copy(alpha = 0.2f))) {
                            // An 8dp blur over the ultraThin black tint gives the frosted look
                            // shared by the other chips and panels.
                            blurEnabled = true
                            blurRadius = 8.dp
                        }
                        .padding(horizontal = dimensionResource(R.dimen.margin_12dp))
                        .height(36.dp)
                        .hazeSource(hazeState, 1f)
                        .align(Alignment.BottomCenter),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    val iconId = R.drawable.ic_review_delete

                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        tint = colorResource(R.color.white),
                        modifier = Modifier.size(14.dp)
                    )

                    Text(
                        text = stringResource(id = R.string.remove_logo),
                        style = textNormal14().copy(color = colorResource(R.color.white)),
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)))

                }
            }

            // BackgroundTools receives the same haze state and intent callback as the rest of the
            // screen.
            if (state.showBackground) {


                BackgroundTools(state, hazeState, onIntent)

            }



            // Text tools have two modes: a remove chip once textDone is set, otherwise the
            // full-screen editor.
            if (state.showText){

                // Both the chip and its label send DeleteText, so a tap on either one removes the
                // sticker.
                if (state.textDone){

                    //TOOLS FOR TEXT ELEMENT
                    Row(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                            .rippleClickable { onIntent(ShareIntent.DeleteText) }
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp)))
                            .background(colorResource(R.color.black).copy(alpha = 0.3f))
                            .hazeEffect(hazeState, HazeMaterials.ultraThin(colorResource(R.color.black).copy(alpha = 0.2f))) {
                                blurEnabled = true
                                blurRadius = 8.dp
                            }
                            .padding(horizontal = dimensionResource(R.dimen.margin_12dp))
                            .height(36.dp)
                            .hazeSource(hazeState, 1f)
                            .align(Alignment.BottomCenter),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Icon(
                            painter = painterResource(R.drawable.ic_review_delete),
                            contentDescription = null,
                            tint = colorResource(R.color.white),
                            modifier = Modifier.size(14.dp)
                        )

                        Text(
                            text = stringResource(R.string.remove_text),
                            style = textNormal14().copy(color = colorResource(R.color.white)),
                            modifier = Modifier
                                .rippleClickable { onIntent(ShareIntent.DeleteText) }
                                .padding(start = dimensionResource(R.dimen.margin_8dp))
                        )
                    }
                }
                else {

                    // Keyed on Unit, so focus is requested once each time the editor branch enters
                    // the composition, not on every keystroke or recomposition.
                    LaunchedEffect(Unit) { focusRequester.requestFocus() }

                    // Dims everything behind the editor with 70% black. The overlay is outside the
                    // recorded layer, so it never reaches the shared image.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.black).copy(alpha = 0.7f)),

                        contentAlignment = Alignment.TopStart
                    ) {

                        // Size picker at the left edge with sizes.size steps. Its callback writes
                        // straight into dynamicSize without sending an intent.
                        AnimatedVerticalGradeSelector(
                            Modifier
                                .padding(start = dimensionResource(R.dimen.margin_4dp))
                                .padding(bottom = 64.dp)
                                .align(Alignment.CenterStart),
                            sizes.size,
                            2
                        ) { dynamicSize.value = sizes[it] }

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .statusBarsPadding()
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                                .align(Alignment.TopCenter)
                        ) {

                            // CancelText and DoneText are left to the state handler. The editor
                            // stays open until state.showText or state.textDone changes.
                            Text(
                                text = stringResource(R.string.cancel),
                                style = textNormal16().copy(color = colorResource(R.color.white)),
                                modifier = Modifier
                                    .rippleClickable{ onIntent(ShareIntent.CancelText) }
                                    .align(Alignment.CenterStart)
                            )

                            Text(
                                text = stringResource(R.string.ready),
                                style = textNormal16().copy(color = colorResource(R.color.white)),
                                modifier = Modifier
                                    .rippleClickable{ onIntent(ShareIntent.DoneText) }
                                    .align(Alignment.CenterEnd)
                            )
                        }
                        // A controlled field: it shows state.reviewText, and each edit goes out as
                        // TextChange. The text on screen changes only once the new state comes
                        // back.
                        EditText(
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .align(Alignment.Center)
                                .padding(horizontal = 32.dp),
                            s = state.reviewText,
                            onTextChanged = { onIntent(ShareIntent.TextChange(it)) },
                            textAlign = state.textAlign,
                            style = TextStyle(
                                color = dynamicColor.value,
                                fontSize = dynamicSize.value,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        // imePadding lifts the Color and Alignment row above the keyboard. The row
                        // blurs the dimmed canvas behind it with a stronger 0.8 tint.
                        Row(
                            modifier = Modifier
                                .imePadding()
                                .padding(bottom = dimensionResource(R.dimen.margin_8dp))
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp)))
                                .background(colorResource(R.color.black).copy(alpha = 0.3f))
                                .hazeEffect(hazeState, HazeMaterials.ultraThin(colorResource(R.color.black).copy(alpha = 0.8f))) {
                                    blurEnabled = true
                                    blurRadius = 8.dp
                                }
                                .hazeSource(hazeState, 1f)
                                .align(Alignment.BottomCenter),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // Opens the color sheet through the local flag. No intent is sent.
                            Row(
                                modifier = Modifier
                                    .rippleClickable { isCreateColorShow.value = true }
                                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                                    .weight(1f),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_rs_text_color),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(dimensionResource(R.dimen.margin_2dp))
                                        .size(16.dp)
                                )

                                Text(
                                    text = stringResource(R.string.color),
                                    style = textNormal14().copy(color = colorResource(R.color.white)),
                                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_12dp))
                                )
                            }

                            // A thin divider between the two equal-weight buttons.
                            Separator(
                                Modifier
                                    .width(1.dp)
                                    .height(38.dp)
                                    .background(colorResource(R.color.white).copy(alpha = 0.4f))
                            )

                            // Sends TextAlign. The icon below follows state.textAlign once the new
                            // state arrives.
                            Row(
                                modifier = Modifier
                                    .rippleClickable { onIntent(ShareIntent.TextAlign) }
                                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                                    .weight(1f),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Any alignment other than Center, Start or End falls back to the
                                // center icon.
                                Image(
                                    painter = painterResource(
                                        when (state.textAlign) {
                                            TextAlign.Center -> R.drawable.ic_rs_text_align_center
                                            TextAlign.Start -> R.drawable.ic_rs_text_align_start
                                            TextAlign.End -> R.drawable.ic_rs_text_align_end
                                            else -> R.drawable.ic_rs_text_align_center
                                        }
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(dimensionResource(R.dimen.margin_2dp))
                                        .size(16.dp)
                                )

                                Text(
                                    text = stringResource(R.string.alignment),
                                    style = textNormal14().copy(color = colorResource(R.color.white)),
                                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_12dp))
                                )
                            }
                        }

                    }
                }
            }

          }

  // Page counter, shown when there is at least one window page. Its text is the label the canvas
  // writes into reviewText, for example "2/3" on the second of three pages.
  if (!state.windowsPages.isNullOrEmpty()){

      Box(
          modifier = Modifier
              .width(64.dp)
              .wrapContentHeight()
              .hazeSource(hazeState, 1f)
              .padding(
                  end = dimensionResource(R.dimen.margin_16dp),
                  bottom = dimensionResource(R.dimen.margin_16dp)
              )
              .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)))
              .background(colorResource(R.color.black).copy(alpha = 0.3f))
              .hazeEffect(hazeState, HazeMaterials.thin(colorResource(R.color.black).copy(alpha = 0.4f))) {
                  blurEnabled = true
                  blurRadius = 8.dp
              },
          contentAlignment = Alignment.Center
      ) {

          Text(
              text = reviewText.value,
              modifier = Modifier,
              style = textNormal18().copy(color = colorResource(R.color.white))
          )

      }

      }

        }

        }


        // The item clicked in BottomNavigation goes straight into ChangeTool. The tool panels
        // above react only through ShareState.
        BottomNavigation(
            onItemClicked = {
                onIntent(ShareIntent.ChangeTool(it))
            }
        )

    }

        // The alert exists only while the flag copied from state.showClose is true.
        if (isCloseAlertShow.value){
            CloseAlert(
                closeBottomSheetState,
                {
                    // invokeOnCompletion waits for the hide animation before removing the sheet,
                    // so the sheet slides out instead of vanishing.
                    coroutineScope.launch { closeBottomSheetState.hide() }.invokeOnCompletion {
                        // Both flags are cleared. The local flag is re-copied from state.showClose
                        // on each recomposition, so clearing it alone would be undone. Writing the
                        // local state is what triggers the recomposition that removes the sheet.
                        state.showClose = false
                        isCloseAlertShow.value = false
                    }
                },
                onClose
            )
        }

        if (isCreateColorShow.value){

            // Color changes apply live to dynamicColor while the sheet is open, so both the editor
            // and the sticker update at once.
            ColorPickerSheet(
                color = dynamicColor.value,
                onColorChanged = { dynamicColor.value = it },
                sheetState = bottomSheetState,
                onDismiss = {
                    coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // Removal waits for the hide animation to finish, the same pattern the
                        // close alert uses.
                        isCreateColorShow.value = false
                    }
                }
            )
        }

}

// Shows the story screen body of the share review: the page stack, the draggable
// review, logo and text cards, and the footer.
@OptIn(ExperimentalHazeApi::class, ExperimentalHazeMaterialsApi::class)
@Composable
private fun ShareReviewStoryContent(
    layer: GraphicsLayer,
    maxX: MutableIntState,
    maxY: MutableIntState,
    hazeState: HazeState,
    state: ShareState,
    pagerState: PagerState,
    onIntent: (ShareIntent) -> Unit,
    pageLabel: MutableState<String>,
    showPagerHint: MutableState<Boolean>,
    windowsOffsets: SnapshotStateList<Offset>,
    cardWidth: MutableIntState,
    cardHeight: MutableIntState,
    reviewScale: MutableFloatState,
    reviewRotation: MutableFloatState,
    reviewOffset: MutableState<Offset>,
    showReviewHint1: MutableState<Boolean>,
    logoScale: MutableFloatState,
    logoRotation: MutableFloatState,
    logoOffset: MutableState<Offset>,
    showReviewHint2: MutableState<Boolean>,
    textScale: MutableFloatState,
    textRotation: MutableFloatState,
    textOffset: MutableState<Offset>,
    textColor: MutableState<Color>,
    textSize: MutableState<TextUnit>,
) {
    // Root of the story canvas. Everything inside it is recorded into the layer and so appears in
    // the shared image, including the footer.
    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // The canvas size is written into the caller's states on every layout pass and
                // used as the review card's bounds.
                maxX.intValue = it.size.width
                maxY.intValue = it.size.height
            }
            .drawWithContent {
                // Each draw first records the content into the layer and then draws that layer, so
                // the screen shows exactly what Share captures. Without drawLayer the content
                // would be recorded but not visible.
                layer.record {
                    this@drawWithContent.drawContent()
                }
                drawLayer(layer)
            }
            .fillMaxSize(),
    ) {

        // Background
        Box(
            modifier = Modifier
                .hazeSource(hazeState),
        ) {
            // Background parts are drawn in this order when present: plain color, then drawable
            // resource, then the loaded bitmap under a 30% black scrim. A later part covers an
            // earlier one.
            with(state.background) {
                if (color != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = color ?: colorResource(R.color.blue))
                    )
                }

                backgroundResId?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }

                bitmap?.let {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // Coil loads the bitmap model asynchronously and crops it to fill the
                        // canvas.
                        AsyncImage(
                            model = it,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.black).copy(alpha = 0.3f))
                        )
                    }
                }
            }
        }
        // Window pages show only when the list is non-null and non-empty.
        state.windowsPages?.let {
            if (it.isNotEmpty()) {
                // The label is 1-based: currentPage 1 of pageCount 3 gives "2/3". It is written
                // during composition, so it tracks each page change that recomposes this block.
                pageLabel.value = "${pagerState.currentPage + 1}/${pagerState.pageCount}"
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Pager hint, shown 48dp below the top. Dismissing it clears the caller's
                    // flag, so it does not come back.
                    if (showPagerHint.value) {
                        SimplePopup(
                            text = stringResource(id = R.string.review_hint_1),
                            offset = IntOffset(0, dpToPx(48.dp).toInt()),
                            onDismiss = { showPagerHint.value = false }
                        )
                    }

                    //Blured windows
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.margin_16dp)),
                        pageSpacing = dimensionResource(R.dimen.margin_16dp),
                    ) { page ->
                        WindowPage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 100.dp)
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .graphicsLayer(translationY = windowsOffsets.getOrNull(page)?.y ?: 0f)
                                .pointerInput(Unit) {
                                    // Vertical drag moves the window on this page
                                    detectVerticalDragGestures { change, dragAmount ->
                                        change.consume()
                                        // Only pages that have an entry move. getOrNull makes a
                                        // page without an entry ignore the drag, and dragAmount is
                                        // added to y only.
                                        windowsOffsets.getOrNull(page)?.let { current ->
                                            windowsOffsets[page] = current + Offset(0f, dragAmount)
                                        }
                                    }
                                }
                                .rippleClickable {
                                    // Tapping a window sends ChangeMainItemColor, the same intent
                                    // as tapping the review card. The tint below switches between
                                    // white and black on state.mainItemLight.
                                    onIntent(ShareIntent.ChangeMainItemColor)
                                }
                                .hazeSource(hazeState, zIndex = 1f)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                                .hazeEffect(
                                    state = hazeState,
                                    style = HazeMaterials.ultraThin(
                                        colorResource(
                                            if (state.mainItemLight) R.color.white else R.color.black)
                                            .copy(alpha = 0.67f),
                                    ),
                                ) {
                                    blurEnabled = true
                                    blurRadius = 8.dp
                                },
                            windowPage = state.windowsPages?.getOrNull(page) ?: arrayListOf(),
                            isLight = state.mainItemLight
                        )
                    }
                }
            }
        }


        //Change state review
        state.review?.let {
            // The review card is the only element whose offset is clamped to the canvas.
            ReviewShare(
                modifier = Modifier
                    .onGloballyPositioned {
                        // This is the layout size, which graphicsLayer does not change, so the
                        // clamp works with the unscaled card.
                        cardWidth.intValue = it.size.width
                        cardHeight.intValue = it.size.height
                    }
                    .graphicsLayer(
                        scaleX = reviewScale.floatValue,
                        scaleY = reviewScale.floatValue,
                        translationX = reviewOffset.value.x,
                        translationY = reviewOffset.value.y,
                        rotationZ = reviewRotation.floatValue,
                    )
                    .pointerInput(Unit) {
                        // Each gesture event adds the rotation delta, applies the zoom within
                        // limits and then moves the card.
                        detectTransformGestures(panZoomLock = false) { centroid: Offset, pan: Offset, zoom: Float, rotation: Float ->
                            reviewRotation.floatValue += rotation
                            // A zoom is ignored only once a limit has been crossed, so the scale
                            // can overshoot once. For example, 2.4 × 1.1 = 2.64, after which
                            // zoom-in is dropped but zoom-out still works. At the low end, 0.85 ×
                            // 0.9 = 0.765 stops further shrinking.
                            val tempZoom = when {
                                reviewScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                reviewScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                else -> zoom
                            }
                            reviewScale.floatValue *= tempZoom
                            // The pan arrives in the card's transformed local space because
                            // pointerInput sits after graphicsLayer. It goes through
                            // normilizeRotate with the current rotation and is multiplied by the
                            // scale, so at scale 2 a 25 px local pan moves the card 50 px.
                            reviewOffset.value += pan.normilizeRotate(reviewRotation.floatValue) * reviewScale.floatValue
                            // Clamped after every move. The arguments are canvas width, canvas
                            // height, card height and card width, in that order.
                            reviewOffset.value = reviewOffset.value.normalizeBounds(
                                maxX.intValue, maxY.intValue, cardHeight.intValue, cardWidth.intValue
                            )
                        }
                    }
                    .rippleClickable {
                        onIntent(ShareIntent.ChangeMainItemColor)
                    }
                    .fillMaxWidth(.70f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(if (state.mainItemLight) R.color.white else R.color.black).copy(alpha = .85f)),
                review = it,
                dark = state.mainItemLight
            ) {
                // The trailing slot hosts the first review hint over the card.
                if (showReviewHint1.value) {
                    SimplePopup(
                        text = stringResource(id = R.string.review_hint_1),
                        onDismiss = { showReviewHint1.value = false }
                    )
                }
            }
        }

        //Change state logo
        if (state.showLogo || state.logoType != 0) {
            // The logo draws only for a non-zero logoType; showLogo alone draws nothing.
            if (state.logoType != 0) {
                Logo(
                    modifier = Modifier
                        .graphicsLayer(
                            scaleX = logoScale.floatValue,
                            scaleY = logoScale.floatValue,
                            translationX = logoOffset.value.x,
                            translationY = logoOffset.value.y,
                            rotationZ = logoRotation.floatValue
                        )
                        .pointerInput(Unit) {
                            // Same zoom limits and pan conversion as the review card, but the
                            // logo's offset is never clamped, so it can be dragged past the canvas
                            // edges.
                            detectTransformGestures(panZoomLock = false) { centroid: Offset, pan: Offset, zoom: Float, rotation: Float ->
                                logoRotation.floatValue += rotation
                                val tempZoom = when {
                                    logoScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                    logoScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                    else -> zoom
                                }
                                logoScale.floatValue *= tempZoom
                                logoOffset.value += pan.normilizeRotate(logoRotation.floatValue) * logoScale.floatValue
                            }
                        },
                    type = state.logoType,
                    isLight = state.mainItemLight,
                    onClick = {
                        onIntent(ShareIntent.LogoChange)
                    }
                ) {
                    // The second hint shows over the logo until it is dismissed.
                    if (showReviewHint2.value) {
                        SimplePopup(
                            text = stringResource(id = R.string.review_hint_2),
                            onDismiss = { showReviewHint2.value = false }
                        )
                    }
                }
            }
        }

        // The sticker appears only after editing is done. It uses the editor's color and size plus
        // state.textAlign, and tapping it sends EditText to reopen the editor.
        if (state.textDone) {
            Text(
                modifier = Modifier
                    .graphicsLayer(
                        scaleX = textScale.floatValue,
                        scaleY = textScale.floatValue,
                        translationX = textOffset.value.x,
                        translationY = textOffset.value.y,
                        rotationZ = textRotation.floatValue
                    )
                    .pointerInput(Unit) {
                        detectTransformGestures(panZoomLock = false) { centroid: Offset, pan: Offset, zoom: Float, rotation: Float ->
                            textRotation.floatValue += rotation
                            val tempZoom = when {
                                textScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                textScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                else -> zoom
                            }
                            textScale.floatValue *= tempZoom
                            // Like the logo, the text offset has no bounds clamp.
                            textOffset.value += pan.normilizeRotate(textRotation.floatValue) * textScale.floatValue

                        }
                    }
                    .rippleClickable {
                        onIntent(ShareIntent.EditText)
                    },
                text = state.reviewText,
                style = TextStyle(
                    color = textColor.value,
                    fontSize = textSize.value,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = state.textAlign
            )
        }
        // The footer sits inside the recorded canvas, so the watermark image and caption appear in
        // every shared image.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.margin_24dp))
                .wrapContentHeight()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_rs_water),
                contentDescription = null,
                modifier = Modifier.alpha(0.6f)
            )
            Text(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                text = stringResource(id = R.string.garnetix_sence),
                style = textNormal12().copy(colorResource(R.color.gray_7_2).copy(alpha = 0.6f))
            )
        }
    }
}
