/*
 * Snapshots the graphics layer as an Android bitmap, passes it to saveBitmap with the label
 * "review", and sends the returned Uri in a Share intent.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent

internal class ShareReviewBitmapAction(
    private val graphicsLayer: GraphicsLayer,
    private val onIntent: (ShareIntent) -> Unit,
    private val context: Context,
) {
    suspend fun run() {
        // toImageBitmap suspends while it renders the layer, which is why run is a suspend
        // function.
        val bitmap =
            graphicsLayer
                .toImageBitmap()
                .asAndroidBitmap()
        val uri = saveBitmap(bitmap, context, "review")
        onIntent(ShareIntent.Share(uri))
    }
}
