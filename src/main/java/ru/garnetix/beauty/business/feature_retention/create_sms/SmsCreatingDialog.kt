/*
 * Shows a modal dialog where the user types an SMS text for a given number of phones, then either
 * cancels or sends it. The typed text lives only in this composable's remembered state and leaves
 * it only through onSend. The caller owns whether the dialog is visible: both onDismiss and onSend
 * are plain callbacks, and nothing here removes the dialog itself. Layout runs top to bottom as
 * title, recipient count, text field, a separator and a two-button action row.
 */
package ru.garnetix.beauty.business.feature_retention.create_sms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText2
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal16

@Composable
fun CreateSmsDialog(
    phonesCount: Int,
    onDismiss: () -> Unit,
    onSend: (String) -> Unit
) {
    // Starts empty each time the dialog enters composition and survives recomposition, but it is
    // remember rather than rememberSaveable, so a configuration change resets it to empty.
    var smsText by remember { mutableStateOf("") }
    // Back presses and taps outside the card call onDismiss here, the same callback the Cancel
    // button uses, so the caller cannot tell the two apart.
    Dialog(onDismissRequest = onDismiss) {
        // Elevation is set to zero, so the card is set apart from the dim behind it only by its
        // color and rounded shape.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card)),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
            )
        ) {
            Column {
                Text(
                    text = stringResource(R.string.create_sms_message),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_12dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                            bottom = dimensionResource(R.dimen.margin_8dp),
                        ),
                    style = textMedium24()
                )
                // The count is turned into a string before formatting, so the resource gets a text
                // argument; for phonesCount = 3 it receives "3".
                Text(
                    text = stringResource(R.string.clients_sms_for_sms, phonesCount.toString()),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    style = textNormal16().gray2()
                )
                // A controlled field: each edit writes into smsText, which recomposes and feeds
                // the new value back in as text.
                EditText2(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        ),
                    text = smsText,
                    onTextChanged = {
                        smsText = it
                    },
                    hint = stringResource(R.string.text_hint_message)
                )
                Separator(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp))
                )
                // Fixed row height lets the buttons' fillMaxSize and the divider's fillMaxHeight
                // resolve to that height rather than growing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.size_48dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons carry weight(1f), so they split the width left after the 1dp
                    // divider equally; a 301dp row gives each 150dp.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .rippleClickable {
                                // Only reports the cancel; the caller must drop the dialog from
                                // composition for it to close.
                                onDismiss()
                            }
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            modifier = Modifier.align(Alignment.Center),
                            textAlign = TextAlign.Center,
                            style = textNormal16().copy(
                                color = colorResource(R.color.blue),
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                    // Fixed at 1dp wide, and it takes its height from the row.
                    VerticalSeparator(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .rippleClickable {
                                // Passes the text as typed at click time, which can be empty or
                                // only whitespace; no check is made here, so the caller decides
                                // whether to accept it.
                                onSend(smsText)
                            }
                    ) {
                        Text(
                            text = stringResource(R.string.send),
                            modifier = Modifier.align(Alignment.Center),
                            textAlign = TextAlign.Center,
                            style = textNormal16().copy(
                                color = colorResource(R.color.blue),
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CreateSmsDialogPreview() {
    // The trailing lambda fills the onSend parameter and ignores the text, so the preview only
    // renders the layout for three phones.
    CreateSmsDialog(phonesCount = 3, onDismiss = {}) {

    }
}
