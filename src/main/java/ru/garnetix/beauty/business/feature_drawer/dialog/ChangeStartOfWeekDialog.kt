/*
 * Lets the user choose the first day of the week with three checkboxes, saving the choice as an
 * integer through Repository.instance. onViewCreated restores the saved value and makes the boxes
 * exclude one another. A toolbar menu click reads the checked box, stores it and pops back. The
 * binding exists only between onCreateView and onDestroyView, so all view access goes through safe
 * calls.
 */
package ru.garnetix.beauty.business.feature_drawer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.DialogChangeCalendarDayBinding

class ChangeStartOfWeekDialog : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var binding: DialogChangeCalendarDayBinding? = null

    override fun onResume() {
        super.onResume()
        val activity = context
        activity?.setCurrentTitle(R.string.start_day_of_week_dialog_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogChangeCalendarDayBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The fragment registers itself as the toolbar's item listener, so any menu item click
        // saves the selection.
        inflater.inflate(R.menu.change_lang_menu, menu)
        val context = context
        context?.let {
            val toolbar = it.toolbar
            toolbar?.setOnMenuItemClickListener(this)
        }
    }

    // 0 - locale default, 1 - Monday, 2 - Sunday
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Boxes are checked in the order Monday, Sunday, default; if the user has unchecked every
        // box, the result falls through to 0.
        val status = when {
            binding?.cbMenuMonday?.isChecked == true -> 1
            binding?.cbMenuSunday?.isChecked == true -> 2
            binding?.cbLocalDefault?.isChecked == true -> 0
            else -> 0
        }
        Repository.instance.setStartDayOfWeek(status)
        parent?.popBackStack()
        // Returning false leaves the click reported as not consumed, even though the value is
        // already saved and the screen popped.
        return false
    }

    private fun restoreStatus() {
        // A stored value outside 0–2 leaves all boxes unchecked.
        when (Repository.instance.getStartDayOfWeek()) {
            0 -> binding?.cbLocalDefault?.isChecked = true
            1 -> binding?.cbMenuMonday?.isChecked = true
            2 -> binding?.cbMenuSunday?.isChecked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        restoreStatus()

        // Checking a box clears the other two; unchecking it leaves none checked, and that state
        // saves as 0.
        binding?.cbMenuMonday?.setOnClickListener {
            if (binding?.cbMenuMonday?.isChecked == true) {
                binding?.cbMenuSunday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }

        binding?.cbMenuSunday?.setOnClickListener {
            if (binding?.cbMenuSunday?.isChecked == true) {
                binding?.cbMenuMonday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }

        binding?.cbLocalDefault?.setOnClickListener {
            if (binding?.cbLocalDefault?.isChecked == true) {
                binding?.cbMenuSunday?.isChecked = false
                binding?.cbMenuMonday?.isChecked = false
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here keeps the fragment from holding the destroyed view
        // hierarchy.
        binding = null
    }

    companion object {
        fun newInstance(): ChangeStartOfWeekDialog {
            // The arguments Bundle is empty; the screen reads its state from Repository instead.
            val args = Bundle()
            val fragment = ChangeStartOfWeekDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
