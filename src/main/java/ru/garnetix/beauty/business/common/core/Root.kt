package ru.garnetix.beauty.business.common.core

import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.base.ErrorView

/**
 * The host activity as its screens and view models see it (BaseActivity implements it).
 */
interface Root {
    fun onBackClicked()

    fun showProgressBar()
    fun hideProgressBar()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showErrorView()
    fun hideErrorView()
    fun setOnErrorClick(listener: ErrorView.ErrorListener?)

    fun showMessage(message: String?)
    fun showMessage(resId: Int)

    fun showSnack(resId: String)
    fun showSnack(resId: Int)
    fun showSnack(message: String?, button: String, callback: View.OnClickListener)

    fun replaceFragment(fragment: Fragment)
    fun replaceFragmentWithoutStack(fragment: Fragment)

    /** Opens the web check page. */
    fun showCfView()

    /** The session ended: back to the login. */
    fun logout() {}

    /** The project with this id changed and should be loaded again. */
    fun updateProject(projectId: Int) {}
}
