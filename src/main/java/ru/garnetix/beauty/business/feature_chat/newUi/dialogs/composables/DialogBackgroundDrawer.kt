/*
 * Fills the whole draw area with gray at 7% alpha, as a reusable (DrawScope) -> Unit draw lambda.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private object DialogBackgroundDrawer : (DrawScope) -> Unit {
    override operator fun invoke(drawBehind: DrawScope) {
        drawBehind.drawRect(color = Color.Gray.copy(alpha = 0.07f))
    }
}
