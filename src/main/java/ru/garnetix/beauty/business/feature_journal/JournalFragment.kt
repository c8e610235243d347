/*
 * Hosts the entries journal screen. It fills the mode fragment list according to whether the
 * project needs the admin journal, and it switches between the journal area and a hint placeholder
 * based on GlobalScope.workers and GlobalScope.checkedWorkers. The filter bottom sheet writes the
 * updated workers back to GlobalScope, then refreshes the active mode, the filter dot and the
 * placeholders. The share-windows menu item opens an employee picker; selected employees that
 * arrive in onReceiveResult open a FreeSlotsFragment dialog for the current mode's selected
 * period. The isSetupOnlineEntry flag, read from the arguments in onCreate, decides the drawer
 * state and the navigation bar margins.
 */
package ru.garnetix.beauty.business.feature_journal

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.compose.material3.SheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.Fragment

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.compose.showAsBottomSheet
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_journal.day.AdminDayModeFragment
import ru.garnetix.beauty.business.feature_journal.day.WorkerDayModeFragment
import ru.garnetix.beauty.business.feature_journal.list.ListModeFragment
import ru.garnetix.beauty.business.feature_journal.month.WorkerMonthModeFragment
import ru.garnetix.beauty.business.feature_journal.month.admin.AdminMonthFragment
import ru.garnetix.beauty.business.feature_journal.week.WeekModeFragment
import ru.garnetix.beauty.business.feature_pickers.employees.SmartSelectionFragment
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment

class JournalFragment : BaseJournal() {

    /**
     * Set once in onCreate; when true, onResume disables the drawer and onViewCreated adds
     * navigation bar margins to the add button and the journal area.
     */
    private var isSetupOnlineEntry: Boolean = false
    /**
     * Assigned only when the admin journal is built, so for worker journals it stays null and
     * every call in setupMenu does nothing.
     */
    private var filterMenu: MenuItem? = null

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(R.string.entries_journal)
        if (isSetupOnlineEntry) {
            disableDrawer()
        } else {
            enableDrawer()
        }

        context?.setCurrentTitle(App.getStr(R.string.entries_journal))

        // Runs on each resume so the placeholder reflects the current GlobalScope worker lists,
        // not only the state at view creation.
        setupHolders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give false through the == true
        // comparison.
        isSetupOnlineEntry = arguments?.getBoolean("OUT_OF_MAIN_SCREEN") == true
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES" -> {
                val selectedItems = Extensions.getParcelableArrayListExtra(
                    bundle,
                    "BUNDLE_KEY_SMART_SELECTED_EMPLOYEES",
                    SmartSelectableItemUi::class.java
                )
                if (selectedItems.isNotEmpty()) {
                    // Returns early if a FreeSlotsFragment dialog is already present, so repeated
                    // results do not stack a second dialog.
                    val visibleFreeSlotShitDialog = context?.findDialogByClass(FreeSlotsFragment::class.java) != null
                    if (visibleFreeSlotShitDialog) return

                    // The period comes from fragments[mode], which must be a JournalMode for the
                    // cast to succeed; the selected items are passed on as a list of their ids
                    // only.
                    showDialog(
                        FreeSlotsFragment.newInstance(
                            project?.isFreelancer == true,
                            (fragments[mode] as JournalMode).selectedPeriod,
                            ArrayList(selectedItems.map { it.id })
                        )
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Nothing is added to the menu while the mode list is still empty.
        if (fragments.isEmpty()) return
        context?.toolbar?.inflateMenu(R.menu.journal_menu)
        if (project?.isNeedBuildAdminJournal == true) {
            filterMenu = menu.findItem(R.id.filter)
            // Применить состояние из GlobalScope (точка-индикатор и клик)
            setupMenu()
        }
        val sync = menu.findItem(R.id.sync)
        // Hidden unless the project access marks sync as shown; a null project or a null access
        // chain also hides it.
        sync.isVisible = project?.access?.sync?.show == true
        sync?.setOnMenuItemClickListener {
            context?.let {
                // The URL is Api.main followed by the app language and the calendar sync path with
                // link params applied; returning false leaves the click unconsumed.
                GoogleTabsUtils.openGoogleTabs(
                    it,
                    Api.main + (Preferences.getInstance().appLang + "/owner/view/calendar_sync/index/").applyLinkParams()
                )
            }
            false
        }

        menu.findItem(R.id.share_windows).apply {
            isVisible = project?.access?.windows?.show == true
            setOnMenuItemClickListener {
                if (it.itemId == R.id.share_windows) {
                    // Opens the multiple-selection employee picker as a child fragment; the
                    // FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES branch of onReceiveResult reads the
                    // selected employees.
                    SmartSelectionFragment
                        .newInstance(
                            SelectionDataType.EMPLOYEE,
                            SelectionType.Multiple(5),
                        ).show(childFragmentManager)
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    private fun setupMenu() {
        // Обновляем кастомный view точка-иконка
        filterMenu?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility = if (GlobalScope.filterActive) View.VISIBLE else View.GONE
        filterMenu?.actionView?.setOnClickListener {
            // Запустить фильтр
            startFilter()
        }
    }

    override fun initFragments() {
        // The guard prevents duplicate entries on repeated calls. Index 0 is always list mode,
        // followed by either two admin modes or three worker modes, so valid mode indexes are 0–2
        // for admins and 0–3 for workers.
        if (fragments.isNotEmpty()) return

        fragments.add(ListModeFragment.newInstance())

        if (project?.isNeedBuildAdminJournal == true) {
            fragments.add(AdminDayModeFragment())
            fragments.add(AdminMonthFragment.newInstance())
        } else {
            fragments.add(WorkerDayModeFragment.newInstance(worker, project))
            fragments.add(WeekModeFragment.newInstance(worker, project))
            fragments.add(WorkerMonthModeFragment.newInstance(worker, project))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isSetupOnlineEntry) {
            binding?.add?.apply {
                applyNavigationBarMargin(
                    App.getDimen(R.dimen.margin_16dp),
                    App.getDimen(R.dimen.margin_16dp),
                )
            }
            binding?.journalArea?.apply {
                applyNavigationBarMargin()
            }
        }

        binding?.add?.run {
            setOnClickListener {
                // The action matches the button text set in setupHolders: with no workers the
                // button opens worker creation, otherwise it opens the filter.
                when {
                    GlobalScope.workers.isEmpty() -> startWorkers()
                    else -> startFilter()
                }
            }
        }
        // Placeholders are set before the start arguments are read.
        setupHolders()
        readStartArguments()
    }

    /**
     * Отобразить заглушку если нет сотрудников или ни один не выбран.
     * Отобразить журнал если есть выбранные сотрудники
     * */
    private fun setupHolders() {
        if (GlobalScope.workers.isEmpty()) {
            binding?.journalArea?.visibility = View.GONE
            binding?.messageText?.visibility = View.VISIBLE
            binding?.message?.text = App.getStr(R.string.hint_journal_no_workers)
            binding?.hintImage?.setImageResource(R.drawable.hint_add_worker)
            binding?.add?.visibility = View.VISIBLE
            binding?.add?.text = App.getStr(R.string.add_workers)
        } else {
            // These values are provisional; the checkedWorkers branch below can hide the journal
            // again and show the add button as a "check workers" action.
            binding?.journalArea?.visibility = View.VISIBLE
            binding?.messageText?.visibility = View.GONE

            binding?.add?.visibility = View.GONE

            if (GlobalScope.checkedWorkers.isEmpty()) {
                binding?.journalArea?.visibility = View.GONE
                binding?.messageText?.visibility = View.VISIBLE
                binding?.hintImage?.setImageResource(R.drawable.hint_filter)
                binding?.add?.visibility = View.VISIBLE
                binding?.add?.text = App.getStr(R.string.to_check_workers)
                binding?.message?.text = App.getStr(R.string.hint_workers_not_checked)
            } else {
                binding?.journalArea?.visibility = View.VISIBLE
                binding?.messageText?.visibility = View.GONE
            }
        }
    }

    private fun startFilter() {
        showAsBottomSheet({ onSheetState ->
            val scope = rememberCoroutineScope()
            // Состояние шторки нужно, чтобы закрыть её из фильтра
            var sheetState: SheetState? = null
            // The sheet reports its state through this callback; storing it lets the close lambda
            // hide the sheet from inside FilterWorkers.
            onSheetState { sheetState = it }
            FilterWorkers(
                remember(this@JournalFragment) {
                    { updatedWorkers ->
                        GlobalScope.workers = updatedWorkers
                        (fragments[mode] as JournalMode).filterApllied()
                        setupMenu()
                        setupHolders()
                    }
                },
                { scope.launch { sheetState?.hide() } }
            )
        })
    }

    private fun startWorkers() {
        val data = Bundle().apply {
            putBoolean("first_worker", true)
        }

        val args = Bundle().apply {
            putBoolean("drawer_state", false)
            putBundle("bundle", data)
        }
        // Navigation goes through the activity's navigation host; if the context is null, nothing
        // happens.
        context?.findNavigation()?.startWorkers()
    }

    /**
     * Passed to each worker-mode fragment in initFragments; it is null unless assigned before that
     * call.
     */
    override var worker: Worker? = null

    companion object {

        fun newInstance(args: Bundle?): Fragment {
            return JournalFragment().apply {
                // A null bundle becomes an empty one, so onCreate reads OUT_OF_MAIN_SCREEN as
                // false.
                arguments = args ?: Bundle()
            }
        }

    }
}
