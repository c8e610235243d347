/*
 * Supplies a bold white label showing the change string, as a composable lambda with a RowScope
 * receiver, so it fits any slot typed RowScope.() -> Unit, such as a Material3 Button's content.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_company_profile.R

internal val ChangeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.change),
        style = textNormal12().copy(color = colorResource(R.color.white), fontWeight = FontWeight.Bold),
    )
}
