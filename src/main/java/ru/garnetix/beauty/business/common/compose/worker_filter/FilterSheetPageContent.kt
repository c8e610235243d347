/*
 * Renders the content of one page of a filter sheet pager, reading display data from a FilterState
 * and reporting taps through optional callbacks. Page 1 draws a rounded, scrollable card of
 * checkbox rows for state.categories. Any other page draws a search field followed by a card of
 * checkbox rows for state.workers, narrowed by the text held in rememberedText. Selection is never
 * changed here: a tapped row only passes its id to onCategorySelected or onWorkerSelected, and the
 * caller must update FilterState so the checkboxes redraw. rememberedText and textFieldLoaded are
 * MutableState objects owned by the caller, so the search text and the field-loaded flag outlive
 * this page's composition.
 */
package ru.garnetix.beauty.business.common.compose.worker_filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.Api

/**
 * Holds everything the pager page needs as constructor state, so one instance can serve every page
 * index and the invoke operator picks the layout. When either callback is null, the safe calls
 * make rows of that kind do nothing when tapped.
 */
class FilterSheetPageContent(
    private val state: FilterState,
    private val onCategorySelected: ((Int) -> Unit)?,
    private val rememberedText: MutableState<String>,
    private val textFieldLoaded: MutableState<Boolean>,
    private val onWorkerSelected: ((Int) -> Unit)?,
) {
    // Page 1 lists categories; any other page lists workers filtered by the search text.
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // The match tests only for 1, so page 0 and any index above 1 all fall through to the
        // worker list.
        when(page) {
            1 -> {
                // Fills the whole page and pins the card to the top, so a short list does not sit
                // centred vertically.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    // Modifier order matters here: scrolling wraps the padding, so the insets
                    // scroll with the card, and padding comes before clip and background, so the
                    // rounded corners are drawn on the inset area, not at the page edges.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_16dp)))
                            .background(
                                colorResource(R.color.white_or_black),
                                RoundedCornerShape(dimensionResource(R.dimen.margin_16dp))
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With n categories this draws n rows and n - 1 separators. An empty list
                        // leaves a card with no content.
                        state.categories.forEachIndexed { index, category ->
                            if (index != 0) {
                                Separator()
                            }
                            // rippleClickable is applied before the padding, so the tap area
                            // covers the padded row and not just its content. The row reports
                            // category.id, not the list index.
                            Row(
                                modifier = Modifier
                                    .rippleClickable { onCategorySelected?.invoke(category.id) }
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_16dp),
                                        vertical = dimensionResource(R.dimen.margin_12dp)
                                    )
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // onCheckedChange is null, so the checkbox takes no taps of its
                                // own and the row click is the only way to toggle. Its state shows
                                // category.isSelected as given.
                                Checkbox(
                                    checked = category.isSelected,
                                    onCheckedChange = null,
                                    colors = CheckboxDefaults.colors().copy(
                                        uncheckedBorderColor = colorResource(R.color.gray_5),
                                        checkedBorderColor = colorResource(R.color.blue),
                                        checkedBoxColor = colorResource(R.color.blue),
                                    )
                                )
                                // A null singleName shows as an empty label, but the row stays
                                // tappable. weight(1f) gives the label the width left after the
                                // checkbox, and long names are cut to one line with an ellipsis.
                                Text(
                                    text = category.singleName ?: "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = dimensionResource(R.dimen.margin_16dp)),
                                    color = colorResource(R.color.color_text),
                                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                                    fontFamily = googleSansFamily,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // The worker page uses the same top-aligned, full-size box as the category page,
                // but its column has no outer padding, so the search row and the list card each
                // add their own.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Search bar row: a search icon, the text field taking the free width, and
                        // a clear button that appears only while there is text.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .background(
                                    colorResource(R.color.white_or_black),
                                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_search_grey),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = dimensionResource(R.dimen.margin_16dp)),
                                colorFilter = ColorFilter.tint(colorResource(R.color.gray_2))
                            )
                            // The field is driven entirely by rememberedText: each change writes
                            // the new text back, which recomposes this page and refilters the list
                            // below.
                            EditText(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(dimensionResource(R.dimen.margin_8dp))
                                    .onGloballyPositioned {
                                        // The flag only ever moves from false to true, on the
                                        // first layout pass of the field. The check avoids writing
                                        // the state again on every later pass, and nothing here
                                        // resets it.
                                        if (!textFieldLoaded.value) {
                                            textFieldLoaded.value = true
                                        }
                                    },
                                s = rememberedText.value,
                                onTextChanged = { rememberedText.value = it },
                                hint = stringResource(R.string.worker_name)
                            )
                            // The clear button exists only for non-empty text. Tapping it sets the
                            // text to empty, which also brings back the full worker list.
                            if (rememberedText.value.isNotEmpty()) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_close_round),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = dimensionResource(R.dimen.margin_8dp))
                                        .clickable { rememberedText.value = "" },
                                )
                            }
                        }
                        // The filter is recomputed on every recomposition, with no memoisation.
                        // That is enough because it depends only on the current text and
                        // state.workers.
                        val filterText = rememberedText.value
                        // The match is a case-insensitive substring search on username. For
                        // example, "an" keeps both "Dana" and "ANTON". An empty filter matches
                        // every non-null username, because contains("") is true. A worker whose
                        // username is null never passes, even when the filter is empty.
                        val workers = state.workers.filter {
                            it.username?.contains(filterText, ignoreCase = true) == true
                        }
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_16dp))
                                .background(
                                    colorResource(R.color.white_or_black),
                                    RoundedCornerShape(dimensionResource(R.dimen.margin_16dp))
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Separators go only between rows, as on the category page. If nothing
                            // matches, the card is drawn empty.
                            workers.forEachIndexed { index, worker ->
                                if (index != 0) {
                                    Separator()
                                }
                                // The tap reports worker.id from the filtered list, so the id
                                // stays correct no matter which rows are hidden.
                                Row(
                                    modifier = Modifier
                                        .rippleClickable { onWorkerSelected?.invoke(worker.id) }
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_16dp),
                                            vertical = dimensionResource(R.dimen.margin_12dp)
                                        )
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // As with categories, the checkbox is display-only and shows
                                    // worker.selected. Toggling happens through the row click and
                                    // the caller's state update.
                                    Checkbox(
                                        checked = worker.selected,
                                        onCheckedChange = null,
                                        colors = CheckboxDefaults.colors().copy(
                                            uncheckedBorderColor = colorResource(R.color.gray_5),
                                            checkedBorderColor = colorResource(R.color.blue),
                                            checkedBoxColor = colorResource(R.color.blue),
                                        )
                                    )
                                    // Workers without a small image get a tinted placeholder icon
                                    // with the same padding, 28dp size and circle clip as the
                                    // photo, so rows stay aligned either way.
                                    if (worker.image?.small == null) {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_empty_client_image),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(start = dimensionResource(R.dimen.margin_12dp), end = dimensionResource(R.dimen.margin_8dp))
                                                .size(28.dp)
                                                .clip(CircleShape),
                                            tint = colorResource(R.color.gray_3)
                                        )
                                    } else {
                                        val context = LocalContext.current
                                        // Before loading, every "e=m" substring in the small image
                                        // URL is replaced with "e=s".
                                        val request = ImageRequest.Builder(context).data(
                                            worker.image?.small?.replace("e=m", "e=s")
                                                ?: "${Api.main}assets/images/staff.png"
                                        ).build()

                                        // Coil loads the request asynchronously. ContentScale.Crop
                                        // fills the 28dp circle without letterboxing, trimming any
                                        // overflow.
                                        AsyncImage(
                                            model = request,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(start = dimensionResource(R.dimen.margin_12dp), end = dimensionResource(R.dimen.margin_8dp))
                                                .size(28.dp)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                    // The name takes the remaining width after the checkbox and
                                    // avatar. A null username would show blank here, but the
                                    // filter above has already removed such workers.
                                    Text(
                                        text = worker.username ?: "",
                                        modifier = Modifier
                                            .weight(1f),
                                        color = colorResource(R.color.color_text),
                                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                                        fontFamily = googleSansFamily,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
