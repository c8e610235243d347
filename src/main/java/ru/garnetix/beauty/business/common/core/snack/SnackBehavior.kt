package ru.garnetix.beauty.business.common.core.snack

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.beauty.business.common.App

/**
 * Shows snackbars on the given view; with no view (the layout lacks it) nothing is shown.
 */
class SnackBehavior(private val view: View?) : SnackBehaviorInterface {

    override fun showSnack(message: String?) {
        if (view == null || message.isNullOrEmpty()) return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showSnack(resId: Int) = showSnack(App.getStr(resId))

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (view == null || message.isNullOrEmpty()) return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(button, callback).show()
    }
}
