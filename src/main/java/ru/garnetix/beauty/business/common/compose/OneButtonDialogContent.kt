/*
 * Lays out the body of a one-action dialog inside a caller's Column: a header, a description, a
 * separator and a full-width tappable row with the confirm label. The caller picks how each text
 * is aligned, while paddings and gaps come from dimension resources. Tapping the row runs
 * onConfirmClick and then onDismissRequest.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.R

/**
 * Declared on ColumnScope, so it can only be placed inside a Column, which stacks these children
 * vertically.
 */
@Composable
internal fun ColumnScope.OneButtonDialogContent(
    header: String,
    headerAlign: TextAlign,
    description: String,
    descriptionAlign: TextAlign,
    onConfirmClick: () -> Unit,
    onDismissRequest: () -> Unit,
    confirmButtonText: String
) {
    Text(
        text = header,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_12dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
            ),
        textAlign = headerAlign,
        style = textNormal18()
    )

    // The visible gap between header and description is this spacer plus the description's own top
    // padding.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))

    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_4dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
            ),
        textAlign = descriptionAlign,
        style = textNormal14()
    )

    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

    // Divides the text block from the action row.
    Separator()

    // Confirming also closes the dialog
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable(
                onClick = remember(onConfirmClick, onDismissRequest) {
                    {
                        // The confirm callback runs before dismissal. Remembering the lambda keyed
                        // on both callbacks keeps one instance across recompositions and rebuilds
                        // it when either callback changes, so no stale callback is invoked.
                        onConfirmClick()
                        onDismissRequest()
                    }
                }
            )
            .height(dimensionResource(id = R.dimen.min_height_48dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) stretches the label across the row, so TextAlign.Center centres it over the
        // full width.
        Text(
            text = confirmButtonText,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = textNormal16()
                .copy(color = colorResource(id = R.color.blue))
        )
    }
}
