/*
 * Renders an analytics card with a caption row (title plus info icon) above a large value, and a
 * tooltip popup. Tapping the caption row sets a remembered visibility flag, which adds a Popup to
 * the composition, and dismissing the popup clears the flag. Each layout pass records the card's
 * horizontal window position, and the popup uses that value as its x offset, with a fixed 64-pixel
 * vertical offset. The value's colour depends on whether a click handler is supplied.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium22
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * The card-wide click runs onClick only when one is given. The tooltip is opened by the caption
 * row's own click handler, independently of onClick.
 */
@Composable
internal fun AnalyticsItem(
    title: String,
    tooltip: String,
    value: String,
    onClick: (() -> Unit)? = null
) {
    // Plain remember keeps this flag only while the item stays in composition. It is not restored
    // after recreation, so the tooltip starts closed again.
    var isPopupVisible by remember { mutableStateOf(false) }
    // Holds pixels, and toInt truncates the fraction, so a window x of 123.7 is stored as 123. It
    // stays 0 until the first layout pass reports a position.
    var xPosition by remember { mutableIntStateOf(0) }
    Column(
        Modifier
            // Remember the horizontal window position to place the tooltip popup
            .onGloballyPositioned { layoutCoordinates ->
                xPosition = layoutCoordinates.positionInWindow().x.toInt()
            }
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .rippleClickable {
                // The safe call makes a tap with no handler a no-op apart from the ripple.
                onClick?.invoke()
            }
            .background(colorResource(id = R.color.white_or_gray_07))
            .padding(
                dimensionResource(id = R.dimen.margin_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The clickable area covers only the title and icon, not the value below them.
        Row(
            modifier = Modifier.rippleClickable { isPopupVisible = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = textNormal14().copy(colorResource(id = R.color.gray_3))
            )
            Icon(
                painterResource(id = R.drawable.ic_info_full),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.margin_4dp))
                    .size(11.dp),
                tint = colorResource(id = R.color.gray_3)
            )
        }
        // The value is drawn blue when a click handler exists and in the regular text colour
        // otherwise. This colour is the only visual difference between the two cases.
        Text(
            text = value,
            style = textMedium22().copy(
                color = colorResource(id = if (onClick == null) R.color.color_text else R.color.blue),
                fontWeight = FontWeight.SemiBold
            ),
        )
    }
    // The popup exists only while the flag is true. Its onDismissRequest, fired by an outside tap
    // or back press, resets the flag and removes it.
    if (isPopupVisible) {
        // IntOffset is measured in pixels, not dp, so the 64 gap covers a different physical
        // distance on each screen density. With clippingEnabled, the popup is kept inside the
        // screen bounds.
        Popup(
            alignment = Alignment.TopStart,
            offset = IntOffset(xPosition, 64),
            onDismissRequest = { isPopupVisible = false },
            properties = PopupProperties(
                clippingEnabled = true
            )
        ) {
            // The card sets containerColor and contentColor to the same colour. The Text inside
            // sets its own colour, so it stays readable.
            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.color_card),
                    contentColor = colorResource(id = R.color.color_card)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // The width is fixed at 224dp, so long tooltips wrap onto more lines instead of
                // widening. The corner-radius dimension is also reused as the inner padding.
                Text(
                    text = tooltip,
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.color_card),
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.card_corner_radius_12dp)
                            )
                        )
                        .padding(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                        .width(224.dp),
                    color = colorResource(id = R.color.color_text),
                    fontFamily = googleSansFamily
                )
            }
        }
    }
}
