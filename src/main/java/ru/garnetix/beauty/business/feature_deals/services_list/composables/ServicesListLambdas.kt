package ru.garnetix.beauty.business.feature_deals.services_list.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.utils.EdgeToEdge

// Trailing list item: a fixed margin followed by space for the navigation bar.
internal val servicesListEndSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    Spacer(Modifier.height(EdgeToEdge.navigationBarHeight.toDp()))
}
