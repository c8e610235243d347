/*
 * Shows the resources linked to one service of the currently checked project, and lets the user
 * link or unlink them through server calls. Pages of linked resources are requested through
 * Paging's callback, which runs query(). Each answer is appended to both the resources list and
 * the adapter, and the swipe helper is rebuilt. Linking starts from the add or hint button, which
 * opens ResourcesFragment; the chosen resource comes back in onActivityResult and is sent with
 * append-services[]. Unlinking runs on item click and sends remove-services[] to the same
 * editServices endpoint, picking the resource by the clicked position in resources.
 */
package ru.garnetix.beauty.business.fragment.services

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.adapter.resources.SwipeResourceAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.resources.ResourcesFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Resource
import ru.garnetix.beauty.business.ui.custom.SwipeController
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.Paging

class UsedResources : ChildFragment(), View.OnClickListener {

    companion object {
        /**
         * Request code that onActivityResult routes to onResourcesCodeReceived.
         */
        const val ADD_RESOURCE = 56
    }

    /**
     * Read once when the fragment is built, so all queries use the project that was checked at
     * that moment.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    private lateinit var fragmentView: View
    private lateinit var adapter: SwipeResourceAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeController: SwipeController
    /**
     * Holds the rows indexed by click position. It belongs to the fragment rather than the view,
     * so items loaded earlier survive a rebuilt view.
     */
    private var resources: ArrayList<Resource> = ArrayList()
    private var serviceId: Int = 0

    /**
     * Set by the item click just before createDeleteAction runs, which reads it to capture the
     * resource to remove.
     */
    private var posForDelete: Int = 0
    private var touchHelper: ItemTouchHelper? = null
    /**
     * Resource from the latest ADD_RESOURCE result; the add listener reads this field when the
     * server answers.
     */
    private lateinit var resource: Resource
    private lateinit var paging: Paging

    override fun onResume() {
        super.onResume()

        GoogleAnalyticsHelper.sendView("Ресурсы по услуге")

        // Only a BeautyActivity host has its drawer disabled. The cast on the next line expects a
        // NavigationActivity or a null context.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        (context as NavigationActivity?)?.currentTitle = Beauty.getStr(R.string.resources_for_the_service)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The fragment must be created with arguments; a missing "service_id" reads as 0.
        val bundle = arguments!!
        serviceId = bundle.getInt("service_id")
        // Created here, before any view exists, because onActivityCreated binds it to the list.
        paging = Paging(createPagingCallback())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_resource_services, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<Button>(R.id.add_resource).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.hint_button).setOnClickListener(this)

        val listener = object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                posForDelete = position
                // posForDelete is assigned before this line evaluates its arguments, so
                // createDeleteAction captures the clicked resource.
                MultiPartQuery(Queries.editServices(project.id), createDeleteAction(), createDeleteParams(resources[position].id), fragmentView).execute()
            }
        }

        adapter = SwipeResourceAdapter(listener, fragmentView)
        recyclerView = view!!.findViewById(R.id.resources_list)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        paging.bindRecyclerView(recyclerView)

        // The list is non-empty only when this fragment loaded items before its view was rebuilt;
        // those items are handed to the new adapter.
        if (!resources.isNullOrEmpty()) {
            adapter.setItems(resources)
            setupRecyclerView()
            view!!.findViewById<LinearLayout>(R.id.message_text).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.message_text).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            // Other request codes are ignored, and the result code is not checked.
            ADD_RESOURCE -> onResourcesCodeReceived(data)
        }
    }

    private fun onResourcesCodeReceived(data: Intent?) {
        // Precondition: the result intent carries a "resource" parcelable; otherwise the !!
        // throws.
        resource = data?.getParcelableExtra<Resource>("resource")!!

        MultiPartQuery(
                Queries.editServices(project.id),
                createAddAction(),
                createAddParams(resource.id),
                fragmentView).execute()
    }

    private fun createAddAction(): HttpResponseListener {
        return object : HttpResponseListener() {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // New links go to the head of the list.
                resources.add(0, resource)
                adapter.addItem(resource)
                view!!.findViewById<LinearLayout>(R.id.message_text).visibility = View.GONE
                // Notifies AddEditServiceFragment of the change, using request code 43 and
                // RESULT_OK.
                wrapper.sendResultToTarget(AddEditServiceFragment::class.java, 43, Activity.RESULT_OK, null)
                Beauty.showToast(Beauty.getStr(R.string.success_resource_adding))
            }

            override fun onError(error: String?, code: Int) {
                Beauty.showToast(if ((error == null)) Beauty.getStr(R.string.error_resource_adding) else error)
            }
        }
    }

    private fun createDeleteAction(): HttpResponseListener {
        // The listener removes the entry by object rather than by index, so it still finds the
        // right entry if rows were inserted at the head while the request was pending.
        val deleted = resources[posForDelete]
        return object: HttpResponseListener() {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Removes the resource that was at posForDelete when the request was sent.
                resources.remove(deleted)
                // The empty message comes back only once the last resource is gone.
                if (resources.isEmpty()) view!!.findViewById<LinearLayout>(R.id.message_text).visibility = View.VISIBLE
            }

            override fun onError(error: String?, code: Int) {
                Beauty.showToast(if ((error == null)) Beauty.getStr(R.string.error_resource_deleting) else error)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.add_resource,
            R.id.hint_button -> {
                val bundle = Bundle()
                // Both buttons open the same resource picker with an empty bundle.
                wrapper.setFragment(ResourcesFragment(), bundle, true)
            }
        }
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback() {
            override fun onNextPartNeed(offset: Int, limit: Int) {
                // The offset and limit arguments are not passed on; createParams reads them from
                // paging instead.
                query()
            }
        }
    }

    private fun query() {
        MultiPartQuery(
                Queries.getResources(project.id),
                createResourcesListener(),
                createParams(),
                fragmentView).execute()
    }

    private fun setupRecyclerView() {
        // Detaches the previous helper first. This runs after every loaded page, and without it
        // each page would attach one more swipe handler to the same list.
        touchHelper?.attachToRecyclerView(null)
        swipeController = SwipeController(adapter)

        val itemTouchHelper = ItemTouchHelper(swipeController)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        touchHelper = itemTouchHelper
    }

    private fun createResourcesListener(): HttpResponseListener {
        return object : HttpResponseListener() {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // The answer may arrive after the fragment was removed; in that case its view and
                // paging are left untouched.
                if (!isAdded) return
                // Expects data.list to be an array of resource objects.
                val list: JSONArray = JSON(jsonObject).getJSONObject("data").getArray("list")
                val newRes: ArrayList<Resource> = ArrayList()
                (0 until list.size()).mapTo(newRes) { Resource(list.getJSONObject(it)) }
                resources.addAll(newRes)
                adapter.addItems(newRes)
                // Reports how many rows this page held, e.g. 3, so paging can update its state for
                // the next request.
                paging.updateState(newRes.size)
                setupRecyclerView()
                // If a page brings 0 rows but earlier items are present, the empty message stays
                // hidden.
                view!!.findViewById<LinearLayout>(R.id.message_text).visibility = if (resources.isEmpty()) View.VISIBLE else View.GONE
                view!!.findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.resources_list).visibility = View.VISIBLE
            }

            override fun onError(error: String?, code: Int) {
                // При ошибке сделаем видимой вью ошибки
                if (view == null) return
                view!!.findViewById<RecyclerView>(R.id.resources_list).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
            }
        }
    }

    private fun createParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        // For example, limit 20, offset 40 and service 7 send limit=20, offset=40 and
        // services[]=7.
        builder.addTextBody("limit", paging.limit.toString())
        builder.addTextBody("offset", paging.offset.toString())
        builder.addTextBody("services[]", serviceId.toString())
        return builder.build()
    }

    private fun createAddParams(resourceId: Int): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        builder.addTextBody("id", resourceId.toString())
        // Links the resource with the given id to this service; delete sends the same shape with
        // remove-services[].
        builder.addTextBody("append-services[]", serviceId.toString())
        return builder.build()
    }

    private fun createDeleteParams(resourceId: Int): HttpEntity {
        val builder = MultipartEntityBuilder.create()
        builder.addTextBody("id", resourceId.toString())
        builder.addTextBody("remove-services[]", serviceId.toString())
        return builder.build()
    }
}
