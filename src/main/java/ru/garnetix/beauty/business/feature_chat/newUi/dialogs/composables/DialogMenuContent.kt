/*
 * Builds a two-entry menu for one dialog: a pin or unpin label, a separator, then a red delete
 * label. Both entries share the same close-then-send path. On click, the handler first sets the
 * caller's showMenu state to false, then passes a DialogsIntent to sendIntent, so the menu is
 * hidden before the intent is handled. Each handler is remembered with sendIntent and dialog as
 * keys, so it is rebuilt only when one of those changes.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsIntent

/**
 * Must be called from a ColumnScope, such as a dropdown menu's content. It nests its own Column,
 * so the two entries stack vertically inside it.
 */
@Composable
private fun ColumnScope.DialogMenuContent(
    sendIntent: (DialogsIntent) -> Unit,
    dialog: Dialog,
    showMenu: MutableState<Boolean>
) {
    Column {
        // The label follows dialog.isFavorite: a favorite dialog shows chat_unpin and any other
        // shows chat_pin. One handler serves both cases, since the intent it sends carries the
        // dialog itself.
        Text(
            text = stringResource(
                id = if (dialog.isFavorite) {
                    R.string.chat_unpin
                } else {
                    R.string.chat_pin
                }
            ),
            style = textNormal16(),
            modifier = Modifier
                .rippleClickable(
                    onClick = remember(sendIntent, dialog) { pinClick(sendIntent, dialog, showMenu) }
                )
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_4dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp)
                )
        )

        // The entry paddings mirror each other around this separator. The pin entry has 12dp below
        // it and the delete entry has 12dp above it, while each has 4dp at the outer edge of the
        // menu.
        Separator()

        // Uses the same 16sp text style as the pin entry, with only the color swapped to red.
        Text(
            text = stringResource(id = R.string.delete),
            style = textNormal16().copy(
                color = colorResource(id = R.color.red)
            ),
            modifier = Modifier
                .rippleClickable(
                    onClick = remember(sendIntent, dialog) { deleteClick(sendIntent, dialog, showMenu) }
                )
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_12dp),
                    bottom = dimensionResource(id = R.dimen.margin_4dp)
                )
        )
    }
}

/**
 * Closes the menu, then pins or unpins the dialog as a long click on its row does.
 */
private fun pinClick(
    sendIntent: (DialogsIntent) -> Unit,
    dialog: Dialog,
    showMenu: MutableState<Boolean>
): () -> Unit = {
    showMenu.value = false
    sendIntent(DialogsIntent.OnFavoriteClick(dialog))
}

/**
 * Closes the menu, then leaves the dialog on the server, which drops it from the list.
 */
private fun deleteClick(
    sendIntent: (DialogsIntent) -> Unit,
    dialog: Dialog,
    showMenu: MutableState<Boolean>
): () -> Unit = {
    showMenu.value = false
    sendIntent(DialogsIntent.RemoveDialog(dialog.id, false))
}
