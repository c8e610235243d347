/*
 * Lets the user choose which reminder offsets apply to an appointment entry and whether the client
 * must confirm it, then returns that choice to the screen that opened this one. The entry comes in
 * through the arguments set by newInstance and is read in onCreate. The switch listener then edits
 * its remindConfirm flag in place. The offsets come from the owner's preferences and are shown
 * through ReminderTimesAdapter, which also receives the entry's start time and its already enabled
 * times. Tapping the ready menu item sends position, checked times and the confirm flag under
 * CHANGE_REMIND_TIME to the fragment class chosen from the request code, then pops the back stack.
 */
package ru.garnetix.beauty.business.module.entry.reminders

import android.app.Activity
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.legacy.databinding.FragmentRemindersBinding
import ru.garnetix.beauty.business.module.entry.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.module.entry.SuperEntrySummaryFragment

class RemindersFragment :
        BaseAppFragment(),
        Toolbar.OnMenuItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private lateinit var entry: Entry
    /**
     * Only the second newInstance stores a position. Because getInt falls back to 0, this is 0
     * rather than null whenever arguments exist but hold no position.
     */
    private var entryPosition: Int? = null
    /**
     * Request code from the arguments, used by getClassTarget to pick the fragment class that
     * receives the result.
     */
    private var target: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentRemindersBinding? = null
    /**
     * Created together with the fragment rather than the view, so checked items survive a view
     * being destroyed and recreated.
     */
    private var reminderTimesAdapter = ReminderTimesAdapter()

    companion object {
        // Variant without a position, so the result later carries position 0.
        fun newInstance(requestCode: String, entry: Entry?): Fragment {
            return RemindersFragment().apply {
                arguments = Bundle().apply {
                    putString("request_code", requestCode)
                    putParcelable("entry", entry)
                }
            }
        }

        fun newInstance(requestCode: String, position: Int, entry: Entry): Fragment {
            return RemindersFragment().apply {
                arguments = Bundle().apply {
                    putString("request_code", requestCode)
                    putInt("position", position)
                    putParcelable("entry", entry)
                }
            }
        }

        // Request code attached to the result that onMenuItemClick sends.
        const val CHANGE_REMIND_TIME = 4779
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        target = arguments?.getString("request_code")
        entryPosition = arguments?.getInt("position", 0)
        // The entry argument is required: if it is missing or null, the !! throws a
        // NullPointerException here.
        entry = arguments?.getParcelable<Entry>("entry")!!
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.reminders))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before isChecked is set. When the entry already has
        // remindConfirm 1, the switch turns on and onCheckedChanged writes 1 back. Any value other
        // than 1 shows the switch as off.
        binding?.swRequest?.setOnCheckedChangeListener(this)
        binding?.swRequest?.isChecked = entry.remindConfirm == 1
        binding?.rvRemindTimes?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvRemindTimes?.adapter = reminderTimesAdapter
        reminderTimesAdapter.setStartDate(entry.timeBegin)
        // The cast requires remindTimes to be an ArrayList at runtime; any other list type throws
        // ClassCastException.
        reminderTimesAdapter.setCheckedItems(entry.remindTimes as ArrayList<ReminderTime>)
        reminderTimesAdapter.setItems(getReminderTimes())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Makes this fragment receive toolbar clicks, so the ready item reaches onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.ready) {
            context?.apply {
                sendResultToTarget(getClassTarget(), CHANGE_REMIND_TIME, Activity.RESULT_OK, Intent().apply {
                    putExtra("position", entryPosition)
                    putParcelableArrayListExtra("enabled_reminder_times", reminderTimesAdapter.checkedItems)
                    // Carries remindConfirm as last written by the switch, always 0 or 1 once the
                    // user has toggled it.
                    putExtra("review", entry.remindConfirm)
                })
            }

            // A nested fragment pops its parent's stack; a top-level one pops the activity's.
            if (parentFragment != null) {
                this.parent?.popBackStack()
            } else {
                context?.popBackStack()
            }

        }
        // Returns false even after handling the ready item.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Maps the request code to the receiving class: "entry" and "entry_preview" have their own
     * targets, and any other value, including null, goes to SuperEntrySummaryFragment.
     */
    private fun getClassTarget(): Class<*> {
        return when {
            target == "entry" ->
                EntryFragment::class.java
            target == "entry_preview" ->
                EntryPreviewFragment::class.java
            else ->
                SuperEntrySummaryFragment::class.java
        }
    }

    private fun getReminderTimes(): List<ReminderTime> {
        val ownReminders = Preferences.getInstance().remindersOwner
        // Keeps only owner entries with a positive value. For example, values 0, 30 and 120 yield
        // two ReminderTime items, for 30 and 120.
        val timeMinutes = ownReminders.filter { it.value > 0 }
        return timeMinutes.map { ReminderTime(it.value) }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignores changes from any button other than the request switch.
        if (buttonView?.id == R.id.sw_request) {
            entry.remindConfirm = if (isChecked) 1 else 0
        }
    }
}
