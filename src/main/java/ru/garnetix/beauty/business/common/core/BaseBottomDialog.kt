/*
 * Gives bottom sheet dialogs a shared base that wires a view model to the sheet and passes the
 * view's UI calls to the host activity. Sheet options set through the setters are stored, applied
 * at once when the dialog exists, and applied again to the Material sheet view in onStart, so they
 * may be set before or after showing. onViewCreated binds root and view and calls init, while
 * onStart and onStop forward to the view model. Progress, the error view and fragment replacement
 * go to the activity as Root; messages go to toasts or to a snackbar on the sheet's view.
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
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.error.RestError
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.core.snack.SnackBehavior
import ru.garnetix.beauty.business.common.core.snack.SnackBehaviorInterface
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.remote.RemoteConfig
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

/**
 * Bottom sheet dialog whose view model is bound in onViewCreated and follows onStart/onStop.
 * Subclasses give the content in onCreateView and set the sheet up in onCreate with
 * setTransparent, setFullScreen, setDraggable, setCurrentState and setCanceledOnTouchOutside.
 */
abstract class BaseBottomDialog : BottomSheetDialogFragment(), BaseDialogView {

    /**
     * Cast in onViewCreated to a view model of BaseView, so its type argument must accept this
     * dialog.
     */
    abstract val viewModel: BaseViewModel<*>

    open var isToolbar: Boolean = false

    open val title: String = ""

    private var snack: SnackBehaviorInterface? = null

    private var transparent = false
    private var fullScreen = false
    private var draggable = true
    private var canceledOnTouchOutside = true
    /**
     * Null leaves the state to the behavior. A set value wins over the expanded state of full
     * screen in onStart.
     */
    private var currentState: Int? = null

    /** The sheet's own background is cleared, so only the content's background shows. */
    fun setTransparent(transparent: Boolean) {
        this.transparent = transparent
    }

    /** The sheet fills the screen and opens expanded. */
    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    /** Shows the sheet on the given manager; subclasses that need their own tag override this. */
    open fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)

    /**
     * behavior() is null before the dialog is created, so then only the stored flag counts and
     * onStart applies it.
     */
    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
        behavior()?.isDraggable = draggable
    }

    /** One of the BottomSheetBehavior.STATE_* values. */
    fun setCurrentState(state: Int) {
        currentState = state
        behavior()?.state = state
    }

    /**
     * Stored as well, since onCreateDialog and onStart apply it to each new dialog.
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /**
     * Looks up the sheet container that the Material BottomSheetDialog puts in its layout; it is
     * null before the dialog exists.
     */
    private fun sheet(): FrameLayout? =
        dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)

    private fun behavior(): BottomSheetBehavior<FrameLayout>? = sheet()?.let { BottomSheetBehavior.from(it) }

    /**
     * Applies the stored flag to each dialog this fragment creates.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    /**
     * SnackBehavior is tied to the content view, so snacks show only after this point; before it,
     * showSnack does nothing.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        snack = SnackBehavior(requireView())

        // The host context must implement Root. Root and view are set before init.
        @Suppress("UNCHECKED_CAST")
        (viewModel as BaseViewModel<BaseView>).apply {
            setRoot(this@BaseBottomDialog.context as? Root)
            setView(this@BaseBottomDialog)
            init()
        }
    }

    /**
     * Runs each time the sheet starts. The background is cleared if transparent, and for full
     * screen the height becomes MATCH_PARENT and the state expanded with collapsing skipped.
     * currentState is applied last so it overrides that state, and the view model's onStart
     * follows.
     */
    override fun onStart() {
        super.onStart()
        sheet()?.let { sheet ->
            if (transparent) sheet.background = ColorDrawable(Color.TRANSPARENT)
            if (fullScreen) {
                sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            }
            BottomSheetBehavior.from(sheet).apply {
                isDraggable = draggable
                if (fullScreen) {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                currentState?.let { state = it }
            }
        }
        (dialog as? BottomSheetDialog)?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun closeDialog() {
        dismiss()
    }

    open fun closeDialog(code: Int) {
        dismiss()
    }

    /**
     * Read from the activity, while the view model's root comes from the context. Both are null
     * when the host is not a Root, and every call through root then does nothing.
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

    /**
     * With the default false, the dialog goes to this sheet's parent manager.
     */
    override fun showDialog(fragment: DialogFragment, useCurrentManager: Boolean) {
        val manager = if (useCurrentManager) childFragmentManager else parentFragmentManager
        fragment.show(manager, DialogFragment::class.java.simpleName)
    }

    override fun startIntent(intent: Intent) {
        requireContext().startActivity(intent)
    }

    override fun mviForward(fragment: Fragment, withParent: Boolean) {
    }

    /**
     * Signals without dismissing, then dismisses according to the flag.
     */
    override fun mviBack(resultCode: String?, bundle: Bundle?, dismiss: Boolean) {
        // The signal is sent only when both the code and the bundle are non-null. Dismissing comes
        // after the signal is sent.
        resultCode?.let { code ->
            bundle?.let { args ->
                sendSignal(code, args, false)
            }
        }
        if (dismiss) dismiss()
    }

    /**
     * Listeners must be registered on the activity's fragment manager to receive this.
     */
    override fun sendSignal(signal: String, args: Bundle, dismiss: Boolean) {
        // Results go through the activity's manager, not this sheet's parent manager.
        requireActivity().supportFragmentManager.setFragmentResult(signal, args)
        if (dismiss) dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        root?.replaceFragment(fragment)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        root?.replaceFragment(fragment)
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        root?.replaceFragment(fragment)
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
        root?.replaceFragment(fragment)
    }

    override fun openWebView(link: String, code: Int?) {
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, link) }
    }

    override fun showSnack(message: String) {
        snack?.showSnack(message)
    }

    /**
     * Resolves the string resource and shows it through the String overload.
     */
    override fun showSnack(message: Int) = showSnack(App.getStr(message))

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        snack?.showSnack(message, button, callback)
    }

    /**
     * Only the error's message is shown, as a toast.
     */
    override fun showError(error: RestError?) {
        App.showToast(error?.message)
    }

    override fun showGlobalError(restError: RestError?) {
        // Looks up the error view in the activity's layout; nothing happens if the activity or the
        // view is missing.
        activity?.findViewById<ErrorView>(R.id.view_error)?.setError(restError)
    }

    override fun hideErrorView() {
        root?.hideErrorView()
    }

    override fun showErrorView() {
        root?.showErrorView()
    }

    /**
     * The sheets that listen to the error view get the DNS retry as BaseAppFragment gives it to
     * fragments: on success the clients are rebuilt and the sheet reloads.
     */
    fun onGetNewDns() {
        (activity as? BaseActivity)?.let {
            // Progress is shown before the DNS request and hidden first thing in its callback,
            // whatever the result.
            showProgressBar()
            RemoteConfig.getInstance(it).run(object : RemoteConfig.DnsCallback {
                override fun onResult(success: Boolean) {
                    hideProgressBar()
                    if (success) {
                        // On success the default API host is set from the repository's DNS and the
                        // clients are rebuilt before any reload, so the reload uses them.
                        Api.updateDefault(Repository.getInstance().dns)
                        RetrofitManager.initClients()
                        if (this@BaseBottomDialog is ErrorView.ErrorListener) {
                            // The reload runs only if the sheet is still added and has a view,
                            // since the callback can come after the sheet was dismissed.
                            if (isAdded && view != null) (this@BaseBottomDialog as ErrorView.ErrorListener).onReloadView()
                        }
                    } else showGlobalError(RestErrorFactory.createDnsError(true))
                }
            })
        }
    }
}
