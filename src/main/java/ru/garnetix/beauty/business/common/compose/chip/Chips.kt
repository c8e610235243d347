/*
 * Renders horizontally scrolling rows of rounded, clickable category chips for two chip models,
 * plus previews. CategoryChipList lays out WorkerFilterChip items built from CategoryCountedUi,
 * and ExceptionsChipList does the same with ExceptionFilterChip and CategoryChipModel. Each chip
 * reads only its model's isSelected flag to choose between a blue container with white text and a
 * gray one with gray text. Clicking passes the chip's model back through the callback, so any
 * change in selection has to come from the caller rebuilding the list.
 */
package ru.garnetix.beauty.business.common.compose.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi

/**
 * Shows every element of chipList in one lazy row, passing the callback, background color and
 * showNumber unchanged to each chip. An empty list still renders the two edge spacers.
 */
@Composable
fun CategoryChipList(
    modifier: Modifier = Modifier,
    chipList: List<CategoryCountedUi> = emptyList(),
    onChipClicked: ((CategoryCountedUi) -> Unit)? = null,
    showNumber: Boolean = true,
    itemBackgroundColor: Color = colorResource(id = R.color.gray_6),
    startPadding: Dp = dimensionResource(id = R.dimen.margin_16dp)
) {
    // spacedBy also puts 8dp between each edge spacer and its neighboring chip, so with the
    // default 16dp startPadding the inset at each end is 24dp.
    LazyRow(
        modifier = modifier.padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
    ) {
        item {
            Spacer(modifier = Modifier.width(startPadding))
        }

        items(chipList.size) {
            WorkerFilterChip(
                chip = chipList[it],
                onChipClicked = onChipClicked,
                itemBackgroundColor = itemBackgroundColor,
                showNumber = showNumber
            )
        }

        item {
            Spacer(modifier = Modifier.width(startPadding))
        }
    }
}

/**
 * A selected chip ignores itemBackgroundColor and uses the blue container.
 */
@Composable
fun WorkerFilterChip(
    chip: CategoryCountedUi,
    onChipClicked: ((CategoryCountedUi) -> Unit)? = null,
    itemBackgroundColor: Color = colorResource(id = R.color.gray_6),
    showNumber: Boolean = true,
) {

    // The clip uses the same 12dp shape the Card is drawn with, and it comes before
    // rippleClickable so the ripple stays inside the rounded corners.
    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .rippleClickable {
                // With a null onChipClicked the click invokes nothing.
                onChipClicked?.invoke(chip)
            },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(containerColor = if (chip.isSelected) colorResource(id = R.color.blue) else itemBackgroundColor),
        elevation = CardDefaults.cardElevation(dimensionResource(id = R.dimen.elevation_0dp)),
    ) {

        // The if covers everything after the plus. With title "ex", count 6648 and showNumber true
        // the label is "ex 6648". With count 0 or showNumber false, titleForMany is appended with
        // no space, so an empty titleForMany leaves just the title.
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            text = chip.title + if (chip.count != 0 && showNumber) " ${chip.count}" else chip.titleForMany,
            style = textNormal14().copy(
                color = if (chip.isSelected) colorResource(id = R.color.white) else colorResource(
                    id = R.color.gray_2
                )
            )
        )
    }

}

/**
 * Unlike WorkerFilterChip, unselected chips have a fixed gray background, the callback is
 * required, and the label is always categoryName, a space and count, even when count is 0.
 */
@Composable
fun ExceptionFilterChip(
    chip: CategoryChipModel,
    onChipClicked: (CategoryChipModel) -> Unit,
) {

    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .rippleClickable {
                onChipClicked(chip)
            },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(containerColor = if (chip.isSelected) colorResource(id = R.color.blue) else colorResource(
            id = R.color.gray_6
        )),
        elevation = CardDefaults.cardElevation(dimensionResource(id = R.dimen.elevation_0dp)),
    ) {

        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            text = ("${chip.categoryName} ${chip.count}"),
            style = textNormal14().copy(
                color = if (chip.isSelected) colorResource(id = R.color.white) else colorResource(
                    id = R.color.gray_2
                )
            )
        )
    }

}

@Composable
fun ExceptionsChipList(
    chipList: List<CategoryChipModel> = emptyList(),
    onChipClicked: (CategoryChipModel) -> Unit,
) {
    // No horizontalArrangement is set, so the row adds no gaps of its own and the edge spacers
    // give an inset of exactly 16dp. Gaps between chips come only from the index check below.
    LazyRow(
        modifier = Modifier.padding(
            top = dimensionResource(id = R.dimen.margin_8dp),
            bottom = dimensionResource(id = R.dimen.margin_16dp)
        ),
    ) {
        item {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
        }

        items(chipList.size) {

            // chips after the first one are separated by a spacer
            if (it != 0)
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))

            ExceptionFilterChip(chipList[it], onChipClicked)
        }

        item {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
        }
    }
}


///////////////////////////////////////////////////////////////////////
//// * * * * * * * * * *  PREVIEW  * * * * * * * * * *  ////////////////
///////////////////////////////////////////////////////////////////////


@Preview(showBackground = true)
@Composable
fun WorkerFilterChipPreview() {
    // Both counts are nonzero and showNumber defaults to true, so each label is its title followed
    // by its count, one unselected and one selected.
    Row(modifier = Modifier, Arrangement.Start, Alignment.Top) {
        WorkerFilterChip(
            chip = CategoryCountedUi(7860, "non act", "", 3145, false),
            onChipClicked = { }
        )
        WorkerFilterChip(
            chip = CategoryCountedUi(1769, "activated", "", 5875, true),
            onChipClicked = { }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChipListPreview() {
    // Only the last of the four chips is selected, so both color states appear in one row.
    CategoryChipList(
        chipList = listOf(
            CategoryCountedUi(1, "ex", "", 6648, false),
            CategoryCountedUi(2, "omittantur", "", 3021, false),
            CategoryCountedUi(3, "brute", "", 9814, false),
            CategoryCountedUi(4, "civibus", "", 2904, true)
        ),
        onChipClicked = { },
        startPadding = dimensionResource(id = R.dimen.margin_16dp)
    )
}


@Preview(showBackground = true)
@Composable
fun ExceptionsChipListPreview() {
    // The empty lambda is passed positionally as onChipClicked.
    ExceptionsChipList(
        chipList = listOf(
            CategoryChipModel(3859L, "Jane Roe", 5347, false),
            CategoryChipModel(4782L, "Mary Major", 6255, true)
        ),
        {},
    )
}
