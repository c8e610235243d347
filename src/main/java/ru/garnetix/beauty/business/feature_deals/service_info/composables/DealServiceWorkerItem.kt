/*
 * Draws one tappable row for a worker inside a deal's service info screen: an avatar, the name, an
 * online dot, the price (optionally prefixed with "from" and followed by a struck-through old
 * price), the duration, and a tinted checkmark when the worker is selected. The composable keeps
 * no state of its own. The caller passes in every string already formatted along with every flag,
 * and each tap is simply forwarded to onClick. A preview renders the row with sample values.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16

/**
 * Stateless row. Whether it looks selected depends only on isChecked, so the caller must flip that
 * flag itself inside onClick or the checkmark never changes. By default onClick does nothing.
 */
@Composable
fun DealServiceWorkerItem(
    modifier: Modifier = Modifier,
    name: String,
    imageLink: String,
    costText: String,
    showFrom: Boolean,
    oldPrice: String?,
    timeText: String,
    showTimeFrom: Boolean,
    isOnline: Boolean,
    isChecked: Boolean,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first and then extended, so any outer padding or size the
    // caller passes wraps the clickable card area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .rippleClickable { onClick.invoke() }
            .background(colorResource(R.color.color_card))
            .padding(
                top = dimensionResource(R.dimen.margin_12dp),
                bottom = dimensionResource(R.dimen.margin_12dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any non-empty imageLink is handed to Coil as the model. An empty string falls back to
        // the bundled avatar drawable. Because padding comes before clip, the circle is cut from
        // the sized image and the start padding stays outside it. The placeholder branch is not
        // clipped.
        if (imageLink.isNotEmpty()) {
            AsyncImage(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_16dp))
                    .clip(CircleShape)
                    .size(dimensionResource(R.dimen.size_40dp)),
                contentDescription = null,
                model = imageLink,
            )
        } else {
            Image(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_16dp))
                    .size(dimensionResource(R.dimen.size_40dp)),
                painter = painterResource(id = R.drawable.ic_user_ava),
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
        // weight(1f) gives the text column all the width left over after the avatar and the
        // checkmark. This keeps the checkmark at the end edge, and when isChecked is false the
        // column simply expands into that space.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = name,
                style = textNormal16()
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Twelve-dp status dot that is green when isOnline is true and gray otherwise.
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_12dp))
                            .background(
                                color = if (isOnline) {
                                    colorResource(R.color.green)
                                } else {
                                    colorResource(R.color.gray_4)
                                },
                                shape = CircleShape
                            )
                    )

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
                    // When showFrom is true, the "from" string and a spacer appear before
                    // costText, giving output like "from 250 руб.".
                    if (showFrom) {
                        Text(text = stringResource(R.string.from), style = textNormal12().gray2())
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    }
                    Text(text = costText, style = textNormal12().copy(color = colorResource(R.color.gray_2)))
                }
                // isNullOrBlank hides the old price for null, empty or whitespace-only values.
                // Inside the branch, Kotlin smart-casts oldPrice to a non-null String, so it can
                // be passed straight to Text.
                if (!oldPrice.isNullOrBlank()) {
                    Text(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                        text = oldPrice,
                        style = textNormal12().copy(
                            color = colorResource(R.color.gray_2),
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
                // No spacer follows this prefix, so the gap between it and the duration comes only
                // from the start padding on the time Text below.
                if (showTimeFrom) {
                    Text(text = stringResource(R.string.from), style = textNormal12().gray2())
                }
                Text(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                    text = timeText,
                    style = textNormal12().copy(
                        color = colorResource(R.color.gray_2),
                    )
                )
            }
        }
        // Nothing takes the checkmark's place when isChecked is false, so the row's trailing end
        // padding is gone in that state.
        if (isChecked) {
            Image(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_16dp))
                    .size(dimensionResource(R.dimen.size_32dp)),
                painter = painterResource(id = R.drawable.ic_action_done),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = colorResource(id = R.color.blue)
                )
            )
        }
    }
}

/**
 * The empty imageLink sends the preview down the placeholder-avatar branch. Both "from" flags and
 * a non-blank oldPrice are set so that every optional price and time element shows up.
 */
@Preview
@Composable
fun DealServiceWorkerItemPreview() {
    DealServiceWorkerItem(
        name = "Jane Doe",
        imageLink = "",
        costText = "250 руб.",
        showFrom = true,
        oldPrice = "300 руб.",
        timeText = "2 часа 30 минут",
        showTimeFrom = true,
        isOnline = true,
        isChecked = false,
        onClick = {}
    )
}
