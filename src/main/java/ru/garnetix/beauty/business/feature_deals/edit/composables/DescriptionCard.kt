/*
 * Renders a card for editing a free-text description: a title row with an edit button, a text
 * field capped at 1000 characters, and a remaining-characters counter that slides in once text
 * exists. The caller owns the text. The card only displays the passed description and reports
 * accepted edits through onDescriptionChanged, so the caller must feed the new value back for the
 * field to change. The edit button and the field share one FocusRequester, which lets the button
 * move focus into the field.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText2
import ru.garnetix.beauty.business.common.compose.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16

/**
 * focusManager is only handed on to EditText2; the card itself never uses it.
 */
@Composable
fun DescriptionCard(
    description: String,
    focusManager: FocusManager,
    onDescriptionChanged: (String) -> Unit
) {
    // Remembered so the button and the field keep referring to the same requester across
    // recompositions.
    val descFieldFocusRequester = remember { FocusRequester() }

    // The clip comes before the background so the card colour is drawn inside the rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
            .background(colorResource(R.color.color_card)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all leftover row width, pushing the edit button to the
            // end.
            Text(
                text = stringResource(id = R.string.description),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_12dp),
                        end = dimensionResource(R.dimen.margin_8dp)
                    )
                    .weight(1f),
                style = textNormal16()
            )
            TextButton(
                Modifier.padding(
                    top = dimensionResource(R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_12dp)
                ),
                stringResource(R.string.edit)
            ) {
                // Works because the same requester is passed to the text field below through its
                // focusRequester argument.
                descFieldFocusRequester.requestFocus()
            }
        }
        // A description made only of whitespace is shown as an empty string, while the padding and
        // counter checks below still see the raw value.
        EditText2(
            text = description.ifBlank { "" },
            onTextChanged = {
                // Не позволяем ввести больше 1000
                if (it.length <= 1000) onDescriptionChanged(it)
            },
            focusManager = focusManager,
            modifier = if (description.isEmpty()) {
                // With no text the counter is hidden, so the field adds its own 12dp bottom
                // padding; with text, the counter's bottom padding supplies that spacing instead.
                Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_12dp)
                    )
                    .fillMaxWidth()
            } else Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                )
                .fillMaxWidth(),
            hint = stringResource(id = R.string.discount_description_hint),
            textStyle = textNormal16(),
            focusRequester = descFieldFocusRequester
        )
        // Uses isNotEmpty rather than isNotBlank, so a whitespace-only description still shows the
        // counter.
        AnimatedVisibility(
            visible = description.isNotEmpty(),
            enter = expandVertically(), exit = shrinkVertically()
        ) {
            Text(
                text = stringResource(R.string.remain_symbols, 1000 - description.length),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_8dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_12dp)
                    ),
                style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun DescriptionCardPreview() {
    // Stacks a filled card and an empty card, separated by a spacer, to compare the two layouts.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The change callbacks ignore input, so typing in the preview never alters the shown text.
        DescriptionCard(
            description = "Оставь лишь миг перед тем, как Выдать мне билет в один конец, назад дороги нет Без лишних слов, нажми на курок! Я к этому готов!",
            focusManager = LocalFocusManager.current
        ) {
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        // An empty description hides the counter and uses the padding branch that includes a
        // bottom margin.
        DescriptionCard(
            description = "",
            focusManager = LocalFocusManager.current
        ) {
        }
    }
}
