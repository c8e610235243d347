/*
 * Shows a searchable, category-filterable list of services, each with a repeat-visit reminder
 * toggle and period, plus a shared period and a "send all" checkbox. The view model's settingsList
 * feeds the adapter, and toggles, periods and saves go back to the view model. Period edits open
 * PeriodChangeDialog with a selection type, period type and value. The result comes back on the
 * activity's fragment manager under "FRAGMENT_RESULT_PERIOD_CHANGE" and is applied to all items or
 * to one item. The category filter result arrives through onActivityResult with request code 905
 * and is used when the view is rebuilt.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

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

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.common.entity.SelectionType
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter.CategoryFilterFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentRepeatVisitDetailedSettingsBinding

class RepeatVisitDetailedSettingsFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation and
     * is created on first access.
     */
    override val viewModel: RepeatVisitDetailedSettingsViewModel by lazy {
        ViewModelProvider(this)[RepeatVisitDetailedSettingsViewModel::class.java]
    }

    /**
     * Null means no category filter; when opening the filter screen it is sent as -1.
     */
    var categoryId: Int? = null
    /**
     * Last submitted search text, reused when onViewCreated reloads the list.
     */
    var query: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses a safe
     * call.
     */
    private var binding: FragmentRepeatVisitDetailedSettingsBinding? = null
    /**
     * Built once per fragment instance, so it survives view recreation. The per-item period button
     * sends FOR_ITEM together with the item and its current period, so the result listener knows
     * which item to update.
     */
    private val serviceAdapter = RepeatVisitServiceAdapter(
        onToggleChecked = { item, checked ->
            viewModel.onToggleChecked(item, checked)
        },
        onChangePeriodClick = {
            val dialog = PeriodChangeDialog()
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_KEY_ITEM", it)
            bundle.putParcelable(
                "BUNDLE_KEY_SELECTION_TYPE",
                SelectionType.FOR_ITEM
            )
            bundle.putParcelable(
                "BUNDLE_KEY_PERIOD_TYPE",
                it.repeatVisitType
            )
            bundle.putInt("BUNDLE_KEY_PERIOD_VALUE", it.repeatVisitCount)
            dialog.arguments = bundle
            dialog.show(
                childFragmentManager,
                "javaClass"
            )
        }
    )

    /**
     * The adapter is attached before observers start, so the first submitted list has a target.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvServices?.applyClipToPadding()
        setupSearchView()
        setListeners()
        binding?.rvServices?.adapter = serviceAdapter
        // For example, periodForAllValue 3 with WEEK shows "3" followed by the short_week string.
        binding?.tvPeriod?.text = "${viewModel.periodForAllValue} ${getPeriodNameByType(viewModel.periodForAllType)}"
        binding?.icFilterBadge?.isVisible = categoryId != null

        // Reloads with the current search text and category whenever needToUpdate is set, which is
        // true on the first view creation.
        if (needToUpdate) viewModel.getRecordConfigDetail(query, categoryId)

        // Observing with viewLifecycleOwner stops updates at onDestroyView, while binding is
        // cleared.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.detailed_settings))
    }

    private fun setupObservers() {
        viewModel.settingsList.observe(viewLifecycleOwner) { setList ->
            serviceAdapter.submitList(setList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered in onCreate with this fragment as owner, so it is added once per instance and
        // not again on each view recreation.
        setFragmentResultListeners()
    }

    private fun setFragmentResultListeners() {
        // The listener is on the activity's supportFragmentManager, while the dialog is shown on
        // childFragmentManager, so the dialog must publish its result on that activity manager
        // under this key.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_PERIOD_CHANGE",
            this
        ) { _, bundle ->

            val newPeriod: PeriodType =
                Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_PERIOD_TYPE", PeriodType::class.java)
                    ?: PeriodType.DAY
            // A missing value becomes 0, and a missing period type becomes DAY.
            val newValue: Int = bundle.getInt("BUNDLE_KEY_PERIOD_VALUE", 0)
            val selectionType: SelectionType? =
                Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_SELECTION_TYPE", SelectionType::class.java)

            // The placeholder item is built when none is present; only the FOR_ITEM branch uses
            // it.
            val item = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_ITEM", RepeatVisitDetail::class.java)
                ?: RepeatVisitDetail(
                    0,
                    "",
                    0,
                    "",
                    0,
                    PeriodType.DAY,
                    false
                )

            when (selectionType) {
                // A missing selection type is treated as a change for all items
                null -> {
                    viewModel.setPeriodForAll(newPeriod, newValue)
                }

                SelectionType.FOR_ALL -> {
                    viewModel.setPeriodForAll(newPeriod, newValue)
                }

                SelectionType.FOR_ITEM -> {
                    viewModel.updateItem(item, newPeriod, newValue)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
        // The listener is attached to the toolbar reached through context, not to a toolbar owned
        // by this fragment.
        context?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every menu item, whatever its id, triggers a save.
        viewModel.onSaveClick()
        return true
    }

    /**
     * Starts true so the first onViewCreated loads data; a category result sets it again.
     */
    private var needToUpdate = true
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            905 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 is the default for an absent extra and is mapped to null, so a returned
                    // -1 clears the filter.
                    categoryId = data.getIntExtra("category_id", -1)
                    if (categoryId != null && categoryId == -1) {
                        categoryId = null
                    }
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
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container.
        binding = FragmentRepeatVisitDetailedSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private var defaultSettings = Preferences.getInstance().repeatVisitDefaultSettings
    private fun setupSearchView() {
        binding?.searchView?.apply {
            // Expands the field and then drops focus, so the keyboard does not open on entry.
            isIconified = false
            clearFocus()

            setIconifiedByDefault(false)

            setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
                // Searches only on submit; onQueryTextChange does nothing, so typing alone never
                // reloads the list.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    this@apply.clearFocus()
                    // Stored so a later view recreation reloads with the same text.
                    this@RepeatVisitDetailedSettingsFragment.query = query
                    viewModel.getRecordConfigDetail(query, categoryId)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return true
                }
            })

            queryHint = App.getStr(R.string.search)

            // Restyles internal SearchView parts found by id; these lookups depend on the
            // appcompat and app layouts containing those ids.
            findViewById<View>(androidx.appcompat.R.id.search_plate).setBackgroundColor(
                Extensions.getClr(
                    context,
                    R.color.color_card
                )
            )
            findViewById<TextView>(androidx.appcompat.R.id.search_src_text).setHintTextColor(
                Extensions.getClr(
                    context,
                    R.color.gray_4
                )
            )
            findViewById<ImageView>(R.id.search_mag_icon).setImageBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_search_grey
                )
            )
        }
    }

    private fun setListeners() {
        // Checking or unchecking the box applies the state to the whole list through the view
        // model.
        binding?.cbSendAll?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onSetAll(isChecked)
        }

        // Opens the same dialog as the item button, but with FOR_ALL and no item, so the result
        // updates the shared period.
        binding?.tvPeriod?.setOnClickListener {
            val dialog = PeriodChangeDialog()
            val bundle = Bundle()
            bundle.putParcelable(
                "BUNDLE_KEY_SELECTION_TYPE",
                SelectionType.FOR_ALL
            )
            bundle.putParcelable(
                "BUNDLE_KEY_PERIOD_TYPE",
                viewModel.periodForAllType
            )
            bundle.putInt("BUNDLE_KEY_PERIOD_VALUE", viewModel.periodForAllValue)
            dialog.arguments = bundle
            dialog.show(
                childFragmentManager,
                "javaClass"
            )
        }

        binding?.icFilter?.setOnClickListener {
            // A missing category is sent as -1, the same value onActivityResult maps back to null.
            parent?.replaceFragment(CategoryFilterFragment.newInstance(categoryId ?: -1))
        }
    }

    fun onSuccessSaveDetails() {
        // Leaves the screen through the parent's back stack once details are saved.
        parent?.popBackStack()
    }

    private fun getPeriodNameByType(type: PeriodType): String {
        // The when covers all three PeriodType values, so it compiles without an else branch.
        return when (type) {
            PeriodType.DAY -> App.getStr(R.string.short_day)
            PeriodType.WEEK -> App.getStr(R.string.short_week)
            PeriodType.MONTH -> App.getStr(R.string.short_month)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding on to
        // old views.
        binding = null
    }

    /**
     * Updates only the label, in the same format as onViewCreated; view model state is not touched
     * here.
     */
    fun setPeriodForAll(periodType: PeriodType, periodValue: Int) {
        binding?.tvPeriod?.text =
            "$periodValue ${getPeriodNameByType(periodType)}"
    }

    companion object {
        /**
         * Packs the count and type as Ints under "count" and "type"; the type stays an Int here
         * rather than a PeriodType.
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
}
