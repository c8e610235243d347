/*
 * Keeps reusable composable lambdas for the filter chips UI as object properties. Their
 * LazyItemScope and ColumnScope receivers let them be passed directly as lazy list item content or
 * column content. Both spacers take their 16dp width from a dimension resource. The delete icon is
 * an 18dp red glyph with 8dp padding on each side.
 */
package ru.garnetix.beauty.business.feature_filter.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_filter.R

/**
 * Holding the lambdas in an object creates each one once, so every composable that receives one
 * gets the same reference on each recomposition.
 */
internal object FilterChipsSingletons {

    // Horizontal spacer placed at the edge of the chips row
    val rowStartSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
    }

    // Delete icon shown inside a card
    val deleteIcon: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete_day_night),
            contentDescription = "",
            tint = colorResource(id = R.color.red),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .size(18.dp),
        )
    }

    /**
     * Same 16dp-margin spacer as rowStartSpacer, kept as a separate instance.
     */
    val rowEndSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
    }
}
