/*
 * Builds one dropdown entry per cashbox, each labelled by PaymentCardOptionContent. Picking an
 * entry reports that cashbox to the caller and collapses the menu through the shared expanded
 * flag.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.composables

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateCashBox

@Composable
internal fun PaymentCardDropdownItems(
    cashboxList: List<CertificateCashBox>,
    onCashboxSelected: (CertificateCashBox) -> Unit,
    expandedState: MutableState<Boolean>
) {
    // Items keep the list's order, and an empty list gives an empty menu.
    cashboxList.forEach { option ->
        DropdownMenuItem(
            text = { PaymentCardOptionContent(option = option) },
            onClick = {
                onCashboxSelected(option)
                // Close the menu after a cashbox is picked
                expandedState.value = false
            },
            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
    }
}
