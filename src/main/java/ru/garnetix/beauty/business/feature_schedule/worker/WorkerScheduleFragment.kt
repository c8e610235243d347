/*
 * Fragment that shows a worker's schedule in a Compose view and routes every user action to
 * WorkerScheduleViewModel as an intent. onCreate builds the banner helper, and onCreateView
 * inflates the binding. onViewCreated registers result listeners on the activity's fragment
 * manager, adds the menu, observes state to redraw and show snacks, and then sends InitIntent.
 * onResume attaches a custom toolbar view and logs analytics, and onPause detaches it again. Views
 * are held only through nullable bindings, so calls made after the view is gone do nothing.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeValue
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.NavigationImpl
import ru.garnetix.beauty.business.common.core.snack.SnackBehavior
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BannerDisplayer
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.databinding.FragmentScheduleComposeBinding
import ru.garnetix.beauty.business.feature_schedule.databinding.ToolbarScheduleWorkerBinding
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.ScheduleScheme
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent

class WorkerScheduleFragment : BaseAppFragment(), ErrorView.ErrorListener{

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this).
     */
    override val viewModel: WorkerScheduleViewModel by lazy {
        ViewModelProvider(this)[WorkerScheduleViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so it is
     * skipped outside that span.
     */
    private var binding: FragmentScheduleComposeBinding? = null

    /**
     * Set when initToolbar inflates the custom view and cleared in removeCustomToolbar.
     */
    private var toolbarBinding: ToolbarScheduleWorkerBinding? = null

    /**
     * Read once when the fragment instance is constructed. onResume uses isFreelancer from it to
     * pick the analytics screen name.
     */
    val project = Repository.getInstance().checkedProject

    private var bannerDisplayer: BannerDisplayer? = null

    override fun onResume() {
        super.onResume()

        // The drawer is enabled only when the parent fragment is a NavigationImpl; otherwise,
        // including when there is no parent, it is disabled.
        if (parentFragment !is NavigationImpl) {
            disableDrawer()
        } else {
            enableDrawer()
        }

        if (project.isFreelancer) {
            AnalyticsHelper.sendView("График работы: фрилансер", this)
        } else {
            AnalyticsHelper.sendView("График работы: мастер", this)
        }

        initToolbar()
    }

    private fun initToolbar() {
        // The view is inflated only when the activity toolbar has no child with this id, so
        // repeated calls do not add a second copy.
        val customView = (activity as BaseActivity?)
            ?.toolbar?.findViewById<View?>(R.id.toolbar_schedule_worker)
        if (customView == null) {
            // Passing true attaches the inflated view straight into the toolbar.
            toolbarBinding = ToolbarScheduleWorkerBinding.inflate(LayoutInflater.from(context), context?.toolbar, true)
            toolbarBinding?.toolbarScheduleWorker?.setOnClickListener {
                viewModel.sendIntent(WorkerScheduleIntent.ShowMonthPicker)
            }

            // The !! requires an attached context; without one this line throws.
            context?.toolbar?.setNavigationIconTint(context?.getColor(R.color.black_or_white)!!)

            // Shows the year label and refreshes its text from state.currentYear on every state
            // change.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                toolbarBinding?.tvScheduleYear?.visibility = View.VISIBLE
                toolbarBinding?.tvScheduleYear?.text = getString(R.string.schedule_year, state.currentYear.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerDisplayer = BannerDisplayer(this.context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScheduleComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Установка слушателя для диалога выбора времени
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_START_TIME_CODE",
            this
        ) { _, bundle ->
            val hourText = bundle.getInt("hourText")
            val minuteText = bundle.getInt("minuteText")
            // Bundle.getInt returns 0 for a missing key, so an absent hour or minute becomes 0.
            viewModel.sendIntent(WorkerScheduleIntent.OnTimeUpdate(TimeValue(hourText, minuteText)))
        }

        // Установка слушателя для диалога настроек для нескольких дней
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_WEEKDAY_SETTINGS",
            this
        ) { _, bundle ->
            val start = bundle.getLong("start_date")
            // getLong likewise yields 0 when start_date or end_date is absent.
            val end = bundle.getLong("end_date")
            val calendar = Extensions.getParcelableArrayListExtra(bundle, "week", Day::class.java)
            val settings = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_SETTINGS", DayScheduleState::class.java)
            // settings must be in the bundle; if it is missing, the !! throws
            // NullPointerException.
            viewModel.sendIntent(
                WorkerScheduleIntent.SaveWeekSettings(
                    start = start,
                    endDate = end,
                    days = calendar,
                    settings = settings!!
                )
            )
        }

        // Установка слушателя по выбранной схеме на несколько дней
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_SCHEME_SETTINGS",
            this
        ) { _, bundle ->
            val start = bundle.getLong("start_date")
            val end = bundle.getLong("end_date")
            val scheme = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_SCHEME", ScheduleScheme::class.java)
            val settings = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_SETTINGS", DayScheduleState::class.java)
            // Both scheme and settings are required, and either one being null throws here.
            viewModel.sendIntent(
                WorkerScheduleIntent.SaveSchemeSettings(
                    start,
                    end,
                    scheme!!,
                    settings!!
                )
            )
        }

        initMenu()
        // Every state emission calls setContent again with content built from the new state. A
        // snack appears only when showSnackBar is true and message is non-null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                WorkerScheduleContent(state, this)()
            }

            if (state.showSnackBar) {
                state.message?.let { showResultSnack(it) }
            }
        }

        // Sent only after the result listeners and the state observer are registered.
        sendInitIntent()

        bannerDisplayer?.setUpBanner()
    }

    private fun sendInitIntent() {
        // If there are no arguments or a key is absent, workerId falls back to 0 and
        // isSetupOnlineBooking to false.
        viewModel.sendIntent(
            WorkerScheduleIntent.InitIntent(
                workerId = arguments?.getInt(KEY_WORKER_ID) ?: 0,
                isSetupOnlineBooking = arguments?.getBoolean(KEY_OUT) ?: false
            )
        )
    }

    /**
     * Tied to viewLifecycleOwner with RESUMED, so the menu is shown only while the view is resumed
     * and is removed when it leaves that state.
     */
    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_schedule, menu)
                    menu.findItem(R.id.help).setOnMenuItemClickListener {
                        // The link is built by plain concatenation, Api.main + appLang +
                        // "/link/schedule/". With a base B and language L it becomes
                        // "BL/link/schedule/". Nothing opens when the context is null.
                        context?.let { context ->
                            Api.main.plus(Preferences.getInstance().appLang)
                                .plus("/link/schedule/")
                                .let {
                                    GoogleTabsUtils.openGoogleTabs(context, it)
                                }
                        }
                        // Returning false leaves the click unconsumed. onMenuItemSelected also
                        // returns false, so neither one marks the event handled.
                        return@setOnMenuItemClickListener false
                    }
                    // The shared menu resource includes a filter item, and this screen hides it.
                    menu.findItem(R.id.filter).isVisible = false
                }

                override fun onMenuItemSelected(menuItem: MenuItem) = false

            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )
    }

    /**
     * The snack stays on screen until the user taps OK. That tap sends ResetSelection with
     * cancelOnlyUpdates = false. If the binding is already gone, nothing is shown.
     */
    private fun showResultSnack(message: String) {
        binding?.root?.let { rootView ->
            val snackbar = SnackBehavior(rootView)
            snackbar.showSnack(
                message,
                getString(R.string.ok),
                {
                    viewModel.sendIntent(WorkerScheduleIntent.ResetSelection(cancelOnlyUpdates = false))
                },
                Snackbar.LENGTH_INDEFINITE
            )
        }
    }

    /**
     * Only a RESULT_OK answer carrying request code TIME_CODE is handled: its extras are converted
     * by BusinessUtils.geMap and pushed as a schedule. Every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TIME_CODE) {
                viewModel.sendIntent(WorkerScheduleIntent.PushSchedule(BusinessUtils.geMap(data)))
            }
        }
    }

    override fun onReloadView() {
        // Sends the same InitIntent as the first load, keeping the worker and the booking flag
        // from the arguments.
        sendInitIntent()
    }

    override fun onPause() {
        super.onPause()
        // Taking the toolbar view off on pause means the next onResume finds no view with this id
        // and inflates a fresh one.
        removeCustomToolbar()
    }

    private fun removeCustomToolbar() {
        if ((context?.toolbar?.findViewById<View?>(R.id.toolbar_schedule_worker)) != null) {
            context?.toolbar?.removeView(context?.toolbar?.findViewById(R.id.toolbar_schedule_worker))
            toolbarBinding = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        private const val KEY_WORKER_ID = "worker_id"
        private const val KEY_OUT = "OUT_OF_MAIN_SCREEN"
        /**
         * Request code that onActivityResult matches before pushing a schedule.
         */
        private const val TIME_CODE = 21212

        /**
         * A null args is replaced with an empty Bundle, so arguments is always set. sendInitIntent
         * then falls back to its defaults of worker 0 and false.
         */
        fun newInstance(args: Bundle?): WorkerScheduleFragment {
            val bundle = args ?: Bundle()

            return WorkerScheduleFragment().apply {
                arguments = bundle
            }
        }
    }
}
