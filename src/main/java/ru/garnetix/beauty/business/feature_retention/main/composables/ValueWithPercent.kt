/*
 * Shows a value with a signed percentage in one row. The value comes first in larger text, and the
 * percent label sits to its right, aligned to the top. The percent label picks its colour from its
 * sign, so callers pass only the raw string and integer.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.green
import ru.garnetix.beauty.business.common.compose.red
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textNormal20

@Composable
fun ValueWithPercent(
    modifier: Modifier = Modifier,
    value: String,
    percent: Int = 0,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = value,
            style = textNormal20()
        )
        Text(
            text = "$percent%",
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
            style = if (percent >= 0) textMedium12().green() else textMedium12().red()
        )
    }
}

@Preview
@Composable
private fun ValueWithPercentPreview() {
    // Preview sample that renders "2" next to a green "25%".
    ValueWithPercent(value = "2", percent = 25)
}
