package ru.garnetix.beauty.business.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import ru.garnetix.beauty.business.common.App

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtil {

    /** Shows the keyboard for the view that has the focus. */
    @JvmStatic
    @JvmOverloads
    fun showKeyboard(context: Context = App.appContext) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val focused = (context as? Activity)?.currentFocus
        if (focused != null) imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Hides the keyboard; an activity's focused view (or its window) gives the window token. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val activity = context as? Activity ?: return
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
