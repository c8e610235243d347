/*
 * Draws a deal's name as an editable field inside a rounded card row, with an edit icon that
 * appears only while the name is blank. The caller owns the text: each edit goes out through
 * onTextChanged and comes back as name, so the row keeps no text state of its own. The field and
 * the icon share one FocusRequester, so tapping the icon can focus the field.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText2
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.common.compose.rippleClickable

@Composable
fun NameRow(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    name: String,
    onTextChanged: (String) -> Unit,
) {
    // Remembered so the field and the icon's click handler use the same requester on every
    // recomposition; a new one each time would leave the handler holding a requester the field no
    // longer uses.
    val nameFocusRequester = remember { FocusRequester() }
    // Clip comes before background so the card colour is cut to the rounded corners, and padding
    // comes after it so the spacing sits inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the field all the width the icon leaves, which keeps the icon at the
        // end; when the icon is hidden, the field fills the row.
        EditText2(
            modifier = Modifier.weight(1f),
            text = name,
            onTextChanged = onTextChanged,
            focusManager = focusManager,
            hint = stringResource(R.string.deal_name_hint),
            textStyle = textNormal20(),
            autoFocus = true,
            focusRequester = nameFocusRequester
        )
        // Tapping the edit icon moves focus into the empty name field
        if (name.isBlank()) {
            // Because isBlank also counts whitespace-only text such as "  " as blank, the icon
            // shows then too; a null contentDescription makes accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_certificate_outline_edit),
                contentDescription = null,
                modifier = Modifier.rippleClickable(colorResource(R.color.transparent)) {
                    nameFocusRequester.requestFocus()
                }
            )
        }
    }
}

@Preview
@Composable
fun NameRowPreview() {
    // "NAME EXAMPLE" is not blank, so this preview shows the field without the edit icon.
    NameRow(
        modifier = Modifier,
        focusManager = LocalFocusManager.current,
        name = "NAME EXAMPLE",
        onTextChanged = {  },
    )
}
