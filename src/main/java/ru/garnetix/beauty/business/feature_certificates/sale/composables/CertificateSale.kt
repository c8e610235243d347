/*
 * Draws the certificate sale form from a CertificateSaleState and turns every tap or edit into a
 * CertificateSaleIntent passed to onIntent. Apart from the scroll position it keeps no state of
 * its own, so the screen changes only when the caller passes a new state. CertificateSale lays out
 * the name, one SaleCertificateItem for each entry of certificatesForSale, the add button, the
 * total and the continue button. Each per-item intent carries its SaleCertificate, so the handler
 * can tell which block was touched.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.CertificateSaleIntent
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.CertificateSaleState
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleCertificate

/**
 * Sale screen: one block per certificate being sold, then the add and continue buttons. Every
 * change is sent as an intent; the state is shown as it comes.
 */
@Composable
fun CertificateSale(state: CertificateSaleState, onIntent: (CertificateSaleIntent) -> Unit) {
    // The whole column scrolls through verticalScroll, so every certificate block is composed at
    // once by forEach rather than lazily.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window))
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(R.dimen.margin_16dp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp))
    ) {
        Text(text = state.certificateName, style = textMedium18())
        state.certificatesForSale.forEach { certificate ->
            SaleCertificateItem(certificate, state.currencySymbol, onIntent)
        }
        TextButton(onClick = { onIntent(CertificateSaleIntent.OnAddClick) }) {
            Text(text = "+", style = textMedium18())
        }
        // The total comes ready-made from the state and is not summed here; for example,
        // totalAmount 1500 with symbol "$" shows "1500 $".
        Text(text = "${state.totalAmount} ${state.currencySymbol}", style = textMedium18())
        GradientButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.next),
            onClick = { onIntent(CertificateSaleIntent.OnContinueClick) }
        )
    }
}

/**
 * One sale block: an optional title, the number field, the price input for its price type, the
 * background choices, and the amount counter with a delete button.
 */
@Composable
private fun SaleCertificateItem(
    certificate: SaleCertificate,
    currencySymbol: String,
    onIntent: (CertificateSaleIntent) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp))) {
        // An empty title drops the Text entirely rather than leaving a blank line.
        if (certificate.title.isNotEmpty()) {
            Text(text = certificate.title, style = textNormal14())
        }
        // The field shows certificateNumber from the state and does not store typed text locally,
        // so an edit appears only once the handler returns a state that holds it.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = certificate.certificateNumber,
            onValueChange = { onIntent(CertificateSaleIntent.OnNumberEdit(certificate, it)) },
            singleLine = true
        )
        // RANGE gets a free-text field showing priceFact, and the raw typed string goes out
        // unparsed; every other price type lists the entries of discretePriceList instead.
        if (certificate.priceData.priceType == CertificatePriceType.RANGE) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = certificate.priceData.rangePrice.priceFact.toString(),
                onValueChange = { onIntent(CertificateSaleIntent.OnRangePriceChange(certificate, it)) },
                singleLine = true
            )
        } else {
            // A selected price gets a "• " prefix, so a selected 3000 with symbol "$" reads "•
            // 3000 $".
            certificate.priceData.discretePriceList.forEach { price ->
                Text(
                    modifier = Modifier.rippleClickable {
                        // The intent carries both the tapped entry and its price value.
                        onIntent(CertificateSaleIntent.OnDiscretePriceChange(certificate, price, price.price))
                    },
                    text = (if (price.isSelected) "• " else "") + "${price.price} $currencySymbol",
                    style = textNormal14()
                )
            }
        }
        // Backgrounds use the same bullet prefix to mark the selected one, and a tap reports the
        // tapped background.
        certificate.backgroundList.forEach { background ->
            Text(
                modifier = Modifier.rippleClickable {
                    onIntent(CertificateSaleIntent.OnBackgroundClick(certificate, background))
                },
                text = (if (background.isSelected) "• " else "") + background.background,
                style = textNormal14()
            )
        }
        // The view applies no lower or upper bound to amount, so any limit on the counter is left
        // to the handler of OnMinusClick and OnPlusClick.
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onIntent(CertificateSaleIntent.OnMinusClick(certificate)) }) {
                Text(text = "-", style = textMedium18())
            }
            Text(text = certificate.amount.toString(), style = textNormal14())
            TextButton(onClick = { onIntent(CertificateSaleIntent.OnPlusClick(certificate)) }) {
                Text(text = "+", style = textMedium18())
            }
            // Delete only reports the block; removing it from certificatesForSale is up to the
            // handler.
            TextButton(onClick = { onIntent(CertificateSaleIntent.OnDeleteClick(certificate)) }) {
                Text(text = stringResource(R.string.delete), style = textNormal14())
            }
        }
    }
}
