/*
 * Keeps composable building blocks for the accruals screens as lambdas stored in nested objects,
 * so callers pass a ready content block instead of declaring a new composable function. The scheme
 * card content is a ColumnScope extension, which means it can go into any slot that provides a
 * ColumnScope. It lays out a padded, full-width row: a left column with a one-line title and a
 * smaller date line, and an arrow icon at the right edge. All of it is styled from shared
 * dimension, colour and font resources.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accruals.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Because the object is internal, only this module can reach these composables.
 */
@Suppress("ClassName")
internal object AccrualsSingletons {

    object AccrualsWorkerComposables {

        /* Card content: scheme summary with its start date and a trailing arrow. */
        @JvmField
        val schemeCardContent: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets the text column use at most the width left over
                // after the icon without stretching to fill it, so a long title is cut short
                // instead of pushing the arrow off the row.
                Column(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // maxLines = 1 with Ellipsis keeps the title on one line, while the date text
                    // below has no line limit.
                    Text(
                        text = "% с продаж + % премии c продаж с...",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "с 25 октября 2023",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                    )
                }
                // The 8dp start padding keeps a gap between the text column and the arrow even
                // when the title is truncated.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = "",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                    tint = colorResource(R.color.gray_2)
                )
            }
        }
    }
}
