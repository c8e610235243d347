/*
 * Shows one service of a sale for editing (its worker, price, discount percent and discount sum)
 * and keeps the screen in step with a SaleServiceViewModel. The service arrives in the fragment
 * arguments, goes to the view model in onCreate, and comes back through the view model's service
 * LiveData, which redraws every field. Row clicks only notify the view model. The
 * SaleServiceNavigator methods implemented here open the edit dialogs or the worker list. New
 * values return as fragment results on the activity's fragment manager and are forwarded to the
 * matching view model update method. Saving, or confirming the exit dialog, publishes the edited
 * service under "service_change" and pops the back stack.
 */
package ru.garnetix.beauty.business.module.entry.sale.service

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
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.FragmentServiceSaleBinding
import ru.garnetix.beauty.business.feature_permission.edit.workers.WorkersFragment
import ru.garnetix.beauty.business.module.entry.EditValueDialog
import ru.garnetix.beauty.business.module.entry.EditValueDialog.Companion.DialogMode

class SaleServiceFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener, SaleServiceNavigator {

    companion object {
        /**
         * Puts the service in the bundle under "service", and onCreate passes that bundle to
         * viewModel.readArguments.
         */
        fun newInstance(service: SaleServiceUi): Fragment {
            return SaleServiceFragment().also {
                it.arguments = bundleOf("service" to service)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy. Callers use ?. so a call
     * made after the view is gone does nothing instead of throwing.
     */
    private var binding: FragmentServiceSaleBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes. Lazy creation defers it until onCreate first touches it.
     */
    override val viewModel: SaleServiceViewModel
            by lazy { ViewModelProvider(this)[SaleServiceViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the save item is not added.
        setHasOptionsMenu(true)
        arguments?.let { viewModel.readArguments(it) }
        // Registered once per fragment with this fragment as lifecycle owner, so results are
        // delivered only while it is at least started.
        setResultListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clicks on the host toolbar are routed to onMenuItemClick below instead of
        // onOptionsItemSelected.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.save_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Save notifies the view model and leaves at once without waiting for anything. Every item
        // click returns true, so all of them count as handled.
        if (item?.itemId == R.id.save) {
            viewModel.onSaveClick()
            parent?.popBackStack()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentServiceSaleBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so !! cannot throw here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the drawer, keyboard and title are reset even
        // when coming back from the worker list.
        disableDrawer()
        Beauty.hideKeyboardFrom(requireActivity())
        AnalyticsHelper.sendView(
            "\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438 \u043f\u0440\u043e\u0434\u0430\u0436\u0438",
            this
        )
        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.service))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Returning true marks the press as handled here; whether and how the screen closes is left to
     * the view model.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onReloadView() {
//        stub
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Caps the percent at 100. New values come back through the "percent_changed" listener in
     * setResultListeners.
     */
    override fun showEditDiscountPercentDialog(service: SaleServiceUi) {
        EditValueDialog.Builder()
            .mode(DialogMode.Percent)
            .value(service.discount)
            .maxValue(100f)
            .build()
            .show(childFragmentManager, "EditValueDialog")
    }

    /**
     * Unlike the two discount dialogs, no upper bound is set for the price.
     */
    override fun showEditCostDialog(service: SaleServiceUi) {
        EditValueDialog.Builder()
            .mode(DialogMode.Cost)
            .value(service.totalCost)
            .build()
            .show(childFragmentManager, "EditValueDialog")
    }

    override fun selectWorker(workerId: Int) {
        parent?.replaceFragment(WorkersFragment.newInstance(workerId))
    }

    /**
     * The discount sum is capped by the current price: with totalCost 1500 the dialog allows at
     * most 1500.
     */
    override fun showEditDiscountDialog(service: SaleServiceUi) {
        EditValueDialog.Builder()
            .mode(DialogMode.Discount)
            .value(service.discountSum)
            .maxValue(service.totalCost)
            .build()
            .show(childFragmentManager, "EditValueDialog")
    }

    override fun showSaveChangesDialog(service: SaleServiceUi) {
        TwoButtonsDialog
            .Builder()
            .description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction {
                // Publishes the service this dialog was built with, not a fresh copy read from the
                // view model.
                sendFragmentResult(service)
                parent?.popBackStack()
            }
            .negativeAction { parent?.popBackStack() }
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Set on the activity's fragment manager, so it reaches a listener registered there for
     * "service_change", the same manager this fragment listens on.
     */
    override fun sendFragmentResult(service: SaleServiceUi) {
        requireActivity().supportFragmentManager.setFragmentResult(
            "service_change", bundleOf("service" to service)
        )
    }

    private fun setResultListeners() {
        // All four listeners are on the activity's manager, so a result under these keys from any
        // fragment using that manager reaches this screen. A missing or null worker is skipped.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("WORKER", this) { _, bundle ->
                with(Extensions) { bundle.getParcelableExtra("worker", Worker::class.java) }?.let {
                    viewModel.updateWorker(it)
                }
            }
        requireActivity().supportFragmentManager
            .setFragmentResultListener("cost_changed", this) { _, bundle ->
                val cost = bundle.getFloat("cost")
                viewModel.updateCost(cost)
            }
        requireActivity().supportFragmentManager
            .setFragmentResultListener("percent_changed", this) { _, bundle ->
                val percent = bundle.getFloat("percent")
                viewModel.updateDiscountPercent(percent)
            }
        requireActivity().supportFragmentManager
            .setFragmentResultListener("discount_changed", this) { _, bundle ->
                val discount = bundle.getFloat("discount")
                viewModel.updateDiscountSum(discount)
            }
    }

    private fun setListeners() {
        binding?.apply {
            workerChange.setOnClickListener { viewModel.onChangeWorkerClick() }
            discountSumContainer.setOnClickListener { viewModel.onDiscountSumClick() }
            servicePriceContainer.setOnClickListener { viewModel.onCostClick() }
            discountPercentContainer.setOnClickListener { viewModel.onDiscountPercentClick() }
        }
    }

    private fun setObservers() {
        // Tied to viewLifecycleOwner, so observation stops with the view. Each emission rewrites
        // every field, and the percent uses the same valuteFormatter as the money values.
        viewModel.service.observe(viewLifecycleOwner) {
            binding?.apply {
                serviceName.text = it.serviceTitle
                workerName.text = it.selectedWorker.name
                workerPosition.text = it.selectedWorker.position
                servicePriceValue.text = valuteFormatter.format(it.totalCost)
                discountPercentValue.text = valuteFormatter.format(it.discount)
                discountSumValue.text = valuteFormatter.format(it.discountSum)
                sumWithDiscount.text = valuteFormatter.format(it.costWithDiscount)
            }
            setUpWorkerIcon(it.selectedWorker)
        }
    }

    private fun setUpWorkerIcon(worker: WorkerUi) {
        // The icon is looked up by id in GlobalScope.workers rather than read from the WorkerUi,
        // so a worker missing from that list shows the placeholder.
        val icon = GlobalScope.workers.find { it.id == worker.id }?.icon
        if (!icon.isNullOrEmpty()) {
            binding?.workerIcon?.let { imageView ->
                context?.let {
                    Glide
                        .with(it)
                        .load(icon)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView)
                }
            }
        } else {
            // Clearing the Glide request stops a previous worker's image from staying in the view
            // or arriving late.
            binding?.workerIcon?.let {
                context?.let { context ->
                    Glide
                        .with(context)
                        .clear(it)
                }
            }
            // Set as the background, not the image, so it shows once the Glide image has been
            // cleared.
            binding?.workerIcon?.background = Beauty.getDrwbl(R.drawable.ic_empty_client_image)
        }
    }

}
