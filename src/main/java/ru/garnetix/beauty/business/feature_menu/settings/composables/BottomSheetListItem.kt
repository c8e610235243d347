/*
 * Builds one full-width row from resource ids. The icon, label and margins are resolved at
 * composition, so they follow the current theme, locale and dimension resources.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_menu.R

/**
 * One row of the actions bottom sheet: an icon and its label; a tap calls [onClick].
 */
@Composable
fun BottomSheetListItem(@DrawableRes iconRes: Int, @StringRes textRes: Int, onClick: () -> Unit) {
    // rippleClickable comes before padding, so the 16dp vertical padding is part of the tap area.
    // spacedBy with CenterHorizontally puts 8dp between icon and label and centres the pair.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, so accessibility services read the label text rather than the
        // icon.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Text(text = stringResource(textRes), style = textNormal14())
    }
}
