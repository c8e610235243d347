/*
 * Renders a single-line red label with the delete-customer string, taking its padding, colour,
 * font size and font from shared resources.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * Declared as an extension on ColumnScope, so it can only be called inside a Column's content; the
 * body itself uses nothing from that scope.
 */
@Composable
fun ColumnScope.DeleteCustomerText() {
    // Text longer than the available width is cut to one line with an ellipsis instead of
    // wrapping, and it is aligned to the end side.
    Text(
        text = stringResource(R.string.delete_customer),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_12dp)
        ),
        color = colorResource(R.color.red),
        fontSize = textSizeResource(R.dimen.text_size_16sp),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
