/*
 * Draws a cancel label for the notification channel screen from the shared medium 16 text style,
 * overriding only its color and font family, with the text centered across the column width.
 */
package ru.garnetix.beauty.business.feature_notification.chanel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.feature_notifications.R

/** Centered blue "cancel" label placed inside a card column. */
@Composable
fun ColumnScope.ChannelCancelButton() {
    // Padding comes before fillMaxWidth, so the text area is the column width minus 12dp on each
    // side and centering happens inside that area; copy replaces only the color of textMedium16
    // and keeps its other attributes.
    Text(
        text = stringResource(id = R.string.action_cancel),
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        style = textMedium16().copy(colorResource(id = R.color.blue)),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center
    )
}
