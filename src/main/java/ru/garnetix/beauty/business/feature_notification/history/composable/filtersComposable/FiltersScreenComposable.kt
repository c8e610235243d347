/*
 * Defines a reusable composable lambda that draws one full-width, padded row holding a red
 * reset-filter label, for use inside a column-scoped layout.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16

/**
 * The ColumnScope receiver means callers invoke it as resetFilterRow() from inside a Column body.
 * Padding comes before fillMaxWidth, so the row spans the full width while its content sits 12dp
 * in on every side.
 */
val resetFilterRow: @Composable() ColumnScope.() -> Unit = {
    Row(
        Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the row's only child, so SpaceBetween places it at the start edge.
        androidx.compose.material3.Text(
            text = stringResource(id = R.string.reset_filter),
            color = colorResource(id = R.color.red),
            fontFamily = googleSansFamily,
            style = textMedium16()
        )
    }
}
