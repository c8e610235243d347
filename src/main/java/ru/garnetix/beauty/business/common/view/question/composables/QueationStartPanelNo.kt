/*
 * Draws the "no" option label as full-width, centred, blue medium text in Google Sans. Being a
 * ColumnScope extension, it can only be called inside a column layout.
 */
package ru.garnetix.beauty.business.common.view.question.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16

@Composable
fun ColumnScope.QueationStartPanelNo() {
    // Vertical padding adds space above and below. fillMaxWidth stretches the text across the
    // column so that TextAlign.Center centres it.
    val modifier = Modifier
        .padding(vertical = dimensionResource(R.dimen.margin_12dp))
        .fillMaxWidth()

    Text(
        text = stringResource(R.string.no),
        modifier = modifier,
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center,
        style = textMedium16().copy(color = colorResource(R.color.blue))
    )
}
