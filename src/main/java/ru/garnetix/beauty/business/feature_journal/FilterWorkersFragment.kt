/*
 * Shows the workers from GlobalScope.workers in two panels: a checkable list driven by
 * WorkersFilterAdapter and an order list driven by DragWorkerAdapter. Two buttons switch between
 * the panels by swapping their colours and the panels' visibility. An "all" indicator follows
 * adapter.allIndicatorCheck(); item taps and the all button both update it through
 * setAllCheckedState. A true list-mode argument hides the button panel. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.adapter.DragWorkerAdapter
import ru.garnetix.beauty.business.feature_journal.adapter.WorkersFilterAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentFilterWorkersBinding
import ru.garnetix.beauty.business.legacy.R

class FilterWorkersFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses ?. so calls made while
     * there is no view do nothing.
     */
    private var binding: FragmentFilterWorkersBinding? = null

    /**
     * Lazy because the click listener refers back to this adapter; it is first built in
     * onViewCreated.
     */
    private val adapter: WorkersFilterAdapter by lazy {
        WorkersFilterAdapter(createItemClick())
    }
    /**
     * Taken from the arguments on first creation and from the "mode" key after recreation.
     */
    private var listMode: Boolean = false

    companion object {
        private const val ARG_MODE_KEY = "is_list_mode"

        /**
         * Stores isList under ARG_MODE_KEY; passing true makes onViewCreated hide the button
         * panel.
         */
        fun newInstance(isList: Boolean): Fragment {
            val bundle = Bundle()
            bundle.putBoolean(ARG_MODE_KEY, isList)

            val childFragment: Fragment = FilterWorkersFragment()
            childFragment.arguments = bundle
            return childFragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Runs on every resume, so the title and the disabled drawer are reapplied after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Фильтр сотрудников", this)

        (activity as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.journal_settings))
        (activity as DrawerImpl?)?.disableDrawer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentFilterWorkersBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Toggles the tapped worker, then recomputes the all indicator so it stays in step with single
     * taps.
     */
    private fun createItemClick() = object : SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            adapter.workerClick(position)
            setAllCheckedState(adapter.allIndicatorCheck())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a fresh start a missing argument gives false; after recreation the saved "mode" value
        // is used instead.
        if (savedInstanceState == null) {
            listMode = arguments?.getBoolean(ARG_MODE_KEY, false) == true
        } else {
            restore(savedInstanceState)
        }


        // Both adapters get the same GlobalScope.workers list.
        val orderListAdapter =  DragWorkerAdapter(binding?.orderList, GlobalScope.workers)
        binding?.orderList?.adapter = orderListAdapter

        adapter.setAdapterModel(GlobalScope.workers)
        binding?.workersList?.adapter = adapter

        // Order button turns blue with white text, the choose button takes the card colour, and
        // only the order panel stays visible.
        binding?.orderButton?.setOnClickListener {
            context?.let {
                binding?.chooseButton?.setBackgroundColor(Extensions.getClr(it, R.color.color_card))
                binding?.chooseButton?.setTextColor(Extensions.getClr(it, R.color.blue))

                binding?.orderButton?.setBackgroundColor(Extensions.getClr(it, R.color.blue))
                binding?.orderButton?.setTextColor(Extensions.getClr(it, R.color.white))
            }

            binding?.chooseLayout?.visibility = View.GONE
            binding?.orderLayout?.visibility = View.VISIBLE
        }

        // Mirror of the order button: choose is highlighted and only the checkable list is shown.
        binding?.chooseButton?.setOnClickListener {
            context?.let {
                binding?.chooseButton?.setBackgroundColor(Extensions.getClr(it, R.color.blue))
                binding?.chooseButton?.setTextColor(Extensions.getClr(it, R.color.white))

                binding?.orderButton?.setBackgroundColor(Extensions.getClr(it, R.color.color_card))
                binding?.orderButton?.setTextColor(Extensions.getClr(it, R.color.blue))
            }

            binding?.chooseLayout?.visibility = View.VISIBLE
            binding?.orderLayout?.visibility = View.GONE
        }

        // Must follow setAdapterModel so the first indicator state reflects the loaded workers.
        setupButtons()

        // Reads the argument again rather than listMode, so a restored listMode does not affect
        // the panel.
        arguments?.let {
            if(it.getBoolean(ARG_MODE_KEY, false)) {
                binding?.buttonPanel?.visibility = View.GONE
            }
        }
    }

    private fun restore(savedState: Bundle) {
        listMode = savedState.getBoolean("mode")
    }

    /**
     * Writes listMode under the key that restore reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("mode", listMode)
    }

    private fun setupButtons() {
        setAllCheckedState(adapter.allIndicatorCheck())
        // Decides from the cached allChecked flag, not the adapter; if it is true, a tap unchecks
        // all and shows the off icon.
        binding?.all?.setOnClickListener {
            if (allChecked) {
                adapter.uncheckAll()
                setAllCheckedState(false)
            } else {
                adapter.checkAll()
                setAllCheckedState(true)
            }
        }
    }

    /**
     * Cached state of the all icon, written only by setAllCheckedState.
     */
    private var allChecked: Boolean = false

    private fun setAllCheckedState(state: Boolean) {
        allChecked = state
        if (state) {
            binding?.allCheckBox?.setImageResource(R.drawable.ic_check_circle_on)
        } else {
            binding?.allCheckBox?.setImageResource(R.drawable.ic_check_circle_off)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once its view is destroyed.
        binding = null
    }
}
