/*
 * Renders a full-width comment input for a bottom sheet inside padded row, reading and writing a
 * string state the caller owns. Each edit replaces the state's value, so the caller always holds
 * the current comment.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Declared as a ColumnScope extension, so it can only be called inside a Column.
 */
@Composable
internal fun ColumnScope.OperationBottomSheetComment(
    rememberedText: MutableState<String>
) {
    Row(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_8dp)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field is controlled: it shows rememberedText.value, so setting that state from
        // outside presets or clears the comment. The keyboard shows a Done key, but no action
        // handler is passed here.
        EditText(
            modifier = Modifier.fillMaxWidth(),
            s = rememberedText.value,
            onTextChanged = { rememberedText.value = it },
            hint = stringResource(R.string.comment),
            options = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            textAlign = TextAlign.Start,
            style = textNormal16()
        )
    }
}
