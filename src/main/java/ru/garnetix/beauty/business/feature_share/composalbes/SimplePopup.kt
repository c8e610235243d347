/*
 * Shows a short text message in a popup aligned to the top center of its parent, with a dismiss
 * callback for outside taps or back presses. A rounded Card wraps a Text, and both are painted
 * with the same card color.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import ru.garnetix.beauty.business.common.compose.dpToPx
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.feature_share.R

@Composable
fun SimplePopup(text: String, offset: IntOffset? = null, onDismiss: () -> Unit) {
	Popup(
		alignment = Alignment.TopCenter,
		offset = offset ?: IntOffset(
			x = 0,
			y = -dpToPx(64.dp).toInt()
		),
		onDismissRequest = onDismiss,
		properties = PopupProperties(
			clippingEnabled = true
		)
	) {
		Card(
			shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
			colors = CardDefaults.cardColors(
				containerColor = colorResource(id = R.color.color_card),
				contentColor = colorResource(id = R.color.color_card)
			),
			elevation = CardDefaults.cardElevation(0.dp)
		) {
			// The Card's content color equals its container color, so the Text must set its own
			// text color to stay readable; the corner-radius dimension is reused here as inner
			// padding.
			Text(
				modifier = Modifier
					.background(
						color = colorResource(id = R.color.color_card),
						shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
					)
					.padding(dimensionResource(R.dimen.card_corner_radius_12dp))
					.wrapContentWidth(),
				text = text,
				color = colorResource(id = R.color.color_text),
				fontFamily = googleSansFamily,
			)
		}
	}
}
