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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.error.RestError
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

/**
 * Bottom sheet whose view model is bound in onViewCreated, as BaseAppFragment binds its own. The
 * sheet's behaviour (state, dragging, full screen, transparent background) is set through the
 * setters before it is shown.
 */
abstract class BaseBottomDialog : BottomSheetDialogFragment(), BaseDialogView {

    abstract val viewModel: BaseViewModel<*>

    open val title: String = ""

    open var isToolbar: Boolean = false

    private var currentState: Int? = null
    private var draggable: Boolean? = null
    private var fullScreen = false
    private var transparent = false
    private var canceledOnTouchOutside: Boolean? = null

    override fun getContext(): BaseActivity? = activity as BaseActivity?

    open fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }

    fun setCurrentState(state: Int) {
        currentState = state
        applyBehavior()
    }

    fun setDraggable(value: Boolean) {
        draggable = value
        applyBehavior()
    }

    fun setFullScreen(value: Boolean) {
        fullScreen = value
        applyBehavior()
    }

    fun setTransparent(value: Boolean) {
        transparent = value
        applyBehavior()
    }

    fun setCanceledOnTouchOutside(value: Boolean) {
        canceledOnTouchOutside = value
        dialog?.setCanceledOnTouchOutside(value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            canceledOnTouchOutside?.let { setCanceledOnTouchOutside(it) }
            setOnShowListener { applyBehavior() }
        }
    }

    /**
     * Applies the stored settings to the sheet once its dialog exists; settings made earlier wait
     * until it is shown.
     */
    private fun applyBehavior() {
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        val sheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (transparent) {
            sheet?.setBackgroundColor(Color.TRANSPARENT)
            sheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (fullScreen) {
            sheet?.layoutParams = sheet?.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        val behavior = sheetDialog.behavior
        if (fullScreen) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        currentState?.let { behavior.state = it }
        draggable?.let { behavior.isDraggable = it }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel as BaseViewModel<BaseView>
        model.setRoot(activity as Root?)
        model.setView(this)
        model.init()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun showProgressBar() {
        context?.showProgressBar()
    }

    override fun hideProgressBar() {
        context?.hideProgressBar()
    }

    override fun showProgressDialog() {
        context?.showProgressDialog()
    }

    override fun hideProgressDialog() {
        context?.hideProgressDialog()
    }

    override fun showMessage(message: String?) = App.showToast(message)

    override fun showMessage(resId: Int) = showMessage(App.getStr(resId))

    override fun showDialog(fragment: DialogFragment, useCurrentManager: Boolean) {
        fragment.show(if (useCurrentManager) childFragmentManager else parentFragmentManager, fragment.javaClass.simpleName)
    }

    override fun startIntent(intent: Intent) {
        context?.startActivity(intent)
    }

    override fun mviForward(fragment: Fragment, withParent: Boolean) {
        context?.replaceFragment(fragment)
        dismiss()
    }

    /**
     * Signals without dismissing, then dismisses according to the flag.
     */
    override fun mviBack(resultCode: String?, bundle: Bundle?, dismiss: Boolean) {
        resultCode?.let { code ->
            bundle?.let { args -> sendSignal(code, args, false) }
        }
        if (dismiss) dismiss()
    }

    /**
     * Listeners must be registered on the activity's fragment manager to receive this.
     */
    override fun sendSignal(signal: String, args: Bundle, dismiss: Boolean) {
        requireActivity().supportFragmentManager.setFragmentResult(signal, args)
        if (dismiss) dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        context?.replaceFragment(fragment)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        context?.replaceFragment(fragment, animate)
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) = replaceFragment(fragment)

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) = replaceFragment(fragment)

    override fun openWebView(link: String, code: Int?) {
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, link) }
    }

    override fun showSnack(message: String) {
        context?.showSnack(message)
    }

    override fun showSnack(message: Int) = showSnack(App.getStr(message))

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        context?.showSnack(message, button, callback)
    }

    override fun showError(error: RestError?) = showMessage(error?.message)

    override fun showGlobalError(restError: RestError?) = showError(restError)

    override fun hideErrorView() {}

    override fun showErrorView() {}
}
