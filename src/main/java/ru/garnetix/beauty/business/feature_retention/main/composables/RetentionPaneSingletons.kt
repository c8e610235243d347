/*
 * Holds reusable lazy-list item lambdas for the retention pane: a title row and bottom spacing for
 * the navigation bar.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing

/**
 * Shared composable lambdas of the retention pane.
 */
object RetentionPaneSingletons {
	/**
	 * Full-width title with 16dp horizontal padding, taken from the shared beauty_shop string and
	 * the textMedium20 style.
	 */
	internal val beautyShopTitle: @Composable LazyItemScope.() -> Unit = {
		Text(
            text = stringResource(id = R.string.beauty_shop),
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
            style = textMedium20(),
        )
	}

	/**
	 * Meant as the last list item, so the content can scroll clear of the navigation bar.
	 */
	internal val navigationBarSpacingItem: @Composable LazyItemScope.() -> Unit = { NavigationBarSpacing() }
}
