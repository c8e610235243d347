/*
 * Shows a bottom sheet of manual notifications that are ready to send. It appears only while the
 * message list has entries and switches between a collapsed header and an expanded view. One local
 * flag, showAll, drives both states: tapping the card sets it, and tapping the dimmed backdrop or
 * the close icon clears it. A pager with one page per message reports its current page back
 * through sendIntent. The expanded content receives that pager, a nav controller, the clipboard
 * manager, the selected-channel state and the caller's item, delay and skip callbacks unchanged.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notifications.R

@Composable
fun CustomBottomSheet(
    state: ManualNotificationsResponse.Data,
    itemClick: (ManualMessage.Link, ManualMessage) -> Unit,
    dontSendMessage: (Int, ArrayList<Int>) -> Unit,
    delayMessage: (Int, ArrayList<Int>) -> Unit,
    sendIntent: (NotificationDashBoardIntent) -> Unit,
) {

    // Created outside the inner AnimatedVisibility, so the same controller instance survives while
    // the expanded content is removed on collapse and added again on expand.
    val controller = rememberNavController()
    // False means only the header row is shown; the backdrop and the expanded content both depend
    // on this flag.
    var showAll by remember {
        mutableStateOf(false)
    }

    // One source is shared by both clickables, and both pass indication = null, so neither the
    // backdrop nor the card shows a press ripple.
    val source = remember {
        MutableInteractionSource()
    }
    // The count lambda reads state.messages each time it is asked, so a null list gives zero
    // pages. The header text below shows this same count.
    val pagerState = rememberPagerState(pageCount = { state.messages?.size ?: 0 })
    // Starts at index 0. It is held here rather than in the expanded content, so the selected
    // value outlives that content being disposed on collapse.
    val selectedChanel = remember { mutableIntStateOf(0) }
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Looked up on each recomposition and passed down to the expanded content.
    val manager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // Restarts whenever the pager settles on a different page, and also runs once on first
    // composition with page 0, so the caller learns which message is current. getOrNull skips
    // sending when the index is past the end, for example after the list shrinks.
    LaunchedEffect(key1 = pagerState.currentPage) {
            state.messages?.getOrNull(pagerState.currentPage)?.let {
                sendIntent(NotificationDashBoardIntent.SetCurrentMessage(it))
            }
        }

    // isNullOrEmpty hides the whole sheet, backdrop included, for both a null list and an empty
    // list. Appearance and removal slide vertically.
    AnimatedVisibility(visible = !state.messages.isNullOrEmpty(), enter = slideInVertically(), exit = slideOutVertically()) {
        Box(
            // When expanded, a dimmed backdrop that collapses the sheet on tap
            modifier = if (showAll) Modifier
                .fillMaxSize()
                .background(
                    colorResource(id = R.color.black).copy(alpha = 0.3F)
                )
                .clickable(interactionSource = source, indication = null) {
                    showAll = false
                }
            else Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.transparent))
        ) {
            // The card is pinned to the bottom of the full-size box. Its own clickable takes taps
            // on the card, so only taps outside it reach the backdrop's collapse handler.
            Box(
                modifier = Modifier
                    .clickable(interactionSource = source, indication = null) {
                        showAll = true
                    }
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.color_card),
                        RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.margin_12dp),
                            topEnd = dimensionResource(
                                id = R.dimen.margin_12dp
                            )
                        )
                    )
            ) {
                // The whole column, header included, scrolls together, so expanded content taller
                // than the screen stays reachable.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxWidth()
                ) {
                    Box(
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.margin_16dp),
                            )
                            .fillMaxWidth()
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_settings),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.margin_20dp))
                                .align(Alignment.CenterStart),
                            tint = colorResource(id = R.color.gray_2)
                        )
                        Column(
                            modifier = Modifier
                                .align(alignment = Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.notification_sending),
                                fontFamily = googleSansFamily,
                                style = textMedium16(),

                                )
                            // pageCount is the format argument, so with three messages the string
                            // resource is formatted with 3, and with a null list it is formatted
                            // with 0.
                            Text(
                                text = String.format(
                                    stringResource(id = R.string.ready_for_sending),
                                    pagerState.pageCount
                                ),
                                fontFamily = googleSansFamily,
                                style = textNormal14()
                            )
                        }
                        // The close icon exists only in the expanded state. It clears the same
                        // flag as a tap on the backdrop.
                        if (showAll) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .rippleClickable {
                                        showAll = false
                                    }
                                    .size(
                                        dimensionResource(
                                            id = R.dimen.margin_16dp
                                        )
                                    ),
                                tint = colorResource(id = R.color.gray_2)
                            )
                        }
                    }

                    // Expands downward under the header when showAll is set and shrinks away when
                    // it is cleared. The call returns something that is then invoked with the
                    // AnimatedVisibilityScope as this.
                    AnimatedVisibility(visible = showAll, enter = expandVertically(), exit = shrinkVertically()) {
                        CustomBottomSheetNavContent(
                            controller,
                            pagerState,
                            state,
                            itemClick,
                            manager,
                            context,
                            delayMessage,
                            dontSendMessage,
                            sendIntent,
                            selectedChanel
                        )(this)
                    }

                }
            }
        }
    }

}

/**
 * Renders the sheet with a default Data instance and no-op callbacks; the trailing lambda stands
 * in for sendIntent. Whether anything shows depends on the messages that Data holds by default.
 */
@Preview
@Composable
fun PreviewCustomBottomSheet() {
    val state = ManualNotificationsResponse.Data()
    CustomBottomSheet(state = state, { _, _ -> }, { _, _ -> }, { _, _ -> }) {

    }
}
