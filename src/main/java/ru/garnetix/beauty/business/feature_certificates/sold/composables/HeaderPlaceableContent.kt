/*
 * Builds the header of the sold-certificates screen as a composable function object: a filter
 * widget, a statistics section and a search field, stacked in a column below the status bar. All
 * displayed data comes from the SoldCertificatesState given at construction. User actions leave
 * only as SoldCertificatesIntent values passed to onIntent. While the user types, the search text
 * stays in local saveable state, so only a confirmed search reaches the intent handler.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.SearchInput
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesState

internal class HeaderPlaceableContent(
    private val state: SoldCertificatesState,
    private val onIntent: ((SoldCertificatesIntent) -> Unit),
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // statusBarsPadding keeps the content out from under the status bar, and the filter
            // adds a further 64 dp on top of that inset.
            Column(
                modifier = Modifier.statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isPeriodSet tells the widget whether the period from filterValues is currently
                // applied.
                FilterWidget(
                    modifier = Modifier.padding(top = 64.dp),
                    templatesList = state.filterValues.templatesForFilter,
                    period = state.filterValues.filterPeriod,
                    onIntent = onIntent,
                    isPeriodSet = state.filterValues.usePeriodFilter
                )

                Text(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_16dp)),
                    text = stringResource(R.string.statistics),
                    style = textMedium18(),
                )

                StatisticsWidget(stats = state.stats)

                Text(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_16dp)),
                    text = stringResource(R.string.sold_certificates),
                    style = textMedium18(),
                )

                // Typing only updates this local value and sends nothing. The list is searched
                // only when onDoneClicked sends OnSearchConfirm with the text at that moment.
                var searchText by rememberSaveableWithVolatileInitialValue("")
                SearchInput(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp)
                        ),
                    text = searchText,
                    onTextChanged = { searchText = it },
                    onDoneClicked = { text ->
                        onIntent.invoke(SoldCertificatesIntent.OnSearchConfirm(text))
                    },
                    hint = stringResource(R.string.search_by_certificate_number)
                )

                // A 16 dp gap closes the header below the search field.
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.margin_16dp))
                )
            }
        }
    }
}
