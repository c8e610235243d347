/*
 * Shows a paged list of payers taken from the Payerable passed in the arguments and returns the
 * one the user picks. Paging asks PayerViewModel.load for each page. The view model posts the list
 * to LiveData, which this fragment observes and hands to the adapter. Item clicks go through the
 * view model back to checkPayer, which publishes the payer under the "PAYER" result key and pops
 * the finance container's back stack. PayerView calls are made by the view model, including
 * invalidate when a search has to restart loading.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.databinding.FragmentFinancePayerBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.container.FinanceContainer

class PayerFragment : BaseAppFragment(), PayerView, ErrorView.ErrorListener {

    private var paging: Paging? = null
    /**
     * Created lazily, so the adapter, onCreate and the view callbacks all share one instance.
     */
    override val viewModel by lazy { ViewModelProvider(this)[PayerViewModel::class.java] }
    private val payerAdapter by lazy { PayerAdapter(viewModel) }

    var binding: FragmentFinancePayerBinding? = null


    override fun onResume() {
        super.onResume()
        context?.let {
            it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }

        // "debt" selects the payer title and any other value selects the payee title; a null type,
        // the newInstance default, leaves the title as it is.
        arguments?.getString("type")?.let { type ->
            context?.setCurrentTitle(if (type=="debt") R.string.payer else R.string.payee)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any page is requested, because load goes through payerable with a safe call
        // and does nothing while it is null.
        viewModel.payerable = arguments?.getParcelable("payModel")
        // Paging decides limit and offset and asks for more pages as the RecyclerView scrolls;
        // each request goes straight to the view model.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.load(limit, offset)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinancePayerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvPayers?.adapter = payerAdapter
        binding?.rvPayers?.let {
            paging?.bindRecyclerView(it)
        }

        // Each posted list replaces the adapter's whole item list, for pages and search results
        // alike.
        viewModel.getProviderPayers().observe(viewLifecycleOwner) { operations -> bindOperations(binding?.rvPayers, operations)
        }
    }

    private fun bindOperations(rv: RecyclerView?, operations: java.util.ArrayList<Payer>?) {
        // The list is not set while the binding is gone or the LiveData holds null.
        if (rv != null && operations != null) {
            (rv.adapter as PayerAdapter).items = operations
        }
    }

    override fun checkPayer(payer: Payer?) {
        val bundle = Bundle()

        bundle.putParcelable("PAYER", payer)

        // Published on the activity's fragment manager, so a listener registered there under
        // "PAYER" receives the payer.
        requireActivity().supportFragmentManager.setFragmentResult("PAYER", bundle)

        if (parent is FinanceContainer) {
            parent?.popBackStack()
        }

        val parentContainer = parent?.parent
        // Popping the grandparent has an effect only when it is a FinanceContainer; when it is
        // null, the safe call does nothing.
        if (parentContainer == null || parentContainer is FinanceContainer) {
            parent?.parent?.popBackStack()
        }
    }

    /**
     * Gets the size of the last page, which Paging uses to decide whether more pages remain.
     */
    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * Clears what is shown and restarts paging, so the next pages come from the source with the
     * current search query.
     */
    override fun invalidate() {
        payerAdapter.clear()
        paging?.reset()
        paging?.load()
    }

    /**
     * The retry from the error view repeats the paging load.
     */
    override fun onReloadView() {
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    companion object {
        /**
         * Type is optional, and with null no title is set on resume.
         */
        fun newInstance(payerable: Payerable, type: String? = null): PayerFragment {
            val fragment = PayerFragment()
            val bundle = Bundle()

            bundle.putString("type", type)
            bundle.putParcelable("payModel", payerable)
            fragment.arguments = bundle

            return fragment
        }
    }
}
