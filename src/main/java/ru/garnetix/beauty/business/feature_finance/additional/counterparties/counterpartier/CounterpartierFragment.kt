/*
 * Lists clients, workers or counterparties page by page, depending on the Payerable loader passed
 * in the arguments. Paging asks the view model for pages, and the view model publishes the list
 * through providerPayers, which this fragment passes to the adapter. Row clicks go to the view
 * model, which answers through CounterpartierView: it returns a chosen payer as a fragment result,
 * opens a payer card, or asks for delete confirmation and then removes the payer. Results from the
 * client and worker editors come back in onActivityResult and become insert or update calls on the
 * view model.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ClientsSignals
import ru.garnetix.beauty.business.common.utils.WorkerSignals
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.container.FinanceContainer
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceCounterpartierBinding
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.CounterpartiesLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

class CounterpartierFragment : BaseAppFragment(), CounterpartierView, ErrorView.ErrorListener {

    /**
     * Lazily fetched and scoped to this fragment, so the view model outlives view recreation.
     */
    override val viewModel: CounterpartierViewModel by lazy {
        ViewModelProvider(this).get(CounterpartierViewModel::class.java)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. calls.
     */
    private var binding: FragmentFinanceCounterpartierBinding? = null
    /**
     * The null check in onCreate keeps a single Paging instance for the fragment.
     */
    private var paging: Paging? = null

    /**
     * One adapter serves the fragment's whole life and is attached again to each new RecyclerView
     * in onViewCreated.
     */
    private val payerAdapter: CounterpartierAdapter by lazy {
        CounterpartierAdapter(object : SimpleItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                viewModel.onItemClicked(v, position)
            }
        })
    }


    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        // Title choice: type "debt" gives payer, any other non-null type gives payee, and a
        // missing type gives counterparties.
        val type = arguments?.getString("type")
        type?.let {
            (context as? BaseActivity)?.setCurrentTitle(
                if (type == "debt") R.string.payer
                else R.string.payee
            )
        } ?: (context as? BaseActivity)?.setCurrentTitle(R.string.сounterparties)
    }

    companion object {
        /**
         * Both values go into the arguments and are read back in onCreate and onResume.
         */
        fun newInstance(payerable: Payerable, type: String?): CounterpartierFragment {

            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putParcelable("payModel", payerable)

            val fragment = CounterpartierFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets the loader and type here, before onViewCreated binds paging to the
        // list.
        viewModel.payerable = arguments?.getParcelable("payModel")
        viewModel.type = arguments?.getString("type")
        if (paging == null) {
            paging = object : Paging() {
                override fun onLoadMore(limit: Int, offset: Int) {
                    viewModel.load(limit, offset)
                }
            }
        }
    }

    /**
     * A null signal falls back to "DELETE_SIGNAL". The listener lives on the activity's fragment
     * manager but is tied to this fragment's lifecycle, and a result under that key calls
     * viewModel.remove().
     */
    override fun subscribeForRemove(signal: String?) {
        requireActivity().supportFragmentManager.setFragmentResultListener(signal ?: "DELETE_SIGNAL", this) { _, _ ->
            viewModel.remove()
        }
    }

    /**
     * The chosen payer goes to the activity's fragment manager under "PAYER", then the fragment
     * leaves the screen by popping its FinanceContainer parent or grandparent.
     */
    override fun checkPayer(payer: Payer) {
        Bundle().also {
            it.putParcelable("PAYER", payer)
            requireActivity().supportFragmentManager.setFragmentResult("PAYER", it)
        }
        if (parent is FinanceContainer) {
            parent?.popBackStack()
        }
        // When the grandparent is null, the ?. call below does nothing.
        if (parent?.parent == null || parent?.parent is FinanceContainer) {
            parent?.parent?.popBackStack()
        }
    }

    fun setSearchQuery(value: String) {
        viewModel.searchQuery = value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceCounterpartierBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A request code is handled only when the current loader matches its kind. Missing data
        // passes null to insert or update.
        if (requestCode == ClientsSignals.ADD_CODE && viewModel.payerable is ClientsLoader) {
            val client = data?.getParcelableExtra("client") as Client?
            viewModel.insert(client)
        }

        if (requestCode == ClientsSignals.EDIT_CLIENT && viewModel.payerable is ClientsLoader) {
            val client = data?.getParcelableExtra("client") as Client?
            viewModel.update(client)
        }

        if (requestCode == WorkerSignals.ADD_WORKER && viewModel.payerable is WorkersLoader) {
            val worker = data?.getParcelableExtra("worker") as Worker?
            viewModel.insert(worker)
        }

        if (requestCode == WorkerSignals.EDIT_WORKER && viewModel.payerable is WorkersLoader) {
            val worker = data?.getParcelableExtra("worker") as Worker?
            viewModel.update(worker)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvPayers?.adapter = payerAdapter
        binding?.rvPayers?.applyClipToPadding()
        binding?.rvPayers?.let { paging?.bindRecyclerView(it) }
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.providerPayers.observe(viewLifecycleOwner, { transform ->
            bindCounterparties(binding?.rvPayers, transform)
        })
    }

    private fun bindCounterparties(rv: RecyclerView?, operations: List<Payer>?) {
        rv?.let {
            operations?.let {
                // The same list object is cast to ArrayList and assigned through the adapter
                // setter, which redraws the whole list.
                val adapter = rv.adapter as CounterpartierAdapter
                adapter.items = it as ArrayList<Payer>
            }
        }
    }

    override fun updatePaging(size: Int) {
        if (viewModel.payerable !is WorkersLoader && viewModel.payerable !is CounterpartiesLoader) {
            paging?.updateState(size)
        } else {
            // For workers and counterparties, the size is taken modulo the page limit, with 20 if
            // the limit is null. For example, a size of 45 with a limit of 20 passes 5.
            paging?.updateState(size % (paging?.limit ?: 20))
        }
    }

    override fun openPayer(openingCard: Fragment?) {
        openingCard?.let {
            // A null card is ignored. Otherwise the card replaces content in the grandparent
            // container.
            parent?.parent?.replaceFragment(it)
        }
    }

    override fun invalidate() {
        // Clears the rows, resets paging and then loads the first page again.
        payerAdapter.clear()
        paging?.reset()
        paging?.load()
    }

    override fun showRemoveDialog(signal: String?) {
        val dialog = DeleteDialog.newInstance(
            message = App.getStr(R.string.attention_delete_counterpartier),
            signal = signal
        )
        // Give the same signal to subscribeForRemove so the result key and the listener's key
        // match.
        dialog.show(childFragmentManager)
    }

    override fun onReloadView() {
        // The retry from the error view loads again through paging.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        binding = null
    }
}
