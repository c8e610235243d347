/*
 * Shows a scrolling, paged list of payers and returns the one the user taps to whatever listens
 * for the "PAYER" fragment result. The data source is a Parcelable Payerable that newInstance puts
 * into the arguments. onCreate hands it to the view model and builds a Paging object whose page
 * requests go to viewModel.load. The view model answers through the PayerView methods:
 * updatePaging after each page, invalidate when loading must restart, and checkPayer on a tap.
 * Lists it publishes on providerPayers are copied into the adapter while the view exists.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.container.FinanceContainer
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinancePayerBinding

/**
 * A simple [Fragment] subclass.
 * Use the [PayerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PayerFragment : BaseAppFragment(), PayerView, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so loaded items and the search
     * query survive configuration changes.
     */
    override val viewModel: PayerViewModel by lazy { ViewModelProvider(this).get(PayerViewModel::class.java) }

    /**
     * Receives the view model, which as a SimpleItemClickListener owns onItemClick.
     */
    private val payerAdapter: PayerAdapter by lazy { PayerAdapter(viewModel) }

    /**
     * Set to null in onDestroyView, so it is only usable between onCreateView and onDestroyView.
     */
    var binding: FragmentFinancePayerBinding? = null

    private var paging: Paging? = null

    override fun onResume() {
        super.onResume()
        context?.let {
            it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }
        // "debt" selects the payer title and any other string selects payee; with no type argument
        // the title is left unchanged.
        arguments?.getString("type")?.let {
            context?.setCurrentTitle(
                if (it == "debt") R.string.payer else R.string.payee
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before any page is requested, because load delegates to payerable; if the
        // argument is missing, loads do nothing.
        viewModel.payerable = arguments?.getParcelable("payModel")
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.load(limit, offset)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinancePayerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvPayers?.adapter = payerAdapter
        binding?.rvPayers?.run {

            // load more pages on scroll
            paging?.bindRecyclerView(this)
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after it is cleared.
        viewModel.providerPayers.observe(viewLifecycleOwner) {
            bindOperations(binding?.rvPayers, it)
        }
    }

    private fun bindOperations(rv: RecyclerView?, operations: List<Payer>?) {
        if (operations != null && rv != null) {
            val operationsAdapter = rv.adapter as PayerAdapter
            operationsAdapter.items = operations as ArrayList<Payer>
        }
    }

    /**
     * The bundle is published on the activity's fragment manager under "PAYER", so a listener
     * outside this fragment's own manager still gets the chosen payer before the back stack is
     * popped.
     */
    override fun checkPayer(payer: Payer?) {
        val bundle = Bundle()
        bundle.putParcelable("PAYER", payer)
        requireActivity().supportFragmentManager.setFragmentResult("PAYER", bundle)
        if (parent is FinanceContainer) parent?.popBackStack()
        if (parent?.parent == null || (parent?.parent is FinanceContainer)) parent?.parent?.popBackStack()
    }

    /**
     * The row count of the page just received lets Paging update its state for the next request.
     */
    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * Clears what is displayed and restarts paging from the first page; the view model calls this
     * when a ClientsLoader search query changes.
     */
    override fun invalidate() {
        payerAdapter.clear()
        paging?.reset()
        paging?.load()
    }

    /**
     * The error view's retry repeats the paging load.
     */
    override fun onReloadView() {
        paging?.load()
    }

    companion object {

        /**
         * A null type leaves the toolbar title as it was in onResume.
         */
        fun newInstance(payerable: Payerable, type: String? = null) =
            PayerFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putParcelable("payModel", payerable)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
