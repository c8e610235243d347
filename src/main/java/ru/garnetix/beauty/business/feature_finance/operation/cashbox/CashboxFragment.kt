/*
 * Shows the active cashboxes and returns the one the user taps to the screen that opened it. The
 * view model loads the list and publishes it through LiveData, and the fragment pushes each update
 * into the adapter. A tap goes from the adapter to the view model, which calls checkCashBox here.
 * That sends the chosen cashbox as a fragment result and closes this screen.
 */
package ru.garnetix.beauty.business.feature_finance.operation.cashbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceCashboxBinding

class CashboxFragment : BaseAppFragment(), CashboxView {
    companion object {
        fun newInstance(): Fragment {
            return CashboxFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }
    private var binding: FragmentFinanceCashboxBinding? = null
    /**
     * The view model is scoped to this fragment and also serves as the adapter's click listener,
     * so taps reach it directly.
     */
    override val viewModel: CashboxViewModel by lazy {
        ViewModelProvider(this).get(CashboxViewModel::class.java)
    }
    val adapter: CashboxAdapter by lazy {
        CashboxAdapter(viewModel)
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.let {
            it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }
        (context as? BaseActivity)?.setCurrentTitle(R.string.account_cahsbox)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceCashboxBinding.inflate(
            inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvCashbox?.adapter = adapter
        binding?.rvCashbox?.applyNavigationBarMargin()

        // The observer is bound to the view lifecycle, so updates stop after onDestroyView clears
        // the binding.
        viewModel.providerResponse.observe(viewLifecycleOwner) { cashbox ->
            bindOperations(binding?.rvCashbox, cashbox)
        }

    }

    /**
     * Returns without changes when the view is gone or no list was published; otherwise it
     * replaces the adapter's whole list.
     */
    private fun bindOperations(rv: RecyclerView?, operations: List<CashBox>?) {
        if (rv == null || operations == null) return
        (rv.adapter as CashboxAdapter).items = operations as ArrayList<CashBox>
    }

    /**
     * The result goes through the activity's fragment manager under the key "CASHBOX", with the
     * cashbox stored as "cashbox". A listener registered for that key receives it, and the screen
     * is then popped.
     */
    override fun checkCashBox(cashBox: CashBox?) {
        Bundle().also {
            it.putParcelable("cashbox", cashBox)
            requireActivity().supportFragmentManager.setFragmentResult(
                "CASHBOX",
                it
            )
        }
        parent?.popBackStack()
    }

    /**
     * The binding is dropped here so the fragment holds no views between onDestroyView and the
     * next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
