/*
 * Lists three notification states, each carrying a Compose Color built from an ARGB hex literal.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.entry

import androidx.compose.ui.graphics.Color

enum class TypeNotification(var color: Color) {
    SENDED(color = Color(0xFF08A580)),
    FAILED(color = Color(0xFFEF4059)),
    WAITING(color = Color(0xFFFFA136))

}
