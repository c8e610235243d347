/*
 * Small helpers: saving a Bitmap to the device media store, observing whether the soft keyboard is
 * showing, and clamping or rotating Offsets. The Offset functions are pure math with no shared
 * state, while keyboardAsState ties a view-tree listener to the composition's lifetime.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.IOException
import ru.garnetix.beauty.business.common.utils.DateUtil
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Degrees-to-radians factor; for example, 90 * ROTATION_CONST is about 1.5708.
 */
internal const val ROTATION_CONST = (PI / 180).toFloat()

internal fun Bitmap.saveBitmap(context: Context, prefix: String): Uri {
	// The title is the prefix, an underscore and a DateUtil timestamp, with an empty description;
	// a null result from insertImage becomes an IOException.
	val uri: String = MediaStore.Images.Media.insertImage(
		context.contentResolver,
		this,
		prefix + "_" + DateUtil.createFullUnixDateTime(System.currentTimeMillis()),
		""
	) ?: throw IOException("Image could not be inserted into the media store")
	return Uri.parse(uri)
}

@Composable
fun keyboardAsState(): State<Boolean> {
	val view = LocalView.current
	val isImeVisible = remember { mutableStateOf(false) }
	val windowInfoForKey = LocalWindowInfo.current

	// Track IME visibility on every pre-draw pass of the view tree
	DisposableEffect(windowInfoForKey) {
		val listener = ViewTreeObserver.OnPreDrawListener {
			isImeVisible.value = ViewCompat.getRootWindowInsets(view)
				?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
			// Returning true lets the pending draw go ahead.
			true
		}
		view.viewTreeObserver.addOnPreDrawListener(listener)

		onDispose {
			view.viewTreeObserver.removeOnPreDrawListener(listener)
		}
	}
	// Reading isImeVisible.value here makes composition recompose when the listener changes it.
	return rememberUpdatedState(isImeVisible.value)
}

/**
 * Only the first bound that matches is clamped per call, so an offset that is too far left and too
 * low gets only x fixed. With objectWidth 100 and maxX 1000, an x of -80 becomes -50 and an x of
 * 980 becomes 950; integer division makes a width of 101 use 50.
 */
internal fun Offset.normalizeBounds(maxX: Int, maxY: Int, objectHeight: Int, objectWidth: Int): Offset =
	when {
		x < -objectWidth / 2 -> Offset((-objectWidth / 2).toFloat(), y)
		x > maxX - objectWidth / 2 -> Offset((maxX - objectWidth / 2).toFloat(), y)
		y < -objectHeight / 2 -> Offset(x, (-objectHeight / 2).toFloat())
		y > maxY - objectHeight / 2 -> Offset(x, (maxY - objectHeight / 2).toFloat())
		else -> this
	}

/**
 * Rotates the point about the origin by angle degrees; for example, (1, 0) at 90 gives roughly (0,
 * 1).
 */
internal fun Offset.normilizeRotate(
	angle: Float,
	useX: Boolean = true,
	useY: Boolean = true
): Offset {
	val cosinA = cos(angle * ROTATION_CONST)
	val sinA = sin(angle * ROTATION_CONST)
	var newX = x * cosinA - y * sinA
	var newY = x * sinA + y * cosinA
	// Turning one axis off restores only that coordinate; the other coordinate is still computed
	// from both original values.
	if (!useX) newX = x
	if (!useY) newY = y
	return Offset(newX, newY)
}
