/*
 * Draws one row of a filter list inside a lazy list: the filter's title on the left and, on the
 * right, a summary of its selected values followed by an arrow. The class holds the filter groups,
 * a click callback and an optional observed filter state, and invoke is called once per index from
 * a LazyItemScope. Tapping a row passes that index's FiltersData to the callback. Whether a
 * separator follows a row depends on the size of the observed state, not on items.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FiltersData

class FilterItemContent(
    private val items: List<FiltersData>,
    private val onClickFilter: (FiltersData) -> Unit,
    private val filters: State<List<FiltersData>?>?,
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int,
    ) {
        // The index must lie within items, otherwise List.get throws IndexOutOfBoundsException.
        val data = items[index]
        // Keyed on both the callback and the data, so the same lambda instance is kept across
        // recompositions while neither key changes, and is rebuilt when either does.
        val clickFilter = remember(onClickFilter, data) {
            { onClickFilter(data) }
        }
        Column(
            modifier = Modifier
                .rippleClickable {
                    clickFilter.invoke()
                },
            verticalArrangement = Arrangement.Center
        ) {
            // The padding is 12dp on every side, and SpaceBetween pushes the title to the start
            // and the summary with its arrow to the end.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_12dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = data.value,
                    style = textMedium16(),
                    fontFamily = googleSansFamily
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Summary: the single selected value, a count of selected values, or the "all" label
                    val countItemChecked = data.listValue.count { it.isSelected }
                    when {
                        // The count is zero or more, so this branch means at least one value of
                        // the group is selected.
                        countItemChecked != 0 -> {

                            // With two or more selected, R.string.checked serves as a format
                            // pattern filled with the count as text. For example, 3 selected
                            // values put "3" into the pattern.
                            if (countItemChecked != 1) {
                                Text(
                                    text = String.format(stringResource(R.string.checked), countItemChecked.toString()),
                                    style = textNormal16(),
                                    fontFamily = googleSansFamily
                                )
                            } else {
                                // first cannot throw here, because the count was exactly 1.
                                val value = data.listValue.first { it.isSelected }.value
                                Text(
                                    text = value,
                                    style = textNormal16(),
                                    fontFamily = googleSansFamily
                                )
                            }
                        }

                        else -> {
                            // With nothing selected, the label is chosen by the group's name. A
                            // name other than these three shows no summary text, leaving only the
                            // arrow.
                            when(data.name){
                                "notification_types" -> {
                                    Text(
                                        text = stringResource(R.string.notification_all_type),
                                        style = textNormal16(),
                                        fontFamily = googleSansFamily
                                    )
                                }
                                "notification_statuses" -> {
                                    Text(
                                        text = stringResource(R.string.notification_all_statuses),
                                        style = textNormal16(),
                                        fontFamily = googleSansFamily
                                    )
                                }
                                "notification_channels" -> {
                                    Text(
                                        text = stringResource(R.string.notification_all_chanels),
                                        style = textNormal16(),
                                        fontFamily = googleSansFamily
                                    )
                                }
                            }

                        }
                    }
                    // The arrow is drawn in every case, whatever the selection, 8dp after the
                    // summary and tinted gray.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_9dp_x_16dp),
                        contentDescription = "",
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                        tint = colorResource(id = R.color.gray_2)
                    )
                }
            }
            // A separator goes under each row whose index is below the last index of the observed
            // filters. With 3 filters, rows 0 and 1 get one (2 > 0, 2 > 1) and row 2 does not. A
            // null state or null value gives -1, so no row gets a separator.
            if ((filters?.value?.size ?: 0) - 1 > index)
                Separator()
        }
    }
}
