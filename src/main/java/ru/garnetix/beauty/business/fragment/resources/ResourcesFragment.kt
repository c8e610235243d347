/*
 * Shows the checked project's resources in a paged, pull-to-refresh list. A tap either opens the
 * resource for editing or, when the fragment was opened with arguments, hands the resource back to
 * the caller. onCreate builds the adapter and Paging, and onActivityCreated binds the views and
 * attaches Paging to the RecyclerView. Both the Paging callback and swipe-refresh call query,
 * which posts limit and offset as a multipart body and passes the reply to a listener. That
 * listener keeps the fragment's own resources list in the same order as the adapter, because
 * clicks index that list by position, and switches between the empty, error and content layouts.
 */
package ru.garnetix.beauty.business.fragment.resources

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.adapter.resources.ResourcesAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.fragment.services.UsedResources
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Resource
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.Paging

class ResourcesFragment : ChildFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    private lateinit var adapter: ResourcesAdapter
    private lateinit var fragmentView: View
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var paging: Paging
    private var needUpdate = false
    private val resources = ArrayList<Resource>()
    /**
     * Read once when the fragment is constructed and never reassigned, so every query uses the
     * project that was checked at that moment.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * Set only in onResume when arguments exist; it makes item clicks return the resource instead
     * of opening the editor.
     */
    private var fromUsedRes: Boolean = false

    /**
     * Filled from the first response's "link" and left unchanged after that, so the info screen
     * opened before any response gets this initial value.
     */
    private var infoUrl = ""

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Ресурсы")
        // Opened without arguments, this is a top-level screen with the drawer. Opened with
        // arguments, it is a picker and the drawer is locked.
        if (context is BeautyActivity) {
            if (arguments == null) {
                (context as BeautyActivity).enableDrawer()
            } else {
                fromUsedRes = true
                (context as BeautyActivity).disableDrawer()
            }
        }
        if (context is NavigationActivity)
            (context as NavigationActivity).setCurrentTitle(Beauty.getStr(R.string.resources))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The second argument uses the same condition that later sets fromUsedRes: whether the
        // fragment was opened with arguments.
        adapter = ResourcesAdapter(createItemClick(), arguments != null)
        paging = Paging(createPagingCallback())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.fragment_resources_pager, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val fab = requireView().findViewById<FloatingActionButton>(R.id.add_resource)
        val list = requireView().findViewById<RecyclerView>(R.id.resources_rv)

        requireView().findViewById<Button>(R.id.hint_button).setOnClickListener(this)
        // On the first view creation no response has arrived yet, so the empty message stays
        // visible until the listener hides it.
        if (resources.isEmpty()) {
            val layoutText = requireView().findViewById<LinearLayout>(R.id.message_text)
            layoutText.visibility = View.VISIBLE
        }

        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.adapter = adapter

        refreshLayout = requireView().findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(this)
        setupFabScrolling(list, fab)

        fab.setOnClickListener(this)

        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener(this)
        paging.bindRecyclerView(list)
        // needUpdate is set by onActivityResult. Resetting Paging before loading makes the reload
        // start from the first page again.
        if (needUpdate) {
            paging.reset()
            paging.load()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Routes toolbar item clicks to onMenuItemClick. Without this, the info item would do
        // nothing.
        context?.toolbar?.setOnMenuItemClickListener(this)

        val menuInflater = inflater
        menuInflater.inflate(R.menu.info_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            openInfo()
        }
        // Returns true for every item, so this fragment consumes all toolbar clicks, not only the
        // info item.
        return true
    }

    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Picker mode sends the chosen resource to UsedResources with request code 56 and
                // result -1, the value of Activity.RESULT_OK, then leaves this screen.
                if (fromUsedRes) {
                    val intent = Intent()
                    // Uses the fragment's list rather than the adapter's, so the listener must
                    // keep both lists in the same order.
                    intent.putExtra("resource", resources[position])
                    wrapper.sendResultToTarget(UsedResources::class.java, 56, -1, intent)
                    popBackStack()
                } else {
                    val args = Bundle()
                    args.putParcelable("resource", resources[position])
                    wrapper.setFragment(AddEditResourceFragment(), args, true)
                }

            }
        }
    }

    override fun onRefresh() {
        // Resetting first makes createParams send the first page's offset. isUpdate true makes the
        // response replace the list instead of appending to it.
        paging.reset()
        query(true)
    }

    fun query(isUpdate: Boolean) {
        val query = MultiPartQuery(Queries.getResources(project.ID), createResourcesListener(isUpdate), createParams(),
                fragmentView)
        query.execute()
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            override fun onNextPartNeed(page: Int, pageSize: Int) {
                // page and pageSize are ignored; createParams reads limit and offset from Paging
                // directly. needUpdate is normally false, so each new page is appended.
                query(needUpdate)
            }
        }
    }

    private fun createResourcesListener(isUpdate: Boolean): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (!isAdded)
                    return

                // Expects a "data" object that holds the "list" array and the "link" URL.
                val data = JSON(jsonObject).getJSONObject("data")
                val list = data.getArray("list")

                if (infoUrl == "") {
                    infoUrl = data.getString("link")
                }

                val newItems = ArrayList<Resource>()
                for (i in 0 until list.size()) {
                    val resource = list.getJSONObject(i)
                    newItems.add(Resource(resource))
                }

                // A refresh replaces both the local list and the adapter contents and clears the
                // pending-reload flag. A paged load appends to both.
                if (isUpdate) {
                    resources.clear()
                    resources.addAll(newItems)
                    adapter.setItems(newItems)
                    needUpdate = false
                } else {
                    resources.addAll(newItems)
                    adapter.addItems(newItems)
                }

                if (resources.isEmpty()) {
                    val layoutText = requireView().findViewById<LinearLayout>(R.id.message_text)
                    layoutText.visibility = View.VISIBLE
                } else {
                    val layoutText = requireView().findViewById<LinearLayout>(R.id.message_text)
                    layoutText.visibility = View.GONE

                }

                // Passes only this page's item count to Paging, not the running total.
                paging.updateState(newItems.size)

                val errorLayout = requireView().findViewById<LinearLayout>(R.id.error_view)
                errorLayout.visibility = View.GONE
                val resourceLayout = requireView().findViewById<CoordinatorLayout>(R.id.resource_layout)
                resourceLayout.visibility = View.VISIBLE

                refreshLayout.isRefreshing = false
            }

            override fun onError(error: String, code: Int) {
                if (!isAdded)
                    return
                // Hides the content and shows the error view, whose retry button leads back to
                // onRefresh.
                val errorLayout = requireView().findViewById<CoordinatorLayout>(R.id.resource_layout)
                errorLayout.visibility = View.GONE
                val errorText = requireView().findViewById<LinearLayout>(R.id.error_view)
                errorText.visibility = View.VISIBLE
                refreshLayout.isRefreshing = false

            }
        }
    }

    private fun createParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        // Both values come from Paging, so a paged request continues from wherever Paging's state
        // currently points.
        builder.addTextBody("limit", paging.limit.toString())
        builder.addTextBody("offset", paging.offset.toString())

        return builder.build()
    }

    private fun setupFabScrolling(list: RecyclerView, fab: FloatingActionButton) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // && binds tighter than ||, so dy = 5 always hides the button, while dy = -5 hides
                // it only when it is shown.
                if (dy > 0 || dy < 0 && fab.isShown) {
                    fab.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Brings the button back whenever scrolling stops, whatever the direction was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 111 marks the list stale. The reload does not happen here; it waits for the
        // next onActivityCreated.
        if (requestCode == 111) {
            needUpdate = true
        }
    }

    private fun openInfo() {
        val args = Bundle()
        args.putString("link", infoUrl)
        // Passes infoUrl exactly as stored, including its initial value when no response has
        // arrived yet.
        wrapper.setFragment(SimpleWebViewFragment(), args, true)
    }

    override fun onClick(v: View) {
        val id = v.id
        // All three buttons open AddEditResourceFragment with no resource argument, unlike item
        // clicks, which pass the tapped resource.
        if (id == R.id.add_resource || id == R.id.error_empty_btn || id == R.id.hint_button) {
            wrapper.setFragment(AddEditResourceFragment(), null, true)
        }

        if (id == R.id.retry_button) {
            onRefresh()
        }
    }
}
