/*
 * Renders, inside a lazy list item, a copy icon with a caption under it. Tapping the icon reads
 * the message at the pager's current page, and only when that message has text does it hand the
 * text to the supplied clipboard, show a toast and navigate with the supplied controller.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Copy button: puts the text of the currently shown message on the clipboard,
 * shows a toast and navigates to the "check" screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.CustomBottomSheetCopyItem(
    data: ManualNotificationsResponse.Data,
    pagerState: PagerState,
    clipboard: ClipboardManager,
    context: Context,
    navController: NavHostController
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_manual_copy),
            contentDescription = "",
            modifier = Modifier
                .size(64.dp)
                .rippleClickable {
                    // The pager's page index doubles as the list index, so page 2 reads
                    // messages[2]; messages must be non-null and hold an entry for every page the
                    // pager can show.
                    val message = data.messages?.get(pagerState.currentPage)
                    val text = message!!.text
                    // A message with null text ends the click here: nothing is copied, no toast
                    // appears and no navigation happens.
                    if (text != null) {
                        // "text" is only the clip's label; the message text is the content that
                        // gets copied.
                        val clip: ClipData = ClipData.newPlainText(
                            "text",
                            text
                        )
                        // Replaces whatever the primary clip held before.
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            context,
                            context.getString(R.string.copied_notification),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Runs after the toast is shown; the "check" route must exist in the
                        // controller's navigation graph.
                        navController.navigate("check")
                    }
                }
        )
        // The caption is offset below the icon by the margin_8dp dimension and centered under it.
        Text(
            text = stringResource(R.string.title_copy),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal12()
        )
    }
}
