package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import dev.chrisbanes.haze.ExperimentalHazeApi
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.ExperimentalHazeMaterialsApi
import dev.chrisbanes.haze.materials.HazeMaterials
import ru.garnetix.beauty.business.common.compose.dpToPx
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_share.R
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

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
    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // The outer size is stored on every layout pass and serves as the bounds for
                // clamping the review offset.
                maxX.intValue = it.size.width
                maxY.intValue = it.size.height
            }
            .drawWithContent {
                // Recording only captures the content into the layer and draws nothing on screen,
                // so drawLayer must follow or the whole story area stays blank. The recorded layer
                // holds every child drawn here, including cards and footer.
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
            with(state.background) {
                // Background layers stack in this order: the plain color, then the resource image,
                // then the bitmap on top. Each one is drawn only when present.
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
                        AsyncImage(
                            model = it,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                        // This draws a 30% black overlay above the bitmap.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.black).copy(alpha = 0.3f))
                        )
                    }
                }
            }
        }
        // The pager is shown only when windowsPages is non-null and non-empty. Otherwise pageLabel
        // keeps its previous value.
        state.windowsPages?.let {
            if (it.isNotEmpty()) {
                // This is written during composition. Reading currentPage makes it update on each
                // page change, so page index 0 of 3 gives "1/3".
                pageLabel.value = "${pagerState.currentPage + 1}/${pagerState.pageCount}"
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (showPagerHint.value) {
                        // The pager hint is shifted 48dp down and is hidden once it is dismissed.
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
                                        // A page with no entry in windowsOffsets ignores drags and
                                        // keeps a translation of 0.
                                        windowsOffsets.getOrNull(page)?.let { current ->
                                            windowsOffsets[page] = current + Offset(0f, dragAmount)
                                        }
                                    }
                                }
                                .rippleClickable {
                                    // Tapping a window sends the same intent as tapping the review
                                    // card.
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
                                    // The window blurs whatever is registered with hazeState
                                    // behind it, using an 8dp radius. The window is also a haze
                                    // source itself with zIndex 1.
                                    blurEnabled = true
                                    blurRadius = 8.dp
                                },
                            list = state.windowsPages?.getOrNull(page) ?: arrayListOf(),
                            change = state.mainItemLight
                        )
                    }
                }
            }
        }


        //Change state review
        state.review?.let {
            ReviewShare(
                modifier = Modifier
                    .onGloballyPositioned {
                        // This is the card's layout size. The graphicsLayer scale that follows
                        // does not change it, so the clamp uses the unscaled size.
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
                        // Rotation is added before the zoom and pan are handled, so the pan on the
                        // next line is turned by the angle that includes this event.
                        detectTransformGestures(panZoomLock = false) { centroid: Offset, pan: Offset, zoom: Float, rotation: Float ->
                            reviewRotation.floatValue += rotation
                            // Zoom is refused only once the limit is already reached, so scale can
                            // overshoot by one step. For example, 2.4 * 1.1 gives 2.64, and after
                            // that only zooming out is applied. Likewise 0.85 * 0.9 gives 0.765,
                            // and after that only zooming in is applied.
                            val tempZoom = when {
                                reviewScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                reviewScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                else -> zoom
                            }
                            reviewScale.floatValue *= tempZoom
                            // Because pointerInput sits after graphicsLayer, pan arrives in the
                            // card's own rotated and scaled space. It is passed through
                            // normilizeRotate with the current rotation and multiplied by the
                            // current scale before it is added, so the applied offset follows the
                            // current rotation and scale.
                            reviewOffset.value += normilizeRotate(pan, reviewRotation.floatValue) * reviewScale.floatValue
                            // Only the review card is kept inside the story area. maxX/maxY come
                            // from the outer Box, and the card size is passed as height before
                            // width, so the argument order matters to normalizeBounds.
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
                mainItemLight = state.mainItemLight
            ) {
                // The hint stays shown until it is dismissed, which clears showReviewHint1.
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
            // Only a non-zero logoType draws the logo. showLogo alone passes the outer check but
            // draws nothing.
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
                            detectTransformGestures(panZoomLock = false) { centroid: Offset, pan: Offset, zoom: Float, rotation: Float ->
                                logoRotation.floatValue += rotation
                                // The same 2.5 and 0.8 scale limits apply as for the review card.
                                val tempZoom = when {
                                    logoScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                    logoScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                    else -> zoom
                                }
                                logoScale.floatValue *= tempZoom
                                // Unlike the review card, the logo offset is never clamped, so it
                                // can be dragged off screen.
                                logoOffset.value += normilizeRotate(pan, logoRotation.floatValue) * logoScale.floatValue
                            }
                        },
                    logoType = state.logoType,
                    mainItemLight = state.mainItemLight,
                    onLogoChange = {
                        onIntent(ShareIntent.LogoChange)
                    }
                ) {
                    if (showReviewHint2.value) {
                        SimplePopup(
                            text = stringResource(id = R.string.review_hint_2),
                            onDismiss = { showReviewHint2.value = false }
                        )
                    }
                }
            }
        }

        // Text appears only once textDone is set. Tapping it sends EditText.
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
                            // The same 2.5 and 0.8 scale limits apply as for the review card.
                            val tempZoom = when {
                                textScale.floatValue >= 2.5F && zoom > 1F -> 1F
                                textScale.floatValue <= 0.8F && zoom < 1F -> 1F
                                else -> zoom
                            }
                            textScale.floatValue *= tempZoom
                            // The text offset is not clamped either.
                            textOffset.value += normilizeRotate(pan, textRotation.floatValue) * textScale.floatValue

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
        // The footer is pinned to the bottom centre, 24dp above the edge, and drawn at 60% alpha.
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
