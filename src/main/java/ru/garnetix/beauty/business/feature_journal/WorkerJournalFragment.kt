/*
 * Shows the journal of a single worker on top of BaseJournal. It supplies four view modes, list,
 * day, week and month, and rebuilds the day and month modes from saved state. The options menu
 * offers free-slot sharing and calendar sync, each gated by project access flags. Launch arguments
 * control the navigation-bar margins and an optional jump to a given day, and hour clicks that
 * come back as intents open the appointment screen through the host activity.
 */
package ru.garnetix.beauty.business.feature_journal

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.fragment.app.Fragment

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_journal.day.WorkerDayModeFragment
import ru.garnetix.beauty.business.feature_journal.list.ListModeFragment
import ru.garnetix.beauty.business.feature_journal.month.WorkerMonthModeFragment
import ru.garnetix.beauty.business.feature_journal.week.WeekModeFragment
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment

class WorkerJournalFragment : BaseJournal() {

    override var worker: Worker? = null
    private var isOutOfMainScreen = false

    companion object {
        /**
         * The date may be null, in which case onViewCreated does not switch to day mode.
         * outOfMainScreen adds navigation-bar margins to the screen.
         */
        fun newInstance(
            worker: Worker?,
            date: String? = null,
            outOfMainScreen: Boolean = false
        ): Fragment {
            return WorkerJournalFragment().apply {
                arguments = Bundle().apply {
                    putString("date", date)
                    putParcelable("worker", worker)
                    putBoolean(
                        "OUT_OF_MAIN_SCREEN", outOfMainScreen,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.entries)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean returns false when the key is absent.
            isOutOfMainScreen = it.getBoolean("OUT_OF_MAIN_SCREEN") == true
        }
    }

    override fun restoreDayFragment(savedState: Bundle) {
        // The fragment saved under this tag is reused, and a fresh day fragment is built only when
        // none was saved, so the list keeps a day mode either way.
        val dayBundle = childFragmentManager.getFragment(savedState!!, "WorkerDayModeFragment")
            ?: WorkerDayModeFragment.newInstance(worker, project)
        fragments.add(dayBundle as JournalMode)
    }

    override fun restoreMonthFragment(savedState: Bundle) {
        val monthFragment =
            childFragmentManager.getFragment(savedState!!, "WorkerMonthModeFragment")
                ?: WorkerMonthModeFragment.newInstance(worker, project)
        fragments.add(monthFragment as JournalMode)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The share listener below indexes fragments[mode], so the menu is not set up until the
        // modes exist.
        if (fragments.isEmpty()) {
            return
        }
        context?.toolbar?.inflateMenu(R.menu.worker_journal_menu)
        val shareWindows = menu.findItem(R.id.share_windows)
        shareWindows.isVisible = project?.access?.windows?.show == true
        shareWindows.setOnMenuItemClickListener {
            showDialog(
                FreeSlotsFragment.newInstance(
                    project?.isFreelancer == true || project?.isWorkerRole == true,
                    fragments[mode].selectedPeriod,
                    arrayListOf(worker?.id ?: 0)
                )
            )
            // Returning false leaves the click unconsumed, so normal menu handling still runs.
            return@setOnMenuItemClickListener false
        }

        val sync = menu.findItem(R.id.sync)
        // Sync is offered only to freelancers whose project grants sync access.
        sync.isVisible = project?.access?.sync?.show == true && project?.isFreelancer == true
        sync.setOnMenuItemClickListener {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(
                    it,
                    Api.main + (Preferences.getInstance().appLang + "/owner/view/calendar_sync/index/")
                        .applyLinkParams()
                )
            }
            return@setOnMenuItemClickListener false
        }
    }

    private fun showJournal() {
        binding?.messageText?.visibility = View.GONE
        binding?.journalArea?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These arguments are read before super.onViewCreated.
        val date = arguments?.getString("date")
        val hasMode = arguments?.containsKey("mode") == true
        super.onViewCreated(view, savedInstanceState)

        if (isOutOfMainScreen) {
            // Both the add button and the journal area get navigation-bar margins only when the
            // screen is opened outside the main screen.
            binding?.add?.let {
                it.applyNavigationBarMargin(
                    App.getDimen(R.dimen.margin_16dp),
                    App.getDimen(R.dimen.margin_16dp)
                )
            }

            binding?.journalArea?.let {
                it.applyNavigationBarMargin()
            }
        }

        AnalyticsHelper.sendView("Журнал мастера: месяц, администратор", this)
        showJournal()
        // The jump runs only on a first creation without a "mode" argument. For example, with date
        // "2024-05-10" and no saved state it opens day mode on that date, but after a rotation it
        // keeps the restored mode.
        if (savedInstanceState == null && !hasMode && date != null) {
            setDayMode(date)
        }
    }

    /**
     * The order here fixes the mode indexes: 0 list, 1 day, 2 week, 3 month. ListModeFragment gets
     * a one-item list, or an empty list when worker is null.
     */
    override fun initFragments() {
        val list = arrayListOf<Worker>()
        worker?.let { list.add(it) }
        fragments.add(ListModeFragment.newInstance(list, true))
        fragments.add(WorkerDayModeFragment.newInstance(worker, project))
        fragments.add(WeekModeFragment.newInstance(worker, project))
        fragments.add(WorkerMonthModeFragment.newInstance(worker, project))
    }

    override fun startEntryByHourClick(data: Intent?) {
        val hourBundle: Bundle? = data?.getBundleExtra("bundle")
        // A null intent or a missing "mode" extra gives 0.
        val state: Int = data?.getIntExtra("mode", 0) ?: 0
        (activity as OpenAppointmentImpl?)?.openAppointment(requireActivity(), hourBundle, state)
    }
}
