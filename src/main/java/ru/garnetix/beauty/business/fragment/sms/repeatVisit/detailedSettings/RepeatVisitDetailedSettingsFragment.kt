/*
 * Shows the services with their repeat-visit periods, loads them through the presenter filtered by
 * search query and category, and saves the checked rows when the toolbar's save item is tapped.
 * Period edits and the category choice come back through onActivityResult, keyed by the two
 * request codes. A result either changes one adapter row or changes the default period, the
 * adapter defaults and the tvPeriod label. The fields query, categoryId and needToUpdate decide
 * what onViewCreated asks the presenter for. The adapter is a field, so its items survive when the
 * view is rebuilt.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.data.model.RepeatVisitDetail
import ru.garnetix.beauty.business.dialog.ChangePeriodDialog
import ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter.CategoryFilterFragment
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment
import ru.garnetix.beauty.business.view.EmptySubmitSearchView

class RepeatVisitDetailedSettingsFragment : BaseMvpFragment(), Toolbar.OnMenuItemClickListener, RepeatVisitDetailedSettingsMvpView {

    /**
     * Created and attached in onCreate, and detached in onDetach, so it is only non-null between
     * those calls.
     */
    internal var presenter: RepeatVisitDetailedSettingsMvpPresenter<RepeatVisitDetailedSettingsMvpView>? = null

    private var serviceAdapter: RepeatVisitServiceAdapter = RepeatVisitServiceAdapter()
    /**
     * Read from the arguments "count" and "type", and replaced when a period dialog returns
     * without a position. The type is turned into a label by getPeriodNameByType, where 1, 2 and 3
     * are day, week and month.
     */
    private var defaultPeriodCount: Int = 0
    private var defaultPeriodType: Int = 0

    /**
     * True at first and after a category result, and cleared by setupView. A rebuilt view
     * therefore reloads only when nothing was loaded yet or the filter changed, and otherwise
     * shows the items the adapter already holds.
     */
    private var needToUpdate: Boolean = true
    /**
     * The last submitted search text, sent again on every reload together with categoryId, where
     * null means no category filter.
     */
    internal var query: String? = null
    internal var categoryId: Int? = null

    override fun onResume() {
        super.onResume()

        // The drawer is disabled only when the host is a BeautyActivity; the title is set in
        // either case.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.detailed_settings))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        presenter = RepeatVisitDetailedSettingsPresenter()
        presenter?.onAttach(this)

        // With no arguments, both defaults stay 0 and the label reads "0 " followed by an empty
        // period name.
        arguments?.let { args ->
            defaultPeriodCount = args.getInt("count")
            defaultPeriodType = args.getInt("type")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Menu clicks reach onMenuItemClick through the toolbar listener rather than
        // onOptionsItemSelected.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only the save item does anything, yet true is returned for every item, so all clicks are
        // consumed.
        if (item?.itemId == R.id.save) {
            presenter?.saveRecordConfigDetail(serviceAdapter.getCheckedItems())
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CHANGE_PERIOD_REQUEST_CODE -> {
                if (resultCode == RESULT_OK && data != null) {
                    // A missing position defaults to -1, which the branch below treats as a change
                    // to the default period.
                    val position = data.getIntExtra("position", -1)
                    val count = data.getIntExtra("count", 0)
                    val type = data.getIntExtra("type", 0)

                    // A position of -1 comes from the tvPeriod dialog, which passes none. It sets
                    // defaultPeriodCount and defaultPeriodType, the adapter defaults and the label.
                    if (position != -1) {
                        // The position is the adapter row that showChangePeriodDialog passed into
                        // the dialog.
                        serviceAdapter.setItemPeriod(position, count, type)
                    } else {
                        defaultPeriodCount = count
                        defaultPeriodType = type
                        serviceAdapter.setDefaultParams(count, type)
                        // The label is set only while a view exists. If there is none,
                        // onViewCreated rebuilds it later from the updated defaults.
                        view?.findViewById<TextView>(R.id.tvPeriod)?.text = "$count ${getPeriodNameByType(type)}"
                    }
                }
            }
            CATEGORY_FILTER_REQUEST_CODE -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Setting needToUpdate makes the next onViewCreated fetch the list again with
                    // the new filter.
                    categoryId = data.getIntExtra("category_id", -1)
                    // -1 means no category filter
                    if (categoryId == -1) categoryId = null
                    needToUpdate = true
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_repeat_visit_detailed_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These helpers read view!!, which is only set once onCreateView has returned, so they
        // must run here or later.
        setupSearchView()
        setupServiceList()
        setListeners()

        // For example, count 2 with type 2 gives "2 " followed by the short_week string.
        view.findViewById<TextView>(R.id.tvPeriod).text = "$defaultPeriodCount ${getPeriodNameByType(defaultPeriodType)}"
        // The badge shows whenever a category filter is active.
        view.findViewById<ImageView>(R.id.icFilterBadge).visibility = if (categoryId == null) View.GONE else View.VISIBLE
        if (needToUpdate) {
            presenter?.getRecordConfigDetail(query, categoryId)
        }
    }

    private fun setupServiceList() {
        // Each row's dialog carries that row's position, so its result changes only that row.
        serviceAdapter.setListener(object : RepeatVisitServiceListener {
            override fun showChangePeriodDialog(position: Int, periodCount: Int, periodType: Int) {
                val bundle = Bundle().apply {
                    putInt("position", position)
                    putInt("count", periodCount)
                    putInt("type", periodType)
                }

                val dialog = ChangePeriodDialog().apply {
                    arguments = bundle
                }
                dialog.show(childFragmentManager, "javaClass")
            }
        })
        // The adapter gets the current default period before any items are set.
        serviceAdapter.setDefaultParams(defaultPeriodCount, defaultPeriodType)
        view?.findViewById<RecyclerView>(R.id.rvServices)?.apply {
            adapter = serviceAdapter
        }
    }

    private fun setupSearchView() {
        // The view is expanded but left without focus. The appcompat search_* child views are then
        // restyled in white.
        val searchView = view!!.findViewById<EmptySubmitSearchView>(R.id.searchView)
        searchView.apply {
            isIconified = false
            clearFocus()
            isIconifiedByDefault = false

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Searches run only on submit, because text changes are ignored. The current
                // categoryId is kept in the request.
                override fun onQueryTextSubmit(newQuery: String?): Boolean {
                    searchView.clearFocus()

                    this@RepeatVisitDetailedSettingsFragment.query = newQuery
                    presenter?.getRecordConfigDetail(this@RepeatVisitDetailedSettingsFragment.query, categoryId)
                    return true
                }

                override fun onQueryTextChange(newQuery: String?): Boolean {
                    return true
                }
            })
            queryHint = Beauty.getStr(R.string.search)

            findViewById<View>(R.id.search_plate).setBackgroundColor(Beauty.getClr(R.color.white))

            findViewById<View>(R.id.search_edit_frame).setBackgroundColor(Beauty.getClr(R.color.white))

            findViewById<TextView>(R.id.search_src_text).setHintTextColor(Beauty.getClr(R.color.body_text_4))

            findViewById<ImageView>(R.id.search_mag_icon).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_action_action_search))
        }
    }

    private fun setListeners() {
        // Ticking or unticking the box sets the check state of every row in the adapter.
        view!!.findViewById<CheckBox>(R.id.cbSendAll)
                .setOnCheckedChangeListener { _, checked ->
                    serviceAdapter.checkAll(checked)
                }

        // This dialog gets no "position", so its result arrives as -1 and updates the defaults.
        view!!.findViewById<TextView>(R.id.tvPeriod)
                .setOnClickListener {
                    val bundle = Bundle().apply {
                        putInt("count", defaultPeriodCount)
                        putInt("type", defaultPeriodType)
                    }

                    val dialog = ChangePeriodDialog().apply {
                        arguments = bundle
                    }
                    dialog.show(childFragmentManager, "javaClass")
                }

        // The bundle is built once, when the listeners are set up, so it carries the categoryId
        // held at that moment.
        val categoryArgument = Bundle().apply {
            putInt("category_id", categoryId ?: -1)
        }

        view!!.findViewById<ImageView>(R.id.icFilter)
                .setOnClickListener {
                    wrapper.setFragment(CategoryFilterFragment(), categoryArgument, true)
                }
    }

    /**
     * Clearing the flag stops a rebuilt view from fetching again while the adapter still holds
     * these items.
     */
    override fun setupView(data: List<RepeatVisitDetail>) {
        needToUpdate = false
        serviceAdapter.setItems(data)
    }

    /**
     * After a successful save, the screen leaves by popping the back stack.
     */
    override fun onSuccessSaveDetails() {
        popBackStack()
    }

    /**
     * Any type other than 1, 2 or 3, null included, gives an empty name.
     */
    private fun getPeriodNameByType(type: Int?): String {
        return when (type) {
            1 -> getString(R.string.short_day)
            2 -> getString(R.string.short_week)
            3 -> getString(R.string.short_month)
            else -> ""
        }
    }

    /**
     * The whole screen is hidden while loading and shown again when loading finishes.
     */
    override fun hideLoading() {
        requireView().visibility = View.VISIBLE
        super.hideLoading()
    }

    override fun showLoading() {
        requireView().visibility = View.GONE
        super.showLoading()
    }

    /**
     * The presenter is detached before the base class detaches, so no late callback reaches this
     * fragment through it.
     */
    override fun onDetach() {
        presenter?.onDetach()
        super.onDetach()
    }

    companion object {

        /**
         * These codes tell the period-dialog results apart from the category-filter results in
         * onActivityResult.
         */
        const val CHANGE_PERIOD_REQUEST_CODE = 904
        const val CATEGORY_FILTER_REQUEST_CODE = 905
    }
}
