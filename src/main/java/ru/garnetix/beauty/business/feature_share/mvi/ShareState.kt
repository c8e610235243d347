/*
 * Holds the state of a share screen that places a review on a selectable background. It offers
 * seven default backgrounds and flags for which panels are shown. Since showClose and windowsPages
 * are var, they can change without copy().
 */
package ru.garnetix.beauty.business.feature_share.mvi

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_share.R

/**
 * The default background is read from the backgrounds argument at construction. It takes
 * backgrounds[2], the id 3 entry, so a custom list shorter than three entries with no explicit
 * background throws IndexOutOfBoundsException.
 */
data class ShareState(
    val backgrounds: List<Background> = listOf(
        Background(id = 1, iconResId = R.drawable.ic_rs_background),
        Background(id = 2, iconResId = R.drawable.ic_rs_color),
        Background(
            id = 3,
            iconResId = R.drawable.background_1_mini,
            backgroundResId = R.drawable.background_share_1
        ),
        Background(
            id = 4,
            iconResId = R.drawable.background_2_mini,
            backgroundResId = R.drawable.background_share_2
        ),
        Background(
            id = 5,
            iconResId = R.drawable.background_3_mini,
            backgroundResId = R.drawable.background_share_3
        ),
        Background(
            id = 6,
            iconResId = R.drawable.background_4_mini,
            color = Color.White
        ),
        Background(
            id = 7,
            iconResId = R.drawable.background_5_mini,
            color = Color.Black
        ),
    ),
    val logoType: Int = 0,

    val review: Review? = null,

    val background: Background = backgrounds[2],
    val mainItemLight: Boolean = true,

    val y: Float = 0f,

    val textDone: Boolean = false,
    val textAlign: TextAlign = TextAlign.Center,
    val reviewText: String = "",

    val showLogo: Boolean = false,
    val showBackground: Boolean = false,
    val showText: Boolean = false,
    var showClose: Boolean = false,
    var windowsPages: ArrayList<ArrayList<BaseWindowElement>>? = null,

    ) {
    /**
     * In the defaults, ids 3–5 set backgroundResId, ids 6–7 set color, and ids 1–2 set neither.
     * Because color is var, mutating it changes equals and hashCode.
     */
    data class Background(
        val id: Int = 0,
        val iconResId: Int,
        val backgroundResId: Int? = null,
        var color: Color? = null,
        val bitmap: Uri? = null
    )
}
