/*
 * Declares the snackbar calls a screen makes: plain text, a string resource, or text with one
 * action button whose duration defaults to long.
 */
package ru.garnetix.beauty.business.common.core.snack

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows messages as snackbars over a screen's view.
 */
interface SnackBehaviorInterface {
    fun showSnack(text: String?)

    fun showSnack(resId: Int)

    fun showSnack(
        text: String?,
        actionText: String,
        listener: View.OnClickListener,
        whichSnack: Int = Snackbar.LENGTH_LONG
    )
}
