/*
 * Shows the services attached to a discount as a searchable list with sticky headers. Tapping a
 * service opens DiscountInfoFragment, and the add button opens ServicesFragment to change which
 * services are included. The arguments seed discountServices, and setupServices and onTextChange
 * copy or filter it into searchedServices, which the adapter displays. Results come back through
 * onActivityResult, update the local lists and maps, and most of them are forwarded to
 * EditDiscountFragment under the same request code. clickedPosition links each item tap to the
 * result that follows it, so it must be set before those results arrive.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.services.ServicesAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.services.ServicesFragment
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.CategoryService
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Worker
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class DiscountServices : ChildFragment(), View.OnClickListener, SearchView.OnQueryTextListener {
    lateinit var message: TextView
    /**
     * Full set of services in the discount. Every search filters from it, and it is the list sent
     * back to EditDiscountFragment.
     */
    var discountServices = arrayListOf<CategoryService>()
    lateinit var adapter: ServicesAdapter
    private var discountId = 0
    private var discountValue = 0
    private var discountChanged = 0
    private lateinit var messageView: View
    lateinit var fragmentView: View
    lateinit var fabAdd: FloatingActionButton
    /**
     * List currently shown. Adapter positions and clickedPosition index into this list, not into
     * discountServices.
     */
    var searchedServices = arrayListOf<CategoryService>()
    var workers = arrayListOf<Worker>()
    /**
     * Position in searchedServices of the last tapped item. The result handlers use it to find
     * which service a returned result belongs to.
     */
    private var clickedPosition = 0
    /**
     * Worker lists returned from the info screen, keyed by service id. They are passed back in
     * when the same service is opened again.
     */
    private var workersList = hashMapOf<Int, ArrayList<Worker>>()
    /**
     * Excluded worker ids, keyed by service id. An entry is removed instead of being stored empty,
     * and the whole map is forwarded with the services result.
     */
    private var excludedWorkers = hashMapOf<Int, ArrayList<Int>>()
    val project: Project = ProjectsDao.getInstance().checkedProject
    private lateinit var discountStatus: String
    private var currentQuery = ""
    private var servicesLoaded = false
    /**
     * Kept so onDestroyView can unregister it. The adapter is created in onCreate and outlives
     * each view, so every new view registers a fresh observer.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Услуги акции")
        context?.setCurrentTitle(Beauty.getStr(R.string.discount_title_services))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.fragment_services_discount, container, false)
        return fragmentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, and the argument must be present; a missing key yields null and
        // the cast to a non-null type throws.
        excludedWorkers =
            requireArguments().getSerializable("excluded_workers") as HashMap<Int, ArrayList<Int>>
        // The adapter is built once per fragment instance, not per view, so it keeps its data
        // across view recreation.
        adapter = ServicesAdapter(createItemClickListener(), project.currency)
    }

    /**
     * Builds the bundle for DiscountInfoFragment from the tapped item. A service with no stored
     * entry gets empty lists, so the receiving screen always finds both keys. discount_value comes
     * from the service's own discount, not from discountValue.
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
                if (workersList.containsKey(searchedServices[position].id)) {
                    bundle.putParcelableArrayList(
                        "worker_list",
                        workersList[searchedServices[position].id]
                    )
                } else {
                    bundle.putParcelableArrayList("worker_list", arrayListOf())
                }
                if (excludedWorkers.containsKey(searchedServices[position].id)) {
                    bundle.putIntegerArrayList(
                        "excluded_workers_ids",
                        excludedWorkers[searchedServices[position].id]
                    )
                } else {
                    bundle.putIntegerArrayList("excluded_workers_ids", arrayListOf())
                }
                wrapper.setFragment(DiscountInfoFragment(), bundle, true)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        // Status defaults to "created" when the argument is absent.
        discountStatus = requireArguments().getString("status", "created")
        // Arguments are read only on the first view creation, so a list already rebuilt from
        // returned results survives the view being recreated on back navigation.
        if (!servicesLoaded) {
            discountServices = requireArguments().getParcelableArrayList<CategoryService>("services")
                    as ArrayList<CategoryService>
            servicesLoaded = true
        }
        // Views are looked up before setupServices runs, because setupMessage writes to
        // messageView and message.
        messageView = fragmentView.findViewById(R.id.message_text)
        message = fragmentView.findViewById(R.id.message)
        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.hint_button).setOnClickListener(this)
        setupRecyclerView()
        setupSearchView()
        setupFab()
        setupServices()
    }

    /**
     * Resets the shown list to a copy of all services, so later filtering never changes
     * discountServices. For example, with currentQuery "abc" and an empty list, it shows
     * nothing_is_founded instead of no_services.
     */
    private fun setupServices() {
        searchedServices = ArrayList(discountServices)
        adapter.setAll(searchedServices)
        setupMessage(
            searchedServices,
            if (currentQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services
        )
        fragmentView.findViewById<View>(R.id.list_area).visibility = View.VISIBLE
    }

    /**
     * Dispatches returned results by request code: 567 carries a new service list or a deletion,
     * 239 a changed discount, and EDIT_WORKERS edited workers. Results with null data are ignored,
     * and resultCode is never checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 567 && data != null) {
            onServicesCodeReceived(data)
        }
        if (requestCode == 239 && data != null) {
            onDiscountReceived(data)
        }
        if (requestCode == EditDiscountFragment.EDIT_WORKERS && data != null) {
            onEditWorkers(data)
        }
    }

    private fun onEditWorkers(data: Intent) {
        // Stores the returned workers under the clicked service's id. Excluded ids stay in the map
        // and reach EditDiscountFragment only when a later 567 result sends the whole map.
        workers = data.getParcelableArrayListExtra<Worker>("worker_list") as ArrayList<Worker>
        workersList[searchedServices[clickedPosition].id] = workers
        val initialData = data.getIntegerArrayListExtra("excluded_workers_ids") as ArrayList<Int>
        if (initialData.isNotEmpty()) {
            excludedWorkers[searchedServices[clickedPosition].id] = initialData
        } else {
            excludedWorkers.remove(searchedServices[clickedPosition].id)
        }
        // workerCount defaults to 1 when the result has no count.
        val workerCount = data.getIntExtra("count", 1)
        searchedServices[clickedPosition].workerCount = workerCount
        adapter.notifyDataSetChanged()
    }

    private fun onDiscountReceived(data: Intent) {
        // A missing extra yields 0. The value is forwarded under request code 239 with -1, the
        // value of Activity.RESULT_OK.
        val changedDiscount = data.getIntExtra("discount", 0)
        searchedServices[clickedPosition].changedDiscount = changedDiscount
        adapter.notifyDataSetChanged()
        val result = Intent()
        result.putExtra("discount", changedDiscount)
        wrapper.sendResultToTarget(
            EditDiscountFragment::class.java,
            239,
            -1,
            result
        )
    }

    private fun onServicesCodeReceived(data: Intent) {
        val deletedId = data.getBooleanExtra("deleted_id", false)
        val initialData = data.getIntegerArrayListExtra("excluded_workers_ids")
        // A null list leaves the map unchanged, an empty list removes the entry, and any other
        // list replaces it.
        if (initialData?.isEmpty() == true) {
            excludedWorkers.remove(searchedServices[clickedPosition].id)
        } else initialData?.run {
            excludedWorkers[searchedServices[clickedPosition].id] = this
        }

        if (!deletedId) {
            val updatedServices =
                data.getParcelableArrayListExtra<CategoryService>("services") as ArrayList<CategoryService>
            // Keep services that are still selected, then append newly selected ones with the discount applied
            var list = arrayListOf<CategoryService>()
            discountServices.forEach {
                val isContain = updatedServices.any { it2 ->
                    it2.id == it.id
                }
                if (isContain) list.add(it)
            }
            updatedServices.forEach {
                val isContain = discountServices.any { it2 ->
                    it2.id == it.id
                }
                if (!isContain) {
                    list.add(it)
                    // Only newly added services get a discount applied; services kept from before
                    // retain their values. With discountValue 10 and discountChanged 0, a new
                    // service gets discount 10. With discountChanged 15, it gets changedDiscount
                    // 15 and calculateDiscount(15).
                    if (discountChanged == 0) {
                        it.discount = discountValue
                        it.calculateDiscount(discountValue)
                    } else {
                        it.changedDiscount = discountChanged
                        it.calculateDiscount(discountChanged)
                    }
                }
            }
            discountServices = ArrayList(list)
        } else {
            val deletedService =
                data.getParcelableExtra<CategoryService>("service") as CategoryService
            // ArrayList.remove matches by equals, so the match depends on how CategoryService
            // defines equality; if nothing matches, the list stays unchanged.
            discountServices.remove(deletedService)
        }
        // After the rebuild the list is shown unfiltered. The full list and the excluded-workers
        // map are then sent to EditDiscountFragment under 567.
        setupServices()
        currentQuery = ""
        val result = Intent()
        result.putExtra("services", discountServices)
        result.putExtra("excluded_workers", excludedWorkers)
        wrapper.sendResultToTarget(EditDiscountFragment::class.java, 567, -1, result)
    }

    private fun setupFab() {
        fabAdd = fragmentView.findViewById(R.id.add_services)
        fabAdd.setOnClickListener(this)
        @SuppressLint("RestrictedApi")
        fabAdd.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.general_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // By operator precedence this reads dy > 0 || (dy < 0 && isShown), so the
                    // button hides on any vertical scroll and shows again once scrolling goes
                    // idle.
                    if (dy > 0 || dy < 0 && fabAdd.isShown)
                        fabAdd.hide()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fabAdd.show()
                    }
                }
            })
    }

    /**
     * The message shows only for an empty list; otherwise it is hidden and stringID is unused.
     */
    private fun setupMessage(services: ArrayList<CategoryService>, stringID: Int) {
        if (services.isEmpty()) {
            messageView.visibility = View.VISIBLE
            message.setText(stringID)
        } else {
            messageView.visibility = View.GONE
        }
    }

    /**
     * The sticky header decoration caches header views, so the observer invalidates them on every
     * full data-set change (onChanged). Finer-grained notifications do not clear the cache.
     */
    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.general_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.general_list).adapter = adapter
        val headersDecor =
            StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>)
        requireView().findViewById<RecyclerView>(R.id.general_list).addItemDecoration(headersDecor)
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        }
        adapter.registerAdapterDataObserver(observer)
        headersObserver = observer
    }

    override fun onDestroyView() {
        // Unregistering before super ends the view stops the long-lived adapter from calling into
        // the decoration of a destroyed view.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    private fun setupSearchView() {
        val searchView: SearchView = requireView().findViewById(R.id.search_view)
        searchView.setOnQueryTextListener(this)
        // Setting isIconified to false expands the field. clearFocus right after keeps it from
        // holding focus when the screen opens.
        searchView.isIconified = false
        searchView.clearFocus()
        searchView.isIconifiedByDefault = false
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        searchPlate.setBackgroundColor(Beauty.getClr(R.color.white))
        val searchFrame = searchView.findViewById<View>(R.id.search_edit_frame)
        searchFrame.setBackgroundColor(Beauty.getClr(R.color.white))
        val searchText = searchView.findViewById<TextView>(R.id.search_src_text)
        searchView.queryHint = Beauty.getStr(R.string.search)
        searchText.setHintTextColor(Beauty.getClr(R.color.body_text_4))
        val searchMagIcon = searchView.findViewById<ImageView>(R.id.search_mag_icon)
        val magnify = BitmapFactory.decodeResource(resources, R.drawable.ic_action_action_search)
        searchMagIcon.setImageBitmap(magnify)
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
     * Case-insensitive substring match on each service name. Services with a null name never
     * match, and an empty query matches every named service. For example, "Cut" matches "Haircut".
     */
    private fun onTextChange(query: String?) {
        currentQuery = query ?: ""
        searchedServices = arrayListOf()
        discountServices.asSequence().filter {
            it.name?.let { title ->
                FormatUtils.toLowerCase(title)
                    .contains(FormatUtils.toLowerCase(query))
            } == true
        }.forEach { searchedServices.add(it) }
        adapter.setAll(searchedServices)
        setupMessage(searchedServices, R.string.nothing_is_founded)
    }

    override fun onClick(view: View) {
        // Both the retry button and the add button open ServicesFragment in mode 2, with the
        // current services passed in as the starting selection.
        if (view.id == R.id.retry_button || view.id == R.id.add_services) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("services", discountServices)
            bundle.putInt("mode", 2)
            wrapper.setFragment(ServicesFragment(), bundle, true)
        }
    }
}
