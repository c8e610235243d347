/*
 * Contract a screen offers its view model: progress and messages, fragment navigation, fragment
 * results, snacks and error views. In BaseScreenDialog, results travel through sendSignal as
 * fragment results.
 */
package ru.garnetix.beauty.business.common.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.core.error.RestError

interface BaseView {
    fun showProgressBar()
    fun hideProgressBar()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showMessage(message: String?)
    fun showMessage(resId: Int)
    /**
     * With the default false, BaseScreenDialog shows the dialog through parent's child manager.
     */
    fun showDialog(fragment: DialogFragment, useCurrentManager: Boolean = false)
    fun startIntent(intent: Intent)

    fun mviForward(fragment: Fragment, withParent: Boolean = true)

    fun mviBack(resultCode: String? = null, bundle: Bundle? = null)

    /**
     * In BaseScreenDialog this overload closes the dialog only when dismiss is true, independent
     * of whether a result was sent.
     */
    fun mviBack(resultCode: String? = null, bundle: Bundle? = null, dismiss: Boolean = false)

    fun mviNavigateUpTo(
        destination: Class<out Fragment>,
        resultCode: String? = null,
        bundle: Bundle? = null,
        inclusive: Boolean = false
    )

    fun replaceFragment(fragment: Fragment)
    fun replaceFragment(fragment: Fragment, animate: Boolean)

    fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View)
    fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>)

    fun openWebView(link: String, code: Int? = null)

    fun showSnack(message: String)
    fun showSnack(message: Int)

    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
    fun showError(error: RestError?)

    fun showGlobalError(restError: RestError?)
    fun hideErrorView()
    fun showErrorView()

    /**
     * dismiss defaults to true, so a bare sendSignal call both posts the result and closes a
     * BaseScreenDialog.
     */
    fun sendSignal(signal: String, args: Bundle, dismiss: Boolean = true)
}
