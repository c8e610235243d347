/*
 * Shows a searchable, category-filterable list of services with per-service repeat-visit periods
 * and check states, and saves them through the view model. Loading starts in onViewCreated, and
 * also on search submit; results come back through setupView, which fills the adapter and syncs
 * the "send all" checkbox. Period and category choices return through onActivityResult and change
 * adapter items, the shared "all" period, or the category used by the next load. On save, a
 * checked "send all" box overwrites every item's period with the shared one, and a successful save
 * pops the screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.databinding.FragmentRepeatVisitDetailedSettingsBinding
import ru.garnetix.beauty.business.legacy.dialog.ChangePeriodDialog
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter.CategoryFilterFragment

class RepeatVisitDetailedSettingsFragment : BaseAppFragment(), RepeatVisitDetailedSettingsView,
    Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Stores the default period count and type under "count" and "type"; onCreate reads them
         * back, using 0 when they are absent, and they are handed to the adapter as default
         * params.
         */
        fun newInstance(repeatVisitPeriodCount: Int, repeatVisitPeriodType: Int): Fragment {
            val fragment = RepeatVisitDetailedSettingsFragment()
            val bundle = Bundle()
            bundle.putInt("count", repeatVisitPeriodCount)
            bundle.putInt("type", repeatVisitPeriodType)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var binding: FragmentRepeatVisitDetailedSettingsBinding? = null

    private var defaultPeriodCount = 0
    private var defaultPeriodType = 0

    private val serviceAdapter = RepeatVisitServiceAdapter()

    internal var categoryId: Int? = null
    internal var query: String? = null

    /**
     * The shared period applied to every service: count 1 with type 3 initially, which displays as
     * "1 " plus the short month label.
     */
    private var allPeriodCount = 1
    private var allPeriodType = 3

    /**
     * Starts true so the first view load fetches data; setupView clears it and a category result
     * sets it again, so a recreated view refetches only after the filter changed.
     */
    private var needToUpdate = true

    /**
     * Read once when the fragment is constructed; setupView consumes it on the first load to tick
     * every service.
     */
    private var defaultSettings = Preferences.getInstance().getRepeatVisitDefaultSettings()

    override val viewModel: RepeatVisitDetailedSettingsViewModel by lazy {
        ViewModelProvider(this)[RepeatVisitDetailedSettingsViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()

        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }

        // The title is set only while the fragment is attached, because context is null otherwise.
        context?.apply {
            setCurrentTitle(Beauty.getStr(R.string.detailed_settings))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            defaultPeriodCount = it.getInt("count", 0)
            defaultPeriodType = it.getInt("type", 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
        // The listener goes on the activity toolbar, so menu clicks arrive in onMenuItemClick
        // instead of onOptionsItemSelected.
        context?.getToolbar()?.setOnMenuItemClickListener(this)
    }

    /**
     * Returns true for every item, but only the next item triggers a save.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val viewModel = this.viewModel

            val list = serviceAdapter.getItems()

            // With "send all" checked, each item's count and type are replaced by the shared
            // period before saving; per-item periods set in the dialog are then ignored.
            if (binding?.cbSendAll?.isChecked == true) {
                list.forEach {
                    it.repeatVisitCount = allPeriodCount
                    it.setRepeatVisitType(allPeriodType)
                }
            }

            viewModel.saveRecordConfigDetail(list)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Period chosen in ChangePeriodDialog
            904 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val position = data.getIntExtra("position", -1)
                    val count = data.getIntExtra("count", 0)
                    val type = data.getIntExtra("type", 0)

                    // An item dialog carries its list position, while the dialog opened from
                    // tvPeriod sets none, so -1 (also the default when the extra is missing) means
                    // the shared period. For example, count 2 with type 2 shows "2 " plus the
                    // short week label and is pushed to all items.
                    if (position != -1) {
                        serviceAdapter.setItemPeriod(position, count, type)
                    } else {
                        allPeriodCount = count
                        allPeriodType = type

                        binding?.tvPeriod?.text =
                            allPeriodCount.toString() + " " + getPeriodNameByType(allPeriodType)

                        serviceAdapter.setAllPeriod(count, type)
                    }
                }
            }
            // Category chosen in the category filter
            905 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    categoryId = data.getIntExtra("category_id", -1)

                    // The filter is opened with -1 when there is no category, so -1 is turned back
                    // into null, meaning unfiltered.
                    if (categoryId == -1) {
                        categoryId = null
                    }

                    // The filter screen replaced this fragment, so the view is rebuilt and
                    // onViewCreated reloads with the new category.
                    needToUpdate = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRepeatVisitDetailedSettingsBinding.inflate(inflater, container, false)
        // The binding lives only between onCreateView and onDestroyView, which is why every access
        // uses a safe call.
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setupSearchView()

        setupServiceList()

        setListeners()

        // The shared period and the filter badge are redrawn from fields, because the view may be
        // recreated after returning from the filter screen.
        binding?.tvPeriod?.text = allPeriodCount.toString() + " " + getPeriodNameByType(allPeriodType)

        binding?.icFilterBadge?.visibility = if (categoryId == null) View.GONE else View.VISIBLE

        if (needToUpdate) {
            viewModel.getRecordConfigDetail(query, categoryId)
        }
    }

    private fun setupServiceList() {
        serviceAdapter.setListener(object : RepeatVisitServiceListener {
            override fun showChangePeriodDialog(position: Int, periodCount: Int, periodType: Int) {
                val bundle = android.os.Bundle()

                bundle.putInt("position", position)
                bundle.putInt("count", periodCount)
                bundle.putInt("type", periodType)

                ChangePeriodDialog().apply {
                    arguments = bundle
                    show(this@RepeatVisitDetailedSettingsFragment.childFragmentManager, "javaClass")
                }
            }

            // The checkbox listener is swapped out while it is synced, so that setting isChecked
            // does not call checkAll and overwrite the individual checks.
            override fun onCheckChanged(position: Int) {
                binding?.cbSendAll?.setOnCheckedChangeListener { _, _ ->
                }

                binding?.cbSendAll?.isChecked = serviceAdapter.isAllChecked()

                binding?.cbSendAll?.setOnCheckedChangeListener { _, isChecked ->
                    serviceAdapter.checkAll(isChecked)
                }
            }
        })

        serviceAdapter.setDefaultParams(defaultPeriodCount, defaultPeriodType)
        binding?.rvServices?.adapter = serviceAdapter
    }

    private fun setupSearchView() {
        binding?.searchView?.apply {
            // The view is expanded and then unfocused, so the field stays open without grabbing
            // focus.
            isIconified = false
            clearFocus()
            setIconifiedByDefault(false)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // The query is kept in a field so later reloads, such as after a category change,
                // keep filtering by it.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    clearFocus()

                    this@RepeatVisitDetailedSettingsFragment.query = query
                    viewModel.getRecordConfigDetail(query, categoryId)

                    return true
                }

                // Typing is ignored; the list is reloaded only on submit.
                override fun onQueryTextChange(newText: String?) = true
            })

            queryHint = Beauty.getStr(R.string.search)

            findViewById<View>(R.id.search_plate)
                .setBackgroundColor(Extensions.getClr(context, R.color.color_card))

            findViewById<TextView>(R.id.search_src_text).setHintTextColor(
                Extensions.getClr(context, R.color.gray_4)
            )

            findViewById<ImageView>(R.id.search_mag_icon)
                .setImageBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.ic_search_grey)
                )
        }
    }

    private fun setListeners() {
        binding?.cbSendAll?.setOnCheckedChangeListener { _, isChecked ->
            serviceAdapter.checkAll(isChecked)
        }

        // No position is put in the bundle, so the result is treated as the shared period.
        binding?.tvPeriod?.setOnClickListener {
            val bundle = android.os.Bundle()

            bundle.putInt("count", allPeriodCount)
            bundle.putInt("type", allPeriodType)

            ChangePeriodDialog().apply {
                arguments = bundle
                show(this@RepeatVisitDetailedSettingsFragment.childFragmentManager, "javaClass")
            }
        }

        binding?.icFilter?.setOnClickListener {
            parent?.replaceFragment(CategoryFilterFragment.newInstance(categoryId ?: -1))
        }
    }

    /**
     * Fills the adapter, and sets "send all" to checked only when no item has repeatVisitCheck 0,
     * so an empty list shows it checked.
     */
    override fun setupView(data: MutableList<RepeatVisitDetail>) {
        context?.let {
            binding?.searchView?.setBackgroundColor(Extensions.getClr(it, R.color.color_card))
        }

        needToUpdate = false

        serviceAdapter.setItems(data)

        // The listener is removed while isChecked is set, so the sync does not call checkAll.
        binding?.cbSendAll?.setOnCheckedChangeListener(null)
        binding?.cbSendAll?.isChecked = data.find { it.repeatVisitCheck == 0 } == null
        binding?.cbSendAll?.setOnCheckedChangeListener { _, isChecked ->
            serviceAdapter.checkAll(isChecked)
        }

        // On the first load with default settings enabled, every service is checked unless all
        // already are; the flag is cleared either way, so this never repeats.
        if (defaultSettings) {
            defaultSettings = false

            if (binding?.cbSendAll?.isChecked == true) {
                return
            }

            binding?.cbSendAll?.isChecked = true
            serviceAdapter.checkAll(true)
        }
    }

    override fun onSuccessSaveDetails() {
        parent?.popBackStack()
    }

    /**
     * Maps 3, 2 and 1 to the short month, week and day labels; any other value, null included,
     * gives an empty string.
     */
    private fun getPeriodNameByType(type: Int?): String {
        var period = ""

        when (type) {
            3 -> period = getString(R.string.short_month)
            2 -> period = getString(R.string.short_week)
            1 -> period = getString(R.string.short_day)
        }

        return period
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
