/*
 * Draws a centred, single-line "cancel" label in blue Google Sans text, taking its string, colour,
 * size and spacing from shared resources.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager.composalbes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * Declared on ColumnScope so it can only be placed inside a Column, which is what makes the
 * horizontal align modifier below available.
 */
@Composable
fun ColumnScope.CancelButton() {
    // The 16dp padding follows wrapContentHeight, so it surrounds the text's measured height, and
    // maxLines keeps a long translated label on one line.
    Text(
        text = stringResource(id = R.string.cancel),
        modifier = Modifier
            .wrapContentHeight()
            .padding(dimensionResource(id = R.dimen.margin_16dp))
            .align(Alignment.CenterHorizontally),
        color = colorResource(id = R.color.blue),
        fontSize = textSizeResource(id = R.dimen.text_size_18sp),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
