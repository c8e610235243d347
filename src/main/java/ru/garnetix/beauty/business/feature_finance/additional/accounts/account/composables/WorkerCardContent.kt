/*
 * Renders a tappable row with a responsible-person label, the title of the worker whose id matches
 * the account state's responseBleId, and a right arrow. A tap calls selectWorker and leaves the
 * choice to the caller. The title is resolved on each composition against the shared
 * GlobalScope.workers list, so it shows that list's contents at that moment.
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

internal class WorkerCardContent(
    val selectWorker: () -> Unit,
    val state: AccountsState.AccountState?,
) {

    @Composable
    fun invoke(cardScope: ColumnScope) {
        // Because rippleClickable comes after padding, the click area is the region inside the
        // insets, not the outer margin.
        Row(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.margin_20dp),
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                )
                .rippleClickable { selectWorker() }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.responsible_person),
                fontFamily = googleSansFamily,
                style = textNormal14()
            )

            // Looks up the first worker whose id equals responseBleId. If the list is empty,
            // nothing matches, or the title is null, the check string is shown instead. weight(1f)
            // gives this text the width left over after the label and the icon, and TextAlign.End
            // on one line keeps it against the arrow.
            Text(
                text = GlobalScope.workers.firstOrNull { it.id == state?.responseBleId }?.title
                    ?: stringResource(R.string.check),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_8dp))
                    .weight(1f),
                color = colorResource(R.color.blue),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = textNormal14()
            )
            // Placed after the weighted text, the arrow keeps its intrinsic size at the row's end.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                contentDescription = "",
                tint = colorResource(R.color.gray_2)
            )
        }
    }
}
