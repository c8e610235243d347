/*
 * Shows one service inside a discount: its name, its percent and its workers, and lets the user
 * change the percent or delete the service unless it was opened with status "archive". Every input
 * comes from the arguments bundle; if no workers are passed in, they are fetched with
 * Queries.discountWorkers. Results go back through wrapper.sendResultToTarget: a new percent right
 * away with code 239, a delete with code 567, and on destroy the worker count, worker list and
 * excluded ids with EDIT_WORKERS, unless the service was deleted. status is set in onCreate and
 * controls the edit dialog, the delete menu item and the adapter's mode.
 */
package ru.garnetix.beauty.business.fragment.discount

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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.discount.WorkerAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.discount.EditDiscountValue
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.CategoryService
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Worker

class DiscountInfoFragment : ChildFragment(), Toolbar.OnMenuItemClickListener{

    /**
     * Read once at construction; its id is sent with the workers query.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    lateinit var fragmentView: View
    private lateinit var adapter: WorkerAdapter
    private var discountId = 0
    private var discountValue = 0
    private var status = false
    private var service = CategoryService()
    private var workerList = arrayListOf<Worker>()
    /**
     * Set by the delete action so that onDestroy does not send its worker result after the service
     * has been removed.
     */
    private var wasDeleted = false
    private var discountChanged = 0
    private var excludedWorkersIds = arrayListOf<Int>()

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle("Услуга")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // True for any status other than "archive", including a missing argument, since null !=
        // "archive".
        status = requireArguments().getString("status") != "archive"
        adapter = WorkerAdapter(this, status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_discount_service_info, container, false)
        this.fragmentView = view
        return this.fragmentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener is set on the activity's toolbar, so clicks on any toolbar menu item arrive
        // at onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.delete_menu, menu)
        val item = menu.findItem(R.id.delete)
        if(!status && item != null)
            item.isVisible = false
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            // wasDeleted is set first so that onDestroy skips its result. DiscountServices gets
            // the service, "deleted_id" set to true and an empty excluded list with code 567, and
            // then the fragment is popped.
            R.id.delete -> {
                wasDeleted = true
                val intent = Intent().apply {
                    putExtra("service", service as Parcelable)
                    putExtra("deleted_id", true)
                    putIntegerArrayListExtra("excluded_workers_ids", arrayListOf())
                }
                wrapper.sendResultToTarget(DiscountServices::class.java, 567, Activity.RESULT_OK, intent)
                popBackStack()
            }
        }
        // Returns true for every item, not only delete, so each menu click counts as handled here.
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<RecyclerView>(R.id.rv_workers)?.apply {
            layoutManager = LinearLayoutManager(this@DiscountInfoFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@DiscountInfoFragment.adapter
        }
        // The dialog opens only in non-archive mode. It gets the changed discount when that is
        // nonzero, else discountValue. For example, a changed discount of 15 gives 15, while 0
        // with discountValue 10 gives 10. The new value comes back through onActivityResult with
        // code 239.
        if(status)
            view?.findViewById<RelativeLayout>(R.id.discount_area)?.setOnClickListener {
                val value = EditDiscountValue()
                val bundle = Bundle()
                bundle.putBoolean("mode", true)
                if(service.getChangedDiscount() !=0 )
                    bundle.putInt("discount", service.getChangedDiscount())
                else
                    bundle.putInt("discount", discountValue)
                value.arguments = bundle
                value.show(childFragmentManager, EditDiscountValue::class.java.simpleName)
            }

        // The listener above reads service and discountValue when it is clicked, so it sees the
        // values loaded here. A missing service, worker_list or excluded_workers_ids argument
        // throws.
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        service = arguments?.getParcelable<CategoryService>("service") ?: throw NullPointerException("null cannot be cast to non-null type ru.garnetix.beauty.business.model.CategoryService")
        workerList= arguments?.getParcelableArrayList<Worker>("worker_list") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.ArrayList<ru.garnetix.beauty.business.model.Worker> /* = java.util.ArrayList<ru.garnetix.beauty.business.model.Worker> */")
        excludedWorkersIds = arguments?.getIntegerArrayList("excluded_workers_ids") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.ArrayList<kotlin.Int> /* = java.util.ArrayList<kotlin.Int> */")

        (view?.findViewById<TextView>(R.id.tv_name) ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")).text = service.getName()

        // The same rule as the dialog: a nonzero changed discount is shown instead of
        // discountValue.
        if(service.getChangedDiscount() != 0)
            (view?.findViewById<TextView>(R.id.discount_value) ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")).text = service.getChangedDiscount().toString() + "%"
        else
            (view?.findViewById<TextView>(R.id.discount_value) ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")).text = discountValue.toString() + "%"
        // An empty list passed in starts a server load. Otherwise the adapter is filled from the
        // list passed in, along with the excluded ids, the percent and the service's worker count.
        if(workerList.isEmpty())
            loadWorkers()
        else
            adapter.setItems(workerList, excludedWorkersIds, discountValue, service.getWorkerCount())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is not checked; any 239 result that carries data is applied.
        if(requestCode == 239 && data != null){
            onDiscountReceived(data)
        }
    }

    private fun onDiscountReceived(data: Intent){
        val discount = data.getIntExtra("discount", 0)
        discountValue = discount
        service.setChangedDiscount(discount)
        // Writing back into the arguments means a rebuilt view, which reads discount_value and
        // service again in onActivityCreated, shows the new percent.
        requireArguments().putInt("discount_value", discount)
        requireArguments().putParcelable("service", service)
        (view?.findViewById<TextView>(R.id.discount_value) ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")).text = "$discount%"
        adapter.setDiscount(discount)
        val intent = Intent().apply {
            putExtra("discount", discount)
            putExtra("services", service as Parcelable)
        }
        // DiscountServices gets the new percent and the updated service under "services", with
        // code 239.
        wrapper.sendResultToTarget(DiscountServices::class.java, 239, Activity.RESULT_OK, intent)
    }

    private fun loadWorkers(){
        val query = Queries.discountWorkers(project.id, service.getID(), discountId)

        val listener = createWorkersResponse()

        MultiPartQuery(query, listener, fragmentView).execute()
    }

    private fun createWorkersResponse(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // A response that arrives after the fragment has left its activity is dropped.
                if(!isAdded)
                    return
                val json = JSON(jsonObject.getJSONObject("data"))
                val jay = json.getArray("list")
                // The range runs from 0 to size−1, so 3 items give indices 0, 1 and 2, and 0 items
                // give the empty range 0..-1.
                for(i in 0..(jay.size()-1))
                    // Loaded workers are added to workerList, which onDestroy sends back, so the
                    // caller gets them without loading again.
                    workerList.add(Worker(jay.getJSONObject(i), true))
                adapter.setItems(workerList, excludedWorkersIds, discountValue, service.getWorkerCount())
            }

            override fun onError(error: String, code: Int) {
                // On error the error view is shown and the worker list stays empty.
                view?.findViewById<LinearLayout>(R.id.error_view)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The worker count and excluded ids come from the adapter, so they include the user's
        // changes. The same intent goes to DiscountServices and to EditDiscountFragment; here
        // "service" carries only the service id.
        if(!wasDeleted){
            val intent = Intent().also {
                it.putExtra("count", adapter.getCountWorkers())
                it.putExtra("service", service.getID())
                it.putParcelableArrayListExtra("worker_list", workerList)
                it.putIntegerArrayListExtra("excluded_workers_ids", adapter.getExcludedIds())
            }
            wrapper.sendResultToTarget(DiscountServices::class.java, EditDiscountFragment.EDIT_WORKERS, Activity.RESULT_OK, intent)
            wrapper.sendResultToTarget(EditDiscountFragment::class.java, EditDiscountFragment.EDIT_WORKERS, Activity.RESULT_OK, intent)
        }
    }
}
