/*
 * Draws one lazy-list row with the active_links string, uppercased, as text in the textNormal14
 * style recoloured to gray_2 and inset horizontally by margin_16dp.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_company_profile.R

internal object ActiveLinksTitleItem {

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as a lazy item body. The
     * resources are read again on each composition, so a locale or configuration change updates
     * the text.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.active_links).uppercase(),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(R.color.gray_2)),
        )
    }
}
