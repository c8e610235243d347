package ru.garnetix.beauty.business.common.core.snack

import android.view.View

interface SnackBehaviorInterface {
    fun showSnack(message: String?)
    fun showSnack(resId: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
}
