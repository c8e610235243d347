/*
 * Provides the composables that the history bottom sheet's navigation shows, and the pieces of a
 * manual message they use. HistoryMainRoute maps the nullable client id of the detail content to
 * openClient, calling it only for a non-null id. In HistoryMallingRoute a channel tap stores the
 * link's id in allMessageListener, shares the message when it is non-null and navigates to the
 * CHECK route. HistoryCheckRoute later reads that id for MarkAsSentManual on yes and pops back to
 * MAIN, while no pops one screen. The shared MutableState thus carries the chosen channel from one
 * route to the other.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState
import ru.garnetix.beauty.business.feature_notifications.R

// The routes of the history's sheets and the rows of a manual message, joined from the content
// classes beside them.

/** The selected notification (HistoryDetailContent). */
@Composable
internal fun AnimatedContentScope.HistoryMainRoute(
    state: HistoryState,
    sendIntent: (HistoryIntent) -> Unit,
    openClient: (Int) -> Unit,
    navController: NavHostController,
    entry: NavBackStackEntry,
) = HistoryDetailContent(state, sendIntent, { id -> id?.let(openClient) }, navController).invoke(this, entry)

/** The manual message of the selected notification: sending it, then the check. */
@Composable
internal fun HistoryMallingRoute(
    state: HistoryState,
    navController: NavHostController,
    share: (ManualMessage.Link, ManualMessage) -> Unit,
    dontSendMessage: (Int) -> Unit,
    allMessageListener: MutableState<Int>,
) = ManualMassage(
    state = state.manualMessages,
    onBack = { navController.popBackStack() },
    itemClick = { link, message ->
        allMessageListener.value = link.id
        message?.let { share(link, it) }
        navController.navigate(BottomSheetScreen.CHECK.route)
    },
    openCheck = { navController.navigate(BottomSheetScreen.CHECK.route) },
    dontSendMessage = dontSendMessage,
)

/** Asks whether the manual message went out; yes marks it sent through the chosen channel. */
@Composable
internal fun HistoryCheckRoute(
    state: HistoryState,
    sendIntent: (HistoryIntent) -> Unit,
    navController: NavHostController,
    allMessageListener: MutableState<Int>,
) = CheckMessageSending(
    state = state.manualMessages,
    clickYes = {
        state.selectedNotification?.let { sendIntent(HistoryIntent.MarkAsSentManual(it, allMessageListener.value)) }
        navController.popBackStack(BottomSheetScreen.MAIN.route, false)
    },
    clickNo = { navController.popBackStack() },
)

/** The client and text of a manual message. */
@Composable
internal fun MessageCardContent(message: ManualMessage?) {
    // A null message leaves both the client name and the text empty.
    Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.margin_12dp))) {
        Text(text = message?.client?.name.orEmpty(), fontFamily = googleSansFamily, style = textMedium16())
        Text(text = message?.text.orEmpty(), fontFamily = googleSansFamily, style = textNormal14())
    }
}

/**
 * Delegates to MessageCardContent, so both names draw the same card.
 */
@Composable
internal fun ManualMassageCardInfo(state: ManualMessage?) = MessageCardContent(state)

/** A channel to send the manual message through. */
@Composable
internal fun LazyItemScope.ManualMassageLink(
    item: ManualMessage.Link,
    state: ManualMessage?,
    itemClick: (ManualMessage.Link, ManualMessage?) -> Unit,
) = Column(horizontalAlignment = Alignment.CenterHorizontally) {
    // Coil loads the icon from item.icon. Only the 64dp image takes taps, and it passes the
    // message on even when that message is null.
    AsyncImage(
        model = item.icon,
        contentDescription = "",
        modifier = Modifier.size(64.dp).rippleClickable { itemClick(item, state) }
    )
    // A missing title shows as empty text, centred under the icon.
    Text(text = item.title.orEmpty(), fontFamily = googleSansFamily, textAlign = TextAlign.Center, style = textNormal12())
}

/** Copies the text, then asks whether it was sent. */
@Composable
internal fun LazyItemScope.ManualMassageOpenCheck(
    state: ManualMessage?,
    clipboardManager: ClipboardManager,
    context: Context,
    openCheck: (ManualMessage?) -> Unit,
) = Text(
    text = stringResource(R.string.title_copy),
    modifier = Modifier.rippleClickable {
        // With no message or no text the tap does nothing: no copy, no toast and no check.
        state?.text?.let { text ->
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
            // The clip is set before the toast and before openCheck, so the text is already copied
            // when the check appears.
            Toast.makeText(context, context.getString(R.string.copied_notification), Toast.LENGTH_SHORT).show()
            // In HistoryMallingRoute this only navigates to CHECK and leaves allMessageListener
            // unchanged, so a yes there marks the message with the id it already holds.
            openCheck(state)
        }
    },
    fontFamily = googleSansFamily,
    style = textNormal12()
)

/**
 * Passes the message id to dontSendMessage; a tap with no message does nothing. The click sits
 * before the 12dp padding, so the padded area is tappable too.
 */
@Composable
internal fun ManualMassageDontSend(state: ManualMessage?, dontSendMessage: (Int) -> Unit) = Text(
    text = stringResource(R.string.dont_send),
    modifier = Modifier.fillMaxWidth().rippleClickable { state?.let { dontSendMessage(it.id) } }
        .padding(dimensionResource(R.dimen.margin_12dp)),
    fontFamily = googleSansFamily,
    style = textMedium16().copy(color = colorResource(R.color.red))
)
