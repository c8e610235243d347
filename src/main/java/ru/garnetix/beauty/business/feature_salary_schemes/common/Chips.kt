/*
 * Renders horizontally scrolling rows of selectable chips for two item types, category counts and
 * exception filters, using the same layout and styling for both. Each list function wraps a
 * LazyRow, adds 16dp edge spacers, puts 8dp gaps between chips, and delegates each item to its
 * chip composable. Each chip is a Card clipped to a 12dp rounded shape. Its background and text
 * colors follow the item's isSelected flag, and tapping it hands that item back through the
 * caller's callback. No selection state is kept here, so a chip changes look only when the caller
 * supplies items with an updated isSelected.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.ExceptionFilter

/**
 * With an empty chipList the row still composes its two 16dp edge spacers. A null onChipClicked
 * leaves chips clickable, but a tap invokes nothing.
 */
@Composable
fun CategoryChipList(
    chipList: List<CategoryCountedUi> = listOf(),
    onChipClicked: ((CategoryCountedUi) -> Unit)? = null,
    showNumber: Boolean = true
) {
    LazyRow(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.margin_8dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp),
            )
    )
    {
        // Leading edge spacing
        item {
            // The edge spacer is its own lazy item, so it scrolls away with the content instead of
            // acting as fixed padding.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.margin_16dp))
            )
        }
        // Items are addressed by index so the first one can skip the gap. Four chips give 16 +
        // chip + 8 + chip + 8 + chip + 8 + chip + 16.
        items(chipList.size) { i ->
            if (i != 0)
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.margin_8dp))
                )
            // showNumber is forwarded unchanged, so one flag controls the label format for the
            // whole row.
            WorkerFilterChip(
                chip = chipList[i],
                onChipClicked = onChipClicked,
                showNumber = showNumber
            )
        }
        // Trailing edge spacing
        item {
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.margin_16dp))
            )
        }
    }
}

@Composable
fun WorkerFilterChip(
    chip: CategoryCountedUi,
    onChipClicked: ((CategoryCountedUi) -> Unit)? = null,
    showNumber: Boolean = true
) {
    // The same shape is used for clipping and for the Card, so drawing and the click modifier that
    // follows are bounded by the rounded corners.
    val cornerSize = CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
    val shape = RoundedCornerShape(cornerSize)

    Card(
        modifier = Modifier
            .clip(shape)
            .rippleClickable {
                // The safe call is needed because the list's callback is optional.
                onChipClicked?.invoke(chip)
            },
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = if (chip.isSelected) colorResource(id = R.color.blue)
            else colorResource(id = R.color.gray_6)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(id = R.dimen.elevation_0dp)
        )
    ) {
        val contentModifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_12dp),
            vertical = dimensionResource(id = R.dimen.margin_8dp)
        )
        // The whole if expression is the right operand of +. It appends titleForMany when the
        // count is zero or numbers are hidden, and otherwise a space and the count. For example,
        // title "brute" with count 9814 gives "brute 9814". With count 0 it gives "brute" followed
        // directly by titleForMany, with no space between them.
        Text(
            text = chip.title + if (chip.count == 0 || !showNumber) {
                chip.titleForMany
            } else {
                " ${chip.count}"
            },
            modifier = contentModifier,
            style = textNormal14().copy(
                color = if (chip.isSelected) colorResource(id = R.color.white)
                else colorResource(id = R.color.gray_2)
            )
        )
    }
}

/**
 * Unlike WorkerFilterChip, the callback is required here and the label always includes the count.
 */
@Composable
fun ExceptionFilterChip(
    chip: ExceptionFilter,
    onChipClicked: (ExceptionFilter) -> Unit
) {
    val cornerSize = CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
    val shape = RoundedCornerShape(cornerSize)

    Card(
        modifier = Modifier
            .clip(shape)
            .rippleClickable {
                onChipClicked.invoke(chip)
            },
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = if (chip.isSelected) colorResource(id = R.color.blue)
            else colorResource(id = R.color.gray_6)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(id = R.dimen.elevation_0dp)
        )
    ) {
        val contentModifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_12dp),
            vertical = dimensionResource(id = R.dimen.margin_8dp)
        )
        // The count is shown even when it is zero. For example, "Jane Doe" with count 5347 renders
        // "Jane Doe 5347".
        Text(
            text = chip.categoryName + " " + chip.count,
            modifier = contentModifier,
            style = textNormal14().copy(
                color = if (chip.isSelected) colorResource(id = R.color.white)
                else colorResource(id = R.color.gray_2)
            )
        )
    }
}

/**
 * Mirrors CategoryChipList's spacing. Here the callback is required and there is no showNumber
 * option.
 */
@Composable
fun ExceptionsChipList(
    chipList: List<ExceptionFilter> = listOf(),
    onChipClicked: (ExceptionFilter) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.margin_8dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp),
            )
    )
    {
        // Leading edge spacing
        item {
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.margin_16dp))
            )
        }
        // A gap is added before every chip except index 0, so n chips get n − 1 gaps of 8dp.
        items(chipList.size) { i ->
            if (i != 0)
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.margin_8dp))
                )
            ExceptionFilterChip(
                chip = chipList[i],
                onChipClicked = onChipClicked
            )
        }
        // Trailing edge spacing
        item {
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.margin_16dp))
            )
        }
    }
}

@Preview
@Composable
private fun WorkerFilterChipPreview() {

    // Standalone chips in a plain Row, shown without the list's edge spacers or gaps.
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        WorkerFilterChip(
            CategoryCountedUi(7860, "non act", "", 3145, false), onChipClicked = {}
        )
        WorkerFilterChip(
            CategoryCountedUi(1769, "activated", "", 5875, true), onChipClicked = {}
        )
    }
}

@Preview
@Composable
private fun ChipListPreview() {
    // Four items exercise the lazy row's gaps and edge spacers. showNumber keeps its default, so
    // counts appear in the labels.
    val fakeChipList = listOf(
        CategoryCountedUi(1, "ex", "", 6648, false),
        CategoryCountedUi(2, "omittantur", "", 3021, false),
        CategoryCountedUi(3, "brute", "", 9814, false),
        CategoryCountedUi(4, "civibus", "", 2904, true),
    )


    CategoryChipList(
        chipList = fakeChipList, onChipClicked = {}
    )
}

@Preview
@Composable
private fun ExceptionsChipListPreview() {
    // Two filters are enough to show one gap between chips inside the edge spacers.
    val fakeChipList = listOf(
        ExceptionFilter(3859, "Jane Doe", 5347, false),
        ExceptionFilter(4782, "Mary Roe", 6255, true),
    )


    ExceptionsChipList(
        chipList = fakeChipList,
        onChipClicked = {}
    )
}
