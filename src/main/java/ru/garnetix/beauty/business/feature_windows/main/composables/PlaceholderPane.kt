/*
 * Builds a scrollable, centered placeholder screen from top to bottom: a square icon, a bold
 * title, a grey description, three icon-and-text rows, an optional activation button, a terms
 * caption with a list of scheme names, and a tappable blue link. Each of the three rows comes from
 * SalarySchemesPlaceholderItem, so they share one layout. PlaceholderPane keeps no state of its
 * own apart from the scroll position. The two callbacks go straight to the button and the link.
 * Whether the button appears depends on the project role, read from the shared Repository
 * singleton during composition.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.Description
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_windows.R

@Composable
fun PlaceholderPane(
    modifier: Modifier = Modifier,
    onConnectClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    // The scroll state is remembered so the scroll position survives recomposition, and
    // verticalScroll lets the content grow taller than the screen.
    val scrollState = rememberScrollState()

    // The caller's modifier is extended here, so any size or padding it carries comes before
    // fillMaxSize and the scroll in the chain.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_32dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Width and height use the same dimension, so the icon is always square. The null
            // contentDescription marks it as decorative for accessibility.
            Image(
                painter = painterResource(R.drawable.ic_slots_main),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.min_height_56dp))
                    .width(dimensionResource(R.dimen.min_height_56dp))
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_32dp)))

            // The title reuses the 16sp base style and overrides only the font size (to 28sp) and
            // the weight.
            Text(
                text = stringResource(R.string.free_windows),
                textAlign = TextAlign.Center,
                style = textNormal16().copy(
                    fontSize = textSizeResource(R.dimen.text_size_28sp),
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = stringResource(R.string.slots_placeholder_description_main),
                textAlign = TextAlign.Center,
                style = textNormal16().copy(
                    color = colorResource(R.color.gray_2)
                )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            // The three rows differ only in their string and drawable resources. Each one gets a
            // 16dp spacer above it, so the gaps stay even.
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.slots_placeholder_item_title_1),
                description = stringResource(R.string.slots_placeholder_item_descr_1),
                iconRes = R.drawable.ic_slots_secondary_1
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.slots_placeholder_item_title_2),
                description = stringResource(R.string.slots_placeholder_item_descr_2),
                iconRes = R.drawable.ic_slots_secondary_2
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.slots_placeholder_item_title_3),
                description = stringResource(R.string.slots_placeholder_item_descr_3),
                iconRes = R.drawable.ic_slots_secondary_3
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.margin_32dp)))
            // The activation button is hidden for workers
            if (!Repository.instance.checkedProject.isWorkerRole) {
                // The spacer sits inside the role check, so its 16dp gap disappears with the
                // button. Without the button, the terms text sits 32dp below the last row.
                GradientButton(text = stringResource(R.string.activate), onClick = onConnectClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }

            Text(
                text = stringResource(R.string.sales_promo_terms),
                textAlign = TextAlign.Center,
                style = textNormal12().copy(
                    color = colorResource(R.color.gray_2)
                )
            )
            // Three localized scheme names are joined with a fixed comma and space, giving text
            // such as "Full, Standard, Minimal". The separator itself is not localized.
            Text(
                text = listOf(
                    stringResource(R.string.full),
                    stringResource(R.string.standard),
                    stringResource(R.string.minimal)
                ).joinToString(", "),
                textAlign = TextAlign.Center,
                style = textNormal12()
            )
            // Only this link triggers onMoreClick. Its top padding separates it from the scheme
            // list.
            Text(
                text = stringResource(R.string.repeat_visit_more),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .rippleClickable(onClick = onMoreClick),
                style = textNormal16()
                    .copy(color = colorResource(R.color.blue))
            )
        }
    }
}

/**
 * Draws one feature row: an icon on the left, a 16dp gap, then a column with a bold header above a
 * description. The caller's modifier is applied to the Row after fillMaxWidth is added.
 */
@Composable
fun SalarySchemesPlaceholderItem(
    modifier: Modifier = Modifier,
    header: String,
    description: String,
    iconRes: Int,
) = Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // The icon keeps the intrinsic size of its drawable, because no size modifier is set.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null
    )
    Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = header,
            modifier = Modifier.fillMaxWidth(),
            style = textNormal16().copy(fontWeight = FontWeight.Bold)
        )
        Description(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            0.dp
        )
    }
}

@Composable
@Preview(showBackground = true)
fun BlankSlotsPanePreview() {
    // The preview passes no-op callbacks. Rendering it still reads
    // Repository.instance.checkedProject to decide whether to show the button.
    PlaceholderPane(Modifier, {}, {})
}
