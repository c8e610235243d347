/*
 * Builds a checklist of the conditions a project needs before online booking can be turned on,
 * using a server check call, and enables the continue button only when every listed condition
 * passes. The fragment reads the checked project once when it is created. loadProperties runs when
 * the view is created, on every resume and on error retry, and each run rebuilds the rules list
 * that both the adapter and row clicks read. Tapping a row opens the profile, services, schedule
 * or journal screen, chosen by that row's image, and tapping continue opens
 * AcceptOnlineEntryFragment.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.OnlineEntryRule
import ru.garnetix.beauty.business.common.entity.OnlineEntryRuleStatus
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_company_profile.profile.ProfileFragment
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.OnlineConditionAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentCheckOnlineEntryBinding
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.feature_services.ServicesFragment

class CheckOnlineEntryFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private var binding: FragmentCheckOnlineEntryBinding? = null
    private var adapter: OnlineConditionAdapter? = null
    private var project: Project? = null
    /**
     * A single list reused across loads and shared with the adapter and openFragment. Rows keep
     * the order profile, services, schedule, appointments, but only sections the server returns
     * are added, so a row's position does not fix its kind.
     */
    private val rules = ArrayList<OnlineEntryRule>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once, so later changes to checkedProject are not seen here; its freelancer flag
        // picks the profile description and which schedule screen opens.
        project = Repository.instance.checkedProject
        adapter = OnlineConditionAdapter(conditionClickListener())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCheckOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnContinue?.setOnClickListener(this)
        // The padding passed is the 16dp margin plus the 48dp size, added together.
        binding?.listRules?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp) +
                    App.getDimen(R.dimen.size_48dp)
        )
        binding?.btnContinue?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp))
        binding?.listRules?.adapter = adapter
        // onResume also calls loadProperties, so the first display starts two loads and the list
        // is rebuilt by whichever result arrives last.
        loadProperties()
    }

    override fun onResume() {
        super.onResume()
        // The safe cast makes this a no-op when context is null; otherwise the drawer is disabled
        // while this screen is shown.
        if (context == null || context is DrawerImpl) {
            (context as? DrawerImpl)?.disableDrawer()
        }
        context?.setCurrentTitle(App.getStr(R.string.check_online_entry))
        // Reloading on resume refreshes the statuses after the user returns from a screen opened
        // by a row click.
        loadProperties()
    }

    private fun loadProperties() {
        showProgressBar()
        viewModel.safeApiCall(
            { viewModel.repository.apiCheckProperties() },
            {
                viewModel.runOnUi {
                    hideProgressBar()
                    // Clearing first keeps repeated loads from stacking duplicate rows.
                    rules.clear()
                    // A section becomes a row only when the response carries it, and a missing
                    // valid value on that section counts as failed.
                    if (it.data.project != null) {
                        rules.add(
                            OnlineEntryRule(
                            label = App.getStr(R.string.profile_company),
                            image = R.drawable.icon_online_pay_profile,
                            description = App.getStr(
                                if (project?.isFreelancer == true)
                                    R.string.text_profile_freelancer_description
                                else
                                    R.string.text_profile_description
                            ),
                            onlineEntryRule = OnlineEntryRuleStatus(
                                valid = it.data.project?.valid
                                                ?: false
                            )
                        ))
                    }
                    if (it.data.services != null) {
                        rules.add(
                            OnlineEntryRule(
                            label = App.getStr(R.string.services),
                            image = R.drawable.icon_online_pay_list,
                            description = App.getStr(R.string.text_services_description),
                            onlineEntryRule = OnlineEntryRuleStatus(
                                valid = it.data.services?.valid
                                    ?: false
                            )
                        )
                        )
                    }
                    if (it.data.schedule != null) {
                        rules.add(
                            OnlineEntryRule(
                            label = App.getStr(R.string.schedule),
                            image = R.drawable.icon_online_pay_timer,
                            description = App.getStr(R.string.text_schedule_work_description),
                            onlineEntryRule = OnlineEntryRuleStatus(
                                valid = it.data.schedule?.valid
                                    ?: false
                            )
                        )
                        )
                    }
                    if (it.data.appointments != null) {
                        rules.add(
                            OnlineEntryRule(
                            label = App.getStr(R.string.upcoming_reservations),
                            image = R.drawable.icon_online_pay_calendar,
                            description = App.getStr(R.string.text_upcoming_reservations_description),
                            // Upcoming reservations never block, they only show a warning
                            onlineEntryRule = OnlineEntryRuleStatus(valid = true).apply {
                                // The non-null assertion rests on the null check on the enclosing
                                // if. A failed appointments check only sets warning text and icon,
                                // while valid stays true.
                                if (!it.data.appointments!!.valid) {
                                    text = App.getStr(R.string.status_time_is_free)
                                    icon = R.drawable.warning_orange_18dp_x_18dp
                                }
                            }
                        ))
                    }
                    // The adapter gets the same list instance that openFragment reads, so
                    // positions it reports match indexes into rules.
                    adapter?.setResource(rules)
                    // For example, profile valid and services invalid gives false, so the button
                    // gets the dummy background and is disabled. With no rows at all, all()
                    // returns true and the button is enabled.
                    val isAllValid = rules.map { it.onlineEntryRule }.all { it.valid }
                    binding?.btnContinue?.let {
                        it.setBackgroundResource(if (isAllValid)
                            R.drawable.background_item_clicked_blue_gradient_12
                        else
                            R.drawable.background_dummy
                        )
                        it.isEnabled = isAllValid
                    }
                }
            },
            {
                // Failures go to the view model's global error handling, and the list keeps the
                // rows from the previous successful load.
                viewModel.onGlobalError(it)
            }
        )
    }

    private var isValid = true

    override fun onClick(v: View) {
        // Only the continue button is wired to this listener, and it is disabled unless every row
        // is valid.
        if (v.id == R.id.btnContinue) {
            if (isValid) {
                parent?.replaceFragment(AcceptOnlineEntryFragment())
            } else showDialog()
        }
    }

    private fun showDialog() {
        OneButtonDialog.Builder()
            .title(App.getStr(R.string.error))
            .description(App.getStr(R.string.text_settings_check))
            .btnText(App.getStr(R.string.ok))
            .build()
            .show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    /**
     * Every row click passes a fresh bundle with OUT_OF_MAIN_SCREEN set to true to the opened
     * screen.
     */
    private fun conditionClickListener() =
        object : OnlineConditionAdapter.OnlineConditionClickListener {
            override fun onClickedItem(position: Int) = openFragment(
                position, Bundle().apply { putBoolean("OUT_OF_MAIN_SCREEN", true) })
        }

    /**
     * The image of the row at position picks profile, services, schedule or appointments as
     * 0 to 3; any other row does nothing.
     */
    private fun openFragment(position: Int, args: Bundle) {
        // Matching by image instead of position handles absent sections: if the response has no
        // project section, position 0 holds the services row, whose image gives index 1. A
        // position past the end gives null from getOrNull, indexOf returns -1, and the else branch
        // does nothing.
        when (listOf(R.drawable.icon_online_pay_profile, R.drawable.icon_online_pay_list, R.drawable.icon_online_pay_timer, R.drawable.icon_online_pay_calendar).indexOf(rules.getOrNull(position)?.image)) {
            0 -> {
                AnalyticsHelper.logEvent("online_entry_click", hashMapOf("source" to "profile"))
                parent?.replaceFragment(ProfileFragment.newInstance())
            }
            1 -> {
                AnalyticsHelper.sendEvent("add_service")
                parent?.replaceFragment(ServicesFragment.newInstance(Bundle()))
            }
            2 -> {
                AnalyticsHelper.logEvent("online_entry_click", hashMapOf("source" to "graph"))
                // A freelancer opens the worker schedule for the first entry in
                // GlobalScope.workers, with worker_id 0 when that list is empty. Other projects
                // open the admin schedule with the same args.
                if (project?.isFreelancer == true) {
                    parent?.let {
                        val workers = GlobalScope.workers.getOrNull(0)
                        args.putInt("worker_id", workers?.id ?: 0)
                        it.replaceFragment(WorkerScheduleFragment.newInstance(args))
                    }
                } else {
                    parent?.replaceFragment(ScheduleFragment.newInstance(args))
                }
            }
            3 -> {
                AnalyticsHelper.logEvent("online_entry_click", hashMapOf("source" to "future_entries"))
                // Nothing opens when context is null or no navigation is found.
                context?.findNavigation()?.openJournal(args)
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view, and a load result arriving afterwards
        // skips its binding steps because of the safe calls.
        binding = null
    }

    /**
     * The error view's retry runs the same load as resume and view creation.
     */
    override fun onReloadView() = loadProperties()
}
