/*
 * Shows the services attached to a discount as a searchable list with sticky headers, and passes
 * edits back to EditDiscountFragment. The full list arrives in the "services" argument and is held
 * in discountServices. searchedServices is the filtered copy that the adapter shows, and
 * clickedPosition points into it. Tapping a row opens DiscountInfoFragment with that service's
 * discount, workers and excluded worker ids. Results that come back through onActivityResult
 * update the tapped row and the per-service maps, and are forwarded with sendResultToTarget. The
 * add and hint buttons open ServicesFragment, whose returned selection is merged into the list.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.app.Activity.RESULT_OK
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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.adapter.ServicesAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentServicesDiscountBinding
import ru.garnetix.beauty.business.module.entry.ServicesFragment

/**
 * Keeps its state in fields rather than in the view, so the lists and maps survive when the view
 * is destroyed and rebuilt.
 */
class DiscountServices : BaseAppFragment(), View.OnClickListener, SearchView.OnQueryTextListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentServicesDiscountBinding? = null

    /**
     * Created once in onCreate and reattached to each new RecyclerView by setupRecyclerView.
     */
    var adapter: ServicesAdapter? = null
    var discountServices = ArrayList<Service>()
    /**
     * The list handed to the adapter. Click positions and clickedPosition index this list, not
     * discountServices, so the two differ whenever a search filter is active.
     */
    var searchedServices = ArrayList<Service>()
    var workers = ArrayList<Worker>()

    /**
     * Read once when the fragment object is constructed. Only its currency is used, when the
     * adapter is built.
     */
    val project: Project = RepositoryImpl.instance.checkedProject
    /**
     * Set on every row tap. Each result handler then edits searchedServices at this index.
     */
    private var clickedPosition = 0
    private var discountId = 0
    private var discountValue = 0
    /**
     * Zero means no changed discount, and newly added services then get discountValue instead.
     */
    private var discountChanged = 0
    private var discountStatus: String? = null
    /**
     * Chooses between the "nothing found" and "no services" messages in setupServices.
     */
    private var currentQuery = ""
    /**
     * Keeps the "services" argument from overwriting the in-memory list when the view is
     * recreated.
     */
    private var servicesLoaded = false
    /**
     * Held so that onDestroyView can unregister it from the adapter, which outlives the view.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    //hashmap для работников
    private var workersList = HashMap<Int, ArrayList<Worker>>()

    //hashmap для сотрудников, которые не выполняют эту услугу
    private var excludedWorkers = HashMap<Int, ArrayList<Int>>()

    companion object {
        // Args must contain "excluded_workers" (cast in onCreate) and "services" (read with !! in
        // onViewCreated). The discount ints and "status" are read with defaults.
        fun newInstance(args: Bundle): Fragment {
            val fragment = DiscountServices()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Услуги акции", this)
        context?.setCurrentTitle(Beauty.getStr(R.string.discount_title_services))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServicesDiscountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //сотрудники, которые не выполняют услугу
        excludedWorkers = requireArguments().getSerializable("excluded_workers") as HashMap<Int, ArrayList<Int>>
        // Built in onCreate rather than onCreateView so that the same adapter is reused across
        // view recreations.
        adapter = ServicesAdapter(createItemClickListener(), project.currency)
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // Stored so that the result returned from DiscountInfoFragment can find the same
                // row again.
                clickedPosition = position

                val bundle = Bundle()
                bundle.putInt("discount_id", discountId)
                // Sends the tapped service's own discount, not the fragment-wide discountValue.
                bundle.putInt("discount_value", searchedServices[position].discount)
                bundle.putInt("discount_changed", discountChanged)
                bundle.putString("status", discountStatus)
                bundle.putParcelable("service", searchedServices[position])
                when {
                    // A service with no stored workers gets an empty list, so the receiver always
                    // finds the "worker_list" key.
                    workersList.containsKey(searchedServices[position].id) -> {
                        bundle.putParcelableArrayList("worker_list", workersList.getValue(searchedServices[position].id))
                    }
                    else -> {
                        bundle.putParcelableArrayList("worker_list", ArrayList<Worker>())
                    }
                }
                when {
                    // Lookups here use the service id, so the stored entries stay attached to the
                    // right service even when filtering changes positions.
                    excludedWorkers.containsKey(searchedServices[position].id) -> {
                        bundle.putIntegerArrayList("excluded_workers_ids", excludedWorkers.getValue(searchedServices[position].id))
                    }
                    else -> {
                        bundle.putIntegerArrayList("excluded_workers_ids", ArrayList<Int>())
                    }
                }
                parent?.replaceFragment(DiscountInfoFragment.newInstance(bundle))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the services list, these values are read again from the arguments every time the
        // view is created.
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        discountStatus = requireArguments().getString("status", "created")

        // The arguments list is read only on first view creation. When the view is rebuilt, the
        // in-memory list, as changed by results, is kept instead.
        if (!servicesLoaded) {
            discountServices = requireArguments().getParcelableArrayList("services")!!
            servicesLoaded = true
        }

        binding?.tvHintButton?.setOnClickListener(this)
        setupRecyclerView()
        setupSearchView()
        setupFab()
        setupServices()
    }

    private fun setupServices() {
        // Copies the whole list into a new searchedServices, which drops any active filter. For
        // example, with five services, all five are shown whatever text is still in the search
        // view.
        searchedServices = discountServices.toMutableList() as ArrayList<Service>

        adapter?.setAll(searchedServices)
        setupMessage(searchedServices, if (currentQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services)
        binding?.listArea?.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches by request code. A result that carries no Intent is ignored.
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

    private fun onEditWorkers(data: Intent) {
        // Replaces the worker list for the tapped service. It is keyed by service id, so it is
        // sent again on the next tap of that service.
        workers = data.getParcelableArrayListExtra("worker_list")!!
        workersList[searchedServices[clickedPosition].id] = workers

        //обновляем сотрудников, которые не выполняют услугу
        val ids = data.getIntegerArrayListExtra("excluded_workers_ids")!!
        // An empty id list removes the key, and the click handler then sends an empty list for
        // that service.
        if (ids.isNotEmpty()) {
            excludedWorkers[searchedServices[clickedPosition].id] = ids
        } else {
            excludedWorkers.remove(searchedServices[clickedPosition].id)
        }

        // Falls back to 1 when the "count" extra is missing.
        val count = data.getIntExtra("count", 1)
        searchedServices[clickedPosition].masters = count
        adapter?.notifyDataSetChanged()
    }

    private fun onDiscountReceived(data: Intent) {
        // Falls back to 0 when the "discount" extra is missing. The value is stored on the row and
        // forwarded unchanged under the same code, 239.
        val discount = data.getIntExtra("discount", 0)
        searchedServices[clickedPosition].changedDiscount = discount
        adapter?.notifyDataSetChanged()
        val intent = Intent()
        intent.putExtra("discount", discount)
        parent?.sendResultToTarget(EditDiscountFragment::class.java, 239, RESULT_OK, intent)
    }

    private fun onServicesCodeReceived(data: Intent) {
        val deletion = data.getBooleanExtra("deleted_id", false)

        // A missing extra leaves excludedWorkers untouched. An empty list clears the entry for the
        // tapped service, and a non-empty list replaces it.
        val ids = data.getIntegerArrayListExtra("excluded_workers_ids")

        if (ids != null) {
            if (ids.isEmpty()) {
                excludedWorkers.remove(searchedServices[clickedPosition].id)
            } else {
                excludedWorkers[searchedServices[clickedPosition].id] = ids
            }
        }

        // In deletion mode, only the single returned service is removed and the rest of the list
        // is kept as it is.
        if (deletion) {
            val deleted: Service = data.getParcelableExtra<Service>("service")!!
            discountServices.remove(deleted)
        } else {
            // Merges the selection. Existing services that are still selected are kept first, in
            // their current order and with their current discounts, then new ones follow in
            // received order. For example, current [A,B] and received [B,C] give [B,C]: A is
            // dropped, B is untouched and C gets the discount.
            val services: ArrayList<Service> = data.getParcelableArrayListExtra("services")!!
            val serviceList = ArrayList<Service>()

            // keep already selected services that are still in the received list
            discountServices
                    .filter { discountService ->
                        services.any { service -> discountService.id == service.id }
                    }
                    .mapTo(serviceList) { it }

            // newly added services get the discount applied
            services
                    .filter { service ->
                        discountServices.none { discountService -> discountService.id == service.id }
                    }
                    .forEach { service ->
                        serviceList.add(service)
                        // For example, with discountChanged 0 and discountValue 15, a new service
                        // gets discount = 15 and calculateDiscount(15). With discountChanged 20,
                        // it gets changedDiscount = 20 and calculateDiscount(20).
                        if (discountChanged == 0) {
                            service.discount = discountValue
                            service.calculateDiscount(discountValue)
                        } else {
                            service.changedDiscount = discountChanged
                            service.calculateDiscount(discountChanged)
                        }
                    }

            discountServices = ArrayList(serviceList)
        }

        setupServices()
        currentQuery = ""

        val intent = Intent()
        // Sends the whole list and the whole excluded-workers map, not just the change, so the
        // target can replace its copies.
        intent.putExtra("services", discountServices)
        intent.putExtra("excluded_workers", excludedWorkers)
        parent?.sendResultToTarget(EditDiscountFragment::class.java, 567, RESULT_OK, intent)
    }

    private fun setupFab() {
        binding?.addServices?.setOnClickListener(this)
        binding?.addServices?.visibility = View.VISIBLE

        binding?.generalList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Hides the add button while the list scrolls vertically, and onScrollStateChanged
                // shows it again once scrolling stops.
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

    private fun setupMessage(services: ArrayList<Service>, stringID: Int) {
        // An empty list shows the message view with the given text. Otherwise the message is
        // hidden.
        if (services.isNullOrEmpty()) {
            binding?.messageText?.visibility = View.VISIBLE
            binding?.message?.setText(stringID)
        } else {
            binding?.messageText?.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        binding?.generalList?.layoutManager = LinearLayoutManager(context)
        binding?.generalList?.adapter = adapter
        // The cast requires that ServicesAdapter implements StickyRecyclerHeadersAdapter. The
        // observer drops cached headers whenever the adapter reports a full data change, such as
        // the notifyDataSetChanged calls in the result handlers.
        adapter?.let { adapter ->
            val decoration =
                    StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>)
            binding?.generalList?.addItemDecoration(decoration)

            // Register the adapter data observer
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    decoration.invalidateHeaders()
                }
            }
            adapter.registerAdapterDataObserver(observer)
            headersObserver = observer
        }
    }

    private fun setupSearchView() {
        binding?.searchView?.setOnQueryTextListener(this)
        // Expands the field without giving it focus, so the keyboard does not open when the screen
        // appears.
        binding?.searchView?.isIconified = false
        binding?.searchView?.clearFocus()
        binding?.searchView?.isIconifiedByDefault = false

        // Colours internal SearchView parts looked up by their AndroidX ids. Any part that is not
        // found is skipped through the safe calls.
        context?.let { binding?.searchView?.findViewById<View>(R.id.search_plate)?.setBackgroundColor(Extensions.getClr(it, R.color.color_window)) }
        context?.let { binding?.searchView?.findViewById<View>(R.id.search_edit_frame)?.setBackgroundColor(Extensions.getClr(it, R.color.color_window)) }

        val txtSearch = binding?.searchView?.findViewById<TextView>(R.id.search_src_text)

        binding?.searchView?.queryHint = Beauty.getStr(R.string.search)
        context?.let { context ->
            txtSearch?.let { txtSearch ->
                txtSearch.setHintTextColor(Extensions.getClr(context, R.color.gray_4))
            }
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
     * Builds a new filtered list from discountServices by case-insensitive substring match.
     * Services with a null title never match, and a null query matches every titled service. For
     * example, the query "Cut" matches "Haircut".
     */
    private fun onTextChange(query: String?) {
        searchedServices = ArrayList()

        discountServices
                .asSequence()
                .filter { it.title != null && FormatUtils.toLowerCase(it.title ?: "").contains(FormatUtils.toLowerCase(query ?: "")) }
                .forEach { searchedServices.add(it) }

        adapter?.setAll(searchedServices)

        setupMessage(searchedServices, R.string.nothing_is_founded)
    }

    override fun onClick(view: View) {
        // Both the hint button and the add button open ServicesFragment in mode 2 with the current
        // list, and its result returns under code 567.
        if (view.id == R.id.tvHintButton || view.id == R.id.add_services) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("services", discountServices)
            bundle.putInt("mode", 2)
            parent?.replaceFragment(ServicesFragment.newInstance(2, discountServices, true))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the observer before the adapter is detached. Because the adapter outlives
        // the view, skipping this would leave the old decoration being invalidated on later
        // changes.
        headersObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding?.generalList?.adapter = null
        binding = null
    }
}
