/*
 * Shows a paged list of selectable deal services grouped by category title, with a sticky header
 * over each group and rounded corners only on each group's outer edges. Rows come from the current
 * paging snapshot. An entry in overridesById with the same id replaces the paged item, so changed
 * values such as selection appear without reloading. A separate pass over every paged index reads
 * each item so the paging source keeps loading, and a spacer ends the list.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_deals.services_in_use.composables.ServiceHeader
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.SelectableDealServiceUi

@Composable
fun ServicesList(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<SelectableDealServiceUi>,
    overridesById: Map<Long, SelectableDealServiceUi>,
    onItemClick: (SelectableDealServiceUi) -> Unit
) {
    val pagedItems = lazyPagingItems.itemSnapshotList.items
    // Regrouping runs only when the snapshot or the overrides change. The linked map keeps groups
    // in the order their first item appears, and blank titles are grouped under "-".
    val groupedItems = remember(pagedItems, overridesById) {
        linkedMapOf<String, MutableList<SelectableDealServiceUi>>().apply {
            pagedItems.forEach { base ->
                val item = overridesById[base.id] ?: base
                getOrPut(item.category.title.ifBlank { "-" }) { mutableListOf() }.add(item)
            }
        }
    }
    // Header order follows the paged items only, so an override that changes an item's title does
    // not add a new header here.
    val categories = remember(pagedItems) {
        pagedItems
            .map { it.category.title.ifBlank { "-" } }
            .distinct()
    }

    LazyColumn(modifier) {
        categories.forEach { category ->
            val services = groupedItems[category].orEmpty()
            // A group can be empty when overrides have moved all of its items to another title.
            // Skipping it avoids a header with no rows.
            if (services.isEmpty()) return@forEach

            // The prefix keeps header keys apart from the id-based keys of the rows and paging
            // triggers.
            stickyHeader(key = "header_$category") {
                ServiceHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.color_window))
                        .padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
                    header = category
                )
            }

            itemsIndexed(
                items = services,
                key = { _, item -> "${item.id}_${item.name}" },
                contentType = { _, _ -> "service" }
            ) { index, item ->
                val shape = groupItemShape(index, services.size)
                // Remembering the lambda keeps the same instance across recompositions while the
                // item and callback are unchanged, which lets the row skip recomposition.
                val onClick = remember(item, onItemClick) { { onItemClick(item) } }
                SelectableDealServiceItem(
                    modifier = Modifier
                        .clip(shape)
                        .background(colorResource(id = R.color.white)),
                    serviceName = item.name,
                    serviceCost = item.price,
                    hasCostFrom = item.isFloatingPrice,
                    serviceTime = item.time,
                    hasTimeFrom = item.isFloatingTime,
                    employeesCount = item.employeesCount,
                    isSelected = item.isSelected,
                    onItemClick = onClick
                )
            }
        }

        // Reading each paged item lets the paging source load further pages
        items(
            count = lazyPagingItems.itemCount,
            key = lazyPagingItems.itemKey { it.id },
            contentType = { "paging-trigger" }
        ) { index ->
            lazyPagingItems[index]
        }

        // The fixed spacer leaves 16dp of empty space below the last row.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun groupItemShape(index: Int, itemCount: Int): RoundedCornerShape {
    val radius = dimensionResource(id = R.dimen.card_corner_radius_12dp)
    // A single-item group is checked first, so its one row gets all four corners rounded rather
    // than only the top pair.
    return when {
        itemCount == 1 -> RoundedCornerShape(radius)
        index == 0 -> RoundedCornerShape(
            topStart = radius,
            topEnd = radius
        )

        index == itemCount - 1 -> RoundedCornerShape(
            bottomStart = radius,
            bottomEnd = radius
        )

        else -> RoundedCornerShape(0.dp)
    }
}
