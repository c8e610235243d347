/*
 * Builds a Material Snackbar on the held view and shows it at once; the resource form resolves its
 * text through App first.
 */
package ru.garnetix.beauty.business.common.core.snack

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.beauty.business.common.App

/**
 * Snackbars over [view]; with no view nothing is shown.
 */
class SnackBehavior(private val view: View?) : SnackBehaviorInterface {

    override fun showSnack(text: String?) {
        val v = view ?: return
        // A null text still shows a snackbar, just an empty one, and this plain form always uses
        // the long duration.
        Snackbar.make(v, text ?: "", Snackbar.LENGTH_LONG).show()
    }

    override fun showSnack(resId: Int) = showSnack(App.getStr(resId))

    override fun showSnack(text: String?, actionText: String, listener: View.OnClickListener, whichSnack: Int) {
        val v = view ?: return
        Snackbar.make(v, text ?: "", whichSnack)
            .setAction(actionText, listener)
            .show()
    }
}
