/*
 * Draws one lazy-list row with an uppercase gray label at the start and a blue "change" text at
 * the end. Tapping the end text invokes the constructor's callback. The layout matches
 * ProfileBackgroundItem, differing only in the label resource and the callback it calls.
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
 * The only state held is the callback, which runs on every tap of the "change" text.
 */
internal class ProfilePhotoItem(
    private val onAddProfileImageClick: () -> Unit,
) {

    /**
     * Being a LazyItemScope extension, this must be invoked with that scope as receiver, for
     * example from a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Only start padding is set here. The right-side spacing comes from the trailing text's
        // horizontal padding, and SpaceBetween places the two texts at the row's ends.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The label is uppercased when composed and given an explicit 12sp size. The trailing
            // text uses the inherited size.
            Text(
                stringResource(R.string.profile_photo).uppercase(),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
                fontWeight = FontWeight.Light,
                fontFamily = googleSansFamily,
            )

            // Because clickable follows padding, taps register only on the text area, not on the
            // 16dp margins around it.
            Text(
                stringResource(R.string.change),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clickable { onAddProfileImageClick() },
                color = colorResource(R.color.blue),
                fontWeight = FontWeight.Light,
                fontFamily = googleSansFamily,
            )
        }
    }
}
