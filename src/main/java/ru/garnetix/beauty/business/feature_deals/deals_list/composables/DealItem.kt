/*
 * Renders one deal as a rounded, clickable card with three parts: a header with a tinted discount
 * badge, name, date and period line, and an overflow menu; a cropped banner image; and a footer
 * with a status label, view and usage counters, and conditional publish or repeat buttons. Tapping
 * the card passes the whole DealItemUi back, but the menu and buttons call parameterless
 * callbacks, so the caller must bind them to this deal. The only local state is the menu's
 * expanded flag, which the dots button sets and the menu's dismiss callback clears. IconText draws
 * the grey icon-plus-number counters, and a preview composes the card with fixed values.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import kotlin.collections.emptyList

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealItemUi
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.canPublish
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.canRepeat
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.getEndForList
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.getStartForList
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.resolveStatusUi

/**
 * onRepeat can be reached from both the menu and the footer button. onPublish is reached only from
 * the footer, because it is not passed to the menu.
 */
@Composable
internal fun DealItem(
    modifier: Modifier = Modifier,
    deal: DealItemUi,
    onDealClick: (DealItemUi) -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onRepeat: () -> Unit,
    onArchive: () -> Unit,
    onRemove: () -> Unit,
    onPublish: () -> Unit
) {
    // The flag is held with remember, not rememberSaveable, so the menu closes if this item leaves
    // composition or the configuration changes.
    var expanded by remember { mutableStateOf(false) }

    // clip comes before background, so the card colour is cut to the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
            .rippleClickable { onDealClick(deal) }
            .background(colorResource(R.color.color_card))
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_8dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 56dp box stacks the tinted badge image and the percentage text, both
            // centred.
            Box(
                modifier = Modifier.size(56.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.discount_grey),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        when {
                            // The thresholds split discounts into three bands. Values of 24 or
                            // less, including zero and negatives, are green; 25 to 49 are orange.
                            // Anything above 49 falls to the else branch, so 30 gives orange and
                            // 50 gives red.
                            deal.discountValue <= 24 -> colorResource(R.color.green)
                            deal.discountValue in 25..49 -> colorResource(R.color.orange)
                            else -> colorResource(R.color.red)
                        }
                    )
                )
                // The raw integer is printed with a percent sign and is not clamped, so a value
                // such as 4372 shows as "4372%".
                Text(
                    text = "${deal.discountValue}%",
                    style = textMedium16().copy(color = colorResource(R.color.white))
                )
            }
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
            // weight(1f) gives this column all the width the badge and menu button leave, which
            // keeps the dots button at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = deal.name,
                    color = colorResource(R.color.color_text),
                    fontSize = 16.sp
                )
                // The template is filled with three arguments in order: the formatted start, the
                // formatted end, and the period label.
                Text(
                    text = stringResource(
                        id = R.string.deal_secondary_template,
                        getStartForList(deal.timeStart),
                        getEndForList(deal.timeStop),
                        when (deal.periodType) {
                            // This when is used as a value without an else branch, so it must
                            // cover both DealPeriod cases. A new enum constant would fail to
                            // compile here until it gets a label.
                            DealPeriod.VISIT -> stringResource(R.string.deal_period_visit)
                            DealPeriod.APPOINTMENT -> stringResource(R.string.deal_period_appointment)
                        }
                    ),
                    color = colorResource(R.color.gray_2),
                    fontSize = 14.sp
                )
            }

            // The menu is placed in the same Box as the dots button so that it opens anchored to
            // that button.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(
                    onClick = { expanded = true }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.dots_horizontal),
                        contentDescription = null
                    )
                }

                // The menu gets both statuses and five action callbacks. Its visibility is driven
                // entirely by expanded, and dismissing it resets that flag.
                DealActionsMenu(
                    expanded = expanded,
                    onDismiss = { expanded = false },
                    publish = deal.publicationStatus,
                    lifecycle = deal.lifecycleStatus,
                    onStart = onStart,
                    onStop = onStop,
                    onRepeat = onRepeat,
                    onArchive = onArchive,
                    onRemove = onRemove,
                )
            }
        }

        // Coil loads deal.icon at full card width with a 16:7 ratio. For example, a 350dp-wide
        // card gets a banner about 153dp tall, and Crop fills that box by trimming overflow.
        AsyncImage(
            model = deal.icon,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 7f),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ), verticalAlignment = Alignment.CenterVertically
            ) {
                // resolveStatusUi is evaluated twice with the same two statuses, once for the
                // label and once for its colour. When messageColor is null, the default text
                // colour is used.
                Text(
                    text = resolveStatusUi(
                        deal.publicationStatus,
                        deal.lifecycleStatus
                    ).labelText,
                    style = textMedium16().copy(
                        color = colorResource(
                            id = resolveStatusUi(
                                deal.publicationStatus,
                                deal.lifecycleStatus
                            ).messageColor ?: R.color.color_text
                        )
                    )
                )
                // Each counter is shown only when it is positive. A zero or negative count hides
                // both the icon and its leading spacer.
                if (deal.viewCount > 0) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    IconText(R.drawable.discount_eye, deal.viewCount.toString())
                }
                if (deal.usedCount > 0) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    IconText(R.drawable.discount_read, deal.usedCount.toString())
                }
                // This weighted spacer takes the remaining width, pushing the action buttons to
                // the end of the footer.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.Top) {
                    // canPublish and canRepeat are checked independently, so the footer can show
                    // both buttons, one of them, or none.
                    if (canPublish(deal.publicationStatus, deal.lifecycleStatus)) {
                        SmallActionButton(
                            text = stringResource(R.string.publish),
                            onClick = onPublish
                        )
                    }
                    if (canRepeat(deal.publicationStatus, deal.lifecycleStatus)) {
                        SmallActionButton(
                            text = stringResource(R.string.retry),
                            onClick = onRepeat
                        )
                    }
                }
            }
        }
    }
}

/**
 * The icon and the text share the gray_2 colour and are separated by the margin_4dp gap.
 */
@Composable
fun IconText(iconRes: Int, value: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = colorResource(R.color.gray_2)
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_4dp)))
        Text(value, color = colorResource(R.color.gray_2))
    }
}

/**
 * The discount of 4372 takes the red branch, and both counters are positive, so the eye and read
 * counters render. The footer buttons depend on what canPublish and canRepeat return for
 * NOT_PUBLIC with CREATED.
 */
@Preview(showBackground = true)
@Composable
fun DealItemPreview() {
    DealItem(
        deal = DealItemUi(
            categories = emptyList(),
            discountValue = 4372,
            discountBefore = false,
            viewCount = 3244,
            timeStop = "6139",
            name = "Jerome Lang",
            publicationStatus = DealPublishStatus.NOT_PUBLIC,
            lifecycleStatus = DealLifecycleStatus.CREATED,
            periodType = DealPeriod.VISIT,
            icon = "docendi",
            timeStart = "ac",
            usedCount = 7347,
            id = 6139L
        ),
        onDealClick = {},
        onStart = {},
        onStop = {},
        onRepeat = {},
        onArchive = {},
        onRemove = {},
        onPublish = {}
    )
}
