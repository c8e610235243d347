/*
 * Edits a schedule of ScheduleItem entries by passing every user action to ScheduleEditViewModel
 * as a ScheduleEditIntent and redrawing the Schedule composable from each state it emits. The
 * starting list arrives through arguments built by newInstance and is handed to the view model
 * once per onCreate. Times are chosen in CustomTimePickerDialog instances. Their results come back
 * through listeners registered on the activity's fragment manager under the same request codes,
 * which turn the bundle into start or end TimeValue intents. Result listeners live with the
 * fragment, while the state observer and the "ready" menu live with its view.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentScheduleEditBinding
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.composables.Schedule
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.ScheduleEditIntent
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.ScheduleEditState

class ScheduleEditFragment :
    BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment never keeps views after
     * they are gone; safe calls make late callbacks do nothing.
     */
    private var binding: FragmentScheduleEditBinding? = null

    /**
     * Scoped to this fragment's ViewModelStore, so the same view model outlives configuration
     * changes of this fragment.
     */
    override val viewModel: ScheduleEditViewModel by lazy {
        ViewModelProvider(this)[ScheduleEditViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner, so each listener is dropped when the fragment is
        // destroyed and only delivers results while it is at least STARTED.
        setResultListeners()

        // newInstance omits the key for an empty schedule
        val scheduleItems: List<ScheduleItem> =
            arguments?.getParcelableArrayListExtra(
                BUNDLE_KEY_SCHEDULE_EDIT_PARAMS,
                ScheduleItem::class.java
            ) as List<ScheduleItem>? ?: emptyList()
        // Runs on every onCreate, including recreation, so the retained view model can receive the
        // initial list more than once; missing arguments or a missing key yield an empty list.
        sendIntent(ScheduleEditIntent.OnReceiveInitialParams(scheduleItems))
    }

    private fun setResultListeners() {
        // Bundle.getInt returns 0 for an absent key, so a result without "hourText" or
        // "minuteText" becomes 00:00 rather than failing.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            FRAGMENT_RESULT_START_TIME_CODE, this
        ) { _, bundle ->
            sendIntent(
                ScheduleEditIntent.OnStartTimeUpdate(
                    TimeValue(
                        hour = bundle.getInt("hourText"),
                        minute = bundle.getInt("minuteText")
                    )
                )
            )
        }
        // Same decoding as the start listener, but this request code is only set on the end-time
        // dialog, so its result updates the end time.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            FRAGMENT_RESULT_END_TIME_CODE, this
        ) { _, bundle ->
            sendIntent(
                ScheduleEditIntent.OnEndTimeUpdate(
                    TimeValue(
                        hour = bundle.getInt("hourText"),
                        minute = bundle.getInt("minuteText")
                    )
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentScheduleEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()
        // Each emitted state calls setContent again, replacing the composition with Schedule for
        // that state; observing on viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.schedule?.setContent {
                // Both pickers allow any minute (interval 1) from 00:00 to 23:00 and preselect the
                // clicked time; they differ only in request code, which decides whether the start
                // or end listener receives the result.
                Schedule(
                    state = state,
                    onSelectAllClick = { sendIntent(ScheduleEditIntent.OnSelectAllClick) },
                    onCancelClick = { sendIntent(ScheduleEditIntent.OnCancelClick) },
                    onApplyClick = { startTime, endTime ->
                        sendIntent(
                            ScheduleEditIntent.OnTimeUpdate(startTime, endTime)
                        )
                    },
                    onSelectDay = {
                        sendIntent(
                            ScheduleEditIntent.SelectDay(it)
                        )
                    },
                    onBeginTimeClicked = {
                        CustomTimePickerDialog.Builder()
                            .setTimeInterval(1)
                            .setZeroAvailable(true)
                            .setSelectableTimeRange(
                                TimeRange(
                                    start = TimeValue(
                                        hour = 0,
                                        minute = 0
                                    ),
                                    end = TimeValue(
                                        hour = 23,
                                        minute = 0
                                    )
                                )
                            )
                            .setPreselectedTime(
                                TimeValue(
                                    hour = it.hour,
                                    minute = it.minute
                                )
                            )
                            .showTimeFormat(0)
                            .setRequestCode(FRAGMENT_RESULT_START_TIME_CODE)
                            .build()
                            .show(childFragmentManager, "")
                    },
                    onEndTimeClicked = {
                        CustomTimePickerDialog.Builder()
                            .setTimeInterval(1)
                            .setZeroAvailable(true)
                            .setSelectableTimeRange(
                                TimeRange(
                                    start = TimeValue(
                                        hour = 0,
                                        minute = 0
                                    ),
                                    end = TimeValue(
                                        hour = 23,
                                        minute = 0
                                    )
                                )
                            )
                            .setPreselectedTime(
                                TimeValue(
                                    hour = it.hour,
                                    minute = it.minute
                                )
                            )
                            .showTimeFormat(0)
                            .setRequestCode(FRAGMENT_RESULT_END_TIME_CODE)
                            .build()
                            .show(childFragmentManager, "")
                    },
                    onMakeHolidayClick = { sendIntent(ScheduleEditIntent.OnMakeHolidayClick) }
                )
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner at RESUMED, so the menu appears only while the view is resumed
     * and is removed when it drops below that state.
     */
    private fun initMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)
                // Returning true here consumes the click, so onMenuItemSelected is not consulted
                // for the ready item.
                item.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.ready -> {
                            sendIntent(ScheduleEditIntent.OnReadyClick)
                            true
                        }

                        else -> false
                    }
                }
                // The span covers the whole title, from 0 to its length, so the full "ready" label
                // is tinted blue.
                val menuString = SpannableString(App.getStr(R.string.ready))
                menuString.setSpan(
                    ForegroundColorSpan(App.getClr(R.color.blue)),
                    0,
                    menuString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.title = menuString
            }

            // Returns false for every item, leaving all selection handling to the item's own click
            // listener and other menu handlers.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        // Done on every resume so the drawer stays disabled and the title stays set after
        // returning from other screens; a host that is not a BaseActivity just keeps its title.
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(
            App.getStr(R.string.work_schedule)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references while the fragment itself may stay in the back stack.
        binding = null
    }

    /**
     * Single path from UI callbacks and result listeners into the view model.
     */
    private fun sendIntent(intent: ScheduleEditIntent) {
        viewModel.sendIntent(intent)
    }

    companion object {
        /**
         * Request code given to the start-time picker and matched by the first result listener.
         */
        private const val FRAGMENT_RESULT_START_TIME_CODE = "FRAGMENT_RESULT_START_TIME_CODE"
        private const val FRAGMENT_RESULT_END_TIME_CODE = "FRAGMENT_RESULT_END_TIME_CODE"
        /**
         * Argument key shared by newInstance and onCreate; both must use this same constant.
         */
        private const val BUNDLE_KEY_SCHEDULE_EDIT_PARAMS = "BUNDLE_KEY_SCHEDULE"
        /**
         * The list is copied into an ArrayList because putParcelableArrayList requires one; e.g.
         * an empty list leaves an empty Bundle, and onCreate's fallback turns it back into
         * emptyList().
         */
        fun newInstance(scheduleItems: List<ScheduleItem>): ScheduleEditFragment {
            return ScheduleEditFragment().apply {
                arguments = Bundle().apply {
                    if (scheduleItems.isNotEmpty()) {
                        putParcelableArrayList(
                            BUNDLE_KEY_SCHEDULE_EDIT_PARAMS,
                            ArrayList(scheduleItems)
                        )
                    }
                }
            }
        }
    }
}
