/*
 * Draws a blurred toolbar pinned to the bottom of the enclosing Box, from which the user picks a
 * share background out of state.backgrounds. Entry 0 opens the system photo picker, entry 1
 * selects a color background and opens a color picker sheet, and entries from index 2 on fill a
 * five-column grid. Every choice is sent up as ShareIntent.BackgroundSelect through onIntent. The
 * blue border follows state.background.id, so the highlight only moves once the caller feeds back
 * updated state. Entries 0 and 1 are read by index, so the list needs at least two items.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_share.R
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

@Composable
internal fun BoxScope.BackgroundTools(
    state: ShareState,
    hazeState: HazeState,
    onIntent: (ShareIntent) -> Unit,
) {
    // Needed because sheet hide() is a suspend call made from the non-suspending onDismiss
    // callback.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-open
    // step.
    val colorPickerState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Local flag that keeps ColorPickerSheet in composition; set by tapping entry 1 and cleared
    // only after the sheet finishes hiding.
    var showColorPicker by remember { mutableStateOf(false) }

    // uri is null when the user backs out of the picker, and then no intent is sent. On a pick,
    // entry 0 is copied with the uri as bitmap; its id is kept, so the highlight check on the
    // first tile still matches.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let { onIntent(ShareIntent.BackgroundSelect(state.backgrounds[0].copy(bitmap = uri))) }
    }

    // The outer padding comes before clip, so the clip, the dark tint and the haze blur all stay
    // inside the inset rounded rectangle. The inner 8dp padding only spaces the tiles.
    // align(BottomCenter) comes from the BoxScope receiver.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.margin_8dp))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = 0.dp
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp)))
            .background(colorResource(R.color.black).copy(alpha = 0.3f))
            .hazeEffect(
                state = hazeState,
                style = HazeMaterials.ultraThin(colorResource(R.color.black).copy(alpha = 0.2f)),
            ) {
                // Fixed 8dp blur applied on top of the ultraThin material style.
                blurEnabled = true
                blurRadius = 8.dp
            }
            .padding(dimensionResource(R.dimen.margin_8dp))
            .hazeSource(hazeState, zIndex = 1f)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // First tile: launches the image picker instead of selecting a stored background directly.
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(state.backgrounds[0].iconResId),
                contentDescription = null,
                modifier = Modifier
                    .rippleClickable {
                        // ImageOnly limits the picker to still images, so the returned uri never
                        // points to a video.
                        launcher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    }
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                    .padding(dimensionResource(R.dimen.margin_2dp))
                    .border(
                        2.dp,
                        colorResource(
                            if (state.background.id == state.backgrounds[0].id) R.color.blue else R.color.transparent
                        ),
                        RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp))
                    )
                    .padding(dimensionResource(R.dimen.margin_2dp))
                    .size(38.dp)
            )
        }
        // Thin 1dp divider, 38dp tall to match the tile size, drawn at 40% white.
        Separator(
            Modifier
                .width(1.dp)
                .height(38.dp)
                .background(colorResource(R.color.white).copy(alpha = 0.4f))
        )
        // Second tile: the color background, whose actual color is chosen in the sheet.
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(state.backgrounds[1].iconResId),
                contentDescription = null,
                contentScale = ContentScale.Inside,
                modifier = Modifier
                    .rippleClickable {
                        // The background is selected first, so the toolbar highlights it even if
                        // the sheet is dismissed without changing the color.
                        onIntent(ShareIntent.BackgroundSelect(state.backgrounds[1]))
                        showColorPicker = true
                    }
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                    .padding(dimensionResource(R.dimen.margin_2dp))
                    .border(
                        2.dp,
                        colorResource(
                            if (state.background.id == state.backgrounds[1].id) R.color.blue else R.color.transparent
                        ),
                        RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp))
                    )
                    .padding(dimensionResource(R.dimen.margin_2dp))
                    .size(38.dp)
            )
        }
        Separator(
            Modifier
                .width(1.dp)
                .height(38.dp)
                .background(colorResource(R.color.white).copy(alpha = 0.4f))
        )
        // Grid items map to list indices offset by 2. With 7 backgrounds, subList(2, 7) has 5
        // items, so index 0..4 reads backgrounds[2..6] and fills exactly one row of five.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            content = {
                items(state.backgrounds.subList(2, state.backgrounds.size).size) { index ->
                    val background = state.backgrounds[index + 2]
                    // Each grid tile gets a blue border only when its id equals the currently
                    // selected background id, otherwise a transparent one.
                    Box(contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(background.iconResId),
                            contentDescription = null,
                            modifier = Modifier
                                .rippleClickable {
                                    onIntent(ShareIntent.BackgroundSelect(background))
                                }
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                                .padding(dimensionResource(R.dimen.margin_2dp))
                                .border(
                                    2.dp,
                                    colorResource(
                                        if (state.background.id == background.id) R.color.blue else R.color.transparent
                                    ),
                                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_10dp))
                                )
                                .padding(dimensionResource(R.dimen.margin_2dp))
                                .size(38.dp)
                        )
                    }
                }
            }
        )
    }
    // The sheet exists only while the flag is true; clearing it removes the sheet from
    // composition.
    if (showColorPicker) {
        // Starts from the stored color of entry 1, or the blue resource when none is set yet. Each
        // change writes the color onto that same entry object and then re-sends it, so the
        // selected background carries the new color.
        ColorPickerSheet(
            color = state.backgrounds[1].color ?: colorResource(R.color.blue),
            onColorChanged = { selectedColor ->
                state.backgrounds[1].color = selectedColor
                onIntent(ShareIntent.BackgroundSelect(state.backgrounds[1]))
            },
            sheetState = colorPickerState,
            onDismiss = {
                scope.launch {
                    // Waits for the hide animation to finish before clearing the flag, so the
                    // sheet slides away instead of vanishing abruptly.
                    colorPickerState.hide()
                    showColorPicker = false
                }
            },
        )
    }
}
