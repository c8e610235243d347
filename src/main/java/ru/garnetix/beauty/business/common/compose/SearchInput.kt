/*
 * Lays out a rounded grey bar holding a search icon and a single-line text field that keeps the
 * typed text in saveable state and reports it upward. The field shows its own state, not text, so
 * typing works even when the caller does not feed changes back. The hint sits under the field in
 * the same box and is drawn only while the state is empty.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

/**
 * A one-line search field with a search icon and a [hint] while empty. Every change goes to
 * [onTextChanged]; the keyboard's search action hides the keyboard and passes the text to
 * [onDoneClicked]. The field keeps its own text and starts over whenever [text] changes.
 */
@Composable
fun SearchInput(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    onDoneClicked: ((String) -> Unit)? = null,
) {
    // Keyed on text, so a caller that echoes each change back through text causes the state to be
    // rebuilt with the same value, and a different text replaces what was typed.
    val state = rememberSaveableWithVolatileInitialValue(text)
    // The search action uses this to clear focus, which hides the keyboard, before passing the
    // current text to onDoneClicked; without onDoneClicked the action only clears focus.
    val focusManager = LocalFocusManager.current
    Row(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.margin_40dp))
            .background(colorResource(R.color.gray_06_or_gray_07), RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)))
            .padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative, with no content description, so accessibility services skip it.
        Icon(
            painter = painterResource(R.drawable.ic_search_grey),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.gray_2),
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
        // weight(1f) gives the field all the width left after the icon and spacer, and CenterStart
        // puts the hint and the text at the same start point.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (state.value.isEmpty()) {
                Text(text = hint, style = textNormal16().gray2(), maxLines = 1)
            }
            // The state is updated before the callback runs, so the field shows each keystroke
            // whatever the caller does with it.
            BasicTextField(
                value = state.value,
                onValueChange = {
                    state.value = it
                    onTextChanged(it)
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = textNormal16(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    focusManager.clearFocus()
                    onDoneClicked?.invoke(state.value)
                }),
                cursorBrush = SolidColor(colorResource(R.color.blue)),
            )
        }
    }
}
