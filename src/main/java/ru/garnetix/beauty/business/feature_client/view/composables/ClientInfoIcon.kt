/*
 * Draws a small gray info icon that opens a caller-owned tooltip when tapped. The caller supplies
 * the TooltipState and a CoroutineScope because showing the tooltip is a suspending call that
 * cannot run directly in the click handler.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

class ClientInfoIcon(
    private val scope: CoroutineScope,
    private val showInfo: TooltipState
) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                id = R.drawable.icon_info
            ),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.margin_16dp))
                .rippleClickable {
                    // Each tap launches a new coroutine in the supplied scope, so the click
                    // handler returns at once while show suspends.
                    scope.launch {
                        showInfo.show()
                    }
                },
            tint = colorResource(R.color.gray_2)
        )
    }
}
