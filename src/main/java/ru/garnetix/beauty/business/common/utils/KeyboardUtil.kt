package ru.garnetix.beauty.business.common.utils

import android.app.Activity
import android.content.Context
import ru.garnetix.beauty.business.common.App

/**
 * The soft keyboard helpers of App under the name the screens call them by.
 */
object KeyboardUtil {

    fun hideKeyboard(activity: Activity?) = App.hideKeyboard(activity)

    fun showKeyboard(context: Context? = App.appContext) = App.showKeyboard(context)
}
