/*
 * Draws one lazy-list row with two texts: an uppercase gray section label on the left and a blue
 * "change" text on the right. Tapping the right-hand text runs the callback passed to the
 * constructor. The class holds nothing else.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * The callback is this item's only state. Every tap on the right-hand text invokes it, and this
 * class does no handling of its own.
 */
internal class ProfileBackgroundItem(
    private val onAddBackgroundClick: () -> Unit,
) {

    /**
     * As an extension on LazyItemScope, this can only be called where such a scope is the
     * receiver, such as inside a lazy list item block. The body does not use the scope.
     */
    @Composable
    fun LazyItemScope.Content() {
        // SpaceBetween pushes the label and the action to opposite edges. The row pads only its
        // start, so the end gap comes from the second text's own horizontal padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The string resource is uppercased at render time. The label sets an explicit 12sp
            // size, while the action text sets none and keeps the inherited size.
            Text(
                stringResource(R.string.profile_background).uppercase(),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
                fontWeight = FontWeight.Light,
                fontFamily = googleSansFamily,
            )

            // Padding comes before clickable in the chain, so the tappable area is the text inside
            // the padding, not the padded margin.
            Text(
                stringResource(R.string.change),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clickable { onAddBackgroundClick() },
                color = colorResource(R.color.blue),
                fontWeight = FontWeight.Light,
                fontFamily = googleSansFamily,
            )
        }
    }
}
