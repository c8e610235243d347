/*
 * Shows a dropdown of actions for one deal, with the entries chosen by buildDealMenu from the
 * deal's publish and lifecycle statuses. The caller owns the expanded flag, and the menu only
 * reports dismissal through onDismiss. Each chosen entry first requests dismissal and then calls
 * its own action callback. A preview renders the menu for a published, active deal.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealMenuItem
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.buildDealMenu
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus

/** Выпадающее меню действий по акции. Состав режимов [buildDealMenu]. */
@Composable
fun DealActionsMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    publish: DealPublishStatus,
    lifecycle: DealLifecycleStatus,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onRepeat: () -> Unit,
    onArchive: () -> Unit,
    onRemove: () -> Unit,
) {
    // The remember is keyed on both statuses, so the item list is rebuilt only when one of them
    // changes and is reused across other recompositions.
    val items = remember(publish, lifecycle) { buildDealMenu(publish, lifecycle) }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        containerColor = colorResource(R.color.white_or_gray_06),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
    ) {
        // Entries appear in the same order as the list returned by buildDealMenu.
        items.forEach { item ->
            when (item) {
                // Every entry calls onDismiss before its action, so the caller can clear its
                // expanded state before handling the action.
                DealMenuItem.START -> DropdownMenuItem(
                    text = { Text("Запустить") },
                    onClick = { onDismiss(); onStart() },
                )
                DealMenuItem.STOP -> DropdownMenuItem(
                    text = { Text("Остановить") },
                    onClick = { onDismiss(); onStop() },
                )
                DealMenuItem.REPEAT -> DropdownMenuItem(
                    text = { Text("Повторить акцию") },
                    onClick = { onDismiss(); onRepeat() },
                )
                DealMenuItem.ARCHIVE -> DropdownMenuItem(
                    text = { Text("Перенести в архив") },
                    onClick = { onDismiss(); onArchive() },
                )
                // The trash entry is the only one drawn in the red color resource, which sets it
                // apart from the other actions.
                DealMenuItem.REMOVE -> DropdownMenuItem(
                    text = {
                        Text(
                            "Перенести в корзину",
                            color = colorResource(R.color.red),
                        )
                    },
                    onClick = { onDismiss(); onRemove() },
                )
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E)
@Composable
fun DealActionsMenuPreview() {
    // Because expanded is false, DropdownMenu opens no popup, so this preview shows only the
    // background.
    DealActionsMenu(
        expanded = false, onDismiss = {},
        publish = DealPublishStatus.PUBLISHED, lifecycle = DealLifecycleStatus.ACTIVE,
        onStart = {}, onStop = {}, onRepeat = {}, onArchive = {}, onRemove = {},
    )
}
