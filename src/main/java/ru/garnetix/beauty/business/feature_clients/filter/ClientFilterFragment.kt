/*
 * Edits a working copy of a clients filter and returns it to the clients list. On view creation
 * the ClientsFilter from the arguments is cloned into `filter`, and its items are shown by
 * ClientsFilterAdapter. A tap on a row comes back through the click listener, which stores the row
 * id in `clickedId` and opens a dialog or a child screen for that part of the filter. Results
 * arrive through fragment result listeners, onReceiveResult and onActivityResult, and each one
 * writes into the matching sub-filter of `filter`. Several rows share one date picker, so
 * `clickedId` must be set by the tap before the picker's result arrives. The toolbar menu item
 * sends the edited filter to ClientsFragment and closes the screen.
 */
package ru.garnetix.beauty.business.feature_clients.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar

import kotlin.collections.ArrayList

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.client.filter.AdditionalFilter
import ru.garnetix.beauty.business.common.entity.client.filter.BirthDayFilter
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.client.filter.DashboardFilter
import ru.garnetix.beauty.business.common.entity.client.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.client.filter.GenderFilter
import ru.garnetix.beauty.business.common.entity.client.filter.GroupsFilter
import ru.garnetix.beauty.business.common.entity.client.filter.PeriodFilter
import ru.garnetix.beauty.business.common.entity.client.filter.ServicesFilter
import ru.garnetix.beauty.business.common.entity.client.filter.WorkersFilter
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.FragmentClientFilterBinding
import ru.garnetix.beauty.business.feature_clients.dialogs.AdditionalsDialog
import ru.garnetix.beauty.business.feature_clients.dialogs.ClientTypeDialog
import ru.garnetix.beauty.business.feature_clients.dialogs.GenderDialog
import ru.garnetix.beauty.business.feature_clients.dialogs.MonthDialog
import ru.garnetix.beauty.business.feature_clients.groups.GroupsFragment
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment

class ClientFilterFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Resolved lazily on first access and scoped to this fragment. The screen's state lives in the
     * fields below, not in this model.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle;
     * every use goes through a safe call.
     */
    private var binding: FragmentClientFilterBinding? = null
    /**
     * Created once in onCreate and kept across view recreation; onViewCreated attaches it to each
     * new RecyclerView.
     */
    private var adapter: ClientsFilterAdapter? = null

    /**
     * Id of the last tapped row. It is 0 until the first tap, and dashResult, additionalResult and
     * onActivityResult branch on it.
     */
    private var clickedId: Int = 0
    /**
     * Working filter. It stays null when no filter argument was given or cloning failed, and then
     * every edit is skipped by the safe calls.
     */
    private var filter: ClientsFilter? = null

    override fun onResume() {
        super.onResume()
        (activity as? DrawerImpl)?.disableDrawer()
        context?.setCurrentTitle(getString(R.string.filter_settings_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter and the result listeners are set up here, so each happens once per fragment
        // instance rather than once per view.
        adapter = ClientsFilterAdapter(itemClickListener())
        setFragmentResultListener()
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)

        // Only the services key is handled here; any other key only reaches the base class.
        if (resultKey == "FRAGMENT_RESULT_SERVICES") {
            filter?.let {
                it.servicesFilter?.setData(
                    Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_SERVICES_CODE", Service::class.java)
                )
            }
        }
    }

    private fun setFragmentResultListener() {
        // Both listeners sit on the activity's fragment manager with this fragment as lifecycle
        // owner. Results from screens opened through parent.replaceFragment therefore reach it
        // once it is started again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "workers", this
        ) { _, bundle ->
            filter?.let {
                it.workersFilter?.setData(
                    Extensions.getParcelableArrayListExtra(bundle, "WORKERS_CODE", Worker::class.java)
                )
            }
        }

        // Group results apply only when the bundle carries a "GROUPS" list; a bundle without it
        // leaves groupsFilter unchanged.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FILTER_REQUEST", this
        ) { _, bundle ->
            bundle.getStringArrayList("GROUPS")?.let { groups ->
                filter?.let {
                    it.groupsFilter?.setData(groups)
                }
            }
        }
    }

    private fun itemClickListener(): FilterItemClickListener {
        // The checks are separate ifs, not a chain, so a tap runs every branch whose class or id
        // matches. Class checks and id checks are tested independently.
        return object : FilterItemClickListener {
            override fun onFilterClicked(filterClass: Class<*>, filterId: Int) {
                clickedId = filterId
                if (filterClass == WorkersFilter::class.java) workersClick()
                if (filterClass == ServicesFilter::class.java) servicesClick()
                if (filterClass == GroupsFilter::class.java) groupsClick()
                if (filterClass == DashboardFilter::class.java) dashResult(filter!!.dashboardFilter)
                if (filterClass == GenderFilter::class.java) genderClick()
                // Period rows are matched by id rather than by class: 5123512 opens the picker at
                // the current period begin, and 555132771 opens it at the end.
                if (filterId == 5123512) showDateDialog(filter?.periodFilter?.begin)
                if (filterId == 555132771) showDateDialog(filter?.periodFilter?.end)
                if (filterId == R.id.birthday) monthClick()
                if (filterClass == AdditionalFilter::class.java) {
                    filter?.additionalFilter?.let { additionalResult(it) }
                }
            }
        }
    }

    private fun monthClick() {
        val monthDialog = MonthDialog()
        val extra = Bundle()
        // Falls back to 0 when there is no filter, no birthday filter or no month.
        val month = filter?.birthDayFilter?.month ?: 0
        extra.putInt("month", month)
        monthDialog.arguments = extra
        monthDialog.show(childFragmentManager, "MonthDialog")
    }

    private fun genderClick() {
        val genderDialog = GenderDialog()
        val extra = Bundle()
        // The current gender is read from the Intent returned by getData, with 0 as the default.
        extra.putInt("gender", filter?.genderFilter?.getData()?.getIntExtra("gender", 0) ?: 0)
        genderDialog.arguments = extra
        genderDialog.show(childFragmentManager, "GenderDialog")
    }

    private fun servicesClick() {
        // Services are read from the "services" key of the filter's data. The choice comes back
        // through onReceiveResult under "FRAGMENT_RESULT_SERVICES" or through onActivityResult
        // under SERVICES_CODE.
        val services =
            filter?.servicesFilter?.getData()?.let { Extensions.getParcelableArrayList(it, "services", Service::class.java) }

        parent?.replaceFragment(ServicesFragment.newInstance(services!!, false))
    }

    private fun groupsClick() {
        // An empty list stands in when nothing is selected, so GroupsFragment always receives a
        // list. Its result returns through the "FILTER_REQUEST" listener.
        val groups = (filter?.groupsFilter?.getData()?.getStringArrayListExtra("groups") ?: ArrayList<String>())
        parent?.replaceFragment(GroupsFragment.newInstance(true, groups))
    }

    /**
     * Passes the whole working filter; the picked workers come back through the "workers" result
     * listener.
     */
    private fun workersClick() = parent?.replaceFragment(WorkersFragment.newInstance(filter!!, 2, false))

    private fun dashResult(dashboardFilter: DashboardFilter) {
        // `clickedId` picks the dashboard control. 21355121 opens the type dialog preset with
        // dashType, and dash_begin or dash_end opens the date picker preset with start or end. The
        // picked date is then routed by the same `clickedId` in onActivityResult.
        if (clickedId == 21355121) {
            val clientTypeDialog = ClientTypeDialog()
            val extra = Bundle()
            extra.putString("type", dashboardFilter.dashType)
            clientTypeDialog.arguments = extra
            clientTypeDialog.show(childFragmentManager, "ClientTypeDialog")
        }

        if (clickedId == R.id.dash_begin) showDateDialog(dashboardFilter.start)
        if (clickedId == R.id.dash_end) showDateDialog(dashboardFilter.end)
    }

    private fun additionalResult(additionalFilter: AdditionalFilter) {
        val additionalsDialog = AdditionalsDialog()
        val extra = Bundle()
        val labels = additionalFilter.getLabels()
        // Each of the three ids maps to one label index and request code: 44161221 to labels[0]
        // with AVERAGE_CODE, 612312555 to labels[1] with AMOUNT_CODE, and 44121771 to labels[2]
        // with COUNT_CODE. For any other id the dialog is shown with an empty argument bundle.
        if (clickedId == 44161221) {
            extra.putInt("request_code", AdditionalsDialog.AVERAGE_CODE)
            extra.putString("title", labels[0].title)
            extra.putString("value", labels[0].description)
            extra.putInt("hint", R.string.client_filter_average_hint)
        }

        if (clickedId == 612312555) {
            extra.putInt("request_code", AdditionalsDialog.AMOUNT_CODE)
            extra.putString("title", labels[1].title)
            extra.putString("value", labels[1].description)
            extra.putInt("hint", R.string.client_filter_amount_hint)
        }

        if (clickedId == 44121771) {
            extra.putInt("request_code", AdditionalsDialog.COUNT_CODE)
            extra.putString("title", labels[2].title)
            extra.putString("value", labels[2].description)
            extra.putInt("hint", R.string.client_filter_count_hint)
        }

        additionalsDialog.arguments = extra
        additionalsDialog.show(childFragmentManager, "AdditionalsDialog")
    }

    private fun showDateDialog(date: String?) {
        // The stored date string becomes milliseconds and then year, month and day to preset the
        // picker. The picked date returns to onActivityResult under DateDialog.DATE_CODE.
        val millis = DateUtil.getMillis(date)
        val year = DateUtil.getYearFromDate(millis)
        val month = DateUtil.getMonthFromDate(millis)
        val day = DateUtil.getDayFromDate(millis)
        DateDialog.createDatePickerDialog(year, month, day)
            .show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter_client, menu)
        // Routes toolbar menu clicks to onMenuItemClick below.
        context?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClientFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding?.filters?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parcelableFilter: ClientsFilter? =
            arguments?.let { Extensions.getParcelableExtra(it, "filter", ClientsFilter::class.java) }
        val reverseMode: Boolean = arguments?.getBoolean("reverse_mode") ?: false

        // Cloned only while `filter` is null. When the view is rebuilt, for example on return from
        // a child screen, earlier edits are kept rather than reset from the argument.
        if (filter == null) {
            try {
                this.filter = parcelableFilter?.clone()
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        }

        binding?.filters?.applyClipToPadding()
        binding?.filters?.adapter = adapter
        // With no item animator, the full refresh in onActivityResult redraws rows without change
        // animations.
        binding?.filters?.itemAnimator = null

        // Falls back to an empty list when there is no filter; reverseMode comes from
        // "reverse_mode" set in newInstance.
        adapter?.setItems(filter?.filterItems ?: ArrayList(), reverseMode)
        binding?.filters?.layoutManager = LinearLayoutManager(context)
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        // Each request code is checked on its own. The adapter is refreshed at the end whatever
        // code arrived, so the rows show the new values.
        if (requestCode == MonthDialog.MONTH_CODE) monthResult(data)
        if (requestCode == RequestCodes.SERVICES_CODE) filter?.servicesFilter?.setData(data!!)
        if (requestCode == ClientTypeDialog.DASH_TYPE) filter?.dashboardFilter?.setData(data!!)
        // One date picker code serves six rows, so `clickedId` chooses the target. For example,
        // after a tap on dash_begin the picked date goes to dashBeginResult and is stored under
        // "begin" in dashboardFilter.
        if (requestCode == DateDialog.DATE_CODE) {
            if (clickedId == R.id.dash_begin) dashBeginResult(data)
            if (clickedId == R.id.dash_end) dashEndResult(data)
            if (clickedId == 5123512) periodBeginResult(data)
            if (clickedId == 555132771) periodEndResult(data)
            if (clickedId == 512512514) birthDayBeginResult(data)
            if (clickedId == 512312312) birthDayEndResult(data)
        }
        if (requestCode == GenderDialog.GENDER_CODE) filter?.genderFilter?.setData(data!!)
        if (requestCode == AdditionalsDialog.COUNT_CODE || requestCode == AdditionalsDialog.AVERAGE_CODE || requestCode == AdditionalsDialog.AMOUNT_CODE) {
            filter?.additionalFilter?.setData(data!!)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun dashBeginResult(data: Intent?) {
        val intent = Intent()
        // The picked "date" is re-wrapped under "begin" or "end", the keys the sub-filter's
        // setData is given. The begin-and-end helpers below follow the same pattern for the period
        // and birthday filters.
        intent.putExtra("begin", data!!.getStringExtra("date"))
        filter?.dashboardFilter?.setData(intent)
    }

    private fun dashEndResult(data: Intent?) {
        val intent = Intent()
        intent.putExtra("end", data?.getStringExtra("date"))
        filter?.dashboardFilter?.setData(intent)
    }

    private fun periodBeginResult(data: Intent?) {
        val intent = Intent()
        intent.putExtra("begin", data?.getStringExtra("date"))
        filter?.periodFilter?.setData(intent)
    }

    private fun periodEndResult(data: Intent?) {
        val intent = Intent()
        intent.putExtra("end", data?.getStringExtra("date"))
        filter?.periodFilter?.setData(intent)
    }

    private fun birthDayBeginResult(data: Intent?) {
        val intent = Intent()
        intent.putExtra("begin", data?.getStringExtra("date"))
        filter?.birthDayFilter?.setData(intent)
    }

    private fun birthDayEndResult(data: Intent?) {
        val intent = Intent()
        intent.putExtra("end", data!!.getStringExtra("date"))
        filter?.birthDayFilter?.setData(intent)
    }

    private fun workersResult(data: Intent?) {
        filter?.workersFilter?.setData(data!!)
    }

    private fun monthResult(data: Intent?) {
        // A missing Intent or extra gives month 0.
        val month = data?.getIntExtra("month", 0) ?: 0
        filter?.birthDayFilter?.month = month
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The edited filter goes under "filter" to ClientsFragment with code 229965 and RESULT_OK,
        // then the screen is popped. The method returns false.
        val intent = Intent()
        intent.putExtra("filter", filter)
        parent?.sendResultToTarget(ClientsFragment::class.java, 229965, Activity.RESULT_OK, intent)
        parent?.popBackStack()
        return false
    }

    companion object {
        /**
         * Builds the two arguments that onViewCreated reads: "filter" and "reverse_mode".
         */
        fun newInstance(filter: ClientsFilter?, excludeGroupFilterMode: Boolean): Fragment {
            val args = Bundle()
            args.putParcelable("filter", filter as Parcelable?)
            args.putBoolean("reverse_mode", excludeGroupFilterMode)
            val fragment: Fragment = ClientFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
