/*
 * Defines a closed set of intent values, each either a singleton object or a data class carrying
 * its payload, so a handler can match them exhaustively with a when expression.
 */
package ru.garnetix.beauty.business.feature_share.mvi

import android.net.Uri
import java.util.ArrayList
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.entity.Review

sealed class ShareIntent {

    /**
     * Both arguments are nullable, so whoever handles this intent must cope with a missing review
     * or window list.
     */
    data class Init(
        val review: Review?,
        val windows: ArrayList<BaseWindowElement>?
    ) : ShareIntent()

    data object Back : ShareIntent()
    data object EditText : ShareIntent()
    data object DoneText : ShareIntent()
    data object CancelText : ShareIntent()

    data class TextChange(val text: String): ShareIntent()
    data object DeleteText : ShareIntent()
    data object DeleteLogo : ShareIntent()
    data object ChangeMainItemColor : ShareIntent()

    data object LogoChange : ShareIntent()
    data object TextAlign : ShareIntent()
    data class WindowTranslation(val y: Float) : ShareIntent()

    data class ShowProgress(val show: Boolean): ShareIntent()
    data class Share(val bitmapUri: Uri?): ShareIntent()
    /**
     * Carries a list of URIs, unlike Share, which holds at most one nullable URI.
     */
    data class ShareList(val bitmaps: ArrayList<Uri>): ShareIntent()
    data class ChangeTool(val index: Int): ShareIntent()
    data class BackgroundSelect(val background: ShareState.Background) : ShareIntent()
}
