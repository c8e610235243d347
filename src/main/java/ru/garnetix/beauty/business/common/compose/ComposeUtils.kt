package ru.garnetix.beauty.business.common.compose

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * A saveable state that starts over from [initial] whenever the caller passes a new one.
 */
@Composable
fun <T> rememberSaveableWithVolatileInitialValue(initial: T): MutableState<T> =
    rememberSaveable(initial) { mutableStateOf(initial) }

/** Pixels to dp. */
@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

/** Pixels to dp. */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

/** Pixels to dp. */
@Composable
@JvmName("pxToDp")
fun toDp(px: Int): Dp = px.toDp()

/** Pixels to dp. */
@Composable
fun floatToDp(px: Float): Dp = px.toDp()

/** Pixels as the float value of the same length in dp. */
@Composable
fun Int.toFloatPx(): Float = this / LocalDensity.current.density

/** Dp to pixels. */
@Composable
fun dpToPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

/**
 * True while the sheet is shown or on its way in or out.
 */
fun isBottomSheetShown(sheetState: SheetState): Boolean =
    sheetState.isVisible || sheetState.targetValue != sheetState.currentValue

/** The style of a link in an annotated string. */
fun TextStyle.toTextLinkStyles(): TextLinkStyles = TextLinkStyles(style = toSpanStyle())

/** The two segments of a two-way choice. */
enum class SegmentForSelection {
    LEFT, RIGHT
}

/** Sides a row can be swiped to. */
enum class SwipeSide {
    LEFT, RIGHT
}

/**
 * What the user may attach, with the MIME types offered for it.
 */
sealed class ContentType(val list: List<String>) {
    class IMAGE(mimeTypes: List<String> = listOf("image/jpeg", "image/png")) : ContentType(mimeTypes)
    class DOCUMENT(mimeTypes: List<String> = listOf("application/pdf")) : ContentType(mimeTypes)
    class CAMERA : ContentType(listOf("image/jpeg"))
}
