/*
 * Holds fixed pieces of composable UI for a client screen: a tooltip about visit frequency, a
 * consents row with an arrow, and the restore and delete customer actions. Each piece is a lambda
 * stored in an object property, so it is created once and reused on every call. Strings, colors,
 * sizes and the font are read from resources only when a lambda runs inside composition. lambda_2
 * passes lambda_1 to PlainTooltip as its content.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * The object only holds composable lambdas, and its members are internal, so only code in the same
 * module can use them.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$ClientComposablesKt` {
    /**
     * Tooltip text set at 12sp. It is not shown by itself but through lambda_2.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.how_often_customer_visits),
            fontSize = textSizeResource(R.dimen.text_size_12sp),
            fontFamily = googleSansFamily,
        )
    }

    // Tooltip showing the text of lambda_1
    internal val lambda_2: @Composable TooltipScope.() -> Unit = {
        PlainTooltip(
            containerColor = colorResource(R.color.white_or_gray_06),
            contentColor = colorResource(R.color.color_text),
            content = lambda_1,
        )
    }

    /**
     * The ColumnScope receiver lets this be passed as column-scoped content. The row fills the
     * width, and SpaceBetween puts the label at the left edge and the arrow at the right edge,
     * inside 16dp side and 12dp top and bottom padding.
     */
    internal val lambda_3: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp),
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Size and weight come from textNormal16, and the font family is set on top of that
            // style.
            Text(text = stringResource(R.string.consents), fontFamily = googleSansFamily, style = textNormal16())
            // The 8dp start padding keeps the arrow apart from the label.
            Icon(
                painter = painterResource(R.drawable.ic_grey_arrow_right),
                contentDescription = "",
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                tint = colorResource(R.color.gray_2),
            )
        }
    }

    /**
     * Blue action label in one line. Text that is too long is cut off with an ellipsis, and
     * TextAlign.End aligns it to the end edge.
     */
    internal val lambda_4: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.restore),
            modifier =
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp),
                ),
            color = colorResource(R.color.blue),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * Same layout and one-line limit as lambda_4, but with the delete text in red.
     */
    internal val lambda_5: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.delete_customer),
            modifier =
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp),
                ),
            color = colorResource(R.color.red),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
