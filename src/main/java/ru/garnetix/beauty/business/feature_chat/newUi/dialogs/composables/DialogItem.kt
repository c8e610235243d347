/*
 * Draws one row of the dialogs list, taken as list[index], showing the name, a one-line preview of
 * the last message and an unread badge. A plain click goes straight to the openChat callback. A
 * long click is sent as a DialogsIntent to the dialogs screen's handler instead.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsIntent

/**
 * One dialog row: a click opens the chat, a long click toggles its pin.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DialogItem(
    list: List<Dialog>,
    index: Int,
    openChat: (Dialog) -> Unit,
    sendIntent: (DialogsIntent) -> Unit
) {
    // index must lie within list; otherwise list[index] throws IndexOutOfBoundsException during
    // composition.
    val dialog = list[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { openChat(dialog) },
                onLongClick = { sendIntent(DialogsIntent.OnFavoriteClick(dialog)) }
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the texts the width left over, so the badge keeps its size and long
        // text is ellipsized before it.
        Column(modifier = Modifier.weight(1f)) {
            // A null dialogName shows as an empty line; a long name is cut to one line ending in
            // an ellipsis.
            Text(
                text = dialog.dialogName.orEmpty(),
                style = textMedium16(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null message or null text gives an empty grey preview line.
            Text(
                text = dialog.message?.text.orEmpty(),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Only a positive count shows the badge, so 3 shows "3" while 0 or a negative value shows
        // nothing.
        if (dialog.badges > 0) {
            Badge(text = dialog.badges.toString())
        }
    }
}
