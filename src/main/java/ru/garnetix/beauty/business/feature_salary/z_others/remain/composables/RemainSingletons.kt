/*
 * Keeps composable lambdas as properties of one object, so each is a single shared instance that
 * can be passed wherever a composable slot is expected. The card body is an extension on
 * ColumnScope, so it can only be invoked inside a Column-based content slot. It lays out one row,
 * padded by a dimension resource, with two texts that use the same colour, size and font
 * resources.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

@Suppress("unused")
internal object RemainSingletons {

    val lambda_1: @Composable () -> Unit = { }

    // Card content: "total" label on the left, sample amount aligned to the end
    val totalCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without a weight, the label is measured first at its natural width, and
            // align(CenterVertically) overrides the row's Top alignment for this child.
            Text(
                text = stringResource(R.string.total),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily
            )
            // weight(1f) gives the amount all the width the label leaves, and TextAlign.End pushes
            // the fixed text to the right edge of that space.
            Text(
                text = "1 000.00 ₽",
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
            )
        }
    }

    val lambda_3: @Composable () -> Unit = { }

}
