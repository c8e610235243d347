/*
 * Draws the editable form for a cash-box account and reports each edit upward instead of keeping
 * its own copy. Field values are read from AccountsState.CashBoxState, and every change is sent
 * through the intent callback as an AccountsIntent, so a field shows new text only once the caller
 * hands back updated state. Two local flags, together with blank checks on the state, decide when
 * the name and opening-balance fields show an error line. Picking the responsible worker is passed
 * on to the selectWorker callback, and a preview renders the form with a default state and no-op
 * callbacks.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.getGoogleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

@Composable
fun CashBox(state: AccountsState.CashBoxState, intent: (AccountsIntent) -> Unit, selectWorker: () -> Unit) {
    // Turned on only by a Save click while the title is still null, so an untouched name field
    // shows no error until the user tries to save.
    var visibilityTvName by remember { mutableStateOf(value = false) }
    var visibilityTvBalance by remember { mutableStateOf(value = false) }
    val scrollState = rememberScrollState()
    // Runs during composition: once the state carries a non-blank title, the Save-triggered error
    // flag is cleared, so the hint disappears as soon as the user types a name.
    if (!state.title.isNullOrBlank()) {
        visibilityTvName = false
    }
    if (!state.beginBalance.isNullOrBlank()) {
        visibilityTvBalance = false
    }
    // With visible fixed at true the content is never hidden. The enter transition offsets it by
    // half its own width, for example 200 px for content 400 px wide.
    AnimatedVisibility(
        visible = true,
        enter = slideInHorizontally(initialOffsetX = { it / 2 }),
    ) {
        Box(
            Modifier
                .fillMaxSize(),
        ) {
            // The 72 dp bottom padding leaves room under the scrolling content for the Save card,
            // which is drawn over the bottom of the same Box.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = 72.dp,
                    )
                    .verticalScroll(scrollState)
                    .fillMaxSize()
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_06),
                    ),
                ) {
                    // Builds the type section from the current state and calls its Content
                    // composable with that object as receiver.
                    with(CashBoxTypeContent(state)) { Content() }
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state.title ?: "",
                        { name -> intent(AccountsIntent.ChangeName(name)) },
                        textHint = stringResource(R.string.name),
                    )
                    // A blank but non-null title, such as one cleared by the user, shows the error
                    // at once. A null title shows it only after Save has set the flag.
                    if (state.title?.isBlank() == true || visibilityTvName) ErrorTextField()
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Uses the same error rules as the name field, with visibilityTvBalance in
                    // place of visibilityTvName.
                    TextFieldAccount(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state.beginBalance?.toString() ?: "",
                        { account ->
                            // keep only digits and the decimal point
                            intent(AccountsIntent.ChangeBalance(account.filter { it.isDigit() || it.toString() == "." }))
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textAlign = TextAlign.End,
                        textHint = "0.00",
                    )
                    // Shown immediately for a blank balance, or after Save if the balance was
                    // still null.
                    if (state.beginBalance?.isBlank() == true || visibilityTvBalance) ErrorTextField()
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_06),
                    ),
                ) {
                    with(CashBoxBalanceContent(state)) { Content() }
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_06),
                    ),
                ) {
                    // The worker picker is not opened here; selectWorker is passed through so the
                    // row can ask the caller to show it.
                    CashBoxResponsibleRow(selectWorker, state)
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Text longer than 255 characters is not cut down. The whole change is
                    // dropped, so a paste that would give 256 characters leaves the old comment
                    // unchanged.
                    TextFieldAccount(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state.comment ?: "",
                        { description ->
                            if (description.length <= 255) {
                                intent(AccountsIntent.ChangeDescription(description))
                            }
                        },
                        textHint = stringResource(R.string.description),
                    )
                    // A null comment counts as 0, so the counter reads "0/255".
                    val length = state.comment?.length ?: 0
                    // Sent once each time the comment reaches the limit, not on every recomposition.
                    LaunchedEffect(length >= 255) {
                        // The effect is keyed on a Boolean, so it restarts only when the limit is
                        // crossed in either direction, including on first composition if the
                        // comment already has 255 characters. The restart caused by dropping below
                        // the limit sends nothing.
                        if (length >= 255) intent(AccountsIntent.ShowToastMaxDescription)
                    }
                    Text(
                        text = "$length/255",
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.margin_8dp),
                            ),
                        color = if (length >= 255) {
                            colorResource(R.color.red)
                        } else {
                            colorResource(R.color.color_text)
                        },
                        fontFamily = getGoogleSansFamily(),
                        style = textNormal14(),
                    )
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_06),
                    ),
                ) {
                    CashBoxStatusRow(state, intent)
                }
            }
            // The flags are set only for null values, and SaveAccount is sent in every case, so
            // whether saving goes ahead is decided by whoever handles the intent. For example, a
            // null title and a balance of "10" flag only the name field and still send
            // SaveAccount.
            Card(
                onClick = {
                    if (state.title == null) visibilityTvName = true
                    if (state.beginBalance == null) visibilityTvBalance = true
                    intent(AccountsIntent.SaveAccount)
                },
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp),
                    )
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.blue),
                ),
            ) {
                Text(
                    text = stringResource(R.string.save),
                    color = Color.White,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.margin_16dp)),
                    style = textMedium16(),
                    fontFamily = getGoogleSansFamily(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewCashBox() {
    // Uses the default CashBoxState so the layout can be checked in the preview without a view
    // model.
    val state = AccountsState.CashBoxState()
    CashBox(state, { }, { })
}
