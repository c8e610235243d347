/*
 * Holds one shared composable lambda that takes a drawable resource id and draws it as a 16dp
 * icon. It tints the icon with the black_or_white color resource and gives it an empty content
 * description.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_notifications.R

internal object DashBoardSingletons {
    /**
     * As a value of function type, it can be handed to other composables as a slot or invoked
     * directly with a resource id.
     */
    val smallTintedIcon: @Composable (Int) -> Unit = { iconRes ->
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = colorResource(R.color.black_or_white)
        )
    }
}
