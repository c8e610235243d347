/*
 * Shows a checklist of the conditions for online booking and lets the user open the screen that
 * fixes each one. After the view is created, loadProperties asks the repository for the check
 * result and builds rows in a fixed order: profile, services and schedule when the response has
 * them, then an upcoming reservations row. These rows go into the shared rules list, which feeds
 * the adapter and which getFragment reads on a tap. The continue button is enabled only when every
 * row is valid, and a failed load can be retried through onReloadView.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.OnlineEntryRule
import ru.garnetix.beauty.business.common.entity.OnlineEntryRuleStatus
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.FragmentCheckOnlineEntryBinding
import ru.garnetix.beauty.business.feature_company_profile.profile.ProfileFragment
import ru.garnetix.beauty.business.feature_journal.JournalFragment
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.legacy.adapter.online.OnlineConditionAdapter
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesFragment

class CheckOnlineEntryFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Created lazily through ViewModelProvider(this), so the ViewModel belongs to this fragment
     * and survives configuration changes; viewModel exposes it to the base class.
     */
    private val viewModelInstance by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel: BlankViewModel
        get() = viewModelInstance

    private var binding: FragmentCheckOnlineEntryBinding? = null
    private var adapter: OnlineConditionAdapter? = null
    private val rules = arrayListOf<OnlineEntryRule>()
    private var isValid = true
    private var project: Project? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The project is read once here; later it picks the freelancer profile text and chooses
        // between the worker and admin schedule screens.
        project = RepositoryImpl.instance.checkedProject
        // The adapter is built in onCreate, so it outlives each view and is reattached to the list
        // in onViewCreated.
        adapter = OnlineConditionAdapter(conditionClickListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is cleared in onDestroyView, so views are reached only through nullable
        // calls.
        binding = FragmentCheckOnlineEntryBinding.inflate(inflater, container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnContinue?.setOnClickListener(this)
        binding?.listRules?.adapter = adapter
        // Loading starts each time a view is created, so returning from the back stack refetches
        // the checks.
        loadProperties()
    }

    override fun onResume() {
        super.onResume()
        // The drawer is turned off on every resume, because another screen may have turned it back
        // on.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.check_online_entry))
    }

    private fun loadProperties() {
        showProgressBar()
        // The query result arrives in the first callback; an error flagged in the response and a
        // thrown failure both go to onGlobalError.
        viewModel.executeQuery(viewModel.repository.apiCheckProperties(), { response ->
            if (response.isError) {
                viewModel.onGlobalError(response.error)
                return@executeQuery
            }
            hideProgressBar()
            // Clearing first keeps a reload from onReloadView from adding every row a second time.
            rules.clear()
            // A section is listed only when the response includes it, so rows and their positions
            // shift when parts are missing.
            response.data.project?.let {
                rules.add(
                    OnlineEntryRule(
                        Beauty.getStr(R.string.profile_company),
                        R.drawable.icon_online_pay_profile,
                        Beauty.getStr(if (project?.isFreelancer == true) R.string.text_profile_freelancer_description else R.string.text_profile_description),
                        OnlineEntryRuleStatus(valid = it.valid)
                    )
                )
            }
            response.data.services?.let {
                rules.add(
                    OnlineEntryRule(
                        Beauty.getStr(R.string.services),
                        R.drawable.icon_online_pay_list,
                        Beauty.getStr(R.string.text_services_description),
                        OnlineEntryRuleStatus(valid = it.valid)
                    )
                )
            }
            response.data.schedule?.let {
                rules.add(
                    OnlineEntryRule(
                        Beauty.getStr(R.string.schedule),
                        R.drawable.icon_online_pay_timer,
                        Beauty.getStr(R.string.text_schedule_work_description),
                        OnlineEntryRuleStatus(valid = it.valid)
                    )
                )
            }
            // Upcoming reservations are always shown as valid, with a warning status
            rules.add(
                OnlineEntryRule(
                    Beauty.getStr(R.string.upcoming_reservations),
                    R.drawable.icon_online_pay_calendar,
                    Beauty.getStr(R.string.text_upcoming_reservations_description),
                    OnlineEntryRuleStatus(valid = true).apply {
                        // This row keeps valid = true, so it never blocks the button; only its
                        // status text and warning icon are set.
                        text = Beauty.getStr(R.string.status_time_is_free)
                        icon = R.drawable.warning_orange_18dp_x_18dp
                    }
                )
            )
            adapter?.setResource(rules)
            // This is true only when no row has an invalid status. Example: profile valid and
            // services invalid makes any() true, so isValid is false and the button gets the dummy
            // background and is disabled.
            val isValid = !rules.map { it.onlineEntryRule }.any { !it.valid }
            binding?.btnContinue?.setBackgroundResource(if (isValid) R.drawable.background_item_clicked_blue_gradient_12 else R.drawable.background_dummy)
            binding?.btnContinue?.isEnabled = isValid
        }, { error ->
            viewModel.onGlobalError(error)
        })
    }

    /**
     * Only the continue button is handled; clicks on other views do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnContinue -> {
                if (isValid) parent?.replaceFragment(AcceptOnlineEntryFragment())
                else showDialog()
            }
        }
    }

    private fun showDialog() {
        val dialog = OneButtonDialog.Builder()
            .title(Beauty.getStr(R.string.error))
            .description(Beauty.getStr(R.string.text_settings_check))
            .btnText(Beauty.getStr(R.string.ok))
            .build()
        // The dialog goes through childFragmentManager, so it is tied to this fragment's
        // lifecycle.
        dialog.show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    private fun conditionClickListener() = object : OnlineConditionAdapter.OnlineConditionClickListener {
        override fun onClickedItem(position: Int) {
            val bundle = Bundle().apply {
                // This flag reaches only the schedule and journal screens; profile gets no bundle
                // and services gets a new empty one.
                putBoolean("check_online_entry", true)
            }
            parent?.replaceFragment(getFragment(position, bundle))
        }
    }

    /**
     * Rows are matched by image, not by raw position, because missing sections shift positions.
     * Example: with no services section, position 1 holds the schedule row, the timer image gives
     * index 2, and the schedule screen opens.
     */
    private fun getFragment(position: Int, bundle: Bundle): Fragment {
        // The image of the row at position picks profile, services, schedule or upcoming
        // reservations as 0 to 3. Any other row opens an empty Fragment.
        return when (listOf(R.drawable.icon_online_pay_profile, R.drawable.icon_online_pay_list, R.drawable.icon_online_pay_timer, R.drawable.icon_online_pay_calendar).indexOf(rules.getOrNull(position)?.image)) {
            0 -> {
                AnalyticsHelper.logEvent(
                    "online_entry_click",
                    hashMapOf("source" to "profile")
                )
                ProfileFragment.newInstance()
            }
            1 -> {
                AnalyticsHelper.logEvent(
                    "online_entry_click",
                    hashMapOf("source" to "services")
                )
                ServicesFragment.newInstance(Bundle())
            }
            2 -> {
                AnalyticsHelper.logEvent(
                    "online_entry_click",
                    hashMapOf("source" to "graph")
                )
                if (project?.isFreelancer == true) {
                    // Freelancers open their own worker schedule, keyed by the first known
                    // worker's id, or 0 when the list is empty.
                    bundle.putInt("worker_id", GlobalScope.workers.getOrNull(0)?.id ?: 0)
                    WorkerScheduleFragment.newInstance(bundle)
                } else ScheduleFragment.newInstance(bundle)
            }
            3 -> {
                AnalyticsHelper.logEvent(
                    "online_entry_click",
                    hashMapOf("source" to "future_entries")
                )
                JournalFragment.newInstance(bundle)
            }
            else -> Fragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped when the view goes, while the fragment may live on in the back
        // stack.
        binding = null
    }

    /**
     * Retrying from the error view runs the full load again, which rebuilds the rows from scratch.
     */
    override fun onReloadView() {
        loadProperties()
    }

}
