/*
 * Walks every pager page and captures each one from the same graphics layer through saveBitmap
 * with the label "window". All the Uris are sent together in one ShareList intent, and the pager
 * is left on its last page.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.delay
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent

internal class ShareWindowsAction(
    private val pagerState: PagerState,
    private val graphicsLayer: GraphicsLayer,
    private val context: Context,
    private val onIntent: (ShareIntent) -> Unit,
) {
    suspend fun run() {
        val uris = mutableListOf<Uri>()
        // With zero pages no capture happens and an empty list is sent.
        for (i in 0 until pagerState.pageCount) {
            pagerState.scrollToPage(i)
            // The pause gives the newly shown page time to draw into the layer before it is
            // captured.
            delay(100)
            val bitmap =
                graphicsLayer
                    .toImageBitmap()
                    .asAndroidBitmap()
            val uri = saveBitmap(bitmap, context, "window")
            uris.add(uri)
        }

        // Делится как одним списком
        onIntent(ShareIntent.ShareList(uris))
    }
}
