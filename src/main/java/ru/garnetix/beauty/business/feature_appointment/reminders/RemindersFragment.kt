/*
 * Lets the user choose up to two reminder times and a confirmation switch for an appointment
 * entry, then returns them to the fragment that asked. The arguments supply the request code, an
 * optional list position and the entry. The entry's start time and its saved reminder list go into
 * ReminderTimesAdapter, and the offered times come from preferences. Pressing "ready" sends the
 * adapter's selection and the entry's remindConfirm under CHANGE_REMIND_TIME to the class picked
 * by the request code. The fragment then pops itself off the parent's or the context's back stack.
 */
package ru.garnetix.beauty.business.feature_appointment.reminders

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.SuperEntrySummaryFragment
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentRemindersBinding

class RemindersFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Request code that the receiving fragment uses to recognise this result.
         */
        const val CHANGE_REMIND_TIME = 4779

        fun newInstance(requestCode: String, entry: Entry?): Fragment = RemindersFragment().apply {
            arguments = bundleOf(
                "request_code" to requestCode,
                "entry" to entry
            )
        }

        fun newInstance(requestCode: String, position: Int, entry: Entry): Fragment = RemindersFragment().apply {
            arguments = bundleOf(
                "request_code" to requestCode,
                "position" to position,
                "entry" to entry
            )
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    private var entry: Entry? = null
    private val reminderTimesAdapter = ReminderTimesAdapter()
    private var target: String? = null
    private var binding: FragmentRemindersBinding? = null
    private var entryPosition: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        target = arguments?.getString("request_code")
        // Defaults to 0 when no position was passed, so entryPosition is null only without
        // arguments.
        entryPosition = arguments?.getInt("position", 0)
        entry = arguments?.getParcelableExtra("entry", Entry::class.java)
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.reminders))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nsvReminders?.applyClipToPadding()
        // The listener is set before isChecked, so setting the initial state calls
        // onCheckedChanged and writes the same value back to the entry.
        binding?.swRequest?.setOnCheckedChangeListener(this)
        binding?.swRequest?.isChecked = entry?.remindConfirm == 1
        binding?.rvRemindTimes?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.rvRemindTimes?.adapter = reminderTimesAdapter
        // Without an entry the start is 0, so the time left is negative and every offered time is
        // shown disabled.
        reminderTimesAdapter.setStartDate(entry?.timeBegin ?: 0L)
        // The adapter edits this same list, so entry.remindTimes changes with every click. Without
        // an entry it starts from an empty list; an entry must hold an ArrayList here, or the cast throws.
        reminderTimesAdapter.checkedItems = entry?.remindTimes as ArrayList<ReminderTime>? ?: ArrayList()
        // Items are set last so that the first bind already sees the start date and the selection.
        reminderTimesAdapter.setItems(getReminderTimes())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar menu clicks to onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.ready -> {
                context?.sendResultToTarget(
                    classTarget,
                    CHANGE_REMIND_TIME,
                    RESULT_OK, Intent().apply {
                        putExtra("position", entryPosition)
                        // This is the same list the adapter edited, holding at most two times.
                        putParcelableArrayListExtra("enabled_reminder_times", reminderTimesAdapter.checkedItems)
                        // Null when there is no entry.
                        putExtra("review", entry?.remindConfirm)
                    }
                )
                // A nested fragment pops from its parent's back stack; otherwise the context's
                // back stack is used.
                if (parentFragment != null)
                    parent?.popBackStack()
                else
                    context?.popBackStack()
            }
        }
        // Returns false even after handling "ready".
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Any request code other than the two known ones, including none, sends the result to
     * SuperEntrySummaryFragment.
     */
    private val classTarget: Class<*>
        get() = when (target) {
            "entry" -> EntryFragment::class.java
            "entry_preview" -> EntryPreviewFragment::class.java
            else -> SuperEntrySummaryFragment::class.java
        }

    /**
     * Only positive preference values become rows, so a zero or negative value adds no time. The
     * "no" option is the adapter's own row 0.
     */
    private fun getReminderTimes(): List<ReminderTime> =
        Preferences.getInstance().remindersOwner.filter { it.getValue() > 0 }.map { ReminderTime(it.getValue()) }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // This changes the entry held in this fragment, and that value is sent as "review".
            // Without an entry the switch changes nothing.
            R.id.sw_request -> entry?.remindConfirm = if (isChecked) 1 else 0

        }
    }
}
