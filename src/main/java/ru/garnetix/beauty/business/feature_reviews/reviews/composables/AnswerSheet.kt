/*
 * Shows a modal bottom sheet for writing a reply to a review, with a title, a text field seeded
 * from answer, a remaining-characters counter against 600 and a save button. Typing changes only
 * the sheet's local text. The caller receives that text through onSave only when the button is
 * pressed, after which onDismiss is called. Closing the sheet any other way sends nothing to
 * onSave.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_reviews.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnswerSheet(
    answer: String,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState
) {
    // Edits are kept here rather than in answer, so the caller's value stays unchanged until save.
    // This state starts from answer, and the field, the counter and the save button all read it.
    var textValue by rememberSaveableWithVolatileInitialValue(answer)
    // onDismissRequest fires when the user swipes the sheet down or taps outside it, and in that
    // case the typed text is not passed to onSave.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.answer_on_review),
                style = textMedium16()
            )
            EditText(
                s = textValue,
                onTextChanged = { textValue = it },
                hint = stringResource(R.string.your_answer),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .background(
                        color = colorResource(R.color.white_or_black),
                        RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.margin_8dp))
                    .heightIn(min = 80.dp),
            )
            // Counts down from 600 by the current text length, so 120 typed characters show 480.
            // The same number fills both format arguments of the string resource.
            Text(
                text = stringResource(
                    R.string.remain_symbols,
                    600 - textValue.length,
                    600 - textValue.length
                ),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_4dp))
                    .align(Alignment.End),
                style = textNormal12().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
            // onSave runs before onDismiss, so the caller has the new text before it handles the
            // dismissal.
            GradientButton(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                text = stringResource(R.string.save),
                onClick = {
                    onSave(textValue)
                    onDismiss()
                }
            )

        }
    }
}
