/*
 * Hosts a Compose schedule editor inside a view-bound fragment and turns each UI event into an
 * EditScheduleIntent for EditScheduleViewModel. Workers passed to newInstance are read in onCreate
 * and sent as Init; each state emission then re-sets the Compose content with that state and the
 * event callbacks. Editing a time is a round trip: showTimePicker first sends which time type is
 * being changed, then opens the picker, and the chosen time returns under a request key read by
 * the listener set in onCreate. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_schedule.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.databinding.FragmentScheduleComposeBinding
import ru.garnetix.beauty.business.feature_schedule.edit.composables.EditSchedule
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.EditScheduleIntent

class EditScheduleFragment : BaseAppFragment() {
    /**
     * Nullable so it can be released when the view is destroyed; every access uses ?. so late
     * calls after that do nothing.
     */
    private var binding: FragmentScheduleComposeBinding? = null

    /**
     * Created on first access, which happens in onCreate, and scoped to this fragment.
     */
    override val viewModel: EditScheduleViewModel by lazy {
        ViewModelProvider(this)[EditScheduleViewModel::class.java]
    }

    /**
     * Resets the activity title on every resume, so it is shown again when coming back from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.setCurrentTitle(R.string.settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give an empty list, so Init is still sent.
        val workers =
            arguments?.getParcelableArrayListExtra("workers", Worker::class.java) ?: arrayListOf()
        // Sent from onCreate rather than onViewCreated, so rebuilding only the view does not
        // repeat it.
        viewModel.sendIntent(
            EditScheduleIntent.Init(
                workers
            )
        )
        // Time chosen in the picker dialog comes back as a fragment result
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_START_TIME_CODE",
            this
        ) { _, bundle ->
            val hour = bundle.getInt("hourText")
            // Bundle.getInt returns 0 for an absent key, so a result without these keys becomes
            // 00:00.
            val minute = bundle.getInt("minuteText")
            // Carries only the time; which field receives it depends on the ChangeSelectedTimeType
            // sent before the picker opened.
            viewModel.sendIntent(EditScheduleIntent.OnTimeUpdate(TimeValue(hour, minute)))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentScheduleComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop at onDestroyView. Each emission replaces the
        // whole content, and the state is assumed never to be null.
        viewModel.state.observe(viewLifecycleOwner) { newState ->
            binding?.compose?.setContent {
                // The callbacks are positional, so their order must match EditSchedule's parameter
                // list.
                EditSchedule(
                    newState!!,
                    { parent?.popBackStack() },
                    { day -> viewModel.sendIntent(EditScheduleIntent.StartEditDay(day)) },
                    { day, index ->
                        viewModel.sendIntent(EditScheduleIntent.SelectDay(day, index))
                    },
                    { dayState ->
                        viewModel.sendIntent(EditScheduleIntent.EndEditDay(dayState))
                    },
                    { time, type -> showTimePicker(time, type, true) },
                    { time, type -> showTimePicker(time, type, false) },
                    {
                        viewModel.sendIntent(EditScheduleIntent.ShowRangeDialog(true))
                    },
                    {
                        viewModel.sendIntent(EditScheduleIntent.ShowRangeDialog(false))
                    },
                    { start, end -> viewModel.sendIntent(EditScheduleIntent.SetRangeWeek(start, end)) },
                    { start, end -> viewModel.sendIntent(EditScheduleIntent.SetRangeScheme(start, end)) },
                    { weekdayState ->
                        viewModel.sendIntent(EditScheduleIntent.SaveSettingsWeekday(weekdayState))
                    },
                    { id, checked -> viewModel.sendIntent(EditScheduleIntent.SetScheme(id, checked)) },
                    { days, checked ->
                        viewModel.sendIntent(
                            EditScheduleIntent.ChangeCustomScheme(
                                days,
                                checked
                            )
                        )
                    },
                    { schemeState ->
                        viewModel.sendIntent(EditScheduleIntent.SaveSettingsScheme(schemeState))
                    }
                )
            }
        }
    }


    /**
     * The type is sent before the dialog is shown, so the later OnTimeUpdate is applied to the
     * right field.
     */
    fun showTimePicker(time: TimeValue, type: String, fromWeek: Boolean) {
        viewModel.sendIntent(EditScheduleIntent.ChangeSelectedTimeType(type, fromWeek))
        // Offers 5-minute steps from 00:00 to 23:00, so a time such as 23:30 cannot be picked; the
        // current time is preselected.
        CustomTimePickerDialog.Builder()
            .setZeroAvailable(true)
            .setTimeInterval(5)
            .setSelectableTimeRange(
                TimeRange(
                    TimeValue(0, 0),
                    TimeValue(23, 0)
                )
            )
            .setPreselectedTime(TimeValue(time.hour, time.minute))
            .showTimeFormat(0)
            .setRequestCode("FRAGMENT_RESULT_START_TIME_CODE")
            .build().show(childFragmentManager, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    companion object {
        /**
         * Stores the workers under the same "workers" key that onCreate reads.
         */
        fun newInstance(workers: ArrayList<Worker>): EditScheduleFragment {
            val args = Bundle()
            args.putParcelableArrayList("workers", workers)
            val fragment = EditScheduleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
