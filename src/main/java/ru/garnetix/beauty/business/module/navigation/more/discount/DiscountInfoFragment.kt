/*
 * Shows one service inside a discount: its title, its discount percent and its workers through
 * WorkerAdapter, with editing and deletion allowed only when the "status" argument is not
 * "archive". Service, discount and worker data are read from the fragment arguments in
 * onViewCreated, and workers are fetched from the repository only when the passed list is empty. A
 * new percent from DialogEditDiscountValue arrives under request code 239, is written back into
 * the arguments and passed on through the parent's sendResultToTarget. Deleting sends code 567,
 * and on destroy an undeleted service sends its worker state with code 333.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.legacy.databinding.FragmentDiscountServiceInfoBinding
import ru.garnetix.beauty.business.legacy.dialog.discount.DialogEditDiscountValue
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class DiscountInfoFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * True for every status except "archive"; it decides whether the adapter, the delete item and
     * the discount dialog allow changes.
     */
    private var status: Boolean = false
    private var discountValue: Int = 0
    private var discountChanged: Int = 0
    private var discountId: Int = 0
    private var adapter: WorkerAdapter? = null
    private var workerList: ArrayList<Worker> = ArrayList()
    private var excludedWorkersIds: ArrayList<Int> = ArrayList()
    private var service: Service = Service()
    /**
     * Set only by deletion, so that onDestroy does not also report worker state for a service that
     * was removed.
     */
    private var wasDeleted: Boolean = false
    private var binding: FragmentDiscountServiceInfoBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle("Услуга")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            status = getString("status") != "archive"
        }
        // The adapter is made once per fragment, so a recreated view attaches the same adapter in
        // onViewCreated.
        adapter = WorkerAdapter(this, status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDiscountServiceInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.delete_menu, menu)
        val deleteMenu = menu.findItem(R.id.delete)
        // Archived services get the menu but with the delete item hidden.
        if(!status && deleteMenu != null)
            deleteMenu.isVisible = false
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if(item.itemId == R.id.delete) {
            // Must be set before popBackStack, because onDestroy checks it to skip the code 333
            // result.
            wasDeleted = true
            val resultIntent = Intent()
            resultIntent.putExtra("service", service)
            resultIntent.putExtra("deleted_id", true)
            resultIntent.putIntegerArrayListExtra("excluded_workers_ids", ArrayList())
            parent?.sendResultToTarget(DiscountServices::class.java, 567, Activity.RESULT_OK, resultIntent)
            parent?.popBackStack()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvWorkers?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvWorkers?.adapter = adapter

        // Archived services get no click listener, so their discount cannot be opened for editing.
        if(status)
            binding?.discountArea?.setOnClickListener {
                DialogEditDiscountValue().apply {
                    arguments = Bundle().apply {
                        putBoolean("mode", true)
                        // A changedDiscount of zero counts as no change: with changedDiscount 0
                        // and discountValue 15 the dialog opens at 15, with changedDiscount 20 it
                        // opens at 20.
                        if (service.changedDiscount != 0)
                            putInt("discount", service.changedDiscount)
                        else
                            putInt("discount", discountValue)
                    }
                }.show(childFragmentManager, DialogEditDiscountValue::class.java.simpleName)
            }

        // Arguments are read again on every view creation; because onDiscountReceived writes the
        // edited value and service back into them, a recreated view shows the edit.
        discountId = requireArguments().getInt("discount_id")
        discountValue = requireArguments().getInt("discount_value")
        discountChanged = requireArguments().getInt("discount_changed")
        // The service, worker list and excluded ids are required; a missing key throws here.
        service = arguments?.getParcelable("service")!!
        workerList = arguments!!.getParcelableArrayList("worker_list")!!
        excludedWorkersIds = arguments!!.getIntegerArrayList("excluded_workers_ids")!!

        binding?.tvName?.text = service.title

        if(service.changedDiscount != 0)
            binding?.discountValue?.text = "${service.changedDiscount}%"
        else
            binding?.discountValue?.text = "$discountValue%"

        // An empty list means the workers were never loaded, so they are fetched; otherwise the
        // passed list and exclusions are shown without a request.
        if(workerList.isEmpty())
            loadWorkers()
        else
            adapter?.setItems(workerList, excludedWorkersIds, discountValue)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 239 with data is handled; any other result is ignored.
        if(requestCode == 239 && data != null)
            onDiscountReceived(data)
    }

    private fun onDiscountReceived(data: Intent) {
        val discount = data.getIntExtra("discount", 0)
        discountValue = discount
        service.changedDiscount = discount
        // Stored in the arguments so the next onViewCreated reads the new percent instead of the
        // original one.
        requireArguments().putInt("discount_value", discount)
        requireArguments().putParcelable("service", service)
        binding?.discountValue?.text = "$discount%"
        adapter?.setDiscount(discount)
        val resultIntent = Intent()
        resultIntent.putExtra("discount", discount)
        resultIntent.putExtra("services", service)
        parent?.sendResultToTarget(DiscountServices::class.java, 239, Activity.RESULT_OK, resultIntent)
    }

    private fun loadWorkers() {
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiLoadDiscountWorkers(service.id, discountId),
            {
                // an error counts only when both its code and its message are present
                if(it.error?.code == null || it.error?.message == null) {
                    // On success the loaded workers replace workerList as a new ArrayList and are
                    // shown with the current exclusions and percent.
                    hideProgressBar()
                    hideErrorView()
                    workerList = ArrayList(it.data.workers)
                    adapter?.setItems(workerList, excludedWorkersIds, discountValue)
                } else
                    viewModel.onGlobalError(it.error)
            },
            {
                // Request failures go to the same global error handling as errors in the response.
                viewModel.onGlobalError(it)
            }
        )
    }

    /**
     * Retrying from the error view repeats the worker request with the same service and discount
     * ids.
     */
    override fun onReloadView() {
        loadWorkers()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(!wasDeleted) {
            val resultIntent = Intent()
            // The count is null when there is no adapter.
            resultIntent.putExtra("count", adapter?.countWorkers)
            resultIntent.putExtra("service", service.id)
            resultIntent.putParcelableArrayListExtra("worker_list", workerList)
            resultIntent.putIntegerArrayListExtra("excluded_workers_ids", adapter?.getExcludedIds())
            // The same intent goes to both DiscountServices and EditDiscountFragment under code
            // 333.
            parent?.sendResultToTarget(DiscountServices::class.java, 333, Activity.RESULT_OK, resultIntent)
            parent?.sendResultToTarget(EditDiscountFragment::class.java, 333, Activity.RESULT_OK, resultIntent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this every binding?. call does nothing, so a worker response that arrives late
        // does not touch a released view.
        binding = null
    }

    companion object {
        /**
         * The bundle must hold every key that onCreate and onViewCreated read, or those methods
         * throw.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = DiscountInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
