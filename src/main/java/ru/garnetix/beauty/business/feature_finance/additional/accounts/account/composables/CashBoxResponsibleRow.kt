/*
 * Draws a clickable row with a label, the title of the worker whose id matches the cash box's
 * responseBleId, and a trailing arrow icon. Tapping anywhere in the row calls selectWorker. The
 * title is looked up in the shared GlobalScope.workers list on each recomposition, so the row
 * shows whatever that list holds at that moment.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

@Composable
internal fun ColumnScope.CashBoxResponsibleRow(
    selectWorker: () -> Unit,
    state: AccountsState.CashBoxState?
) {
    // Padding is applied before rippleClickable, so the click and ripple area covers only the
    // padded-in content, not the outer margin.
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_20dp)
            )
            .rippleClickable(onClick = selectWorker)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            fontFamily = googleSansFamily,
            text = stringResource(id = R.string.responsible_person),
            style = textNormal14()
        )
        // weight(1F) lets this text take all the width left between the label and the icon, so
        // with TextAlign.End it sits right next to the arrow.
        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_8dp))
                .weight(1F),
            text = GlobalScope.workers.find {
                // The first worker whose id equals responseBleId is used; with a null state or no
                // match, the text falls back to the R.string.check resource.
                state?.responseBleId == it.id
            }?.title ?: stringResource(id = R.string.check),
            fontFamily = googleSansFamily,
            color = colorResource(id = R.color.blue),
            style = textNormal14(),
            textAlign = TextAlign.End
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
            contentDescription = "",
            tint = colorResource(id = R.color.gray_2)
        )
    }
}
