/*
 * Renders the form for creating or editing one account. Every field shows text from
 * AccountsState.AccountState and reports each edit as an AccountsIntent, so a field changes only
 * when new state comes back. The only local state is three error flags, the date picker's
 * visibility and the picked date. The save button marks required fields that are still null and
 * then sends SaveAccount. The balance-date card and the picker drawn at the end share one
 * MutableState, so a tap in the card opens the picker.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

/**
 * The state object supplies all displayed values. intent receives every edit, the save request and
 * the toast request. selectWorker goes unchanged to the worker card.
 */
@Composable
fun Account(
    state: AccountsState.AccountState,
    intent: (AccountsIntent) -> Unit,
    selectWorker: () -> Unit
) {

    // These flags show the error for a required field that was never touched. Only the save click
    // sets them to true, and only for a field that is still null. A blank but non-null field shows
    // its error without a flag.
    var visibilityTvName by remember {
        mutableStateOf(false)
    }

    var visibilityTvBalance by remember {
        mutableStateOf(false)
    }

    var visibilityTvAccount by remember {
        mutableStateOf(false)
    }

    // The scroll state is remembered, so the scroll position survives recompositions.
    val scrollState = rememberScrollState()

    // These checks run during composition and clear a flag once its field has content. Example:
    // save is pressed while title is null, so visibilityTvName becomes true and the error shows.
    // The user types "A", state returns title "A", and the flag drops to false. If the user then
    // clears the field to "", the error shows again through the blank check, not through the flag.
    if (!state.title.isNullOrBlank())
        visibilityTvName = false
    if (!state.beginBalance.isNullOrBlank())
        visibilityTvBalance = false
    if (!state.raschAccount.isNullOrBlank())
        visibilityTvAccount = false

    // The MutableState object is kept, not just its value, so it can be passed to
    // AccountBalanceDate. That card can set it, and the picker at the end of this function reacts.
    val showDatePickerState = remember { mutableStateOf(false) }
    var showDatePicker by showDatePickerState

    // remember has no key, so beginBalanceDate is read only on the first composition and must be
    // an ISO date string that LocalDate.parse accepts. If it is null, today is used. After that,
    // only picker selections change this value, and later changes to state.beginBalanceDate do not
    // reach it.
    var datePickerDate by remember {
        mutableStateOf(
            if (state.beginBalanceDate == null) LocalDate.now()
            else LocalDate.parse(state.beginBalanceDate)
        )
    }
    // visible is the constant true, so this wrapper never hides the content. The enter offset is
    // half the content width: a width of 400 px gives a starting x offset of 200.
    AnimatedVisibility(
        visible = true,
        enter = slideInHorizontally(
            initialOffsetX = { it / 2 }
        )
    ) {
        // The Box stacks the scrolling form and the save card, which is aligned to the bottom edge
        // on top of the form.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // The fixed 72 dp bottom padding reserves space at the bottom of the Box, where the
            // save card sits, so the end of the scrolled form stays clear of it.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_16dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                        bottom = 72.dp,
                    )
                    .verticalScroll(scrollState)
                    .fillMaxSize()
                    .align(Alignment.TopCenter)
                ,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    )
                ) {
                    // AccountStateCardContent returns content that is invoked with the Card's
                    // content scope as its receiver.
                    AccountStateCardContent(state).invoke(this)
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.title ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeName(newValue))
                        },
                        textHint = stringResource(id = R.string.name),
                    )
                    // The name error appears for a blank non-null title, or after a save attempt
                    // while the title was null.
                    if (state.title?.isBlank() == true
                        || visibilityTvName
                    ) {
                        ErrorTextField()
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.beginBalance ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeBalance(newValue.filter { it.isDigit() || it == '.' }))
                        },
                        textHint = "0.00",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textAlign = androidx.compose.ui.text.style.TextAlign.End,
                        trailingContent = {
                            Text(text = "₽")
                        }
                    )
                    // This uses the same rule as the name field. An empty or whitespace balance
                    // shows the error at once, and a null balance shows it only after a save
                    // click.
                    if (state.beginBalance?.isBlank() == true
                        || visibilityTvBalance
                    ) {
                        ErrorTextField()
                    }
                }
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    )
                ) {
                    // with brings the returned object into scope, so its invoke runs inside the
                    // Card's content. The object gets showDatePickerState to open the picker.
                    with(AccountBalanceDate(state, showDatePickerState)) { invoke() }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // maxLength caps the account number at 20 characters.
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.raschAccount ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeAccount(newValue))
                        },
                        maxLength = 20,
                        textHint = stringResource(id = R.string.account),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textAlign = TextAlign.Start,
                    )
                    // Unlike the checks above, this is an exact comparison with "". A value made
                    // only of spaces does not trigger the two messages.
                    if (state.raschAccount == ""
                        || visibilityTvAccount
                    ) {
                        Text(
                            text = stringResource(R.string.must_contain),
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                            color = colorResource(id = R.color.red),
                            fontFamily = googleSansFamily,
                            style = textNormal14(),
                        )
                        Text(
                            text = stringResource(R.string.field_must),
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                            color = colorResource(id = R.color.red),
                            fontFamily = googleSansFamily,
                            style = textNormal14(),
                        )
                    }
                }
                // The correspondent account, BIC, city, bank name, INN and KPP fields have no
                // error display. Each one only forwards its text through its own intent.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.korespAccount ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeCorrespondentAccount(newValue))
                        },
                        textHint = stringResource(id = R.string.correspondent_account),
                        textAlign = TextAlign.Start,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.bik ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeBic(newValue))
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textHint = stringResource(id = R.string.bic),
                        textAlign = TextAlign.Start,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.city ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeCity(newValue))
                        },
                        textHint = stringResource(id = R.string.city),
                        textAlign = TextAlign.Start,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The bank name is read from state.name, which is separate from state.title
                    // used by the first field.
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.name ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeBankName(newValue))
                        },
                        textHint = stringResource(id = R.string.name),
                        textAlign = TextAlign.Start,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.inn ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeInn(newValue))
                        },
                        textHint = stringResource(id = R.string.inn),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textAlign = TextAlign.Start,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.kpp ?: "",
                        onChange = { newValue ->
                            intent(AccountsIntent.ChangeKpp(newValue))
                        },
                        textHint = stringResource(id = R.string.kpp),
                        textAlign = TextAlign.Start,
                    )
                }

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    )
                ) {
                    // The worker card receives the selectWorker callback directly rather than
                    // going through intent.
                    WorkerCardContent(selectWorker, state).invoke(this)
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextFieldAccount(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.comment ?: "",
                        onChange = { newValue ->
                            if (newValue.length <= 255) {
                                intent(AccountsIntent.ChangeDescription(newValue))
                            }
                        },
                        textHint = stringResource(id = R.string.description),
                    )
                    // A null comment counts as 0. The effect below runs on first composition
                    // whenever its key is true, so a screen that opens with a 255-character
                    // comment requests the toast right away.
                    val length = state.comment?.length ?: 0

                    // The toast intent is sent once each time the length reaches 255, not on
                    // every recomposition.
                    LaunchedEffect(length >= 255) {
                        if (length >= 255) intent(AccountsIntent.ShowToastMaxDescription)
                    }

                    // The counter turns red once the length reaches 255.
                    Text(
                        text = "$length/255",
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)),
                        color = if (length >= 255) {
                            colorResource(id = R.color.red)
                        } else colorResource(id = R.color.color_text),
                        fontFamily = googleSansFamily,
                        style = textNormal14(),
                    )
                }

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    )
                ) {
                    // The status switch receives intent, so its changes go through the same
                    // channel as the text fields.
                    with(AccountStatusSwitch(state, intent)) { invoke() }
                }
            }

            // Only null fields get their flag here, because blank fields already show errors.
            // SaveAccount is sent in every case, and the handler of that intent decides whether
            // anything is saved.
            Card(
                onClick = {
                    if (state.title == null)
                        visibilityTvName = true
                    if (state.beginBalance == null)
                        visibilityTvBalance = true
                    if (state.raschAccount == null)
                        visibilityTvAccount = true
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
                    containerColor = colorResource(id = R.color.blue)
                )
            ) {

            }
        }
    }

    // The picker gets the date as an ISO string. A pick updates the local datePickerDate and sends
    // it to state as an ISO string; dismissing hides the picker.
    if (showDatePicker) {
        // The picker opens at datePickerDate, which is the last pick or the initial value
        // described above.
        DatePicker(
            datePickerDate.toString(),
            { datePickerDate = it; intent(AccountsIntent.ChangeBalanceDate(it.toString())) },
            { showDatePicker = false }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAccount() {
    // The preview uses a default AccountState and no-op callbacks, so interacting with it sends no
    // intents.
    Account(
        state = AccountsState.AccountState(),
        intent = {},
        selectWorker = {}
    )
}
