/*
 * Renders a screen for choosing certificate backgrounds from a BackgroundSelectState and reports
 * each user action back as a BackgroundSelectIntent through onIntent. Apart from the photo picker
 * launcher and the grid scroll position, it keeps no state of its own. A three-column grid always
 * starts with a tile that opens the system image picker. It then shows either every background or
 * only the selected ones, depending on state.showedElements. A bar pinned to the bottom sends
 * reset and view-toggle intents, and all tiles share a 1.58 aspect ratio so rows line up.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select.composables

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.BackgroundSelectIntent
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.BackgroundSelectState
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.CertificateSelectableBackground
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.ShowedElements

@Composable
fun BackgroundSelect(state: BackgroundSelectState, onIntent: (BackgroundSelectIntent) -> Unit) {
    // The picker reports its result later through this callback. A null uri means no image was
    // chosen, so nothing is sent. Only images can be picked, because the launch below passes
    // ImageOnly.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) onIntent(BackgroundSelectIntent.UploadSelfPhoto(uri))
    }

    // The navigation bar insets pad both the grid and the pinned bottom bar, so neither is drawn
    // under the system navigation.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {

        // The bottom padding uses the same dimension as the height of the bottom bar's buttons.
        // The bar overlays the grid inside this Box, so without this space the last row of tiles
        // would sit under it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_8dp),
                end = dimensionResource(R.dimen.margin_8dp),
                bottom = dimensionResource(R.dimen.min_height_48dp)
            ),
            state = rememberLazyGridState(),
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.margin_8dp),
                end = dimensionResource(R.dimen.margin_8dp),
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp))
        ) {
            // The add tile comes first in both modes. In SELECTED mode with nothing selected, it
            // is the only tile shown.
            item {
                AddBackgroundItem(
                    onClick = {
                        launcher.launch(PickVisualMediaRequest(ImageOnly))
                    }
                )
            }
            when (state.showedElements) {
                ShowedElements.ALL -> {
                    // Items are addressed by index with no key. Each click sends the whole item,
                    // and the handler decides what the click changes in state.
                    items(state.allBackgroundList.size) { index ->
                        val item = state.allBackgroundList[index]
                        SelectableBackgroundItem(
                            item = item,
                            onClick = { onIntent(BackgroundSelectIntent.OnBackgroundItemClick(item)) }
                        )
                    }
                }

                ShowedElements.SELECTED -> {
                    // The filter is recomputed whenever this grid content is rebuilt. For example,
                    // with four backgrounds where the second and fourth are selected, indexes 0
                    // and 1 map to those two, shown after the add tile.
                    val selected = state.allBackgroundList.filter { it.isSelected }
                    items(selected.size) { index ->
                        val item = selected[index]
                        SelectableBackgroundItem(
                            item = item,
                            onClick = { onIntent(BackgroundSelectIntent.OnBackgroundItemClick(item)) }
                        )
                    }
                }
            }
        }

        // The bar is declared after the grid in the same Box, so it draws on top of the grid. Its
        // card-colored background hides tiles that scroll beneath it.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(colorResource(R.color.color_card))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box(
                modifier = Modifier
                    .rippleClickable {
                        // This only emits the reset intent. What gets cleared depends entirely on
                        // the intent handler.
                        onIntent(BackgroundSelectIntent.OnResetClick)
                    }
                    .height(dimensionResource(R.dimen.min_height_48dp))
            ) {
                Text(
                    text = stringResource(R.string.reset),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_12dp),
                            bottom = dimensionResource(R.dimen.margin_12dp)
                        ),
                    style = textNormal14().copy(
                        color = colorResource(R.color.red)
                    )
                )
            }
            Box(
                modifier = Modifier
                    .rippleClickable {
                        // The toggle carries no target mode. The handler must flip the mode
                        // itself, and the label below is recomputed from the new state.
                        onIntent(BackgroundSelectIntent.OnShowAllOrSelected)
                    }
                    .height(dimensionResource(R.dimen.min_height_48dp))
            ) {
                Text(
                    text = when (state.showedElements) {
                        // In ALL mode the label offers the selected-only view, and in SELECTED
                        // mode it offers the full list.
                        ShowedElements.ALL -> stringResource(R.string.show_selected)
                        ShowedElements.SELECTED -> stringResource(R.string.show_all)
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_12dp),
                            bottom = dimensionResource(R.dimen.margin_12dp)
                        ),
                    style = textNormal14().copy(
                        color = colorResource(R.color.blue)
                    )
                )
            }
        }
    }

}

/**
 * Draws one background cropped to a 1.58:1 frame, with a tick badge when item.isSelected is true.
 * The item is passed to onClick, although BackgroundSelect ignores that argument and uses the item
 * it captured.
 */
@Composable
fun SelectableBackgroundItem(
    item: CertificateSelectableBackground,
    onClick: (item: CertificateSelectableBackground) -> Unit
) {
    // The tile takes the cell's width, and its height follows from the image's aspect ratio. For a
    // 110dp-wide cell, the image is about 110 / 1.58 ≈ 69.6dp tall.
    Box(
        modifier = Modifier
            .rippleClickable { onClick(item) }
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
    ) {
        // Coil loads imageUrl asynchronously. Because the image has a fixed aspect ratio, the
        // tile's size does not change while it loads or if loading fails.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.58f),
            contentScale = ContentScale.Crop
        )
        // The outer padding is applied before size, which offsets the badge from the top-right
        // corner. Clip and background then form the colored circle, and the inner padding shrinks
        // the tick icon inside it.
        if (item.isSelected) {
            Image(
                painter = painterResource(R.drawable.ic_certificate_bg_check_tick),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = dimensionResource(R.dimen.margin_8dp),
                        end = dimensionResource(R.dimen.margin_8dp)
                    )
                    .size(dimensionResource(R.dimen.margin_20dp))
                    .clip(CircleShape)
                    .background(colorResource(R.color.blue))
                    .padding(dimensionResource(R.dimen.margin_4dp))
            )
        }
    }
}

/**
 * Uses the same 1.58 ratio and corner radius as SelectableBackgroundItem, so the first grid row
 * has even heights. In BackgroundSelect, onClick launches the image picker.
 */
@Composable
fun AddBackgroundItem(onClick: () -> Unit) {
    // Clip comes before background, so the gray fill gets the rounded corners. The whole tile, not
    // just its icon and text, takes the click.
    Box(
        modifier = Modifier
            .rippleClickable { onClick() }
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .aspectRatio(1.58f)
            .background(colorResource(R.color.gray_5))
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp))
        ) {
            // The start padding on the icon and the end padding on the text keep the content away
            // from the tile's edges. The Row spacing separates the two.
            Image(
                painter = painterResource(R.drawable.ic_add_certificate_background_small),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_8dp)
                )
            )
            Text(
                text = stringResource(R.string.download_your_background),
                modifier = Modifier.padding(
                    end = dimensionResource(R.dimen.margin_8dp)
                ),
                style = textNormal12().copy(
                    color = colorResource(R.color.white)
                )
            )
        }
    }
}

@Preview
@Composable
fun BackgroundSelectPreview() {
    // The background list is empty and every other parameter keeps its default, so the preview
    // shows only the add tile and the bottom bar.
    val state = BackgroundSelectState(emptyList())
    // The trailing lambda discards every intent, so taps in the preview change nothing.
    BackgroundSelect(state) {}
}
