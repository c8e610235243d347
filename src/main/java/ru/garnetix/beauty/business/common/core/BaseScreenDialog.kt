/*
 * Full-screen dialog base that hosts child fragments in R.id.container and wires a view model to
 * itself. Once the view exists it creates the snack helper, finds the toolbar and attaches the
 * view model before calling init, and onStart and onStop are forwarded to the same view model.
 * Child fragments swap on childFragmentManager with back-stack names equal to the simple class
 * name, while results leave the dialog as fragment results on the activity's manager. Progress,
 * error-view and snack calls go to the hosting activity and are skipped when it is absent or of
 * another type.
 */
package ru.garnetix.beauty.business.common.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.transition.MaterialContainerTransform
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.error.RestError
import ru.garnetix.beauty.business.common.core.snack.SnackBehavior
import ru.garnetix.beauty.business.common.core.snack.SnackBehaviorInterface
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

abstract class BaseScreenDialog : BaseDialog(), BaseDialogView {

    /**
     * Null until onViewCreated runs, so snack calls made before then show nothing.
     */
    private var snack: SnackBehaviorInterface? = null

    var toolbar: Toolbar? = null

    abstract fun getTitle(): String

    abstract fun getViewModel(): BaseViewModel<*>

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        snack = SnackBehavior(requireView())

        toolbar = requireView().findViewById(R.id.toolbar_actionbar)

        toolbar?.setNavigationOnClickListener { closeDialog() }

        toolbar?.title = getTitle()

        // The hosting context must implement Root, or this cast throws; setRoot and setView must
        // come before init so init can reach both.
        @Suppress("UNCHECKED_CAST")
        (getViewModel() as BaseViewModel<BaseView>).apply {
            setRoot(this@BaseScreenDialog.context as Root)
            setView(this@BaseScreenDialog)
            init()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // A transparent, untitled window at full size that touches outside it do not cancel; the
        // empty RelativeLayout is only the initial content.
        return Dialog(requireContext(), R.style.Theme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * useCurrentManager false shows the dialog on parent's child manager rather than this dialog's
     * own.
     */
    override fun showDialog(fragment: DialogFragment, useCurrentManager: Boolean) {
        if (useCurrentManager) {
            fragment.show(childFragmentManager, DialogFragment::class.java.simpleName)
        } else {
            fragment.show(parent.childFragmentManager, DialogFragment::class.java.simpleName)
        }
    }

    override fun startIntent(intent: Intent) {
        requireContext().startActivity(intent)
    }

    override fun mviForward(fragment: Fragment, withParent: Boolean) {
    }

    /**
     * The signal is sent with dismiss false so that closing depends only on this method's dismiss
     * flag; with dismiss true and no result code, the dialog still closes.
     */
    override fun mviBack(resultCode: String?, bundle: Bundle?, dismiss: Boolean) {
        resultCode?.let { code ->
            bundle?.let { args ->
                sendSignal(code, args, false)
            }
        }
        if (dismiss) dismiss()
    }

    override fun sendSignal(signal: String, args: Bundle, dismiss: Boolean) {
        // Posted on the activity's supportFragmentManager, so only listeners registered there
        // under the same signal key receive args.
        requireActivity().supportFragmentManager.setFragmentResult(signal, args)
        if (dismiss) dismiss()
    }

    override fun onStart() {
        super.onStart()
        getViewModel().onStart()
    }

    override fun onStop() {
        super.onStop()
        getViewModel().onStop()
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun openWebView(link: String, code: Int?) {
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, link) }
    }

    /**
     * Entries from replaceFragment and replaceFragmentWithTransition are named with the simple
     * class name, which the Class overload passes.
     */
    fun popBackStackInclusive(name: String) {
        childFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(className: Class<*>) {
        popBackStackInclusive(className.simpleName)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        childFragmentManager.beginTransaction().apply {
            // Animations apply only when a fragment is already stacked; with backStackEntryCount 0
            // the first fragment appears without animation even if animate is true.
            if (childFragmentManager.backStackEntryCount >= 1 && animate) {
                setCustomAnimations(
                    R.anim.tr_child_up,
                    R.anim.tr_exit_left,
                    R.anim.tr_parent_back,
                    R.anim.tr_child_back
                )
            }
            // The tag is the full class name here, while the back-stack name on the next line is
            // the simple name that popBackStackInclusive expects.
            replace(R.id.container, fragment, fragment.javaClass.name)
            addToBackStack(fragment.javaClass.simpleName)
            // Commits even after state is saved, so the transaction may be lost if the dialog's
            // state is later restored.
            commitAllowingStateLoss()
        }
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        replaceFragmentWithTransition(fragment, listOf(transitionView))
    }

    /**
     * Each view is matched by its own transitionName, so views without one cannot take part in the
     * shared-element animation.
     */
    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
        fragment.sharedElementEnterTransition = MaterialContainerTransform()

        childFragmentManager.beginTransaction().apply {
            transitionListView.forEach { view ->
                addSharedElement(view, view.transitionName)
            }
            // Unlike replaceFragment, the tag here is the simple class name, so a tag lookup must
            // use the form matching the method that added the fragment.
            replace(R.id.container, fragment, fragment.javaClass.simpleName)
            addToBackStack(fragment.javaClass.simpleName)
            commitAllowingStateLoss()
        }
    }

    override fun showSnack(message: String) {
        // The snack is shown only when the dialog is attached to a BaseActivity and onViewCreated
        // has already created the helper.
        if (activity != null && requireActivity() is BaseActivity) {
            snack?.showSnack(message)
        }
    }

    /**
     * Resolves the resource through App.getStr and reuses the string overload with its checks.
     */
    override fun showSnack(message: Int) = showSnack(App.getStr(message))

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && requireActivity() is BaseActivity) {
            snack?.showSnack(message, button, callback)
        }
    }

    override fun showError(error: RestError?) {
        App.showToast(error?.message)
    }

    override fun showGlobalError(restError: RestError?) {
        // When activity is null, the ?. chain stops, so nothing is shown; an attached activity
        // that is not a BaseActivity is skipped as well.
        if (activity == null || activity is BaseActivity) {
            activity?.findViewById<ErrorView>(R.id.view_error)?.setError(restError)
        }
    }

    /**
     * Null when detached or when the activity is not a Root, which turns the progress and
     * error-view calls below into no-ops.
     */
    private val root: Root?
        get() = activity as? Root

    override fun showProgressBar() {
        root?.showProgressBar()
    }

    override fun hideProgressBar() {
        root?.hideProgressBar()
    }

    override fun showProgressDialog() {
        root?.showProgressDialog()
    }

    override fun hideProgressDialog() {
        root?.hideProgressDialog()
    }

    override fun showMessage(message: String?) {
        App.showToast(message)
    }

    override fun showMessage(resId: Int) {
        App.showToast(resId)
    }

    override fun hideErrorView() {
        root?.hideErrorView()
    }

    override fun showErrorView() {
        root?.showErrorView()
    }
}
