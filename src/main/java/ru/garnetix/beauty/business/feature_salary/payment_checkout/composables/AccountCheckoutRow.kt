/*
 * Renders one checkout row for the account at position index in checkedAccounts. The left side
 * shows the account's name and balance, an amount field fills the remaining width, and a clear
 * icon appears while an amount is set. The row never changes the Account itself: each edit or
 * clear goes out through onIntent as a PaymentCheckoutIntent, and the field shows whatever usedSum
 * the caller passes back in on recomposition. A separator closes the row.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.Account
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent

/**
 * Строка установки суммы для выбранного счета
 */
@Composable
fun AccountCheckoutRow(
    checkedAccounts: List<Account>,
    index: Int,
    onIntent: (PaymentCheckoutIntent) -> Unit
) {
    // The card-colored background covers both the content row and the separator below it.
    Column(modifier = Modifier.background(color = colorResource(id = R.color.color_card))) {

        Row(modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_16dp),
            vertical = dimensionResource(id = R.dimen.margin_8dp)
        )) {

            // index must lie within checkedAccounts, because the list access throws for an
            // out-of-range position.
            val account: Account = checkedAccounts[index]

            // Наименование и баланс
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                // A null name is shown as empty text, not as the word null.
                Text(
                    text = account.name ?: "",
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_4dp)),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily
                )
                // The balance is first turned into its string form, and toDecimalCostString then
                // formats that string for display.
                Text(
                    text = account.sum.toString().toDecimalCostString(),
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                    fontFamily = googleSansFamily
                )
            }

            // Сумма
            // Заполнить сумму через поле ввода
            EditText(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                s = if (account.usedSum != 0f) account.usedSum.toString() else "",
                options = KeyboardOptions(keyboardType = KeyboardType.Number),
                textAlign = TextAlign.End,
                onTextChanged = remember(onIntent, account) { {
                    // A zero usedSum gives the field empty text, so the "0.00" hint shows instead
                    // of a value. Each edit sends OnUpdateAccountSum with the text after the
                    // filter has mapped it through toMoneyValue and replaced commas with dots.
                    // Keying remember on onIntent and account rebuilds this lambda when either one
                    // changes, so an edit is never reported against an older account.
                    onIntent(PaymentCheckoutIntent.OnUpdateAccountSum(account = account, sum = it))
                } },
                hint = "0.00",
                filter = remember { { it: String -> FormatUtils.toMoneyValue(
                    text = it
                ).replace(
                    oldValue = ",",
                    newValue = "."
                ) } },
            )

            // With empty text, this element only adds its start padding as a small gap after the
            // field.
            Text(
                text = "",
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.margin_4dp))
                    .align(Alignment.CenterVertically),
                color = colorResource(id = R.color.color_text)
            )

            // Удалить сумму
            if (account.usedSum != 0f) {
                // The icon appears only while usedSum is nonzero, which is the same case in which
                // the field shows a value. A click sends OnAccountSumClear for this row's account.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_round), contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.margin_24dp))
                        .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                        .align(Alignment.CenterVertically)
                        .rippleClickable(
                            onClick = remember(onIntent, account) { {
                                // This lambda is keyed the same way as the text-change lambda, so
                                // a click always refers to the account currently shown.
                                onIntent(PaymentCheckoutIntent.OnAccountSumClear(account = account))
                            } }
                        )
                )
            }
        }

        // The separator sits below the content row, inside the card background.
        Separator()
    }
}
