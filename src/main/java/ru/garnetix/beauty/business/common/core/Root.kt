package ru.garnetix.beauty.business.common.core

import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.base.ErrorView

/**
 * The hosting activity as the view models and fragments see it: progress, error view, messages,
 * fragment navigation and logout.
 */
interface Root {
    fun onBackClicked()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showProgressBar()
    fun hideProgressBar()
    fun showErrorView()
    fun hideErrorView()
    fun showMessage(message: String?)
    fun showMessage(resId: Int)
    fun showSnack(message: String)
    fun showSnack(resId: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)
    fun setOnErrorClick(listener: ErrorView.ErrorListener?)
    fun replaceFragment(fragment: Fragment)
    fun replaceFragmentWithoutStack(fragment: Fragment)
    fun showCfView()
    fun logout()
}
