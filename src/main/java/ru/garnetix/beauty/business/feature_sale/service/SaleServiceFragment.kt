/*
 * Shows and edits one service within a sale: its worker, price, discount percent and discount sum.
 * newInstance puts the service into the arguments, onCreate hands them to the view model, and
 * setObservers redraws the screen from the view model's service LiveData. Clicks go to the view
 * model, while the public show and select methods open value dialogs or the workers screen. Edited
 * values come back as activity-level fragment results under fixed keys and are passed to the view
 * model's update methods. Saving pops the screen, and the save-changes dialog publishes the edited
 * service under "service_change".
 */
package ru.garnetix.beauty.business.feature_sale.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_permission.edit.workers.WorkersFragment
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentServiceSaleBinding
import ru.garnetix.beauty.business.feature_sale.sale.EditValueDialog

class SaleServiceFragment : BaseAppFragment(), ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {

    /**
     * Lazy, so the view model is built on first access, which is readArguments in onCreate, and it
     * lives as long as this fragment.
     */
    override val viewModel: SaleServiceViewModel by lazy {
        ViewModelProvider(this)[SaleServiceViewModel::class.java]
    }

    /**
     * Nullable so that callbacks after the view is gone reach no stale views; every use goes
     * through a safe call.
     */
    private var binding: FragmentServiceSaleBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Without arguments the view model is given nothing to read.
        arguments?.let { viewModel.readArguments(it) }
        // Registered in onCreate with this fragment as lifecycle owner, so results arrive only
        // while it is at least started, and the listeners are removed when it is destroyed.
        setResultListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Sends clicks on the host toolbar's menu to onMenuItemClick, which is what makes the save
        // item work on this screen.
        context?.let { context ->
            context.toolbar?.let { toolbar ->
                toolbar.setOnMenuItemClickListener(this)
            }
        }
        inflater.inflate(R.menu.save_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            if (it.itemId == R.id.save) {
                viewModel.onSaveClick()
                // The screen pops right after onSaveClick returns, without waiting for any result
                // from the view model.
                parent?.popBackStack()
            }
        }

        // Returns true for every item, so clicks on other menu items are consumed as well.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServiceSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setObservers()
    }

    override fun onResume() {
        super.onResume()

        disableDrawer()

        App.hideKeyboardFrom(requireActivity())

        AnalyticsHelper.sendView("Изменение услуги продажи", this)

        context?.let {
            it.setCurrentTitle(App.getStr(R.string.service))
        }
    }

    override fun onReloadView() {
        // nothing
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Returning true skips default back handling, so whether the screen closes depends on what the
     * view model does.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    /**
     * The percent is capped at 100; the edited value is read back under "percent_changed" in
     * setResultListeners.
     */
    fun showEditDiscountPercentDialog(service: SaleServiceUi) {
        val dialog = EditValueDialog.Builder()
            .mode(EditValueDialog.Companion.DialogMode.Percent)
            .value(service.discount)
            .maxValue(100f)
            .build()

        dialog.show(childFragmentManager, "EditValueDialog")
    }

    fun showEditCostDialog(service: SaleServiceUi) {
        val dialog = EditValueDialog.Builder()
            .mode(EditValueDialog.Companion.DialogMode.Cost)
            .value(service.totalCost)
            .build()

        dialog.show(childFragmentManager, "EditValueDialog")
    }

    fun selectWorker(workerId: Int) {
        parent?.replaceFragment(WorkersFragment.newInstance(workerId))
    }

    /**
     * The discount sum is capped at the total cost, so a 1500 service allows at most 1500 off.
     */
    fun showEditDiscountDialog(service: SaleServiceUi) {
        val dialog = EditValueDialog.Builder()
            .mode(EditValueDialog.Companion.DialogMode.Discount)
            .value(service.discountSum)
            .maxValue(service.totalCost)
            .build()

        dialog.show(childFragmentManager, "EditValueDialog")
    }

    /**
     * Yes publishes the service and then pops the screen; No pops without publishing, so the edits
     * are dropped.
     */
    fun showSaveChangesDialog(service: SaleServiceUi) {
        val dialog = TwoButtonsDialog.Builder()
            .description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction {
                sendFragmentResult(service)
                parent?.popBackStack()
            }
            .negativeAction {
                parent?.popBackStack()
            }
            .build()

        dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Set on the activity's fragment manager, so any listener registered there for
     * "service_change" receives this bundle.
     */
    fun sendFragmentResult(service: SaleServiceUi) {
        requireActivity().supportFragmentManager.setFragmentResult(
            "service_change",
            bundleOf("service" to service)
        )
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "WORKER",
            this
        ) { _, bundle ->
            val worker: Worker? = Extensions.getParcelableExtra(
                bundle,
                "worker",
                Worker::class.java
            )
            // A missing or unreadable worker is ignored and the current worker stays.
            worker?.let {
                viewModel.updateWorker(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "cost_changed",
            this
        ) { _, bundle ->
            val cost: Float = bundle.getFloat("cost")

            viewModel.updateCost(cost)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "percent_changed",
            this
        ) { _, bundle ->
            val percent = bundle.getFloat("percent")

            viewModel.updateDiscountPercent(percent)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "discount_changed",
            this
        ) { _, bundle ->
            val discount = bundle.getFloat("discount")

            viewModel.updateDiscountSum(discount)
        }
    }

    private fun setListeners() {
        binding?.run {
            workerChange.setOnClickListener { viewModel.onChangeWorkerClick() }
            discountSumContainer.setOnClickListener { viewModel.onDiscountSumClick() }
            servicePriceContainer.setOnClickListener { viewModel.onCostClick() }
            discountPercentContainer.setOnClickListener { viewModel.onDiscountPercentClick() }
        }
    }

    private fun setObservers() {
        // viewLifecycleOwner stops updates when the view is destroyed, and the observer is added
        // again when a new view is created.
        viewModel.service.observe(viewLifecycleOwner) { service ->
            binding?.run {
                serviceName.text = service.serviceTitle
                workerName.text = service.selectedWorker.name
                workerPosition.text = service.selectedWorker.position

                servicePriceValue.text = valuteFormatter.format(service.totalCost)
                discountPercentValue.text = valuteFormatter.format(service.discount)
                discountSumValue.text = valuteFormatter.format(service.discountSum)
                sumWithDiscount.text = valuteFormatter.format(service.costWithDiscount)
            }

            setUpWorkerIcon(service.selectedWorker)
        }
    }

    private fun setUpWorkerIcon(worker: WorkerUi) {
        // The icon comes from the global workers list, matched by id, not from the WorkerUi
        // itself; an unknown id or an empty icon takes the else branch.
        val icon = GlobalScope.workers.find { it.id == worker.id }?.icon
        if (!icon.isNullOrEmpty()) {
            binding?.workerIcon?.let {
                context?.run {
                    Glide.with(this)
                        .load(icon)
                        .apply(RequestOptions.circleCropTransform())
                        .into(it)
                }
            }
        } else {
            binding?.workerIcon?.let {
                context?.run {
                    // Clearing cancels any pending load and removes the previous worker's photo
                    // before the placeholder background is set.
                    Glide.with(this).clear(it)
                }
            }
            binding?.workerIcon?.background = App.getDrwbl(R.drawable.ic_empty_client_image)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Stores the service under "service" for readArguments to read in onCreate.
         */
        fun newInstance(service: SaleServiceUi): Fragment = SaleServiceFragment().apply {
            arguments = Bundle().apply {
                putParcelable("service", service)
            }
        }
    }
}
