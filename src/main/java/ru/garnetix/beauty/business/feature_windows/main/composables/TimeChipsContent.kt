/*
 * Emits one text label, in list order, for each selected SlotItem into the caller's FlowRow, and
 * nothing for unselected items. Each label is the item's toString passed through
 * Dates.toInternationalTime with true, drawn in textNormal14 with tabular digits.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates

@Composable
internal fun FlowRowScope.TimeChipsContent(
    items: ArrayList<SlotItem>,
) {
    repeat(items.size) { index ->
        val item = items[index]

        if (item.selected) {
            Text(
                modifier = Modifier.padding(
                    start = (if (
                        item.toString().contains("P", ignoreCase = true)
                    ) {
                        // An item whose string contains P in either case gets a 1dp start inset;
                        // every other item gets none.
                        1
                    } else 0)
                        .dp
                ),
                text = buildAnnotatedString {
                    // tabular digits keep the time labels aligned
                    withStyle(SpanStyle(fontFeatureSettings = "tnum")) {
                        append(Dates.toInternationalTime(item.toString(), true))
                    }
                },
                style = textNormal14().copy(),
            )
        }
    }
}
