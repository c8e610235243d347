/*
 * Builds the empty-state promo screen for deals. It shows a header image and title, three fixed
 * rows that each pair an icon with a title and a description, and a gradient button placed below
 * them that reports clicks through a callback. DealsPromo owns the static list of
 * DiscountEmptyItem values and renders each one through DiscountEmptyRow, and the two preview
 * functions call these composables directly. No state is kept: every text, color and size is read
 * from resources on each composition.
 */
package ru.garnetix.beauty.business.feature_deals.promo.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16

@Composable
fun DealsPromo(
    modifier: Modifier = Modifier,
    onCreateDealClick: () -> Unit
) {
    // The list is not remembered, so it is rebuilt on every recomposition. It holds only resource
    // ids, and its order is the order of the rows on screen.
    val list = listOf(
        DiscountEmptyItem(
            iconRes = R.drawable.discount_empty_1,
            titleRes = R.string.discount_empty_title_1,
            descriptionRes = R.string.discount_empty_description_1
        ),
        DiscountEmptyItem(
            iconRes = R.drawable.discount_empty_2,
            titleRes = R.string.discount_empty_title_2,
            descriptionRes = R.string.discount_empty_description_2
        ),
        DiscountEmptyItem(
            iconRes = R.drawable.discount_empty_3,
            titleRes = R.string.discount_empty_title_3,
            descriptionRes = R.string.discount_empty_description_3
        )
    )
    // The padding here sets no bottom value. The space at the bottom comes from the button's own
    // padding plus the navigation bar insets.
    Column(
        modifier = modifier
            // The scroll state consumes no delta, so the content does not move
            .scrollable(
                state = rememberScrollableState { 0f },
                orientation = Orientation.Vertical
            )
            .background(colorResource(R.color.color_window))
            .padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_32dp),
                end = dimensionResource(R.dimen.margin_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Image(
            painter = painterResource(R.drawable.ic_stock),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        Text(
            text = stringResource(R.string.deals),
            style = MaterialTheme.typography.titleLarge,
            color = colorResource(R.color.color_text)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_24dp)))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // The space between rows comes from the spacedBy arrangement above, not from the rows
            // themselves.
            list.forEach { item ->
                DiscountEmptyRow(item)
            }
        }

        // The weighted spacer takes whatever height is left in the outer Column and pushes the
        // button down. This only happens when the incoming height is bounded, and the gap grows as
        // the content above gets shorter.
        Spacer(modifier = Modifier.weight(1f))

        // The two padding calls stack: first a fixed 16dp above and below, then the navigation bar
        // inset. For example, with a 48dp bar the space under the button is 16 + 48 = 64dp.
        GradientButton(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_16dp),
                )
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            text = stringResource(R.string.add_discount),
            onClick = { onCreateDealClick() }
        )
    }
}

/**
 * Renders one item as a 56dp icon followed by its title and gray description, stacked at the
 * start. fillMaxWidth is appended to whatever modifier the caller passes.
 */
@Composable
fun DiscountEmptyRow(
    item: DiscountEmptyItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the icon out of accessibility services, so only the
        // texts beside it are announced.
        Image(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_56dp))
        )
        // This start padding is the only gap between the icon and the text.
        Column(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(item.titleRes),
                style = textMedium16(),
            )
            // copy keeps the rest of the textNormal16 style and replaces only the color.
            Text(
                text = stringResource(item.descriptionRes),
                style = textNormal16().copy(
                    color = colorResource(R.color.gray_2)
                ),
            )
        }
    }
}

/**
 * Renders the full screen with a no-op click handler.
 */
@Composable
fun DealsPromoPreview() {
    DealsPromo(
        onCreateDealClick = {}
    )
}

/**
 * Renders a single row using the first item's icon and strings.
 */
@Composable
fun DiscountEmptyItemPreview() {
    DiscountEmptyRow(
        DiscountEmptyItem(
            iconRes = R.drawable.discount_empty_1,
            titleRes = R.string.discount_empty_title_1,
            descriptionRes = R.string.discount_empty_description_1
        )
    )
}
