/*
 * Hosts the balance list screen, wiring the list adapter to the view model as its click callback
 * and redrawing rows whenever the view model posts a cash box response. A date picked in the
 * calendar arrives as a fragment result under the "DATE" key and is handed to the view model,
 * which stores it on the clicked row and posts the response again. The binding exists only between
 * view creation and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_finance.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceBalanceBinding

class BalanceFragment : BaseAppFragment(), BalanceView {
    /**
     * Scoped to this fragment, so the loaded list outlives the view being destroyed and recreated.
     */
    override val viewModel: BalanceViewModel by lazy {
        ViewModelProvider(this).get(BalanceViewModel::class.java)
    }

    var binding: FragmentFinanceBalanceBinding? = null

    /**
     * The view model is the click callback, so row clicks go straight to its onItemClick.
     */
    val adapter:BalanceAdapter by lazy { BalanceAdapter(viewModel) }

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = BalanceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: остатки", this)
        (context as? BaseActivity)?.setCurrentTitle(R.string.title_balance)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceBalanceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance in onCreate, not tied to the view, with this
        // fragment as lifecycle owner.
        registerDate()
    }

    private fun registerDate() {
        requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _, bundle ->
            val date = bundle.getString("date")
            // A result without a "date" string is dropped.
            if (date != null) {
                viewModel.onDateReceived(date)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvBalance?.adapter = adapter
        binding?.rvBalance?.applyClipToPadding()
        // Observed with the view's lifecycle, so updates stop once the view is destroyed and the
        // binding is cleared.
        viewModel.providerResponse.observe(viewLifecycleOwner) { response -> bindBalance(binding?.rvBalance, response?.data) }
    }

    private fun bindBalance(rv: RecyclerView?, operations: List<CashBox>?) {
        // The response list is cast, not copied, so the adapter edits the same CashBox objects the
        // view model later saves; a null view or null data leaves the list as it is.
        if (rv != null && operations != null) {
            (rv.adapter as BalanceAdapter).items = operations as ArrayList<CashBox>
        }
    }

    override fun showCalendar(date: String?, dateInit: String?) {
        // A null date opens no calendar.
        if (date != null) {
            CalendarDialog.newInstance(date, dateInit).show(childFragmentManager, "CalendarDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held between onDestroyView and the next
        // onCreateView.
        binding = null
    }
}
