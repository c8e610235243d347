/*
 * Base activity for the app's screens. It sets locale, night mode and edge-to-edge before
 * inflating `layoutId`, then wires the toolbar, a progress dialog and a snackbar helper. Lookups,
 * result delivery and back handling walk the fragment tree through `getFragments`, which reads
 * each `FragmentManager`'s active list by reflection and recurses into child managers. Coroutine
 * work started by `safeTaskCall`/`safeApiCall` runs one block at a time under `stateUpdateMutex`,
 * in a `scope` that is created lazily and cancelled and dropped in `onPause`. A subclass must
 * supply `layoutId`, and that layout must contain the view ids this class looks up.
 */
package ru.garnetix.beauty.business.common.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Loader
import ru.garnetix.beauty.business.common.base.web_interceptor.CFWebView
import ru.garnetix.beauty.business.common.core.snack.SnackBehavior
import ru.garnetix.beauty.business.common.core.snack.SnackBehaviorInterface
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.LocaleHelper
import ru.garnetix.beauty.business.common.utils.visibilityChanged

abstract class BaseActivity : AppCompatActivity(), Root {

    /**
     * Receives exceptions that escape a coroutine in `scope` and logs them as a "network_error"
     * event, falling back to "NO MESSAGE" when the throwable has no message.
     */
    private val loadingCoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val tab = hashMapOf<String, String>()
        tab["message"] = throwable.message ?: "NO MESSAGE"
        AnalyticsHelper.logEvent("network_error", tab)
    }
    /**
     * Shared by `safeTaskCall` and `safeApiCall`, so a second block waits until the running one
     * finishes, even if they were launched back to back.
     */
    private val stateUpdateMutex = Mutex()

    var currentTitle: CharSequence = ""
    private var subTitle = ""

    var toolbar: MaterialToolbar? = null
    private var appBarLayout: AppBarLayout? = null

    abstract val layoutId: Int

    private var statusBarColor: Int = 0
    private var toolbarColor: Int = 0

    /**
     * Null until the first `safeTaskCall`/`safeApiCall` and again after each `onPause`; the next
     * call builds a fresh scope.
     */
    private var scope: CoroutineScope? = null

    private var progressDialog: Dialog? = null
    private var snack: SnackBehaviorInterface? = null

    /**
     * Read by `onResume` and kept across recreation through the saved state;
     * `setCustomActivityStart` sets it.
     */
    private var customActivityStarted: Boolean = false

    override fun onResume() {
        super.onResume()
        // When the app returns from background and no custom start is flagged, the method returns
        // early with the flag already false; the other branch clears it, so the flag is false
        // after every `onResume`.
        if ((application as App).fromBackground() && !customActivityStarted) {
            return
        }
        customActivityStarted = false
    }

    override fun onBackClicked() {
        // A visible `BaseAppFragment` gets the first chance to consume back; otherwise one
        // back-stack entry is popped through the dispatcher, or the activity finishes when the
        // stack is empty.
        if (!handleBackPressed(supportFragmentManager)) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                finish()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * Enabled from the start, so system back presses reach `onBackClicked`.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            onBackClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locale and night mode are set before `super.onCreate` so the delegate creates the
        // activity with them in place.
        LocaleHelper.setActivityLang(baseContext)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        val mode = Preferences.getInstance().getTheme()
        AppCompatDelegate.setDefaultNightMode(mode)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Views must exist before the toolbar, progress dialog and snackbar setup below look them
        // up; the snackbar needs a `root_view` in the layout.
        setContentView(layoutId)
        initToolbar()
        initProgressDialog()
        snack = SnackBehavior(findViewById<View>(R.id.root_view))

        // Runs after `initToolbar`, so a restored title goes only into `currentTitle`; the toolbar
        // keeps the title set during `initToolbar`.
        savedInstanceState?.let { onRestoreState(it) }
        // Must follow `initToolbar`, because `appBarLayout` is still null before it.
        garnetixEdgeToEdgeMagic()
    }

    private fun garnetixEdgeToEdgeMagic(){
        // On each visibility change a new insets listener replaces the old one, capturing whether
        // the app bar was visible at that moment. With a status bar inset of 24 px, a visible bar
        // gets top padding 24 and a hidden one gets 0; the re-request makes the padding apply
        // without waiting for the next insets pass.
        appBarLayout?.visibilityChanged {
            val view = this
            val needAddTopPadding = view.visibility == View.VISIBLE
            ViewCompat.setOnApplyWindowInsetsListener(view) { it, insets ->
                it.updatePadding(
                    top = if (needAddTopPadding) insets.getInsets(WindowInsetsCompat.Type.statusBars()).top else 0,
                )

                return@setOnApplyWindowInsetsListener insets
            }

            ViewCompat.requestApplyInsets(view)
        }
    }

    /**
     * Repeats the night-mode step of `onCreate`, for callers that change the stored theme later.
     */
    fun setUpAppTheme() {
        val mode =
            Preferences.getInstance().getTheme()
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun runOnUi(action: (() -> Unit)? = null) {
        // Each call launches in a new main-thread scope, not `scope`, so `onPause` does not cancel
        // it.
        CoroutineScope(Dispatchers.Main).launch { action?.invoke() }
    }

    fun safeTaskCall(call: suspend () -> Unit) {
        // `SupervisorJob` keeps one failed child from cancelling the other launched blocks;
        // failures end in `loadingCoroutineExceptionHandler`.
        if(scope == null) scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + loadingCoroutineExceptionHandler)

        scope?.launch {
            stateUpdateMutex.withLock {
                call.invoke()
            }
        }
    }

    fun <T> safeApiCall(
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        // The try only covers creating the scope and launching. An exception thrown inside `call`
        // does not reach this catch and goes to the scope's exception handler; only a failed
        // `Result` goes to `onError`.
        try {
        if(scope == null) scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + loadingCoroutineExceptionHandler)
        scope?.launch {
            stateUpdateMutex.withLock {
                call.invoke().onSuccess(onSuccess).onFailure {
                    onError?.invoke(it)
                }
            }
        }
        }catch (e:Exception){
            onError?.invoke(e)
        }
    }

    /* Result handling */

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped, except for request codes 444 and 666; all other results
        // go to every `BaseAppFragment` in the tree.
        if (resultCode == Activity.RESULT_CANCELED && requestCode != 444 && requestCode != 666) {
            return
        }
        sendResultToFragments(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every `BaseAppFragment`, nested ones included, gets every permission result, whatever
        // its request code.
        sendPermissionToFragment(requestCode, permissions, grantResults)
    }

    open fun setToolbarColor(color: Int) {
        // Changing the toolbar color also recolors the status bar, so the two always match.
        setStatusBarColor(color)
        toolbarColor = color
        toolbar?.setBackgroundColor(color)
        appBarLayout?.setBackgroundColor(color)
    }

    open fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    override fun showProgressDialog() {
        // Skipped once the activity is destroyed, because the dialog belongs to this activity's
        // window.
        if (!isDestroyed) {
            progressDialog?.show()
        }
    }

    /**
     * The layout must contain both `container` and `view_error`; the error view replaces the
     * content instead of sitting on top of it.
     */
    override fun showErrorView() {
        hideProgressBar()
        findViewById<View>(R.id.container).setVisibility(View.GONE)
        findViewById<View>(R.id.view_error).setVisibility(View.VISIBLE)
    }

    override fun hideErrorView() {
        hideProgressBar()
        findViewById<View>(R.id.container).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.view_error).setVisibility(View.GONE)
    }

    override fun showMessage(message: String?) {
        App.showToast(message)
    }

    override fun showMessage(resId: Int) {
        App.showToast(resId)
    }

    override fun showSnack(resId: String) {
        snack?.showSnack(resId)
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        snack?.showSnack(
            message,
            button,
            callback
        )
    }

    override fun showSnack(resId: Int) {
        snack?.showSnack(resId)
    }

    override fun setOnErrorClick(listener: ErrorView.ErrorListener?) {
        findViewById<ErrorView>(R.id.view_error).setErrorListener(listener)
    }

    override fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    override fun hideProgressBar() {
        // Looked up as nullable, so layouts without a `progressBar` make this a no-op.
        val progressBar = findViewById<Loader?>(R.id.progressBar)
        progressBar?.visibility = View.GONE
        findViewById<Loader?>(R.id.progressBar)?.stop()
    }

    override fun showProgressBar() {
        val progressBar = findViewById<Loader?>(R.id.progressBar)
        progressBar?.visibility = View.VISIBLE
        findViewById<Loader?>(R.id.progressBar)?.start()
    }

    fun setCurrentTitle(title: String) {
        // Stored right away so it survives recreation. The views are updated in a posted action,
        // after the toolbar's pending work, and with no toolbar nothing is posted.
        currentTitle = title
        toolbar?.post {
            supportActionBar?.title = title
            toolbar?.title = title
            actionBar?.title = title
            toolbar?.requestLayout()
        }
    }

    fun setSubTitle(title: String) {
        toolbar?.subtitle = title
        actionBar?.subtitle = title
        subTitle = title
    }

    fun setCurrentTitle(@StringRes title: Int) {
        setCurrentTitle(App.getStr(title))
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, false)
    }

    /**
     * The `Root` override above passes `false`; direct two-argument calls animate by default. The
     * back-stack entry name and the tag are both the full class name, which `popBackStack(Class)`
     * relies on.
     */
    fun replaceFragment(fragment: Fragment, showAnim: Boolean= true) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(fragment.javaClass.name)
        // The entry count is never negative, so only `showAnim` decides whether the animations are
        // set.
        if (supportFragmentManager.backStackEntryCount >= 0 && showAnim) {
            fragmentTransaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
        }
        // Allowing state loss lets the commit happen after the state is saved without throwing, at
        // the cost of the change being lost on recreation.
        fragmentTransaction.replace(R.id.container, fragment, fragment.javaClass.name).commitAllowingStateLoss()
    }

    override fun replaceFragmentWithoutStack(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Runs synchronously and adds no back-stack entry, so back does not return to the replaced
        // fragment.
        fragmentTransaction.replace(R.id.container, fragment, fragment.javaClass.name).commitNowAllowingStateLoss()
    }

    override fun showCfView() {
        replaceFragment(CFWebView.newInstance())
    }

    /**
     * Reads the manager's active fragments through the declared `getActiveFragments` method. The
     * three listed reflection failures are printed and yield an empty list; other exceptions
     * propagate. Callers treat the elements as possibly null.
     */
    fun getFragments(fragmentManager: FragmentManager) : List<Fragment> {
        val returnedList = ArrayList<Fragment>()
        try {
            val fr = Class.forName("androidx.fragment.app.FragmentManager")
            val getActiveFragments = "getActiveFragments"
            val m = fr.getDeclaredMethod(getActiveFragments)
            m.isAccessible = true
            return m.invoke(fragmentManager) as List<Fragment>
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return returnedList
    }

    fun popBackStackInclusive(name: String) {
        // Pops entries down to and including the one named; `popBackStack(name)` keeps the named
        // entry.
        supportFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(className: Class<*>) {
        popBackStackInclusive(className.name)
    }

    fun popBackStack(name: String) {
        supportFragmentManager.popBackStack(name, 0)
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    fun popBackStack(className: Class<*>) {
        popBackStack(className.name)
    }

    /**
     * Looks only at the manager's direct fragments; nested fragments get back only if their
     * parent's `onBackPressed` forwards it.
     */
    fun handleBackPressed(manager: FragmentManager): Boolean {
        manager.fragments.forEach {
            if (it != null && it.isVisible && it is BaseAppFragment && it.onBackPressed()) {
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Coroutines still running or waiting on the mutex are cancelled, so their callbacks never
        // run after the activity pauses.
        scope?.cancel()
        scope = null
    }

    override fun onDestroy() {
        // Dismissed before `super.onDestroy` so the dialog's window is not left attached to a
        // destroyed activity.
        hideProgressDialog()
        super.onDestroy()
    }

    fun clearBackStack() {
        val manager = supportFragmentManager
        try {
            if (manager.backStackEntryCount != 0) {
                val first = manager.getBackStackEntryAt(0)
                // Flags 0 pops everything above the first entry and keeps it: for A, B, C only A
                // stays. An `IllegalStateException` here is printed and ignored.
                manager.popBackStackImmediate(first.name, 0)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun setToolbarVisibility(toolbarEnabled: Boolean) {
        appBarLayout?.visibility = if(toolbarEnabled) View.VISIBLE else View.GONE
        // `rl_activity_view` must be a direct child of a `CoordinatorLayout`, or this cast fails.
        // The scrolling behavior places it below a visible app bar; removing it lets the content
        // fill the space of a hidden bar.
        val params = findViewById<View>(R.id.rl_activity_view)
            .layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = if (toolbarEnabled) AppBarLayout.ScrollingViewBehavior() else null
        // Assigning the params back makes the view lay out again with the new behavior.
        findViewById<View>(R.id.rl_activity_view).layoutParams = params
    }

    /**
     * Depth-first search that matches on simple class name or instance type, and recurses only
     * into `BaseAppFragment`s. Classes in different packages with the same simple name also match.
     */
    fun findFragmentByClass(target: Class<*>, root: Fragment? = null): Fragment? {
        // A fragment that is not added cannot give its child manager, so that branch ends here.
        if ((root != null) && !root.isAdded) return null
        val fragmentManager = root?.childFragmentManager ?: supportFragmentManager
        val fragments = getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment is BaseAppFragment && (fragment.javaClass.simpleName == target.simpleName || target.isInstance(
                    fragment
                ))
            ) {
                return fragment
            }
            if (fragment is BaseAppFragment) {
                findFragmentByClass(target, fragment)?.let { return it }
            }
        }
        return null
    }

    /**
     * Here `tag` is compared with the simple class name, not the fragment tag. `replaceFragment`
     * tags with the full class name, so that tag will not match.
     */
    fun findFragmentByTag(tag: String): Fragment? {        // search in root
        val fragmentManager = supportFragmentManager
        val fragments = getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment != null) {
                if (fragment.javaClass.simpleName == tag) {
                    return fragment
                }
                if (fragment.isAdded) {
                    val innerResult = findInFragmentManager(fragment.childFragmentManager, tag)
                    if (innerResult != null) return innerResult
                }
            }
        }
        return null
    }

    private fun findInFragmentManager(fragmentManager: FragmentManager, tag: String): Fragment? {
        val fragments = getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment != null) {
                if (fragment.javaClass.simpleName == tag) {
                    return fragment
                }
                if (fragment.isAdded) {
                    val innerResult = findInFragmentManager(fragment.childFragmentManager, tag)
                    if (innerResult != null && innerResult.javaClass.simpleName == tag) {
                        return innerResult
                    }
                }
            }
        }
        return null
    }

    /**
     * Unlike `findFragmentByClass`, this recurses into every fragment. `target` must be a
     * `DialogFragment` type, or the cast of a match throws.
     */
    @SuppressLint("RestrictedApi")
    fun findDialogByClass(
        target: Class<*>,
        root: Fragment? = null
    ): DialogFragment? {
        if ((root != null) && !root.isAdded) return null
        val fragmentManager = root?.childFragmentManager ?: supportFragmentManager
        val fragments = getFragments(fragmentManager)
        for (fragment in fragments) {
            if (fragment != null) {
                if (fragment.javaClass == target || target.isInstance(fragment)) {
                    return fragment as DialogFragment?
                }
                val innerResult = findDialogByClass(target, fragment)
                if (innerResult != null) return innerResult
            }
        }
        return null
    }

    fun sendResultToTarget(target: Class<*>, request: Int, result: Int, data: Intent) {
        sendResultToTarget(target = target, root = null, request = request, result = result, data = data)
    }

    protected open fun createDrawerClick(): View.OnClickListener {
        // Dispatches a back press like the system button, so by default the navigation icon ends
        // in `onBackClicked`.
        return View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_navigation)
        }
    }

    private fun initProgressDialog() {
        progressDialog = Dialog(this)
        progressDialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            // The transparent window background leaves only `dialog_progress`'s own content
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.dialog_progress)
        }
    }

    /**
     * Parents receive the result before their children, all the way down through
     * `BaseAppFragment`s; other fragment types and their children are skipped.
     */
    private fun sendResultToFragments(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragments = getFragments(supportFragmentManager)
        for (fragment in fragments) {
            if (fragment is BaseAppFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
                sendResultToFragments(fragment, requestCode, resultCode, data)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun sendResultToFragments(
        root: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val fragments = getFragments(root.childFragmentManager)
        for (fragment in fragments) {
            if (fragment is BaseAppFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
                sendResultToFragments(fragment, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Same top-down walk as `sendResultToFragments`, used for permission results below the first
     * level.
     */
    private fun sendToChildren(
        rootFragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grandResults: IntArray,
    ) {
        val fragments = getFragments(rootFragment.childFragmentManager)
        for (fragment in fragments) {
            if (fragment is BaseAppFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grandResults)
                sendToChildren(fragment, requestCode, permissions, grandResults)
            }
        }
    }

    private fun sendPermissionToFragment(
        requestCode: Int,
        permissions: Array<out String>,
        grandResults: IntArray
    ) {
        val fragments = getFragments(supportFragmentManager)
        for (fragment in fragments) {
            if (fragment is BaseAppFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grandResults)
                sendToChildren(fragment, requestCode, permissions, grandResults)
            }
        }
    }

    private fun initToolbar() {
        appBarLayout = findViewById(R.id.app_bar)
        toolbar = findViewById(R.id.toolbar_actionbar)
        // Applies the title known at this point; later calls to `setCurrentTitle` post their own
        // update.
        toolbar?.title = currentTitle
        setSupportActionBar(toolbar)
        setupActionBar()
        // The listener comes from `createDrawerClick`, so subclasses can swap the navigation
        // action by overriding it.
        toolbar?.setNavigationOnClickListener(createDrawerClick())
    }

    /*Result send */
    fun sendResultToChildFragments(
        resultKey: String,
        bundle: Bundle
    ) {
        return sendResultToChildFragments(null, resultKey, bundle)
    }

    private fun sendResultToChildFragments(
        curFragment: BaseAppFragment?,
        resultKey: String,
        bundle: Bundle
    ) {
        // Null `curFragment` means the search starts from the activity's own manager; recursion
        // passes each `BaseAppFragment` down, so every one in the tree gets `onReceiveResult`.
        val fragmentManager: FragmentManager = curFragment?.childFragmentManager ?: supportFragmentManager
        val fragments = getFragments(fragmentManager)
        if (fragments.isNotEmpty()) {
            for (f in fragments) {
                f?.let {
                    if (f is BaseAppFragment) {
                        val baseAppFragment = if (f is BaseAppFragment) f else null
                        baseAppFragment?.onReceiveResult(resultKey, bundle)

                        sendResultToChildFragments(baseAppFragment, resultKey, bundle)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(KEY_SAVED_TITLE, currentTitle)
        // A byte 1 or 0 stores the flag; `onRestoreState` treats any nonzero byte as true and a
        // missing key as false.
        outState.putByte(KEY_SAVED_ACTIVITY_STARTED, (if (customActivityStarted) 1 else 0).toByte())
    }

    open fun onRestoreState(savedState: Bundle) {
        // Called from `onCreate` only when a saved state exists; subclasses that override should
        // call this to keep the title and flag.
        currentTitle = savedState.getCharSequence(KEY_SAVED_TITLE) ?: ""
        customActivityStarted = savedState.getByte(KEY_SAVED_ACTIVITY_STARTED, 0) != 0.toByte()
    }

    open fun setCustomActivityStart(state: Boolean) {
        customActivityStarted = state
    }

    private fun sendResultToTarget(
        target: Class<*>,
        root: Fragment?,
        request: Int,
        result: Int,
        data: Intent?
    ) {
        // Depth-first delivery. `break` stops only the current level, so after a match in one
        // sibling's subtree the loop still scans later siblings, and more than one fragment can
        // receive the result.
        if ((root != null) && !root.isAdded) {
            return
        }
        val fragmentManager = root?.childFragmentManager ?: supportFragmentManager
        for (fragment in getFragments(fragmentManager)) {
            if (fragment is BaseAppFragment) {
                if (fragment.javaClass === target || target.isInstance(fragment)) {
                    fragment.onActivityResult(request, result, data)
                    break
                } else {
                    sendResultToTarget(target, fragment, request, result, data)
                }
            }
        }
    }

    companion object {
        /**
         * Keys for `onSaveInstanceState` and `onRestoreState`; changing one drops the saved value
         * on the next restore.
         */
        private const val KEY_SAVED_TITLE = "title"
        private const val KEY_SAVED_ACTIVITY_STARTED = "activity"
    }
}
