package ru.garnetix.beauty.business.feature_share.composalbes

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.ExperimentalHazeMaterialsApi
import dev.chrisbanes.haze.materials.HazeMaterials
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_share.R
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState
import unnamed.AnimatedVerticalGradeSelector

/**
 * Story-style share editor. Positions, scales, size and color of the stickers live in remembered
 * local state here and are passed to ShareStoryContent. Visibility flags come from ShareState, and
 * every content change is sent as a ShareIntent.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class, ExperimentalHazeMaterialsApi::class)
@Composable
fun ShareReview(
    state: ShareState,
    onIntent: (ShareIntent) -> Unit,
    onClose: () -> Unit
) {

    val toolSelected = remember { mutableIntStateOf(0) }
    val sizeIndex = remember { mutableIntStateOf(0) }
    // Sizes run from largest to smallest. dynamicSize starts at 40.sp, which is sizes[2]. The
    // selector callback indexes this list directly, so any index outside 0..5 would throw.
    val sizes = listOf(56.sp, 48.sp, 40.sp, 32.sp, 24.sp, 16.sp)

    val hazeState = remember { HazeState() }

    val context = LocalContext.current
    val metrics = context.resources.displayMetrics
    val screenWidth = metrics.widthPixels
    val screenHeight = metrics.heightPixels

    val photoScale = remember { mutableFloatStateOf(1f) }
    val photoOffsetY = remember { mutableFloatStateOf(0f) }
    // Starting position in pixels, taken from displayMetrics. The x term centres a box 70% of
    // screen width: (w - 0.7w) / 2 = 0.15w, e.g. 162 px on a 1080 px screen. The y term is h /
    // 2.5, 960 px on a 2400 px screen. remember keeps the first value, so later size changes do
    // not move it.
    val photoOffset = remember { mutableStateOf(Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 2.5f)) }

    val photoList = remember { mutableStateListOf<Offset>() }
    if (state.windowsPages != null) {
        for (i in 0 until (state.windowsPages?.size ?: 0)) photoList.add(Offset(0f, 0f))
    }

    val reviewText = remember { mutableStateOf("") }
    val reviewTextIndex = remember { mutableIntStateOf(0) }
    val textPos = remember { mutableIntStateOf(0) }
    val textScale = remember { mutableFloatStateOf(1f) }
    val textRotation = remember { mutableFloatStateOf(0f) }
    // Same 0.15w x as the photo, with y at h / 4 (600 px on a 2400 px screen), so the text sticker
    // starts above the photo. This value is recomputed each pass, but only the first one seeds the
    // remembered offset.
    val textStickerStart = Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 4f)
    val textStickerOffset = remember { mutableStateOf(textStickerStart) }
    val dynamicSize = remember { mutableStateOf(40.sp) }
    val dynamicColor = remember { mutableStateOf(Color.White) }
    val focusRequester = remember { FocusRequester() }


    val logoScale = remember { mutableFloatStateOf(1f) }
    val logoRotation = remember { mutableFloatStateOf(0f) }
    // y at h / 1.8 (about 1333 px on a 2400 px screen) places the logo below the photo's h / 2.5
    // start.
    val logoStickerStart = Offset((screenWidth - (screenWidth * 0.7f)) / 2, screenHeight / 1.8f)
    val logoStickerOffset = remember { mutableStateOf(logoStickerStart) }


    val coroutineScope = rememberCoroutineScope()
    // true is skipPartiallyExpanded, so the color sheet opens straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(true)
    val isCreateColorShow = remember { mutableStateOf(false) }

    // Same setting for the close alert sheet, which also opens only fully expanded.
    val closeBottomSheetState = rememberModalBottomSheetState(true)
    val isCloseAlertShow = remember { mutableStateOf(false) }
    // The alert flag is overwritten from state.showClose on every recomposition, so closing the
    // alert locally is not enough. The dismiss handler below also clears state.showClose, or the
    // next recomposition would show the alert again.
    isCloseAlertShow.value = state.showClose

    // This layer is handed to ShareStoryContent and read back as a bitmap by the share button, so
    // both must use the same instance.
    val backgroundState = rememberGraphicsLayer()

    val backgroundToolVisible = remember { mutableStateOf(true) }
    val textToolVisible = remember { mutableStateOf(true) }
    val logoToolVisible = remember { mutableStateOf(true) }



    // pageCount is a lambda, so the pager follows changes to windowsPages. A null list counts as
    // zero pages.
    val pagerState: PagerState = rememberPagerState(
        initialPage = 0,
        pageCount = {
            state.windowsPages?.size ?: 0
        }
    )

    // Below API 35 (VANILLA_ICE_CREAM), keyboard visibility comes from keyboardAsState(). From API
    // 35 on, it is read from WindowInsets.isImeVisible.
    val isKeyboardVisible = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) keyboardAsState().value else WindowInsets.isImeVisible


    // Navigation bar insets keep BottomNavigation clear of the system bar.
    Column(
        Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),

        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ){

        // While the keyboard is up, this Box takes imePadding and the full height instead of the
        // weighted share. As the first unweighted child of the Column it is measured against all
        // available height, which leaves no room for BottomNavigation below it.
        Box (
            if (isKeyboardVisible) Modifier.imePadding().fillMaxSize() else Modifier.weight(1f)
        ) {

            // Drawn first in the Box, so the top bar and tool panels declared after it are drawn
            // on top of the story.
            ShareStoryContent(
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
                textScale,
                textRotation,
                textStickerOffset,
                textToolVisible,
                logoScale,
                logoRotation,
                logoStickerOffset,
                dynamicColor,
                dynamicSize,
            )


            //BUTTON


                if (!state.showText || state.textDone){

                    // The top bar with cancel and share is hidden while text is being edited. The
                    // editor overlay has its own cancel and ready buttons.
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

                            Text(
                                text = stringResource(R.string.cancel),
                                style = textNormal16().copy(color = colorResource(R.color.white)),
                                modifier = Modifier
                                    .rippleClickable {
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
                                            // toImageBitmap() is a suspend call, which is why the
                                            // capture runs in coroutineScope. The current pager
                                            // page goes with the bitmap, so the intent carries the
                                            // page shown at tap time.
                                            val bitmap = backgroundState.toImageBitmap().asAndroidBitmap()
                                            onIntent(ShareIntent.Share(bitmap, context, pagerState.currentPage, state))
                                        }
                                    }
                                    .align(Alignment.CenterEnd)
                            )
                    }
                }

        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

          Box(Modifier) {

            // The condition reduces to state.showLogo alone: when showLogo is false the && fails
            // whatever logoType is.
            if ((state.showLogo || state.logoType != 0) && state.showLogo){

                Row(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                        .rippleClickable { onIntent(ShareIntent.DeleteLogo) }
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

            if (state.showBackground) {


                BackgroundTools(state, hazeState, onIntent)

            }



            if (state.showText){

                // textDone selects between the delete-text pill for finished text and the
                // full-screen editor overlay.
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

                    // With a Unit key, the effect runs once each time the editor branch enters
                    // composition, so focus is requested on every open. Effects run after the
                    // composition is applied, by which time the focusRequester is attached to the
                    // EditText below.
                    LaunchedEffect(Unit) { focusRequester.requestFocus() }

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.black).copy(alpha = 0.7f)),

                        contentAlignment = Alignment.TopStart
                    ) {

                        // The count passed is sizes.size, so the selector's range matches the list
                        // its callback indexes into.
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
                        // The text comes from state and edits go back through TextChange. Color
                        // and size are local state shared with ShareStoryContent, so they last
                        // only as long as this composable stays in composition.
                        EditText(
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .align(Alignment.Center)
                                .padding(horizontal = 32.dp),
                            text = state.reviewText,
                            onValueChange = { onIntent(ShareIntent.TextChange(it)) },
                            textAlign = state.textAlign,
                            textStyle = TextStyle(
                                color = dynamicColor.value,
                                fontSize = dynamicSize.value,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        // imePadding lifts the color and alignment bar above the keyboard.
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

                            Separator(
                                Modifier
                                    .width(1.dp)
                                    .height(38.dp)
                                    .background(colorResource(R.color.white).copy(alpha = 0.4f))
                            )

                            Row(
                                modifier = Modifier
                                    .rippleClickable { onIntent(ShareIntent.TextAlign) }
                                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                                    .weight(1f),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Any alignment other than Center, Start or End, such as Justify,
                                // shows the center icon.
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

  // The page panel is composed only when there is at least one window page.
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


        // Tool changes are sent only as ChangeTool intents; this callback touches no local state.
        BottomNavigation(
            onSelect = {
                onIntent(ShareIntent.ChangeTool(it))
            }
        )

    }

        if (isCloseAlertShow.value){
            CloseAlert(
                closeBottomSheetState,
                {
                    // hide() suspends until the sheet's exit animation ends, so the flags are
                    // cleared only on completion. Clearing them first would remove the sheet from
                    // composition mid-animation. invokeOnCompletion also runs if the launch is
                    // cancelled, so the flags are still reset then.
                    coroutineScope.launch { closeBottomSheetState.hide() }.invokeOnCompletion {
                        state.showClose = false
                        isCloseAlertShow.value = false
                    }
                },
                onClose
            )
        }

        if (isCreateColorShow.value){

            ColorPickerSheet(
                color = dynamicColor.value,
                onColorChange = { dynamicColor.value = it },
                sheetState = bottomSheetState,
                onDismiss = {
                    coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // Cleared only after hide() completes, for the same reason as the close
                        // alert: the sheet must stay composed until its exit animation has
                        // finished.
                        isCreateColorShow.value = false
                    }
                }
            )
        }

}
