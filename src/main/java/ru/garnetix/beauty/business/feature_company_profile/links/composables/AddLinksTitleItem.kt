/*
 * Draws one lazy-list row with the add_links string, uppercased, as text in the textNormal14 style
 * recoloured to gray_2 and inset horizontally by margin_16dp.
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

internal object AddLinksTitleItem {

    /**
     * The uppercasing runs on the resolved string at every composition, so translations only need
     * to supply normal-case text; the receiver type lets this be used directly as a lazy item
     * body.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.add_links).uppercase(),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(R.color.gray_2)),
        )
    }
}
