package ru.garnetix.beauty.business.feature_journal.client_entry.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * Declared on ColumnScope, so it can only be placed inside a Column. It draws the label only and
 * has no click handling.
 */
@Composable
fun ColumnScope.RetryText() {
    val mediumPadding = dimensionResource(R.dimen.margin_8dp)
    val defaultPadding = dimensionResource(R.dimen.margin_12dp)
    // The retry string is uppercased in code with the locale-invariant uppercase(), so the
    // resource text keeps normal case.
    Text(
        modifier = Modifier.padding(horizontal = defaultPadding, vertical = mediumPadding),
        text = stringResource(id = R.string.retry).uppercase(),
        fontSize = textSizeResource(R.dimen.text_size_12sp),
        color = colorResource(id = R.color.blue),
        fontWeight = FontWeight.Light,
        fontFamily = googleSansFamily
    )
}
