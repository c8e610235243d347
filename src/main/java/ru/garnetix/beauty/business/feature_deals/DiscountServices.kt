/*
 * Shows the services attached to a discount, lets the user filter them by title, and opens either
 * a per-service detail screen or a service picker. The fragment arguments supply the discount
 * parameters and the initial list. discountServices holds the full list, and searchedServices is
 * the filtered view that the adapter displays. A row click records its index in clickedPosition,
 * and later results from onActivityResult use that index to update the tapped service. Changes to
 * services, discounts and excluded workers are passed back to EditDiscountFragment via
 * parent.sendResultToTarget. The adapter is created once per fragment instance, while its header
 * observer is attached for each view and removed in onDestroyView.
 */
package ru.garnetix.beauty.business.feature_deals

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.adapter.ServicesAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_deals.databinding.FragmentServicesDiscountBinding

class DiscountServices : BaseAppFragment(), View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so a call
     * made while there is no view does nothing.
     */
    private var binding: FragmentServicesDiscountBinding? = null

    /**
     * searchedServices is filled from this list by reference, so changing a property on
     * searchedServices[clickedPosition] also changes the matching entry here.
     */
    var discountServices = arrayListOf<Service>()
    var searchedServices = arrayListOf<Service>()
    var workers = arrayListOf<Worker>()

    var adapter: ServicesAdapter? = null

    val project: Project = Repository.getInstance().checkedProject
    /**
     * Both maps are keyed by service id. A service whose excluded list comes back empty is removed
     * from excludedWorkers rather than stored with an empty list.
     */
    private var workersList = hashMapOf<Int, ArrayList<Worker>>()
    private var excludedWorkers = hashMapOf<Int, ArrayList<Int>>()
    private var discountId = 0
    private var discountValue = 0
    private var discountChanged = 0
    /**
     * Index into searchedServices of the last tapped row; the result handlers read the service at
     * this index.
     */
    private var clickedPosition = 0
    private var discountStatus: String? = null
    private var currentQuery = ""
    private var servicesLoaded = false
    /**
     * Kept so onDestroyView can unregister it, because the adapter outlives the view while the
     * observer holds that view's decoration.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Услуги акции", this)
        context?.setCurrentTitle(App.getStr(R.string.discount_title_services))
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesDiscountBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The excluded_workers argument is required and must be a serializable HashMap. The
        // adapter is built here rather than in onCreateView, so it survives view recreation.
        excludedWorkers =
            requireArguments().getSerializable("excluded_workers") as HashMap<Int, ArrayList<Int>>
        adapter =
            ServicesAdapter(createItemClickListener(), project.currency)
    }

    /**
     * discount_value is taken from the tapped service's own discount, not from discountValue. When
     * a service id has no entry in workersList or excludedWorkers, an empty list is sent so the
     * detail screen always receives both keys.
     */
    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                clickedPosition = position
                val bundle = Bundle()
                bundle.putInt("discount_id", discountId)
                bundle.putInt("discount_value", searchedServices[position].discount)
                bundle.putInt("discount_changed", discountChanged)
                bundle.putString("status", discountStatus)
                bundle.putParcelable("service", searchedServices[position])
                if (workersList.containsKey(searchedServices[position].id))
                    bundle.putParcelableArrayList(
                        "worker_list",
                        workersList.getValue(searchedServices[position].id)
                    )
                else
                    bundle.putParcelableArrayList("worker_list", arrayListOf())
                if (excludedWorkers.containsKey(searchedServices[position].id))
                    bundle.putIntegerArrayList(
                        "excluded_workers_ids",
                        excludedWorkers.getValue(searchedServices[position].id)
                    )
                else
                    bundle.putIntegerArrayList("excluded_workers_ids", arrayListOf())
                parent?.replaceFragment(
                    DiscountInfoFragment.newInstance(
                        bundle
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scalar discount arguments are read again on every view creation, and status falls
        // back to "created" when absent.
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        discountStatus = requireArguments().getString("status", "created")
        // Arguments are read only on the first view creation. If the view is recreated after
        // the list was filled, the edited discountServices in memory is kept instead of being
        // reset from the original arguments.
        if (!servicesLoaded) {
            discountServices =
                requireArguments().getParcelableArrayList<Service>("services") as ArrayList<Service>
            servicesLoaded = true
        }
        binding?.tvHintButton?.setOnClickListener(this)
        setupRecyclerView()
        setupSearchView()
        setupFab()
        setupServices()
    }

    /**
     * Resets any filter by copying the full list into searchedServices. The empty message uses the
     * not-found text when currentQuery is non-empty and the no-services text otherwise.
     */
    private fun setupServices() {
        searchedServices = ArrayList<Service>(discountServices)
        adapter?.setAll(searchedServices)
        setupMessage(searchedServices, if (currentQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services)
        binding?.listArea?.visibility = View.VISIBLE
    }

    /**
     * Each request code has its own handler. Results with null data are ignored, and resultCode is
     * not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 567 && data != null) {
            onServicesCodeReceived(data)
        }
        if (requestCode == 239 && data != null) {
            onDiscountReceived(data)
        }
        if (requestCode == 333 && data != null) {
            onEditWorkers(data)
        }
    }

    /**
     * Saves the returned workers under the tapped service's id. A "count" extra sets masters on
     * that service and defaults to 1 when it is missing.
     */
    private fun onEditWorkers(data: Intent) {
        workers = data.getParcelableArrayListExtra<Worker>("worker_list") as ArrayList<Worker>
        workersList[searchedServices[clickedPosition].id] = workers
        val excluded = data.getIntegerArrayListExtra("excluded_workers_ids") as ArrayList<Int>
        if (excluded.isNotEmpty())
            excludedWorkers[searchedServices[clickedPosition].id] = excluded
        else
            excludedWorkers.remove(searchedServices[clickedPosition].id)
        val masters = data.getIntExtra("count", 1)
        searchedServices[clickedPosition].masters = masters
        adapter?.notifyDataSetChanged()
    }

    /**
     * The new value is stored as changedDiscount on the tapped service and forwarded unchanged to
     * EditDiscountFragment with result code -1, which is the value of Activity.RESULT_OK.
     */
    private fun onDiscountReceived(data: Intent) {
        val discount = data.getIntExtra("discount", 0)
        searchedServices[clickedPosition].changedDiscount = discount
        adapter?.notifyDataSetChanged()
        val intent = Intent()
        intent.putExtra("discount", discount)
        parent?.sendResultToTarget(
            EditDiscountFragment::class.java,
            239,
            -1,
            intent
        )
    }

    /**
     * A null excluded_workers_ids extra leaves excludedWorkers untouched; an empty one removes the
     * tapped service's entry.
     */
    private fun onServicesCodeReceived(data: Intent) {
        val serviceDeleted = data.getBooleanExtra("deleted_id", false)
        val excludedWorkersIds = data.getIntegerArrayListExtra("excluded_workers_ids")
        if (excludedWorkersIds != null) {
            if (excludedWorkersIds.isEmpty())
                excludedWorkers.remove(searchedServices[clickedPosition].id)
            else
                excludedWorkers[searchedServices[clickedPosition].id] = excludedWorkersIds
        }
        if (serviceDeleted) {
            val deletedService = data.getParcelableExtra<Service>("service")!!
            // Removal relies on Service equality, so the returned service must compare equal to
            // the one held in the list.
            discountServices.remove(deletedService)
        } else {
            val services = data.getParcelableArrayListExtra<Service>("services")!!
            // Keep the current services that are still selected, then append the new ones with the discount applied
            val servicesIds = arrayListOf<Service>()
            // Example: the current list is [A, B] and the returned list is [B, C]. The first loop
            // keeps [B] in its current order, and the second loop appends C. The result is [B, C],
            // with B keeping its existing discount values.
            for (currentService in discountServices) {
                for (service in services) {
                    if (currentService.id == service.id) {
                        servicesIds.add(currentService)
                        break
                    }
                }
            }

            for (currentService2 in services) {
                // Services already in the list are skipped, so only newly picked services get a
                // discount applied.
                if (discountServices.any { it.id == currentService2.id }) continue
                servicesIds.add(currentService2)
                // When discountChanged is 0, the base discount applies. For example, with
                // discountValue 10, discount becomes 10 and calculateDiscount(10) runs. Otherwise
                // changedDiscount gets the override and is used for the calculation.
                if (discountChanged == 0) {
                    currentService2.discount = discountValue
                    currentService2.calculateDiscount(discountValue)
                } else {
                    currentService2.changedDiscount = discountChanged
                    currentService2.calculateDiscount(discountChanged)
                }
            }
            discountServices = ArrayList(servicesIds)
        }
        // The list is redisplayed unfiltered before the full services list and the excluded-worker
        // map are sent back as Serializable extras.
        setupServices()
        currentQuery = ""
        val intent = Intent()
        intent.putExtra("services", discountServices as Serializable)
        intent.putExtra("excluded_workers", excludedWorkers as Serializable)
        parent?.sendResultToTarget(
            EditDiscountFragment::class.java,
            567,
            -1,
            intent
        )
    }

    /**
     * The add button hides when the list moves: on any downward scroll, and on an upward scroll
     * only while it is shown. It reappears once scrolling reaches the idle state.
     */
    private fun setupFab() {
        binding?.generalList?.applyClipToPadding()
        binding?.addServices?.apply {
            applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))
        }
        binding?.addServices?.setOnClickListener(this)
        binding?.addServices?.visibility = View.VISIBLE
        binding?.generalList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || dy < 0 && binding?.addServices?.isShown == true) {
                    binding?.addServices?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.addServices?.show()
                }
            }
        })
    }

    /**
     * The message area appears only for an empty list; stringID selects which text it shows.
     */
    private fun setupMessage(services: ArrayList<Service>, stringID: Int) {
        if (services.isEmpty()) {
            binding?.messageText?.visibility = View.VISIBLE
            binding?.message?.setText(stringID)
        } else {
            binding?.messageText?.visibility = View.GONE
        }
    }

    /**
     * The adapter is cast to the sticky-header adapter type for StickyRecyclerHeadersDecoration.
     * The observer invalidates cached headers on every full data change, such as the
     * notifyDataSetChanged calls in the result handlers, so headers match the new rows.
     */
    private fun setupRecyclerView() {
        binding?.generalList?.layoutManager = LinearLayoutManager(context)
        binding?.generalList?.adapter = adapter
        if (adapter != null) {
            val adapterCast: StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> =
                adapter!! as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
            val decoration = StickyRecyclerHeadersDecoration(adapterCast)
            binding?.generalList?.addItemDecoration(decoration)
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    decoration.invalidateHeaders()
                }
            }
            adapter?.registerAdapterDataObserver(observer)
            headersObserver = observer
        }
    }

    /**
     * Expands the search field permanently but clears its focus, then recolors its internal plate,
     * edit frame and hint using the appcompat view ids.
     */
    private fun setupSearchView() {
        binding?.searchView?.setOnQueryTextListener(this)
        binding?.searchView?.isIconified = false
        binding?.searchView?.clearFocus()
        binding?.searchView?.setIconifiedByDefault(false)
        context?.let { context ->
            binding?.searchView?.findViewById<View>(androidx.appcompat.R.id.search_plate)
                ?.setBackgroundColor(context.getClr(R.color.color_window))
        }
        context?.let { context ->
            binding?.searchView?.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)
                ?.setBackgroundColor(context.getClr(R.color.color_window))
        }
        val editText = binding?.searchView?.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        binding?.searchView?.queryHint = App.getStr(
            R.string.search
        )
        context?.let { context ->
            editText?.setHintTextColor(context.getClr(R.color.gray_4))
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        onTextChange(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        onTextChange(query)
        return true
    }

    /**
     * Rebuilds searchedServices from the full list by case-insensitive substring match on the
     * title. For example, the query "cut" matches "Haircut". Services with a null title never
     * match, and a null query is treated as an empty string.
     */
    private fun onTextChange(newText: String?) {
        searchedServices = arrayListOf()
        discountServices
            .asSequence()
            .filter {
                if (it.title != null) {
                    FormatUtils.toLowerCase(it.title ?: "")
                        .contains(FormatUtils.toLowerCase(newText ?: ""))
                } else {
                    false
                }
            }.forEach {
                searchedServices.add(it)
            }
        adapter?.setAll(searchedServices)
        setupMessage(searchedServices, R.string.nothing_is_founded)
    }

    /**
     * The hint button and the floating add button both open ServicesFragment in mode 2 with the
     * current services list.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tvHintButton || view.id == R.id.add_services) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("services", discountServices)
            bundle.putInt("mode", 2)
            parent?.replaceFragment(
                ServicesFragment.newInstance(
                    2,
                    discountServices,
                    true
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is unregistered and the adapter is detached from the list before the
        // binding is dropped, so the retained adapter holds no reference to the destroyed view.
        headersObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding?.generalList?.adapter = null
        binding = null
    }

    companion object {
        /**
         * The arguments must include at least excluded_workers and services, which onCreate and
         * onViewCreated read with requireArguments.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = DiscountServices()
            fragment.arguments = args
            return fragment
        }
    }
}
