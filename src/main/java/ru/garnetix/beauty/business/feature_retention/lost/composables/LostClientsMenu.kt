/*
 * Renders the row-action dropdown for a lost-clients list entry. It first builds an ordered list
 * of actions, leaving out call and write when there is no phone, then draws one menu item per
 * action. Each item asks the menu to close through onDismiss and then runs its own callback. The
 * caller only has to own the expanded flag and handle the chosen action.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R

/**
 * Контекстное меню для элемента списка «Потерянные клиенты».
 * Действия: записать, позвонить и написать (если есть телефон), редактировать, удалить.
 */
@Composable
fun LostClientsActionsMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onCreateAppointment: () -> Unit,
    onCall: () -> Unit,
    onWrite: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    hasPhone: Boolean,
) {
    // Insertion order is the on-screen order. With hasPhone true the menu shows five items: create
    // appointment, call, write, edit, delete. With hasPhone false it shows three: create
    // appointment, edit, delete.
    val actions = buildList {
        add(Action.CREATE_APPOINTMENT)
        // Call and write are added or skipped together, so either both contact actions appear or
        // neither does.
        if (hasPhone) {
            add(Action.CALL)
            add(Action.WRITE)
        }
        add(Action.EDIT)
        add(Action.DELETE)
    }

    // Visibility depends only on expanded. onDismissRequest fires on an outside tap or back press,
    // and the caller must then set expanded to false for the menu to close.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        containerColor = colorResource(R.color.white_or_gray_06),
    ) {
        // The when has a branch for each of the five actions, but only actions placed in the list
        // above produce an item.
        actions.forEach { action ->
            when (action) {
                Action.CREATE_APPOINTMENT -> {
                    // The remember is keyed on both lambdas, so the same click handler survives
                    // recompositions until either callback changes. onDismiss runs before the
                    // action, so the close request is issued first.
                    val onClick = remember(onDismiss, onCreateAppointment) {
                        {
                            onDismiss()
                            onCreateAppointment()
                        }
                    }
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = "Записать"
                            )
                        },
                        onClick = onClick
                    )
                }

                Action.CALL -> {
                    val onClick = remember(onDismiss, onCall) {
                        {
                            onDismiss()
                            onCall()
                        }
                    }
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.customers_client_contact_call)
                            )
                        },
                        onClick = onClick
                    )
                }

                Action.WRITE -> {
                    val onClick = remember(onDismiss, onWrite) {
                        {
                            onDismiss()
                            onWrite()
                        }
                    }
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.customers_client_contact_write)
                            )
                        },
                        onClick = onClick
                    )
                }

                Action.EDIT -> {
                    val onClick = remember(onDismiss, onEdit) {
                        {
                            onDismiss()
                            onEdit()
                        }
                    }
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.lost_clients_action_edit)
                            )
                        },
                        onClick = onClick
                    )
                }

                // Only the delete label is tinted red7, which sets it apart from the other items.
                Action.DELETE -> {
                    val onClick = remember(onDismiss, onDelete) {
                        {
                            onDismiss()
                            onDelete()
                        }
                    }
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.lost_clients_action_delete),
                                color = colorResource(R.color.red7)
                            )
                        },
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Calls the menu with no-op callbacks and hasPhone true, so the action list holds all five
 * entries.
 */
@Composable
fun LostClientsActionsMenuPreview() {
    LostClientsActionsMenu(
        expanded = false,
        onDismiss = {},
        onCreateAppointment = {},
        onCall = {},
        onWrite = {},
        onEdit = {},
        onDelete = {},
        hasPhone = true,
    )
}
