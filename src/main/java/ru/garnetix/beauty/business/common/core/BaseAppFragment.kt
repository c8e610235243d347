/*
 * Base fragment that binds a BaseViewModel to its screen and passes screen-wide UI work (toolbar,
 * snackbars, progress, error view) on to the hosting BaseActivity, which getContext returns. The
 * lifecycle hooks follow a fixed order: onCreate restores saved state into the view model,
 * onViewCreated gives it root and view and then calls init, and onStart/onStop bracket the view
 * model and the error listener. Navigation replaces fragments in R.id.container of
 * childFragmentManager, tagging and back-stacking each entry by its simple class name, and the pop
 * and navigate-up methods look entries up by that name. Results travel down the fragment tree by
 * recursive walks over each level's fragments, either to one target class or to every descendant.
 */
package ru.garnetix.beauty.business.common.core

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.transition.MaterialContainerTransform
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.error.RestError
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.remote.RemoteConfig
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.KeyboardUtil

abstract class BaseAppFragment : Fragment(), BaseView {

  /**
   * Supplied by subclasses and read as early as onCreate through onRestoreState, so it must be
   * available before the view exists.
   */
  abstract val viewModel: BaseViewModel<*>

  /**
   * Read in onResume to show or hide the toolbar; onCreate resets it to true, so a subclass must
   * change it after super.onCreate.
   */
  var toolbarEnabled: Boolean = true

  // The setter in the call form that many screens use.
  @JvmName("setToolbarEnabledValue") fun setToolbarEnabled(enabled: Boolean) {
    toolbarEnabled = enabled
  }

  fun setNavigationIcon(icon: Drawable?) {
    // The toolbar belongs to the host activity; nothing happens while the fragment is detached and
    // context is null.
    context?.toolbar?.navigationIcon = icon
  }

  fun setNavigationIconTint(tint: Int) {
    context?.toolbar?.navigationIcon?.setTint(tint)
  }

  /**
   * Returns this fragment only when a subclass implements ErrorView.ErrorListener, otherwise null.
   */
  private fun getOnErrorClick(): ErrorView.ErrorListener? {
    if (this is ErrorView.ErrorListener) {
      return this
    }
    return null
  }

  private fun setOnErrorClick(errorListener: ErrorView.ErrorListener?) {
    // Only a BaseActivity host receives the listener, through its Root interface; with any other
    // host the call does nothing.
    if (activity != null && activity is BaseActivity)
      (activity as Root).setOnErrorClick(errorListener)
  }

  override fun onStart() {
    super.onStart()
    // The view model hears onStart before the fragment registers itself as the host's error
    // listener; onStop undoes both.
    viewModel.onStart()
    if (this is ErrorView.ErrorListener) {
      setOnErrorClick(this)
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every return to the front: the drawer is disabled, toolbar and status bar colours
    // are reset, and title and subtitle are cleared, so a subclass must set its own title after
    // super.onResume.
    disableDrawer()
    context?.let { context?.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
    context?.let { context?.setStatusBarColor(Extensions.getClr(it, R.color.color_status_bar)) }
    context?.let { context?.setToolbarColor(Extensions.getClr(it, R.color.color_toolbar)) }
    context?.let {
      it.setSubTitle("")
      it.setCurrentTitle("")
      it.setToolbarVisibility(toolbarEnabled)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // Saved state reaches the view model before the view exists; a first creation skips this
      // step.
      onRestoreState(savedInstanceState)
    }
    setHasOptionsMenu(true)
    toolbarEnabled = true
  }

  @Suppress("UNCHECKED_CAST")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The unchecked cast lets this fragment be passed as the view whatever type the model
    // declares; root and view are set before init so that init can use both.
    val model = viewModel as BaseViewModel<BaseView>
    model.setRoot(context as Root?)
    model.setView(this)
    model.init()
  }

  fun hideToolbarIcon() = setNavigationIcon(null)

  fun showIcon() = setNavigationIcon(App.getDrwbl(R.drawable.ic_arrow_navigation))

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Needs a BaseActivity host, since the cast is not null-safe.
    val activity = activity as BaseActivity
    val manager = childFragmentManager
    val fragments = activity.getFragments(manager)
    viewModel.onSaveState(outState)
    // Each non-null child is stored under its simple class name as the bundle key.
    fragments.filterNotNull().forEach { manager.putFragment(outState, it.javaClass.simpleName, it) }
  }

  override fun showDialog(fragment: DialogFragment, useCurrentManager: Boolean) {
    if (useCurrentManager) {
      // The tag is the simple name of DialogFragment itself, the same for every dialog; without a
      // parent and with useCurrentManager false, nothing is shown.
      fragment.show(childFragmentManager, DialogFragment::class.java.simpleName)
    } else parent?.childFragmentManager?.let {
      fragment.show(it, DialogFragment::class.java.simpleName)
    }
  }

  open fun onRestoreState(savedState: Bundle) {
    viewModel.restore(savedState)
  }

  override fun mviBack(resultCode: String?, bundle: Bundle?, dismiss: Boolean) {
    // A result goes out only when both the code and the bundle are non-null; the parent's child
    // back stack is popped either way.
    resultCode?.let {
      if (bundle == null) return@let
      sendSignal(resultCode, bundle)
    }
    parent?.popBackStack()
  }

  override fun sendSignal(signal: String, args: Bundle, dismiss: Boolean) {
      // Goes through the activity's FragmentResult API, so listeners registered on
      // supportFragmentManager under the key signal receive args.
      requireActivity().supportFragmentManager.setFragmentResult(signal, args)
  }

  override fun onPause() {
    super.onPause()
    // Hides the soft keyboard whenever the screen leaves the foreground.
    context?.let { KeyboardUtil.hideKeyboard(it) }
  }

  override fun onStop() {
    super.onStop()
    // After the view model stops, the activity's ErrorView loses its listener, undoing the
    // registration from onStart.
    viewModel.onStop()
    (context?.findViewById<View>(R.id.view_error) as ErrorView?)?.setErrorListener(null)
  }

  /**
   * Not added to the back stack, so back does not return to the replaced fragment;
   * commitAllowingStateLoss also commits after state has been saved.
   */
  open fun replaceFragmentWithoutStack(fragment: Fragment) {
    childFragmentManager.beginTransaction()
      .replace(R.id.container, fragment, fragment.javaClass.simpleName)
      .commitAllowingStateLoss()
  }

  /**
   * Calls the overload with animation on.
   */
  override fun replaceFragment(fragment: Fragment) = replaceFragment(fragment, true)

  override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) =
    replaceFragmentWithTransition(fragment, listOf(transitionView))

  override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
    // Each shared view must have a transitionName, which is used as its shared-element name in the
    // new fragment.
    fragment.sharedElementEnterTransition = MaterialContainerTransform()
    childFragmentManager.beginTransaction()
      .apply {
        transitionListView.forEach { view -> addSharedElement(view, view.transitionName) }
      }
      .replace(R.id.container, fragment, fragment.javaClass.simpleName)
      .addToBackStack(fragment.javaClass.simpleName)
      .commitAllowingStateLoss()
  }

  override fun replaceFragment(fragment: Fragment, animate: Boolean) {
    childFragmentManager.beginTransaction()
      .apply {
        // The four animations are enter, exit, pop-enter and pop-exit, in that order.
        if (childFragmentManager.backStackEntryCount >= 0 && animate) setCustomAnimations(
          R.anim.tr_child_up,
          R.anim.tr_exit_left,
          R.anim.tr_parent_back,
          R.anim.tr_child_back
        )
      }
      .replace(R.id.container, fragment, fragment.javaClass.simpleName)
      .addToBackStack(fragment.javaClass.simpleName)
      .commitAllowingStateLoss()
  }

  override fun openWebView(link: String, code: Int?) {
    context?.let {
      // The request code picks the overload; the context is cast to Activity to launch the custom
      // tab.
      if (code != null) GoogleTabsUtils.openGoogleTabs(it as Activity, link, code)
      else GoogleTabsUtils.openGoogleTabs(it as Activity, link)
    }
  }

  override fun mviBack(resultCode: String?, bundle: Bundle?) {
    resultCode?.let {
      // A null bundle becomes an empty one, so with code "x" and no bundle every BaseAppFragment
      // under the parent gets onReceiveResult("x", empty Bundle).
      val arguments = bundle ?: Bundle()
      val parent = parent
      parent?.sendResultToChildFragments(resultCode, arguments)
    }
    // Pops the parent's child back stack, removing the screen that holds this fragment.
    parent?.popBackStack()
  }

  override fun mviNavigateUpTo(
    destination: Class<out Fragment>,
    resultCode: String?,
    bundle: Bundle?,
    inclusive: Boolean
  ) {
    resultCode?.let {
      val arguments = bundle ?: Bundle()
      val parent = parent
      parent?.sendResultToChildFragments(resultCode, arguments)
    }
    // Back-stack entries carry simple class names, so the destination is matched by its simple
    // name.
    val fragmentTag = destination.simpleName
    // Works on the parent's child manager when there is a parent, otherwise on this fragment's
    // own.
    val parent =
      parent?.childFragmentManager
        ?: childFragmentManager

    val backStack = mutableListOf<String?>()
    for (i in 0 until parent.backStackEntryCount) {
      backStack.add(parent.getBackStackEntryAt(i).name)
    }

    // With the stack [A, B, C] and destination B, the stack becomes [A, B], or [A] when inclusive
    // is true; if B is absent, one entry is popped.
    when (backStack.contains(fragmentTag)) {
      true -> {
        parent.popBackStack(fragmentTag, if(inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
      }

      false -> {
        this.parent?.popBackStack() ?: parent.popBackStack()
      }
    }
  }

  override fun mviForward(fragment: Fragment, withParent: Boolean) {
    when (withParent) {
      // With withParent true the fragment replaces the parent's container content; without a
      // parent nothing happens.
      true -> parent?.replaceFragment(fragment)
      false -> replaceFragment(fragment)
    }
  }

  /**
   * Shows the error's message as a toast.
   */
  override fun showError(error: RestError?) = showMessage(error?.message)

  override fun showGlobalError(restError: RestError?) {
    // The error is shown in the activity's view_error, the same view the error listener is
    // attached to in onStart.
    if (activity != null && activity is BaseActivity) {
      (context?.findViewById<View>(R.id.view_error) as ErrorView?)?.setError(restError)
    }
  }

  override fun showMessage(message: String?) = App.showToast(message)

  override fun showMessage(resId: Int) = showMessage(App.getStr(resId))

  override fun showSnack(message: String) {
    // Snackbars are shown only when the host is a BaseActivity.
    if (activity != null && activity is BaseActivity) (activity as Root).showSnack(message)
  }

  override fun showSnack(message: Int) = showSnack(App.getStr(message))

  override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
    if (activity != null && activity is BaseActivity) {
      (activity as Root).showSnack(message, button, callback)
    }
  }

  override fun startIntent(intent: Intent) {
    context?.startActivity(intent)
  }

  /**
   * Every context?. call in this class therefore reaches the host activity; a host that is not a
   * BaseActivity makes this cast throw.
   */
  override fun getContext(): BaseActivity? = activity as BaseActivity?

  open val parent: BaseAppFragment?
    get() = parentFragment as BaseAppFragment?

  open fun enableDrawer() {
    (context as? DrawerImpl)?.enableDrawer()
  }

  /**
   * Does nothing unless the host implements DrawerImpl.
   */
  open fun disableDrawer() {
    (context as? DrawerImpl)?.disableDrawer()
  }

  fun clearBackStack() {
    try {
      // Popping the first entry inclusively and immediately empties the whole child back stack.
      if (childFragmentManager.backStackEntryCount != 0) {
        val entry = childFragmentManager.getBackStackEntryAt(0)
        childFragmentManager.popBackStackImmediate(
          entry.id,
          FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
      }
    } catch (e: IllegalStateException) {
      // An IllegalStateException, which popBackStackImmediate throws after state is saved, is
      // printed and swallowed.
      e.printStackTrace()
    }
  }

  /**
   * Compared to the entry name as given; the Class overload passes the simple class name.
   */
  fun popBackStackInclusive(name: String) {
    childFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }

  fun popBackStackInclusive(className: Class<*>) {
    popBackStackInclusive(className.simpleName)
  }

  fun popBackStack(name: String) {
    // Flag 0 keeps the named entry on top and pops only the entries above it.
    childFragmentManager.popBackStack(name, 0)
  }

  fun popBackStack() {
    childFragmentManager.popBackStack()
  }

  fun popBackStack(className: Class<*>) {
    popBackStack(className.simpleName)
  }

  /**
   * Both public overloads begin the search at this fragment's own child manager.
   */
  fun sendResultToTarget(target: Class<*>, request: Int, result: Int, data: Intent?) =
    sendResultToTarget(target, null, request, result, data)

  fun sendResultToTarget(target: String, request: Int, result: Int, data: Intent?) =
    sendResultToTarget(target, null, request, result, data)

  open fun sendResultToChilds(requestCode: Int, resultCode: Int, data: Intent?) =
    sendResultToChilds(null, requestCode, resultCode, data)

  fun sendResultToChildFragments(resultKey: String, bundle: Bundle) =
    sendResultToChildFragments(null, resultKey, bundle)

  private fun sendResultToTarget(
    target: Class<*>,
    root: Fragment?,
    request: Int,
    result: Int,
    data: Intent?
  ) {
    // Depth-first search: each fragment at a level is either matched and handed the result, or
    // searched in turn through its own children.
    for (fragment in
      context?.getFragments(if (root == null) childFragmentManager else root.childFragmentManager)
        .orEmpty()) {
      if (fragment == null) continue
      // Only the exact class matches, not a subclass.
      if (fragment::class.java == target) {
        fragment.onActivityResult(request, result, data)
        // The return ends only the current level, so a match further on in an outer level can also
        // receive the result.
        return
      }
      sendResultToTarget(target, fragment, request, result, data)
    }
  }

  private fun sendResultToTarget(
    target: String,
    root: Fragment?,
    request: Int,
    result: Int,
    data: Intent?
  ) {
    for (fragment in
      context?.getFragments(if (root == null) childFragmentManager else root.childFragmentManager)
        .orEmpty()) {
      if (fragment == null) continue
      // Matches on the simple class name, so classes with the same simple name in different
      // packages both match.
      if (fragment::class.java.simpleName.toString() == target) {
        fragment.onActivityResult(request, result, data)
        return
      }
      sendResultToTarget(target, fragment, request, result, data)
    }
  }

  /**
   * Visible BaseAppFragments are asked in list order, and the first that consumes back ends the
   * search.
   */
  fun handleBackPressed(manager: FragmentManager): Boolean {
    val fragments: List<Fragment?> = manager.fragments
    for (f in fragments) {
      if (f != null && f.isVisible) {
          if (f is BaseAppFragment && f.onBackPressed()) {
              return true
          }
      }
    }
    return false
  }


  fun sendResultToTargetFragment(target: Class<*>, resultKey: String, bundle: Bundle) {
    sendResultToTargetFragment(target, null, resultKey, bundle)
  }

  private fun sendResultToTargetFragment(
    target: Class<*>,
    root: BaseAppFragment?,
    resultKey: String,
    bundle: Bundle
  ) {
    // Only BaseAppFragment children are searched deeper; others are neither matched nor descended
    // into.
    for (fragment in
      context?.getFragments(if (root == null) childFragmentManager else root.childFragmentManager)
        .orEmpty()) {
      if (fragment == null) continue
      if (fragment::class.java == target) {
        (fragment as? BaseAppFragment)?.onReceiveResult(resultKey, bundle)
        return
      }
      (fragment as? BaseAppFragment)?.let { sendResultToTargetFragment(target, it, resultKey, bundle) }
    }
  }

  private fun sendResultToChildFragments(
    curFragment: BaseAppFragment?,
    resultKey: String,
    bundle: Bundle
  ) {
    // Every BaseAppFragment at every depth receives the result, a parent before its children.
    val fragments = (activity as BaseActivity?)?.getFragments(
      if (curFragment == null) childFragmentManager else curFragment.childFragmentManager
    ).orEmpty()

    for (fragment in fragments) {
      if (fragment == null) continue
      (fragment as? BaseAppFragment)?.onReceiveResult(resultKey, bundle)
      (fragment as? BaseAppFragment)?.let { sendResultToChildFragments(it, resultKey, bundle) }
    }
  }

  /**
   * No-op by default; subclasses override it to react to results sent down the tree.
   */
  open fun onReceiveResult(resultKey: String, bundle: Bundle) {}
  private fun sendResultToChilds(
    curFragment: Fragment?,
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // Unlike the BaseAppFragment walks, every fragment of any type gets onActivityResult, then its
    // children do.
    val fragments = (activity as BaseActivity?)?.getFragments(
      if (curFragment == null) childFragmentManager else curFragment.childFragmentManager
    ).orEmpty()

    for (fragment in fragments) {
      if (fragment == null) continue
      fragment.onActivityResult(requestCode, resultCode, data)
      sendResultToChilds(fragment, requestCode, resultCode, data)
    }
  }

  fun onGetNewDns() {
    context?.let {
      // The progress bar stays up until the DNS callback returns.
      showProgressBar()
      RemoteConfig.getInstance(it).run(object : RemoteConfig.DnsCallback {
        override fun onResult(success: Boolean) {
          hideProgressBar()
          if (success) {
            // On success the default Api address takes the repository's dns and the Retrofit
            // clients are rebuilt before a still-added error listener reloads its view.
            Api.updateDefault(Repository.getInstance().dns)
            RetrofitManager.initClients()
            if (this@BaseAppFragment is ErrorView.ErrorListener) {
              if (isAdded) (this@BaseAppFragment as ErrorView.ErrorListener).onReloadView()
            }
          } else showGlobalError(RestErrorFactory.createDnsError(true))
        }
      })
    }
  }

  open fun onBackPressed(): Boolean {
    val manager = childFragmentManager
    // Visible children handle back first; only then does this fragment pop its own back stack, and
    // only while resumed.
    return if (handleBackPressed(manager)) {
      true
    } else {
      if (isUserVisible && manager.backStackEntryCount > 0) {
        manager.popBackStack()
        true
      } else false
    }
  }

  /**
   * Empty by default.
   */
  fun onSignalReceived(signal: String, args: Bundle) {}

  override fun showProgressDialog() {
    // Progress dialogs, progress bars and the error view are all delegated to a BaseActivity host;
    // with any other host these calls do nothing.
    if (activity != null && activity is BaseActivity)
      (activity as Root).showProgressDialog()
  }

  override fun hideProgressDialog() {
    if (activity != null && activity is BaseActivity)
      (activity as Root).hideProgressDialog()
  }

  override fun showProgressBar() {
    if (activity != null && activity is BaseActivity)
      (activity as Root).showProgressBar()
  }

  override fun hideProgressBar() {
    if (activity != null && activity is BaseActivity)
      (activity as Root).hideProgressBar()
  }

  override fun showErrorView() {
    if (activity != null && activity is BaseActivity)
      (activity as Root).showErrorView()
  }

  override fun hideErrorView() {
    if (activity != null && activity is BaseActivity)
      (activity as Root).hideErrorView()
  }

  /**
   * True only in the RESUMED state, which onBackPressed requires before popping.
   */
  private val isUserVisible: Boolean
    get() = lifecycle.currentState === Lifecycle.State.RESUMED

}
