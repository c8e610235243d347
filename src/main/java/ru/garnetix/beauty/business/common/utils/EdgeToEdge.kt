/*
 * Helpers for drawing behind the system bars. EdgeToEdge reads the status and navigation bar
 * heights from the platform's dimension resources, and the extension functions turn window insets
 * or those heights into view padding, margins or Compose spacers. The status bar height is divided
 * by density, while the navigation bar height is left as App.getDimen returns it, so callers
 * convert the two differently, as the two spacer composables show. A view keeps only one window
 * insets listener, so applying two of the inset helpers to the same view leaves only the last one
 * in effect.
 */
package ru.garnetix.beauty.business.common.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.compose.toFloatPx

object EdgeToEdge {
    val statusBarHeight: Int get() {
        // Looked up by name in the platform's resources; an id of 0 means the dimension is
        // missing, and the height is then 0.
        return App.appContext.resources.getIdentifier("status_bar_height", "dimen", "android").let {
            if (it > 0)
                (App.getDimen(it) / App.density).toInt()
            else 0
        }
    }

    /**
     * Unlike statusBarHeight, this value is not divided by density.
     */
    val navigationBarHeight: Int get() {
        return App.appContext?.resources?.getIdentifier("navigation_bar_height", "dimen", "android")
            .let {
                if (it != null && it > 0) App.getDimen(it) else 0
            }
    }
}

fun ViewGroup.applyClipToPadding(
    additionalBottomMargin: Int? = null,
    additionalTopMargin: Int? = null,
    horizontalMargin: Int? = null
) {
    // Lets scrolling content draw into the bottom padding, so items can scroll behind the
    // navigation bar while the last one can still rest above it.
    clipToPadding = false
    // Overwrites all four paddings. With horizontalMargin 16, additionalBottomMargin 8 and a
    // navigation bar height of 48, padding becomes 16, 0, 16, 56.
    setPadding(
        horizontalMargin ?: 0,
        additionalTopMargin ?: 0,
        horizontalMargin ?: 0,
        EdgeToEdge.navigationBarHeight + (additionalBottomMargin ?: 0),
    )
}

// The last seen visibility is kept in the view's tag, so the action runs only when it changes.
fun View.visibilityChanged(action: View.() -> Unit) =
    viewTreeObserver.addOnGlobalLayoutListener {
        val visibility = visibility
        // The tag is null until first set here, so the action also runs on the first layout pass
        // after registration.
        val tag = tag as Int?
        if (tag != visibility) {
            setTag(this.visibility)
            this.action()
        }
    }

fun View.applyNavigationBarInset() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Margins are assigned, not added, so margins given in the layout are overwritten on these
        // three sides.
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = insets.left
            bottomMargin = insets.bottom
            rightMargin = insets.right
        }
        // Insets are returned unconsumed so that child views still receive them.
        windowInsets
    }
}

fun View.applyStatusBarInset(horizontalMargin: Int? = null) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // A given horizontalMargin replaces the side inset instead of adding to it.
            leftMargin = horizontalMargin ?: insets.left
            topMargin = insets.top
            rightMargin = horizontalMargin ?: insets.right
        }
        windowInsets
    }
}

fun View.applyNavigationBarMargin(additionalBottomMargin: Int? = null, horizontalMargin: Int? = null) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = insets.left + (horizontalMargin ?: 0)
            bottomMargin = insets.bottom + (additionalBottomMargin ?: 0)
            rightMargin = insets.right + (horizontalMargin ?: 0)
        }
        windowInsets
    }
}

@Composable
fun StatusBarSpacing(margin: Dp? = null) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // statusBarHeight is already divided by density, so it is wrapped as Dp directly.
        Spacer(modifier = Modifier.height(Dp(EdgeToEdge.statusBarHeight.toFloat())))
        margin?.let {
            Spacer(modifier = Modifier.height(it))
        }
    }
}

@Composable
fun NavigationBarSpacing(margin: Dp? = null) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // navigationBarHeight is not divided by density, so it goes through toDp here.
        Spacer(modifier = Modifier.height(EdgeToEdge.navigationBarHeight.toDp()))
        margin?.let {
            Spacer(modifier = Modifier.height(margin))
        }
    }
}

fun View.imeVisible(): Boolean {
    val insets = ViewCompat.getRootWindowInsets(this)
    // Returns false when the view has no root insets, such as before it is attached to a window.
    return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())
}

fun Activity.changeStatusBarColor(color: Int, isLight: Boolean = true) {
    window.apply {
        // The window has to draw the bar backgrounds itself for statusBarColor to take effect.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // color is a resource id resolved with getColor. From API 35 on the color is not set, and
        // only the icon appearance below changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarColor = getColor(color)
        }
        // isLight true asks for dark status bar icons, suited to a light bar background.
        WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = isLight
    }
}
