/*
 * Renders a one-line comment input as a padded row inside a column, reading and writing a
 * caller-supplied MutableState. The caller keeps ownership of the text, so each keystroke lands in
 * that state and is visible outside this component. Compose only draws the field when invoke runs
 * in a ColumnScope.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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

internal class AccuralSchemeSheetCommentField(
    val rememberedText: MutableState<String>,
) {
    /**
     * Declaring invoke as a ColumnScope extension restricts calls to a Column's content; the
     * receiver itself is otherwise unused.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        val text = rememberedText
        Row(
            Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // remember keyed on the state keeps one callback instance across recompositions while
            // the same state object is passed. maxLines of 1 with ImeAction.Done keeps the comment
            // on a single line.
            EditText(
                modifier = Modifier.fillMaxWidth(),
                value = text.value,
                // Writes the edited comment back into the shared state
                onValueChange = remember(text) { { sum: String -> text.value = sum } },
                hint = stringResource(R.string.comment),
                textStyle = textNormal16(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                alignment = TextAlign.Start,
                maxLines = 1,
            )
        }
    }
}
