/*
 * Draws one settings row with the notification template label on the left and a right-arrow icon
 * on the right. SpaceBetween pushes the two apart across the full width, and both are centred
 * vertically. It is an extension on ColumnScope, so it can only be called inside a Column. It
 * takes no parameters, holds no state and attaches no click handling itself.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal16

@Composable
fun ColumnScope.InvalidationSettingItem() {
    val colorDefault = colorResource(R.color.gray_2)

    // Padding comes before fillMaxWidth, so the row fills whatever width is left inside the 16dp
    // horizontal margins.
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.notification_setting_template),
            style = textNormal16(),
            fontFamily = googleSansFamily
        )
        // The arrow is tinted with the gray_2 colour resolved above.
        Icon(
            painter      = painterResource(R.drawable.ic_arrow_right_7_x_12),
            contentDescription = "",
            tint = colorDefault
        )
    }
}
