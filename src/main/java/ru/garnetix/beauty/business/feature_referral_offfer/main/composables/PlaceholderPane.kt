/*
 * Renders a scrollable placeholder screen for the referral offer. It shows a header icon and
 * title, four icon-and-text rows, an optional action button, terms text and a tappable link.
 * PlaceholderPane lays everything out in one centered column and hands each of the four rows to
 * SalarySchemesPlaceholderItem, which places an icon beside a bold header and a description. The
 * caller supplies both click handlers: onConnectClick reaches only the button and onMoreClick only
 * the link. Whether the button appears is read from the Repository singleton's checked project
 * during composition rather than passed in, and the preview at the end renders the pane with no-op
 * handlers.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.annotation.DrawableRes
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
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * Has no Compose state of its own. isBegin only switches the button label between the begin and
 * activate strings, and it defaults to false, so callers that omit it get the activate label.
 */
@Composable
fun PlaceholderPane(
        modifier: Modifier = Modifier,
        isBegin: Boolean = false,
        onConnectClick: () -> Unit,
        onMoreClick: () -> Unit
) {
    // The scroll state is remembered so the scroll position survives recomposition, and scrolling
    // lets the tall content be reached on short screens. The caller's modifier is applied before
    // the size and scroll modifiers, so its own sizing or padding comes first in the chain.
    Box(modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center
    ) {

        // Horizontal padding of margin_32dp keeps every child, including the full-width rows,
        // inset from both screen edges.
        Column(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_32dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header icon is forced to a square of min_height_56dp on both sides, so its
            // drawable is scaled to fit that box.
            Image(
                    painter = painterResource(R.drawable.ic_referral_main),
                    contentDescription = null,
                    modifier = Modifier
                            .height(dimensionResource(R.dimen.min_height_56dp))
                            .width(dimensionResource(R.dimen.min_height_56dp))
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_32dp)))
            Text(
                    text = stringResource(R.string.referral_program_title),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(
                            fontSize = textSizeResource(R.dimen.text_size_28sp),
                            fontWeight = FontWeight.Bold,
                    )
            )
            Text(
                    text = stringResource(R.string.referral_placeholder_descr),
                    textAlign = TextAlign.Center,
                    style = textNormal16().copy(
                            color = colorResource(R.color.gray_2)
                    )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            // The four rows differ only in their string and drawable resources. Spacers of
            // margin_16dp separate them, and margin_32dp follows the last one.
            SalarySchemesPlaceholderItem(
                    header = stringResource(R.string.referral_placeholder_title_1),
                    description = stringResource(R.string.referral_placeholder_descr_1),
                    iconRes = R.drawable.ic_referral_1)
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                    header = stringResource(R.string.referral_placeholder_title_2),
                    description = stringResource(R.string.referral_placeholder_descr_2),
                    iconRes = R.drawable.ic_referral_2)
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                    header = stringResource(R.string.referral_placeholder_title_3),
                    description = stringResource(R.string.referral_placeholder_descr_3),
                    iconRes = R.drawable.ic_referral_3)
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                    header = stringResource(R.string.referral_placeholder_title_4),
                    description = stringResource(R.string.referral_placeholder_descr_4),
                    iconRes = R.drawable.ic_referral_4)
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_32dp)))
            // The activation button is not shown to accounts with the worker role
            if (!Repository.getInstance().getCheckedProject()
                            .isWorkerRole) {
                // When isBegin is true the label is R.string.begin, otherwise R.string.activate.
                // The click handler is passed through unchanged.
                GradientButton(
                        text = stringResource(if (isBegin) R.string.begin else R.string.activate),
                        onClick = onConnectClick,
                        textStyle = textMedium18()
                                .copy(color = colorResource(R.color.white))
                )
                // This spacer sits inside the condition, so when the button is hidden the terms
                // text follows the 32dp spacer directly with no extra gap.
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }
            Text(
                    text = stringResource(R.string.sales_promo_terms),
                    textAlign = TextAlign.Center,
                    style = textNormal12().copy(
                            color = colorResource(R.color.gray_2)
                    )
            )
            // Two localized strings are joined with a comma and a space, so values A and B become
            // "A, B".
            Text(
                    text = listOf(stringResource(R.string.full),
                            stringResource(R.string.standard)).joinToString(", "),
                    textAlign = TextAlign.Center,
                    style = textNormal12()
            )
            // Top padding is applied before rippleClickable, so the 16dp gap lies outside the
            // clickable area and only the text itself responds to taps.
            Text(
                    text = stringResource(R.string.repeat_visit_more),
                    modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.margin_16dp))
                            .rippleClickable(onClick = onMoreClick),
                    style = textNormal16().copy(
                            color = colorResource(R.color.blue)
                    )
            )
            // Ends the column after the link with NavigationBarSpacing, given margin_16dp as its
            // margin.
            NavigationBarSpacing(margin = dimensionResource(R.dimen.margin_16dp))
        }
    }
}


/**
 * Lays out one row of the pane: the icon at its natural drawable size on the left, a 16dp gap,
 * then a column with a bold header over a description. The modifier parameter applies to the outer
 * row only.
 */
@Composable
fun SalarySchemesPlaceholderItem(
        modifier: Modifier = Modifier,
        header: String,
        description: String,
        @DrawableRes iconRes: Int
) {
    // The inner column's children fill the remaining width, so the column takes all space after
    // the icon and gap. SpaceBetween therefore leaves no visible gaps to distribute.
    Row(
            modifier = modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))
        Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            Text(
                    text = header,
                    modifier = Modifier.fillMaxWidth(),
                    style = textNormal18().copy(fontWeight = FontWeight.Bold)
            )
            Description(Modifier.fillMaxWidth(), description, 0.dp)
        }
    }
}

/**
 * Uses the default isBegin of false and empty callbacks. The Repository lookup inside
 * PlaceholderPane still runs while the preview renders.
 */
@Preview
@Composable
fun BlankSlotsPanePreview() {
    PlaceholderPane(onConnectClick = {}, onMoreClick = {})
}
