/*
 * Hosts the cash box balance list and connects it to BalanceViewModel. The view model is passed in
 * as the adapter's click listener, so row clicks reach onItemClick. The fragment redraws the list
 * whenever providerResponse changes. Dates picked in CalendarDialog come back as a "DATE" fragment
 * result with a "date" string, which is forwarded to onDateReceived.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentFinanceBalanceBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.calendar.CalendarDialog

class BalanceFragment : BaseAppFragment(), BalanceView {

    /**
     * The view model is scoped to this fragment, so it and its loaded response survive view
     * recreation.
     */
    override val viewModel: BalanceViewModel by lazy {
        ViewModelProvider(this)[BalanceViewModel::class.java]
    }

    var binding: FragmentFinanceBalanceBinding? = null
    /**
     * The adapter is created on first use, when onViewCreated attaches it to the RecyclerView.
     */
    val adapter by lazy { BalanceAdapter(viewModel) }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: остатки", this)
        context?.setCurrentTitle(R.string.title_balance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceBalanceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerDate()
    }

    private fun registerDate() {
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner. It is set up in onCreate so that it exists before any calendar dialog
        // can send a result.
        requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _, result ->
            result.getString("date")?.let { viewModel.onDateReceived(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvBalance?.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed and binding
        // is null.
        viewModel.providerResponse.observe(viewLifecycleOwner) {
            bindBalance(binding?.rvBalance, it?.data)
        }
    }

    private fun bindBalance(rv: RecyclerView?, operations: List<CashBox>?) {
        // Returns without doing anything when the view is gone or the response has no data.
        if (rv == null || operations == null) {
            return
        }

        (rv.adapter as BalanceAdapter).items = operations as ArrayList<CashBox>
    }

    override fun showCalendar(date: String?) {
        // Nothing is shown for a null date.
        date?.let { CalendarDialog.newInstance(date).show(childFragmentManager, "CalendarDialog") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment keeps no views after they are destroyed.
        binding = null
    }

    companion object {
        fun newInstance(): Fragment = BalanceFragment().apply {
            arguments = Bundle()
        }
    }
}
