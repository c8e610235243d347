/*
 * Keeps a composable lambda for the red reset label shown inside a card. It is held as a val in an
 * object, so a single lambda instance is shared by every caller.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The label's text, padding, style and colour are read from resources each time it composes, so
 * they follow the current configuration.
 */
internal object HistoryComposableSingletons {
    // Card content: red "reset" label with 12dp horizontal and 8dp vertical padding
    val resetLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            modifier =
                Modifier.padding(
                    vertical =
                        dimensionResource(R.dimen.margin_8dp),
                    horizontal =
                        dimensionResource(R.dimen.margin_12dp),
                ),
            text = stringResource(R.string.reset),
            style =
                textMedium14().copy(color = colorResource(R.color.red)),
            fontFamily = googleSansFamily,
        )
    }
}
