/*
 * Shows the services attached to one resource of the checked project, loads them page by page with
 * an optional search filter, and lets the user select some and delete them. onCreate builds the
 * adapter and a Paging helper with a limit of 30. onActivityCreated reads the resource argument
 * and wires the views. Requests go out through the Paging callback, which sends Queries.services
 * with the resource id and currentQuery; the services listener then either replaces or appends
 * adapter items, depending on needUpdate. The edit menu item toggles checkbox mode, and the delete
 * control posts the adapter's selection to Queries.editServices and then reloads from the start.
 */
package ru.garnetix.beauty.business.fragment.resources

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.data.model.Service
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.UnusedServiceItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Resource
import ru.garnetix.beauty.business.ui.services.resources.ResourceServicesAdapter
import ru.garnetix.beauty.business.ui.services.resources.ResourceServicesFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.Paging

class ResourceServices : ChildFragment(), OnClickListener, OnQueryTextListener, Toolbar.OnMenuItemClickListener {

    lateinit var fragmentView: View
    lateinit var adapter: ResourceServicesAdapter
    /**
     * Read once when the fragment is constructed; its ID goes into both the list query and the
     * delete query.
     */
    val project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * Stays an empty Resource() unless onActivityCreated finds arguments; its id filters the list
     * and identifies the resource in delete requests.
     */
    private var resource: Resource = Resource()
    /**
     * Accumulates every service received since the last reset; cleared by newSearch and by an
     * UPDATE_SERVICE result, and used by setupMessage when pages are appended.
     */
    var resourceServices = arrayListOf<Service>()
    /**
     * Normalised search text, for example "  hair cut " becomes "hair+cut"; an empty value means
     * the list is unfiltered.
     */
    private var currentQuery = ""
    /**
     * When true, the next received page replaces the adapter contents instead of appending; it is
     * set before each reload and cleared after each successful page.
     */
    private var needUpdate = true
    lateinit var searchView: SearchView
    private lateinit var paging: Paging
    /**
     * Assigned in onCreateOptionsMenu, so setupMessage relies on that call having happened before
     * the first page arrives.
     */
    private lateinit var menuFlag: Menu

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Услуги ресурса")
        (context as NavigationActivity?)?.setCurrentTitle(Beauty.getStr(R.string.resource_title_services))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Kept in a field because each MultiPartQuery receives it, so it must be assigned before
        // any request is made.
        fragmentView = inflater.inflate(R.layout.fragment_services_resource, container, false)
        return fragmentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and menuFlag is never assigned.
        setHasOptionsMenu(true)
        adapter = ResourceServicesAdapter(createItemClickListener())
        // Checkboxes start hidden; only the edit menu item turns them on.
        adapter.setShowCheck(false)
        paging = Paging(createPagingCallback())
        paging.setLimit(30)
    }

    private fun createItemClickListener(): UnusedServiceItemClickListener {
        return object : UnusedServiceItemClickListener {
            override fun onItemClick(view: View, position: Int, checked: Boolean) {
                // The first branch runs when the adapter reports exactly one checked item and this
                // click unchecks it. The delete control is then disabled and greyed, and check_all
                // offers "select all" again. Any other click enables delete and turns check_all
                // into a reset.
                if (adapter.getCheckedCount() == 1 && !checked) {
                    requireView().findViewById<TextView>(R.id.delete).isClickable = false
                    requireView().findViewById<TextView>(R.id.delete)
                        .setTextColor(Beauty.getClr(R.color.body_text_2))
                    requireView().findViewById<TextView>(R.id.check_all).text = Beauty
                        .getStr(R.string.select_all)
                } else {
                    requireView().findViewById<TextView>(R.id.delete).isClickable = true
                    requireView().findViewById<TextView>(R.id.delete)
                        .setTextColor(Beauty.getClr(R.color.discount_level_3))
                    requireView().findViewById<TextView>(R.id.check_all).text = Beauty
                        .getStr(R.string.reset)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments the default empty Resource is kept.
        if (arguments != null) {
            resource = (requireArguments().getParcelable("resource") as Resource?)!!
        }
        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.hint_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.check_all).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.delete).setOnClickListener(this)
        // setupRecyclerView runs before setupFab so the list already has its adapter and paging
        // binding when the scroll listener is added.
        setupRecyclerView()
        setupSearchView()
        setupFab()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Stored before inflation, so setupMessage later finds item 0 of this same menu.
        menuFlag = menu
        if (context != null) {
            val toolbar = (context as NavigationActivity?)?.toolbar
            // Toolbar clicks go to onMenuItemClick rather than onOptionsItemSelected.
            toolbar?.setOnMenuItemClickListener(this)
            inflater.inflate(R.menu.service_item_menu, menu)
        }
        // The delete menu entry is always hidden; deletion is done through the delete_area
        // controls instead.
        menu.findItem(R.id.delete).isVisible = false
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The edit item is a toggle whose state lives in its title: a title equal to the cancel
        // string means selection mode is on, so this click leaves it.
        if (menuItem.itemId == R.id.edit) {
            if (menuItem.title == Beauty.getStr(R.string.cancel)) {
                requireView().findViewById<RelativeLayout>(R.id.delete_area).visibility = View.GONE

                menuItem.title = Beauty.getStr(R.string.change)
                adapter.setShowCheck(false)

                // Leaving selection mode also restores the disabled delete control and the "select
                // all" label, matching resetSelected.
                requireView().findViewById<TextView>(R.id.delete).isClickable = false
                requireView().findViewById<TextView>(R.id.delete)
                    .setTextColor(Beauty.getClr(R.color.body_text_2))
                requireView().findViewById<TextView>(R.id.check_all).text = Beauty
                    .getStr(R.string.select_all)
            } else {
                // Entering selection mode shows the delete bar and the adapter checkboxes.
                requireView().findViewById<RelativeLayout>(R.id.delete_area).visibility = View.VISIBLE
                menuItem.title = Beauty.getStr(R.string.cancel)
                adapter.setShowCheck(true)
            }
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are ignored. The list is only marked for replacement here and the
        // accumulated services are dropped, so the next page that arrives rebuilds the adapter.
        if (requestCode == UPDATE_SERVICE) {
            needUpdate = true
            resourceServices.clear()
        }
    }

    private fun setupFab() {
        requireView().findViewById<FloatingActionButton>(R.id.add_services).setOnClickListener(
            this
        )
        requireView().findViewById<FloatingActionButton>(R.id.add_services).visibility = View.VISIBLE
        // Hide the add button while the list scrolls and show it again once scrolling stops
        requireView().findViewById<RecyclerView>(R.id.general_list)
            .addOnScrollListener(object : OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (requireView().findViewById<FloatingActionButton>(R.id.add_services) != null) {
                        // && binds tighter than ||, so the button hides on any downward scroll (dy
                        // > 0), and on an upward scroll only while it is shown.
                        if (dy > 0 || dy < 0 && requireView().findViewById<FloatingActionButton>(R.id
                                .add_services).isShown) {
                            requireView().findViewById<FloatingActionButton>(R.id.add_services).hide()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The button reappears once the list comes to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<FloatingActionButton>(R.id.add_services).show()
                    }
                }
            })
    }

    private fun queryDelete() {
        val query = Queries.editServices(project.ID)
        val listener = createDeleteAction()
        val entity = createParams()
        // fragmentView is handed to the query together with the multipart body.
        MultiPartQuery(query, listener, entity, fragmentView).execute()
    }

    private fun createParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        // The body has one "id" field plus one "remove-services[]" field for each selection entry.
        // For example, selected ids 5 and 9 give remove-services[]=5 and remove-services[]=9.
        builder.addTextBody("id", resource.id.toString())
        for (selection in adapter.selection) {
            builder.addTextBody("remove-services[]", selection.toString())
        }
        return builder.build()
    }

    private fun createDeleteAction(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // The response can arrive after the fragment has been detached, and the
                // requireView calls in resetSelected would then throw.
                if (!isAdded) return
                // After a deletion the selection UI is cleared, then paging restarts from the
                // beginning, and the first new page replaces the list.
                needUpdate = true
                resetSelected()
                paging.reset()
                paging.load()
                Beauty.showToast(Beauty.getStr(R.string.success_services_deleting))
            }

            override fun onError(error: String?, code: Int) {
                // Falls back to a generic message when the server supplies no error text.
                Beauty.showToast(error ?: Beauty.getStr(R.string.error_resource_deleting))
            }
        }
    }

    private fun createServicesListener(): HttpResponseListener {
        return object : HttpResponseListener {

            override fun onAnswerReceived(json: JSONObject) {
                if (!isAdded) return
                requireView().findViewById<LinearLayout>(R.id.list_area).visibility = View.VISIBLE
                // Expects data.list as the items and data.total as the full count; the total goes
                // to paging.setCount.
                val j = JSON(json.getJSONObject("data"))
                val rawServices = j.getArray("list")
                paging.setCount(j.getInt("total"))
                val receivedServices = arrayListOf<Service>()
                for (i in 0 until rawServices.size()) {
                    receivedServices.add(Service(rawServices.getJSONObject(i)))
                }
                resourceServices.addAll(receivedServices)
                // The first page after a reset replaces the adapter, and the empty message is
                // judged on that page alone. Later pages are appended, and the message is judged
                // on the whole accumulated list.
                if (needUpdate) {
                    adapter.setItems(receivedServices)
                    setupMessage(receivedServices)
                } else {
                    adapter.addItems(receivedServices)
                    setupMessage(resourceServices)
                }
                needUpdate = false
                // The number of services in this page is reported back to paging.
                paging.updateState(receivedServices.size)
            }

            override fun onError(error: String, code: Int) {
                if (!isAdded) return
                // The error view holds retry_button, which resets and reloads in onClick.
                requireView().findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
            }
        }
    }

    private fun setupMessage(services: ArrayList<Service>) {
        // An empty result turns off selection mode, hides the edit item (menu item 0) and the
        // delete bar, and shows a message. The message is "no services" when there is no search
        // text and "nothing found" when a search is active.
        if (services.isEmpty()) {
            adapter.setShowCheck(false)
            menuFlag.getItem(0).isVisible = false
            requireView().findViewById<RelativeLayout>(R.id.delete_area).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.message_text).visibility = View.VISIBLE

            if (currentQuery.isEmpty()) {
                requireView().findViewById<TextView>(R.id.message)
                    .setText(R.string.no_services)
            } else {
                requireView().findViewById<TextView>(R.id.message)
                    .setText(R.string.nothing_is_founded)
            }
        } else {
            // A non-empty result brings the edit item back.
            menuFlag.getItem(0).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.message_text).visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.general_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.general_list).adapter = adapter
        // Paging is bound to the same RecyclerView that shows the adapter.
        paging.bindRecyclerView(requireView().findViewById(R.id.general_list))
    }

    private fun setupSearchView() {
        requireView().findViewById<SearchView>(R.id.search_view)
            .setOnQueryTextListener(this)
        // Expanded and unfocused, so the field is visible without opening the keyboard;
        // isIconifiedByDefault false keeps it expanded.
        requireView().findViewById<SearchView>(R.id.search_view).isIconified = false
        requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
        requireView().findViewById<SearchView>(R.id.search_view).isIconifiedByDefault = false
        // search_plate, search_edit_frame, search_src_text and search_mag_icon are the appcompat
        // SearchView's internal child ids.
        requireView().findViewById<SearchView>(R.id.search_view)
            .findViewById<View>(R.id.search_plate).setBackgroundColor(Beauty.getClr(R.color.white))
        requireView().findViewById<SearchView>(R.id.search_view)
            .findViewById<View>(R.id.search_edit_frame)
            .setBackgroundColor(Beauty.getClr(R.color.white))
        requireView().findViewById<SearchView>(R.id.search_view).queryHint = Beauty
            .getStr(R.string.search)
        requireView().findViewById<SearchView>(R.id.search_view)
            .findViewById<TextView>(R.id.search_src_text)
            .setHintTextColor(Beauty.getClr(R.color.body_text_4))
        requireView().findViewById<SearchView>(R.id.search_view)
            .findViewById<ImageView>(R.id.search_mag_icon).setImageBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_action_action_search
            )
        )
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing alone triggers no request; only clearing the field runs a search, which restores
        // the unfiltered list.
        if (newText == "") {
            newSearch("")
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A submitted query starts a fresh search; a null query is ignored.
        if (query != null) {
            newSearch(query)
        }
        return true
    }

    private fun newSearch(query: String) {
        // Every character up to and including the space is trimmed from both ends, and the
        // remaining spaces become "+".
        currentQuery = query.trim { it <= ' ' }.replace(" ", "+")
        needUpdate = true
        // The accumulated list, the paging state and needUpdate are all reset, so the first result
        // page replaces the old contents.
        resourceServices.clear()
        paging.reset()
        paging.load()
    }

    private fun resetSelected() {
        requireView().findViewById<TextView>(R.id.delete).isClickable = false
        requireView().findViewById<TextView>(R.id.delete)
            .setTextColor(Beauty.getClr(R.color.body_text_2))
        requireView().findViewById<TextView>(R.id.check_all).text = Beauty
            .getStr(R.string.select_all)
        // Labels are reset before the adapter clears its checks.
        adapter.selectAll(false)
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            override fun onNextPartNeed(start: Int, count: Int) {
                // Passes project ID, the start offset and page size from Paging, two zeros, the
                // resource id and the normalised search text.
                val servicesUrl = Queries.services(
                    project.ID,
                    start,
                    count,
                    0,
                    0,
                    resource.id,
                    currentQuery
                )
                // A new listener is created for each page request.
                MultiPartQuery(servicesUrl, createServicesListener(), fragmentView).execute()
            }
        }
    }

    override fun onClick(view: View) {
        // Each id is checked independently, so only the matching branch runs for a given view.
        if (view.id == R.id.retry_button) {
            requireView().findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
            paging.reset()
            paging.load()
        }
        if (view.id == R.id.hint_button || view.id == R.id.add_services) {
            // The hint button and the floating button both open ResourceServicesFragment for this
            // resource id.
            getWrapper().setFragment(ResourceServicesFragment.newInstance(resource.id), null, true)
        }
        if (view.id == R.id.delete) {
            queryDelete()
        }
        if (view.id == R.id.check_all) {
            // check_all toggles according to its current label: "select all" checks every item and
            // enables delete, and any other label resets the selection.
            if (requireView().findViewById<TextView>(R.id.check_all).text == Beauty.getStr(R.string.select_all)) {
                requireView().findViewById<TextView>(R.id.delete).isClickable = true
                requireView().findViewById<TextView>(R.id.delete)
                    .setTextColor(Beauty.getClr(R.color.discount_level_3))
                requireView().findViewById<TextView>(R.id.check_all).text = Beauty
                    .getStr(R.string.reset)
                adapter.selectAll(true)
            } else {
                resetSelected()
            }
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches before it marks the list for reload.
         */
        const val UPDATE_SERVICE = 43
    }
}
