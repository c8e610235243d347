/*
 * Renders three tappable rows, separated by thin dividers, inside a Column supplied by the caller
 * through the ColumnScope receiver. Tapping a row calls changeSex with that row's code, then sets
 * showSelectSex to false so the caller that reads this state can hide the menu. The rows share
 * padding, color, font and single-line styling, and differ only in label and code.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource

// Sex codes passed to changeSex: "0" not specified, "1" male, "2" female.
@Composable
fun ColumnScope.EditClientSexMenuContent(
    changeSex: (String) -> Unit,
    showSelectSex: MutableState<Boolean>
) {

    // maxLines = 1 with TextOverflow.Ellipsis cuts a long localized label with an ellipsis instead
    // of wrapping it, so each row keeps a fixed height.
    Text(
        text = stringResource(R.string.not_enters),
        modifier = Modifier
            .padding(dimensionResource(
                id = R.dimen.margin_12dp))
            .rippleClickable(onClick =
                remember(changeSex) {
                    {
                        changeSex("0")
                        // This runs after the callback, so changeSex still sees the menu open;
                        // writing false recomposes everything that reads showSelectSex.
                        showSelectSex.value = false
                    }
                }
            ),
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
        fontFamily = googleSansFamily,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.End,
    )
    // Dividers sit only between rows, so three rows get two dividers.
    HorizontalDivider(thickness = 0.5.dp)
    Text(
        text = stringResource(R.string.male),
        modifier = Modifier
            .padding(dimensionResource(
                id = R.dimen.margin_12dp))
            .rippleClickable(onClick =
                remember(changeSex) {
                    {
                        changeSex("1")
                        showSelectSex.value = false
                    }
                }
            ),
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
        fontFamily = googleSansFamily,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.End,

    )
    HorizontalDivider(thickness = 0.5.dp)
    Text(
        text = stringResource(R.string.female),
        modifier = Modifier
            .padding(dimensionResource(
                id = R.dimen.margin_12dp))
            .rippleClickable(onClick =
                remember(changeSex) {
                    {
                        changeSex("2")
                        showSelectSex.value = false
                    }
                }
            ),
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
        fontFamily = googleSansFamily,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.End,
    )

}
