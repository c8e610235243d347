/*
 * Lists counterparties (payers or payees) page by page and acts as the CounterpartierView of
 * CounterpartierViewModel. onCreate copies the "type" and "payModel" arguments into the view model
 * and registers result listeners before any loading; Paging then calls viewModel.load(limit,
 * offset) as the list scrolls. Results come back through the providerPayers LiveData and
 * updatePaging. New or edited counterparties arrive as fragment results or activity results and go
 * to insert or update. Deletion is confirmed through a DeleteDialog whose result triggers
 * viewModel.remove(), and a chosen payer is published as the "PAYER" fragment result before the
 * screen pops back.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Counterpartier
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.databinding.FragmentFinanceCounterpartierBinding
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.module.navigation.more.finance.container.FinanceContainer
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable

class CounterpartierFragment : BaseAppFragment(), CounterpartierView, ErrorView.ErrorListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes while the fragment stays.
     */
    override val viewModel: CounterpartierViewModel by lazy {
        ViewModelProvider(this).get(CounterpartierViewModel::class.java)
    }

    /**
     * The view model is the click listener, so row clicks reach it and not this fragment.
     */
    private val payerAdapter: CounterpartierAdapter by lazy { CounterpartierAdapter(viewModel) }

    /**
     * Stays null until onCreate builds it, so every use goes through ?.
     */
    private var paging: Paging? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why other methods use ?.
     */
    private var binding: FragmentFinanceCounterpartierBinding? = null

    override fun onResume() {
        super.onResume()

        context?.apply {
            toolbar?.setTitleTextColor(Extensions.getClr(this, R.color.color_text))
        }
        // "debt" gives the payer title, any other non-null type gives the payee title, and a
        // missing type falls back to the counterparties title.
        arguments?.getString("type")?.let { type ->
            context?.setCurrentTitle(if (type == "debt") R.string.payer else R.string.payee)
        } ?: context?.setCurrentTitle(R.string.сounterparties)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, before onViewCreated binds paging, so the first load already sees the
        // type and model.
        viewModel.payerable = arguments?.getParcelable("payModel")
        viewModel.type = arguments?.getString("type")

        // Listeners sit on the activity's fragment manager with this fragment as lifecycle owner,
        // so results set there by other screens arrive here; a bundle without "COUNTERPARTIER"
        // makes the !! throw.
        requireActivity().supportFragmentManager.setFragmentResultListener("COUNTERPARTIER_INSERT", this) { _, bundle ->
            val counterpartier = bundle.getParcelable<Counterpartier>("COUNTERPARTIER")
            viewModel.insert(counterpartier!!)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("COUNTERPARTIER_UPDATE", this) { _, bundle ->
            val counterpartier = bundle.getParcelable<Counterpartier>("COUNTERPARTIER")
            viewModel.update(counterpartier!!)
        }

        // Forwards every limit/offset request from Paging straight to the view model.
        paging = object : Paging() { override fun onLoadMore(limit: Int, offset: Int) { viewModel.load(limit, offset) } }
    }

    override fun subscribeForRemove(signal: String?) {
        // A null signal falls back to "DELETE_SIGNAL". The result bundle is ignored, so remove()
        // must already know which payer to delete.
        requireActivity().supportFragmentManager.setFragmentResultListener(signal ?: "DELETE_SIGNAL", this) { _, _ -> viewModel.remove() }
    }

    override fun checkPayer(payer: Payer) {
        val resultBundle = bundleOf("PAYER" to payer)
        // Published on the activity's fragment manager under "PAYER", the same manager the insert
        // and update listeners use.
        requireActivity().supportFragmentManager.setFragmentResult("PAYER", resultBundle)

        if (parent is FinanceContainer) { parent?.popBackStack() }
        // The condition also holds when the grandparent is null, and then the pop below does
        // nothing. With FinanceContainer at both levels, both containers pop.
        if (parent?.parent == null || parent?.parent is FinanceContainer) {
            parent?.parent?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceCounterpartierBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 7770 and 3522 insert, and 378 and 1231 update. Cancelled results are ignored, and
        // otherwise each branch needs data holding the extra, or the !! throws.
        if (resultCode == Activity.RESULT_CANCELED) return

        if (requestCode == 7770) {
            val client = data?.getParcelableExtra<Client>("client")
            viewModel.insert(client!!)
        }

        if (requestCode == 378) {
            val client = data?.getParcelableExtra<Client>("client")
            viewModel.update(client!!)
        }

        if (requestCode == 3522) {
            val worker = data?.getParcelableExtra<Worker>("worker")
            viewModel.insert(worker!!)
        }

        if (requestCode == 1231) {
            val worker = data?.getParcelableExtra<Worker>("worker")
            viewModel.update(worker!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvPayers?.adapter = payerAdapter
        // Paging is attached only after the adapter is set.
        binding?.rvPayers?.let { paging?.bindRecyclerView(it) }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed and binding
        // is null.
        viewModel.providerPayers.observe(viewLifecycleOwner) { operations -> bindCounterparties(binding?.rvPayers, operations) }
    }

    private fun bindCounterparties(rv: RecyclerView?, operations: List<Payer>?) {
        // Nothing happens when the view is gone or the LiveData value is null.
        if (rv != null && operations != null) {
            val adapter = rv.adapter as CounterpartierAdapter
            // The cast needs the emitted list to be an ArrayList; any other List type throws
            // ClassCastException.
            adapter.items = operations as ArrayList<Payer>
        }
    }

    /**
     * The view model reports the size of the latest page so Paging can update its state.
     */
    override fun updatePaging(size: Int) { paging?.updateState(size) }

    override fun openPayer(openingCard: Fragment?) {
        // A null card is ignored, and the card replaces content in the grandparent fragment, not
        // in this one.
        if (openingCard != null) { parent?.parent?.replaceFragment(openingCard) }
    }

    /**
     * Clears the shown rows before resetting paging, so the reload starts from an empty list.
     */
    override fun invalidate() {
        payerAdapter.clear()

        paging?.reset()
        paging?.load()
    }

    override fun showRemoveDialog(signal: String?) {
        // The dialog is given the same signal that subscribeForRemove listens for, with no title.
        DeleteDialog.newInstance(null, Beauty.getStr(R.string.attention_delete_counterpartier), signal).show(childFragmentManager)
    }

    /**
     * Retrying from the error view continues paging from its current state without a reset.
     */
    override fun onReloadView() { paging?.load() }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    companion object {

        /**
         * The "type" and "payModel" keys written here are the ones onCreate and onResume read
         * back.
         */
        fun newInstance(payerable: Payerable, type: String?): Fragment = CounterpartierFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putParcelable("payModel", payerable)
            }
        }
    }
}
