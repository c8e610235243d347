/*
 * Draws a "select all" row for the notification-history filters, with a label and a switch bound
 * to two shared states. Turning the switch on marks every filter in the list as selected. Turning
 * it off only clears the flag and leaves each filter's own selection as it was.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.utils.FilterListItemData

/**
 * The caller owns both states and this class writes to them, so other composables that read them
 * see the changes.
 */
internal class FiltersItemSwitchContent(
    private val selectAll: MutableState<Boolean>,
    private val stateFilter: MutableState<List<FilterListItemData>>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        //Кнопка "Выбрать все"
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.select_all),
                fontFamily = googleSansFamily,
                style = textMedium16()
            )

            // The switch shows the value of selectAll, so it stays checked until something sets
            // that state back to false.
            SwitchView(
                checked = selectAll.value,
                onCheckedChange = { checked ->
                    selectAll.value = checked

                    if (checked) {
                        // Copies every item with isSelected set to true into a new list, so the
                        // state change is observed.
                        stateFilter.value = stateFilter.value.map {
                            it.copy(isSelected = true)
                        }
                    }
                }
            )
        }
    }

}
