/*
 * Shows one service of a discount, with its percentage and its workers, and reports changes back
 * to the screens that opened it. onViewCreated reads the discount id, value, service, worker list
 * and excluded worker ids from the arguments, and loads workers from the repository only when the
 * passed list is empty. A new percentage comes from the edit dialog through onActivityResult with
 * request code 239; it updates the screen and the arguments, and is forwarded to DiscountServices.
 * Deleting sends code 567 and pops the back stack; otherwise onDestroy sends the worker count and
 * exclusions under code 333 to DiscountServices and EditDiscountFragment.
 */
package ru.garnetix.beauty.business.feature_deals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_deals.adapter.WorkerAdapter
import ru.garnetix.beauty.business.feature_deals.databinding.FragmentDiscountServiceInfoBinding
import ru.garnetix.beauty.business.feature_deals.dialog.DialogEditDiscountValue
import java.io.Serializable

class DiscountInfoFragment :
    BaseAppFragment(),
    Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    /**
     * Set only by the delete action; when true, onDestroy skips its 333 result, so a deleted
     * service is not also reported as edited.
     */
    private var wasDeleted : Boolean = false
    private var binding: FragmentDiscountServiceInfoBinding? = null

    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    override fun getViewModel(): BlankViewModel = blankViewModel

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle("Услуга")
    }

    companion object {
        fun newInstance(args: Bundle): Fragment {
            return DiscountInfoFragment().apply {
                arguments = args
            }
        }
    }

    private var service = Service()
    private var workerList: ArrayList<Worker> = ArrayList()
    private var excludedWorkersIds: ArrayList<Int> = ArrayList()
    private var discountId = 0
    private var discountValue = 0
    private var discountChanged = 0
    private var adapter: WorkerAdapter? = null
    /**
     * False only when the "status" argument is "archive". False hides the delete item and leaves
     * the discount area without a click handler. The value is also passed to WorkerAdapter.
     */
    private var status: Boolean = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "status" argument gives null, which is not "archive", so status becomes true.
        val annualReport = requireArguments().getString("status")
        status = annualReport != "archive"
        adapter = WorkerAdapter(this, status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDiscountServiceInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar menu taps to onMenuItemClick, which handles only the delete item.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.delete_service_menu, menu)
        val delete = menu.findItem(R.id.delete)
        if (!status){
            delete?.isVisible = false
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            wasDeleted = true
            val returnIntent = Intent()
            returnIntent.putExtra("service" , service)
            returnIntent.putExtra("deleted_id", true)
            // A deleted service is reported with an empty exclusion list.
            returnIntent.putIntegerArrayListExtra("excluded_workers_ids", ArrayList())
            parent?.sendResultToTarget(
                DiscountServices::class.java, 567, Activity.RESULT_OK, returnIntent)
            // Runs after the result is sent, so DiscountServices gets the deletion before this
            // screen leaves.
            parent?.popBackStack()
        }
        return true
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvWorkers?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvWorkers?.adapter = adapter
        binding?.rvWorkers?.applyClipToPadding()

        if (status) {
            binding?.discountArea?.setOnClickListener {
                DialogEditDiscountValue().run {
                    val requestTag = "DialogEditDiscountValue"
                    val args = Bundle()
                    args.putBoolean("mode", true)
                    // A changedDiscount of 0 means no edit yet. For example, changedDiscount 15
                    // and discountValue 10 opens the dialog at 15, while changedDiscount 0 opens
                    // it at 10.
                    if (service.changedDiscount !=0) {
                        args.putInt("discount", service.changedDiscount)
                    }
                    else
                        args.putInt("discount", discountValue)
                    arguments = args
                    show(this@DiscountInfoFragment.childFragmentManager, requestTag)
                }
            }
        }

        // The click handler set above reads service and discountValue only when tapped, so it sees
        // the values assigned here.
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        // These casts throw if the "service", "worker_list" or "excluded_workers_ids" argument is
        // absent.
        service = requireArguments().getParcelable("service") as Service
        workerList = requireArguments().getParcelableArrayList<Worker>("worker_list") as ArrayList<Worker>
        excludedWorkersIds = requireArguments().getIntegerArrayList("excluded_workers_ids") as ArrayList<Int>

        binding?.tvName?.text = service.title
        if (service.changedDiscount != 0)
        binding?.discountValue?.text = service.changedDiscount.toString() + "%"
        else
        binding?.discountValue?.text = discountValue.toString() + "%"
        if (workerList.isEmpty()) {
            loadWorkers()
        } else
            adapter?.setItems(workerList, excludedWorkersIds, discountValue)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode){
            239 -> {
                // Only request code 239 is handled, and a result without data is ignored.
                if (data == null) return
                onDiscountReceived(data)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onDiscountReceived(data: Intent) {
        val discount = data.getIntExtra("discount", 0)
        discountValue = discount
        service.changedDiscount = discount
        // Writing the values back into the arguments lets a later onViewCreated, for example after
        // the view is re-created, show the edited discount instead of the original one.
        requireArguments().putInt("discount_value", discount)
        requireArguments().putParcelable("service", service)
        binding?.discountValue?.text = discount.toString() + "%"
        // Passes the new percentage to the adapter so it can update the rows it already shows.
        adapter?.setDiscount(discount)
        val returnIntent = Intent()
        returnIntent.putExtra("discount", discount)
        returnIntent.putExtra("services", service)
        parent?.sendResultToTarget(
            DiscountServices::class.java, 239, Activity.RESULT_OK, returnIntent)
    }

    private fun loadWorkers(){
        showProgressBar()
        // The progress bar is hidden only in the success block, on the UI thread. Failures go to
        // onGlobalError.
        getViewModel().safeApiCall(
            call = { getViewModel().repository.apiLoadDiscountWorkers(service.id, discountId ) },
            successBlock = {
                getViewModel().runOnUi {
                    hideProgressBar()
                    hideErrorView()

                    val data = it.data
                    // Replaces workerList with the loaded workers, so onDestroy returns this list
                    // rather than the empty one passed in. The cast assumes the response data is
                    // WorkersData.
                    workerList = ArrayList((data as WorkersResponse.WorkersData).workers)
                    adapter?.setItems(workerList, excludedWorkersIds, discountValue)
                }
            },
            errorBlock = { getViewModel().onGlobalError(it) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!wasDeleted) {
            val returnIntent = Intent()
            // The count and the excluded ids come from the adapter, so they include any changes
            // the user made in the list. The same intent is then sent under code 333 to both
            // targets.
            returnIntent.putExtra("count", adapter?.countWorkers as Serializable?)
            returnIntent.putExtra("service", service.id)
            returnIntent.putParcelableArrayListExtra("worker_list", workerList)
            returnIntent.putIntegerArrayListExtra("excluded_workers_ids", adapter?.excludedIds)
            parent?.sendResultToTarget(
                DiscountServices::class.java, 333, Activity.RESULT_OK, returnIntent)
            parent?.sendResultToTarget(
                EditDiscountFragment::class.java, 333, Activity.RESULT_OK, returnIntent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy. The
        // binding?. calls elsewhere then do nothing.
        binding = null
    }

    /**
     * A retry from the error view repeats the worker load.
     */
    override fun onReloadView() {
        loadWorkers()
    }
}
