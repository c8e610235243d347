/*
 * Draws a help image only in admin mode; tapping it sets a shared boolean state to true, which the
 * caller that holds that state can use to show its hint.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.feature_salary.R

// Inline help icon of the overview widget; tapping it shows the overpay hint.
class OverpayHelpIcon(
    private val showAdminMode: Boolean,
    private val showOverpay: MutableState<Boolean>
) {
    /**
     * As an operator, an instance is called like a composable function.
     */
    @Composable
    operator fun invoke(it: String) {
        // Outside admin mode nothing is emitted, so there is no image and no tap target.
        if (!showAdminMode) return
        Image(
            painter = painterResource(id = R.drawable.ic_help),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // Only ever sets the flag to true; nothing here clears it.
                    showOverpay.value = true
                }
        )
    }
}
